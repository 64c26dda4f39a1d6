// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** A note: its live data {duration (beats), pitch (0 = rest), amplitude, hold, ...} plus display flags. */
public class Note implements Cloneable {
    public static final int ACCIDENTAL_SHOW_NORMAL = 0, ACCIDENTAL_SHOW_ALWAYS = 1, ACCIDENTAL_SHOW_NEVER = 2;

    double[] data;
    Track track;
    Note handle;
    Vector intervals = new Vector();
    Vector userBeans = new Vector();
    Vector marks = new Vector();
    Vector graceNotes = new Vector();
    /** Flags set by transforms that have no public setter (visible, noteheadVisible, level, ...). */
    Map<String, Object> props = new HashMap<>();
    Point2D drawingAnchor = new Point2D.Double();
    boolean selected, beamedOut, tiedOut, glissOut, slurredOut, crescOut, decrescOut, up8va, down8vb, altSpelling;
    String text;
    int textOffsetX, textOffsetY, noteDur = 2, tuplet, numDots, accPref, accidentalPolicy, dynamic;
    Color noteheadColor;

    Note(double[] data) {
        this.data = data;
    }

    /** A deep copy detached from any track. */
    Note copy() {
        try {
            Note n = (Note) super.clone();
            n.data = data.clone();
            n.track = null;
            n.handle = null;
            n.selected = false;
            n.intervals = new Vector();
            for (Object o : intervals) {
                Note i = ((Note) o).copy();
                i.handle = n;
                n.intervals.add(i);
            }
            n.userBeans = new Vector(userBeans);
            n.marks = new Vector(marks);
            n.graceNotes = new Vector(graceNotes);
            n.props = new HashMap<>(props);
            n.drawingAnchor = new Point2D.Double();
            return n;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean flag(String key, boolean dflt) {
        Object v = props.get(key);
        return v instanceof Boolean ? (Boolean) v : dflt;
    }

    public Track getTrack() { return handle != null ? handle.getTrack() : track; }
    public int getNoteIndex() { return handle != null ? handle.getNoteIndex() : track == null ? -1 : track.notes.indexOf(this); }
    public int getMeasureIndex() { return getTrack() == null ? -1 : getTrack().getStaff().getMeasure().getMeasureIndex(); }
    public int getStaffIndex() { return getTrack() == null ? -1 : getTrack().getStaff().getStaffIndex(); }
    public Point2D getDrawingAnchor() { return drawingAnchor; }
    public int getLevel() { Object v = props.get("level"); return v instanceof Integer ? (Integer) v : 0; }

    /** The note before this one on its track, going back into earlier measures. */
    public Note prevNote() { return neighbour(-1); }
    public Note nextNote() { return neighbour(1); }

    private Note neighbour(int step) {
        Note n = handle != null ? handle : this;
        Track t = n.track;
        if (t == null) return null;
        int i = t.notes.indexOf(n) + step;
        Staff s = t.getStaff();
        Score score = s.getMeasure().score;
        int m = s.getMeasure().getMeasureIndex();
        while (true) {
            if (i >= 0 && i < t.notes.size()) return (Note) t.notes.get(i);
            m += step;
            if (score == null || m < 0 || m >= score.size()) return null;
            t = score.getMeasure(m).getStaff(s.getStaffIndex()).getTrack(t.getTrackIndex());
            if (t == null) return null;
            i = step > 0 ? 0 : t.size() - 1;
        }
    }

    public boolean isChord() { return !intervals.isEmpty(); }
    public boolean isInterval() { return handle != null; }
    public boolean isRest() { return data.length > 1 && data[1] == 0; }
    public Vector getIntervals() { return intervals; }
    public Note getHandle() { return handle; }

    /** Adds a chord note lying the given number of semitones above this note. */
    public Note addInterval(double interval) {
        Note n = new Note(data.clone());
        n.data[1] = data[1] + interval;
        n.handle = this;
        intervals.add(n);
        return n;
    }

    public double[] getData() { return data; }
    public void setData(double[] data) { this.data = data; }
    public void setSelected(boolean selected) { this.selected = selected; }

    public void setText(String text) { this.text = text; }
    public void setTextOffsetX(int x) { textOffsetX = x; }
    public void setTextOffsetY(int y) { textOffsetY = y; }
    public void setBeamedOut(boolean b) { beamedOut = b; }
    public void setTiedOut(boolean b) { tiedOut = b; }
    public void setGlissOut(boolean b) { glissOut = b; }
    public void setSlurredOut(boolean b) { slurredOut = b; }
    public void setCrescOut(boolean b) { crescOut = b; }
    public void setDecrescOut(boolean b) { decrescOut = b; }
    public void set8va(boolean b) { up8va = b; }
    public void set8vb(boolean b) { down8vb = b; }
    public void setAltEnharmonicSpelling(boolean b) { altSpelling = b; }
    public void setNoteheadColor(Color c) { noteheadColor = c; }

    public void setNumDots(int n) { numDots = n; }
    public int getNoteDur() { return noteDur; }
    public int getTuplet() { return tuplet; }
    public int getNumDots() { return numDots; }
    public void setAccPref(int p) { accPref = p; }
    public void setAccidentalVisibilityPolicy(int p) { accidentalPolicy = p; }
    public void addMark(int mark) { marks.add(mark); }
    public void setDynamic(int d) { dynamic = d; }

    public void setPitchData(double v) { data[1] = v; }
    public void setDurationData(double v) { data[0] = v; }
    public void setVelData(double v) { data[2] = v; }
    public void setHoldData(double v) { data[3] = v; }

    public void addGraceNote(double pitch, double rTime, double hold, double vel, boolean slur, boolean upStem,
            boolean beam, boolean accent, boolean custom, int acctype) {
        graceNotes.add(new Object[] {pitch, rTime, hold, vel, slur, upStem, beam, accent, custom, acctype});
    }

    public void removeAllGraceNotes() { graceNotes.clear(); }

    public void writeXML(PrintWriter pw) throws IOException { writeXML(pw, true); }

    /** Writes this note as one element; with intervals true its chord intervals are nested in it. */
    public void writeXML(PrintWriter pw, boolean intervals) throws IOException {
        String tag = handle != null ? "interval" : "note";
        pw.print("<" + tag + " data=\"" + Score.join(data) + "\" dur=\"" + noteDur + "\" tuplet=\"" + tuplet
                + "\" dots=\"" + numDots + "\" tied=\"" + tiedOut + "\" beamed=\"" + beamedOut + "\"");
        if (text != null) pw.print(" text=\"" + Score.esc(text) + "\"");
        if (!intervals || this.intervals.isEmpty()) {
            pw.println("/>");
            return;
        }
        pw.println(">");
        for (Object o : this.intervals) ((Note) o).writeXML(pw, true);
        pw.println("</" + tag + ">");
    }

    public void addUserBean(Object bean) { userBeans.add(bean); }
    public Vector getUserBeans() { return userBeans; }
}
