// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Turns a note into a rest (pitch 0), remembering its pitch, and a rest back into a note: at the
 * remembered pitch, else the pitch of the nearest earlier note, else middle C.
 */
public class RestToggleTransform extends NotePropertiesTransform {
    private final Map<Note, Double> pitches = new WeakHashMap<>();

    public RestToggleTransform() {
    }

    public void operate(Note n) {
        if (!n.isRest()) {
            pitches.put(n, n.getData()[1]);
            n.setPitchData(0);
            return;
        }
        Double p = pitches.remove(n);
        for (Note prev = n.prevNote(); p == null && prev != null; prev = prev.prevNote()) if (!prev.isRest()) p = prev.getData()[1];
        n.setPitchData(p != null ? p : 60);
    }
}
