// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Tempo;
import com.softsynth.jmsl.util.TimeSignature;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * Turns a time-stamped MusicShape into notes on its Score, from the current measure on, in the
 * current staff and track. Elements are {time (s), pitch, amplitude, hold (s), ...}. Times become
 * beats at the first tempo handed in (60 bpm if none), rounded to the BeatDivisionSchemeList's
 * grid (if any). A note lasts until the next onset, less the whole beats of silence after its
 * hold, which become a rest; the last lasts its hold. Silence before the first onset is a rest.
 * Notes are split and tied at barlines; measures are added as needed. One line is written: an
 * element whose onset equals an earlier one is left out and reported by ElementMissedException.
 */
public class Transcriber {
    private static final double EPS = 1e-6;
    private Score score;
    private MusicShape source;
    private Vector tempoTimeSignatures = new Vector();
    private boolean extendLastHoldTime;
    private final List<TranscriberListener> listeners = new ArrayList<>();
    private int measure, startMeasure;
    private double measureEnd, pos; // beats from the start measure

    public Transcriber() {
    }

    public void setScore(Score score) { this.score = score; }
    public void setSourceMusicShape(MusicShape shape) { this.source = shape; }
    /** TempoTimeSignatureHolders of the measures transcribed into, first measure first. */
    public void setTempoTimeSignatures(Vector holders) { this.tempoTimeSignatures = holders; }
    /** If true, the last note's hold lasts its whole duration. */
    public void setExtendLastHoldTime(boolean extend) { this.extendLastHoldTime = extend; }
    public void addTranscriberListener(TranscriberListener listener) { listeners.add(listener); }

    /** SearchPathListExpansionException is declared as callers expect; this one never throws it. */
    public void transcribe() throws SearchPathListExpansionException, ElementMissedException {
        if (score == null || source == null) {
            throw new IllegalStateException("Transcriber needs a score and a source shape");
        }
        double bps = beatsPerMinute() / 60.0, grid = BeatDivisionSchemeList.grid();
        List<double[]> rows = new ArrayList<>();
        for (int i = 0; i < source.size(); i++) {
            rows.add(source.get(i));
        }
        rows.sort(Comparator.comparingDouble(r -> r[0]));
        List<double[]> line = new ArrayList<>(); // {onset, pitch, amp, hold} in beats
        for (double[] e : rows) {
            double onset = round(Math.max(0.0, e[0] * bps), grid);
            if (line.isEmpty() || onset > line.get(line.size() - 1)[0]) {
                line.add(new double[]{onset, e.length > 1 ? e[1] : 0, e.length > 2 ? e[2] : 0,
                        e.length > 3 ? e[3] * bps : -1});
            }
        }
        startMeasure = Math.max(0, score.getCurrentMeasureNumber());
        measure = startMeasure - 1;
        pos = measureEnd = 0;
        nextMeasure();
        for (int k = 0; k < line.size(); k++) {
            double[] e = line.get(k);
            if (e[0] > pos + EPS) {
                place(e[0] - pos, 0, 0, 0);
            }
            double dur, hold = e[3];
            if (k + 1 < line.size()) {
                dur = line.get(k + 1)[0] - e[0];
                if (hold > 0 && dur - hold >= 1.0) {
                    dur -= Math.floor(dur - hold);
                }
            } else {
                dur = hold > 0 ? Math.max(round(hold, grid), grid) : 1.0;
                if (extendLastHoldTime) {
                    hold = dur;
                }
            }
            place(dur, e[1], e[2], hold > 0 ? hold : dur);
        }
        score.setCurrentMeasureNumber(startMeasure);
        if (line.size() < rows.size()) {
            throw new ElementMissedException((rows.size() - line.size()) + " of " + rows.size()
                    + " elements share an onset with an earlier one and were not placed");
        }
    }

    /** Adds a note (a rest if pitch is 0) at pos, split and tied at barlines; tells the listeners. */
    private void place(double dur, double pitch, double amp, double hold) {
        for (double left = dur; left > EPS;) {
            if (measureEnd - pos <= EPS) {
                nextMeasure();
                continue;
            }
            double piece = Math.min(left, measureEnd - pos), h = hold - (dur - left);
            boolean more = left - piece > EPS;
            Note note = score.addNote(piece, pitch, amp, pitch == 0 ? 0 : more || h <= 0 ? piece : h);
            if (note != null) {
                note.setTiedOut(more && pitch != 0);
                for (TranscriberListener l : new ArrayList<>(listeners)) {
                    l.noteAdded(score, note);
                }
            }
            pos += piece;
            left -= piece;
        }
    }

    /** Moves to the next measure, adding it if the score ends before it. */
    private void nextMeasure() {
        measure++;
        while (score.size() <= measure) {
            score.addMeasure();
        }
        score.setCurrentMeasureNumber(measure);
        int i = measure - startMeasure;
        Object h = i < tempoTimeSignatures.size() ? tempoTimeSignatures.get(i) : null;
        TimeSignature ts = h instanceof TempoTimeSignatureHolder ? ((TempoTimeSignatureHolder) h).timeSignature() : null;
        if (ts == null) {
            ts = score.getMeasure(measure).getTimeSig();
        }
        double beats = ts != null && ts.getDenominator() > 0 ? ts.getNumerator() * 4.0 / ts.getDenominator() : 0;
        measureEnd = pos + (beats > 0 ? beats : 4.0);
    }

    private double beatsPerMinute() {
        for (Object o : tempoTimeSignatures) {
            Tempo t = o instanceof TempoTimeSignatureHolder ? ((TempoTimeSignatureHolder) o).tempo() : null;
            if (t != null && t.getTempo() > 0) {
                return t.getTempo();
            }
        }
        return 60.0;
    }

    private static double round(double beats, double grid) { return grid > 0 ? Math.round(beats / grid) * grid : beats; }
}
