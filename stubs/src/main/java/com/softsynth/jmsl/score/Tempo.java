// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A tempo in beats per minute. */
public class Tempo {
    private final double bpm;

    public Tempo(double bpm) {
        this.bpm = bpm;
    }

    public double getTempo() { return bpm; }
}
