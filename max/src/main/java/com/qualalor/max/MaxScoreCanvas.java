/*
 * Stands in for an on-screen score canvas by sending all drawing to one MaxScoreGraphics object
 * instead of an AWT component. Component queries return null or false, and setters for location,
 * background, enabled state and key listeners do nothing. repaint reaches the MaxScore through the
 * graphics object, which setMaxScore supplies, and brackets each full render with that object's
 * start and end log calls. Rendering holds the lock on the MaxScore class.
 */
package com.qualalor.max;

import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreCanvas;
import com.softsynth.jmsl.score.ScoreCanvasAdapter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyListener;

/**
 * A replacement for <code>ScoreCanvas</code> that draws onto a
 * <code>MaxScoreGraphics</code> instead of an AWT component.
 * */
public  class MaxScoreCanvas extends ScoreCanvasAdapter {

    /**
     * Created with the canvas and never reassigned here, so getGraphics and getRenderGraphics
     * return the same object.
     */
    private MaxScoreGraphics graphics = new MaxScoreGraphics();
    
    private ScoreCanvas scoreCanvas;

	public MaxScoreCanvas() {
		super();
	}
	
	public void build(int width, int height)
	{
		super.build(width, height);
	}

	public Component getComponent() {
		return null;
	}
	
	public void handlePrint(Score score) {
		
	}
		
	public Container getParent() {
		return null;
	}

	public Rectangle getBounds() {
		return null;
	}
	
	/**
	 * Returns the <code>MaxScoreGraphics</code> used for rendering.
	 */
    public Graphics getGraphics() {
    	return graphics;
    }
    
    public Graphics getRenderGraphics() {
    	return graphics;
    }

	public void updateSize(int theWidth, int theHeight) {
		//	noop
	}
	
	public void notify(int what) {
		super.notify(what);
	}

	/**
	 * Renders the score through the score painter, or only the mouse
	 * selection while a selection rectangle is in progress.
	 */
	public void repaint()
	{
		if (getScorePainter() == null) return;
		if (graphics == null) return;
		
		// Locking on the MaxScore class makes a repaint exclusive with any other code synchronized
		// on that class.
		synchronized (MaxScore.class)
		{
			// While a selection rectangle is being dragged, only the selection is drawn and the
			// full render is skipped.
			if (isRectangleInProgress())
			{
				drawMouseSelection(graphics);
				return;
			}
			else
			{
				// The start and end calls bracket exactly one pass of the score painter.
				graphics.getMaxScore().startRenderLog();
				getScorePainter().render(graphics, 0.0, false);
				graphics.getMaxScore().endRenderLog();
			}
		}
	}

	public void setCanvasSize(int width, int height) {
		// Only records the size in the inherited fields; unlike build, no superclass method is
		// called.
		this.width = width;
		this.height = height;
	}

	public void setLocation(int x, int y) {
	}

	public Point getLocation() {
		return null;
	}

	public void setEnabled(boolean enabled) {
	}

	public boolean isEnabled() {
		return false;
	}
	
	public void addKeyListener(KeyListener lis) {
	}
	
	
	public void removeKeyListener(KeyListener lis)
	{
	}

	public void setBackground(Color c) {
	}

	public Color getBackground() {
		return null;
	}

	public void setMaxScore(MaxScore maxScore) {
		// Forwarded to the graphics object, where repaint later looks up the MaxScore.
		graphics.setMaxScore(maxScore);
	}

	public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
		return false;
	}

	public void setMaxScoreCanvas(ScoreCanvas canvas) {
		scoreCanvas = canvas;
	}
}
