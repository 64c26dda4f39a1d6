// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.Playable;

import java.util.Vector;

/** What a score plays around its notes: start playables before them, stop playables after them. */
public class ScoreCollection {
    final Vector startPlayables = new Vector(), stopPlayables = new Vector();
    boolean loop;
    private final ScoreCollectionBehavior behavior = on -> loop = on;

    ScoreCollection() {
    }

    public void addStartPlayable(Playable p) { startPlayables.add(p); }
    public void addStopPlayable(Playable p) { stopPlayables.add(p); }
    public Object getBehavior() { return behavior; }
}
