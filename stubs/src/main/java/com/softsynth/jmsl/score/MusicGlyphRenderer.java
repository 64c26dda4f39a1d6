// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Something a score hands its music glyphs to. */
public interface MusicGlyphRenderer {
}
