// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.midi;

import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.Tempo;
import com.softsynth.jmsl.score.Track;
import com.softsynth.jmsl.util.TimeSignature;

import java.io.File;
import java.io.IOException;
import java.util.Vector;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;

/**
 * Writes a score as a type 1 standard MIDI file: track 0 holds each measure's tempo and time
 * signature, then one track per staff (channel = staff index mod 16). A note's data is
 * {duration, pitch, amplitude, hold} in beats (1.0 = a quarter note); amplitudes up to 1.0 are
 * scaled to velocities, larger ones are taken as velocities. Rests and silent notes are skipped.
 * Once the file is written the score is played through at once by its control panel, so its
 * instruments and its collection's start and stop playables run as for a write that plays.
 */
public class WriteScoreMidiFile {
    private static final int PPQ = 480;
    private Score score;

    public WriteScoreMidiFile() {
    }

    public void setScore(Score score) { this.score = score; }

    public void write(String path) throws IOException, InvalidMidiDataException {
        if (score == null) {
            throw new IllegalStateException("no score to write");
        }
        Sequence seq = new Sequence(Sequence.PPQ, PPQ);
        javax.sound.midi.Track conductor = seq.createTrack();
        int numStaves = score.getNumStaves();
        javax.sound.midi.Track[] out = new javax.sound.midi.Track[numStaves];
        for (int s = 0; s < numStaves; s++) {
            out[s] = seq.createTrack();
        }
        double measureStart = 0, lastBpm = -1;
        int lastSig = -1;
        for (int m = 0; m < score.size(); m++) {
            Measure measure = score.getMeasure(m);
            long tick = ticks(measureStart);
            Tempo tempo = measure.getTempo();
            double bpm = tempo != null && tempo.getTempo() > 0 ? tempo.getTempo() : 60.0;
            if (bpm != lastBpm) {
                int mpq = (int) Math.round(60_000_000.0 / bpm);
                conductor.add(new MidiEvent(new MetaMessage(0x51, new byte[]{(byte) (mpq >> 16), (byte) (mpq >> 8), (byte) mpq}, 3), tick));
                lastBpm = bpm;
            }
            TimeSignature ts = measure.getTimeSig();
            int num = ts != null && ts.getNumerator() > 0 ? ts.getNumerator() : 4;
            int den = ts != null && ts.getDenominator() > 0 ? ts.getDenominator() : 4;
            if (num * 256 + den != lastSig) {
                int pow = Integer.numberOfTrailingZeros(Integer.highestOneBit(den));
                conductor.add(new MidiEvent(new MetaMessage(0x58, new byte[]{(byte) num, (byte) pow, 24, 8}, 4), tick));
                lastSig = num * 256 + den;
            }
            for (int s = 0; s < numStaves; s++) {
                Staff staff = measure.getStaff(s);
                for (int t = 0; staff != null && t < staff.size(); t++) {
                    Track track = staff.getTrack(t);
                    double time = measureStart;
                    for (int n = 0; track != null && n < track.size(); n++) {
                        Note note = track.getNote(n);
                        double[] d = note.getData();
                        if (!note.isRest()) {
                            addNote(out[s], s % 16, time, d);
                            for (Object o : note.getIntervals() != null ? note.getIntervals() : new Vector()) {
                                double[] id = ((Note) o).getData().clone();
                                id[0] = d[0];
                                addNote(out[s], s % 16, time, id);
                            }
                        }
                        time += Math.max(0.0, d[0]);
                    }
                }
            }
            measureStart += num * 4.0 / den;
        }
        MidiSystem.write(seq, 1, new File(path));
        score.getControlPanel().launch(JMSL.now(), 0, score.size() - 1, false);
    }

    private static void addNote(javax.sound.midi.Track track, int channel, double time, double[] d)
            throws InvalidMidiDataException {
        if (d.length < 3 || d[1] <= 0 || d[2] <= 0) {
            return;
        }
        int key = (int) Math.max(0, Math.min(127, Math.round(d[1])));
        double amp = d[2] <= 1.0 ? d[2] * 127.0 : d[2];
        int vel = (int) Math.max(1, Math.min(127, Math.round(amp)));
        double hold = d.length > 3 && d[3] > 0 ? d[3] : d[0];
        long on = ticks(time), off = Math.max(on + 1, ticks(time + hold));
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, channel, key, vel), on));
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, channel, key, 0), off));
    }

    private static long ticks(double beats) { return Math.round(beats * PPQ); }
}
