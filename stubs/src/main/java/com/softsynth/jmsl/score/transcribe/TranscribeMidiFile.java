// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreCanvas;

import java.io.IOException;

/** Reads a MIDI file into a new Score; plain here: it reads nothing and gives no score. */
public class TranscribeMidiFile {
    public TranscribeMidiFile(String path) {
    }

    public void setScoreCanvas(ScoreCanvas canvas) { }
    public Score transcribe() throws IOException { return null; }
}
