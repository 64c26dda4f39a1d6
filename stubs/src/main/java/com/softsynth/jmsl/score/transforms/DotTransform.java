// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Adds a dot. Plain here. */
public class DotTransform extends NotePropertiesTransform {
    public DotTransform() {
    }
}
