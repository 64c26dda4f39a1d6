// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.DimensionNameSpace;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/** A score: measures of staves of tracks of notes, with its orchestra, editing state and layout values. */
public class Score {
    public static CopyBuffer auxCopyBuffer1 = new CopyBuffer(), auxCopyBuffer2 = new CopyBuffer();
    static boolean sharedCanvas;
    static double renderDelay;

    final Vector measures = new Vector();
    final Vector layoutListeners = new Vector();
    final Vector userBeans = new Vector();
    final Vector glyphRenderers = new Vector();
    final Deque<String> undoStack = new ArrayDeque<>(), redoStack = new ArrayDeque<>();
    final Map<Integer, boolean[]> staffLines = new HashMap<>();
    final Map<Integer, Boolean> ledgerLines = new HashMap<>();
    final SelectionBuffer selection = new SelectionBuffer();
    final EditManager editManager = new EditManager(this);
    final ScoreCollection collection = new ScoreCollection();
    final ControlPanel controlPanel = new ControlPanel(this);
    final ScoreLayoutManager layout = new ScoreLayoutManager();
    int numStaves, numTracks = 1, currentMeasure, currentStaff, currentTrack, layoutWidth, layoutHeight;
    int measureNumberOffset, sectionStart, sectionEnd = -1;
    boolean undoEnabled, renderAllowed = true, turnPages, noteFlash, titleVisible = true, instrumentNamesVisible = true,
            courtesyClefs = true, sectionBrackets, highlightSelectedStaff, timeSigsVisible = true, keySigsVisible = true,
            tempoVisible = true, staffNumbersVisible, measureNumbersVisible = true, allMeasureNumbers, clefsVisible = true;
    double leftMargin = 20, rightMargin = 20, topMargin = 40, topMarginFirstPage = 60, bottomMargin = 20;
    String name, composer, copyright, subtitle;
    ScoreAnnotation annotation = new ScoreAnnotation("");
    Orchestra orchestra;
    Measure selectedMeasure;
    Staff selectedStaff;
    ScoreCanvas canvas;
    MusicCurveRenderer curveRenderer;

    public Score(int numStaves, int width, int height, String name, ScoreCanvas canvas, boolean undoStackEnabled) {
        this.numStaves = numStaves;
        this.name = name;
        this.undoEnabled = undoStackEnabled;
        layoutWidth = width;
        layoutHeight = height;
        layout.setWidth(width);
        layout.setHeight(height);
        setScoreCanvas(canvas);
    }

    public static void useSharedCanvas(boolean b) { sharedCanvas = b; }
    public static void setRenderDelay(double d) { renderDelay = d; }
    public static double getRenderDelay() { return renderDelay; }

    public int size() { return measures.size(); }
    public Measure getMeasure(int i) { return i >= 0 && i < measures.size() ? (Measure) measures.get(i) : null; }
    public int getNumStaves() { return numStaves; }
    public void setNumTracksPerStaff(int n) {
        numTracks = n;
        for (Object m : measures)
            for (Object s : ((Measure) m).staves)
                while (((Staff) s).tracks.size() < n) ((Staff) s).tracks.add(new Track((Staff) s));
    }
    public int getNumTracksPerStaff() { return numTracks; }

    /** Appends a measure with the time signature of the last one (4/4 if none). */
    public void addMeasure() {
        Measure last = getMeasure(size() - 1);
        addMeasure(last == null ? 4 : last.timeSig.getNumerator(), last == null ? 4 : last.timeSig.getDenominator());
    }

    /** Appends a measure; tempo, instruments and clefs follow the last measure. */
    public void addMeasure(int beats, int beatType) {
        Measure m = newMeasure(getMeasure(size() - 1));
        m.setTimeSig(beats, beatType);
        measures.add(m);
    }

    Measure newMeasure(Measure like) {
        Measure m = new Measure(this, numStaves, numTracks);
        if (like != null) {
            m.tempo = like.tempo;
            m.timeSig = like.timeSig;
            for (int i = 0; i < numStaves; i++) {
                m.getStaff(i).instrumentIndex = like.getStaff(i).instrumentIndex;
                m.getStaff(i).clef = like.getStaff(i).clef;
            }
        } else {
            setInstruments(m);
        }
        return m;
    }

    public void setCurrentMeasureNumber(int i) { currentMeasure = i; }
    public int getCurrentMeasureNumber() { return currentMeasure; }
    public void setCurrentStaffNumber(int i) { currentStaff = i; }
    public int getCurrentStaffNumber() { return currentStaff; }
    public void setCurrentTrackNumber(int i) { currentTrack = i; }
    public int getCurrentTrackNumber() { return currentTrack; }
    public void setSelectedMeasure(Measure m) { selectedMeasure = m; }
    public Measure getSelectedMeasure() { return selectedMeasure; }
    public void setSelectedStaff(Staff s) { selectedStaff = s; }
    public Staff getSelectedStaff() { return selectedStaff; }
    public SelectionBuffer getSelectionBuffer() { return selection; }

    public void addScoreLayoutListener(ScoreLayoutListener l) { layoutListeners.add(l); }
    public EditManager getEditManager() { return editManager; }
    public void setUndoStackEnabled(boolean b) { undoEnabled = b; }
    public boolean isUndoStackEnabled() { return undoEnabled; }

    /** Saves the measures as they are now; undo brings them back. */
    public void saveToUndoStack() {
        if (!undoEnabled) return;
        undoStack.push(snapshot());
        redoStack.clear();
    }

    String snapshot() {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        writeXMLScoreAttributes(pw);
        for (Object m : measures) {
            try {
                ((Measure) m).writeXML(pw);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        writeXMLScoreTagEnd(pw);
        pw.flush();
        return sw.toString();
    }

    /** Moves one saved state from one stack to the score, saving the present one on the other. */
    void undo(Deque<String> from, Deque<String> to) {
        if (from.isEmpty()) return;
        to.push(snapshot());
        Score s = ScoreXMLLoader.parse(from.pop(), null);
        measures.clear();
        for (Object m : s.measures) {
            ((Measure) m).score = this;
            measures.add(m);
        }
        numStaves = s.numStaves;
        numTracks = s.numTracks;
        selection.deselectAndClear();
    }

    void insertStaff(int index) {
        index = Math.max(0, Math.min(index, numStaves));
        for (Object m : measures) ((Measure) m).staves.add(index, new Staff((Measure) m, numTracks));
        numStaves++;
    }

    void deleteStaff(int index) {
        if (index < 0 || index >= numStaves) return;
        for (Object m : measures) ((Measure) m).staves.remove(index);
        numStaves--;
    }

    public void addUserBean(Object bean) { userBeans.add(bean); }
    public Vector getUserBeans() { return userBeans; }

    public String getName() { return name; }
    public void setName(String s) { name = s; }
    public void setComposer(String s) { composer = s; }
    public String getComposer() { return composer; }
    public void setCopyright(String s) { copyright = s; }
    public String getCopyright() { return copyright; }
    public void setScoreSubtitle(String s) { subtitle = s; }
    public String getSubtitle() { return subtitle; }
    public void setScoreAnnotation(ScoreAnnotation a) { annotation = a; }
    public ScoreAnnotation getScoreAnnotation() { return annotation; }

    public void setOrchestra(Orchestra o) {
        orchestra = o;
        setInstruments();
    }
    public Orchestra getOrchestra() { return orchestra; }

    /** Gives each staff that has no instrument the orchestra's instrument of the same index. */
    public void setInstruments() {
        for (Object m : measures) setInstruments((Measure) m);
    }

    private void setInstruments(Measure m) {
        for (Object o : m.staves) {
            Staff s = (Staff) o;
            if (s.instrumentIndex < 0 && orchestra != null && s.getStaffIndex() < orchestra.size()) s.instrumentIndex = s.getStaffIndex();
        }
    }

    public ScoreCollection getScoreCollection() { return collection; }
    public ControlPanel getControlPanel() { return controlPanel; }
    public void setMeasureNumberOffset(int n) { measureNumberOffset = n; }
    public void setTurnPages(boolean b) { turnPages = b; }
    public void setSectionStart(int i) { sectionStart = i; }
    public void setSectionEnd(int i) { sectionEnd = i; }
    public void setNoteFlash(boolean b) { noteFlash = b; }

    public ScoreLayoutManager getScoreLayoutManager() { return layout; }
    public ScoreCanvas getScoreCanvas() { return canvas; }

    /** Keeps the canvas and hands this score to it. */
    public void setScoreCanvas(ScoreCanvas c) {
        canvas = c;
        ownCanvas();
    }
    public void setLayoutWidth(int w) { layoutWidth = w; }
    public void setLayoutHeight(int h) { layoutHeight = h; }
    public int getLayoutWidth() { return layoutWidth; }
    public int getLayoutHeight() { return layoutHeight; }

    /** Makes the canvas draw this score. */
    public void ownCanvas() {
        if (canvas instanceof ScoreCanvasAdapter) ((ScoreCanvasAdapter) canvas).setScore(this);
    }

    public Note addNote(DimensionNameSpace dns, double[] data) {
        Note n = new Note(data);
        NoteFactory.classify(n);
        Track t = getMeasure(currentMeasure).getStaff(currentStaff).getTrack(currentTrack);
        t.insertNote(n, t.size());
        return n;
    }

    /** Appends a note {dur, pitch, amp, hold} to the current measure, staff and track. */
    public Note addNote(double dur, double pitch, double amp, double hold) {
        return addNote(null, new double[] {dur, pitch, amp, hold});
    }

    /** Lays out a page from the first measure shown so far and paints it; returns its number of measures. */
    public int render() {
        render(layout.first);
        return layout.measures.size();
    }

    /** Lays out a page starting at startMeasure and paints it through the canvas. */
    public void render(int startMeasure) {
        layout.layout(this, startMeasure);
        if (renderAllowed && canvas instanceof ScoreCanvasAdapter) ((ScoreCanvasAdapter) canvas).repaint();
    }

    public void setRenderAllowed(boolean b) { renderAllowed = b; }
    public Vector getMusicGlyphRenderers() { return glyphRenderers; }
    public void addMusicGlyphRenderer(MusicGlyphRenderer r) { glyphRenderers.add(r); }
    public void setMusicCurveRenderer(MusicCurveRenderer r) { curveRenderer = r; }

    public void setTitleVisible(boolean b) { titleVisible = b; }
    public void setInstrumentNamesVisible(boolean b) { instrumentNamesVisible = b; }
    public void setDrawCourtesyClefs(boolean b) { courtesyClefs = b; }
    public void setSectionBracketsVisible(boolean b) { sectionBrackets = b; }
    public void setHighlightSelectedStaff(boolean b) { highlightSelectedStaff = b; }
    public void setTimeSignaturesVisible(boolean b) { timeSigsVisible = b; }
    public void setKeySignaturesVisible(boolean b) { keySigsVisible = b; }
    public void setTempoVisible(boolean b) { tempoVisible = b; }
    public void setStaffNumbersVisible(boolean b) { staffNumbersVisible = b; }
    public void setMeasureNumbersVisible(boolean b) { measureNumbersVisible = b; }
    public void setDrawAllMeasureNumbers(boolean b) { allMeasureNumbers = b; }
    public void setClefsVisible(boolean b) { clefsVisible = b; }

    public void setStaffLineVisible(int line, int staff, boolean b) {
        boolean[] lines = staffLines.computeIfAbsent(staff, k -> new boolean[] {true, true, true, true, true});
        if (line >= 0 && line < 5) lines[line] = b;
    }
    public void setLedgerLinesVisible(int staff, boolean b) { ledgerLines.put(staff, b); }

    public double getLeftMargin() { return leftMargin; }
    public double getRightMargin() { return rightMargin; }
    public double getTopMargin() { return topMargin; }
    public double getBottomMargin() { return bottomMargin; }
    public void setLeftMargin(double d) { leftMargin = d; }
    public void setRightMargin(double d) { rightMargin = d; }
    public void setTopMargin(double d) { topMargin = d; }
    public void setTopMarginOfFirstPage(double d) { topMarginFirstPage = d; }
    public void setBottomMargin(double d) { bottomMargin = d; }

    public static void writeXMLPreamble(PrintWriter pw) throws IOException {
        pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }

    public static void writeXMLWrapup(PrintWriter pw) throws IOException { pw.flush(); }

    /** The whole score; ScoreXMLLoader reads it back. */
    public void writeXML(PrintWriter pw) throws IOException {
        writeXMLPreamble(pw);
        writeXMLScoreAttributes(pw);
        writeXMLScoreAnnotation(pw);
        writeXMLOrchestra(pw);
        writeXMLStaffSpacing(pw);
        writeXMLPatchLurkers(pw);
        writeXMLScoreSections(pw);
        writeXMLScoreUserBeans(pw);
        for (Object m : measures) ((Measure) m).writeXML(pw);
        writeXMLScoreTagEnd(pw);
        writeXMLWrapup(pw);
    }

    public void writeXMLScoreAttributes(PrintWriter pw) {
        pw.println("<score name=\"" + esc(name) + "\" staves=\"" + numStaves + "\" tracks=\"" + numTracks + "\" width=\""
                + layoutWidth + "\" height=\"" + layoutHeight + "\" composer=\"" + esc(composer) + "\" copyright=\""
                + esc(copyright) + "\" subtitle=\"" + esc(subtitle) + "\">");
    }

    public void writeXMLScoreAnnotation(PrintWriter pw) {
        pw.println("<annotation text=\"" + esc(annotation == null ? null : annotation.getDecodedAnnotation()) + "\"/>");
    }

    public void writeXMLOrchestra(PrintWriter pw) {
        pw.println("<orchestra>");
        for (int i = 0; orchestra != null && i < orchestra.size(); i++)
            pw.println("<instrument class=\"" + orchestra.getInstrument(i).getClass().getName() + "\" name=\""
                    + esc(orchestra.getInstrument(i).getName()) + "\"/>");
        pw.println("</orchestra>");
    }

    public void writeXMLStaffSpacing(PrintWriter pw) {
        Measure m = getMeasure(0);
        for (int i = 0; m != null && i < numStaves; i++)
            pw.println("<spacing staff=\"" + i + "\" above=\"" + m.getStaff(i).spaceAbove + "\" below=\"" + m.getStaff(i).spaceBelow + "\"/>");
    }

    /** The stand-in keeps no patch lurkers, so there is nothing to write. */
    public void writeXMLPatchLurkers(PrintWriter pw) {
    }

    public void writeXMLScoreSections(PrintWriter pw) {
        pw.println("<section start=\"" + sectionStart + "\" end=\"" + sectionEnd + "\"/>");
    }

    public void writeXMLScoreUserBeans(PrintWriter pw) {
        for (Object b : userBeans) pw.println("<userbean class=\"" + b.getClass().getName() + "\"/>");
    }

    public void writeXMLScoreTagEnd(PrintWriter pw) { pw.println("</score>"); }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String join(double[] d) {
        StringBuilder sb = new StringBuilder();
        for (double v : d) sb.append(sb.length() == 0 ? "" : ",").append(v);
        return sb.toString();
    }
}
