// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.score.Tempo;
import com.softsynth.jmsl.util.TimeSignature;

/** A measure's tempo and time signature, as handed to the Transcriber; plain here. */
public class TempoTimeSignatureHolder {
    public TempoTimeSignatureHolder(Tempo tempo, TimeSignature timeSignature) {
    }
}
