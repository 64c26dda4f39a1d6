// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.awt.Color;
import java.util.Vector;

/** The selected notes of a score; plain here. */
public class SelectionBuffer extends Vector {
    public void deselectAndClear() { }
    public void setColorOfSelectedNotes(Color c) { }
}
