// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Shows or hides the stem. Plain here. */
public class StemVisibilityTransform extends NotePropertiesTransform {
    public StemVisibilityTransform(boolean visible) {
    }
}
