package com.qualalor.max;

import com.cycling74.max.Atom;
import com.cycling74.max.Executable;
import com.cycling74.max.MaxObject;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.score.EditStateProvider;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.MusicCurveRenderer;
import com.softsynth.jmsl.score.MusicGlyphRendererProxyListener;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreLayoutListener;
import com.softsynth.jmsl.score.SelectionBufferListener;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.Track;
import com.softsynth.jmsl.score.justify.Justifier;
import com.softsynth.jmsl.score.transcribe.BeatDivisionScheme;
import com.softsynth.jmsl.score.transcribe.BeatDivisionSchemeList;
import com.softsynth.jmsl.score.transcribe.TranscriberListener;
import com.softsynth.jmsl.score.transforms.RestToggleTransform;
import com.softsynth.jmsl.score.transforms.StemInfoOverrideTransform;
import java.awt.geom.Point2D;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class MaxScore extends MaxObject implements Executable,
        SelectionBufferListener, ScoreLayoutListener, MusicGlyphRendererProxyListener, EditStateProvider,
        MusicCurveRenderer, TranscriberListener {

    static String a;
    private Score b;
    private double c = 0.0;
    private double d = 0.0;
    private RestToggleTransform f;
    private static int g;
    private boolean i = true;
    StemInfoOverrideTransform s = new StemInfoOverrideTransform(0);
    StemInfoOverrideTransform t = new StemInfoOverrideTransform(-1);
    private static String[] L;
    private static String[] V;

    public void getCurrentLocation() {
	if (b != null) {
	    int currentMeasureNumber = b.getCurrentMeasureNumber();
	    int currentStaffNumber = b.getCurrentStaffNumber();
	    outlet(1, new Atom[]{Atom.newAtom(V[193]),
		    Atom.newAtom(currentMeasureNumber),
		    Atom.newAtom(currentStaffNumber)});
	}
    }

    /**
     * After this the list stays empty until defaultSetup or an add call refills it.
     */
    public void clearBeatDivisionSchemeList() {
	BeatDivisionSchemeList.removeAllBeatDivisionSchemes();
    }

    public void beatDivisionSchemeListDefaultSetup() {
	BeatDivisionSchemeList.defaultSetup();
    }

    /**
     * Builds one scheme and appends it through static BeatDivisionSchemeList calls, so the list is
     * not tied to this object's score.
     */
    private void a(double timeSpan, int numberOfDivisions,
	    int minRequired, double minTimeSpan, boolean conformToBeat) {
	BeatDivisionScheme b = new BeatDivisionScheme();
	b.setTimeSpan(timeSpan);
	b.setMinTimeSpan(minTimeSpan);
	b.setMinRequired(minRequired);
	b.setNumberOfDivisions(numberOfDivisions);
	b.setConformToBeat(conformToBeat);
	BeatDivisionSchemeList.addBeatDivisionScheme(b);
    }

    public void addBinaryBeatDivisionScheme(double timeSpan,
	    int numberOfDivisions) {
	if (!f(numberOfDivisions))
	    throw new RuntimeException(
		    V[176] + numberOfDivisions);
	// A binary scheme needs no minimum count and conforms to the beat. Its minimum span is one
	// division, e.g. a time span of 1.0 split into 4 gives a minimum span of 0.25.
	a(timeSpan, numberOfDivisions,
		0, timeSpan / numberOfDivisions, true);
    }

    public void addTupletBeatDivisionScheme(double timeSpan,
	    int numberOfDivisions, int minRequired) {
	if (f(numberOfDivisions))
	    throw new RuntimeException(
		    V[312] + numberOfDivisions);
	// minRequired may equal numberOfDivisions; only a larger value throws.
	if (minRequired > numberOfDivisions)
	    throw new RuntimeException(
		    V[313] + minRequired + V[314]
			    + numberOfDivisions);
	// A tuplet scheme sets its minimum span to the whole time span and does not conform to the
	// beat, unlike the binary case.
	a(timeSpan, numberOfDivisions, minRequired, timeSpan, false);
    }

    /**
     * Only 2, 4, 8 and 16 count as binary divisions. addBinaryBeatDivisionScheme requires this to
     * be true and addTupletBeatDivisionScheme requires it to be false. So 3, 6 or 12 are
     * tuplet-only, and values such as 1 or 32 are refused as binary but accepted as tuplets.
     */
    private boolean f(int n) {
	return (n == 2 || n == 4 || n == 8 || n == 16);
    }

    /**
     * Listener callback that reports where a note was added. It uses outlet 3, while query replies
     * go out outlet 1.
     */
    public void noteAdded(Score sb, Note n) {
	int index = n.getNoteIndex();
	int measureIndex = n.getMeasureIndex();
	int staffIndex = n.getStaffIndex();
	int trackIndex = n.getTrack().getTrackIndex();

	outlet(3, new Atom[]{Atom.newAtom(V[233]),
		Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		Atom.newAtom(trackIndex), Atom.newAtom(index)});
    }

    /**
     * Required by TranscriberListener; carried-over shapes are ignored.
     */
    public void notifyCarriedOverMusicShape(Score score2, int measureNumber,
	    MusicShape ms) {
    }

    public void setCurrentMeasureStaffToSelectedMeasureStaff() {
	if (b != null) {
	    b.setCurrentMeasureNumber(b.getSelectedMeasure()
		    .getMeasureIndex());
	    b.setCurrentStaffNumber(b.getSelectedStaff()
		    .getStaffIndex());
	}
    }

    public void showInstruments(boolean showInstruments) {
	if (b != null) {
	    b.setInstrumentNamesVisible(showInstruments);
	    t();
	}
    }

    public void showSectionBrackets(boolean showSectionBrackets) {
	if (b != null) {
	    b.setSectionBracketsVisible(showSectionBrackets);
	    t();
	}
    }

    public void highlightSelectedStaff(boolean do_) {
	if (b != null) {
	    b.setHighlightSelectedStaff(do_);
	    t();
	}
    }

    public void showTimeSignatures(boolean visible) {
	if (b != null) {
	    b.setTimeSignaturesVisible(visible);
	    t();
	}
    }

    public void showKeySignatures(boolean visible) {
	if (b != null) {
	    b.setKeySignaturesVisible(visible);
	    t();
	}
    }

    public void showTempo(boolean visible) {
	if (b != null) {
	    b.setTempoVisible(visible);
	    t();
	}
    }

    public void setStaffSpacingAbove(int staffIndex, int spaceAbove) {
	if (b != null) {
	    // Spacing is written to the staff of measure 0 only, and getStaffSpacing reads it back
	    // from the same place.
	    Staff s = b.getMeasure(0).getStaff(staffIndex);
	    s.setSpaceAbove(spaceAbove);
	    t();
	}
    }

    public void setStaffSpacingBelow(int staffIndex, int spaceBelow) {
	if (b != null) {
	    Staff s = b.getMeasure(0).getStaff(staffIndex);
	    s.setSpaceBelow(spaceBelow);
	    t();
	}
    }

    public void getStaffSpacing(int staffIndex) {
	if (b != null) {
	    outlet(1, new Atom[]{Atom.newAtom(V[307]),
		    Atom.newAtom(staffIndex),
		    Atom.newAtom(b.getMeasure(0).getStaff(staffIndex)
			    .getSpaceAbove()),
		    Atom.newAtom(b.getMeasure(0).getStaff(staffIndex)
			    .getSpaceBelow())});
	}
    }

    /**
     * The width is marked as set by hand after it is stored.
     */
    public void setMeasureWidth(int measure, int width) {
	if (b != null) {
	    b.getMeasure(measure).setWidth(width);
	    b.getMeasure(measure).setWidthSetByHand(true);
	    t();
	}
    }

    public void setMeasureText(int measureNumber, String s) {
	// Measure numbers at or past the score size are ignored without a message.
	if (b != null && measureNumber < b.size()) {
	    b.getMeasure(measureNumber).setMeasureText(s);
	    t();
	}
    }

    public void setMeasureTextLocation(int measureNumber, int x, int y) {
	if (b != null && measureNumber < b.size()) {
	    b.getMeasure(measureNumber).setMeasureTextX(x);
	    b.getMeasure(measureNumber).setMeasureTextY(y);
	    t();
	}
    }

    public void getZoom() {
	if (b != null) {
	    a(1, V[58]
		    + b.getScoreLayoutManager().getZoom());
	}
    }


    public void getMeasureWidth(int measure) {
	if (b != null) {
	    a(1, V[42] + measure + " "
		    + b.getMeasure(measure).getWidth());
	}
    }

    public void realignMeasure(int i) {
	if (b != null) {
	    b.getMeasure(i).realign();
	    t();
	}
    }

    public void getScoreLeftMargin() {
	if (b != null) {
	    outlet(1, new Atom[]{Atom.newAtom(V[223]),
		    Atom.newAtom(b.getLeftMargin())});
	}
    }

    public void getScoreRightMargin() {
	if (b != null) {
	    outlet(1, new Atom[]{Atom.newAtom(V[0]),
		    Atom.newAtom(b.getRightMargin())});
	}
    }


    public void getScoreTopMargin() {
	if (b != null) {
	    outlet(1, new Atom[]{Atom.newAtom(V[76]),
		    Atom.newAtom(b.getTopMargin())});
	}
    }

    public void getScoreTopMarginOfFirstPage() {
	if (b != null) {
	    outlet(1,
		    new Atom[]{Atom.newAtom(V[45]),
			    Atom.newAtom(b.getTopMargin())});
	}
    }

    public void getScoreBottomMargin() {
	if (b != null) {
	    outlet(1, new Atom[]{Atom.newAtom(V[196]),
		    Atom.newAtom(b.getBottomMargin())});
	}
    }

    public void setScoreLeftMargin(double d) {
	if (b != null) {
	    b.setLeftMargin(d);
	    t();
	}
    }

    public void setScoreRightMargin(double d) {
	if (b != null) {
	    b.setRightMargin(d);
	    t();
	}
    }

    public void setScoreTopMargin(double d) {
	if (b != null) {
	    b.setTopMargin(d);
	    t();
	}
    }

    public void setScoreTopMarginOfFirstPage(double d) {
	if (b != null) {
	    b.setTopMarginOfFirstPage(d);
	    t();
	}
    }

    public void setScoreBottomMargin(double d) {
	if (b != null) {
	    b.setBottomMargin(d);
	    t();
	}
    }

    public void showStaffNumbers(boolean visible) {
	if (b != null) {
	    b.setStaffNumbersVisible(visible);
	    t();
	}
    }

    public void showMeasureNumbers(boolean visible) {
	if (b != null) {
	    b.setMeasureNumbersVisible(visible);
	    t();
	}
    }

    public void drawAllMeasureNumbers(boolean visible) {
	if (b != null) {
	    b.setDrawAllMeasureNumbers(visible);
	    t();
	}
    }

    public void showClefs(boolean visible) {
	if (b != null) {
	    b.setClefsVisible(visible);
	    t();
	}
    }

    public void showCourtesyClefs(boolean visible) {
	if (b != null) {
	    b.setDrawCourtesyClefs(visible);
	    t();
	}
    }

    /**
     * The argument count picks the target: four ints give a note anchor, two a staff anchor, one a
     * measure anchor. Any other count, or any non-int atom, only posts a message. All three
     * replies share the V[189] selector and differ in length.
     */
    public void getDrawingAnchor(Atom args[]) {
	if (b != null) {
	    if ((args.length == 4) && args[0].isInt() && args[1].isInt()
		    && args[2].isInt() && args[3].isInt()) {
		a(c(args[0]), c(args[1]),
			c(args[2]), c(args[3]));
	    } else if ((args.length == 2) && args[0].isInt() && args[1].isInt()) {
		b(c(args[0]), c(args[1]));
	    } else if ((args.length == 1) && args[0].isInt()) {
		g(c(args[0]));
	    } else {
		post(V[33]);
	    }
	}
    }

    /**
     * When the lookup fails it has already posted the reason, so nothing goes out the outlet.
     */
    private void a(int measureIndex, int staffIndex,
	    int trackIndex, int noteIndex) {
	Note n = b(measureIndex, staffIndex,
		trackIndex, noteIndex);
	if (n != null) {
	    Point2D drawingAnchor = n.getDrawingAnchor();
	    outlet(1, new Atom[]{Atom.newAtom(V[189]),
		    Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		    Atom.newAtom(trackIndex), Atom.newAtom(noteIndex),
		    Atom.newAtom(drawingAnchor.getX()),
		    Atom.newAtom(drawingAnchor.getY())});
	}
    }

    /**
     * Indexes at or past the end send nothing and post nothing.
     */
    private void b(int measureIndex, int staffIndex) {
	if ((b != null) && (measureIndex < b.size())
		&& (staffIndex < b.getNumStaves())) {
	    Point2D drawingAnchor = b.getMeasure(measureIndex)
		    .getStaff(staffIndex).getDrawingAnchor();
	    outlet(1, new Atom[]{Atom.newAtom(V[189]),
		    Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		    Atom.newAtom(drawingAnchor.getX()),
		    Atom.newAtom(drawingAnchor.getY())});
	}
    }

    private void g(int measureIndex) {
	if ((b != null) && (measureIndex < b.size())) {
	    Point2D drawingAnchor = b.getMeasure(measureIndex)
		    .getDrawingAnchor();
	    outlet(1, new Atom[]{Atom.newAtom(V[189]),
		    Atom.newAtom(measureIndex), Atom.newAtom(drawingAnchor.getX()),
		    Atom.newAtom(drawingAnchor.getY())});
	}
    }

    public void getDurationalSpacingBase() {
	outlet(1, new Atom[]{Atom.newAtom(V[181]),
		Atom.newAtom(Justifier.getDurationalSpacingBase())});
    }

    /**
     * Accepts 0.0 to 1.0 inclusive. Anything else prints to standard error and leaves the base
     * unchanged. The base is set through a static Justifier call, not on this score.
     */
    public void setDurationalSpacingBase(double v) {
	if ((v >= 0.0) && (v <= 1.0)) {
	    Justifier.setDurationalSpacingBase(v);
	} else {
	    System.err.println(V[86]);
	}
    }

    public void getNumMeasures() {
	if (b != null) {
	    outlet(1, new Atom[]{Atom.newAtom(V[97]),
		    Atom.newAtom(b.size())});
	}
    }

    public void getNumStaves() {
	if (b != null) {
	    outlet(1, new Atom[]{Atom.newAtom(V[234]),
		    Atom.newAtom(b.getNumStaves())});
	}
    }

    /**
     * The instrument count is the size of the score's orchestra.
     */
    public void getNumInstruments() {
	if (b != null) {
	    outlet(1, new Atom[]{Atom.newAtom(V[190]),
		    Atom.newAtom(b.getOrchestra().size())});
	}
    }

    public void getNumTracks(int measureIndex, int staffIndex) {
	if (b != null) {
	    Staff staff = b.getMeasure(measureIndex).getStaff(staffIndex);
	    outlet(1, new Atom[]{Atom.newAtom(V[12]),
		    Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		    Atom.newAtom(staff.size())});
	}
    }

    public void getNumNotes(int measureIndex, int staffIndex, int trackIndex) {
	if (b != null) {
	    Track track = b.getMeasure(measureIndex).getStaff(staffIndex)
		    .getTrack(trackIndex);
	    outlet(1, new Atom[]{Atom.newAtom(V[177]),
		    Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		    Atom.newAtom(trackIndex), Atom.newAtom(track.size())});
	}
    }

    public void getNumIntervals(int measureIndex, int staffIndex, int trackIndex, int noteIndex) {
	if (b != null) {
	    Note n = b.getMeasure(measureIndex).getStaff(staffIndex)
		    .getTrack(trackIndex).getNote(noteIndex);
	    outlet(1, new Atom[]{Atom.newAtom(V[80]),
		    Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		    Atom.newAtom(trackIndex), Atom.newAtom(noteIndex),
		    Atom.newAtom(n.getIntervals().size())});
	}
    }

    /**
     * Case-insensitive membership test against the names in L.
     */
    private boolean c(String propertyName) {
	boolean is = false;
	for (int i=0; i<L.length; i++) {
	    if (L[i].equalsIgnoreCase(propertyName)) {
		is = true;
		break;
	    }
	}
	return is;
    }

    public void getNoteProperty(String propertyName, int measureNumber,
	    int staffNumber, int trackNumber, int noteNumber,
	    int intervalNumber) {
	// Each nested level posts its own message when its index is at or past the end.
	if (b != null && measureNumber < b.size()
		&& staffNumber < b.getNumStaves()) {
	    Staff staff = b.getMeasure(measureNumber).getStaff(staffNumber);
	    if (trackNumber < staff.size()) {
		Track track = staff.getTrack(trackNumber);
		if (noteNumber < track.size()) {
		    Note note = track.getNote(noteNumber);
		    // -1 selects the main note. An interval number at or past the end also keeps the main
		    // note, without any message.
		    if (intervalNumber != -1
			    && intervalNumber < note.getIntervals().size()) {
			note = (Note) note.getIntervals()
				.elementAt(intervalNumber);
		    }
		    // Only the property matched by V[319] is filled in; every other recognized name is
		    // reported as -1.
		    double theProperty = -1;
		    if (c(propertyName)) {
			if (propertyName
				.equalsIgnoreCase(V[319])) {
			    theProperty = note.getLevel();
			}
			outlet(1, new Atom[]{
				Atom.newAtom(V[318]),
				Atom.newAtom(propertyName),
				Atom.newAtom(measureNumber),
				Atom.newAtom(staffNumber),
				Atom.newAtom(trackNumber),
				Atom.newAtom(noteNumber),
				Atom.newAtom(intervalNumber),
				Atom.newAtom(theProperty) });
		    } else {
			// Lists every accepted name, separated by V[35], so the posted message shows what
			// would have matched.
			StringBuffer propertyNamesBuffer = new StringBuffer();
			for (int i=0; i<L.length; i++) {
			    if (i>0)
				propertyNamesBuffer.append(V[35]);
			    propertyNamesBuffer.append(L[i]);
			}
			post(V[324]
				+ propertyName + V[320]
				+ propertyNamesBuffer.toString());
		    }
		} else
		    post(V[323]);
	    } else
		post(V[322]);
	} else
	    post(V[321]);
    }

    public void getNoteLevel() {
	if (b != null) {
	    // Sends one reply per selected note, in selection-buffer order. An empty selection only
	    // posts V[100].
	    if (!b.getSelectionBuffer().isEmpty()) {
		Note n;
		for (Enumeration e = b.getSelectionBuffer().elements(); e
			.hasMoreElements();) {
		    n = (Note) e.nextElement();
		    int level = n.getLevel();
		    outlet(1, new Atom[]{Atom.newAtom(V[172]),
			    Atom.newAtom(level)});
		}
	    } else {
		post(V[100]);
	    }
	}
    }

    public void getNoteAnchor() {
	if (b != null) {
	    Point2D drawingAnchor;
	    int measureIndex;
	    int staffIndex;
	    int trackIndex;
	    int noteIndex;
	    int intervalIndex; // -1 if not an interval
	    Note n;
	    if (!b.getSelectionBuffer().isEmpty()) {
		for (Enumeration e = b.getSelectionBuffer().elements(); e
			.hasMoreElements();) {
		    n = (Note) e.nextElement();
		    drawingAnchor = n.getDrawingAnchor();
		    measureIndex = n.getMeasureIndex();
		    staffIndex = n.getStaffIndex();
		    trackIndex = n.getTrack().getTrackIndex();
		    noteIndex = n.getNoteIndex();
		    intervalIndex = -1;
		    if (n.isInterval()) {
			// The interval index is this note's position in its handle's interval vector.
			intervalIndex = n.getHandle().getIntervals().indexOf(n);
		    }
		    outlet(1, new Atom[]{Atom.newAtom(V[194]),
			    Atom.newAtom(drawingAnchor.getX()),
			    Atom.newAtom(drawingAnchor.getY()),
			    Atom.newAtom(measureIndex),
			    Atom.newAtom(staffIndex), Atom.newAtom(trackIndex),
			    Atom.newAtom(noteIndex),
			    Atom.newAtom(intervalIndex)});
		}
	    } else {
		post(V[100]);
	    }
	}
    }

    public void getNotePosition() {
	if (b != null) {
	    int measureIndex;
	    int staffIndex;
	    int trackIndex;
	    int noteIndex;
	    Note n;
	    if (!b.getSelectionBuffer().isEmpty()) {
		for (Enumeration e = b.getSelectionBuffer().elements(); e
			.hasMoreElements();) {
		    n = (Note) e.nextElement();
		    noteIndex = n.getNoteIndex();
		    measureIndex = n.getMeasureIndex();
		    staffIndex = n.getStaffIndex();
		    trackIndex = n.getTrack().getTrackIndex();
		    outlet(1, new Atom[]{Atom.newAtom(V[296]),
			    Atom.newAtom(measureIndex),
			    Atom.newAtom(staffIndex),
			    Atom.newAtom(trackIndex), Atom.newAtom(noteIndex)});
		}
	    } else {
		post(V[100]);
	    }
	}
    }

    public void getSelectedNoteInfo() {
	if (b != null) {
	    ByteArrayOutputStream o = new ByteArrayOutputStream();
	    PrintWriter writer = new PrintWriter(o);
	    // Opening and closing markers bracket the XML of every selected note. An empty selection
	    // still sends both markers with nothing between. If writing fails, the closing marker is
	    // never sent.
	    a(1, V[95]);
	    try {
		for (Enumeration e = b.getSelectionBuffer().elements(); e
			.hasMoreElements();) {
		    ((Note) e.nextElement()).writeXML(writer);
		}
		// Closing the PrintWriter flushes its buffer into o, so this must happen before o is
		// handed on.
		writer.close();
		a(o);
		a(1, V[96]);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Same bracketing as getSelectedNoteInfo, but with the V[354]/V[355] markers and a single
     * note. A failure is posted as well as printed.
     */
    private void d(Note n) {
	try {
	    ByteArrayOutputStream o = new ByteArrayOutputStream();
	    PrintWriter writer = new PrintWriter(o);
	    a(1, V[354]);
	    n.writeXML(writer, false);
	    writer.close();
	    a(o);
	    a(1, V[355]);
	} catch (IOException e) {
	    post(V[353] + e);
	    e.printStackTrace();
	}
    }

  /**
   * Walks measure, staff, track and note in that order, posting which level failed and returning
   * null. Only the note index is compared against a size; for measure, staff and track a null from
   * the getter is the only check here.
   */
  private Note b(int measureIndex, int staffIndex,
    int trackIndex, int noteIndex)
  {
    Note n = null;
    if (b != null)
    {
      Measure m = b.getMeasure(measureIndex);
      if (m != null)
      {
        Staff s = m.getStaff(staffIndex);
        if (s != null)
        {
          Track t = s.getTrack(trackIndex);
          if (t != null)
          {
            if (t.size() > noteIndex)
            {
              n = t.getNote(noteIndex);
              return n;
            }
            else post(V[232] + noteIndex);
          }
          else post(V[229] + trackIndex);
        }
        else post(V[230] + staffIndex);
      }
      else post(V[231] + measureIndex);
    }
    return n;
  }

  /** Dump all information for the note specified by the given index.
   *
   * @param measureIndex
   *            measure number of the note to get info
   * @param staffIndex
   *            staff number of the note to get info
   * @param trackIndex
   *            track number of the note to get info
   * @param noteIndex
   *            note number of the note to get info */
  public void getNoteInfo(int measureIndex, int staffIndex,
    int trackIndex, int noteIndex)
  {
    Note n = b(measureIndex, staffIndex,
      trackIndex, noteIndex);
    if (n != null) d(n);
  }

  /** Report whether the note specified by the given index is a chord or not.
   *
   * @param measureIndex
   *            measure number of the note to get info
   * @param staffIndex
   *            staff number of the note to get info
   * @param trackIndex
   *            track number of the note to get info
   * @param noteIndex
   *            note number of the note to get info */
  public void isChord(int measureIndex, int staffIndex,
    int trackIndex, int noteIndex)
  {
    Note n = b(measureIndex, staffIndex,
      trackIndex, noteIndex);
    if (n != null)
    {
      // A non-chord reports V[40] with 0 intervals; a chord reports V[38] with its interval count.
      String type = V[40];
      int numberOfIntervals = 0;
      if (n.isChord())
      {
        type = V[38];
        numberOfIntervals = n.getIntervals().size();
      }
      outlet(1, new Atom[]{Atom.newAtom(V[39]),
        Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
        Atom.newAtom(trackIndex), Atom.newAtom(noteIndex),
        Atom.newAtom(type),
        Atom.newAtom(numberOfIntervals) });
    }
  }

  /** Dump all information for the interval specified by the given index and
   * interval.
   *
   * @param measureIndex
   *            measure number of the note to get info
   * @param staffIndex
   *            staff number of the note to get info
   * @param trackIndex
   *            track number of the note to get info
   * @param noteIndex
   *            note number of the note to get info
   * @param intervalIndex
   *            index of the interval */
  public void getIntervalInfo(int measureIndex, int staffIndex,
    int trackIndex, int noteIndex, int intervalIndex)
  {
    Note n = b(measureIndex, staffIndex,
      trackIndex, noteIndex);
    if (n != null)
    {
      // Only chords have intervals to index; anything else posts V[166].
      if (n.isChord())
      {
        Vector intervals = n.getIntervals();
        if (intervalIndex < intervals.size())
        {
          n = (Note) intervals.elementAt(intervalIndex);
          // A null entry in the interval vector posts V[167] instead of dumping.
          if (n != null)
          {
            d(n);
          }
          else post(V[167]);
        }
        else post(V[168] + intervalIndex);
      }
      else post(V[166]);
    }
  }
}
