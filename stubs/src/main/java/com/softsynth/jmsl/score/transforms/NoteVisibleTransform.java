// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Shows or hides the note. Plain here. */
public class NoteVisibleTransform extends NotePropertiesTransform {
    public NoteVisibleTransform(boolean visible) {
    }
}
