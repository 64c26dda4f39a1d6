// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Moves the note's text one level down. */
public class LyricLevelTransform extends NotePropertiesTransform {
    public LyricLevelTransform() {
    }

    public void operate(Note n) {
        setProperty(n, "level", n.getLevel() + 1);
    }
}
