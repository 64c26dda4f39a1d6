// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Combines two copy buffers into a third. */
public abstract class BinaryCopyBufferTransform {
    public abstract void operate(CopyBuffer a, CopyBuffer b, CopyBuffer result);
}
