// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Sets the notehead type: the first for notes of two beats or more, the second for shorter ones. */
public class NoteHeadTransform extends NotePropertiesTransform {
    private final int longType, shortType;

    public NoteHeadTransform(int longType, int shortType) {
        this.longType = longType;
        this.shortType = shortType;
    }

    public NoteHeadTransform(int type) {
        this(type, type);
    }

    public void operate(Note n) {
        setProperty(n, "notehead", n.getData()[0] >= 2 ? longType : shortType);
    }
}
