// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Marks the note 8va (true) or 8vb (false). */
public class OctavaTransform extends NotePropertiesTransform {
    private final boolean alta;

    public OctavaTransform(boolean alta) {
        this.alta = alta;
    }

    public void operate(Note n) {
        if (alta) n.set8va(true);
        else n.set8vb(true);
    }
}
