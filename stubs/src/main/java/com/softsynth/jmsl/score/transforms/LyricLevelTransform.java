// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Moves the note's text one level down. Plain here. */
public class LyricLevelTransform extends NotePropertiesTransform {
    public LyricLevelTransform() {
    }
}
