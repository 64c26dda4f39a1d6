// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** An edit that EditManager.executeScoreCommand runs on a score. */
public abstract class ScoreCommand {
    Score score;

    ScoreCommand() {
    }

    public void setScore(Score score) { this.score = score; }

    abstract void execute();

    /** The selected notes, copied so the command may change the selection. */
    Note[] selectedNotes() {
        return (Note[]) score.getSelectionBuffer().toArray(new Note[0]);
    }
}
