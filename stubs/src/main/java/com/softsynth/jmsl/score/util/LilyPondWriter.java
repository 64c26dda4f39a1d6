// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.score.Score;

import java.io.File;
import java.io.IOException;

/** Writes a score as a LilyPond file; plain here: it writes nothing. */
public class LilyPondWriter {
    public LilyPondWriter(Score score, File file) {
    }

    public void write() throws IOException { }
    public boolean durationErrorsInScore() { return false; }
    public boolean unbalancedRepeatsErrorsInScore() { return false; }
}
