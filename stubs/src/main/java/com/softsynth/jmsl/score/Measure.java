// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.util.TimeSignature;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/** One measure: its staves, time signature, tempo, barlines and layout width. */
public class Measure {
    final Vector staves = new Vector();
    final Vector userBeans = new Vector();
    Score score;
    TimeSignature timeSig = new TimeSignature(4, 4);
    Tempo tempo = new Tempo(60);
    boolean barNone, doubleBar, periodDoubleBar, repeatStart, repeatEnd, widthSetByHand;
    int numRepeats, width = 200, textX, textY;
    double leftMargin = 20;
    String text;
    Point2D drawingAnchor = new Point2D.Double();

    Measure(Score score, int numStaves, int numTracks) {
        this.score = score;
        for (int i = 0; i < numStaves; i++) staves.add(new Staff(this, numTracks));
    }

    public Staff getStaff(int i) { return i >= 0 && i < staves.size() ? (Staff) staves.get(i) : null; }
    public int getMeasureIndex() { return score == null ? -1 : score.measures.indexOf(this); }

    public void writeXML(PrintWriter pw) throws IOException {
        writeMeasurePropertiesXML(pw);
        for (Object s : staves) {
            Staff staff = (Staff) s;
            staff.writeStaffPropertiesXML(pw);
            for (Object t : staff.tracks) {
                pw.println("<track>");
                for (Object n : ((Track) t).notes) ((Note) n).writeXML(pw);
                pw.println("</track>");
            }
            staff.closeStaffPropertiesXML(pw);
        }
        closeMeasurePropertiesXML(pw);
    }

    public void writeMeasurePropertiesXML(PrintWriter pw) {
        pw.println("<measure num=\"" + timeSig.getNumerator() + "\" den=\"" + timeSig.getDenominator() + "\" tempo=\""
                + tempo.getTempo() + "\" width=\"" + width + "\" byhand=\"" + widthSetByHand + "\" repeats=\"" + numRepeats
                + "\" repeatstart=\"" + repeatStart + "\" repeatend=\"" + repeatEnd + "\"" + (text == null ? "" : " text=\"" + Score.esc(text) + "\"") + ">");
    }

    public void closeMeasurePropertiesXML(PrintWriter pw) { pw.println("</measure>"); }

    public void setTimeSig(int beats, int unit) { timeSig = new TimeSignature(beats, unit); }
    public TimeSignature getTimeSig() { return timeSig; }
    public void setTempo(int bpm) { tempo = new Tempo(bpm); }
    public Tempo getTempo() { return tempo; }

    public void setSingleBar() { barNone = doubleBar = periodDoubleBar = false; }
    public void setBarNone(boolean b) { barNone = b; }
    public void setDoubleBar(boolean b) { doubleBar = b; }
    public void setPeriodDoubleBar(boolean b) { periodDoubleBar = b; }
    public void setRepeatStart(boolean b) { repeatStart = b; }
    public void setRepeatEnd(boolean b) { repeatEnd = b; }
    public void setNumRepeats(int n) { numRepeats = n; }

    public double getLeftMargin() { return leftMargin; }
    public double getNoteAreaWidth() { return width - leftMargin; }
    public void setWidth(int w) { width = w; }
    public int getWidth() { return width; }
    public void setWidthSetByHand(boolean b) { widthSetByHand = b; }
    public void setMeasureText(String s) { text = s; }
    public void setMeasureTextX(int x) { textX = x; }
    public void setMeasureTextY(int y) { textY = y; }

    /** Places this measure's staves and notes again at its current anchor. */
    public void realign() {
        double z = score == null ? 1 : score.layout.zoom;
        place(drawingAnchor.getX(), drawingAnchor.getY(), z);
    }

    /** Sets the anchors of this measure, its staves and notes, the measure's top left at (x, y). */
    void place(double x, double y, double z) {
        drawingAnchor.setLocation(x, y);
        double s = ScorePainter.SPACE * z, areaX = x + leftMargin * z, areaW = Math.max(1, (width - leftMargin) * z);
        double beats = timeSig.getNumerator() * 4.0 / Math.max(1, timeSig.getDenominator());
        for (Object so : staves) {
            Staff staff = (Staff) so;
            y += staff.spaceAbove * z;
            staff.drawingAnchor.setLocation(x, y);
            for (Object to : staff.tracks) {
                Track t = (Track) to;
                double total = beats, time = 0;
                for (Object n : t.notes) total = Math.max(total, time += ((Note) n).data[0]);
                time = 0;
                for (Object n : t.notes) {
                    Note note = (Note) n;
                    double nx = areaX + areaW * time / Math.max(total, 1e-9);
                    setAnchor(note, staff, nx, y, s);
                    for (Object i : note.intervals) setAnchor((Note) i, staff, nx, y, s);
                    time += note.data[0];
                }
            }
            y += 4 * s + staff.spaceBelow * z;
        }
    }

    private static void setAnchor(Note n, Staff staff, double x, double top, double s) {
        n.drawingAnchor.setLocation(x, top + (n.isRest() ? 4 : staff.clef.stepsBelowTop(n.data[1])) * s / 2);
    }

    public Point2D getDrawingAnchor() { return drawingAnchor; }
    public void addUserBean(Object bean) { userBeans.add(bean); }
    public Vector getUserBeans() { return userBeans; }
}
