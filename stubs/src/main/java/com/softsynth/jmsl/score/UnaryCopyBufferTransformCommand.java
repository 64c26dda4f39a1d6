// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Lets a UnaryCopyBufferTransform change the selected notes, handed to it in a CopyBuffer. */
public class UnaryCopyBufferTransformCommand extends ScoreCommand {
    private final UnaryCopyBufferTransform transform;

    public UnaryCopyBufferTransformCommand(UnaryCopyBufferTransform transform) {
        this.transform = transform;
    }

    void execute() {
        CopyBuffer cb = new CopyBuffer();
        cb.addAll(score.getSelectionBuffer());
        transform.operate(cb);
    }
}
