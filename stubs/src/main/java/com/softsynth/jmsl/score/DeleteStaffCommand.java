// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Deletes a staff; plain here. */
public class DeleteStaffCommand extends ScoreCommand {
    public DeleteStaffCommand(Score score, int index) {
    }
}
