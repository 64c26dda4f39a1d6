// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.util.HashMap;
import java.util.Map;

/** Score commands bound to keys; ScoreCanvasAdapter.keyPressed runs them. */
public class ScoreCommandCenter {
    static final Map<Character, ScoreCommand> commands = new HashMap<>();

    public static void addScoreCommand(ScoreCommand command, char key) { commands.put(key, command); }
}
