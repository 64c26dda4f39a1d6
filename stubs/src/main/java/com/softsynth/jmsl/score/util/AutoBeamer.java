// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Track;

/** Beams a track: a note under one beat is beamed to the next such note when both lie in the same beat. */
public class AutoBeamer {
    private final Track track;

    public AutoBeamer(Track track) {
        this.track = track;
    }

    public void autobeam() {
        double t = 0;
        for (int i = 0; i < track.size(); i++) {
            Note n = track.getNote(i), next = track.getNote(i + 1);
            double d = n.getData()[0];
            n.setBeamedOut(next != null && !n.isRest() && !next.isRest() && d < 1 && next.getData()[0] < 1
                    && Math.floor(t + 1e-9) == Math.floor(t + d + 1e-9));
            t += d;
        }
    }
}
