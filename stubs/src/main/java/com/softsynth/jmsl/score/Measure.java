// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.util.TimeSignature;

import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/** One measure of a score; plain here. */
public class Measure {
    /**
     * Always null in this stub, whereas JMSL's Measure returns its staff at that index.
     */
    public Staff getStaff(int i) { return null; }
    public int getMeasureIndex() { return 0; }
    public void writeXML(PrintWriter pw) throws IOException { }
    public void writeMeasurePropertiesXML(PrintWriter pw) { }
    public void closeMeasurePropertiesXML(PrintWriter pw) { }
    public void setTimeSig(int beats, int unit) { }
    public TimeSignature getTimeSig() { return null; }
    public void setTempo(int bpm) { }
    public Tempo getTempo() { return null; }
    public void setSingleBar() { }
    public void setBarNone(boolean b) { }
    public void setDoubleBar(boolean b) { }
    public void setPeriodDoubleBar(boolean b) { }
    public void setRepeatStart(boolean b) { }
    public void setRepeatEnd(boolean b) { }
    public void setNumRepeats(int n) { }
    public double getLeftMargin() { return 0; }
    public double getNoteAreaWidth() { return 0; }
    public void setWidth(int w) { }
    public int getWidth() { return 0; }
    public void setWidthSetByHand(boolean b) { }
    public void setMeasureText(String text) { }
    public void setMeasureTextX(int x) { }
    public void setMeasureTextY(int y) { }
    public void realign() { }
    public Point2D getDrawingAnchor() { return null; }
    public void addUserBean(Object bean) { }
    public Vector getUserBeans() { return new Vector(); }
}
