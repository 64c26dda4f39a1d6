// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.awt.Graphics;
import java.util.Hashtable;

/** Draws curves (slurs, beams and such) for a score; a score keeps one. */
public interface MusicCurveRenderer {
    void draw(Graphics graphics, String event, Hashtable properties);
}
