// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import java.util.Vector;

/** A glyph renderer that keeps its listeners; the stand-in painter draws shapes, not glyphs, so none reach them. */
public class MusicGlyphRendererProxy implements MusicGlyphRenderer {
    final Vector listeners = new Vector();

    public MusicGlyphRendererProxy() {
    }

    public void addMusicGlyphRendererProxyListener(MusicGlyphRendererProxyListener l) { listeners.add(l); }
}
