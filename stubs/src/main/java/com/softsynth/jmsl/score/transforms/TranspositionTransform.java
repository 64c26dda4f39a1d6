// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Adds an amount to the pitch of each note that is not a rest. Plain here. */
public class TranspositionTransform extends NotePropertiesTransform {
    public TranspositionTransform(double amount) {
    }
}
