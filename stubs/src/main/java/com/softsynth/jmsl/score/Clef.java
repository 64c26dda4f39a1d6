// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A clef, known by the diatonic step (octave * 7 + step from C) of its top staff line. */
public class Clef {
    public static final Clef TREBLE_CLEF = new Clef(45), ALTO_CLEF = new Clef(39), TENOR_CLEF = new Clef(37),
            BASS_CLEF = new Clef(33), PERCUSSION_CLEF = new Clef(45);
    final int topLine;

    private Clef(int topLine) {
        this.topLine = topLine;
    }

    static Clef forTopLine(int topLine) {
        for (Clef c : new Clef[] {TREBLE_CLEF, ALTO_CLEF, TENOR_CLEF, BASS_CLEF}) if (c.topLine == topLine) return c;
        return TREBLE_CLEF;
    }

    /** Half staff spaces from the top line down to the pitch (MIDI number). */
    int stepsBelowTop(double pitch) {
        int p = (int) Math.round(pitch);
        return topLine - (Math.floorDiv(p, 12) * 7 + new int[] {0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6}[Math.floorMod(p, 12)]);
    }
}
