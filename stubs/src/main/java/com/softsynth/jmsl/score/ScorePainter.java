// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.score.util.RenderedMessageBean;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

/**
 * Draws the measures of the score's current page plainly: five lines per staff per measure, a
 * barline, an oval per note (open from two beats up) and texts. Rendered messages go to the
 * score's RenderedMessageListeners. Then the layout listeners hear which measures are on the page.
 */
public class ScorePainter {
    static final double SPACE = 8;
    private final Score score;

    ScorePainter(Score score) {
        this.score = score;
    }

    /** Paints the page, every y moved down by yOffset. */
    public void render(Graphics g, double yOffset, boolean printing) {
        ScoreLayoutManager lm = score.layout;
        lm.layout(score, lm.first);
        double z = lm.zoom, s = SPACE * z;
        int dy = (int) Math.round(yOffset);
        g.setColor(Color.black);
        if (score.titleVisible && score.name != null) g.drawString(score.name, (int) score.leftMargin, (int) (score.topMargin / 2) + dy);
        for (Object mo : lm.measures) {
            Measure m = (Measure) mo;
            int x = (int) Math.round(m.drawingAnchor.getX()), w = (int) Math.round(m.width * z);
            if (m.text != null) g.drawString(m.text, x + m.textX, (int) m.drawingAnchor.getY() + m.textY + dy);
            beans(m.userBeans, m.drawingAnchor.getX(), m.drawingAnchor.getY() + dy);
            for (Object so : m.staves) {
                Staff st = (Staff) so;
                int top = (int) Math.round(st.drawingAnchor.getY()) + dy;
                boolean[] lines = score.staffLines.get(st.getStaffIndex());
                for (int l = 0; l < 5; l++)
                    if (lines == null || lines[l]) g.drawLine(x, top + (int) Math.round(l * s), x + w, top + (int) Math.round(l * s));
                if (!m.barNone) g.drawLine(x + w, top, x + w, top + (int) Math.round(4 * s));
                beans(st.userBeans, x, top);
                for (Object to : st.tracks)
                    for (Object no : ((Track) to).notes) {
                        note(g, (Note) no, s, dy);
                        for (Object i : ((Note) no).intervals) note(g, (Note) i, s, dy);
                    }
            }
        }
        int first = lm.measures.isEmpty() ? -1 : ((Measure) lm.measures.get(0)).getMeasureIndex();
        for (Object l : new Vector(score.layoutListeners)) ((ScoreLayoutListener) l).notifyScoreLayout(score, first, lm.measures.size());
    }

    private void note(Graphics g, Note n, double s, int dy) {
        if (!n.flag("visible", true)) return;
        int x = (int) Math.round(n.drawingAnchor.getX()), y = (int) Math.round(n.drawingAnchor.getY()) + dy;
        int w = (int) Math.round(1.3 * s), h = (int) Math.round(s);
        g.setColor(n.selected && score.selection.color != null ? score.selection.color
                : n.selected ? Color.blue : n.noteheadColor != null ? n.noteheadColor : Color.black);
        if (n.isRest()) g.fillRect(x, y - h / 2, w, h / 2);
        else if (n.flag("noteheadVisible", true) && n.data[0] >= 2) g.drawOval(x, y - h / 2, w, h);
        else if (n.flag("noteheadVisible", true)) g.fillArc(x, y - h / 2, w, h, 0, 360);
        if (n.text != null) g.drawString(n.text, x + n.textOffsetX, y + n.textOffsetY);
        beans(n.userBeans, x, y);
        g.setColor(Color.black);
    }

    private void beans(Vector beans, double x, double y) {
        for (Object b : beans) if (b instanceof RenderedMessageBean) ((RenderedMessageBean) b).render(score.userBeans, x, y);
    }
}
