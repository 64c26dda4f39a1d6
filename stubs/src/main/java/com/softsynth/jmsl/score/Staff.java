// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Instrument;

import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.util.Vector;

/** One staff of a measure: its tracks, the index of its instrument in the orchestra (-1 none), clef and spacing. */
public class Staff {
    final Vector tracks = new Vector();
    final Vector userBeans = new Vector();
    Measure measure;
    int instrumentIndex = -1, linesAbove, linesBelow, spaceAbove = 30, spaceBelow = 30;
    boolean insIndexSetByHand;
    Clef clef = Clef.TREBLE_CLEF;
    KeySignature keySignature = new KeySignature();
    Point2D drawingAnchor = new Point2D.Double();

    Staff(Measure measure, int numTracks) {
        this.measure = measure;
        for (int i = 0; i < numTracks; i++) tracks.add(new Track(this));
    }

    /** The orchestra's instrument at this staff's index, or null. */
    public Instrument getInstrument() {
        Orchestra o = measure.score == null ? null : measure.score.getOrchestra();
        return o == null || instrumentIndex < 0 || instrumentIndex >= o.size() ? null : o.getInstrument(instrumentIndex);
    }

    public int getInstrumentIndex() { return instrumentIndex; }
    public void setInstrumentIndex(int i) { instrumentIndex = i; }
    public void setInsIndexSetByHand(boolean b) { insIndexSetByHand = b; }
    public boolean getInsIndexSetByHand() { return insIndexSetByHand; }
    public Measure getMeasure() { return measure; }
    public int getStaffIndex() { return measure.staves.indexOf(this); }

    public Track getTrack(int i) { return i >= 0 && i < tracks.size() ? (Track) tracks.get(i) : null; }
    public int size() { return tracks.size(); }

    public void setExtendedLinesAbove(int n) { linesAbove = n; }
    public void setExtendedLinesBelow(int n) { linesBelow = n; }
    public void setClef(Clef c) { clef = c; }
    public void setKeySignature(KeySignature k) { keySignature = k; }
    public void setSpaceAbove(int s) { spaceAbove = s; }
    public void setSpaceBelow(int s) { spaceBelow = s; }
    public int getSpaceAbove() { return spaceAbove; }
    public int getSpaceBelow() { return spaceBelow; }
    public Point2D getDrawingAnchor() { return drawingAnchor; }

    public void writeStaffPropertiesXML(PrintWriter pw) {
        pw.println("<staff instrument=\"" + instrumentIndex + "\" byhand=\"" + insIndexSetByHand + "\" clef=\""
                + clef.topLine + "\" above=\"" + spaceAbove + "\" below=\"" + spaceBelow + "\">");
    }

    public void closeStaffPropertiesXML(PrintWriter pw) { pw.println("</staff>"); }

    public void addUserBean(Object bean) { userBeans.add(bean); }
    public Vector getUserBeans() { return userBeans; }
}
