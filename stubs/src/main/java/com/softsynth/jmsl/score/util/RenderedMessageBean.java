// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.util;

/** A text painted at an offset from the note, staff or measure carrying it; plain here. */
public class RenderedMessageBean {
    public void setMessage(String message) { }
    public void setName(String name) { }
    public void setXoffset(double x) { }
    public void setYoffset(double y) { }
}
