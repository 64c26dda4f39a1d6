// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score.transcribe;

import java.util.ArrayList;
import java.util.List;

/** The static list of beat division schemes the Transcriber quantizes with; it holds the schemes it is given. */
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
