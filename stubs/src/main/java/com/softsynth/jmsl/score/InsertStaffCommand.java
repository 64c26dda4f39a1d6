// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Inserts an empty staff into every measure. */
public class InsertStaffCommand extends ScoreCommand {
    private final int index;

    public InsertStaffCommand(Score score, int index) {
        this.score = score;
        this.index = index;
    }

    void execute() { score.insertStaff(index); }
}
