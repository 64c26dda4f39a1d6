// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Removes one staff from every measure. */
public class DeleteStaffCommand extends ScoreCommand {
    private final int index;

    public DeleteStaffCommand(Score score, int index) {
        this.score = score;
        this.index = index;
    }

    void execute() {
        score.getSelectionBuffer().deselectAndClear();
        score.deleteStaff(index);
    }
}
