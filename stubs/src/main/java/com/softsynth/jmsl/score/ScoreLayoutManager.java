// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.util.Vector;

/** Lays measures out on a page: left to right, wrapping to new systems, until the page is full. */
public class ScoreLayoutManager {
    final Vector measures = new Vector();
    double zoom = 1;
    boolean wrap = true;
    int width, height, first;
    double drawableWidth, drawableHeight;

    ScoreLayoutManager() {
    }

    public void setZoom(double z) { zoom = z; }
    public double getZoom() { return zoom; }
    public void setWrap(boolean b) { wrap = b; }
    public void setWidth(int w) { width = w; }
    public void setHeight(int h) { height = h; }
    public void calcDrawableDimensions() {
        drawableWidth = width;
        drawableHeight = height;
    }
    public Vector getMeasures() { return measures; }

    /** Places the measures from start on one page and returns how many fit (at least one). */
    int layout(Score s, int start) {
        measures.clear();
        first = start = Math.max(0, Math.min(start, s.size() - 1));
        double x = s.leftMargin, y = start == 0 ? s.topMarginFirstPage : s.topMargin, system = 0;
        Measure m0 = s.getMeasure(0);
        for (int i = 0; m0 != null && i < s.numStaves; i++)
            system += (m0.getStaff(i).spaceAbove + m0.getStaff(i).spaceBelow) * zoom + 4 * ScorePainter.SPACE * zoom;
        double right = (drawableWidth > 0 ? drawableWidth : width) - s.rightMargin;
        double bottom = (drawableHeight > 0 ? drawableHeight : height) - s.bottomMargin;
        for (int i = start; i < s.size(); i++) {
            Measure m = s.getMeasure(i);
            double w = m.width * zoom;
            if (x + w > right && x > s.leftMargin) {
                if (!wrap) break;
                x = s.leftMargin;
                y += system;
            }
            if (y + system > bottom && !measures.isEmpty()) break;
            m.place(x, y, zoom);
            measures.add(m);
            x += w;
        }
        return measures.size();
    }
}
