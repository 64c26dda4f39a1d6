// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.Playable;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a score at once, in the calling thread: the start playables, then each note in time order
 * through its staff's instrument, then the stop playables. Times are seconds from the launch time,
 * a beat lasting 60 / tempo. The loop flag is kept only: a synchronous loop would never return.
 */
public class ControlPanel {
    private final Score score;
    private boolean playing, noteFlash, loop;

    ControlPanel(Score score) {
        this.score = score;
    }

    /** Stops a playback in progress (one that an instrument or playable calls this from). */
    public void finish() { playing = false; }

    public void launch(double time, int firstMeasure, int lastMeasure, boolean unused) {
        ScoreCollection c = score.collection;
        playing = true;
        for (Object p : new ArrayList<>(c.startPlayables)) ((Playable) p).play(time);
        List<Object[]> events = new ArrayList<>();
        double start = time;
        for (int i = Math.max(0, firstMeasure); i <= lastMeasure && i < score.size(); i++) {
            Measure m = score.getMeasure(i);
            double spb = 60.0 / m.tempo.getTempo(), end = start;
            for (Object so : m.staves) {
                Instrument ins = ((Staff) so).getInstrument();
                for (Object to : ((Staff) so).tracks) {
                    double t = start;
                    for (Object n : ((Track) to).notes) {
                        Note note = (Note) n;
                        if (ins != null && !note.isRest()) {
                            events.add(new Object[] {t, ins, note.data});
                            for (Object iv : note.intervals) events.add(new Object[] {t, ins, ((Note) iv).data});
                        }
                        t += note.data[0] * spb;
                    }
                    end = Math.max(end, t);
                }
            }
            start = Math.max(end, start + m.timeSig.getNumerator() * 4.0 / m.timeSig.getDenominator() * spb);
        }
        events.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        for (Object[] e : events) {
            if (!playing) break;
            ((Instrument) e[1]).play((Double) e[0], 1.0, (double[]) e[2]);
        }
        for (Object p : new ArrayList<>(c.stopPlayables)) ((Playable) p).play(start);
        playing = false;
    }

    /** Plays the score's section (to the last measure when its end is unset). */
    public void launchSection(double time, boolean unused) {
        launch(time, score.sectionStart, score.sectionEnd < 0 ? score.size() - 1 : score.sectionEnd, unused);
    }

    public void setNoteFlash(boolean b) { noteFlash = b; }
    public void setLoop(boolean b) { loop = b; }
}
