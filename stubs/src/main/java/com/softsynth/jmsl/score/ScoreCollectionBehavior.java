// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** How a score collection plays; here only whether it loops. */
public interface ScoreCollectionBehavior {
    void setLoopFlag(boolean loop);
}
