// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A plug-in that changes the notes of one copy buffer; MaxScore loads one by name. */
public abstract class UnaryCopyBufferTransform {
}
