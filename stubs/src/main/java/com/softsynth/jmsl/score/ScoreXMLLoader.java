// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Instrument;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads back the XML that Score.writeXML writes. */
public class ScoreXMLLoader {
    private static final Pattern TAG = Pattern.compile("<(/?)(\\w+)((?:\\s+\\w+=\"[^\"]*\")*)\\s*(/?)>");
    private static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private ScoreCanvas canvas;

    public ScoreXMLLoader() {
    }

    public void setMaxScoreCanvas(ScoreCanvas canvas) { this.canvas = canvas; }

    public Score loadXML(String path) throws IOException {
        Score s = parse(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), canvas);
        if (s == null) throw new IOException("no score element in " + path);
        return s;
    }

    /** Builds a score from the XML text; null if it holds no score element. */
    static Score parse(String xml, ScoreCanvas canvas) {
        Score score = null;
        Measure measure = null;
        Staff staff = null;
        Track track = null;
        Note note = null;
        int staffIndex = 0, trackIndex = 0;
        Matcher m = TAG.matcher(xml);
        while (m.find()) {
            String name = m.group(2);
            if (m.group(1).length() > 0) {
                if (name.equals("note")) note = null;
                continue;
            }
            Map<String, String> a = new HashMap<>();
            for (Matcher am = ATTR.matcher(m.group(3)); am.find(); ) a.put(am.group(1), unesc(am.group(2)));
            switch (name) {
                case "score":
                    score = new Score(num(a, "staves", 1), num(a, "width", 640), num(a, "height", 480), a.get("name"), canvas, true);
                    score.numTracks = num(a, "tracks", 1);
                    score.composer = a.get("composer");
                    score.copyright = a.get("copyright");
                    score.subtitle = a.get("subtitle");
                    score.orchestra = new Orchestra();
                    break;
                case "annotation":
                    score.annotation = new ScoreAnnotation(a.get("text"));
                    break;
                case "instrument":
                    Instrument ins = (Instrument) make(a.get("class"));
                    if (ins == null) ins = new Instrument();
                    ins.setName(a.get("name"));
                    score.orchestra.addInstrument(ins);
                    break;
                case "section":
                    score.sectionStart = num(a, "start", 0);
                    score.sectionEnd = num(a, "end", -1);
                    break;
                case "userbean":
                    Object bean = make(a.get("class"));
                    if (bean != null) score.addUserBean(bean);
                    break;
                case "measure":
                    measure = new Measure(score, score.numStaves, score.numTracks);
                    measure.setTimeSig(num(a, "num", 4), num(a, "den", 4));
                    measure.tempo = new Tempo(Double.parseDouble(a.getOrDefault("tempo", "60")));
                    measure.width = num(a, "width", 200);
                    measure.widthSetByHand = Boolean.parseBoolean(a.get("byhand"));
                    measure.numRepeats = num(a, "repeats", 0);
                    measure.repeatStart = Boolean.parseBoolean(a.get("repeatstart"));
                    measure.repeatEnd = Boolean.parseBoolean(a.get("repeatend"));
                    measure.text = a.get("text");
                    score.measures.add(measure);
                    staffIndex = 0;
                    break;
                case "staff":
                    staff = measure.getStaff(staffIndex++);
                    staff.instrumentIndex = num(a, "instrument", -1);
                    staff.insIndexSetByHand = Boolean.parseBoolean(a.get("byhand"));
                    staff.clef = Clef.forTopLine(num(a, "clef", 45));
                    staff.spaceAbove = num(a, "above", 30);
                    staff.spaceBelow = num(a, "below", 30);
                    trackIndex = 0;
                    break;
                case "track":
                    track = staff.getTrack(trackIndex++);
                    break;
                case "note":
                case "interval":
                    String[] d = a.get("data").split(",");
                    double[] data = new double[d.length];
                    for (int i = 0; i < d.length; i++) data[i] = Double.parseDouble(d[i]);
                    Note n = new Note(data);
                    n.noteDur = num(a, "dur", 2);
                    n.tuplet = num(a, "tuplet", 0);
                    n.numDots = num(a, "dots", 0);
                    n.tiedOut = Boolean.parseBoolean(a.get("tied"));
                    n.beamedOut = Boolean.parseBoolean(a.get("beamed"));
                    n.text = a.get("text");
                    if (name.equals("interval") && note != null) {
                        n.handle = note;
                        note.intervals.add(n);
                    } else {
                        track.insertNote(n, track.size());
                        if (m.group(4).isEmpty()) note = n;
                    }
                    break;
                default:
            }
        }
        return score;
    }

    /** A new instance of the named class through its no-argument constructor, or null. */
    private static Object make(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    private static int num(Map<String, String> a, String key, int dflt) {
        return a.containsKey(key) ? (int) Double.parseDouble(a.get(key)) : dflt;
    }

    private static String unesc(String s) {
        return s.replace("&quot;", "\"").replace("&gt;", ">").replace("&lt;", "<").replace("&amp;", "&");
    }
}
