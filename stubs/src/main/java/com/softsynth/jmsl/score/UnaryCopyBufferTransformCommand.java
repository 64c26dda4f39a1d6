// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Runs a UnaryCopyBufferTransform; plain here. */
public class UnaryCopyBufferTransformCommand extends ScoreCommand {
    public UnaryCopyBufferTransformCommand(UnaryCopyBufferTransform transform) {
    }
}
