// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Beams the note to the next one. Plain here. */
public class BeamTransform extends NotePropertiesTransform {
    public BeamTransform() {
    }
}
