// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Copied notes, as EditManager.copy takes them. */
public class CopyBuffer {
}
