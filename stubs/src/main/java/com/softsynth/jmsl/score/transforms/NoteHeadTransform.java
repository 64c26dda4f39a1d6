// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Sets the notehead type. Plain here. */
public class NoteHeadTransform extends NotePropertiesTransform {
    public NoteHeadTransform(int longType, int shortType) {
    }

    public NoteHeadTransform(int type) {
    }
}
