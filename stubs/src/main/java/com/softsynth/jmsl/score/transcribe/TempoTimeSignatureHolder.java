// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.score.Tempo;
import com.softsynth.jmsl.util.TimeSignature;

/** A measure's tempo and time signature, as handed to the Transcriber. */
public class TempoTimeSignatureHolder {
    private final Tempo tempo;
    private final TimeSignature timeSignature;

    public TempoTimeSignatureHolder(Tempo tempo, TimeSignature timeSignature) {
        this.tempo = tempo;
        this.timeSignature = timeSignature;
    }

    Tempo tempo() { return tempo; }
    TimeSignature timeSignature() { return timeSignature; }
}
