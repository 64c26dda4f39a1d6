// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Draws a glissando from the note. Plain here. */
public class GlissTransform extends NotePropertiesTransform {
    public GlissTransform() {
    }
}
