// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Starts a crescendo (true) or decrescendo (false) at the note. Plain here. */
public class CrescTransform extends NotePropertiesTransform {
    public CrescTransform(boolean cresc) {
    }
}
