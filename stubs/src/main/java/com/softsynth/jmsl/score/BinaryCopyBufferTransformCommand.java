// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Runs a BinaryCopyBufferTransform; plain here. */
public class BinaryCopyBufferTransformCommand extends ScoreCommand {
    public BinaryCopyBufferTransformCommand(BinaryCopyBufferTransform transform) {
    }
}
