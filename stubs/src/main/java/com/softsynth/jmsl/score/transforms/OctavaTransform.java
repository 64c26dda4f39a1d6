// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Marks the note 8va (true) or 8vb (false). Plain here. */
public class OctavaTransform extends NotePropertiesTransform {
    public OctavaTransform(boolean alta) {
    }
}
