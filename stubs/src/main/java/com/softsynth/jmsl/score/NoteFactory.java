// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Makes notes and keeps their duration data in step; plain here but for the hold scaler setting. */
public class NoteFactory {
    private static double holdScaler = 1.0;

    public static double truncPrecision(double v) { return 0; }
    public static Note makeNote(double duration) { return null; }
    public static void setHoldScaler(double s) { holdScaler = s; }
    public static void update(Note n) { }
    public static void calcAndSetDurationData(Note n, int noteDur, int tuplet, int numDots) { }
}
