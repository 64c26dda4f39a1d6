// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Inserts a staff; plain here. */
public class InsertStaffCommand extends ScoreCommand {
    public InsertStaffCommand(Score score, int index) {
    }
}
