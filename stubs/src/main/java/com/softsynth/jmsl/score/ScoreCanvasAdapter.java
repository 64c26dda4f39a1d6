// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Vector;

/**
 * A canvas without a window: it holds the score's painter and turns mouse and key input into
 * selection and commands. Subclasses paint by overriding repaint().
 */
public class ScoreCanvasAdapter implements ScoreCanvas {
    private static final double PICK = 10;
    protected int width, height;
    private Score score;
    private ScorePainter painter;
    private boolean rectangleInProgress;
    private int x0, y0, x1, y1;

    public ScoreCanvasAdapter() {
    }

    void setScore(Score s) {
        score = s;
        painter = new ScorePainter(s);
    }

    public void build(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Notifications need no action in this stand-in. */
    public void notify(int what) {
    }

    /** The canvas is set up: paint. */
    public void notifyReady() { repaint(); }

    /** Paints the score; this base has no Graphics to paint on, so it does nothing. */
    public void repaint() {
    }

    public ScorePainter getScorePainter() { return painter; }
    public boolean isRectangleInProgress() { return rectangleInProgress; }

    /** Draws the rectangle being dragged out. */
    public void drawMouseSelection(Graphics g) {
        g.drawRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    public void handleMousePressed(MouseEvent e) {
        x0 = x1 = e.getX();
        y0 = y1 = e.getY();
        rectangleInProgress = false;
    }

    public void handleMouseDrag(int x, int y, MouseEvent e) {
        x1 = x;
        y1 = y;
        rectangleInProgress = true;
        repaint();
    }

    /** Ends a drag by selecting the notes whose anchors lie in the rectangle. */
    public void handleMouseReleased(MouseEvent e) {
        if (!rectangleInProgress || score == null) return;
        rectangleInProgress = false;
        select(e.isShiftDown(), Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1), Math.max(y0, y1));
    }

    /** Selects the notes within a few pixels of the click (none: the selection is cleared). */
    public void handleMouseClick(MouseEvent e) {
        if (score != null) select(e.isShiftDown(), e.getX() - PICK, e.getY() - PICK, e.getX() + PICK, e.getY() + PICK);
    }

    private void select(boolean add, double left, double top, double right, double bottom) {
        SelectionBuffer sb = score.getSelectionBuffer();
        if (!add) sb.deselectAndClear();
        for (Object mo : score.layout.measures)
            for (Object so : ((Measure) mo).staves)
                for (Object to : ((Staff) so).tracks)
                    for (Object no : ((Track) to).notes) {
                        Vector chord = new Vector(((Note) no).intervals);
                        chord.add(0, no);
                        for (Object c : chord) {
                            Point2D p = ((Note) c).drawingAnchor;
                            if (p.getX() >= left && p.getX() <= right && p.getY() >= top && p.getY() <= bottom && !sb.contains(c)) {
                                ((Note) c).selected = true;
                                sb.add(c);
                            }
                        }
                    }
        score.editManager.selectionChanged();
        score.render();
    }

    /** Runs the score command bound to the key's character; Delete and Backspace delete the selection. */
    public void keyPressed(KeyEvent e) {
        if (score == null) return;
        ScoreCommand c = ScoreCommandCenter.commands.get(e.getKeyChar());
        if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) c = new DeleteCommand();
        if (c == null) return;
        c.setScore(score);
        score.editManager.executeScoreCommand(c);
        score.render();
    }
}
