// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Something a score may hand its music glyphs to; the stand-in painter draws its own shapes and keeps these only. */
public interface MusicGlyphRenderer {
}
