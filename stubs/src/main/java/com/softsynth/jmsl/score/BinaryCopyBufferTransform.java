// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A plug-in that combines two copy buffers; MaxScore loads one by name. */
public abstract class BinaryCopyBufferTransform {
}
