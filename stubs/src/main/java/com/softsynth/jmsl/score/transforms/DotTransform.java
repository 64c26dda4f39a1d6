// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Adds a dot (after two, back to none). */
public class DotTransform extends NotePropertiesTransform {
    public DotTransform() {
    }

    public void operate(Note n) {
        NoteFactory.calcAndSetDurationData(n, n.getNoteDur(), n.getTuplet(), (n.getNumDots() + 1) % 3);
    }
}
