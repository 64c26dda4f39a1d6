// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Turns notes into rests and rests back into notes. Plain here. */
public class RestToggleTransform extends NotePropertiesTransform {
    public RestToggleTransform() {
    }
}
