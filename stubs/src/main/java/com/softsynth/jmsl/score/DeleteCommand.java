// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Deletes the selected notes; plain here. */
public class DeleteCommand extends ScoreCommand {
    public DeleteCommand() {
    }
}
