// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/** A note of a track; plain here. */
public class Note {
    public static final int ACCIDENTAL_SHOW_NORMAL = 0, ACCIDENTAL_SHOW_ALWAYS = 1, ACCIDENTAL_SHOW_NEVER = 2;

    /**
     * Null in this stub, whereas JMSL gives the track that holds the note.
     */
    public Track getTrack() { return null; }
    public int getNoteIndex() { return 0; }
    public int getMeasureIndex() { return 0; }
    public int getStaffIndex() { return 0; }
    public Point2D getDrawingAnchor() { return null; }
    public int getLevel() { return 0; }
    public Note prevNote() { return null; }
    public Note nextNote() { return null; }

    public boolean isChord() { return false; }
    public boolean isInterval() { return false; }
    public boolean isRest() { return false; }
    public Vector getIntervals() { return new Vector(); }
    public Note getHandle() { return null; }
    /**
     * Adds nothing and gives null in this stub, whereas JMSL adds the interval to the note and
     * returns it.
     */
    public Note addInterval(double pitch) { return null; }

    /**
     * Always null in this stub, unlike JMSL, which returns the note's data array.
     */
    public double[] getData() { return null; }
    public void setData(double[] data) { }
    public void setSelected(boolean b) { }

    public void setText(String text) { }
    public void setTextOffsetX(int x) { }
    public void setTextOffsetY(int y) { }
    public void setBeamedOut(boolean b) { }
    public void setTiedOut(boolean b) { }
    public void setGlissOut(boolean b) { }
    public void setSlurredOut(boolean b) { }
    public void setCrescOut(boolean b) { }
    public void setDecrescOut(boolean b) { }
    public void set8va(boolean b) { }
    public void set8vb(boolean b) { }
    public void setAltEnharmonicSpelling(boolean b) { }
    public void setNoteheadColor(Color c) { }

    public void setNumDots(int n) { }
    public int getNoteDur() { return 0; }
    public int getTuplet() { return 0; }
    public int getNumDots() { return 0; }

    public void setAccPref(int pref) { }
    public void setAccidentalVisibilityPolicy(int policy) { }
    public void addMark(int mark) { }
    public void setDynamic(int dynamic) { }

    public void setPitchData(double v) { }
    public void setDurationData(double v) { }
    public void setVelData(double v) { }
    public void setHoldData(double v) { }

    public void addGraceNote(double pitch, double rTime, double hold, double vel, boolean slur, boolean upStem,
            boolean beam, boolean accent, boolean custom, int acctype) { }
    public void removeAllGraceNotes() { }

    public void writeXML(PrintWriter pw) throws IOException { }
    public void writeXML(PrintWriter pw, boolean intervals) throws IOException { }
    public void addUserBean(Object bean) { }
    public Vector getUserBeans() { return new Vector(); }
}
