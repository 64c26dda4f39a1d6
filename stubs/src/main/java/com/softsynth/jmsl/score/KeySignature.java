// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A key signature; plain here. */
public class KeySignature {
    public void setKeySignatureType(int type) { }
    public void setNumAccidentals(int n) { }
}
