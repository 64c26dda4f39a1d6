// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A clef, one of the constants. */
public class Clef {
    public static final Clef TREBLE_CLEF = new Clef(), ALTO_CLEF = new Clef(), TENOR_CLEF = new Clef(),
            BASS_CLEF = new Clef(), PERCUSSION_CLEF = new Clef();

    private Clef() {
    }
}
