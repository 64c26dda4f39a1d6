// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Halves the note value. */
public class HalveTransform extends NotePropertiesTransform {
    public HalveTransform() {
    }

    public void operate(Note n) {
        NoteFactory.calcAndSetDurationData(n, n.getNoteDur() + 1, n.getTuplet(), n.getNumDots());
    }
}
