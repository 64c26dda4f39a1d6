// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.util.Vector;

/** Lays measures out on a page; plain here. */
public class ScoreLayoutManager {
    public void setZoom(double z) { }
    public double getZoom() { return 0; }
    public void setWrap(boolean b) { }
    public void setWidth(int w) { }
    public void setHeight(int h) { }
    public void calcDrawableDimensions() { }
    public Vector getMeasures() { return new Vector(); }
}
