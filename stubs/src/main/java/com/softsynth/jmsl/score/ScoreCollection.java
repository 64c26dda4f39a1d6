// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Playable;

/** What a score plays around its notes; plain here. */
public class ScoreCollection {
    public void addStartPlayable(Playable p) { }
    public void addStopPlayable(Playable p) { }
    public Object getBehavior() { return null; }
}
