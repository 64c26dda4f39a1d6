// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.util;

/** A measure's time signature; plain here. */
public class TimeSignature {
    public int getNumerator() { return 0; }
    public int getDenominator() { return 0; }
}
