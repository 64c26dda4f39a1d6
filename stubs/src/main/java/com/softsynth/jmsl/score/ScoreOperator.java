// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Works on a whole score and may leave a text result. */
public abstract class ScoreOperator {
    public abstract void operate(Score score);

    public String getResultString() { return null; }
}
