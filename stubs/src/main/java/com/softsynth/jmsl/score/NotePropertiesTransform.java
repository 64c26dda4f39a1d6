// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

/** Changes properties of one note; NotePropertiesTransformCommand applies it to each selected note. */
public abstract class NotePropertiesTransform {
    public abstract void operate(Note note);

    /** Sets a note flag that has no public setter (read by the painter and Note.getLevel). */
    protected static void setProperty(Note note, String key, Object value) {
        note.props.put(key, value);
    }
}
