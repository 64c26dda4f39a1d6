// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Edits a score; plain here but for the static auto-beam setting. */
public class EditManager {
    private static boolean autoBeam;

    public static void setAutoBeam(boolean b) { autoBeam = b; }
    public static boolean getAutoBeam() { return autoBeam; }

    public void addSelectionBufferListener(SelectionBufferListener l) { }
    public void setEditStateProvider(EditStateProvider p) { }
    public void deleteMeasure() { }
    public void insertMeasure() { }
    public void setStaffInsertionIndex(int i) { }
    public void deleteStaff() { }
    public void insertNewStaff() { }
    /**
     * Does nothing in this stub, unlike JMSL, where the edit manager applies the command to its
     * score.
     */
    public void executeScoreCommand(ScoreCommand c) { }
    public void selectExtendedRange(Note from, Note to, boolean timespans) { }
    public void selectAll() { }
    public void selectAllNotesInRange(int m1, int m2, int s1, int s2, int t1, int t2) { }
    public void selectAllNotesInRange(int m1, int m2, int s1, int s2, int t1, int t2, int n1, int n2) { }
    public void selectStaff(int staff) { }
    public void copy() { }
    public void copy(CopyBuffer cb) { }
    public void cut() { }
    public void paste() { }
    public void freeflowPaste() { }
    public void undo() { }
    public void redo() { }
}
