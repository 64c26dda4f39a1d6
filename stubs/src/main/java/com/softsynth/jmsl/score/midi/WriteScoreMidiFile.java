// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.midi;

import com.softsynth.jmsl.score.Score;

/** Writes a score as a standard MIDI file; plain here: it writes nothing. */
public class WriteScoreMidiFile {
    public void setScore(Score score) { }
    public void write(String path) { }
}
