// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Shows or hides the stem. */
public class StemVisibilityTransform extends NotePropertiesTransform {
    private final boolean visible;

    public StemVisibilityTransform(boolean visible) {
        this.visible = visible;
    }

    public void operate(Note n) {
        setProperty(n, "stemVisible", visible);
    }
}
