// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl;

/** Plays note data; plain here: it has no name space, device or mixer, and plays nothing. */
public class Instrument {
    public String getName() { return null; }
    public void setName(String name) { }
    public DimensionNameSpace getDimensionNameSpace() { return null; }
    public Object getMusicDevice() { return null; }
    public String getMixerClassName() { return null; }

    /** The hook MaxScoreInstrument overrides; plain here. */
    public double play(double playTime, double timeStretch, double[] data) { return 0; }
}
