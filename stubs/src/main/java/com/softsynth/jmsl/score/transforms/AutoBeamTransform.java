// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.util.AutoBeamer;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Auto-beams the note's track. */
public class AutoBeamTransform extends NotePropertiesTransform {
    public AutoBeamTransform() {
    }

    public void operate(Note n) {
        if (n.getTrack() != null) new AutoBeamer(n.getTrack()).autobeam();
    }
}
