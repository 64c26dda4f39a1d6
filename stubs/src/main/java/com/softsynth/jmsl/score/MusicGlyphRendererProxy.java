// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A glyph renderer that passes glyphs on to its listeners as text; plain here. */
public class MusicGlyphRendererProxy implements MusicGlyphRenderer {
    public void addMusicGlyphRendererProxyListener(MusicGlyphRendererProxyListener l) { }
}
