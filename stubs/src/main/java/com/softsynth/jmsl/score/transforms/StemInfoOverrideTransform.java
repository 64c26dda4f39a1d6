// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transforms;

import com.softsynth.jmsl.score.NotePropertiesTransform;

/** Sets the note's stem direction override. Plain here. */
public class StemInfoOverrideTransform extends NotePropertiesTransform {
    public StemInfoOverrideTransform(int stemInfo) {
    }
}
