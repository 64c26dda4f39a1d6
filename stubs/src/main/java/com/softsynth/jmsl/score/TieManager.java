// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Ties. */
public class TieManager {
    /** Removes each tie whose next note is missing or has another pitch. */
    public static void pruneTies(Score score) {
        for (Note n : score.editManager.allNotes()) {
            Note next = n.nextNote();
            if (n.tiedOut && (next == null || next.data[1] != n.data[1])) n.tiedOut = false;
        }
    }
}
