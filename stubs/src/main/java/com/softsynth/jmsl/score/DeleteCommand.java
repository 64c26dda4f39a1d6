// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Removes the selected notes (an interval from its chord, any other note from its track). */
public class DeleteCommand extends ScoreCommand {
    public DeleteCommand() {
    }

    void execute() {
        for (Note n : selectedNotes()) {
            if (n.handle != null) n.handle.intervals.remove(n);
            else if (n.track != null) n.track.notes.remove(n);
        }
        score.getSelectionBuffer().deselectAndClear();
        score.editManager.selectionChanged();
    }
}
