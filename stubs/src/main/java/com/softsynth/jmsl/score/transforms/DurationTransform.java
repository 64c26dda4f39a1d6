// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Sets the note value from its code (0 whole, 1 half, 2 quarter ... 8), keeping tuplet and dots. */
public class DurationTransform extends NotePropertiesTransform {
    private final int code;

    public DurationTransform(int code) {
        this.code = code;
    }

    public void operate(Note n) {
        NoteFactory.calcAndSetDurationData(n, code, n.getTuplet(), n.getNumDots());
    }
}
