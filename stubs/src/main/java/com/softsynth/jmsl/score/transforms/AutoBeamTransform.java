// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Auto-beams the note's track. Plain here. */
public class AutoBeamTransform extends NotePropertiesTransform {
    public AutoBeamTransform() {
    }
}
