// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Ties; plain here. */
public class TieManager {
    public static void pruneTies(Score score) { }
}
