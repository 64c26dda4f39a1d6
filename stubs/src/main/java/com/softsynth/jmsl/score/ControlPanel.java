// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Plays a score; plain here: it plays nothing. */
public class ControlPanel {
    public void finish() { }
    public void launch(double time, int firstMeasure, int lastMeasure, boolean unused) { }
    public void launchSection(double time, boolean unused) { }
    public void setNoteFlash(boolean b) { }
    public void setLoop(boolean b) { }
}
