// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Makes the note part of a tuplet (0: none). Plain here. */
public class TupletTransform extends NotePropertiesTransform {
    public TupletTransform(int tuplet) {
    }
}
