// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A text note attached to a score; plain here. */
public class ScoreAnnotation {
    public ScoreAnnotation(String text) {
    }

    public String getDecodedAnnotation() { return null; }
}
