// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;

/** Told what a Transcriber does. */
public interface TranscriberListener {
    /** Part of a shape that did not fit and is carried over to the given measure. */
    void notifyCarriedOverMusicShape(Score score, int measureNumber, MusicShape shape);

    /** A note the Transcriber added to the score. */
    void noteAdded(Score score, Note note);
}
