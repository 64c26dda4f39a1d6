// Stand-in for JMSL, written for this project; not the real library.
package com.softsynth.jmsl.score;

import com.softsynth.jmsl.DimensionNameSpace;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/** A score; plain here but for the render delay setting: it holds no music and draws nothing. */
public class Score {
    public static CopyBuffer auxCopyBuffer1, auxCopyBuffer2;
    private static double renderDelay;

    public Score(int numStaves, int width, int height, String name, ScoreCanvas canvas, boolean undoStackEnabled) {
    }

    public static void useSharedCanvas(boolean b) { }
    public static void setRenderDelay(double d) { renderDelay = d; }
    public static double getRenderDelay() { return renderDelay; }

    public int size() { return 0; }
    public Measure getMeasure(int i) { return null; }
    public int getNumStaves() { return 0; }
    public void setNumTracksPerStaff(int n) { }
    public int getNumTracksPerStaff() { return 0; }
    /**
     * Adds nothing in this stub, so size stays 0 and getMeasure stays null; JMSL's Score appends a
     * measure.
     */
    public void addMeasure() { }
    public void addMeasure(int beats, int beatType) { }

    public void setCurrentMeasureNumber(int i) { }
    public int getCurrentMeasureNumber() { return 0; }
    public void setCurrentStaffNumber(int i) { }
    public int getCurrentStaffNumber() { return 0; }
    public void setCurrentTrackNumber(int i) { }
    public int getCurrentTrackNumber() { return 0; }
    public void setSelectedMeasure(Measure m) { }
    public Measure getSelectedMeasure() { return null; }
    public void setSelectedStaff(Staff s) { }
    public Staff getSelectedStaff() { return null; }
    public SelectionBuffer getSelectionBuffer() { return null; }

    public void addScoreLayoutListener(ScoreLayoutListener l) { }
    /**
     * Null in this stub, whereas JMSL's Score returns its edit manager.
     */
    public EditManager getEditManager() { return null; }
    public void setUndoStackEnabled(boolean b) { }
    public boolean isUndoStackEnabled() { return false; }
    public void saveToUndoStack() { }

    public void addUserBean(Object bean) { }
    public Vector getUserBeans() { return new Vector(); }

    public String getName() { return null; }
    public void setName(String name) { }
    public void setComposer(String s) { }
    public String getComposer() { return null; }
    public void setCopyright(String s) { }
    public String getCopyright() { return null; }
    public void setScoreSubtitle(String s) { }
    public String getSubtitle() { return null; }
    public void setScoreAnnotation(ScoreAnnotation a) { }
    public ScoreAnnotation getScoreAnnotation() { return null; }

    public void setOrchestra(Orchestra o) { }
    public Orchestra getOrchestra() { return null; }
    public void setInstruments() { }

    public ScoreCollection getScoreCollection() { return null; }
    public ControlPanel getControlPanel() { return null; }
    public void setMeasureNumberOffset(int n) { }
    public void setTurnPages(boolean b) { }
    public void setSectionStart(int m) { }
    public void setSectionEnd(int m) { }
    public void setNoteFlash(boolean b) { }

    public ScoreLayoutManager getScoreLayoutManager() { return null; }
    public ScoreCanvas getScoreCanvas() { return null; }
    public void setScoreCanvas(ScoreCanvas c) { }
    public void setLayoutWidth(int w) { }
    public void setLayoutHeight(int h) { }
    public int getLayoutWidth() { return 0; }
    public int getLayoutHeight() { return 0; }
    public void ownCanvas() { }

    /**
     * Adds nothing and gives null in this stub, whereas JMSL's Score adds the note and returns it.
     */
    public Note addNote(DimensionNameSpace dns, double[] data) { return null; }
    public Note addNote(double pitch, double dur, double amp, double voice) { return null; }

    public int render() { return 0; }
    public void render(int startMeasure) { }
    public void setRenderAllowed(boolean b) { }
    public Vector getMusicGlyphRenderers() { return new Vector(); }
    public void addMusicGlyphRenderer(MusicGlyphRenderer r) { }
    public void setMusicCurveRenderer(MusicCurveRenderer r) { }

    public void setTitleVisible(boolean b) { }
    public void setInstrumentNamesVisible(boolean b) { }
    public void setDrawCourtesyClefs(boolean b) { }
    public void setSectionBracketsVisible(boolean b) { }
    public void setHighlightSelectedStaff(boolean b) { }
    public void setTimeSignaturesVisible(boolean b) { }
    public void setKeySignaturesVisible(boolean b) { }
    public void setTempoVisible(boolean b) { }
    public void setStaffNumbersVisible(boolean b) { }
    public void setMeasureNumbersVisible(boolean b) { }
    public void setDrawAllMeasureNumbers(boolean b) { }
    public void setClefsVisible(boolean b) { }
    public void setStaffLineVisible(int line, int staff, boolean b) { }
    public void setLedgerLinesVisible(int staff, boolean b) { }

    public double getLeftMargin() { return 0; }
    public double getRightMargin() { return 0; }
    public double getTopMargin() { return 0; }
    public double getBottomMargin() { return 0; }
    public void setLeftMargin(double m) { }
    public void setRightMargin(double m) { }
    public void setTopMargin(double m) { }
    public void setTopMarginOfFirstPage(double m) { }
    public void setBottomMargin(double m) { }

    public static void writeXMLPreamble(PrintWriter pw) throws IOException { }
    public static void writeXMLWrapup(PrintWriter pw) throws IOException { }
    public void writeXML(PrintWriter pw) throws IOException { }
    public void writeXMLScoreAttributes(PrintWriter pw) { }
    public void writeXMLScoreAnnotation(PrintWriter pw) { }
    public void writeXMLOrchestra(PrintWriter pw) { }
    public void writeXMLStaffSpacing(PrintWriter pw) { }
    public void writeXMLPatchLurkers(PrintWriter pw) { }
    public void writeXMLScoreSections(PrintWriter pw) { }
    public void writeXMLScoreUserBeans(PrintWriter pw) { }
    public void writeXMLScoreTagEnd(PrintWriter pw) { }
}
