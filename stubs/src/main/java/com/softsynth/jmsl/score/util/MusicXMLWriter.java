// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.util;

import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.Track;

import java.io.PrintWriter;

/** Writes a score as MusicXML (score-partwise): one part per staff, one voice per track. */
public class MusicXMLWriter {
    private static final int DIVISIONS = 48;
    private static final String STEPS = "CCDDEFFGGAAB";
    private final Score score;
    private final PrintWriter out;

    public MusicXMLWriter(Score score, PrintWriter out) {
        this.score = score;
        this.out = out;
    }

    public void write() {
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        out.println("<score-partwise version=\"3.1\">");
        out.println("<work><work-title>" + esc(score.getName()) + "</work-title></work>");
        out.println("<part-list>");
        for (int s = 0; s < score.getNumStaves(); s++) out.println("<score-part id=\"P" + (s + 1) + "\"><part-name>Staff " + (s + 1) + "</part-name></score-part>");
        out.println("</part-list>");
        for (int s = 0; s < score.getNumStaves(); s++) {
            out.println("<part id=\"P" + (s + 1) + "\">");
            for (int m = 0; m < score.size(); m++) {
                Measure measure = score.getMeasure(m);
                out.println("<measure number=\"" + (m + 1) + "\">");
                out.println("<attributes><divisions>" + DIVISIONS + "</divisions><time><beats>" + measure.getTimeSig().getNumerator()
                        + "</beats><beat-type>" + measure.getTimeSig().getDenominator() + "</beat-type></time></attributes>");
                Staff staff = measure.getStaff(s);
                for (int t = 0; t < staff.size(); t++) {
                    Track track = staff.getTrack(t);
                    int total = 0;
                    for (int n = 0; n < track.size(); n++) {
                        Note note = track.getNote(n);
                        total += note(note, false, t);
                        for (Object i : note.getIntervals()) note((Note) i, true, t);
                    }
                    if (total > 0 && t < staff.size() - 1) out.println("<backup><duration>" + total + "</duration></backup>");
                }
                out.println("</measure>");
            }
            out.println("</part>");
        }
        out.println("</score-partwise>");
        out.flush();
    }

    private int note(Note n, boolean chord, int voice) {
        int dur = (int) Math.round(n.getData()[0] * DIVISIONS);
        out.print("<note>" + (chord ? "<chord/>" : ""));
        if (n.isRest()) {
            out.print("<rest/>");
        } else {
            int p = (int) Math.round(n.getData()[1]), pc = Math.floorMod(p, 12);
            out.print("<pitch><step>" + STEPS.charAt(pc) + "</step>"
                    + (pc == 1 || pc == 3 || pc == 6 || pc == 8 || pc == 10 ? "<alter>1</alter>" : "")
                    + "<octave>" + (Math.floorDiv(p, 12) - 1) + "</octave></pitch>");
        }
        out.println("<duration>" + dur + "</duration><voice>" + (voice + 1) + "</voice></note>");
        return dur;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
