// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Changes the notes of one copy buffer in place. */
public abstract class UnaryCopyBufferTransform {
    public abstract void operate(CopyBuffer buffer);
}
