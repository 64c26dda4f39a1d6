// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.score.Score;

import java.io.PrintWriter;

/** Writes a score as MusicXML; plain here: it writes nothing. */
public class MusicXMLWriter {
    public MusicXMLWriter(Score score, PrintWriter out) {
    }

    public void write() { }
}
