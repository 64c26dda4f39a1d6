// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Edits a score: measures, staves, selection, clipboard, commands and undo. */
public class EditManager {
    static boolean autoBeam;
    private final Score score;
    private final Vector listeners = new Vector();
    private final CopyBuffer copyBuffer = new CopyBuffer();
    private int staffInsertionIndex;
    EditStateProvider editStateProvider;

    EditManager(Score score) {
        this.score = score;
    }

    public static void setAutoBeam(boolean b) { autoBeam = b; }
    public static boolean getAutoBeam() { return autoBeam; }

    public void addSelectionBufferListener(SelectionBufferListener l) { listeners.add(l); }
    public void setEditStateProvider(EditStateProvider p) { editStateProvider = p; }

    void selectionChanged() {
        for (Object l : listeners) ((SelectionBufferListener) l).selectionBufferNotify(score);
    }

    private int selectedMeasureIndex() {
        Measure m = score.getSelectedMeasure();
        return m != null ? m.getMeasureIndex() : score.getCurrentMeasureNumber();
    }

    /** Deletes the selected measure (the current one if none is selected). */
    public void deleteMeasure() {
        int i = selectedMeasureIndex();
        if (i < 0 || i >= score.size()) return;
        score.saveToUndoStack();
        score.measures.remove(i);
        score.setSelectedMeasure(null);
        score.getSelectionBuffer().deselectAndClear();
    }

    /** Inserts an empty measure before the selected one (the current one if none is selected). */
    public void insertMeasure() {
        int i = Math.max(0, Math.min(selectedMeasureIndex(), score.size()));
        score.saveToUndoStack();
        score.measures.add(i, score.newMeasure(score.getMeasure(i)));
    }

    public void setStaffInsertionIndex(int i) { staffInsertionIndex = i; }

    /** Deletes the selected staff (the current one if none is selected). */
    public void deleteStaff() {
        Staff s = score.getSelectedStaff();
        executeScoreCommand(new DeleteStaffCommand(score, s != null ? s.getStaffIndex() : score.getCurrentStaffNumber()));
    }

    public void insertNewStaff() { executeScoreCommand(new InsertStaffCommand(score, staffInsertionIndex)); }

    /** Saves the undo state, then runs the command on this score. */
    public void executeScoreCommand(ScoreCommand c) {
        if (c.score == null) c.score = score;
        score.saveToUndoStack();
        c.execute();
    }

    /** Selects all notes from one note to another, in score order (timespans is not used). */
    public void selectExtendedRange(Note from, Note to, boolean timespans) {
        List<Note> all = allNotes();
        int a = all.indexOf(from.handle != null ? from.handle : from), b = all.indexOf(to.handle != null ? to.handle : to);
        score.getSelectionBuffer().deselectAndClear();
        for (int i = Math.min(a, b); a >= 0 && b >= 0 && i <= Math.max(a, b); i++) select(all.get(i));
        selectionChanged();
    }

    public void selectAll() {
        selectAllNotesInRange(0, score.size(), 0, score.getNumStaves(), 0, score.getNumTracksPerStaff());
    }

    /** Selects the notes of measures m1..m2-1, staves s1..s2-1, tracks t1..t2-1. */
    public void selectAllNotesInRange(int m1, int m2, int s1, int s2, int t1, int t2) {
        selectAllNotesInRange(m1, m2, s1, s2, t1, t2, -1, -1);
    }

    /** As above; note indices n1..n2 (inclusive) limit each track unless they are -1. */
    public void selectAllNotesInRange(int m1, int m2, int s1, int s2, int t1, int t2, int n1, int n2) {
        score.getSelectionBuffer().deselectAndClear();
        for (int m = m1; m < m2; m++)
            for (int s = s1; s < s2; s++)
                for (int t = t1; t < t2; t++) {
                    Measure mm = score.getMeasure(m);
                    Staff ss = mm == null ? null : mm.getStaff(s);
                    Track tt = ss == null ? null : ss.getTrack(t);
                    for (int n = 0; tt != null && n < tt.size(); n++)
                        if ((n1 < 0 || n >= n1) && (n2 < 0 || n <= n2)) select(tt.getNote(n));
                }
        selectionChanged();
    }

    public void selectStaff(int staff) {
        selectAllNotesInRange(0, score.size(), staff, staff + 1, 0, score.getNumTracksPerStaff());
    }

    private void select(Note n) {
        n.selected = true;
        score.getSelectionBuffer().addElement(n);
    }

    List<Note> allNotes() {
        List<Note> all = new ArrayList<>();
        for (Object m : score.measures)
            for (Object s : ((Measure) m).staves)
                for (Object t : ((Staff) s).tracks)
                    for (Object n : ((Track) t).notes) all.add((Note) n);
        return all;
    }

    public void copy() { copy(copyBuffer); }

    /** Puts copies of the selected notes into the buffer, replacing what it held. */
    public void copy(CopyBuffer cb) {
        cb.clear();
        for (Object n : score.getSelectionBuffer()) cb.add(((Note) n).copy());
    }

    public void cut() {
        copy();
        executeScoreCommand(new DeleteCommand());
    }

    /** Inserts copies of the copied notes after the first selected note, or at the end of the current track. */
    public void paste() {
        Note at = score.getSelectionBuffer().isEmpty() ? null : (Note) score.getSelectionBuffer().get(0);
        if (at != null && at.handle != null) at = at.handle;
        Track t = at != null ? at.track : null;
        paste(copyBuffer, t, t == null ? -1 : t.notes.indexOf(at) + 1);
    }

    /** Appends copies of the copied notes to the current track. */
    public void freeflowPaste() { paste(copyBuffer, null, -1); }

    void paste(CopyBuffer cb, Track t, int index) {
        if (t == null) {
            Measure m = score.getMeasure(score.getCurrentMeasureNumber());
            Staff s = m == null ? null : m.getStaff(score.getCurrentStaffNumber());
            t = s == null ? null : s.getTrack(score.getCurrentTrackNumber());
            if (t == null) return;
            index = t.size();
        }
        score.saveToUndoStack();
        score.getSelectionBuffer().deselectAndClear();
        for (Object o : cb) {
            Note n = ((Note) o).copy();
            t.insertNote(n, index++);
            select(n);
        }
        selectionChanged();
    }

    public void undo() { score.undo(score.undoStack, score.redoStack); }
    public void redo() { score.undo(score.redoStack, score.undoStack); }
}
