// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Told when the selection changes. */
public interface SelectionBufferListener {
    void selectionBufferNotify(Score score);
}
