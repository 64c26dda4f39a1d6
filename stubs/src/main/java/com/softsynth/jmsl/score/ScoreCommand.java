// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** An edit that EditManager.executeScoreCommand runs on a score; plain here. */
public abstract class ScoreCommand {
    public void setScore(Score score) { }
}
