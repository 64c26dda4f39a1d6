package com.qualalor.max;

import com.cycling74.max.Atom;
import com.cycling74.max.Executable;
import com.cycling74.max.MaxObject;
import com.cycling74.max.MaxQelem;
import com.softsynth.jmsl.DimensionNameSpace;
import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.score.Clef;
import com.softsynth.jmsl.score.DeleteStaffCommand;
import com.softsynth.jmsl.score.EditManager;
import com.softsynth.jmsl.score.EditStateProvider;
import com.softsynth.jmsl.score.InsertStaffCommand;
import com.softsynth.jmsl.score.KeySignature;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.MusicCurveRenderer;
import com.softsynth.jmsl.score.MusicGlyphRendererProxyListener;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.Orchestra;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreLayoutListener;
import com.softsynth.jmsl.score.ScorePrinter;
import com.softsynth.jmsl.score.ScoreXMLLoader;
import com.softsynth.jmsl.score.SelectionBufferListener;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.midi.WriteScoreMidiFile;
import com.softsynth.jmsl.score.transcribe.TranscribeMidiFile;
import com.softsynth.jmsl.score.transcribe.TranscriberListener;
import com.softsynth.jmsl.score.transforms.RestToggleTransform;
import com.softsynth.jmsl.score.transforms.StemInfoOverrideTransform;
import com.softsynth.jmsl.score.util.HyperTimePlayback;
import com.softsynth.jmsl.score.util.LilyPondWriter;
import com.softsynth.jmsl.score.util.MusicXMLWriter;
import com.softsynth.jmsl.util.FilenameTool;
import com.softsynth.jmsl.util.TimeSignature;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class MaxScore extends MaxObject implements TranscriberListener,
        EditStateProvider, MusicGlyphRendererProxyListener,
        MusicCurveRenderer, ScoreLayoutListener, SelectionBufferListener, Executable {

    static String a;
    private Score b;
    private Orchestra e;
    private RestToggleTransform f;
    private static int g;
    private boolean h = true;
    private boolean i = true;
    private boolean m = true;
    private boolean o = false;
    private MaxQelem p;

    StemInfoOverrideTransform t = new StemInfoOverrideTransform(-1);

    private static String[] V;

    /**
     * Resizes the score canvas and layout.
     */
    public void setScoreSize( int x, int y ) {
        // Does nothing until a score exists. The canvas size is set first. The layout manager's
        // width and height must be set before calcDrawableDimensions. Both sizes go out before
        // notifyReady.
        if ( b != null ) {
            MaxScoreCanvas mpc = (MaxScoreCanvas) b.getScoreCanvas();
            mpc.setCanvasSize( x, y );
            b.setScoreCanvas( mpc );
            b.setLayoutWidth( x );
            b.setLayoutHeight( y );
            b.getScoreLayoutManager().setWidth( x );
            b.getScoreLayoutManager().setHeight( y );
            b.getScoreLayoutManager().calcDrawableDimensions();
            b.ownCanvas();
            outlet(0, new Atom[]{Atom.newAtom(V[52]), Atom.newAtom(x)});
            outlet(0, new Atom[]{Atom.newAtom(V[54]), Atom.newAtom(y)});
            mpc.notifyReady();
            t();
        }
    }

    /**
     * Report the instrument information.
     */
    public void dumpInstrumentInfo(int index) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        a(1, V[114]);
        // With no score or no orchestra only one message is written. An index with no instrument
        // reports that index instead.
        if (b != null && b.getOrchestra() != null) {
            Instrument instrument = b.getOrchestra().getInstrument(index);
            if (instrument != null) {
                pw.println(V[116] + instrument.getName());
                pw.println(V[117] + index);
                pw.println(V[110] + instrument.getMusicDevice().getClass());
                pw.println(V[108] + instrument.getMixerClassName());
                pw.println(V[111] + instrument.getClass());
                DimensionNameSpace dns = instrument.getDimensionNameSpace();
                // One tab-separated line per dimension: index, name, default, low limit, high
                // limit.
                for (int i = 0; i < dns.dimension(); i++) {
                    pw.println(i + "\t" + dns.getDimensionName(i) + "\t" + dns.getDefault(i) + "\t"
                            + dns.getLowLimit(i) + "\t" + dns.getHighLimit(i));
                }
            } else {
                pw.println(V[115] + index + V[112]);
            }
        } else {
            pw.println(V[109]);
        }
        // Closing flushes the writer's buffered text into baos, so baos must not be passed on
        // before this.
        pw.close();
        a(baos);
        a(1, V[113]);
    }

    /**
     * Play the score at hyper speed with start and stop playables attached.
     */
    public void sequenceDump() {
        // Both playables are added to the score collection before playback starts. Each call adds
        // another pair, and nothing in this method removes them.
        if (b != null) {
            e sp = new e(this);
            f stopPlayableStep1 = new f(this, sp);
            HyperTimePlayback htp = new HyperTimePlayback();
            b.getScoreCollection().addStartPlayable(sp);
            b.getScoreCollection().addStopPlayable(stopPlayableStep1);
            htp.setScore(b);
            htp.playScoreAtHyperSpeed();

        }
    }

    public void dumpScoreAttributes() {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        try {
            a(1, V[87]);
            Score.writeXMLPreamble(pw);
            b.writeXMLScoreAttributes(pw);
            b.writeXMLScoreAnnotation(pw);
            b.writeXMLOrchestra(pw);
            b.writeXMLStaffSpacing(pw);
            b.writeXMLPatchLurkers(pw);
            b.writeXMLScoreSections(pw);
            b.writeXMLScoreUserBeans(pw);
            b.writeXMLScoreTagEnd(pw);
            Score.writeXMLWrapup(pw);
            pw.close();
            a(baos);
            a(1, V[88]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void dumpScore() {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        try {
            a(1, V[358]);
            b.writeXML(pw);
            pw.close();
            a(baos);
            a(1, V[357]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void dumpScore(int startIndex, int numMeasures) {
        if (b != null) {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(baos);
            a(1, V[183] + startIndex + " " + numMeasures);
            // Indices at or past the end are reported and skipped, and the end marker is still
            // sent. With 10 measures, start 8 and count 4, measures 8 and 9 are written and 10 and
            // 11 are reported.
            for (int i = 0; i < numMeasures; i++) {
                int measureIndex = startIndex + i;
                if (measureIndex < b.size()) {
                    Measure m = b.getMeasure(measureIndex);
                    try {
                        m.writeXML(pw);
                    } catch (IOException e) {
                        post(V[186] + e);
                    }
                } else {
                    post(V[185] + measureIndex);
                }
            }
            pw.close();
            a(baos);
            a(1, V[184] + startIndex + " " + numMeasures);
        }
    }

    /**
     * Resolve file name against a default directory if no parent path is supplied.
     *
     * @param pathname values coming from external sources
     * @return File to read or write.
     */
    private File a(String pathname) {
        File file = new File(pathname);
        // Only a bare name with no parent directory is placed in the directory from the system
        // property. "song.xml" becomes that directory plus "song.xml", but "scores/song.xml" stays
        // relative to the working directory.
        if (file.getParentFile() == null) {
            File dir = new File(System.getProperty(V[331]));
            file = new File(dir, pathname);
        }
        return file;
    }

    /**
     * Resolve file name against a default directory if no parent path is supplied.
     *
     * @param pathname  values coming from external sources
     * @param extension File extension to append if missing
     * @return File to read or write.
     */
    private File a(String pathname, String extension) {
        // If no extension append it.
        pathname = FilenameTool.appendIfNeeded(pathname, extension);
        // Is there a parent? The path may be empty, relative, or absolute.
        File file = a( pathname);
        return file;
    }

    /**
     * Save score as XML file.
     */
    public void saveScore(String fileName) {
        File file = a(fileName, V[121]);
        try {
            PrintWriter pw = new PrintWriter(file, V[120]);
            b.writeXML(pw);
            pw.close();
            post(V[119] + file.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a score from an XML file so it can be viewed and rendered.
     *
     * @param fileName path of the score file, resolved like other file names.
     */
    public void loadScore(String fileName) {
        String filePath = a(fileName).getAbsolutePath();
        try {
            post(V[55] + filePath);
            ScoreXMLLoader scoreLoader = new ScoreXMLLoader();
            MaxScoreCanvas msc = new MaxScoreCanvas();
            msc.setMaxScore(this);
            // The loader needs a canvas before the score exists, so a 640x480 canvas is built
            // first and resized to the loaded layout below.
            msc.build(640, 480);
            scoreLoader.setMaxScoreCanvas(msc);
            // From here on b holds the new score, even if a later step throws.
            b = scoreLoader.loadXML(filePath);
            b.getEditManager().setEditStateProvider(this);
            msc.setCanvasSize(b.getLayoutWidth(), b.getLayoutHeight());
            outlet(0, new Atom[]{Atom.newAtom(V[52]), Atom.newAtom(b.getLayoutWidth())});
            outlet(0, new Atom[]{Atom.newAtom(V[54]), Atom.newAtom(b.getLayoutHeight())});
            msc.notifyReady();
            // The orchestra step runs first: it guarantees the score has an orchestra and gives
            // its MaxScoreInstruments a back-reference before the user beans are bound.
            p();
            o();
            i();
            b.addScoreLayoutListener( this);
            b.getEditManager().addSelectionBufferListener( this );
            h();
            t();
            // The undo snapshot is taken only after loading and wiring are complete, so it holds
            // the loaded state.
            b.saveToUndoStack();
            outlet( 1, new Atom[] { Atom.newAtom( V[51]), Atom.newAtom( b.getName()) });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            post(V[53] + e);
            e.printStackTrace();
        }
    }

    private void o() {
        // Only beans that implement MaxScoreRenderedMessageListener get a reference to this
        // object; other beans are left alone.
        for (int i = 0; i < b.getUserBeans().size(); i++) {
            Object o = b.getUserBeans().elementAt(i);
            if ( o instanceof MaxScoreRenderedMessageListener) {
                ((MaxScoreRenderedMessageListener) o).setMaxScore( this );
            }
        }
    }

    private void p() {
        this.e = b.getOrchestra();
        if (e != null) {
            for (int i = 0; i < e.size(); i++) {
                Instrument in = e.getInstrument(i);
                if ( in instanceof MaxScoreInstrument) {
                    ((MaxScoreInstrument) in).setMaxScore( this );
                }
            }
            post(V[351] + e.size());
        } else {
            // A score without an orchestra gets an empty one attached, so e and the score's
            // orchestra are never null after this. The post then reports size 0.
            e = new Orchestra();
            b.setOrchestra(e);
            post(V[352] + e.size());
        }
    }

    public void writeMIDIFile(String fileName) {
        // m is cleared for the length of the MIDI write. It is restored only when the write
        // throws; on success this method leaves it false.
        m = false;
        String filePath = a(fileName).getAbsolutePath();
        try {
            post(V[98] + filePath);
            g midiStopPlayable = new g(this);
            b.getScoreCollection().addStopPlayable(midiStopPlayable);
            WriteScoreMidiFile wsmf = new WriteScoreMidiFile();
            wsmf.setScore(b);
            wsmf.write(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            m = true;
        }
    }

    public void transcribeMIDIFile(String fileName) {
        String filePath = a(fileName).getAbsolutePath();
        try {
            post(V[6] + filePath);
            MaxScoreCanvas msc = new MaxScoreCanvas();
            TranscribeMidiFile com = new TranscribeMidiFile(filePath);
            com.setScoreCanvas(msc);
            b = com.transcribe();
            msc.setMaxScore(this);
            // The canvas is first built at the transcribed layout size. The setScoreSize call at
            // the end then fixes it at 1024x800.
            msc.build(b.getLayoutWidth(), b.getLayoutHeight());
            b.getEditManager().setEditStateProvider(this);
            a( b.getNumStaves() );
            msc.setCanvasSize(b.getLayoutWidth(), b.getLayoutHeight());
            msc.notifyReady();
            t();
            b.saveToUndoStack();
            // Reports the number of measures in the transcribed score.
            outlet(1, new Atom[]{Atom.newAtom(V[5]), Atom.newAtom(b.size())});
            // The final canvas and layout are always 1024x800, whatever size the transcription
            // produced.
            setScoreSize(1024, 800);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void saveMusicXML(String fileName) {
        if (b != null) {
            File file = a(fileName, V[121]);
            try {
                PrintWriter pw = new PrintWriter(new BufferedOutputStream(new FileOutputStream(file)));
                MusicXMLWriter mxmlw = new MusicXMLWriter(b, pw);
                mxmlw.write();
                pw.close();
                post(V[333] + file.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            post(V[104]);
        }
    }

    public void saveLilyPond(String fileName) {
        if (b != null) {
            File file = a(fileName, V[102]);
            // Extract title.
            String name = file.getName();
            // The title is the text before the first dot, so "my.song.ly" gives "my".
            if (name.indexOf(".") != -1) {
                name = name.substring(0, name.indexOf("."));
            }
            // The parent is never null here, because a bare name was already placed under the
            // default directory.
            String outputDir = file.getParentFile().getAbsolutePath();
            System.out.println( V[106] + name + V[101] + outputDir );
            try {
                LilyPondWriter lpw = new LilyPondWriter(b, file);
                lpw.write();
                post(V[107] + file.getAbsolutePath());
                String message = "";
                if (lpw.durationErrorsInScore()) {
                    message = V[105];
                }
                if (lpw.unbalancedRepeatsErrorsInScore()) {
                    message += V[103];
                }
                // Both checks can add to the message. It is posted once, and only when at least
                // one check reported a problem.
                if (message.length() > 0) {
                    post(message);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            post(V[104]);
        }
    }

    public void saveToUndoStack() {
        if ( b != null ) {
            b.saveToUndoStack();
        }
    }

    public void setUndoStackEnabled( boolean enable ) {
        if ( b != null ) {
            b.setUndoStackEnabled( enable );
        }
    }

    public void print() {
        String os = System.getProperty(V[202]);
        // Printing runs only when the OS name does not contain the V[203] text; otherwise the OS
        // name is posted and nothing prints.
        if (os.indexOf(V[203]) == -1) {
            ScorePrinter printer = new ScorePrinter();
            printer.handlePrint(b);
        } else {
            post(V[204] + os);
        }
    }

    public void deleteMeasure(int measure) {
        post(V[356] + measure);
        if (b != null) {
            // The edit manager works on the current selection, so the given measure is selected
            // first. The no-argument form uses whatever is already selected.
            b.setSelectedMeasure(b.getMeasure(measure));
            b.getEditManager().deleteMeasure();
            t();
        }
    }

    public void deleteMeasure() {
        post(V[317]);
        if (b != null) {
            b.getEditManager().deleteMeasure();
            t();
        }
    }

    public void insertMeasure(int measure) {
        post(V[41] + measure);
        if (b != null) {
            b.setSelectedMeasure(b.getMeasure(measure));
            b.getEditManager().insertMeasure();
            t();
        }
    }

    public void insertMeasure() {
        post(V[292]);
        if (b != null) {
            b.getEditManager().insertMeasure();
            t();
        }
    }

    public void addMeasure(int beats, int beatType) {
        post(V[195] + beats + "/" + beatType);
        if (b != null) {
            b.addMeasure(beats, beatType);
            t();
        }
    }

    public void setTimeSignature(int measure, int beatsPerMeasure, int unitsPerBeat) {
        if (b != null) {
            b.getMeasure(measure).setTimeSig(beatsPerMeasure, unitsPerBeat);
            t();
        }
    }

    public void setTempo(int measure, int bpm) {
        if (b != null) {
            b.getMeasure(measure).setTempo(bpm);
            t();
        }
    }

    public void setSingleBar(int measure) {
        if (b != null) {
            b.getMeasure(measure).setSingleBar();
            t();
        }
    }

    public void setBarNone(int measure) {
        if (b != null) {
            b.getMeasure(measure).setBarNone(true);
            t();
        }
    }

    public void setDoubleBar(int measure) {
        if (b != null) {
            b.getMeasure(measure).setDoubleBar(true);
            t();
        }
    }

    public void setPeriodDoubleBar(int measure) {
        if (b != null) {
            b.getMeasure(measure).setPeriodDoubleBar(true);
            t();
        }
    }

    public void setRepeatStart(int measure, boolean active) {
        if (b != null) {
            b.getMeasure(measure).setRepeatStart(active);
            t();
        }
    }

    public void setRepeatEnd(int measure, boolean active) {
        if (b != null) {
            b.getMeasure(measure).setRepeatEnd(active);
            t();
        }
    }

    public void setNumRepeats(int measure, int repeats) {
        if (b != null) {
            // The measure stores one less than the count given here, so 2 repeats is stored as 1
            // and 1 repeat as 0.
            b.getMeasure(measure).setNumRepeats(repeats - 1);
            t();
        }
    }

    public void getTimeSignature(int mi) {
        // Both bounds are checked, and an out-of-range index produces no output at all. The same
        // holds for the other measure getters below.
        if (b != null && mi >= 0 && mi < b.size()) {
            TimeSignature ts = b.getMeasure(mi).getTimeSig();
            int num = ts.getNumerator();
            int den = ts.getDenominator();
            outlet(1, new Atom[]{Atom.newAtom(V[1]), Atom.newAtom(mi), Atom.newAtom(num), Atom.newAtom(den)});
        }
    }

    public void getLeftMargin(int mi) {
        if (b != null && mi >= 0 && mi < b.size()) {
            double margin = b.getMeasure(mi).getLeftMargin();
            outlet(1, new Atom[]{Atom.newAtom(V[64]), Atom.newAtom(mi), Atom.newAtom(margin)});
        }
    }

    public void getNoteAreaWidth(int mi) {
        if (b != null && mi >= 0 && mi < b.size()) {
            double width = b.getMeasure(mi).getNoteAreaWidth();
            outlet(1, new Atom[]{Atom.newAtom(V[77]), Atom.newAtom(mi), Atom.newAtom(width)});
        }
    }

    public void setExtendedStaffLinesAbove(int measureNum, int staffNum, int numLines) {
        // An index at or past the measure count or staff count is ignored without any message.
        if (b != null && measureNum < b.size() && staffNum < b.getNumStaves()) {
            b.getMeasure(measureNum).getStaff(staffNum).setExtendedLinesAbove(numLines);
            t();
        }
    }

    public void setExtendedStaffLinesBelow(int measureNum, int staffNum, int numLines) {
        if (b != null && measureNum < b.size() && staffNum < b.getNumStaves()) {
            b.getMeasure(measureNum).getStaff(staffNum).setExtendedLinesBelow(numLines);
            t();
        }
    }

    public void setStaffLineVisible(int lineNum, int staffNum, boolean visible) {
        if (b != null) {
            b.setStaffLineVisible(lineNum, staffNum, visible);
            t();
        }
    }

    public void setLedgerLinesVisible(int staffNum, boolean visible) {
        if (b != null) {
            b.setLedgerLinesVisible(staffNum, visible);
            t();
        }
    }

    public void setTitleVisible( boolean v ) {
        if ( b != null ) {
            b.setTitleVisible( v );
            t();
        }
    }

    public void setSelectedStaff(int measure, int staff) {
        // The selected measure is taken from the staff itself, so the measure and staff selections
        // always agree.
        if (b != null && measure < b.size() && staff < b.getNumStaves()) {
            Staff s = b.getMeasure(measure).getStaff(staff);
            b.setSelectedStaff(s);
            b.setSelectedMeasure(s.getMeasure());
        } else {
            if (b == null) {
                post(V[228]);
            } else {
                // The message gives the requested measure and staff along with the current measure
                // and staff counts.
                post(V[226] + measure + V[227] + staff + V[225] + b.size() + V[224] + b.getNumStaves());
            }
        }
    }

    public void setStaffInsertionIndex(int index) {
        if (b != null) {
            b.getEditManager().setStaffInsertionIndex(index);
        }
    }

    public void deleteStaff(int index) {
        if (b != null) {
            DeleteStaffCommand dsc = new DeleteStaffCommand(b, index);
            b.getEditManager().executeScoreCommand(dsc);
            t();
        }
    }

    public void deleteStaff() {
        if (b != null) {
            b.getEditManager().deleteStaff();
            t();
        }
    }

    public void insertStaff(int index) {
        if (b != null) {
            InsertStaffCommand isc = new InsertStaffCommand(b, index);
            b.getEditManager().executeScoreCommand(isc);
            t();
        }
    }

    public void insertStaff() {
        if (b != null) {
            b.getEditManager().insertNewStaff();
            t();
        }
    }

    public void setClef(int measure, int staff, String string) {
        if (b != null) {
            Clef clef = null;
            // Clef names are matched ignoring case. An unknown name is posted, and the staff is
            // left unchanged with no redraw.
            if (string.equalsIgnoreCase(V[345])) {
                clef = Clef.TREBLE_CLEF;
            } else if (string.equalsIgnoreCase(V[347])) {
                clef = Clef.ALTO_CLEF;
            } else if (string.equalsIgnoreCase(V[350])) {
                clef = Clef.TENOR_CLEF;
            } else if (string.equalsIgnoreCase(V[348])) {
                clef = Clef.BASS_CLEF;
            } else if (string.equalsIgnoreCase(V[346])) {
                clef = Clef.PERCUSSION_CLEF;
            } else {
                post(V[349] + string);
            }
            if (clef != null) {
                b.getMeasure(measure).getStaff(staff).setClef(clef);
                t();
            }
        }
    }

    public void setKeySignature(int measure, int staff, int numAlts, String keyType) {
        if (b != null) {
            Staff s = b.getMeasure(measure).getStaff(staff);
            KeySignature ks = new KeySignature();
            boolean err = false;
            // Only the two V[197] and V[198] names are accepted, mapping to type 0 and type 1. Any
            // other name is posted, and the staff keeps its key signature. numAlts is passed
            // through unchecked.
            if (keyType.equalsIgnoreCase(V[197])) {
                ks.setKeySignatureType(0);
            } else if (keyType.equalsIgnoreCase(V[198])) {
                ks.setKeySignatureType(1);
            } else {
                err = true;
                post(V[199] + keyType + V[200]);
            }

            if (!err) {
                ks.setNumAccidentals(numAlts);
                s.setKeySignature(ks);
                t();
            }
        }
    }

    /**
     * This is a static setting on EditManager, so it applies even when no score is loaded and is
     * not tied to this score.
     */
    public void setAutoBeam(boolean autoBeaming) {
        EditManager.setAutoBeam(autoBeaming);
    }

    /**
     * Static on NoteFactory, so it affects every note created afterwards, not only notes in this
     * score.
     */
    public void setHoldScaler(double scaler) {
        NoteFactory.setHoldScaler(scaler);
    }
}
