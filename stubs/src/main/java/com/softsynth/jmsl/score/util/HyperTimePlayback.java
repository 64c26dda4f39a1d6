// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.score.Score;

/** Plays a whole score at once, from now, through its control panel. */
public class HyperTimePlayback {
    private Score score;

    public HyperTimePlayback() {
    }

    public void setScore(Score score) { this.score = score; }

    public void playScoreAtHyperSpeed() {
        score.getControlPanel().launch(JMSL.now(), 0, score.size() - 1, false);
    }
}
