// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Slurs the note to the next one. Plain here. */
public class SlurTransform extends NotePropertiesTransform {
    public SlurTransform() {
    }
}
