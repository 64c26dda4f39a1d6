// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Where a score is drawn. */
public interface ScoreCanvas {
}
