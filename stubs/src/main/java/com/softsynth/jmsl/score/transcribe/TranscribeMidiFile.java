// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreCanvas;
import com.softsynth.jmsl.score.Tempo;
import com.softsynth.jmsl.util.TimeSignature;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Reads a standard MIDI file into a new Score: one staff per MIDI track (a first track without
 * notes, such as a tempo track, is left out), placed from measure 0 by a Transcriber. The file's
 * first tempo and time signature set measure 0 (120 bpm and 4/4 if absent).
 */
public class TranscribeMidiFile {
    private final String path;
    private ScoreCanvas canvas;

    public TranscribeMidiFile(String path) { this.path = path; }
    public void setScoreCanvas(ScoreCanvas canvas) { this.canvas = canvas; }

    @SuppressWarnings("unchecked")
    public Score transcribe() throws IOException {
        File file = new File(path);
        Sequence seq;
        try {
            seq = MidiSystem.getSequence(file);
        } catch (InvalidMidiDataException e) {
            throw new IOException("not a MIDI file: " + path, e);
        }
        if (seq.getDivisionType() != Sequence.PPQ) {
            throw new IOException("only PPQ timing is supported: " + path);
        }
        double ppq = seq.getResolution(), bpm = 0;
        int num = 0, den = 4;
        List<List<double[]>> staves = new ArrayList<>();
        Track[] tracks = seq.getTracks();
        for (int t = 0; t < tracks.length; t++) {
            List<double[]> rows = new ArrayList<>(); // {time, pitch, amp, hold} in beats
            Map<Integer, long[]> open = new HashMap<>(); // channel*128+key -> {tick, velocity}
            for (int i = 0; i < tracks[t].size(); i++) {
                MidiEvent ev = tracks[t].get(i);
                long tick = ev.getTick();
                if (ev.getMessage() instanceof MetaMessage) {
                    MetaMessage mm = (MetaMessage) ev.getMessage();
                    byte[] d = mm.getData();
                    if (mm.getType() == 0x51 && d.length >= 3 && bpm == 0) {
                        bpm = 60_000_000.0 / Math.max(1, ((d[0] & 0xff) << 16) | ((d[1] & 0xff) << 8) | (d[2] & 0xff));
                    } else if (mm.getType() == 0x58 && d.length >= 2 && num == 0) {
                        num = d[0] & 0xff;
                        den = 1 << (d[1] & 0x1f);
                    }
                } else if (ev.getMessage() instanceof ShortMessage) {
                    ShortMessage sm = (ShortMessage) ev.getMessage();
                    int cmd = sm.getCommand(), key = sm.getChannel() * 128 + sm.getData1();
                    if (cmd == ShortMessage.NOTE_ON || cmd == ShortMessage.NOTE_OFF) {
                        close(open.remove(key), tick, key, ppq, rows);
                        if (cmd == ShortMessage.NOTE_ON && sm.getData2() > 0) {
                            open.put(key, new long[]{tick, sm.getData2()});
                        }
                    }
                }
            }
            for (Map.Entry<Integer, long[]> e : open.entrySet()) {
                close(e.getValue(), tracks[t].ticks(), e.getKey(), ppq, rows);
            }
            if (t > 0 || !rows.isEmpty() || tracks.length == 1) {
                staves.add(rows);
            }
        }
        if (staves.isEmpty()) {
            staves.add(new ArrayList<>());
        }
        bpm = bpm > 0 ? bpm : 120;
        num = num > 0 ? num : 4;

        String name = file.getName();
        Score score = new Score(staves.size(), 1024, 800,
                name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name, canvas, false);
        if (score.size() == 0) {
            score.addMeasure(num, den);
        }
        score.getMeasure(0).setTimeSig(num, den);
        score.getMeasure(0).setTempo((int) Math.round(bpm));
        // Times are already in beats, so the transcriber runs at 60 bpm (a beat a second).
        Vector holders = new Vector();
        holders.addElement(new TempoTimeSignatureHolder(new Tempo(60), new TimeSignature(num, den)));
        for (int s = 0; s < staves.size(); s++) {
            MusicShape shape = new MusicShape(4);
            for (double[] r : staves.get(s)) {
                shape.add(r);
            }
            score.setCurrentMeasureNumber(0);
            score.setCurrentStaffNumber(s);
            score.setCurrentTrackNumber(0);
            Transcriber tr = new Transcriber();
            tr.setScore(score);
            tr.setTempoTimeSignatures(holders);
            tr.setSourceMusicShape(shape);
            try {
                tr.transcribe();
            } catch (SearchPathListExpansionException | ElementMissedException e) {
                System.err.println("TranscribeMidiFile: staff " + s + ": " + e.getMessage());
            }
        }
        score.setCurrentStaffNumber(0);
        return score;
    }

    private static void close(long[] on, long tick, int key, double ppq, List<double[]> rows) {
        if (on != null) {
            rows.add(new double[]{on[0] / ppq, key % 128, on[1] / 127.0, (tick - on[0]) / ppq});
        }
    }
}
