/*
 * Turns a time-ordered MusicShape of note-on and note-off events into notes with hold times,
 * changing the shape in place. Dimension 2 is velocity, and a velocity of 0 marks a note-off. The
 * public entry point runs three passes in a fixed order. The first pass sets each note-on's hold
 * from its matching note-off. The second pass deletes every note-off. The third pass fills in the
 * holds of note-ons that found no match.
 */
package com.qualalor.max;

import com.softsynth.jmsl.MusicShape;

// Shape dimensions: 0 = time, 1 = pitch, 2 = velocity, 3 = hold
public class HoldTimeCalculator {

    /**
     * Returns the first element at or after index with the same pitch and velocity 0, or -1 if
     * there is none. Callers only pass note-ons, so the start element itself never matches. The
     * last element gets -1 at once because nothing follows it.
     */
    private int findMatchingIndex(MusicShape m, int index) {
        if (index == m.size() - 1) return -1;
        for (int i = index; i < m.size(); i++) {
            if (m.get(i, 1) == m.get(index, 1) && m.get(i,
                2) == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Must run before removeZeroEntries, because the matching note-offs are still needed here.
     * Example: an on at time 0, pitch 60, velocity 100 and an off at time 2, pitch 60, velocity 0
     * give the on a hold of 2 - 0 = 2.
     */
    private void setDurations(MusicShape m) {
        for (int i = 0; i < m.size(); i++) {
            if (m.get(i, 2) != 0) {
                double dur;
                int ind = findMatchingIndex(m, i);
                if (ind != -1) {
                    // This relies on a note-off never coming before its note-on in time, so the
                    // hold is never negative.
                    dur = m.get(ind, 0) - m.get(i, 0);
                    m.set(dur, i, 3);
                }
            }
        }
    }

    /**
     * After each removal the scan starts again from index 0, because remove shifts the later
     * elements down. This costs quadratic time but never skips an element.
     */
    private void removeZeroEntries(MusicShape m) {
        boolean removed = true;
        while (removed) {
            removed = false;
            for (int i = 0; i < m.size(); i++) {
                if (m.get(i, 2) == 0) {
                    m.remove(i);
                    removed = true;
                    break;
                }
            }
        }
    }

    /**
     * The hold dimension is expected to hold -1 for notes whose hold is not yet known. An
     * unmatched note is held until the next element starts: starts at 4 and 7 give a hold of 3.
     */
    private void fixLastDuration(MusicShape m) {
        for (int i = 0; i < m.size() - 1; i++) {
            if (m.get(i, 3) == -1) {
                m.set(m.get(i + 1, 0) - m.get(i, 0), i,
                    3);
            }
        }

        if (m.size() > 0) {
            if (m.get(m.size() - 1, 3) == -1) {
                // The last element has no successor, so an unmatched last note gets a hold of 1.
                m.set(1, m.size() - 1, 3);
            }
        }
    }

    public void calculateHoldTimes(MusicShape m) {
        setDurations(m);
        removeZeroEntries(m);
        fixLastDuration(m);
    }

    /**
     * Trace of this demo: its single element has velocity 0, so setDurations skips it,
     * removeZeroEntries deletes it and fixLastDuration sees an empty shape, so an empty shape is
     * printed.
     */
    public static void main(String[] args) {
        MusicShape m = new MusicShape(5);
        m.add(0, 70, 0, -1, -10);
        HoldTimeCalculator h = new HoldTimeCalculator();
        h.calculateHoldTimes(m);
        m.print();
    }

}
