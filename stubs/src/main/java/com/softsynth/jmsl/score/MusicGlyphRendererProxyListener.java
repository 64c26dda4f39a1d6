// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Receives glyphs as space-separated text. */
public interface MusicGlyphRendererProxyListener {
    void notifyRenderMusicGlyph(String glyph);
}
