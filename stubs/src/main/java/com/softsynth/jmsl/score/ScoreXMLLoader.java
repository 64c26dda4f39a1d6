// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.io.IOException;

/** Reads a score from an XML file; plain here: it reads nothing and gives no score. */
public class ScoreXMLLoader {
    public void setMaxScoreCanvas(ScoreCanvas canvas) { }
    public Score loadXML(String path) throws IOException { return null; }
}
