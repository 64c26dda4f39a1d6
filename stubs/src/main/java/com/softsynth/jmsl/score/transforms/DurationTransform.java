// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Sets the note value from its code. Plain here. */
public class DurationTransform extends NotePropertiesTransform {
    public DurationTransform(int code) {
    }
}
