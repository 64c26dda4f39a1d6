// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Lets a BinaryCopyBufferTransform combine the two aux copy buffers, then pastes its result after the selection. */
public class BinaryCopyBufferTransformCommand extends ScoreCommand {
    private final BinaryCopyBufferTransform transform;

    public BinaryCopyBufferTransformCommand(BinaryCopyBufferTransform transform) {
        this.transform = transform;
    }

    void execute() {
        CopyBuffer result = new CopyBuffer();
        transform.operate(Score.auxCopyBuffer1, Score.auxCopyBuffer2, result);
        Note at = score.getSelectionBuffer().isEmpty() ? null : (Note) score.getSelectionBuffer().lastElement();
        if (at != null && at.handle != null) at = at.handle;
        score.editManager.paste(result, at == null ? null : at.track, at == null ? -1 : at.track.notes.indexOf(at) + 1);
    }
}
