package com.qualalor.max;

import com.cycling74.max.Atom;
import com.cycling74.max.Executable;
import com.cycling74.max.MaxObject;
import com.softsynth.jmsl.DimensionNameSpace;
import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.EditManager;
import com.softsynth.jmsl.score.EditStateProvider;
import com.softsynth.jmsl.score.MusicCurveRenderer;
import com.softsynth.jmsl.score.MusicGlyphRendererProxyListener;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreLayoutListener;
import com.softsynth.jmsl.score.SelectionBufferListener;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.Track;
import com.softsynth.jmsl.score.transcribe.TranscriberListener;
import com.softsynth.jmsl.score.transforms.StemInfoOverrideTransform;
import com.softsynth.jmsl.score.util.AutoBeamer;
import java.util.Enumeration;
import java.util.Vector;

/**
 * MaxScore, a Max object wrapping a JMSL score.
 *
 */
public class MaxScore extends MaxObject implements TranscriberListener,
		EditStateProvider, MusicGlyphRendererProxyListener, MusicCurveRenderer,
		ScoreLayoutListener, SelectionBufferListener, Executable {
	static String a;
	private Score b;
	private double c = 0.0;
	
	StemInfoOverrideTransform t = new StemInfoOverrideTransform(-1);
	private static String[] V;




	public void addNote(float pitch, float dur, float amp, float voice) {
		if (b != null) {
			Staff staff =  b.getMeasure(b.getCurrentMeasureNumber()).getStaff(b.getCurrentStaffNumber());
			
			// use instrument dimension namespace if available
			Instrument inst = staff.getInstrument();
			Note note;
			if(inst != null) {// create note and fill it with relevant data
				DimensionNameSpace nmspc;
				nmspc = inst.getDimensionNameSpace();
				double [] data = MusicShape.getDefaultArray(nmspc);
				a(pitch, dur, amp, voice, data);
				note = b.addNote(nmspc, data);
			}
			else {
				note = b.addNote(pitch, dur, amp, voice);
			}
			// select only this note
			a(note);
			// Auto-beaming runs on the new note's track, after it has been selected.
			if (EditManager.getAutoBeam()) {
				Track track = note.getTrack();
				AutoBeamer ab = new AutoBeamer(track);
				ab.autobeam();
			}
			t();
		}
	}
	

	public void setNoteDimension(Atom[] args) {
		// Exactly two atoms are expected: a dimension marker, then a value.
		if(args.length != 2) {
			post(V[327]);
			return;
		}
		Atom Amarker = args[0];
		Atom Aval = args[1];
		// A string marker sets a named dimension and an int marker sets a slot index. Any other
		// combination is ignored silently.
		if(Amarker.isString() && a(Aval)) {
			String marker = Amarker.getString();
			float val = b(Aval);
			a(marker, val);
		}
		else if (Amarker.isInt() && a(Aval)) {
			int index = c(Amarker);
			float val = b(Aval);
			a(index, val);
		}
	}

	/** Set the data value at the given index on all selected notes. */
	private void a(int index, float val) {
		post(V[24]+ index + V[11] + val);
		if (b != null) {
			if(!b.getSelectionBuffer().isEmpty()) {
				Enumeration e = b.getSelectionBuffer().elements();
				while (e.hasMoreElements()) {
					Note note = (Note) e.nextElement();
					Instrument inst = note.getTrack().getStaff().getInstrument();
					// Selected notes on staves without an instrument are skipped with a message.
					// The others are still updated.
					if(inst != null) {
						DimensionNameSpace nmspc = inst.getDimensionNameSpace();
						double [] data = note.getData();
						// Only the upper bound is tested, so index must not be negative.
						if (index < data.length) {
							data[index] = val;
						}
						else post(V[25]+ index + V[23]);
					}
					else	post(V[8]);
				}
			}
		}
	}

	/** Set the data value of the named dimension on all selected notes. */
	private void a(String marker, float val) {
		post(V[10]+ marker + V[11] + val);
		if (b != null) {
			if(!b.getSelectionBuffer().isEmpty()) {
				Enumeration e = b.getSelectionBuffer().elements();
				while (e.hasMoreElements()) {
					Note note = (Note) e.nextElement();
					Instrument inst = note.getTrack().getStaff().getInstrument();
					if(inst != null) {
						DimensionNameSpace nmspc = inst.getDimensionNameSpace();
						int dim = nmspc.getDimension(marker);
						// -1 means the marker is not in this note's instrument namespace. That
						// note is left unchanged, a message is posted, and the loop goes on with
						// the rest.
						if (dim != -1) {
							note.getData()[dim] = val;
						}
						else post(V[9]+ marker);
					}
					else post(V[8]);
				}
			}
		}
	}


	/** insert a new note into the score. */
	public void insertNote(int measureNum, int staffNum, int trackNum, int index, float pitch, float dur, float amp, float voice) {
		if (b != null) {
			// The glyph is built from the truncated pitch, while data[0] below receives the pitch
			// as given.
			Note note = NoteFactory.makeNote(NoteFactory.truncPrecision(pitch));
			// create a (default) data object
			double [] data;
			// use instrument dimension namespace if available
			Instrument inst = b.getMeasure(b.getCurrentMeasureNumber()).getStaff(b.getCurrentStaffNumber()).getInstrument();
			if(inst != null) {
				data = MusicShape.getDefaultArray(inst.getDimensionNameSpace());
			}
			else {
				// Without an instrument, exactly four slots are made, which is what a(pitch, dur,
				// amp, voice, data) fills.
				data = new double[4];
			}
			a(pitch, dur, amp, voice, data);
			note.setData(data);
			// measureNum, staffNum and trackNum must name an existing track. None of them is
			// checked for null here.
			Track track = b.getMeasure(measureNum).getStaff(staffNum).getTrack(trackNum);
			track.insertNote(note, index);
			// select only this note
			a(note);
			// Only the track that received the note is beamed again.
			if (EditManager.getAutoBeam()) {
					AutoBeamer ab = new AutoBeamer(track);
					ab.autobeam();
				}
			t();
		}
	}



	/**  Make the given note the only selected note. */
	private void a(Note note) {
    	// Afterwards the buffer holds exactly this one note.
    	note.setSelected(true);
		b.getSelectionBuffer().deselectAndClear();
		b.getSelectionBuffer().addElement(note);
	}
	
	/**  Add the given note to the current selection. */
	private void b(Note note) {
    	note.setSelected(true);
		b.getSelectionBuffer().addElement(note);
	}


	public void setText(String text, int textOffsetX, int textOffsetY) {
		if (b != null) {
			if(!b.getSelectionBuffer().isEmpty()) {
				Enumeration e = b.getSelectionBuffer().elements();
				while(e.hasMoreElements()) {
					Note note = (Note) e.nextElement();
					note.setText(text);
					note.setTextOffsetX(textOffsetX);
					note.setTextOffsetY(textOffsetY);
				}
				// t() runs only when some note was changed. An empty selection posts a message
				// instead.
				t();
    			return;
			}
			post(V[100]);
			}
	}

	public void setTextOffset(int textOffsetX, int textOffsetY) {
		if (b != null) {
			if(!b.getSelectionBuffer().isEmpty()) {
				Enumeration e = b.getSelectionBuffer().elements();
				while(e.hasMoreElements()) {
					Note note = (Note) e.nextElement();
					note.setTextOffsetX(textOffsetX);
					note.setTextOffsetY(textOffsetY);
				}
				t();
    			return;
			}
			post(V[100]);
			}
	}
	
	

	/** Copy pitch, duration, amplitude and voice into the first four data slots. */
	private void a(float pitch, float dur, float amp, float voice, double[] data) {
		// data must hold at least four values. A shorter array throws
		// ArrayIndexOutOfBoundsException.
		data[0] = pitch;data[1] = dur;data[2] = amp;data[3] = voice;
	}


	
	public void selectNote(int measureNum, int staffNum, int trackNum, int index) {
    	Staff staff;Track track;Note note;
    	if (b != null) {
    		if (b.getMeasure(measureNum) != null){
    			staff = b.getMeasure(measureNum).getStaff(staffNum);
    			if (staff != null){
    				track = staff.getTrack(trackNum);
    				if (track != null){
    					note = track.getNote(index);
    					if (note != null){
    						a(note);
    						t();
    					}
    				}
    			}
    		}
    	}
    }
	
	public void addNoteToSelection(int measureNum, int staffNum, int trackNum, int index) {
		Staff staff;Track track;Note note;
		if (b != null) {
			if (b.getMeasure(measureNum) != null){
				staff = b.getMeasure(measureNum).getStaff(staffNum);
				if (staff != null){
					track = staff.getTrack(trackNum);
					if (track != null){
						note = track.getNote(index);
						if (note != null){
							b(note);
				        	t();
						}
					}
				}
			}
		}
    }
	
	public void addIntervalToSelection(int measureNum, int staffNum, int trackNum, int index, int intervalIndex) {
		Staff staff;Track track;Note note;
		if (b != null) {
			if (b.getMeasure(measureNum) != null){
				staff = b.getMeasure(measureNum).getStaff(staffNum);
				if (staff != null){
					track = staff.getTrack(trackNum);
					if (track != null){
						note = track.getNote(index);
						if (note != null){
							// Only chord notes with more than intervalIndex intervals are handled.
							// Otherwise nothing changes.
							if (note.isChord() && note.getIntervals().size() > intervalIndex) {
								note = (Note) note.getIntervals().elementAt(intervalIndex);
								b(note);
					        	t();
							}
						}
					}
				}
			}
		}
    }
	
	
	
	public void selectPreviousNote() {
		Note note1;
		note1=null;
		if (b == null) {
			post(V[100]);
			return;
		}
		if(b.getSelectionBuffer().isEmpty()) {
			post(V[100]);
			return;
		}
		else 		note1 = (Note) b.getSelectionBuffer().elementAt(0);

		Note note2 = note1.prevNote();
		// Past the first note, only a message is posted and the selection is kept.
		if(note2 == null)
				post(V[297]);
		else {
			a(note2);
			t();
		}
	}

/**  Select the next note shifting the current selection. */
	public void selectNextNote() {
		Note note1;
		note1=null;
		if (b == null) {
			post(V[100]);
			return;
		}
		if(b.getSelectionBuffer().isEmpty()) {
			post(V[100]);
			return;
		}
		else 		note1 = (Note) b.getSelectionBuffer().elementAt(0);

		Note note2 = note1.nextNote();
		// Past the last note, only a message is posted and the selection is kept.
		if(note2 == null) {
			post(V[99]);
		}
		else {
			a(note2);
			t();
		}
	}


/**  Select the next interval in a chord. */

	public void selectNextInterval() {
		if (b == null) {
			post(V[100]);
			return;
		}
		if(b.getSelectionBuffer().isEmpty()) {
			post(V[100]);
			return;
		}
		Note note1 = (Note) b.getSelectionBuffer().elementAt(0);
		if (note1.isChord()) {
			// A selected chord note moves to its first interval.
			a((Note) note1.getIntervals().elementAt(0));
			t();
		}
		else if (note1.isInterval()) {
			int myi = c(note1);
			// On the last interval, a message is posted and the selection stays where it is.
			if (myi == note1.getHandle().getIntervals().size() -1 ) {
					post(V[305]);
				}
			else { // select the interval
				a((Note) note1.getHandle().getIntervals().elementAt(myi+1));
				t();
			}
		}
		else post(V[180]);
	}


/**  Select the previous interval in a chord.  Will select the chord note
if already on the bottom interval.
*/

	public void selectPreviousInterval() {
		if (b == null) {
			post(V[100]);
			return;
		}
		if(b.getSelectionBuffer().isEmpty()) {
			post(V[100]);
			return;
		}
		Note note1 = (Note) b.getSelectionBuffer().elementAt(0);
		Note prevnote = null;
		if (note1.isChord()) {
			post(V[179]);
		}
		else if (note1.isInterval()) {
			int myi = c(note1);
			// From the first interval, the selection goes back to the chord note itself.
			if (myi == 0) {
				prevnote = note1.getHandle();
			}
			else {
				prevnote = (Note) note1.getHandle().getIntervals().elementAt(myi-1);
			}
		}
		else post(V[180]);
		if (prevnote != null) {
			a(prevnote);
			t();
		}
		}



	public void select(int mm1, int ss1, int tt1, int n1,
					   int mm2, int ss2, int tt2, int n2,
					   boolean timespans) {
		// Both end notes must resolve. If either is null, nothing happens.
		Note note1 = b(mm1, ss1, tt1, n1);
		if (note1 != null) {
			Note note2 = b(mm2, ss2, tt2, n2);
			if (note2 != null) {
				b.getEditManager().selectExtendedRange(note1, note2, timespans);
				t();
			}
		}
    }



	/** Position of an interval among its chord's intervals. */
	private int c(Note n) {
		// This is the index within the handle's interval list, or -1 if n is not found there.
		return n.getHandle().getIntervals().indexOf(n);
	}

	/** deselect currently selected object.*/
	 public void clearSelection() {
		if(b != null) {
			b.getSelectionBuffer().deselectAndClear();
			t();
		}
	 }

	/** Select all notes.*/
	 public void selectAll() {
		if(b != null) {
			b.getEditManager().selectAll();
			t();
		}
	 }

	 /** select all notes in the measure.*/
	 public void selectAllNotesInMeasure(int mm) {
		if(b != null) {
			// One measure is passed as the pair (mm, mm+1), and all staves and tracks as (0,
			// count). For example, measure 3 gives (3, 4).
			b.getEditManager().selectAllNotesInRange(mm, mm+1, 0, b.getNumStaves(), 0, b.getNumTracksPerStaff());
			t();
		}
	 }

	 public void selectAllNotesInStaff(int stf) {
			if(b != null) {
				b.getEditManager().selectStaff(stf);
				t();
			}
		 }

	 /** select all notes in the measure in the staff.*/
	 public void selectAllNotesInMeasureStaff(int mm, int stf) {
		if(b != null) {
			b.getEditManager().selectAllNotesInRange(mm, mm+1, stf, stf+1, 0, b.getNumTracksPerStaff());
			t();
		}
	 }

	 /** select all notes in the track  measure in the staff.*/
		 public void selectAllNotesInMeasureStaffTrack(int mm, int stf, int trk) {
			if(b != null) {
				b.getEditManager().selectAllNotesInRange(mm, mm+1, stf, stf+1, trk, trk+1);
				t();
			}
		 }


	 /*
	  * Accepts 6 or 8 integer arguments; anything else is ignored.
	  */
	 public void selectAllNotesInRange(Atom[] args) {
		 boolean ok = true;
		 // Every atom must be an int, or nothing is selected.
		 for (int i=0; i < args.length; i++) {
			 if (! args[i].isInt()) {
				 ok = false;
				 break;
			 }
		 }
		// Six values are the measure, staff and track bounds. Eight values add two note indices.
		if(args.length == 6
			&& ok) {
			a(args[0].toInt(), args[1].toInt(), args[2].toInt()
					,args[3].toInt(), args[4].toInt(), args[5].toInt());
		}
		if(args.length == 8
				&& ok ) {
				a(args[0].toInt(), args[1].toInt(), args[2].toInt()
						,args[3].toInt(), args[4].toInt(), args[5].toInt(), args[6].toInt(), args[7].toInt());
			}
		 return;
		 }

	 /** select all notes in the range.*/
	 private void a(int mm1, int mm2, int stf1, int stf2, int trk1, int trk2) {
	 	// Both note indices are passed as -1 when the caller gives none.
	 	a(mm1, mm2,  stf1,  stf2,  trk1, trk2,-1,-1);
	}
	 
	 /** select all notes in the range.*/
		 private void a(int mm1, int mm2, int stf1, int stf2, int trk1, int trk2, int ind1, int ind2) {
			if(b != null) {
				System.out.println(V[174] + ind1 + V[173] + ind2);
				b.getEditManager().selectAllNotesInRange( mm1,mm2,stf1, stf2, trk1, trk2,ind1,ind2);
				t();
			}
		 }
	 

	/**  Add an interval.  */
		public void addInterval(float ival) {
		if(b != null) {
			if(b.getSelectionBuffer().isEmpty()) {
				post(V[100]);
				return;
			}
				// New intervals are collected first, so the selection buffer is not changed while
				// it is being enumerated.
				Vector v = new Vector();
				Enumeration e = b.getSelectionBuffer().elements();
				while(e.hasMoreElements()) {
					Note note = (Note) e.nextElement();
					if(!note.isRest()) {
						// A selected interval adds the new interval to its chord note (its
						// handle), so the interval is measured from the chord note rather than
						// from the interval.
						if(note.isInterval()){
							Note note1 = note.getHandle().addInterval(ival);
							v.addElement(note1);
						}
						else {
							note = note.addInterval(ival);
							v.addElement(note);
						}
					}
				}
				// The original notes are dropped from the selection and the added intervals become
				// the new selection. Rests add nothing, so a selection of only rests ends up
				// empty.
				b.getSelectionBuffer().deselectAndClear();
				e = v.elements();
				while(e.hasMoreElements()) {
					b((Note)e.nextElement());
				}
				t();
				return;
			
		}
		post(V[100]);
			}

	public void setBeamedOut(boolean beamedOut) {
		if(b != null) {
			if(b.getSelectionBuffer().isEmpty()) {
				post(V[20]);
				return;
			}
			Enumeration e = b.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setBeamedOut(beamedOut);
			}
			t();
			return;
		}
		post(V[20]);
	}

	public void setPrevBeamedOut( boolean beamedOut) {
		if(b != null) {
			if(b.getSelectionBuffer().isEmpty()) {
				post(V[20]);
				return;
			}
			Enumeration e = b.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				// The note before each selected note is changed, not the selected note itself.
				Note pnote = note.prevNote();
				if (pnote != null) pnote.setBeamedOut(beamedOut);
			}
			t();
			return;
		}
		post(V[20]);
	}

	public void setTiedOut(boolean tiedOut) {
		if(b != null) {
			if(b.getSelectionBuffer().isEmpty()) {
				post(V[2]);
				return;
			}
			Enumeration e = b.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				// Rests are skipped. Any selected notes that are not rests still get the tie.
				if(!note.isRest()) note.setTiedOut(tiedOut);
			}
			t();
			return;
		}
		post(V[2]);
			}
/** Set glissando out on the selected non-rest notes. */
public void setGlissOut( boolean  glissOut) {
	if(b != null) {
		if(b.getSelectionBuffer().isEmpty()) {
			post(V[2]);
			return;
		}
		Enumeration e = b.getSelectionBuffer().elements();
		while(e.hasMoreElements()) {
			Note note = (Note) e.nextElement();
			// Rests are skipped, as with ties.
			if(!note.isRest()) note.setGlissOut(glissOut);
		}
		t();
		return;
	}
	post(V[2]);
		}

/** Set the number of dots (modulo 3) on the selected notes and recompute their durations.
 *
 * @param numDots
 */
public void setNumDots( int  numDots) {
	// Java's % keeps the sign, so 4 becomes 1 and 5 becomes 2, but -1 stays -1. Only 0, 1 and 2
	// come out for non-negative input.
	int ndots = numDots % 3;
	if(b != null) {
		if(b.getSelectionBuffer().isEmpty()) {
			post(V[2]);
			return;
		}
		Enumeration e = b.getSelectionBuffer().elements();
		while(e.hasMoreElements()) {
			Note note = (Note) e.nextElement();
			note.setNumDots(ndots);
			// This must run after setNumDots, because it reads getNumDots() to rebuild the
			// duration data from the note value, tuplet and dots.
			NoteFactory.calcAndSetDurationData(note, note.getNoteDur(), note.getTuplet(), note.getNumDots());
		} 
		t();
		return;
	}
	post(V[2]);
		}

	public void setSlurredOut(boolean slurredOut) {
		if(b != null) {
			if(b.getSelectionBuffer().isEmpty()) {
				post(V[2]);
				return;
			}
			Enumeration e = b.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setSlurredOut(slurredOut);
			}
			t();
			return;
		}
		post(V[2]);
			}

	public void setCrescOut(boolean crescOut) {
		if(b != null) {
			if(b.getSelectionBuffer().isEmpty()) {
				post(V[2]);
				return;
			}
			Enumeration e = b.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setCrescOut(crescOut);
			}
			t();
			return;
		}
		post(V[2]);
			}

	public void setDecrescOut(boolean decrescOut) {
		if(b != null) {
			if(b.getSelectionBuffer().isEmpty()) {
				post(V[2]);
				return;
			}
			Enumeration e = b.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setDecrescOut(decrescOut);
			}
			t();
			return;
		}
		post(V[2]);
			}

	public void set8va(boolean _8va) {
		if(b != null) {
			if(b.getSelectionBuffer().isEmpty()) {
				post(V[2]);
				return;
			}
			Enumeration e = b.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.set8va(_8va);
			}
			t();
			return;
		}
		post(V[2]);
			}

	public void set8vb(boolean _8vb) {
		if(b != null) {
			if(b.getSelectionBuffer().isEmpty()) {
				post(V[2]);
				return;
			}
			Enumeration e = b.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.set8vb(_8vb);
			}
			t();
			return;
		}
		post(V[2]);
			}

	public void set8vbOut(boolean _8vb) {
		System.out.println(V[78]);
    	// This is the same as set8vb, with only a console line printed first.
    	set8vb(_8vb);
			}

	
	  public void setAccPref(String accPref) {
		  if(b != null) {
			  if(b.getSelectionBuffer().isEmpty()) {
				  post(V[2]);
				  return;
			  }
			  Enumeration e = b.getSelectionBuffer().elements();
			  Note note;
			  while(e.hasMoreElements()) {
				  note = (Note) e.nextElement();
				  // Matching ignores case. An unrecognised value leaves every note unchanged, but
				  // t() is still called.
				  if(accPref.equalsIgnoreCase(V[187])) {
					  note.setAccPref(1);
				  }
				  else if(accPref.equalsIgnoreCase(V[188])) {
					  note.setAccPref(0);
				  }
			  }
			  t();
			  return;
		  }
		  post(V[2]);
	  }
	  
	  public void setAccidentalVisibilityPolicy(String accidentalVisibilityPolicy) {
		  if(b != null) {
			  if(b.getSelectionBuffer().isEmpty()) {
				  post(V[2]);
				  return;
			  }
			  Enumeration e = b.getSelectionBuffer().elements();
			  Note note;
			  while(e.hasMoreElements()) {
				  note = (Note) e.nextElement();
				  // Values other than the three recognised ones leave the policy unchanged.
				  if(accidentalVisibilityPolicy.equalsIgnoreCase(V[66])) {
					  note.setAccidentalVisibilityPolicy(Note.ACCIDENTAL_SHOW_ALWAYS);
				  }
				  else if(accidentalVisibilityPolicy.equalsIgnoreCase(V[68])) {
					  note.setAccidentalVisibilityPolicy(Note.ACCIDENTAL_SHOW_NEVER);
				  }
				  else if(accidentalVisibilityPolicy.equalsIgnoreCase(V[67])) {
					  note.setAccidentalVisibilityPolicy(Note.ACCIDENTAL_SHOW_NORMAL);
				  }
			  }
			  t();
			  return;
		  }
		  post(V[2]);
	  }

	
}
