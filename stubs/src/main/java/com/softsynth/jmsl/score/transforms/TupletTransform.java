// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Makes the note part of a tuplet (0: none). */
public class TupletTransform extends NotePropertiesTransform {
    private final int tuplet;

    public TupletTransform(int tuplet) {
        this.tuplet = tuplet;
    }

    public void operate(Note n) {
        NoteFactory.calcAndSetDurationData(n, n.getNoteDur(), tuplet, n.getNumDots());
    }
}
