// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Adds an amount to the pitch of each note that is not a rest. */
public class TranspositionTransform extends NotePropertiesTransform {
    private final double amount;

    public TranspositionTransform(double amount) {
        this.amount = amount;
    }

    public void operate(Note n) {
        if (!n.isRest()) n.setPitchData(n.getData()[1] + amount);
    }
}
