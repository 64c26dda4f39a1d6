// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Instrument;

/** The instruments of a score; plain here. */
public class Orchestra {
    public void addInstrument(Instrument ins) { }
    public Instrument getInstrument(int i) { return null; }
    public int size() { return 0; }
}
