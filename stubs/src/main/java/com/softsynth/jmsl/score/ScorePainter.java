// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.awt.Graphics;

/** Draws a score's page; plain here: it draws nothing. */
public class ScorePainter {
    public void render(Graphics g, double yOffset, boolean printing) { }
}
