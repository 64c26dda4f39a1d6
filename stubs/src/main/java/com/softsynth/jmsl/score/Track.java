// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.util.Vector;

/** One voice of a staff in a measure: its notes in order. */
public class Track {
    final Vector notes = new Vector();
    Staff staff;

    Track(Staff staff) {
        this.staff = staff;
    }

    public Staff getStaff() { return staff; }
    public int getTrackIndex() { return staff.tracks.indexOf(this); }
    public int size() { return notes.size(); }

    public Note getNote(int index) {
        return index >= 0 && index < notes.size() ? (Note) notes.get(index) : null;
    }

    /** Inserts at index (clamped to 0..size). */
    public void insertNote(Note note, int index) {
        note.track = this;
        notes.add(Math.max(0, Math.min(index, notes.size())), note);
    }
}
