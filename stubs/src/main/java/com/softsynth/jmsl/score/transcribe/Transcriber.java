// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Score;

import java.util.Vector;

/** Turns a time-stamped MusicShape into notes on its Score; plain here: it writes no notes. */
public class Transcriber {
    public void setScore(Score score) { }
    public void setSourceMusicShape(MusicShape shape) { }
    public void setTempoTimeSignatures(Vector holders) { }
    public void setExtendLastHoldTime(boolean extend) { }
    public void addTranscriberListener(TranscriberListener l) { }
    public void transcribe() throws SearchPathListExpansionException, ElementMissedException { }
}
