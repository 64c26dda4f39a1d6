// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A measure's tempo. */
public class Tempo {
}
