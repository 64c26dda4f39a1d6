// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Instrument;

import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.util.Vector;

/** One staff of a measure; plain here. */
public class Staff {
    public Instrument getInstrument() { return null; }
    public int getInstrumentIndex() { return 0; }
    public void setInstrumentIndex(int i) { }
    public void setInsIndexSetByHand(boolean b) { }
    public boolean getInsIndexSetByHand() { return false; }
    public Measure getMeasure() { return null; }
    public int getStaffIndex() { return 0; }
    /**
     * Always null in this stub, whereas JMSL's Staff returns its track at that index.
     */
    public Track getTrack(int i) { return null; }
    public int size() { return 0; }
    public void setExtendedLinesAbove(int n) { }
    public void setExtendedLinesBelow(int n) { }
    public void setClef(Clef clef) { }
    public void setKeySignature(KeySignature ks) { }
    public void setSpaceAbove(int s) { }
    public void setSpaceBelow(int s) { }
    public int getSpaceAbove() { return 0; }
    public int getSpaceBelow() { return 0; }
    public Point2D getDrawingAnchor() { return null; }
    public void writeStaffPropertiesXML(PrintWriter pw) { }
    public void closeStaffPropertiesXML(PrintWriter pw) { }
    public void addUserBean(Object bean) { }
    public Vector getUserBeans() { return new Vector(); }
}
