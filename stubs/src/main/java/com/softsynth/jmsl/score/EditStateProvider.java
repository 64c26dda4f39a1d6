// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Tells mouse note entry what to enter. */
public interface EditStateProvider {
    int getEditMode();

    int getDots();

    int getAccidental();

    int getTuplet();

    int getDuration();

    boolean getNoteElseRest();

    int getActiveTrackIndex();
}
