// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Printing; the stand-in has no printer to send a page to. */
public class ScorePrinter {
    public ScorePrinter() {
    }

    /** Does nothing: there is no print service here. */
    public void handlePrint(Score score) {
    }
}
