// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.score.Score;

/** Plays a whole score at once; plain here: it plays nothing. */
public class HyperTimePlayback {
    public void setScore(Score score) { }
    public void playScoreAtHyperSpeed() { }
}
