// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl;

/** Something a score collection runs when it starts or stops. */
public interface Playable {
    /** Runs at playTime and returns the time it ends. */
    double play(double playTime);
}
