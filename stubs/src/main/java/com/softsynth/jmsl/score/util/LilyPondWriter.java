// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Track;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/** Writes a score as a LilyPond file: a staff per staff, a voice per track. */
public class LilyPondWriter {
    private static final String[] NAMES = {"c", "cis", "d", "dis", "e", "f", "fis", "g", "gis", "a", "ais", "b"};
    private final Score score;
    private final File file;
    private boolean durationErrors, unbalancedRepeats;

    public LilyPondWriter(Score score, File file) {
        this.score = score;
        this.file = file;
    }

    public void write() throws IOException {
        int open = 0;
        durationErrors = false;
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
            out.println("\\version \"2.18.2\"\n\\header { title = \"" + String.valueOf(score.getName()).replace("\"", "'") + "\" }\n<<");
            for (int s = 0; s < score.getNumStaves(); s++) {
                out.println("\\new Staff <<");
                for (int t = 0; t < score.getNumTracksPerStaff(); t++) {
                    out.print(t == 0 ? "{ " : "\\\\ { ");
                    for (int m = 0; m < score.size(); m++) {
                        Measure measure = score.getMeasure(m);
                        int num = measure.getTimeSig().getNumerator(), den = measure.getTimeSig().getDenominator();
                        out.print("\\time " + num + "/" + den + " ");
                        Track track = measure.getStaff(s).getTrack(t);
                        double beats = 0;
                        if (track.size() == 0) out.print("s1*" + num + "/" + den + " ");
                        for (int n = 0; n < track.size(); n++) {
                            out.print(note(track.getNote(n)) + " ");
                            beats += track.getNote(n).getData()[0];
                        }
                        durationErrors |= track.size() > 0 && Math.abs(beats - num * 4.0 / den) > 1e-6;
                        out.print("| ");
                    }
                    out.println("}");
                }
                out.println(">>");
            }
            out.println(">>");
        }
        for (int m = 0; m < score.size() && open >= 0; m++) {
            // The repeat flags have no getters; they are read from the measure's XML properties.
            StringWriter sw = new StringWriter();
            score.getMeasure(m).writeMeasurePropertiesXML(new PrintWriter(sw, true));
            open += (sw.toString().contains("repeatstart=\"true\"") ? 1 : 0) - (sw.toString().contains("repeatend=\"true\"") ? 1 : 0);
        }
        unbalancedRepeats = open != 0;
    }

    private static String note(Note n) {
        String dur = (1 << n.getNoteDur()) + ".".repeat(Math.max(0, n.getNumDots()));
        if (n.isRest()) return "r" + dur;
        StringBuilder sb = new StringBuilder(pitch(n));
        for (Object i : n.getIntervals()) sb.append(' ').append(pitch((Note) i));
        return (n.isChord() ? "<" + sb + ">" : sb) + dur;
    }

    private static String pitch(Note n) {
        int p = (int) Math.round(n.getData()[1]), o = Math.floorDiv(p, 12) - 4;
        return NAMES[Math.floorMod(p, 12)] + (o > 0 ? "'".repeat(o) : ",".repeat(-o));
    }

    public boolean durationErrorsInScore() { return durationErrors; }
    public boolean unbalancedRepeatsErrorsInScore() { return unbalancedRepeats; }
}
