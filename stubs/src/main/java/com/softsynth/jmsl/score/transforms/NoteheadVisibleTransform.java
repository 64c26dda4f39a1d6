// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Shows or hides the notehead. Plain here. */
public class NoteheadVisibleTransform extends NotePropertiesTransform {
    public NoteheadVisibleTransform(boolean visible) {
    }
}
