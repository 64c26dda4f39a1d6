// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Told which measures a render laid out on the page. */
public interface ScoreLayoutListener {
    void notifyScoreLayout(Score score, int firstMeasure, int numMeasures);
}
