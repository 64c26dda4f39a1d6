// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Score commands bound to keys; plain here. */
public class ScoreCommandCenter {
    public static void addScoreCommand(ScoreCommand command, char key) { }
}
