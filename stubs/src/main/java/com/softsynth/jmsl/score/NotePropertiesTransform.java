// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** A plug-in that changes properties of notes; NotePropertiesTransformCommand carries one. */
public abstract class NotePropertiesTransform {
}
