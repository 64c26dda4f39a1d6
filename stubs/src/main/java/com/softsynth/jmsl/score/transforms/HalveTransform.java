// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Halves the note value. Plain here. */
public class HalveTransform extends NotePropertiesTransform {
    public HalveTransform() {
    }
}
