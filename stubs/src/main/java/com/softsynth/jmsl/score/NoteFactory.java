// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Makes notes and keeps their duration data in step with their note value, tuplet and dots. */
public class NoteFactory {
    static double holdScaler = 1.0;

    /** Rounds to 1/1000. */
    public static double truncPrecision(double v) { return Math.round(v * 1000) / 1000.0; }

    /** A note of the given duration in beats, pitch 0 (a rest) until its data is set. */
    public static Note makeNote(double duration) {
        Note n = new Note(new double[] {duration, 0, 0, duration * holdScaler});
        classify(n);
        return n;
    }

    public static void setHoldScaler(double s) { holdScaler = s; }

    /** Brings the note value back in step with the duration data. */
    public static void update(Note n) { classify(n); }

    /**
     * Sets the note's value code (0 whole, 1 half, 2 quarter ... 8: 4 / 2^code beats), tuplet
     * (0 none, else n in the time of the largest power of two below n) and dots, and from them
     * its duration and hold data.
     */
    public static void calcAndSetDurationData(Note n, int noteDur, int tuplet, int numDots) {
        n.noteDur = Math.max(0, Math.min(8, noteDur));
        n.tuplet = tuplet;
        n.numDots = numDots;
        double d = 4.0 / (1 << n.noteDur) * (2 - 1.0 / (1 << Math.max(0, numDots)));
        if (tuplet > 1) d *= Integer.highestOneBit(tuplet - 1) / (double) tuplet;
        n.data[0] = d;
        n.data[3] = d * holdScaler;
    }

    /** The note value code nearest the duration data; tuplet and dots are cleared. */
    static void classify(Note n) {
        double d = n.data.length > 0 && n.data[0] > 0 ? n.data[0] : 1;
        n.noteDur = (int) Math.max(0, Math.min(8, Math.round(Math.log(4 / d) / Math.log(2))));
        n.tuplet = 0;
        n.numDots = 0;
    }
}
