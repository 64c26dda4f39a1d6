// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

import java.util.ArrayList;
import java.util.List;

/** The static list of beat division schemes the Transcriber quantizes with. */
public class BeatDivisionSchemeList {
    private static final List<BeatDivisionScheme> schemes = new ArrayList<>();

    private BeatDivisionSchemeList() {
    }

    /** Replaces the list with binary divisions of one beat into 2, 4 and 8, and a triplet. */
    public static synchronized void defaultSetup() {
        schemes.clear();
        for (int n = 2; n <= 8; n *= 2) {
            addBeatDivisionScheme(make(1.0, n, 0, 1.0 / n, true));
        }
        addBeatDivisionScheme(make(1.0, 3, 3, 1.0, false));
    }

    public static synchronized void removeAllBeatDivisionSchemes() { schemes.clear(); }
    public static synchronized void addBeatDivisionScheme(BeatDivisionScheme scheme) { schemes.add(scheme); }

    /**
     * The quantizing grid in beats: the shortest division among the schemes that conform to the
     * beat (all schemes if none do), or 0 when the list is empty (no quantizing).
     */
    static synchronized double grid() {
        double g = 0, any = 0;
        for (BeatDivisionScheme s : schemes) {
            double d = s.divisionLength();
            if (d <= 0) {
                continue;
            }
            any = any == 0 ? d : Math.min(any, d);
            if (s.conformsToBeat()) {
                g = g == 0 ? d : Math.min(g, d);
            }
        }
        return g != 0 ? g : any;
    }

    private static BeatDivisionScheme make(double span, int divisions, int minRequired,
            double minSpan, boolean conform) {
        BeatDivisionScheme s = new BeatDivisionScheme();
        s.setTimeSpan(span);
        s.setNumberOfDivisions(divisions);
        s.setMinRequired(minRequired);
        s.setMinTimeSpan(minSpan);
        s.setConformToBeat(conform);
        return s;
    }
}
