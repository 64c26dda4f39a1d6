// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.util;

/** A time signature such as 3/4. */
public class TimeSignature {
    private final int numerator;
    private final int denominator;

    public TimeSignature(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public int getNumerator() { return numerator; }
    public int getDenominator() { return denominator; }
}
