// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Applies a NotePropertiesTransform to the selected notes; plain here. */
public class NotePropertiesTransformCommand extends ScoreCommand {
    public NotePropertiesTransformCommand(NotePropertiesTransform transform) {
    }
}
