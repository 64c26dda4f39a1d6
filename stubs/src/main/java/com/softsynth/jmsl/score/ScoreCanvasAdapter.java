// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/** A canvas without a window that MaxScoreCanvas extends; plain here: it paints and edits nothing. */
public class ScoreCanvasAdapter implements ScoreCanvas {
    protected int width, height;

    public void build(int width, int height) { }
    public void notify(int what) { }
    public void notifyReady() { }
    public ScorePainter getScorePainter() { return null; }
    public boolean isRectangleInProgress() { return false; }
    public void drawMouseSelection(Graphics g) { }
    public void handleMousePressed(MouseEvent e) { }
    public void handleMouseDrag(int x, int y, MouseEvent e) { }
    public void handleMouseReleased(MouseEvent e) { }
    public void handleMouseClick(MouseEvent e) { }
    public void keyPressed(KeyEvent e) { }
}
