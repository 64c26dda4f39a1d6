// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

/** Thrown when the Transcriber cannot place an element of its source shape. */
public class ElementMissedException extends Exception {
}
