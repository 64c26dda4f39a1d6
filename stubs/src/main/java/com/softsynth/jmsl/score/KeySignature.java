// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A key signature: its type (sharps or flats) and number of accidentals. */
public class KeySignature {
    int type, numAccidentals;

    public KeySignature() {
    }

    public void setKeySignatureType(int type) { this.type = type; }
    public void setNumAccidentals(int n) { numAccidentals = n; }
}
