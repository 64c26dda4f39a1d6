// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl;

import java.util.ArrayList;
import java.util.List;

/** A list of children (for example MusicShapes) meant to run side by side. */
public class ParallelCollection {
    private final List<Object> children = new ArrayList<>();

    public ParallelCollection() {
    }

    public int size() { return children.size(); }
    public void add(Object child) { children.add(child); }
    public Object get(int index) { return children.get(index); }
}
