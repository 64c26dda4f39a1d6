// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A text note attached to a score; it is kept as given. */
public class ScoreAnnotation {
    private final String text;

    public ScoreAnnotation(String text) {
        this.text = text;
    }

    public String getDecodedAnnotation() { return text; }
}
