// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.awt.Color;
import java.util.Vector;

/** The selected notes of a score. */
public class SelectionBuffer extends Vector {
    Color color;

    SelectionBuffer() {
    }

    /** Marks every note unselected and empties the buffer. */
    public void deselectAndClear() {
        for (Object n : this) ((Note) n).selected = false;
        removeAllElements();
    }

    /** The colour the painter uses for selected notes. */
    public void setColorOfSelectedNotes(Color c) { color = c; }
}
