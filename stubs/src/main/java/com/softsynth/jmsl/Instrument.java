// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl;

/** Plays note data; the base only advances time by the note's duration. */
public class Instrument {
    private String name;
    private final DimensionNameSpace dimensionNameSpace = new DimensionNameSpace(5);
    private final Object musicDevice = new Object();

    public Instrument() {
        DimensionNameSpace d = dimensionNameSpace;
        d.setDimensionName(0, "duration");
        d.setLimits(0, 0.0, 8.0);
        d.setDefault(0, 1.0);
        d.setDimensionName(1, "pitch");
        d.setLimits(1, 0.0, 127.0);
        d.setDefault(1, 60.0);
        d.setDimensionName(2, "amplitude");
        d.setLimits(2, 0.0, 1.0);
        d.setDefault(2, 0.5);
        d.setDimensionName(3, "hold");
        d.setLimits(3, 0.0, 8.0);
        d.setDefault(3, 0.8);
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public DimensionNameSpace getDimensionNameSpace() { return dimensionNameSpace; }

    /** The device the instrument plays on; here a plain placeholder object. */
    public Object getMusicDevice() { return musicDevice; }

    /** Name of the mixer class; this stand-in has no mixer. */
    public String getMixerClassName() { return null; }

    /** Plays one note and returns the time after it: playTime + duration (data[0]) * timeStretch. */
    public double play(double playTime, double timeStretch, double[] data) { return playTime + data[0] * timeStretch; }
}
