// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.util.Vector;

/** Copies of notes, in order, as EditManager.copy takes them. */
public class CopyBuffer extends Vector {
    CopyBuffer() {
    }
}
