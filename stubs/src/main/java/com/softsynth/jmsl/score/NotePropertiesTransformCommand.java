// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Applies a NotePropertiesTransform to each selected note. */
public class NotePropertiesTransformCommand extends ScoreCommand {
    private final NotePropertiesTransform transform;

    public NotePropertiesTransformCommand(NotePropertiesTransform transform) {
        this.transform = transform;
    }

    void execute() {
        for (Note n : selectedNotes()) transform.operate(n);
    }
}
