// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Sets the note's stem direction override. */
public class StemInfoOverrideTransform extends NotePropertiesTransform {
    private final int stemInfo;

    public StemInfoOverrideTransform(int stemInfo) {
        this.stemInfo = stemInfo;
    }

    public void operate(Note n) {
        setProperty(n, "stemInfo", stemInfo);
    }
}
