package com.qualalor.max;

import com.cycling74.max.Atom;
import com.cycling74.max.Executable;
import com.cycling74.max.MaxObject;
import com.softsynth.jmsl.score.DeleteCommand;
import com.softsynth.jmsl.score.EditStateProvider;
import com.softsynth.jmsl.score.MusicCurveRenderer;
import com.softsynth.jmsl.score.MusicGlyphRendererProxyListener;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.NotePropertiesTransformCommand;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreLayoutListener;
import com.softsynth.jmsl.score.SelectionBufferListener;
import com.softsynth.jmsl.score.transcribe.TranscriberListener;
import com.softsynth.jmsl.score.transforms.AutoBeamTransform;
import com.softsynth.jmsl.score.transforms.BeamTransform;
import com.softsynth.jmsl.score.transforms.CrescTransform;
import com.softsynth.jmsl.score.transforms.DurationTransform;
import com.softsynth.jmsl.score.transforms.GlissTransform;
import com.softsynth.jmsl.score.transforms.LyricLevelTransform;
import com.softsynth.jmsl.score.transforms.NoteHeadTransform;
import com.softsynth.jmsl.score.transforms.NoteVisibleTransform;
import com.softsynth.jmsl.score.transforms.NoteheadVisibleTransform;
import com.softsynth.jmsl.score.transforms.OctavaTransform;
import com.softsynth.jmsl.score.transforms.RestToggleTransform;
import com.softsynth.jmsl.score.transforms.SlurTransform;
import com.softsynth.jmsl.score.transforms.StemInfoOverrideTransform;
import com.softsynth.jmsl.score.transforms.StemVisibilityTransform;
import com.softsynth.jmsl.score.transforms.TranspositionTransform;
import com.softsynth.jmsl.score.transforms.TupletTransform;
import java.awt.Color;
import java.util.Enumeration;

public class MaxScore extends MaxObject implements TranscriberListener, EditStateProvider, MusicGlyphRendererProxyListener, MusicCurveRenderer, ScoreLayoutListener, SelectionBufferListener, Executable {
	static String a;
	private Score b;
	private double c = 0.0;
	private RestToggleTransform f;
	private boolean i = true;

	// stem direction overrides
	StemInfoOverrideTransform q = new StemInfoOverrideTransform(1);
	StemInfoOverrideTransform r = new StemInfoOverrideTransform(2);
	StemInfoOverrideTransform s = new StemInfoOverrideTransform(0);
	StemInfoOverrideTransform t = new StemInfoOverrideTransform(-1);

	private static String[] V;

	/**
	 * This applies to every selected note, rests included. With no score or an empty selection it
	 * only posts V[2].
	 */
	public void setAltEnharmonicSpelling(boolean state) {
		if (b != null && !(b.getSelectionBuffer().isEmpty())) {
			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setAltEnharmonicSpelling(state);
			}
			t();
		} else {
			post(V[2]);
		}
	}

	// a string argument names the mark, otherwise the mark is given as a number
	public void setMark(Atom[] args) {
		// A string first atom is looked up by name. Otherwise the second atom is read, so a
		// numeric call needs at least two atoms or the array access throws. A second atom that is
		// not an int makes the call do nothing.
		if (args[0].isString()) {
			b(args[0].getString());
			return;
		}
		if (args[1].isInt()) {
			int argH = c(args[0]);
			c(argH);
		}
	}
	
	// add a mark to all the notes in selection
	private void c(int mark) {
		if (b != null && !(b.getSelectionBuffer().isEmpty())) {
			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				// Rests are skipped, so only sounding notes receive the mark.
				if (!note.isRest()) note.addMark(mark);
			}
			t();
		} else post(V[2]);
	}

	// map a mark name to its mark number and add it to all the notes in selection
	private void b(String name) {
		if (b != null && !(b.getSelectionBuffer().isEmpty())) {
			int i = 0;
			// Matching ignores case and the first equal name wins. Mark numbers do not follow the
			// order of the checks: for example, V[151] maps to 8 after 15 has already been
			// assigned.
			if (name.equalsIgnoreCase(V[163])) {
				i = 0;
			} else if (name.equalsIgnoreCase(V[143])) {
				i = 1;
			} else if (name.equalsIgnoreCase(V[146])) {
				i = 2;
			} else if (name.equalsIgnoreCase(V[156])) {
				i = 3;
			} else if (name.equalsIgnoreCase(V[159])) {
				i = 4;
			} else if (name.equalsIgnoreCase(V[153])) {
				i = 5;
			} else if (name.equalsIgnoreCase(V[155])) {
				i = 6;
			} else if (name.equalsIgnoreCase(V[154])) {
				i = 7;
			} else if (name.equalsIgnoreCase(V[150])) {
				i = 9;
			} else if (name.equalsIgnoreCase(V[161])) {
				i = 10;
			} else if (name.equalsIgnoreCase(V[149])) {
				i = 11;
			} else if (name.equalsIgnoreCase(V[160])) {
				i = 12;
			} else if (name.equalsIgnoreCase(V[152])) {
				i = 13;
			} else if (name.equalsIgnoreCase(V[145])) {
				i = 14;
			} else if (name.equalsIgnoreCase(V[147])) {
				i = 15;
			} else if (name.equalsIgnoreCase(V[151])) {
				i = 8;
			} else if (name.equalsIgnoreCase(V[157])) {
				i = 19;
			} else if (name.equalsIgnoreCase(V[144])) {
				i = 16;
			} else if (name.equalsIgnoreCase(V[148])) {
				i = 17;
			} else if (name.equalsIgnoreCase(V[158])) {
				i = 18;
			} else if (name.equalsIgnoreCase(V[157])) {
				i = 19;
			} else {
				post(V[162] + name);
			}

			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.addMark(i);
			}
			t();
		} else post(V[2]);
	}


	// set dynamic for selected notes
	public void setDynamic(String  name) {
		if (b != null && !(b.getSelectionBuffer().isEmpty())) {
			int i = 0;
			// Matching ignores case, and the dynamic codes run from 0 to 8. Every selected note,
			// rests included, gets the same code.
			if (name.equalsIgnoreCase(V[218])) {
				i = 0;
			} else if (name.equalsIgnoreCase(V[222])) {
				i = 1;
			} else if (name.equalsIgnoreCase(V[219])) {
				i = 2;
			} else if (name.equalsIgnoreCase(V[214])) {
				i = 3;
			} else if (name.equalsIgnoreCase(V[221])) {
				i = 4;
			} else if (name.equalsIgnoreCase(V[220])) {
				i = 5;
			} else if (name.equalsIgnoreCase(V[216])) {
				i = 6;
			} else if (name.equalsIgnoreCase(V[213])) {
				i = 7;
			} else if (name.equalsIgnoreCase(V[215])) {
				i = 8;
			} else {
				post(V[217] + name);
			}

			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setDynamic(i);
			}
			t();
		} else post(V[2]);
	}

	public void setPitch(float pitch) {
		// After its pitch data changes, each note is passed to NoteFactory.update before the next
		// one is handled.
		if (b != null && !(b.getSelectionBuffer().isEmpty())) {
			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setPitchData(pitch);
				NoteFactory.update(note);
			}
			t();
		} else post(V[2]);
	}

	public void setDuration(float dur) {
		// After its duration data changes, each note is passed to NoteFactory.update.
		if (b != null && !(b.getSelectionBuffer().isEmpty())) {
			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setDurationData(dur);
				NoteFactory.update(note);
			}
			t();
		} else post(V[2]);
	}

	public void setAmplitude(float amp) {
		if (b != null && !(b.getSelectionBuffer().isEmpty())) {
			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setVelData(amp);
			}
		} else post(V[2]);
	}

	public void setHold(float amt) {
		if (b != null && !(b.getSelectionBuffer().isEmpty())) {
			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setHoldData( amt);
			}
		} else post(V[2]);
	}

	// set the color of ALL notes in the selection buffer
	public void setSelectionBufferNoteColor(int red, int green, int blue) {
		// There is no empty-selection check and no message; the score is rendered directly. Color
		// throws IllegalArgumentException for a component outside 0 to 255.
		if (b != null) {
			Color color = new Color(red, green, blue);
			b.getSelectionBuffer().setColorOfSelectedNotes(color);
			b.render();
		}
	}
	
	// set to colored notehead
	public void setNoteheadColor(int red, int green, int blue) {
		// Each component must be in 0 to 255 or the Color constructor throws. Rests are skipped.
		if (b != null && !(b.getSelectionBuffer().isEmpty())) {
			Color color = new Color(red, green, blue);

			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				if (!note.isRest()) note.setNoteheadColor(color);
			}
			t();
		} else post(V[2]);
	}


	public void delete() {
		if (b != null) {
			// The delete goes through the edit manager as a score command, and only then is the
			// score rendered.
			DeleteCommand delCommand = new DeleteCommand();
			delCommand.setScore(b);
			b.getEditManager().executeScoreCommand(delCommand);
			b.render();
		}
	}

	public void copy() {
		if (b != null) {
			b.getEditManager().copy();
		}
	}

	public void copyToAux1() {
		if (b != null) {
			// The auxiliary copy buffers are static fields of Score, so they are shared rather
			// than belonging to this object.
			b.getEditManager().copy(Score.auxCopyBuffer1);
		}
	}

	public void copyToAux2() {
		if (b != null) {
			b.getEditManager().copy(Score.auxCopyBuffer2);
		}
	}

	public void cut() {
		if (b != null) {
			b.getEditManager().cut();
		}
	}

	public void paste() {
		if (b != null) {
			b.getEditManager().paste();
		}
	}

	public void freeflowPaste() {
		if (b != null) {
			b.getEditManager().freeflowPaste();
		}
	}

	// add a grace note to each note
	// in the selection buffer
	public void addGraceNote(double pitch, double rTime, double holdFactor, double velFactor, boolean slur,
			boolean upStem, boolean beam, boolean accent, boolean custom, int acctype) {

		// A null score is ignored silently, while an empty selection posts V[7] rather than V[2].
		// Rests get no grace note.
		if (b!= null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}

			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				if (!note.isRest()) note.addGraceNote(pitch,
						rTime,
						holdFactor,
						velFactor, 
						slur, 
						upStem,
						beam,
						accent, 
						custom,
						acctype);
			}
			t();
		}
	}

	public void removeGraceNotes() {
		if (b!= null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			Enumeration e = b.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.removeAllGraceNotes();
			}
			t();
		}
	}

	public void noteStemVisibilityTransform(boolean state) {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			NotePropertiesTransform trans = new StemVisibilityTransform(state);
			a(trans);
		}
	}

	public void noteheadVisibilityTransform(boolean state) {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			NotePropertiesTransform trans = new NoteheadVisibleTransform(state);

			a(trans);
		}
	}

	public void GlissandoTransform()  {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			NotePropertiesTransform trans = new GlissTransform();
			a(trans);
		}
	}

	public void lyricLevelTransform() {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			NotePropertiesTransform trans = new LyricLevelTransform();
			a(trans);
		}
	}

	public void beamTransform() {
		// This message is posted before any check, even when there is no score.
		this.post(V[205]);
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			NotePropertiesTransform trans = new BeamTransform();
			a(trans);
		}
	}

	public void restToggleTransform() {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			a(f);
		}
	}

	public void autoBeamTransform() {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			NotePropertiesTransform trans = new AutoBeamTransform();
			a(trans);
		}
	}

	public void ottavaAltaTransform() {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			boolean alta = true;
			NotePropertiesTransform trans = new OctavaTransform(alta);
			a(trans);
		}
	}

	public void ottavaBassaTransform() {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			boolean alta = false;
			NotePropertiesTransform trans = new OctavaTransform(alta);
			a(trans);
		}
	}

	public void slurTransform() {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			NotePropertiesTransform trans = new SlurTransform();
			a(trans);
		}
	}

	public void crescTransform() {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			boolean cresc = true;
			NotePropertiesTransform trans = new CrescTransform(cresc);
			a(trans);
		}	
	}

	public void decrescTransform() {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			boolean cresc = false;
			NotePropertiesTransform trans = new CrescTransform(cresc);
			a(trans);
		}
	}

	/**
	 * The names are checked in order: V[62] maps to the override built with 2, V[61] to 1 and
	 * V[60] to 0. Any other string, including an unknown one, gets the override built with -1, and
	 * no message is posted.
	 */
	public void overrideStemDirection(String  direction) {
		if (b != null && !(b.getSelectionBuffer().isEmpty())) {
			if (direction.equalsIgnoreCase(V[62])) {
				a(r);
			} else {
				if (direction.equalsIgnoreCase(V[61])) {
					a(q);
				} else {
					if (direction.equalsIgnoreCase(V[60])) {
						a(s);
					} else {
						a(t);
					}
				}
			}
		} else {
			post(V[2]);
		}
	}

	public void setNoteVisible(boolean state) {
		if (b != null) {
			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return;
			}
			NotePropertiesTransform trans = new NoteVisibleTransform(state);
			a(trans);
		}
	}

	public void noteheadTransform(String  name)  {
		if (b != null) {
			NoteHeadTransform trans = null;

			// The name is matched before the selection is checked, so an unknown name is reported
			// even when nothing is selected. The first four names pass two notehead codes, and the
			// last two pass one.
			if (name.equalsIgnoreCase(V[129])) {	
				trans = new NoteHeadTransform(0, 1);
			} else if (name.equalsIgnoreCase(V[128])) {
				trans = new NoteHeadTransform(2, 3);
			} else if (name.equalsIgnoreCase(V[127])) {
				trans = new NoteHeadTransform(6, 5);
			} else if (name.equalsIgnoreCase(V[122])) {
				trans = new NoteHeadTransform(8, 7);
			} else if (name.equalsIgnoreCase(V[124])) {
				trans = new NoteHeadTransform(10, 9);
			} else if (name.equalsIgnoreCase(V[123])) {
				trans = new NoteHeadTransform(4);
			} else if (name.equalsIgnoreCase(V[125])) {
				trans = new NoteHeadTransform(12);

			} else if (trans == null) {	// if the notehead name is not recognized
				post(V[126] + name);
				return;
			}

			if (b.getSelectionBuffer().isEmpty()) {
				post(V[7]);
				return; // don't execute if there are no notes to operate on
			}
			a(trans);
			t();
		}
	}


	public void durationTransform(String  type) {
		if (b != null) {
			DurationTransform trans = null;
			int trip = -1;
			if (type.equalsIgnoreCase(V[238])) {
				trip = 0;
			} else if (type.equalsIgnoreCase(V[243])) {
				trip = 1;
			} else if (type.equalsIgnoreCase(V[237])) {
				trip = 2;
			} else if (type.equalsIgnoreCase(V[240])) {
				trip = 3;
			} else if (type.equalsIgnoreCase(V[239])) {
				trip = 4;
			} else if (type.equalsIgnoreCase(V[236])) {
				trip = 5;
			} else if (type.equalsIgnoreCase(V[241])) {
				trip = 6;
			} else if (type.equalsIgnoreCase(V[242])) {
				trip = 7;
			} else if (type.equalsIgnoreCase(V[235])) {
				trip = 8;
			}
			// A trip value of -1 means no type name matched. Valid types map to codes 0 to 8. The
			// selection is not checked here, unlike most transforms.
			if (trip != -1) {
				trans = new DurationTransform(trip);
				a(trans);
			} else {
				post(V[244] +type);
			}
		}
	}

	public void transpositionTransform(double val) {
		// No selection check is made here, so an empty selection still runs the command.
		if (b != null) {
			a(new TranspositionTransform(val));
		}
	}

	public void tupletTransform(int val) {
		// No selection check is made here, so an empty selection still runs the command.
		if (b != null) {
			a(new TupletTransform(val));
		}
	}

	// the method used for transforms
	private void a(NotePropertiesTransform trans) {
	
		NotePropertiesTransformCommand command = new NotePropertiesTransformCommand(trans);
		command.setScore(b);
		b.getEditManager().executeScoreCommand(command);
		t();
	}

	// the following send drawing commands to the render buffer
	public void setColor(int red, int green, int blue) {
		String command = V[91];
		atomsToRenderBuffer(new Atom[]{Atom.newAtom(command), Atom.newAtom(red), Atom.newAtom(green), Atom.newAtom(blue)});
	}

	/**
	 * Paint and XOR mode share command V[83] and differ only in the mode atom that follows.
	 */
	public void setPaintMode() {
		String command = V[83];
		atomsToRenderBuffer(new Atom[]{Atom.newAtom(command), Atom.newAtom(V[192])});
	}

	public void setXORMode() {
		String command = V[83];
		atomsToRenderBuffer(new Atom[]{Atom.newAtom(command), Atom.newAtom(V[82])});
	}

	/**
	 * This sends the two coordinate pairs in the order x1, y1, x2, y2 after the command string.
	 */
	void a(double x1, double y1, double x2, double y2) {
		String command = V[56];
		atomsToRenderBuffer(new Atom[]{Atom.newAtom(command), Atom.newAtom(x1), Atom.newAtom(y1), Atom.newAtom(x2),
				Atom.newAtom(y2)});
	}
}
