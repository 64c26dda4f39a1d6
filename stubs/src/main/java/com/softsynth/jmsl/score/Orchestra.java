// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Instrument;

import java.util.Vector;

/** The instruments of a score; staves refer to them by index. */
public class Orchestra {
    private final Vector instruments = new Vector();

    public Orchestra() {
    }

    public void addInstrument(Instrument ins) { instruments.add(ins); }
    public Instrument getInstrument(int i) { return i >= 0 && i < instruments.size() ? (Instrument) instruments.get(i) : null; }
    public int size() { return instruments.size(); }
}
