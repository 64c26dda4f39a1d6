// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** One voice of a staff in a measure; plain here. */
public class Track {
    public Staff getStaff() { return null; }
    public int getTrackIndex() { return 0; }
    public int size() { return 0; }
    public Note getNote(int index) { return null; }
    public void insertNote(Note note, int index) { }
}
