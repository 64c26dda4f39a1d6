// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Draws a glissando from the note. */
public class GlissTransform extends NotePropertiesTransform {
    public GlissTransform() {
    }

    public void operate(Note n) {
        n.setGlissOut(true);
    }
}
