// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

/** Thrown when the Transcriber cannot fit its input. */
public class SearchPathListExpansionException extends Exception {
}
