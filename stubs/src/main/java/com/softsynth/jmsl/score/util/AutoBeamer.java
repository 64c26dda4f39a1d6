// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.score.Track;

/** Beams the notes of a track; plain here. */
public class AutoBeamer {
    public AutoBeamer(Track track) {
    }

    public void autobeam() { }
}
