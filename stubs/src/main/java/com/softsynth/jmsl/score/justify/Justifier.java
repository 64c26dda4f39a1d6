// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.justify;

/** Holds the durational spacing base used when spacing notes. */
public class Justifier {
    private static double durationalSpacingBase = 1.0;

    private Justifier() {
    }

    public static double getDurationalSpacingBase() { return durationalSpacingBase; }
    public static void setDurationalSpacingBase(double base) { durationalSpacingBase = base; }
}
