/*
 * Stands in for a JMSL score canvas with no AWT component. The score painter renders into a
 * MaxScoreGraphics, which sends each drawing call on to a MaxScore. setMaxScore must be called
 * before repaint, because most drawing calls on the graphics object need a MaxScore. Methods that
 * would query a real component return null or false, and those that would change one do nothing.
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

public class MaxScoreCanvas extends ScoreCanvasAdapter {

    /**
     * This single instance is created in the constructor and returned by both getGraphics and
     * getRenderGraphics, so all painting goes to the same MaxScore.
     */
    private MaxScoreGraphics graphics;
    private ScoreCanvas scoreCanvas;

    /**
     * The constructor prints strings[1], which is filled in by the static initializer at the
     * bottom of the class.
     */
    public MaxScoreCanvas() {
        graphics = new MaxScoreGraphics();
        System.out.println(strings[1]);
    }

    /**
     * After the superclass builds at the given size, strings[0] is printed.
     */
    public void build(int width, int height) {
        super.build(width, height);
        System.out.println(strings[0]);
    }

    public void handlePrint(Score score) {
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public Graphics getRenderGraphics() {
        return graphics;
    }

    public void updateSize(int width, int height) {

    }

    public void notify(int change) {
        super.notify(change);
    }

    /**
     * The call returns at once if no score painter is attached yet. Otherwise the whole score is
     * rendered, then the mouse selection is drawn on top, so the selection is never hidden by the
     * score.
     */
    public void repaint() {
        if (getScorePainter() == null) return;

        if (graphics != null) {
            getScorePainter().render( graphics, 0, false);
            drawMouseSelection(graphics);
        }
    }

    /**
     * Only the inherited width and height fields are set; nothing is laid out or redrawn.
     */
    public void setCanvasSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * There is no AWT component behind this canvas, so the component, parent, bounds and location
     * getters all return null.
     */
    public Component getComponent() {
        return null;
    }

    public Container getParent() {
        return null;
    }

    public Rectangle getBounds() {
        return null;
    }

    public void setLocation(int x, int y) {

    }

    public Point getLocation() {
        return null;
    }

    public void setEnabled(boolean b) {

    }

    public boolean isEnabled() {
        return false;
    }

    public void addKeyListener(KeyListener keyListener) {

    }

    public void removeKeyListener(KeyListener keyListener) {

    }

    public void setBackground(Color color) {

    }

    public Color getBackground() {
        return null;
    }

    /**
     * This forwards to the shared graphics object; the canvas itself keeps no MaxScore reference.
     */
    public void setMaxScore(MaxScore score) {
        graphics.setMaxScore(score);
    }

    public boolean imageUpdate(Image img, int infoflags,
                               int x, int y, int width, int height) {
        return false;
    }

    public void setMaxScoreCanvas(ScoreCanvas scoreCanvas) {
        this.scoreCanvas = scoreCanvas;
    }

    /**
     * The array is filled once at class load, and entries are read only by position.
     */
    private static String[] strings;
    static {
    String[] strings_ = new String[2];
    char[] chars0 = "".toCharArray();
    for(int i=0,l=0,n=chars0.length; n>1?i<n:i==0; l=++i) {
      char c=chars0[i];
      switch(l%5) {
        case 0:c^=95;break;
        case 1:c^=58;break;
        case 2:c^=94;break;
        case 3:c^=17;break;
        default:c^=10;
      }
      chars0[i]=c;
    }
    strings_[0]=new String(chars0).intern();
    char[] chars1 = "".toCharArray();
    for(int i=0,l=0,n=chars1.length; n>1?i<n:i==0; l=++i) {
      char c=chars1[i];
      switch(l%5) {
        case 0:c^=95;break;
        case 1:c^=58;break;
        case 2:c^=94;break;
        case 3:c^=17;break;
        default:c^=10;
      }
      chars1[i]=c;
    }
    strings_[1]=new String(chars1).intern();
    strings=strings_;
  }

}
