// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Starts a crescendo (true) or decrescendo (false) at the note. */
public class CrescTransform extends NotePropertiesTransform {
    private final boolean cresc;

    public CrescTransform(boolean cresc) {
        this.cresc = cresc;
    }

    public void operate(Note n) {
        if (cresc) n.setCrescOut(true);
        else n.setDecrescOut(true);
    }
}
