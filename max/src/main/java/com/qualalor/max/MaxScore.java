/*
 * Wraps one JMSL Score, held in score, as a Max object: public methods taking Max messages create,
 * load, edit, select, query and play it, and most edits end in redraw(). Rendering callbacks feed
 * atomsToRenderBuffer(), which sends each command out of outlet 0 at once or, between
 * startRenderLog() and endRenderLog(), queues it for execute() to flush when the qelem fires.
 * Replies and XML dumps leave outlet 1, played note data outlet 2, and transcription notices
 * outlet 3. Outlets and the qelem exist only if JMSL was licensed at construction, and most
 * methods ignore calls until a score exists.
 */
package com.qualalor.max;
import com.cycling74.max.Atom;
import com.cycling74.max.Executable;
import com.cycling74.max.MaxClock;
import com.cycling74.max.MaxObject;
import com.cycling74.max.MaxQelem;
import com.cycling74.max.MaxSystem;
import com.didkovsky.portview.swing.ViewFactorySwing;
import com.softsynth.jmsl.DimensionNameSpace;
import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.ParallelCollection;
import com.softsynth.jmsl.Playable;
import com.softsynth.jmsl.score.BinaryCopyBufferTransform;
import com.softsynth.jmsl.score.BinaryCopyBufferTransformCommand;
import com.softsynth.jmsl.score.Clef;
import com.softsynth.jmsl.score.DeleteCommand;
import com.softsynth.jmsl.score.DeleteStaffCommand;
import com.softsynth.jmsl.score.EditManager;
import com.softsynth.jmsl.score.EditStateProvider;
import com.softsynth.jmsl.score.InsertStaffCommand;
import com.softsynth.jmsl.score.KeySignature;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.MusicCurveRenderer;
import com.softsynth.jmsl.score.MusicGlyphRendererProxy;
import com.softsynth.jmsl.score.MusicGlyphRendererProxyListener;
import com.softsynth.jmsl.score.Note;
import com.softsynth.jmsl.score.NoteFactory;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.NotePropertiesTransformCommand;
import com.softsynth.jmsl.score.Orchestra;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreAnnotation;
import com.softsynth.jmsl.score.ScoreCanvasAdapter;
import com.softsynth.jmsl.score.ScoreCollectionBehavior;
import com.softsynth.jmsl.score.ScoreCommandCenter;
import com.softsynth.jmsl.score.ScoreLayoutListener;
import com.softsynth.jmsl.score.ScoreOperator;
import com.softsynth.jmsl.score.ScorePrinter;
import com.softsynth.jmsl.score.ScoreXMLLoader;
import com.softsynth.jmsl.score.SelectionBufferListener;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.Tempo;
import com.softsynth.jmsl.score.TieManager;
import com.softsynth.jmsl.score.Track;
import com.softsynth.jmsl.score.UnaryCopyBufferTransform;
import com.softsynth.jmsl.score.UnaryCopyBufferTransformCommand;
import com.softsynth.jmsl.score.justify.Justifier;
import com.softsynth.jmsl.score.midi.WriteScoreMidiFile;
import com.softsynth.jmsl.score.transcribe.BeatDivisionScheme;
import com.softsynth.jmsl.score.transcribe.BeatDivisionSchemeList;
import com.softsynth.jmsl.score.transcribe.ElementMissedException;
import com.softsynth.jmsl.score.transcribe.SearchPathListExpansionException;
import com.softsynth.jmsl.score.transcribe.TempoTimeSignatureHolder;
import com.softsynth.jmsl.score.transcribe.TranscribeMidiFile;
import com.softsynth.jmsl.score.transcribe.Transcriber;
import com.softsynth.jmsl.score.transcribe.TranscriberListener;
import com.softsynth.jmsl.score.transforms.AutoBeamTransform;
import com.softsynth.jmsl.score.transforms.BeamTransform;
import com.softsynth.jmsl.score.transforms.CrescTransform;
import com.softsynth.jmsl.score.transforms.DotTransform;
import com.softsynth.jmsl.score.transforms.DoubleTransform;
import com.softsynth.jmsl.score.transforms.DurationTransform;
import com.softsynth.jmsl.score.transforms.GlissTransform;
import com.softsynth.jmsl.score.transforms.HalveTransform;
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
import com.softsynth.jmsl.score.util.AutoBeamer;
import com.softsynth.jmsl.score.util.HyperTimePlayback;
import com.softsynth.jmsl.score.util.LilyPondWriter;
import com.softsynth.jmsl.score.util.MusicXMLWriter;
import com.softsynth.jmsl.score.util.RenderedMessageBean;
import com.softsynth.jmsl.util.FilenameTool;
import com.softsynth.jmsl.util.JMSLClassLoader;
import com.softsynth.jmsl.util.TimeSignature;
import com.softsynth.jmsl.util.classbrowser.ClassBrowser;
import com.softsynth.jmsl.util.classbrowser.ClassFinder;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * MaxScore, a Max object wrapping a JMSL score.
 * <p>
 * Drawing calls become atom lists sent from outlet 0, either at once or buffered during a render.
 * Query replies and plugin lists go out of outlet 1 as lists whose first atom is a tag taken from
 * strings. It also receives JMSL score callbacks: drawing events, layout, transcription and
 * selection changes. Each drawing event is passed as one String array to sendDrawEvent(String[]).
 * Receivers read fields by position, so element order in every branch must stay as it is.
 */
public class MaxScore extends MaxObject
		implements TranscriberListener, 
		EditStateProvider, 
		MusicGlyphRendererProxyListener, 
		MusicCurveRenderer, ScoreLayoutListener, SelectionBufferListener, Executable
{
	/**
	 * Build stamp as an int constant; as a static final primitive with a literal value it is
	 * inlined into any class that reads it, so such classes see a new value only after they are
	 * recompiled.
	 */
	public static final int MAXSCORE_BUILD = 20140222;
	/**
	 * Assigned once in the static initializer below, through the same two-step decode used for the
	 * string table.
	 */
	public static final String MAX_SCORE_BUILD_MOD;
	/**
	 * Printed to standard output by the static initializer, so it appears once when the class
	 * loads, not once per object.
	 */
	static String buildBanner;
	/**
	 * The one score this object drives; null until newScore, loadScore or transcribeMIDIFile
	 * succeeds. Most public methods test it first, but some, such as undo(), redo(), getLayout()
	 * and the mouse-entry track methods, read it directly, so a score must exist before those are
	 * sent.
	 */
	private Score score;
	// Max clock time and JMSL real time taken at the same moment
	private double maxTimeOrigin = 0.0;
	/**
	 * Pairs with maxTimeOrigin: both are sampled in initTimeOrigins() when useTimeOrigins is set,
	 * and again by PlaybackStart each time playback begins, so toMaxTime() measures from the
	 * latest start.
	 */
	private double jmslTimeOrigin = 0.0;
	/**
	 * Mirrors the score's orchestra; createOrchestra, rebuildOrchestra and bindOrchestra set this
	 * field and the score together, while setInstrumentDimension, setInstrumentTransposition and
	 * addNewMaxScoreInstrumentToOrchestra act through this field alone.
	 */
	private Orchestra orchestra;
	/**
	 * A single instance reused by every restToggleTransform() call, while the other transform
	 * methods build a new transform per call.
	 */
	private RestToggleTransform restToggle;
	/**
	 * Static, so the count is shared by all MaxScore objects in the VM; createScore appends it to
	 * the default score name and then increments it, giving strings[169] plus 1 for the first
	 * score and plus 2 for the next.
	 */
	private static int scoreCounter;
	/**
	 * Gates redraw() and render(int); setRenderAllowed also passes it on to the score.
	 */
	private boolean renderAllowed = true;
	/**
	 * Applied to the control panel by applyPlaybackSettings() at every launch, and to the score at
	 * once by setNoteFlash when a score exists.
	 */
	private boolean noteFlash = true;
	/**
	 * Read when playback launches, through applyPlaybackSettings(), which hands it to the score.
	 */
	private boolean turnPages = true;
	/**
	 * Kept even without a score; applyMusicCurveRendering() applies it when createScore builds a
	 * score or when the flag changes.
	 */
	private boolean musicCurveRendering = false;
	/**
	 * When true, execNotePropertiesTransform posts the class name it is about to load.
	 */
	private boolean debug = false;
	/**
	 * When false, sendToMax() returns at once and no note data leaves outlet 2; writeMIDIFile()
	 * clears it, and MidiWriteStop or the failure path of writeMIDIFile() sets it back.
	 */
	private boolean sendToMaxEnabled = true;
	/**
	 * When true, redraw() posts how many milliseconds score.render() took.
	 */
	private boolean reportRenderTime = false;
	/**
	 * True between DumpStart and DumpStop during sequenceDump(); it switches sendToMax() from
	 * scheduled output to direct output on outlet 2, with times relative to dumpStartTime.
	 */
	private boolean immediateOutput = false;
	/**
	 * Created last in setUpWhenLicensed(), so it stays null when JMSL is unlicensed;
	 * endRenderLog() sets it so execute() runs, and notifyDeleted() releases it.
	 */
	private MaxQelem qelem;
	// stem direction overrides
	StemInfoOverrideTransform stemUp = new StemInfoOverrideTransform(1);
	/**
	 * The four overrides are built once and reused by overrideStemDirection(); the constructor
	 * values 1, 2, 0 and -1 go straight to StemInfoOverrideTransform.
	 */
	StemInfoOverrideTransform stemDown = new StemInfoOverrideTransform(2);
	StemInfoOverrideTransform stemAuto = new StemInfoOverrideTransform(0);
	StemInfoOverrideTransform stemNone = new StemInfoOverrideTransform(-1);
	// When true, time origins are used to match JMSL time with the Max clock
	private static boolean useTimeOrigins;
	/**
	 * Stored even without a score; setLoopingPlayback also sets the loop flag on the score
	 * collection's behavior, and applyPlaybackSettings() copies it to the control panel at each
	 * launch.
	 */
	boolean looping = false;
	/**
	 * Set by DumpStart to the time the dump playback began; the immediate branch of sendToMax()
	 * subtracts it, so the first dumped event reports a time near 0.
	 */
	private double dumpStartTime;
	private Vector buffer = new Vector<>();
	private int bufferIndex = 0;
	/**
	 * Holds one Atom[] per drawing command while renderLogging is true; stays null until the first
	 * startRenderLog(), and each startRenderLog() replaces it with an empty Vector.
	 */
	private Vector renderBuffer;
	/**
	 * Chooses, when the buffer is flushed, between one outlet message per buffered command and a
	 * single compressed message.
	 */
	private boolean useCompression = false;
	/**
	 * True from startRenderLog() until endRenderLog(); while true, atomsToRenderBuffer() queues
	 * instead of sending.
	 */
	private boolean renderLogging = false;
	/* Stuff to handle mouse events */
	boolean dragged = false;
	/**
	 * Updated by mouseRightButtonDown(); read by getModifierMask(), together with shiftDown and
	 * ctrlDown, for every synthetic key and mouse event.
	 */
	boolean rightButtonDown = false;
	boolean shiftDown = false;
	boolean ctrlDown = false;
	/**
	 * One MusicShape per captured shape index; created empty by startCapture() and grown on demand
	 * by addCaptured(), and null before the first capture.
	 */
	private ParallelCollection capturedShapes;
	/**
	 * Max clock time in milliseconds when the current capture started; three-atom capture messages
	 * are time-stamped relative to it.
	 */
	private double captureStartTime;
	/**
	 * When false, addCaptured() drops incoming events even if capturedShapes exists.
	 */
	private boolean capturing = false;
	/**
	 * Read by transcribe(): shiftToZero moves every shape so the earliest captured event starts at
	 * 0, and extendHoldTime is passed to the Transcriber.
	 */
	private boolean shiftToZero = false;
	private boolean extendHoldTime = false;
	/**
	 * Names accepted by getNoteProperty(); the static initializer fills it with the single entry
	 * strings[319].
	 */
	private static String[] notePropertyNames;
	/**
	 * Mouse-entry settings handed to JMSL through the EditStateProvider getters further down;
	 * duration starts at 2, the others at 0, and notes rather than rests are entered by default.
	 */
	private int mouseEntryDots = 0;
	private int mouseEntryAccidental = 0;
	private int mouseEntryTuplet = 0;
	private int mouseEntryDuration = 2;
	private boolean mouseEntryNoteElseRest = true;
	/**
	 * Four names filled in by the static initializer; isMusicFont() compares installed font names
	 * against them, ignoring case.
	 */
	private static final String[] musicFontNames;
	/**
	 * Replaced by a new Vector on each getInstalledMusicFonts() call, so it lists only fonts found
	 * by the latest scan.
	 */
	private Vector installedMusicFonts = new Vector<>();
	/**
	 * When true, each selectionBufferNotify() callback sends the selected location and the
	 * selected notes' positions.
	 */
	private boolean reportSelection = false;
	public static int mode;
	/**
	 * The 359 decoded text constants, filled in by the static initializer; messages, outlet tags,
	 * property keys and accepted names are all read by index, so changing an entry or its position
	 * changes what every user of that index sends or matches.
	 */
	private static String[] strings;

	/* **************************************************************** */

	// Builds the table of encoded string constants used throughout the class.
	static {
		// Every slot from 0 to 358 is filled before the table is published; each value comes from
		// the inner decode(String), which returns a char array, fed into the outer decode(char[]),
		// which returns an interned String.
		String[] table = new String[359];
		MAX_SCORE_BUILD_MOD = decode(decode(""));
		table[0] = decode(decode(""));
		table[1] = decode(decode(""));
		table[2] = decode(decode(""));
		table[3] = decode(decode(""));
		table[4] = decode(decode(""));
		table[5] = decode(decode(""));
		table[6] = decode(decode(""));
		table[7] = decode(decode(""));
		table[8] = decode(decode(""));
		table[9] = decode(decode(""));
		table[10] = decode(decode(""));
		table[11] = decode(decode(""));
		table[12] = decode(decode(""));
		table[13] = decode(decode(""));
		table[14] = decode(decode(""));
		table[15] = decode(decode(""));
		table[16] = decode(decode(""));
		table[17] = decode(decode(""));
		table[18] = decode(decode(""));
		table[19] = decode(decode(""));
		table[20] = decode(decode(""));
		table[21] = decode(decode(""));
		table[22] = decode(decode(""));
		table[23] = decode(decode(""));
		table[24] = decode(decode(""));
		table[25] = decode(decode(""));
		table[26] = decode(decode(""));
		table[27] = decode(decode(""));
		table[28] = decode(decode(""));
		table[29] = decode(decode(""));
		table[30] = decode(decode(""));
		table[31] = decode(decode(""));
		table[32] = decode(decode(""));
		table[33] = decode(decode(""));
		table[34] = decode(decode(""));
		table[35] = decode(decode(""));
		table[36] = decode(decode(""));
		table[37] = decode(decode(""));
		table[38] = decode(decode(""));
		table[39] = decode(decode(""));
		table[40] = decode(decode(""));
		table[41] = decode(decode(""));
		table[42] = decode(decode(""));
		table[43] = decode(decode(""));
		table[44] = decode(decode(""));
		table[45] = decode(decode(""));
		table[46] = decode(decode(""));
		table[47] = decode(decode(""));
		table[48] = decode(decode(""));
		table[49] = decode(decode(""));
		table[50] = decode(decode(""));
		table[51] = decode(decode(""));
		table[52] = decode(decode(""));
		table[53] = decode(decode(""));
		table[54] = decode(decode(""));
		table[55] = decode(decode(""));
		table[56] = decode(decode(""));
		table[57] = decode(decode(""));
		table[58] = decode(decode(""));
		table[59] = decode(decode(""));
		table[60] = decode(decode(""));
		table[61] = decode(decode(""));
		table[62] = decode(decode(""));
		table[63] = decode(decode(""));
		table[64] = decode(decode(""));
		table[65] = decode(decode(""));
		table[66] = decode(decode(""));
		table[67] = decode(decode(""));
		table[68] = decode(decode(""));
		table[69] = decode(decode(""));
		table[70] = decode(decode(""));
		table[71] = decode(decode(""));
		table[72] = decode(decode(""));
		table[73] = decode(decode(""));
		table[74] = decode(decode(""));
		table[75] = decode(decode(""));
		table[76] = decode(decode(""));
		table[77] = decode(decode(""));
		table[78] = decode(decode(""));
		table[79] = decode(decode(""));
		table[80] = decode(decode(""));
		table[81] = decode(decode(""));
		table[82] = decode(decode(""));
		table[83] = decode(decode(""));
		table[84] = decode(decode(""));
		table[85] = decode(decode(""));
		table[86] = decode(decode(""));
		table[87] = decode(decode(""));
		table[88] = decode(decode(""));
		table[89] = decode(decode(""));
		table[90] = decode(decode(""));
		table[91] = decode(decode(""));
		table[92] = decode(decode(""));
		table[93] = decode(decode(""));
		table[94] = decode(decode(""));
		table[95] = decode(decode(""));
		table[96] = decode(decode(""));
		table[97] = decode(decode(""));
		table[98] = decode(decode(""));
		table[99] = decode(decode(""));
		table[100] = decode(decode(""));
		table[101] = decode(decode(""));
		table[102] = decode(decode(""));
		table[103] = decode(decode(""));
		table[104] = decode(decode(""));
		table[105] = decode(decode(""));
		table[106] = decode(decode(""));
		table[107] = decode(decode(""));
		table[108] = decode(decode(""));
		table[109] = decode(decode(""));
		table[110] = decode(decode(""));
		table[111] = decode(decode(""));
		table[112] = decode(decode(""));
		table[113] = decode(decode(""));
		table[114] = decode(decode(""));
		table[115] = decode(decode(""));
		table[116] = decode(decode(""));
		table[117] = decode(decode(""));
		table[118] = decode(decode(""));
		table[119] = decode(decode(""));
		table[120] = decode(decode(""));
		table[121] = decode(decode(""));
		table[122] = decode(decode(""));
		table[123] = decode(decode(""));
		table[124] = decode(decode(""));
		table[125] = decode(decode(""));
		table[126] = decode(decode(""));
		table[127] = decode(decode(""));
		table[128] = decode(decode(""));
		table[129] = decode(decode(""));
		table[130] = decode(decode(""));
		table[131] = decode(decode(""));
		table[132] = decode(decode(""));
		table[133] = decode(decode(""));
		table[134] = decode(decode(""));
		table[135] = decode(decode(""));
		table[136] = decode(decode(""));
		table[137] = decode(decode(""));
		table[138] = decode(decode(""));
		table[139] = decode(decode(""));
		table[140] = decode(decode(""));
		table[141] = decode(decode(""));
		table[142] = decode(decode(""));
		table[143] = decode(decode(""));
		table[144] = decode(decode(""));
		table[145] = decode(decode(""));
		table[146] = decode(decode(""));
		table[147] = decode(decode(""));
		table[148] = decode(decode(""));
		table[149] = decode(decode(""));
		table[150] = decode(decode(""));
		table[151] = decode(decode(""));
		table[152] = decode(decode(""));
		table[153] = decode(decode(""));
		table[154] = decode(decode(""));
		table[155] = decode(decode(""));
		table[156] = decode(decode(""));
		table[157] = decode(decode(""));
		table[158] = decode(decode(""));
		table[159] = decode(decode(""));
		table[160] = decode(decode(""));
		table[161] = decode(decode(""));
		table[162] = decode(decode(""));
		table[163] = decode(decode(""));
		table[164] = decode(decode(""));
		table[165] = decode(decode(""));
		table[166] = decode(decode(""));
		table[167] = decode(decode(""));
		table[168] = decode(decode(""));
		table[169] = decode(decode(""));
		table[170] = decode(decode(""));
		table[171] = decode(decode(""));
		table[172] = decode(decode(""));
		table[173] = decode(decode(""));
		table[174] = decode(decode(""));
		table[175] = decode(decode(""));
		table[176] = decode(decode(""));
		table[177] = decode(decode(""));
		table[178] = decode(decode(""));
		table[179] = decode(decode(""));
		table[180] = decode(decode(""));
		table[181] = decode(decode(""));
		table[182] = decode(decode(""));
		table[183] = decode(decode(""));
		table[184] = decode(decode(""));
		table[185] = decode(decode(""));
		table[186] = decode(decode(""));
		table[187] = decode(decode(""));
		table[188] = decode(decode(""));
		table[189] = decode(decode(""));
		table[190] = decode(decode(""));
		table[191] = decode(decode(""));
		table[192] = decode(decode(""));
		table[193] = decode(decode(""));
		table[194] = decode(decode(""));
		table[195] = decode(decode(""));
		table[196] = decode(decode(""));
		table[197] = decode(decode(""));
		table[198] = decode(decode(""));
		table[199] = decode(decode(""));
		table[200] = decode(decode(""));
		table[201] = decode(decode(""));
		table[202] = decode(decode(""));
		table[203] = decode(decode(""));
		table[204] = decode(decode(""));
		table[205] = decode(decode(""));
		table[206] = decode(decode(""));
		table[207] = decode(decode(""));
		table[208] = decode(decode(""));
		table[209] = decode(decode(""));
		table[210] = decode(decode(""));
		table[211] = decode(decode(""));
		table[212] = decode(decode(""));
		table[213] = decode(decode(""));
		table[214] = decode(decode(""));
		table[215] = decode(decode(""));
		table[216] = decode(decode(""));
		table[217] = decode(decode(""));
		table[218] = decode(decode(""));
		table[219] = decode(decode(""));
		table[220] = decode(decode(""));
		table[221] = decode(decode(""));
		table[222] = decode(decode(""));
		table[223] = decode(decode(""));
		table[224] = decode(decode(""));
		table[225] = decode(decode(""));
		table[226] = decode(decode(""));
		table[227] = decode(decode(""));
		table[228] = decode(decode(""));
		table[229] = decode(decode(""));
		table[230] = decode(decode(""));
		table[231] = decode(decode(""));
		table[232] = decode(decode(""));
		table[233] = decode(decode(""));
		table[234] = decode(decode(""));
		table[235] = decode(decode(""));
		table[236] = decode(decode(""));
		table[237] = decode(decode(""));
		table[238] = decode(decode(""));
		table[239] = decode(decode(""));
		table[240] = decode(decode(""));
		table[241] = decode(decode(""));
		table[242] = decode(decode(""));
		table[243] = decode(decode(""));
		table[244] = decode(decode(""));
		table[245] = decode(decode(""));
		table[246] = decode(decode(""));
		table[247] = decode(decode(""));
		table[248] = decode(decode(""));
		table[249] = decode(decode(""));
		table[250] = decode(decode(""));
		table[251] = decode(decode(""));
		table[252] = decode(decode(""));
		table[253] = decode(decode(""));
		table[254] = decode(decode(""));
		table[255] = decode(decode(""));
		table[256] = decode(decode(""));
		table[257] = decode(decode(""));
		table[258] = decode(decode(""));
		table[259] = decode(decode(""));
		table[260] = decode(decode(""));
		table[261] = decode(decode(""));
		table[262] = decode(decode(""));
		table[263] = decode(decode(""));
		table[264] = decode(decode(""));
		table[265] = decode(decode(""));
		table[266] = decode(decode(""));
		table[267] = decode(decode(""));
		table[268] = decode(decode(""));
		table[269] = decode(decode(""));
		table[270] = decode(decode(""));
		table[271] = decode(decode(""));
		table[272] = decode(decode(""));
		table[273] = decode(decode(""));
		table[274] = decode(decode(""));
		table[275] = decode(decode(""));
		table[276] = decode(decode(""));
		table[277] = decode(decode(""));
		table[278] = decode(decode(""));
		table[279] = decode(decode(""));
		table[280] = decode(decode(""));
		table[281] = decode(decode(""));
		table[282] = decode(decode(""));
		table[283] = decode(decode(""));
		table[284] = decode(decode(""));
		table[285] = decode(decode(""));
		table[286] = decode(decode(""));
		table[287] = decode(decode(""));
		table[288] = decode(decode(""));
		table[289] = decode(decode(""));
		table[290] = decode(decode(""));
		table[291] = decode(decode(""));
		table[292] = decode(decode(""));
		table[293] = decode(decode(""));
		table[294] = decode(decode(""));
		table[295] = decode(decode(""));
		table[296] = decode(decode(""));
		table[297] = decode(decode(""));
		table[298] = decode(decode(""));
		table[299] = decode(decode(""));
		table[300] = decode(decode(""));
		table[301] = decode(decode(""));
		table[302] = decode(decode(""));
		table[303] = decode(decode(""));
		table[304] = decode(decode(""));
		table[305] = decode(decode(""));
		table[306] = decode(decode(""));
		table[307] = decode(decode(""));
		table[308] = decode(decode(""));
		table[309] = decode(decode(""));
		table[310] = decode(decode(""));
		table[311] = decode(decode(""));
		table[312] = decode(decode(""));
		table[313] = decode(decode(""));
		table[314] = decode(decode(""));
		table[315] = decode(decode(""));
		table[316] = decode(decode(""));
		table[317] = decode(decode(""));
		table[318] = decode(decode(""));
		table[319] = decode(decode(""));
		table[320] = decode(decode(""));
		table[321] = decode(decode(""));
		table[322] = decode(decode(""));
		table[323] = decode(decode(""));
		table[324] = decode(decode(""));
		table[325] = decode(decode(""));
		table[326] = decode(decode(""));
		table[327] = decode(decode(""));
		table[328] = decode(decode(""));
		table[329] = decode(decode(""));
		table[330] = decode(decode(""));
		table[331] = decode(decode(""));
		table[332] = decode(decode(""));
		table[333] = decode(decode(""));
		table[334] = decode(decode(""));
		table[335] = decode(decode(""));
		table[336] = decode(decode(""));
		table[337] = decode(decode(""));
		table[338] = decode(decode(""));
		table[339] = decode(decode(""));
		table[340] = decode(decode(""));
		table[341] = decode(decode(""));
		table[342] = decode(decode(""));
		table[343] = decode(decode(""));
		table[344] = decode(decode(""));
		table[345] = decode(decode(""));
		table[346] = decode(decode(""));
		table[347] = decode(decode(""));
		table[348] = decode(decode(""));
		table[349] = decode(decode(""));
		table[350] = decode(decode(""));
		table[351] = decode(decode(""));
		table[352] = decode(decode(""));
		table[353] = decode(decode(""));
		table[354] = decode(decode(""));
		table[355] = decode(decode(""));
		table[356] = decode(decode(""));
		table[357] = decode(decode(""));
		table[358] = decode(decode(""));
		// Must stay after the table is filled and before notePropertyNames is built below, which
		// reads strings[319].
		strings = table;
		// Printed once, when the class is loaded.
		buildBanner = decode(decode("")) + copyright;
		System.out.println(buildBanner);
		// Static defaults: score naming starts at 1, and time origins are off, so
		// initTimeOrigins() installs JMSLMaxClock for each licensed object.
		scoreCounter = 1;
		useTimeOrigins = false;
		notePropertyNames = new String[] { strings[319] };
		// Four font names from the same decode path; their order does not matter, because
		// isMusicFont() checks them all.
		musicFontNames = new String[] { decode(decode("")), decode(decode("")),
			decode(decode("")), decode(decode("")) };
	}

	/**
	 * Construction prints Max version details, then does all setup through setUpWhenLicensed();
	 * without a JMSL license no outlets, clock, key commands or qelem are set up, and only the
	 * license message is posted.
	 */
	public MaxScore() {
		super();
		printMaxVersion();
		setUpWhenLicensed();
		if (LZW.a!=0) {
			mode++;
		}
	}


	/* prints Max runtime and version info */
	private void printMaxVersion() {
		// Writes the runtime flags and each element of MaxSystem.getMaxVersionInts() with its
		// index to standard output, not to the Max console.
		System.out.println(strings[136]);
		System.out.println(strings[133] + MaxSystem.isRuntime());
		System.out.println(strings[134] + MaxSystem.doGetIsRuntime());
		int[] versionArr = MaxSystem.getMaxVersionInts();
		for (int idx = 0; idx < versionArr.length; idx++) {
			System.out.println(strings[135] +  idx + strings[137] + versionArr[idx]);
			if (LZW.a!=0) break;
		}
	}

	/**
	 * Licensed setup order matters: the view factory and canvas mode are set before any score
	 * exists, initTimeOrigins() may replace JMSL.clock before its advance is set, and the qelem is
	 * created last. A failure to read license properties is ignored, so only that one post is
	 * skipped.
	 */
	private final void setUpWhenLicensed() {
		if(!JMSL.isLicensed()) {
			post(strings[340]);
		} else {
			try {
				Properties licProp = JMSL.getLicenseProperties();
				if(licProp != null) {
					// Posts two license properties read by keys strings[338] and strings[335],
					// then the license type; get() on a missing key yields null, which string
					// concatenation prints as the text null.
					post(strings[342] + licProp.get(strings[338])+ " " + licProp.get(strings[335])+strings[341] + JMSL.getLicenseType());
				}
			} catch(IOException e) {
			}
			// These JMSL settings are static, so they apply to every score in the VM, not only to
			// this object's.
			ClassFinder.setVerbose(false);
			JMSL.setViewFactory(new ViewFactorySwing());
			Score.useSharedCanvas(false);
			// The advance is set after initTimeOrigins(), which may install a different clock.
			initTimeOrigins();
			JMSL.clock.setAdvance(0.1);
			// Built here so restToggleTransform() finds an instance once a score exists.
			createRestToggle();
			// Installs the default entries of the static BeatDivisionSchemeList;
			// clearBeatDivisionSchemeList() and the add methods change this shared list later.
			BeatDivisionSchemeList.defaultSetup();

			// Key bindings are registered on the static ScoreCommandCenter, so each licensed
			// MaxScore registers the same set again.
			addKeyCommands();

			// Four outlets, numbered 0 to 3, matching the outlet() calls throughout this class.
			declareOutlets(new int[]{15,15,15,15});
			post(strings[339]);
			// Posts the system property named by strings[202], the same key print() reads to
			// decide whether to print.
			post(System.getProperty(strings[202]));
			post(strings[343] +
					System.getProperty(strings[336]) + strings[35] +
					System.getProperty(strings[337]));

			// The qelem runs this object's execute(), which flushes the render buffer.
			qelem = new MaxQelem(this);
		}
	}

		private void addKeyCommands() {
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TupletTransform(0)), '0');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TupletTransform(3)), '3');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TupletTransform(5)), '5');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TupletTransform(7)), '7');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TupletTransform(9)), '9');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TranspositionTransform(0.5)), 'I');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TranspositionTransform(-0.5)), 'K');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TranspositionTransform(1)), 'U');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TranspositionTransform(-1)), 'J');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TranspositionTransform(12)), 'O');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new TranspositionTransform(-12)), 'L');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new HalveTransform()), 'H');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new DoubleTransform()), 'D');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new DotTransform()), '.');
			ScoreCommandCenter.addScoreCommand(new NotePropertiesTransformCommand(new RestToggleTransform()), 'R');
		}
	
		/**
		 * Accepts int and float atoms; symbols fail.
		 */
		private boolean isNumber(Atom atom) {
			return atom.isFloat() || atom.isInt();
		}

		/**
		 * Ints are widened to float; any other atom is read with getFloat().
		 */
		private float toFloat(Atom atom) {
			if (atom.isInt()) {
				return (float) atom.getInt();
			} else 
				return atom.getFloat();
		}

		/**
		 * Floats are truncated toward zero by the cast, so 3.9 gives 3 and -2.7 gives -2; symbols
		 * are parsed as decimal integers, so text such as 2.5 throws NumberFormatException.
		 */
		private int toInt(Atom atom) {
			if (atom.isInt()) {
				return atom.getInt();
			} else if (atom.isFloat()) {
				return (int) atom.getFloat();
			} else
				return new Integer(atom.getString()).intValue();
		}
	
		/**
		 * Kept out of the field initializers so it runs only on the licensed path.
		 */
		private void createRestToggle () {
			restToggle = new RestToggleTransform();	
		}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	/**
	 * True only for symbol atoms equal, ignoring case, to strings[139] or strings[40]; null and
	 * numeric atoms give false.
	 */
	boolean isBooleanWord(Atom atom) {
		if (atom == null) return false;
		if (atom.isString()) {
			String str = atom.getString();
			return (str.toLowerCase()).equalsIgnoreCase(strings[139]) || (str.toLowerCase()).equalsIgnoreCase(strings[40]);
		}
		return false;
	}
	
		public void newScore (Atom[] args) {
			// The accepted shapes are: 3 ints (staves, width, height); 3 ints plus a word accepted
			// by isBooleanWord(); 4 ints (staves, tracks, width, height); then 5 or 6 atoms that add the
			// render and undo flags. Any other shape is ignored without a message.
			if(args.length == 3 && args[0].isInt() && args[1].isInt() && args[2].isInt()) {
				// Three ints: staves, width, height, with 2 tracks per staff; for example 4 800
				// 600 builds a four-staff score 800 wide and 600 high.
				createScore(toInt(args[0]), toInt(args[1]), toInt(args[2]));
			} else if (args.length == 4 &&	args[0].isInt() && args[1].isInt() && args[2].isInt() && isBooleanWord(args[3])) {
				// The boolean-word form is tested before the four-int form; it fixes 2 tracks per
				// staff, takes the word as the render flag, and keeps the undo stack on.
				createScore(toInt(args[0]), 2, toInt(args[1]), toInt(args[2]), (args[3]).toBoolean(), true);
			} else if (args.length == 4 &&	args[0].isInt() && args[1].isInt() && args[2].isInt() && args[3].isInt()) {
				// Four ints: staves, tracks per staff, width, height; rendering and undo default
				// to true.
				createScore(toInt(args[0]), toInt(args[1]), toInt(args[2]), toInt(args[3]), true, true);
			} else if (args.length == 5 &&	args[0].isInt() && args[1].isInt() && args[2].isInt() && args[3].isInt()) {
				// The fifth atom is converted with Atom.toBoolean() whatever its type.
				createScore(toInt(args[0]), toInt(args[1]), toInt(args[2]), toInt(args[3]), (args[4]).toBoolean(), true);
			} else if (args.length == 6 &&	args[0].isInt() && args[1].isInt() && args[2].isInt() && args[3].isInt()) {
				createScore(toInt(args[0]), toInt(args[1]), toInt(args[2]), toInt(args[3]), args[4].toBoolean(), args[5].toBoolean());
			}
		}

		/**
		 * Path for the three-int form: two tracks per staff, with rendering and undo on.
		 */
		private void createScore(int numStaves, int width, int height) {
			createScore(numStaves, 2, width, height, true, true);
		}
	
		/**
		 * Builds the canvas before the Score, since the Score constructor takes it, and wires
		 * listeners, playback playables, glyph proxy, curve renderer and orchestra before the
		 * final redraw(), so that render already sees them.
		 */
		private void createScore(int numStaves, int numTracksPerStaff, int width, int height, boolean renderAllowed, boolean undoStackEnabled) {
			// Without a license the message goes to the Max console, standard output and standard
			// error, and score keeps its previous value.
			if(!JMSL.isLicensed()) {
				String msg = strings[170];
				post(msg);
				System.out.println(msg);
				System.err.println(msg);
			} else {
				MaxScoreCanvas canvas = new MaxScoreCanvas();
				canvas.setMaxScore(this);
				canvas.build(width, height);
				// scoreCounter is read and then incremented, so names built here do not repeat
				// while the class stays loaded.
				score = new Score(numStaves, width, height, strings[169] + scoreCounter++, canvas, undoStackEnabled);
				// score is already set, so a true flag makes setRenderAllowed() redraw once here,
				// before the rest of the setup; the later redraw() renders the finished setup.
				setRenderAllowed(renderAllowed);
				score.setNumTracksPerStaff(numTracksPerStaff);
				// One measure is added before the first full render.
				score.addMeasure();
				// This object registers for layout and selection callbacks and serves as the
				// edit-state provider, so mouse entry reads the fields set by the mouse-entry
				// methods.
				score.addScoreLayoutListener(this);
				score.getEditManager().addSelectionBufferListener(this);
				score.getEditManager().setEditStateProvider(this);
				score.setInstrumentNamesVisible(false);
				score.setDrawCourtesyClefs(false);
				// The listener is stored among the score's user beans;
				// bindRenderedMessageListeners() points such beans back at this object after
				// loadScore, undo and redo.
				score.addUserBean(new MaxScoreRenderedMessageListener(this));
				score.setTitleVisible(false);
				addPlaybackPlayables();
				useGlyphProxyIfMusicFontFound();
				applyMusicCurveRendering();
				// The orchestra is built after the score exists so setOrchestra() can attach it,
				// with one instrument per staff.
				createOrchestra(numStaves);
				// Width and height go out on outlet 0 before notifyReady() and the final redraw().
				outlet(0, new Atom[] {
						Atom.newAtom(strings[52]), Atom.newAtom(width)});
				outlet(0, new Atom[] {
						Atom.newAtom(strings[54]), Atom.newAtom(height)});
				canvas.notifyReady();
				redraw();
				// The undo stack receives the initial score only when undo was enabled in the
				// constructor call.
				if(score.isUndoStackEnabled()) score.saveToUndoStack();
				// The score name goes out on outlet 0 last, after the render; loadScore sends the
				// same tag on outlet 1.
				outlet(0, new Atom[] {
                        Atom.newAtom(strings[51]),
                        Atom.newAtom(score.getName()) });
			}
		}

		/**
		 * PlaybackStart resamples the time origins at each start and PlaybackStop redraws when
		 * playback stops; loadScore calls this again for a loaded score.
		 */
		private void addPlaybackPlayables() {
			score.getScoreCollection().addStartPlayable( new PlaybackStart( this ));
			score.getScoreCollection().addStopPlayable( new PlaybackStop( this ));
		}

		/**
		 * Installs the glyph proxy only when a music font is installed; if the font scan throws,
		 * the proxy setup is skipped without a message and the score's glyph renderers stay as
		 * they were.
		 */
		private void useGlyphProxyIfMusicFontFound() {
			try {
				useMusicGlyphRendererProxy( isMusicFontFound() );
			} catch(java.awt.FontFormatException fe) {
			} catch(IOException io) {
			}
		}

    /**
     * Return time in Max units (ms) for scheduling
     */
    private float toMaxTime(double time) {
        // With time origins on, JMSL seconds become Max milliseconds relative to the instant both
        // clocks were sampled. For example, with jmslTimeOrigin = 10.0, maxTimeOrigin = 5000 and
        // time = 10.25, the result is (0.25 * 1000) + 5000 = 5250. Otherwise the current JMSL clock
        // does the conversion.
        if(useTimeOrigins) {
            return (float) ((time - jmslTimeOrigin)*1000 + maxTimeOrigin);
        } else {
            return JMSL.clock.timeToNative(time);
        }
    }
	
	/**
	 * Replaces the static JMSL.clock, so every JMSL user in this VM then schedules on
	 * JMSLMaxClock; it runs again for each licensed MaxScore constructed while useTimeOrigins is
	 * false.
	 */
	private void useMaxClock() {
		System.out.println(strings[344]);
		JMSL.clock = new JMSLMaxClock();
	}

	/**
	 * Initialize the time origins for sync'ing MaxClock and JMSLClock.
	 */
	private void initTimeOrigins() {
		// With origins on, both clocks are sampled back to back here; PlaybackStart later
		// resamples them at every playback start.
		if (useTimeOrigins) {
			maxTimeOrigin = MaxClock.getTime();
			jmslTimeOrigin = JMSL.realTime();
			post(strings[328] +
					maxTimeOrigin + strings[329] +
					jmslTimeOrigin + strings[330]+ JMSL.clock.getAdvance());
		} else {
			useMaxClock();
		}
	}

	/**
	 * set the advance
	 */
	public void setJMSLAdvanceTime(double advance)
	{
		// Changes the shared JMSL clock, so the advance applies to every score, not only this one.
		JMSL.clock.setAdvance(advance);
	}

	/**
	 * query the advance
	 */
	public void getJMSLAdvanceTime()
	{
		// Replies on outlet 1 with tag strings[178] and the current advance.
		outlet(1, new Atom[] {
				Atom.newAtom(strings[178]), Atom.newAtom(JMSL.clock.getAdvance())
		});
	}

	/**
	 * Replies on outlet 1 with tag strings[81] and JMSL.realTime().
	 */
	public void getJMSLRealTime()
	{
		outlet(1, new Atom[] {
				Atom.newAtom(strings[81]), Atom.newAtom(JMSL.realTime())
		});
	}

	/**
	 * Replies on outlet 1 with tag strings[46] and JMSL.now().
	 */
	public void getJMSLNow()
	{
		outlet(1, new Atom[] {
				Atom.newAtom(strings[46]), Atom.newAtom(JMSL.now())
		});
	}

	/**
	 * Replies on outlet 1 with tag strings[315] and the license type reported by JMSL.
	 */
	public void getJMSLLicenseType()
	{
		outlet(1, new Atom[] {
				Atom.newAtom(strings[315]), Atom.newAtom(JMSL.getLicenseType())
		});
	}

    /**
     * Synchronized on this object, so concurrent callers run the conversion one at a time; the
     * deferred branch hands each event to the Max scheduler instead of calling outlet() directly.
     */
    public synchronized void sendToMax(double time, double pixelUnit, double[] data, int index) {
        if (!sendToMaxEnabled) return;
        // This branch emits at once on outlet 2: index, time relative to dumpStartTime, 60/pixelUnit, then all
        // data values.
        if (immediateOutput) {
            // Example: index 1, time 10.5 with dumpStartTime 10.0, pixelUnit 0.5 and data {a, b}
            // gives 1, 0.5, 120, a, b.
            float[] datacast = new float[data.length+3];
            datacast[0] = (index);
            datacast[1] = (float)(time - dumpStartTime);
            datacast[2] = (float)(60/pixelUnit);
            for (int idx = 0; idx < data.length; idx++) {
                datacast[idx+3] = (float)(data[idx]);
            }
            outlet(2, Atom.newAtom(datacast));
        } else {
            // The deferred list holds data.length + 1 values: the index, the event time converted
            // by toMaxTime(), then data[1] onward; data[0] is not copied. For data {t, 60, 0.5, 2,
            // 1} it is index, maxTime, 60, 0.5, 2 times pixelUnit, 1.
            float[] datacast = new float[data.length+1];
            datacast[0] = (index);
            datacast[1] = toMaxTime(time);
            String msg = strings[16] + JMSL.realTime() + strings[15] + time + strings[19] + datacast[1] + strings[18] + MaxClock.getTime() + strings[17] + JMSL.clock.getAdvance();

            for (int idx = 1; idx < data.length; idx++) {
                datacast[idx+1] = (float)(data[idx]);
                // Only the value at data index 3 is scaled by pixelUnit, and it lands in slot 4.
                if (idx == 3) {
                    datacast[idx+1] *= pixelUnit;
                }
            }
            // The atoms are built now, from the current values, and captured by ScheduledOutput
            // for later output.
            final Atom[] atoms = Atom.newAtom(datacast);

            // output is deferred to the Max scheduler
            MaxSystem.scheduleDelay(new ScheduledOutput( this, atoms ), 0.0);
        }
    }

	/**
	 * Replaces the orchestra outright: the static instrument index is reset, then one
	 * MaxScoreInstrument per staff is named strings[89] plus its position, so settings of the
	 * previous instruments are not carried over.
	 */
	private void createOrchestra(int numInstruments) {
		orchestra = new Orchestra();
		MaxScoreInstrument.resetInstrumentIndex();
		for(int idx=0;idx<numInstruments;idx++) {
			MaxScoreInstrument mmi = new MaxScoreInstrument();
			mmi.setMaxScore(this);
			mmi.setName(strings[89] + idx);
			orchestra.addInstrument(mmi);
			if (LZW.a!=0) break;
		}
		score.setOrchestra(orchestra);
	}
	
	/**
	 * Returns the dimension namespace of the first staff in measure 0 that has an instrument, or
	 * null when the score has no measures or no staff has one; each staff index tried is printed.
	 * The instrument must be a MaxScoreInstrument for the cast.
	 */
	private DimensionNameSpace getDimensionTemplate() {
		int idx;
		DimensionNameSpace dnSpaceVal = null;
		for (idx = 0; idx < score.getNumStaves(); idx++) {
			System.out.println(strings[34] + idx);
			MaxScoreInstrument msi = null;
			if (score.size() > 0 && (score.getMeasure(0).getStaff(idx).getInstrument() != null)) {
				msi = (MaxScoreInstrument) score.getMeasure(0).getStaff(idx).getInstrument();
				dnSpaceVal = msi.getDimensionNameSpace();
				break;
			} 
		}
		return dnSpaceVal;
	}

	/* copies name, limits and default of each dimension from dn to dn2 */
	private void copyDimensions(DimensionNameSpace dn, DimensionNameSpace dn2) {
		int dim;
		// Copies name, limits and default for indices 0 to dn.dimension() - 1, so dn2 must accept
		// that many dimensions.
		for (dim = 0; dim < dn.dimension(); dim++) { 
            String nme = dn.getDimensionName(dim);
            double lowVal = dn.getLowLimit(dim);
            double hiVal = dn.getHighLimit(dim);
  		  	double defaultVal = dn.getDefault(dim);
			dn2.setDimensionName(dim, nme);
			dn2.setLimits(dim, lowVal, hiVal);
			dn2.setDefault(dim, defaultVal);
			if (LZW.a!=0) break;
		}
	}
	
	private void rebuildOrchestra(int numInstruments) {
		orchestra = new Orchestra();
		int idx;
		// The template is taken from the old orchestra before the instrument index counter is
		// reset and the new orchestra replaces the old one.
		DimensionNameSpace dnSpaceVal = getDimensionTemplate();
		MaxScoreInstrument.resetInstrumentIndex();
		for(idx = 0; idx < numInstruments; idx++) {
			System.out.println(strings[34] + idx);
			MaxScoreInstrument mmi = null;
			// An instrument is kept only if measure 0's staff points at a valid index in the old
			// orchestra. Otherwise a fresh one copies the template's dimensions, if there is one.
			int insIndex = score.size() > 0 ? score.getMeasure(0).getStaff(idx).getInstrumentIndex() : -1;
			// For example, if staff 1 of measure 0 points at index 3 of an old orchestra of 4,
			// that instrument is kept and becomes index 1; an index of -1 or 4 gives a fresh
			// instrument instead.
			if (score.size() > 0 && !(insIndex == -1) && insIndex < score.getOrchestra().size()) {
				mmi = (MaxScoreInstrument) score.getOrchestra().getInstrument(insIndex);
				System.out.println(strings[311] + idx + strings[309] + insIndex + strings[308] + mmi.getInsIndex());
			} else {
				mmi = new MaxScoreInstrument();
				mmi.setMaxScore(this);
				mmi.setName(strings[89] + idx);
				if (dnSpaceVal != null) copyDimensions(dnSpaceVal,  mmi.getDimensionNameSpace());
				System.out.println(strings[311] + idx + strings[310]);
			}
			orchestra.addInstrument(mmi);
			// setInsIndex makes the index match the new position; if two staves name the same old
			// instrument, that one object is added at both positions and keeps the later index.
			mmi.setInsIndex(idx);
			printDimensions(mmi.getDimensionNameSpace());
			if (LZW.a!=0) break;
		}
		score.setOrchestra(orchestra);
	}
	
	/**
	 * Prints one line per dimension to standard output: index, name, default, then low and high
	 * limits.
	 */
	private void printDimensions(DimensionNameSpace dn) {
		int dim;
		for (dim = 0; dim < dn.dimension(); dim++) { 
            String nme = dn.getDimensionName(dim);
            double lowVal = dn.getLowLimit(dim);
            double hiVal = dn.getHighLimit(dim);
  		  	double defaultVal = dn.getDefault(dim);		
			System.out.println(strings[36] + dim + strings[35] + nme + strings[37] + defaultVal + strings[35] + lowVal + strings[35] + hiVal + ")");
			if (LZW.a!=0) break;
		}
					
	}
	
	public void resetMaxOrchestra() {
		if (score != null) {
			// The staff-to-instrument indices are read in rebuildOrchestra(int) before
			// assignStaffInstruments() overwrites them.
			rebuildOrchestra(score.getNumStaves());
			assignStaffInstruments();
		}
	}
	
	/**
	 * Points staff i of every measure at instrument i and clears the set-by-hand flag, so later
	 * setInstrument() propagation treats every staff as automatic; the return value is the staff
	 * count.
	 */
	private int assignStaffInstruments() {
        int numStaves = score.getNumStaves();
        int numMeas = score.size();
		for (int meas = 0; meas < numMeas; meas++)
		{
			Measure measure = score.getMeasure(meas);
			for (int st = 0; st < numStaves; st++)
			{
				Staff staff = measure.getStaff(st);
				staff.setInsIndexSetByHand(false);
				staff.setInstrumentIndex(st);
				if (LZW.a!=0) break;
			}
			if (LZW.a!=0) break;
		}
		return numStaves;
	}
	
	/**
	 * Acts on the orchestra field, so an instrument must exist at insNumber and be a
	 * MaxScoreInstrument; neither insNumber nor whichDimension is range-checked.
	 */
	public void setInstrumentDimension(int insNumber, int whichDimension, String nme, float lowVal, float hiVal, float defaultVal) {	
		DimensionNameSpace dn = ((MaxScoreInstrument) orchestra.getInstrument(insNumber)).getDimensionNameSpace();
		dn.setDimensionName(whichDimension, nme);
		dn.setLimits(whichDimension, lowVal, hiVal);
		dn.setDefault(whichDimension, defaultVal);
	}
	
	/**
	 * Same preconditions as setInstrumentDimension: a MaxScoreInstrument must exist at insNumber
	 * in the orchestra field.
	 */
	public void setInstrumentTransposition(int insNumber, float newTrans) {
		((MaxScoreInstrument) orchestra.getInstrument(insNumber)).setTransposition(newTrans);
	}
	
	/**
	 * Sends only the single-atom message strings[316] on outlet 0; no score is needed.
	 */
	public void openWindow() {
            String msg = strings[316];
            outlet(0, new Atom[] {
                Atom.newAtom(msg) });
	}
	
	/**
	 * Stored for later launches even without a score; with a score it also sets the loop flag on
	 * the collection's behavior at once.
	 */
	public void setLoopingPlayback(boolean onOff) {
		looping  =  onOff;
		if (score != null) {
			((ScoreCollectionBehavior) score.getScoreCollection().getBehavior()).setLoopFlag(onOff);
		}
	}
	
	/**
	 * Sets the offset added to displayed measure numbers, then redraws.
	 */
	public void setMeasureNumberOffset(int offset)
	{
		if (score != null)
		{
			score.setMeasureNumberOffset(offset);
			redraw();
		}
	}
	
	/**
	 * Asks the score's control panel to finish the running playback.
	 */
	public void stop() {
		if (score != null)
			score.getControlPanel().finish();
	}
	
	/**
	 * Launches the whole score at JMSL.now().
	 */
	public void start() {
		if (score != null) {
			launch(JMSL.now()); 
		}
	}
	
	/**
	 * Launches the whole score at the given JMSL time; for example JMSL.now() + 1 starts one
	 * second later.
	 */
	public void start(double time) {
		if (score != null) {
			launch(time);
		}
	}
	
	/**
	 * finish() runs first so a playback already running ends before the relaunch; settings are
	 * applied before launch() so the new run uses them; the range is measures 0 to size() - 1.
	 */
	private void launch(double time) {
		score.getControlPanel().finish();
		applyPlaybackSettings();
		score.getControlPanel().launch(time, 0, score.size()-1, false);
		
	}
	
	/**
	 * Unlike launch(), this does not call finish() first; it plays the section stored on the
	 * score, which setSection() changes.
	 */
	public void playSection() {
		if (score != null) {
			applyPlaybackSettings();
			score.getControlPanel().launchSection(JMSL.now(), false);
		}
	}
	
	/**
	 * Same as playSection() but at the given JMSL time.
	 */
	public void playSection(double time) {
		if (score != null) {
			applyPlaybackSettings();
			score.getControlPanel().launchSection(time, false);
		}
	}

	/**
	 * Copies the three stored playback flags to the control panel and score; it runs before every
	 * launch, so setter changes made during a run apply to the next one.
	 */
	private void applyPlaybackSettings() {
		score.getControlPanel().setNoteFlash(noteFlash);
		score.setTurnPages(turnPages);
		score.getControlPanel().setLoop(looping);		
	}
	
	/**
	 * Sets the section start and end on the score; no check that start comes before end is made
	 * here.
	 */
	public void setSection(int start, int end) {
		if (score != null) {
			score.setSectionStart(start);
			score.setSectionEnd(end);
			redraw();
		}
	}
	
	/**
	 * Posts the new number before setting it; no range check is made here, and the same holds for
	 * staff and track below.
	 */
	public void setCurrentMeasure(int measNum) {
		if (score != null)
		{
			post(strings[13] + measNum);
			score.setCurrentMeasureNumber(measNum);
		}
	}
	
	public void setCurrentStaff(int staffNum) {
		if (score != null)
		{
			post(strings[75] + staffNum);
			score.setCurrentStaffNumber(staffNum);
		}
	}
	
	public void setCurrentTrack(int tNum) {
		if (score != null)
		{
			post(strings[118] + tNum);
			score.setCurrentTrackNumber(tNum);
		}
	}
	
	/**
	 * Stored on the score only; nothing is rendered or sent, as with setCopyright below.
	 */
	public void setComposer(String name) {
		if (score != null) {
			score.setComposer(name);
		}
	}
	
	public void setCopyright(String copy) {
		if (score != null) {
			score.setCopyright(copy);
		}
	}
	
	/**
	 * setName changes the score name, which is then echoed on outlet 0 with tag strings[44]; the
	 * score is not redrawn here.
	 */
	public void setTitle(String ttl) {
		if (score != null) {
			score.setName(ttl);
            outlet(0, new Atom[] {
                    Atom.newAtom(strings[44]),
                    Atom.newAtom(score.getName()) });
		}
	}
	
	/**
	 * The subtitle is read back from the score for the echo, so the message carries what the score
	 * stored.
	 */
	public void setSubtitle(String title) {
		if (score != null) {
			score.setScoreSubtitle(title);
                        outlet(0, new Atom[] {
                            Atom.newAtom(strings[201]),
                            Atom.newAtom(score.getSubtitle()) });
		}
	}
	
	/**
	 * Replies on outlet 1 with tag strings[65]; without a score nothing is sent, so a patch
	 * waiting for the reply gets none.
	 */
	public void getTitle() {
		if (score != null) {
            outlet(1, new Atom[] {
                    Atom.newAtom(strings[65]),
                    Atom.newAtom(score.getName()) });
		}
	}
	
	/**
	 * Replies on outlet 1 with tag strings[212] and the stored subtitle.
	 */
	public void getSubtitle() {
		if (score != null) {
            outlet(1, new Atom[] {
                    Atom.newAtom(strings[212]),
                    Atom.newAtom(score.getSubtitle()) });
		}
	}

	
	/**
	 * Replies on outlet 1 with tag strings[171] and the stored composer.
	 */
	public void getComposer() {
		if (score != null) {
            outlet(1, new Atom[] {
                    Atom.newAtom(strings[171]),
                    Atom.newAtom(score.getComposer()) });
		}
	}
	
	public void getCopyright() {
		if (score != null) {
            outlet(1, new Atom[] {
                    Atom.newAtom(strings[191]),
                    Atom.newAtom(score.getCopyright()) });
		}
	}
	
	/**
	 * Wraps the text in a new ScoreAnnotation, replacing any previous one.
	 */
	public void setScoreAnnotation(String notes) {
		if (score != null) {
			score.setScoreAnnotation(new ScoreAnnotation(notes));
		}
	}
	
	/**
	 * Replies with the annotation's decoded text; the score must hold an annotation.
	 */
	public void getScoreAnnotation() {
		if (score != null) {
            outlet(1, new Atom[] {
                    Atom.newAtom(strings[140]),
                    Atom.newAtom(score.getScoreAnnotation().getDecodedAnnotation()) });
		}
	}
	
	/**
	 * Stored for later launches and set on the score at once when one exists.
	 */
	public void setNoteFlash(boolean onOff) {
		noteFlash = onOff;
		if (score != null) {
			score.setNoteFlash(noteFlash);
		}
	}

	/**
	 * Takes effect at the next launch, when applyPlaybackSettings() copies it to the score.
	 */
	public void setTurnPagesDuringPlayback(boolean onOff){
		turnPages = onOff;
	}
	
	/**
	 * Zoom is set on the layout manager and shown by the redraw; sendLayout reports it with each
	 * layout message.
	 */
	public void setZoom(double zm) {
		if (score != null) {
			score.getScoreLayoutManager().setZoom(zm);
			redraw();
		}
	}
	
	/**
	 * TieManager.pruneTies works over the whole score before the redraw.
	 */
	public void pruneTies(){
		if (score != null) {
			TieManager.pruneTies(score);
			redraw();
		}
	}
	
	/**
	 * Changes wrapping in the layout manager, then redraws.
	 */
	public void setWrap(boolean wrapFlag) {
		if (score != null) {
			score.getScoreLayoutManager().setWrap(wrapFlag);
			redraw();
		}
	}

    /**
     * Resizes the score canvas and layout.
     */
    public void setScoreSize( int x, int y ) {
        // Order matters: the canvas is resized and set on the score again, the score and layout
        // manager get the new width and height, calcDrawableDimensions() recomputes from them,
        // ownCanvas() is called, and the size goes out on outlet 0 before notifyReady() and
        // redraw(). The canvas must be a MaxScoreCanvas.
        if ( score != null ) {
            MaxScoreCanvas mpc = (MaxScoreCanvas) score.getScoreCanvas();
            mpc.setCanvasSize( x, y );
            score.setScoreCanvas( mpc );
            score.setLayoutWidth( x );
            score.setLayoutHeight( y );
            score.getScoreLayoutManager().setWidth( x );
            score.getScoreLayoutManager().setHeight( y );
            score.getScoreLayoutManager().calcDrawableDimensions();
            score.ownCanvas();
            outlet(0, new Atom[]{Atom.newAtom(strings[52]), Atom.newAtom(x)});
            outlet(0, new Atom[]{Atom.newAtom(strings[54]), Atom.newAtom(y)});
            mpc.notifyReady();
            redraw();
        }
    }

    /**
     * Report the instrument information.
     */
    public void dumpInstrumentInfo(int index) {
        // The block on outlet 1 starts with strings[114] and ends with strings[113], each split
        // into atoms by outletTokens(), with the text lines from outletLines() between. A missing
        // score or orchestra, or a null instrument, still produces both markers around a single
        // message line.
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        outletTokens(1, strings[114]);
        if (score != null && score.getOrchestra() != null) {
            Instrument instrument = score.getOrchestra().getInstrument(index);
            if (instrument != null) {
                pw.println(strings[116] + instrument.getName());
                pw.println(strings[117] + index);
                pw.println(strings[110] + instrument.getMusicDevice().getClass());
                pw.println(strings[108] + instrument.getMixerClassName());
                pw.println(strings[111] + instrument.getClass());
                DimensionNameSpace dns = instrument.getDimensionNameSpace();
                // One tab-separated row per dimension: index, name, default, low, high; for
                // example index 2 with default 0.5 and limits 0.0 and 1.0 gives a row with those
                // five fields joined by tabs.
                for (int i = 0; i < dns.dimension(); i++) {
                    pw.println(i + "\t" + dns.getDimensionName(i) + "\t" + dns.getDefault(i) + "\t"
                            + dns.getLowLimit(i) + "\t" + dns.getHighLimit(i));
                }
            } else {
                pw.println(strings[115] + index + strings[112]);
            }
        } else {
            pw.println(strings[109]);
        }
        pw.close();
        outletLines(baos);
        outletTokens(1, strings[113]);
    }

    /**
     * Play the score at hyper speed with start and stop playables attached.
     */
    public void sequenceDump() {
        // DumpStart turns on immediate output when the score starts and DumpStop turns it off at
        // the end, so sendToMax() writes straight to outlet 2 while HyperTimePlayback plays the
        // score at hyper speed.
        if (score != null) {
            DumpStart sp = new DumpStart(this);
            DumpStop stopPlayable = new DumpStop(this, sp);
            HyperTimePlayback htp = new HyperTimePlayback();
            score.getScoreCollection().addStartPlayable(sp);
            score.getScoreCollection().addStopPlayable(stopPlayable);
            htp.setScore(score);
            htp.playScoreAtHyperSpeed();

        }
    }

    /**
     * Writes the score-level XML parts in this fixed order: preamble, attributes, annotation,
     * orchestra, staff spacing, patch lurkers, sections, user beans, closing tag, wrapup. An
     * IOException leaves the start marker strings[87] sent without its end marker strings[88].
     */
    public void dumpScoreAttributes() {
        if (score == null) return;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        try {
            outletTokens(1, strings[87]);
            Score.writeXMLPreamble(pw);
            score.writeXMLScoreAttributes(pw);
            score.writeXMLScoreAnnotation(pw);
            score.writeXMLOrchestra(pw);
            score.writeXMLStaffSpacing(pw);
            score.writeXMLPatchLurkers(pw);
            score.writeXMLScoreSections(pw);
            score.writeXMLScoreUserBeans(pw);
            score.writeXMLScoreTagEnd(pw);
            Score.writeXMLWrapup(pw);
            pw.close();
            outletLines(baos);
            outletTokens(1, strings[88]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full score XML between strings[358] and strings[357]; the start marker goes out before
     * writing, so an IOException leaves it without the end marker.
     */
    public void dumpScore() {
        if (score == null) return;
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter(baos);
        try {
            outletTokens(1, strings[358]);
            score.writeXML(pw);
            pw.close();
            outletLines(baos);
            outletTokens(1, strings[357]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void dumpScore(int startIndex, int numMeasures) {
        if (score != null) {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintWriter pw = new PrintWriter(baos);
            // Both markers carry the start index and count, so the receiver can pair them.
            outletTokens(1, strings[183] + startIndex + " " + numMeasures);
            for (int i = 0; i < numMeasures; i++) {
                int measureIndex = startIndex + i;
                // For start 3 and count 4 in a 5-measure score, measures 3 and 4 are written and
                // indices 5 and 6 are posted as missing; a measure that fails to write is posted
                // and the loop goes on.
                if (measureIndex < score.size()) {
                    Measure m = score.getMeasure(measureIndex);
                    try {
                        m.writeXML(pw);
                    } catch (IOException e) {
                        post(strings[186] + e);
                    }
                } else {
                    post(strings[185] + measureIndex);
                }
            }
            pw.close();
            outletLines(baos);
            outletTokens(1, strings[184] + startIndex + " " + numMeasures);
        }
    }

    /**
     * Resolve file name against a default directory if no parent path is supplied.
     *
     * @param pathname values coming from external sources
     * @return File to read or write.
     */
    private File resolveFile(String pathname) {
        // Only a bare name with no parent is placed in the directory named by system property
        // strings[331]; for example a.xml goes there, while scores/a.xml and absolute paths stay
        // as given, the relative one resolving against the working directory.
        File file = new File(pathname);
        if (file.getParentFile() == null) {
            File dir = new File(System.getProperty(strings[331]));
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
    private File resolveFile(String pathname, String extension) {
        // If no extension append it.
        pathname = FilenameTool.appendIfNeeded(pathname, extension);
        // Is there a parent? The path may be empty, relative, or absolute.
        return resolveFile( pathname);
    }

    /**
     * Save score as XML file.
     */
    public void saveScore(String fileName) {
        // The extension strings[121] is appended when missing; the second PrintWriter argument is
        // a charset name, and a missing directory or unsupported charset ends in the printed stack
        // trace.
        if (score == null) {
            post(strings[104]);
            return;
        }
        File file = resolveFile(fileName, strings[121]);
        try {
            PrintWriter pw = new PrintWriter(file, strings[120]);
            score.writeXML(pw);
            pw.close();
            post(strings[119] + file.getAbsolutePath());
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
        // A canvas is built at 640 by 480, handed to the loader, then resized to the loaded
        // layout; orchestra, listeners, glyph proxy, layout and selection callbacks and playables
        // are attached before the redraw() here, and the undo stack gets the loaded state after
        // it. The name reply uses outlet 1, while createScore sends the same tag on outlet 0.
        String filePath = resolveFile(fileName).getAbsolutePath();
        try {
            post(strings[55] + filePath);
            ScoreXMLLoader scoreLoader = new ScoreXMLLoader();
            MaxScoreCanvas msc = new MaxScoreCanvas();
            msc.setMaxScore(this);
            msc.build(640, 480);
            scoreLoader.setMaxScoreCanvas(msc);
            // From here on score holds the new score, even if a later step throws.
            score = scoreLoader.loadXML(filePath);
            score.getEditManager().setEditStateProvider(this);
            msc.setCanvasSize(score.getLayoutWidth(), score.getLayoutHeight());
            outlet(0, new Atom[]{Atom.newAtom(strings[52]), Atom.newAtom(score.getLayoutWidth())});
            outlet(0, new Atom[]{Atom.newAtom(strings[54]), Atom.newAtom(score.getLayoutHeight())});
            msc.notifyReady();
            bindOrchestra();
            bindRenderedMessageListeners();
            useGlyphProxyIfMusicFontFound();
            score.addScoreLayoutListener( this);
            score.getEditManager().addSelectionBufferListener( this );
            addPlaybackPlayables();
            redraw();
            score.saveToUndoStack();
            outlet( 1, new Atom[] { Atom.newAtom( strings[51]), Atom.newAtom( score.getName()) });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the setup is posted with strings[53] and printed;
            // the steps that already ran stay in effect.
            post(strings[53] + e);
            e.printStackTrace();
        }
    }

    /**
     * Points each MaxScoreRenderedMessageListener among the score's user beans at this object;
     * other beans are left alone.
     */
    private void bindRenderedMessageListeners() {
        for (int i = 0; i < score.getUserBeans().size(); i++) {
            Object o = score.getUserBeans().elementAt(i);
            if ( o instanceof MaxScoreRenderedMessageListener) {
                ((MaxScoreRenderedMessageListener) o).setMaxScore( this );
            }
        }
    }

    /**
     * Takes over the score's own orchestra and points each MaxScoreInstrument in it at this
     * object; other instrument types are skipped.
     */
    private void bindOrchestra() {
        this.orchestra = score.getOrchestra();
        if (orchestra != null) {
            for (int i = 0; i < orchestra.size(); i++) {
                Instrument in = orchestra.getInstrument(i);
                if ( in instanceof MaxScoreInstrument) {
                    ((MaxScoreInstrument) in).setMaxScore( this );
                }
            }
            // Posts, with strings[351], how many instruments the bound orchestra holds.
            post(strings[351] + orchestra.size());
        } else {
            // A score without an orchestra gets an empty one attached, so orchestra and the score's
            // orchestra are never null after this. The post then reports size 0.
            orchestra = new Orchestra();
            score.setOrchestra(orchestra);
            post(strings[352] + orchestra.size());
        }
    }

    public void writeMIDIFile(String fileName) {
        // sendToMaxEnabled is cleared for the length of the MIDI write. It is restored only when the
        // write throws; on success this method leaves it false.
        sendToMaxEnabled = false;
        String filePath = resolveFile(fileName).getAbsolutePath();
        try {
            post(strings[98] + filePath);
            // MidiWriteStop sets sendToMaxEnabled back to true when the score collection's stop
            // playables run; a null score throws inside the try and is caught, which restores the
            // flag there.
            MidiWriteStop midiStopPlayable = new MidiWriteStop(this);
            score.getScoreCollection().addStopPlayable(midiStopPlayable);
            WriteScoreMidiFile wsmf = new WriteScoreMidiFile();
            wsmf.setScore(score);
            wsmf.write(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            sendToMaxEnabled = true;
        }
    }

    /**
     * The transcriber gets a fresh canvas before it builds the score, and only afterwards is the
     * canvas tied to this object and built at the score's layout size. A new orchestra replaces
     * the transcribed one, the measure count goes out on outlet 1 with strings[5], and
     * setScoreSize(1024, 800) resizes and redraws once more.
     */
    public void transcribeMIDIFile(String fileName) {
        String filePath = resolveFile(fileName).getAbsolutePath();
        try {
            post(strings[6] + filePath);
            MaxScoreCanvas msc = new MaxScoreCanvas();
            TranscribeMidiFile com = new TranscribeMidiFile(filePath);
            com.setScoreCanvas(msc);
            score = com.transcribe();
            msc.setMaxScore(this);
            msc.build(score.getLayoutWidth(), score.getLayoutHeight());
            score.getEditManager().setEditStateProvider(this);
            createOrchestra( score.getNumStaves() );
            msc.setCanvasSize(score.getLayoutWidth(), score.getLayoutHeight());
            msc.notifyReady();
            redraw();
            score.saveToUndoStack();
            outlet(1, new Atom[]{Atom.newAtom(strings[5]), Atom.newAtom(score.size())});
            setScoreSize(1024, 800);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same default extension strings[121] as saveScore; the writer encodes with the
     * platform default charset through FileOutputStream.
     */
    public void saveMusicXML(String fileName) {
        if (score != null) {
            File file = resolveFile(fileName, strings[121]);
            try {
                PrintWriter pw = new PrintWriter(new BufferedOutputStream(new FileOutputStream(file)));
                MusicXMLWriter mxmlw = new MusicXMLWriter(score, pw);
                mxmlw.write();
                pw.close();
                post(strings[333] + file.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            post(strings[104]);
        }
    }

    public void saveLilyPond(String fileName) {
        if (score != null) {
            File file = resolveFile(fileName, strings[102]);
            // Extract title.
            String name = file.getName();
            // The title is the text before the first dot, so song.v2.ly gives song, and a name
            // without a dot is used whole; it appears only in the printed message.
            if (name.indexOf(".") != -1) {
                name = name.substring(0, name.indexOf("."));
            }
            // resolveFile() gives bare names a directory, so the file has a parent here.
            String outputDir = file.getParentFile().getAbsolutePath();
            System.out.println( strings[106] + name + strings[101] + outputDir );
            try {
                LilyPondWriter lpw = new LilyPondWriter(score, file);
                lpw.write();
                post(strings[107] + file.getAbsolutePath());
                // Both checks can add text; when both are true, one post carries strings[105]
                // followed by strings[103].
                String message = "";
                if (lpw.durationErrorsInScore()) {
                    message = strings[105];
                }
                if (lpw.unbalancedRepeatsErrorsInScore()) {
                    message += strings[103];
                }
                if (message.length() > 0) {
                    post(message);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            post(strings[104]);
        }
    }

    /**
     * Pushes the current state onto the score's undo stack on request.
     */
    public void saveToUndoStack() {
        if ( score != null ) {
            score.saveToUndoStack();
        }
    }

    /**
     * Turns the score's undo stack on or off.
     */
    public void setUndoStackEnabled( boolean enable ) {
        if ( score != null ) {
            score.setUndoStackEnabled( enable );
        }
    }

    public void print() {
        String os = System.getProperty(strings[202]);
        // Printing runs only when the OS name does not contain the strings[203] text; otherwise the OS
        // name is posted and nothing prints.
        if (os.indexOf(strings[203]) == -1) {
            ScorePrinter printer = new ScorePrinter();
            printer.handlePrint(score);
        } else {
            post(strings[204] + os);
        }
    }

    /**
     * The post goes out even without a score; with one, the measure at the index becomes the
     * selected measure and the edit manager deletes it.
     */
    public void deleteMeasure(int measure) {
        post(strings[356] + measure);
        if (score != null) {
            score.setSelectedMeasure(score.getMeasure(measure));
            score.getEditManager().deleteMeasure();
            redraw();
        }
    }

    /**
     * Deletes whichever measure the score already has selected.
     */
    public void deleteMeasure() {
        post(strings[317]);
        if (score != null) {
            score.getEditManager().deleteMeasure();
            redraw();
        }
    }

    /**
     * Selects the measure at the index, then inserts through the edit manager at that selection.
     */
    public void insertMeasure(int measure) {
        post(strings[41] + measure);
        if (score != null) {
            score.setSelectedMeasure(score.getMeasure(measure));
            score.getEditManager().insertMeasure();
            redraw();
        }
    }

    public void insertMeasure() {
        post(strings[292]);
        if (score != null) {
            score.getEditManager().insertMeasure();
            redraw();
        }
    }

    /**
     * Appends a measure with the given time signature at the end of the score; the post happens
     * even without a score.
     */
    public void addMeasure(int beats, int beatType) {
        post(strings[195] + beats + "/" + beatType);
        if (score != null) {
            score.addMeasure(beats, beatType);
            redraw();
        }
    }

    /**
     * No range check on measure: the index goes straight to getMeasure(), as in the other
     * per-measure setters below.
     */
    public void setTimeSignature(int measure, int beatsPerMeasure, int unitsPerBeat) {
        if (score != null) {
            score.getMeasure(measure).setTimeSig(beatsPerMeasure, unitsPerBeat);
            redraw();
        }
    }

    /**
     * The tempo is given in whole beats per minute.
     */
    public void setTempo(int measure, int bpm) {
        if (score != null) {
            score.getMeasure(measure).setTempo(bpm);
            redraw();
        }
    }

    public void setSingleBar(int measure) {
        if (score != null) {
            score.getMeasure(measure).setSingleBar();
            redraw();
        }
    }

    public void setBarNone(int measure) {
        if (score != null) {
            score.getMeasure(measure).setBarNone(true);
            redraw();
        }
    }

    public void setDoubleBar(int measure) {
        if (score != null) {
            score.getMeasure(measure).setDoubleBar(true);
            redraw();
        }
    }

    public void setPeriodDoubleBar(int measure) {
        if (score != null) {
            score.getMeasure(measure).setPeriodDoubleBar(true);
            redraw();
        }
    }

    /**
     * true sets and false clears the repeat start; setRepeatEnd below works the same way.
     */
    public void setRepeatStart(int measure, boolean active) {
        if (score != null) {
            score.getMeasure(measure).setRepeatStart(active);
            redraw();
        }
    }

    public void setRepeatEnd(int measure, boolean active) {
        if (score != null) {
            score.getMeasure(measure).setRepeatEnd(active);
            redraw();
        }
    }

    /**
     * The score stores one less than the count given, so 2 is stored as 1 and 1 as 0.
     */
    public void setNumRepeats(int measure, int repeats) {
        if (score != null) {
            score.getMeasure(measure).setNumRepeats(repeats - 1);
            redraw();
        }
    }

    /**
     * Out-of-range or negative indices send nothing; a valid one replies with tag, index,
     * numerator, denominator.
     */
    public void getTimeSignature(int mi) {
        if (score != null && mi >= 0 && mi < score.size()) {
            TimeSignature ts = score.getMeasure(mi).getTimeSig();
            int num = ts.getNumerator();
            int den = ts.getDenominator();
            outlet(1, new Atom[]{Atom.newAtom(strings[1]), Atom.newAtom(mi), Atom.newAtom(num), Atom.newAtom(den)});
        }
    }

    /**
     * Same bounds and reply shape as getTimeSignature, with the left margin as a number;
     * getNoteAreaWidth below follows suit.
     */
    public void getLeftMargin(int mi) {
        if (score != null && mi >= 0 && mi < score.size()) {
            double margin = score.getMeasure(mi).getLeftMargin();
            outlet(1, new Atom[]{Atom.newAtom(strings[64]), Atom.newAtom(mi), Atom.newAtom(margin)});
        }
    }

    public void getNoteAreaWidth(int mi) {
        if (score != null && mi >= 0 && mi < score.size()) {
            double width = score.getMeasure(mi).getNoteAreaWidth();
            outlet(1, new Atom[]{Atom.newAtom(strings[77]), Atom.newAtom(mi), Atom.newAtom(width)});
        }
    }

    /**
     * Only upper bounds are checked; negative indices go straight to getMeasure() and getStaff().
     */
    public void setExtendedStaffLinesAbove(int measureNum, int staffNum, int numLines) {
        if (score != null && measureNum < score.size() && staffNum < score.getNumStaves()) {
            score.getMeasure(measureNum).getStaff(staffNum).setExtendedLinesAbove(numLines);
            redraw();
        }
    }

    public void setExtendedStaffLinesBelow(int measureNum, int staffNum, int numLines) {
        if (score != null && measureNum < score.size() && staffNum < score.getNumStaves()) {
            score.getMeasure(measureNum).getStaff(staffNum).setExtendedLinesBelow(numLines);
            redraw();
        }
    }

    /**
     * lineNum and staffNum are passed to the score unchecked.
     */
    public void setStaffLineVisible(int lineNum, int staffNum, boolean visible) {
        if (score != null) {
            score.setStaffLineVisible(lineNum, staffNum, visible);
            redraw();
        }
    }

    /**
     * staffNum is passed to the score unchecked.
     */
    public void setLedgerLinesVisible(int staffNum, boolean visible) {
        if (score != null) {
            score.setLedgerLinesVisible(staffNum, visible);
            redraw();
        }
    }

    /**
     * Toggles the title on the score; createScore turns it off.
     */
    public void setTitleVisible( boolean v ) {
        if ( score != null ) {
            score.setTitleVisible( v );
            redraw();
        }
    }

    /**
     * Sets both the staff and its own measure as selected, so the two stay consistent; an
     * out-of-range request posts the indices asked for along with the score's measure and staff
     * counts.
     */
    public void setSelectedStaff(int measure, int staff) {
        if (score != null && measure < score.size() && staff < score.getNumStaves()) {
            Staff s = score.getMeasure(measure).getStaff(staff);
            score.setSelectedStaff(s);
            score.setSelectedMeasure(s.getMeasure());
        } else {
            if (score == null) {
                post(strings[228]);
            } else {
                post(strings[226] + measure + strings[227] + staff + strings[225] + score.size() + strings[224] + score.getNumStaves());
            }
        }
    }

    /**
     * Only stores the index on the edit manager for later staff insertion.
     */
    public void setStaffInsertionIndex(int index) {
        if (score != null) {
            score.getEditManager().setStaffInsertionIndex(index);
        }
    }

    /**
     * Deletes through a DeleteStaffCommand executed by the edit manager, then redraws;
     * insertStaff(int) below does the same with an InsertStaffCommand.
     */
    public void deleteStaff(int index) {
        if (score != null) {
            DeleteStaffCommand dsc = new DeleteStaffCommand(score, index);
            score.getEditManager().executeScoreCommand(dsc);
            redraw();
        }
    }

    /**
     * Deletes the staff the edit manager already has selected.
     */
    public void deleteStaff() {
        if (score != null) {
            score.getEditManager().deleteStaff();
            redraw();
        }
    }

    public void insertStaff(int index) {
        if (score != null) {
            InsertStaffCommand isc = new InsertStaffCommand(score, index);
            score.getEditManager().executeScoreCommand(isc);
            redraw();
        }
    }

    public void insertStaff() {
        if (score != null) {
            score.getEditManager().insertNewStaff();
            redraw();
        }
    }

    /**
     * Five names map to clefs, ignoring case; an unknown name is posted and nothing changes.
     * Measure and staff are not range-checked.
     */
    public void setClef(int measure, int staff, String string) {
        if (score != null) {
            Clef clef = null;
            if (string.equalsIgnoreCase(strings[345])) {
                clef = Clef.TREBLE_CLEF;
            } else if (string.equalsIgnoreCase(strings[347])) {
                clef = Clef.ALTO_CLEF;
            } else if (string.equalsIgnoreCase(strings[350])) {
                clef = Clef.TENOR_CLEF;
            } else if (string.equalsIgnoreCase(strings[348])) {
                clef = Clef.BASS_CLEF;
            } else if (string.equalsIgnoreCase(strings[346])) {
                clef = Clef.PERCUSSION_CLEF;
            } else {
                post(strings[349] + string);
            }
            if (clef != null) {
                score.getMeasure(measure).getStaff(staff).setClef(clef);
                redraw();
            }
        }
    }

    public void setKeySignature(int measure, int staff, int numAlts, String keyType) {
        if (score != null) {
            Staff s = score.getMeasure(measure).getStaff(staff);
            KeySignature ks = new KeySignature();
            boolean err = false;
            // Only the two strings[197] and strings[198] names are accepted, mapping to type 0 and type 1. Any
            // other name is posted, and the staff keeps its key signature. numAlts is passed
            // through unchecked.
            if (keyType.equalsIgnoreCase(strings[197])) {
                ks.setKeySignatureType(0);
            } else if (keyType.equalsIgnoreCase(strings[198])) {
                ks.setKeySignatureType(1);
            } else {
                err = true;
                post(strings[199] + keyType + strings[200]);
            }

            if (!err) {
                ks.setNumAccidentals(numAlts);
                s.setKeySignature(ks);
                redraw();
            }
        }
    }

    /**
     * Static on EditManager, so it applies to every score; addNote() and insertNote() read it
     * after each insertion.
     */
    public void setAutoBeam(boolean autoBeaming) {
        EditManager.setAutoBeam(autoBeaming);
    }

    /**
     * Static on NoteFactory, so it affects every score.
     */
    public void setHoldScaler(double scaler) {
        NoteFactory.setHoldScaler(scaler);
    }

	/**
	 * Adds at the score's current measure and staff; with an instrument the data array starts from
	 * its namespace defaults and only the first four slots are overwritten, so extra dimensions
	 * keep their defaults. The new note becomes the only selection, and its track is auto-beamed
	 * when enabled.
	 */
	public void addNote(float pitch, float dur, float amp, float voice) {
		if (score != null) {
			Staff staff =  score.getMeasure(score.getCurrentMeasureNumber()).getStaff(score.getCurrentStaffNumber());
			
			// use instrument dimension namespace if available
			Instrument inst = staff.getInstrument();
			Note note;
			if(inst != null) {// create note and fill it with relevant data
				DimensionNameSpace nmspc;
				nmspc = inst.getDimensionNameSpace();
				double [] data = MusicShape.getDefaultArray(nmspc);
				fillNoteData(pitch, dur, amp, voice, data);
				note = score.addNote(nmspc, data);
			}
			else {
				note = score.addNote(pitch, dur, amp, voice);
			}
			// select only this note
			selectOnly(note);
			if (EditManager.getAutoBeam()) {
				Track track = note.getTrack();
				AutoBeamer ab = new AutoBeamer(track);
				ab.autobeam();
			}
			redraw();
		}
	}
	

	/**
	 * Exactly two atoms: a dimension name or index, then a number; for example 2 0.7 sets slot 2,
	 * and a name sets the slot it resolves to. A float first atom matches neither branch and is
	 * ignored without a message.
	 */
	public void setNoteDimension(Atom[] args) {
		if(args.length != 2) {
			post(strings[327]);
			return;
		}
		Atom Amarker = args[0];
		Atom Aval = args[1];
		if(Amarker.isString() && isNumber(Aval)) {
			String marker = Amarker.getString();
			float val = toFloat(Aval);
			setSelectedNotesData(marker, val);
		}
		else if (Amarker.isInt() && isNumber(Aval)) {
			int index = toInt(Amarker);
			float val = toFloat(Aval);
			setSelectedNotesData(index, val);
		}
	}

	/** Set the data value at the given index on all selected notes. */
	private void setSelectedNotesData(int index, float val) {
		// Writes straight into the array returned by getData() and does not redraw. Indices at or
		// beyond the data length are posted per note, and notes whose staff has no instrument are
		// posted and skipped.
		post(strings[24]+ index + strings[11] + val);
		if (score != null) {
			if(!score.getSelectionBuffer().isEmpty()) {
				Enumeration e = score.getSelectionBuffer().elements();
				while (e.hasMoreElements()) {
					Note note = (Note) e.nextElement();
					Instrument inst = note.getTrack().getStaff().getInstrument();
					if(inst != null) {
						DimensionNameSpace nmspc = inst.getDimensionNameSpace();
						double [] data = note.getData();
						if (index < data.length) {
							data[index] = val;
						}
						else post(strings[25]+ index + strings[23]);
					}
					else	post(strings[8]);
				}
			}
		}
	}

	/** Set the data value of the named dimension on all selected notes. */
	private void setSelectedNotesData(String marker, float val) {
		// Resolves the name in each note's own instrument namespace, so one name can land in
		// different slots on different staves; an unknown name is posted per note.
		post(strings[10]+ marker + strings[11] + val);
		if (score != null) {
			if(!score.getSelectionBuffer().isEmpty()) {
				Enumeration e = score.getSelectionBuffer().elements();
				while (e.hasMoreElements()) {
					Note note = (Note) e.nextElement();
					Instrument inst = note.getTrack().getStaff().getInstrument();
					if(inst != null) {
						DimensionNameSpace nmspc = inst.getDimensionNameSpace();
						int dim = nmspc.getDimension(marker);
						if (dim != -1) {
							note.getData()[dim] = val;
						}
						else post(strings[9]+ marker);
					}
					else post(strings[8]);
				}
			}
		}
	}


	/** insert a new note into the score. */
	public void insertNote(int measureNum, int staffNum, int trackNum, int index, float pitch, float dur, float amp, float voice) {
		// The note is built from the pitch after truncPrecision(), while the data array keeps the
		// pitch as given. Measure, staff, track and index are not range-checked.
		if (score != null) {
			Note note = NoteFactory.makeNote(NoteFactory.truncPrecision(pitch));
			// create a (default) data object
			double [] data;
			// use instrument dimension namespace if available
			Instrument inst = score.getMeasure(measureNum).getStaff(staffNum).getInstrument();
			if(inst != null) {
				data = MusicShape.getDefaultArray(inst.getDimensionNameSpace());
			}
			else {
				// Without an instrument, exactly four slots are made, which is what fillNoteData(pitch, dur,
				// amp, voice, data) fills.
				data = new double[4];
			}
			// fillNoteData needs at least four slots, so an instrument namespace with fewer than
			// four dimensions makes it throw.
			fillNoteData(pitch, dur, amp, voice, data);
			note.setData(data);
			Track track = score.getMeasure(measureNum).getStaff(staffNum).getTrack(trackNum);
			track.insertNote(note, index);
			// select only this note
			selectOnly(note);
			if (EditManager.getAutoBeam()) {
					AutoBeamer ab = new AutoBeamer(track);
					ab.autobeam();
				}
			redraw();
		}
	}



	/**  Make the given note the only selected note. */
	private void selectOnly(Note note) {
		// Clearing first deselects every note in the buffer, so exactly one note is selected
		// afterwards.
		score.getSelectionBuffer().deselectAndClear();
    	note.setSelected(true);
		score.getSelectionBuffer().addElement(note);
	}
	
	/**  Add the given note to the current selection. */
	private void addToSelection(Note note) {
    	// Keeps the current selection and adds the note; no duplicate check is made here.
    	note.setSelected(true);
		score.getSelectionBuffer().addElement(note);
	}


	public void setText(String text, int textOffsetX, int textOffsetY) {
		if (score != null) {
			if(!score.getSelectionBuffer().isEmpty()) {
				Enumeration e = score.getSelectionBuffer().elements();
				while(e.hasMoreElements()) {
					Note note = (Note) e.nextElement();
					note.setText(text);
					note.setTextOffsetX(textOffsetX);
					note.setTextOffsetY(textOffsetY);
				}
				// redraw() runs only when some note was changed. An empty selection posts a message
				// instead.
				redraw();
    			return;
			}
			post(strings[100]);
			}
	}

	public void setTextOffset(int textOffsetX, int textOffsetY) {
		if (score != null) {
			if(!score.getSelectionBuffer().isEmpty()) {
				Enumeration e = score.getSelectionBuffer().elements();
				while(e.hasMoreElements()) {
					Note note = (Note) e.nextElement();
					note.setTextOffsetX(textOffsetX);
					note.setTextOffsetY(textOffsetY);
				}
				redraw();
    			return;
			}
			post(strings[100]);
			}
	}
	
	

	/** Copy pitch, duration, amplitude and voice into the first four data slots. */
	private void fillNoteData(float pitch, float dur, float amp, float voice, double[] data) {
		// data must have at least four slots; values go in the fixed order pitch, duration,
		// amplitude, voice.
		data[0] = pitch;data[1] = dur;data[2] = amp;data[3] = voice;
	}


	
	/**
	 * Each level is null-checked, and any failure does nothing, with no message; on success the
	 * note becomes the only selection.
	 */
	public void selectNote(int measureNum, int staffNum, int trackNum, int index) {
    	Staff staff;Track track;Note note;
    	if (score != null) {
    		if (score.getMeasure(measureNum) != null){
    			staff = score.getMeasure(measureNum).getStaff(staffNum);
    			if (staff != null){
    				track = staff.getTrack(trackNum);
    				if (track != null){
    					note = track.getNote(index);
    					if (note != null){
    						selectOnly(note);
    						redraw();
    					}
    				}
    			}
    		}
    	}
    }
	
	/**
	 * Same lookup as selectNote, but the note is added to the current selection instead of
	 * replacing it.
	 */
	public void addNoteToSelection(int measureNum, int staffNum, int trackNum, int index) {
		Staff staff;Track track;Note note;
		if (score != null) {
			if (score.getMeasure(measureNum) != null){
				staff = score.getMeasure(measureNum).getStaff(staffNum);
				if (staff != null){
					track = staff.getTrack(trackNum);
					if (track != null){
						note = track.getNote(index);
						if (note != null){
							addToSelection(note);
				        	redraw();
						}
					}
				}
			}
		}
    }
	
	/**
	 * Only a chord with more than intervalIndex intervals is affected; the interval note at that
	 * position is added to the selection.
	 */
	public void addIntervalToSelection(int measureNum, int staffNum, int trackNum, int index, int intervalIndex) {
		Staff staff;Track track;Note note;
		if (score != null) {
			if (score.getMeasure(measureNum) != null){
				staff = score.getMeasure(measureNum).getStaff(staffNum);
				if (staff != null){
					track = staff.getTrack(trackNum);
					if (track != null){
						note = track.getNote(index);
						if (note != null){
							if (note.isChord() && note.getIntervals().size() > intervalIndex) {
								note = (Note) note.getIntervals().elementAt(intervalIndex);
								addToSelection(note);
					        	redraw();
							}
						}
					}
				}
			}
		}
    }
	
	
	
	/**
	 * Steps from the first note in the selection buffer; when prevNote() returns null,
	 * strings[297] is posted and the selection stays.
	 */
	public void selectPreviousNote() {
		Note note1;
		note1=null;
		if (score == null) {
			post(strings[100]);
			return;
		}
		if(score.getSelectionBuffer().isEmpty()) {
			post(strings[100]);
			return;
		}
		else 		note1 = (Note) score.getSelectionBuffer().elementAt(0);

		Note note2 = note1.prevNote();
		if(note2 == null)
				post(strings[297]);
		else {
			selectOnly(note2);
			redraw();
		}
	}

/**  Select the next note shifting the current selection. */
	public void selectNextNote() {
		// Mirror of selectPreviousNote() using nextNote(); when there is no next note strings[99]
		// is posted.
		Note note1;
		note1=null;
		if (score == null) {
			post(strings[100]);
			return;
		}
		if(score.getSelectionBuffer().isEmpty()) {
			post(strings[100]);
			return;
		}
		else 		note1 = (Note) score.getSelectionBuffer().elementAt(0);

		Note note2 = note1.nextNote();
		if(note2 == null) {
			post(strings[99]);
		}
		else {
			selectOnly(note2);
			redraw();
		}
	}


/**  Select the next interval in a chord. */

	public void selectNextInterval() {
		// From a chord note it moves to interval 0; from an interval at position i it moves to i +
		// 1, so with three intervals position 1 moves to 2 and position 2 posts strings[305]; a
		// plain note posts strings[180].
		if (score == null) {
			post(strings[100]);
			return;
		}
		if(score.getSelectionBuffer().isEmpty()) {
			post(strings[100]);
			return;
		}
		Note note1 = (Note) score.getSelectionBuffer().elementAt(0);
		if (note1.isChord()) {
			selectOnly((Note) note1.getIntervals().elementAt(0));
			redraw();
		}
		else if (note1.isInterval()) {
			int myi = getIntervalIndex(note1);
			if (myi == note1.getHandle().getIntervals().size() -1 ) {
					post(strings[305]);
				}
			else { // select the interval
				selectOnly((Note) note1.getHandle().getIntervals().elementAt(myi+1));
				redraw();
			}
		}
		else post(strings[180]);
	}


/**  Select the previous interval in a chord.  Will select the chord note
if already on the bottom interval.
*/

	public void selectPreviousInterval() {
		// On a chord note it posts strings[179] and keeps the selection; a plain note posts
		// strings[180]; on a higher interval it moves one interval down.
		if (score == null) {
			post(strings[100]);
			return;
		}
		if(score.getSelectionBuffer().isEmpty()) {
			post(strings[100]);
			return;
		}
		Note note1 = (Note) score.getSelectionBuffer().elementAt(0);
		Note prevnote = null;
		if (note1.isChord()) {
			post(strings[179]);
		}
		else if (note1.isInterval()) {
			int myi = getIntervalIndex(note1);
			if (myi == 0) {
				prevnote = note1.getHandle();
			}
			else {
				prevnote = (Note) note1.getHandle().getIntervals().elementAt(myi-1);
			}
		}
		else post(strings[180]);
		if (prevnote != null) {
			selectOnly(prevnote);
			redraw();
		}
		}



	public void select(int mm1, int ss1, int tt1, int n1,
					   int mm2, int ss2, int tt2, int n2,
					   boolean timespans) {
		// Both ends are looked up with findNote(), which posts which index failed; the range is
		// selected only when both exist, and timespans goes to selectExtendedRange() unchanged.
		Note note1 = findNote(mm1, ss1, tt1, n1);
		if (note1 != null) {
			Note note2 = findNote(mm2, ss2, tt2, n2);
			if (note2 != null) {
				score.getEditManager().selectExtendedRange(note1, note2, timespans);
				redraw();
			}
		}
    }



	/** Position of an interval among its chord's intervals. */
	private int getIntervalIndex(Note n) {
		// Returns -1 when the note is not among its handle's intervals.
		return n.getHandle().getIntervals().indexOf(n);
	}

	/** deselect currently selected object.*/
	 public void clearSelection() {
		// Clears and deselects the whole selection, then redraws.
		if(score != null) {
			score.getSelectionBuffer().deselectAndClear();
			redraw();
		}
	 }

	/** Select all notes.*/
	 public void selectAll() {
		if(score != null) {
			score.getEditManager().selectAll();
			redraw();
		}
	 }

	 /** select all notes in the measure.*/
	 public void selectAllNotesInMeasure(int mm) {
		// A single measure is passed as the pair mm and mm + 1, covering all staves and all tracks
		// per staff.
		if(score != null) {
			score.getEditManager().selectAllNotesInRange(mm, mm+1, 0, score.getNumStaves(), 0, score.getNumTracksPerStaff());
			redraw();
		}
	 }

	 /**
	  * Selects through the edit manager's staff selection rather than a range.
	  */
	 public void selectAllNotesInStaff(int stf) {
			if(score != null) {
				score.getEditManager().selectStaff(stf);
				redraw();
			}
		 }

	 /** select all notes in the measure in the staff.*/
	 public void selectAllNotesInMeasureStaff(int mm, int stf) {
		// Same pairing as selectAllNotesInMeasure, narrowed to one staff.
		if(score != null) {
			score.getEditManager().selectAllNotesInRange(mm, mm+1, stf, stf+1, 0, score.getNumTracksPerStaff());
			redraw();
		}
	 }

	 /** select all notes in the track  measure in the staff.*/
		 public void selectAllNotesInMeasureStaffTrack(int mm, int stf, int trk) {
			// Narrowed further to one track, again as start and start + 1 pairs.
			if(score != null) {
				score.getEditManager().selectAllNotesInRange(mm, mm+1, stf, stf+1, trk, trk+1);
				redraw();
			}
		 }


	 /*
	  * Accepts 6 or 8 integer arguments; anything else is ignored.
	  */
	 public void selectAllNotesInRange(Atom[] args) {
		 // Every atom must be an int; six give measure, staff and track start and end pairs in the
		 // order mm1 mm2 stf1 stf2 trk1 trk2, and eight add the start and end note indices.
		 boolean ok = true;
		 for (int i=0; i < args.length; i++) {
			 if (! args[i].isInt()) {
				 ok = false;
				 break;
			 }
		 }
		if(args.length == 6
			&& ok) {
			selectRange(args[0].toInt(), args[1].toInt(), args[2].toInt()
					,args[3].toInt(), args[4].toInt(), args[5].toInt());
		}
		if(args.length == 8
				&& ok ) {
				selectRange(args[0].toInt(), args[1].toInt(), args[2].toInt()
						,args[3].toInt(), args[4].toInt(), args[5].toInt(), args[6].toInt(), args[7].toInt());
			}
		 return;
		 }

	 /** select all notes in the range.*/
	 private void selectRange(int mm1, int mm2, int stf1, int stf2, int trk1, int trk2) {
	 	// The six-value form passes -1 for both note indices.
	 	selectRange(mm1, mm2,  stf1,  stf2,  trk1, trk2,-1,-1);
	}
	 
	 /** select all notes in the range.*/
		 private void selectRange(int mm1, int mm2, int stf1, int stf2, int trk1, int trk2, int ind1, int ind2) {
			if(score != null) {
				// Prints the two note indices to standard output before selecting.
				System.out.println(strings[174] + ind1 + strings[173] + ind2);
				score.getEditManager().selectAllNotesInRange( mm1,mm2,stf1, stf2, trk1, trk2,ind1,ind2);
				redraw();
			}
		 }
	 

	/**  Add an interval.  */
		public void addInterval(float ival) {
		// For each non-rest note an interval is added to its chord: an interval note adds to its
		// handle, a plain note to itself. The selection is then replaced by the new interval
		// notes, so a selection of rests only ends up empty.
		if(score != null) {
			if(score.getSelectionBuffer().isEmpty()) {
				post(strings[100]);
				return;
			}
				Vector v = new Vector();
				Enumeration e = score.getSelectionBuffer().elements();
				while(e.hasMoreElements()) {
					Note note = (Note) e.nextElement();
					if(!note.isRest()) {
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
				score.getSelectionBuffer().deselectAndClear();
				e = v.elements();
				while(e.hasMoreElements()) {
					addToSelection((Note)e.nextElement());
				}
				redraw();
				return;
			
		}
		post(strings[100]);
			}

	/**
	 * Applied to every selected note, rests included.
	 */
	public void setBeamedOut(boolean beamedOut) {
		if(score != null) {
			if(score.getSelectionBuffer().isEmpty()) {
				post(strings[20]);
				return;
			}
			Enumeration e = score.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setBeamedOut(beamedOut);
			}
			redraw();
			return;
		}
		post(strings[20]);
	}

	/**
	 * Acts on the note before each selected note; a selected note with no previous note is
	 * skipped.
	 */
	public void setPrevBeamedOut( boolean beamedOut) {
		if(score != null) {
			if(score.getSelectionBuffer().isEmpty()) {
				post(strings[20]);
				return;
			}
			Enumeration e = score.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				Note pnote = note.prevNote();
				if (pnote != null) pnote.setBeamedOut(beamedOut);
			}
			redraw();
			return;
		}
		post(strings[20]);
	}

	/**
	 * Rests are skipped; a missing score and an empty selection both post strings[2].
	 */
	public void setTiedOut(boolean tiedOut) {
		if(score != null) {
			if(score.getSelectionBuffer().isEmpty()) {
				post(strings[2]);
				return;
			}
			Enumeration e = score.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				if(!note.isRest()) note.setTiedOut(tiedOut);
			}
			redraw();
			return;
		}
		post(strings[2]);
			}
/** Set glissando out on the selected non-rest notes. */
public void setGlissOut( boolean  glissOut) {
	// Same rules as setTiedOut: rests skipped, strings[2] on no score or an empty selection.
	if(score != null) {
		if(score.getSelectionBuffer().isEmpty()) {
			post(strings[2]);
			return;
		}
		Enumeration e = score.getSelectionBuffer().elements();
		while(e.hasMoreElements()) {
			Note note = (Note) e.nextElement();
			if(!note.isRest()) note.setGlissOut(glissOut);
		}
		redraw();
		return;
	}
	post(strings[2]);
		}

/** Set the number of dots (modulo 3) on the selected notes and recompute their durations.
 *
 * @param numDots
 */
public void setNumDots( int  numDots) {
	// Java's % keeps the sign, so 4 gives 1, 5 gives 2 and -1 stays -1. After the dots change, the
	// duration data is recomputed from the note's written duration, tuplet and new dot count.
	int ndots = numDots % 3;
	if(score != null) {
		if(score.getSelectionBuffer().isEmpty()) {
			post(strings[2]);
			return;
		}
		Enumeration e = score.getSelectionBuffer().elements();
		while(e.hasMoreElements()) {
			Note note = (Note) e.nextElement();
			note.setNumDots(ndots);
			NoteFactory.calcAndSetDurationData(note, note.getNoteDur(), note.getTuplet(), note.getNumDots());
		} 
		redraw();
		return;
	}
	post(strings[2]);
		}

	/**
	 * Unlike setTiedOut, slurs here and crescendos and decrescendos below apply to rests too.
	 */
	public void setSlurredOut(boolean slurredOut) {
		if(score != null) {
			if(score.getSelectionBuffer().isEmpty()) {
				post(strings[2]);
				return;
			}
			Enumeration e = score.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setSlurredOut(slurredOut);
			}
			redraw();
			return;
		}
		post(strings[2]);
			}

	public void setCrescOut(boolean crescOut) {
		if(score != null) {
			if(score.getSelectionBuffer().isEmpty()) {
				post(strings[2]);
				return;
			}
			Enumeration e = score.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setCrescOut(crescOut);
			}
			redraw();
			return;
		}
		post(strings[2]);
			}

	public void setDecrescOut(boolean decrescOut) {
		if(score != null) {
			if(score.getSelectionBuffer().isEmpty()) {
				post(strings[2]);
				return;
			}
			Enumeration e = score.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setDecrescOut(decrescOut);
			}
			redraw();
			return;
		}
		post(strings[2]);
			}

	/**
	 * The 8va flag here and the 8vb flag below are set on every selected note, rests included.
	 */
	public void set8va(boolean _8va) {
		if(score != null) {
			if(score.getSelectionBuffer().isEmpty()) {
				post(strings[2]);
				return;
			}
			Enumeration e = score.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.set8va(_8va);
			}
			redraw();
			return;
		}
		post(strings[2]);
			}

	public void set8vb(boolean _8vb) {
		if(score != null) {
			if(score.getSelectionBuffer().isEmpty()) {
				post(strings[2]);
				return;
			}
			Enumeration e = score.getSelectionBuffer().elements();
			while(e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.set8vb(_8vb);
			}
			redraw();
			return;
		}
		post(strings[2]);
			}

	/**
	 * Prints strings[78] to standard output, then behaves exactly like set8vb().
	 */
	public void set8vbOut(boolean _8vb) {
		System.out.println(strings[78]);
    	set8vb(_8vb);
			}

	
	  public void setAccPref(String accPref) {
		  if(score != null) {
			  if(score.getSelectionBuffer().isEmpty()) {
				  post(strings[2]);
				  return;
			  }
			  Enumeration e = score.getSelectionBuffer().elements();
			  Note note;
			  while(e.hasMoreElements()) {
				  note = (Note) e.nextElement();
				  // Matching ignores case. An unrecognised value leaves every note unchanged, but
				  // redraw() is still called.
				  if(accPref.equalsIgnoreCase(strings[187])) {
					  // strings[187] maps to preference 1 and strings[188] to 0.
					  note.setAccPref(1);
				  }
				  else if(accPref.equalsIgnoreCase(strings[188])) {
					  note.setAccPref(0);
				  }
			  }
			  redraw();
			  return;
		  }
		  post(strings[2]);
	  }
	  
	  /**
	   * Three names map to the Note.ACCIDENTAL_SHOW constants, ignoring case; any other name
	   * leaves the notes unchanged but still redraws.
	   */
	  public void setAccidentalVisibilityPolicy(String accidentalVisibilityPolicy) {
		  if(score != null) {
			  if(score.getSelectionBuffer().isEmpty()) {
				  post(strings[2]);
				  return;
			  }
			  Enumeration e = score.getSelectionBuffer().elements();
			  Note note;
			  while(e.hasMoreElements()) {
				  note = (Note) e.nextElement();
				  if(accidentalVisibilityPolicy.equalsIgnoreCase(strings[66])) {
					  note.setAccidentalVisibilityPolicy(Note.ACCIDENTAL_SHOW_ALWAYS);
				  }
				  else if(accidentalVisibilityPolicy.equalsIgnoreCase(strings[68])) {
					  note.setAccidentalVisibilityPolicy(Note.ACCIDENTAL_SHOW_NEVER);
				  }
				  else if(accidentalVisibilityPolicy.equalsIgnoreCase(strings[67])) {
					  note.setAccidentalVisibilityPolicy(Note.ACCIDENTAL_SHOW_NORMAL);
				  }
			  }
			  redraw();
			  return;
		  }
		  post(strings[2]);
	  }

	/**
	 * This applies to every selected note, rests included. With no score or an empty selection it
	 * only posts strings[2].
	 */
	public void setAltEnharmonicSpelling(boolean state) {
		if (score != null && !(score.getSelectionBuffer().isEmpty())) {
			Enumeration e = score.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setAltEnharmonicSpelling(state);
			}
			redraw();
		} else {
			post(strings[2]);
		}
	}

	// a string argument names the mark, otherwise the mark is given as a number
	public void setMark(Atom[] args) {
		if (args[0].isString()) {
			addMark(args[0].getString());
			return;
		}
		if (args[1].isInt()) {
			addMark(toInt(args[0]));
		}
	}
	
	// add a mark to all the notes in selection
	private void addMark(int mark) {
		// Rests are skipped here, while addMark(String) marks every selected note.
		if (score != null && !(score.getSelectionBuffer().isEmpty())) {
			Enumeration e = score.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				if (!note.isRest()) note.addMark(mark);
			}
			redraw();
		} else post(strings[2]);
	}

	// map a mark name to its mark number and add it to all the notes in selection
	private void addMark(String name) {
		if (score != null && !(score.getSelectionBuffer().isEmpty())) {
			int i = 0;
			// Matching ignores case and the first equal name wins. Mark numbers do not follow the
			// order of the checks: for example, strings[151] maps to 8 after 15 has already been
			// assigned.
			if (name.equalsIgnoreCase(strings[163])) {
				i = 0;
			} else if (name.equalsIgnoreCase(strings[143])) {
				i = 1;
			} else if (name.equalsIgnoreCase(strings[146])) {
				i = 2;
			} else if (name.equalsIgnoreCase(strings[156])) {
				i = 3;
			} else if (name.equalsIgnoreCase(strings[159])) {
				i = 4;
			} else if (name.equalsIgnoreCase(strings[153])) {
				i = 5;
			} else if (name.equalsIgnoreCase(strings[155])) {
				i = 6;
			} else if (name.equalsIgnoreCase(strings[154])) {
				i = 7;
			} else if (name.equalsIgnoreCase(strings[150])) {
				i = 9;
			} else if (name.equalsIgnoreCase(strings[161])) {
				i = 10;
			} else if (name.equalsIgnoreCase(strings[149])) {
				i = 11;
			} else if (name.equalsIgnoreCase(strings[160])) {
				i = 12;
			} else if (name.equalsIgnoreCase(strings[152])) {
				i = 13;
			} else if (name.equalsIgnoreCase(strings[145])) {
				i = 14;
			} else if (name.equalsIgnoreCase(strings[147])) {
				i = 15;
			} else if (name.equalsIgnoreCase(strings[151])) {
				i = 8;
			} else if (name.equalsIgnoreCase(strings[157])) {
				i = 19;
			} else if (name.equalsIgnoreCase(strings[144])) {
				i = 16;
			} else if (name.equalsIgnoreCase(strings[148])) {
				i = 17;
			} else if (name.equalsIgnoreCase(strings[158])) {
				i = 18;
			} else if (name.equalsIgnoreCase(strings[157])) {
				i = 19;
			} else {
				// The unknown name is posted and no note is changed.
				post(strings[162] + name);
				return;
			}

			Enumeration e = score.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.addMark(i);
			}
			redraw();
		} else post(strings[2]);
	}


	// set dynamic for selected notes
	public void setDynamic(String  name) {
		// Nine names map to dynamics 0 through 8 in the order checked, ignoring case; an unknown
		// name is posted and no note changes.
		if (score != null && !(score.getSelectionBuffer().isEmpty())) {
			int i = 0;
			if (name.equalsIgnoreCase(strings[218])) {
				i = 0;
			} else if (name.equalsIgnoreCase(strings[222])) {
				i = 1;
			} else if (name.equalsIgnoreCase(strings[219])) {
				i = 2;
			} else if (name.equalsIgnoreCase(strings[214])) {
				i = 3;
			} else if (name.equalsIgnoreCase(strings[221])) {
				i = 4;
			} else if (name.equalsIgnoreCase(strings[220])) {
				i = 5;
			} else if (name.equalsIgnoreCase(strings[216])) {
				i = 6;
			} else if (name.equalsIgnoreCase(strings[213])) {
				i = 7;
			} else if (name.equalsIgnoreCase(strings[215])) {
				i = 8;
			} else {
				post(strings[217] + name);
				return;
			}

			Enumeration e = score.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setDynamic(i);
			}
			redraw();
		} else post(strings[2]);
	}

	/**
	 * NoteFactory.update() is called on each note after its pitch data changes, and a single
	 * redraw follows the loop.
	 */
	public void setPitch(float pitch) {
		if (score != null && !(score.getSelectionBuffer().isEmpty())) {
			Enumeration e = score.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setPitchData(pitch);
				NoteFactory.update(note);
			}
			redraw();
		} else post(strings[2]);
	}

	/**
	 * Same pattern as setPitch, for duration data.
	 */
	public void setDuration(float dur) {
		if (score != null && !(score.getSelectionBuffer().isEmpty())) {
			Enumeration e = score.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setDurationData(dur);
				NoteFactory.update(note);
			}
			redraw();
		} else post(strings[2]);
	}

	/**
	 * Only the velocity data changes; no NoteFactory.update() or redraw() follows here.
	 */
	public void setAmplitude(float amp) {
		if (score != null && !(score.getSelectionBuffer().isEmpty())) {
			Enumeration e = score.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setVelData(amp);
			}
		} else post(strings[2]);
	}

	/**
	 * Same as setAmplitude, for hold data.
	 */
	public void setHold(float amt) {
		if (score != null && !(score.getSelectionBuffer().isEmpty())) {
			Enumeration e = score.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.setHoldData( amt);
			}
		} else post(strings[2]);
	}

	// set the color of ALL notes in the selection buffer
	public void setSelectionBufferNoteColor(int red, int green, int blue) {
		// Calls score.render() directly rather than redraw(), so it renders even when
		// renderAllowed is false; components outside 0 to 255 make the Color constructor throw.
		if (score != null) {
			Color color = new Color(red, green, blue);
			score.getSelectionBuffer().setColorOfSelectedNotes(color);
			score.render();
		}
	}
	
	// set to colored notehead
	public void setNoteheadColor(int red, int green, int blue) {
		// Rests are skipped; the same Color range rule applies.
		if (score != null && !(score.getSelectionBuffer().isEmpty())) {
			Color color = new Color(red, green, blue);

			Enumeration e = score.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				if (!note.isRest()) note.setNoteheadColor(color);
			}
			redraw();
		} else post(strings[2]);
	}


	/**
	 * Deletes the current selection through a DeleteCommand on the edit manager, then calls
	 * score.render() directly.
	 */
	public void delete() {
		if (score != null) {
			DeleteCommand delCommand = new DeleteCommand();
			delCommand.setScore(score);
			score.getEditManager().executeScoreCommand(delCommand);
			score.render();
		}
	}

	public void copy() {
		if (score != null) {
			// Copy, cut and paste act on the edit manager's selection and buffers; none of them
			// redraws here.
			score.getEditManager().copy();
		}
	}

	public void copyToAux1() {
		if (score != null) {
			// Score.auxCopyBuffer1 is static, so it is shared by every score in the VM, as is
			// auxCopyBuffer2 below.
			score.getEditManager().copy(Score.auxCopyBuffer1);
		}
	}

	public void copyToAux2() {
		if (score != null) {
			score.getEditManager().copy(Score.auxCopyBuffer2);
		}
	}

	public void cut() {
		if (score != null) {
			score.getEditManager().cut();
		}
	}

	public void paste() {
		if (score != null) {
			score.getEditManager().paste();
		}
	}

	/**
	 * freeflowPaste() is the edit manager's other paste; like paste(), no redraw follows here.
	 */
	public void freeflowPaste() {
		if (score != null) {
			score.getEditManager().freeflowPaste();
		}
	}

	// add a grace note to each note
	// in the selection buffer
	public void addGraceNote(double pitch, double rTime, double holdFactor, double velFactor, boolean slur,
			boolean upStem, boolean beam, boolean accent, boolean custom, int acctype) {

		// A null score is ignored silently, while an empty selection posts strings[7] rather than strings[2].
		// Rests get no grace note.
		if (score!= null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}

			Enumeration e = score.getSelectionBuffer().elements();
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
			redraw();
		}
	}

	/**
	 * Removes grace notes from every selected note, rests included; an empty selection posts
	 * strings[7].
	 */
	public void removeGraceNotes() {
		if (score!= null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			Enumeration e = score.getSelectionBuffer().elements();
			while (e.hasMoreElements()) {
				Note note = (Note) e.nextElement();
				note.removeAllGraceNotes();
			}
			redraw();
		}
	}

	/**
	 * Each transform method below posts strings[7] on an empty selection and otherwise goes
	 * through executeTransform(), which runs it as an edit-manager command and redraws.
	 */
	public void noteStemVisibilityTransform(boolean state) {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			NotePropertiesTransform trans = new StemVisibilityTransform(state);
			executeTransform(trans);
		}
	}

	public void noteheadVisibilityTransform(boolean state) {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			NotePropertiesTransform trans = new NoteheadVisibleTransform(state);

			executeTransform(trans);
		}
	}

	public void GlissandoTransform()  {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			NotePropertiesTransform trans = new GlissTransform();
			executeTransform(trans);
		}
	}

	public void lyricLevelTransform() {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			NotePropertiesTransform trans = new LyricLevelTransform();
			executeTransform(trans);
		}
	}

	/**
	 * Posts strings[205] first, even without a score.
	 */
	public void beamTransform() {
		post(strings[205]);
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			NotePropertiesTransform trans = new BeamTransform();
			executeTransform(trans);
		}
	}

	/**
	 * Reuses the shared restToggle instead of building a new transform.
	 */
	public void restToggleTransform() {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			executeTransform(restToggle);
		}
	}

	public void autoBeamTransform() {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			NotePropertiesTransform trans = new AutoBeamTransform();
			executeTransform(trans);
		}
	}

	public void ottavaAltaTransform() {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			boolean alta = true;
			NotePropertiesTransform trans = new OctavaTransform(alta);
			executeTransform(trans);
		}
	}

	public void ottavaBassaTransform() {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			boolean alta = false;
			NotePropertiesTransform trans = new OctavaTransform(alta);
			executeTransform(trans);
		}
	}

	public void slurTransform() {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			NotePropertiesTransform trans = new SlurTransform();
			executeTransform(trans);
		}
	}

	/**
	 * Crescendo and decrescendo share CrescTransform; its flag is true here and false in
	 * decrescTransform().
	 */
	public void crescTransform() {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			boolean cresc = true;
			NotePropertiesTransform trans = new CrescTransform(cresc);
			executeTransform(trans);
		}	
	}

	public void decrescTransform() {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			boolean cresc = false;
			NotePropertiesTransform trans = new CrescTransform(cresc);
			executeTransform(trans);
		}
	}

	/**
	 * The names are checked in order: strings[62] maps to the override built with 2, strings[61] to 1 and
	 * strings[60] to 0. Any other string, including an unknown one, gets the override built with -1, and
	 * no message is posted.
	 */
	public void overrideStemDirection(String  direction) {
		if (score != null && !(score.getSelectionBuffer().isEmpty())) {
			if (direction.equalsIgnoreCase(strings[62])) {
				executeTransform(stemDown);
			} else {
				if (direction.equalsIgnoreCase(strings[61])) {
					executeTransform(stemUp);
				} else {
					if (direction.equalsIgnoreCase(strings[60])) {
						executeTransform(stemAuto);
					} else {
						executeTransform(stemNone);
					}
				}
			}
		} else {
			post(strings[2]);
		}
	}

	/**
	 * Visibility goes through a transform command, unlike the plain setters such as setBeamedOut.
	 */
	public void setNoteVisible(boolean state) {
		if (score != null) {
			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return;
			}
			NotePropertiesTransform trans = new NoteVisibleTransform(state);
			executeTransform(trans);
		}
	}

	/**
	 * The name is checked before the selection, so an unknown name is posted even when nothing is
	 * selected; seven names map to NoteHeadTransform arguments, five with two values and two with
	 * one.
	 */
	public void noteheadTransform(String  name)  {
		if (score != null) {
			NoteHeadTransform trans = null;

			if (name.equalsIgnoreCase(strings[129])) {	
				trans = new NoteHeadTransform(0, 1);
			} else if (name.equalsIgnoreCase(strings[128])) {
				trans = new NoteHeadTransform(2, 3);
			} else if (name.equalsIgnoreCase(strings[127])) {
				trans = new NoteHeadTransform(6, 5);
			} else if (name.equalsIgnoreCase(strings[122])) {
				trans = new NoteHeadTransform(8, 7);
			} else if (name.equalsIgnoreCase(strings[124])) {
				trans = new NoteHeadTransform(10, 9);
			} else if (name.equalsIgnoreCase(strings[123])) {
				trans = new NoteHeadTransform(4);
			} else if (name.equalsIgnoreCase(strings[125])) {
				trans = new NoteHeadTransform(12);

			} else if (trans == null) {	// if the notehead name is not recognized
				post(strings[126] + name);
				return;
			}

			if (score.getSelectionBuffer().isEmpty()) {
				post(strings[7]);
				return; // don't execute if there are no notes to operate on
			}
			executeTransform(trans);
			redraw();
		}
	}


	/**
	 * Nine names map to duration codes 0 to 8, ignoring case; an unknown name posts strings[244].
	 */
	public void durationTransform(String  type) {
		if (score != null) {
			DurationTransform trans = null;
			int trip = -1;
			if (type.equalsIgnoreCase(strings[238])) {
				trip = 0;
			} else if (type.equalsIgnoreCase(strings[243])) {
				trip = 1;
			} else if (type.equalsIgnoreCase(strings[237])) {
				trip = 2;
			} else if (type.equalsIgnoreCase(strings[240])) {
				trip = 3;
			} else if (type.equalsIgnoreCase(strings[239])) {
				trip = 4;
			} else if (type.equalsIgnoreCase(strings[236])) {
				trip = 5;
			} else if (type.equalsIgnoreCase(strings[241])) {
				trip = 6;
			} else if (type.equalsIgnoreCase(strings[242])) {
				trip = 7;
			} else if (type.equalsIgnoreCase(strings[235])) {
				trip = 8;
			}
			if (trip != -1) {
				trans = new DurationTransform(trip);
				executeTransform(trans);
			} else {
				post(strings[244] +type);
			}
		}
	}

	/**
	 * The amount is passed as given; the key bindings use 0.5, 1 and 12 in each direction.
	 */
	public void transpositionTransform(double val) {
		if (score != null) {
			executeTransform(new TranspositionTransform(val));
		}
	}

	/**
	 * The tuplet value is passed as given; the digit keys use 0, 3, 5, 7 and 9.
	 */
	public void tupletTransform(int val) {
		if (score != null) {
			executeTransform(new TupletTransform(val));
		}
	}

	// the method used for transforms
	private void executeTransform(NotePropertiesTransform trans) {
	
		// Wraps the transform in a command bound to this score and runs it through the edit
		// manager, then redraws.
		NotePropertiesTransformCommand command = new NotePropertiesTransformCommand(trans);
		command.setScore(score);
		score.getEditManager().executeScoreCommand(command);
		redraw();
	}

	// the following send drawing commands to the render buffer
	public void setColor(int red, int green, int blue) {
		// Tag strings[91] followed by the three components as ints.
		String command = strings[91];
		atomsToRenderBuffer(new Atom[]{Atom.newAtom(command), Atom.newAtom(red), Atom.newAtom(green), Atom.newAtom(blue)});
	}

	/**
	 * Paint and XOR mode share command strings[83] and differ only in the mode atom that follows.
	 */
	public void setPaintMode() {
		String command = strings[83];
		atomsToRenderBuffer(new Atom[]{Atom.newAtom(command), Atom.newAtom(strings[192])});
	}

	public void setXORMode() {
		String command = strings[83];
		atomsToRenderBuffer(new Atom[]{Atom.newAtom(command), Atom.newAtom(strings[82])});
	}

	/**
	 * Four coordinates follow the tag in the order x1 y1 x2 y2, as doubles.
	 */
	void drawLine(double x1, double y1, double x2, double y2) {
		String command = strings[56];
		atomsToRenderBuffer(new Atom[]{Atom.newAtom(command), Atom.newAtom(x1), Atom.newAtom(y1), Atom.newAtom(x2),
				Atom.newAtom(y2)});
	}

	/**
	 * Points are interleaved after the tag, so count 3 gives 7 atoms: tag, x0, y0, x1, y1, x2, y2;
	 * xs and ys need at least count entries.
	 */
	void fillPolygon(int[] xs, int[] ys, int count) {
		String name = strings[130];
		Atom[] atoms = new Atom[count * 2 + 1];
		atoms[0] = Atom.newAtom(name);
		int i = 0;
		while (i < count) {
			int x = xs[i];
			int y = ys[i];
			atoms[1 + i * 2] = Atom.newAtom(x);
			atoms[1 + i * 2 + 1] = Atom.newAtom(y);
			i++;
		}
		atomsToRenderBuffer(atoms);
	}

	/**
	 * Rectangle messages carry x, y, width and height, not a second corner, and fillRect below
	 * uses the same layout.
	 */
	public void drawRect(double x, double y, double width, double height) {
		String name = strings[14];
		Atom[] atoms = { Atom.newAtom(name), Atom.newAtom(x), Atom.newAtom(y),
				Atom.newAtom(width), Atom.newAtom(height) };
		atomsToRenderBuffer(atoms);
	}

	public void fillRect(double x, double y, double width, double height) {
		String name = strings[79];
		Atom[] atoms = { Atom.newAtom(name), Atom.newAtom(x), Atom.newAtom(y),
				Atom.newAtom(width), Atom.newAtom(height) };
		atomsToRenderBuffer(atoms);
	}

	/**
	 * The text comes last, after the position.
	 */
	public void drawString(String text, double x, double y) {
		String name = strings[138];
		Atom[] atoms = { Atom.newAtom(name), Atom.newAtom(x), Atom.newAtom(y),
				Atom.newAtom(text) };
		atomsToRenderBuffer(atoms);
	}

	/**
	 * Unlike the rectangles, the arc is sent as two corners and the angles are shifted and
	 * reversed: x 10, y 20, width 30, height 40, start 0, arc 90 gives 10, 20, 40, 60, 90, -90.
	 */
	public void drawArc(double x, double y, double width, double height,
			double startAngle, double arcAngle) {
		String name = strings[131];
		double x2 = x + width;
		double y2 = y + height;
		double sa = 90.0 + startAngle;
		double da = -arcAngle;
		Atom[] atoms = { Atom.newAtom(name), Atom.newAtom(x), Atom.newAtom(y),
				Atom.newAtom(x2), Atom.newAtom(y2), Atom.newAtom(sa),
				Atom.newAtom(da) };
		atomsToRenderBuffer(atoms);
	}

	/**
	 * Only prints strings[74]; nothing is sent to Max.
	 */
	public void fillArc(double x, double y, double width, double height,
			double startAngle, double arcAngle) {
		System.out.println(strings[74]);
	}

	/**
	 * Static on Score, so the delay applies to every score.
	 */
	public void setRenderDelay(double delayInSeconds) {
		Score.setRenderDelay(delayInSeconds);
	}

	/**
	 * Replies with tag strings[291] and the current render delay.
	 */
	public void getRenderDelay() {
		outlet(1, new Atom[] { Atom.newAtom(strings[291]),
				Atom.newAtom(Score.getRenderDelay()) });
	}

	/**
	 * All drawing, layout, glyph and font-list messages pass through here; they are queued only
	 * when a render log is open and the buffer exists, and otherwise go straight out of outlet 0.
	 */
	protected void atomsToRenderBuffer(Atom[] atoms) {
		if (renderLogging && renderBuffer != null) {
			renderBuffer.addElement(atoms);
		} else {
			outlet(0, atoms);
		}
	}

	/**
	 * Read when the buffer is flushed, so a change affects the next flush.
	 */
	public void setUseCompression(boolean enabled) {
		useCompression = enabled;
	}

	/**
	 * Does nothing before the first startRenderLog, because renderBuffer is still null.
	 */
	private void flushRenderBuffer() {
		if (renderBuffer != null) {
			if (useCompression) {
				sendRenderBufferCompressed();
			} else {
				sendRenderBufferAtoms();
			}
		}
	}

	private void sendRenderBufferAtoms() {
		// Sends one outlet-0 message per buffered command, in the order queued; the buffer is not
		// cleared here, since startRenderLog() replaces it.
		Enumeration e = renderBuffer.elements();
		while (e.hasMoreElements()) {
			Atom[] atoms = (Atom[]) e.nextElement();
			outlet(0, atoms);
		}
	}

	private synchronized void sendRenderBufferCompressed() {
		// Joins the whole buffer into one text, passes it to LZW.compress(), and sends every
		// resulting integer as an int atom in one outlet-0 message; the command count and elapsed
		// milliseconds are printed to standard output.
		long t1 = System.currentTimeMillis();

		StringBuffer sb = new StringBuffer();
		renderBufferToString(sb);

		List results = LZW.compress(sb.toString());

		long t2 = System.currentTimeMillis();
		System.out.println(strings[71] + renderBuffer.size()
				+ strings[73] + (t2 - t1) + strings[21]);

		Atom[] atoms = new Atom[results.size()];
		int i = 0;
		for (int item : (List<Integer>) results) {
			atoms[i++] = Atom.newAtom(item);
		}

		System.out.println(strings[70]);

		outlet(0, atoms);

		System.out.println(strings[72]);
	}

	public void renderBufferToString(StringBuffer sb) {
		// Atoms are joined with single spaces and each command ends with a semicolon, so commands
		// [A, B] and [C] become A B;C; where the letters stand for each atom's toString() text.
		Enumeration e = renderBuffer.elements();
		while (e.hasMoreElements()) {
			Atom[] atoms = (Atom[]) e.nextElement();
			for (int i = 0; i < atoms.length; i++) {
				sb.append(atoms[i]);
				if (i < atoms.length - 1) {
					sb.append(" ");
				}
			}
			sb.append(";");
		}
	}

	public void execute() {
		// Called by qelem to send out the buffered command list
		flushRenderBuffer();
	}

	/**
	 * The start marker strings[92] is sent with outlet() directly, so it leaves outlet 0 at once,
	 * ahead of the queued commands; execute() flushes whichever vector renderBuffer holds when it
	 * runs.
	 */
	protected void startRenderLog() {
		outlet(0, new Atom[] { Atom.newAtom(strings[92]) });
		renderBuffer = new Vector();
		renderLogging = true;
	}

	/**
	 * The end marker is queued while renderLogging is still true, so it lands after every buffered
	 * command. Clearing renderLogging first would send it ahead of the buffer. qelem.set() only marks
	 * the qelem, and the buffered list goes out later from execute().
	 */
	protected void endRenderLog() {
		atomsToRenderBuffer(new Atom[] { Atom.newAtom(strings[63]) });
		qelem.set();
		renderLogging = false;
	}

	/**
	 * Called when Max deletes the object; the qelem is released there.
	 */
	public void notifyDeleted() {
		qelem.release();
	}

	/**
	 * Renders only with a score and renderAllowed true; the elapsed milliseconds are posted only
	 * when reportRenderTime is set.
	 */
	private void redraw() {
		if (score != null && renderAllowed) {
			long t1 = System.currentTimeMillis();
			score.render();
			long t2 = System.currentTimeMillis();
			if (reportRenderTime) {
				post(strings[22] + (t2 - t1) + strings[21]);
			}
		}
	}

	public void setReportRenderTime(boolean reportTime) {
		this.reportRenderTime = reportTime;
	}

	/**
	 * ScoreLayoutListener callback; the layout message is sent, or queued during a render,
	 * alongside the drawing commands.
	 */
	public void notifyScoreLayout(Score score, int firstMeasure, int numMeasures) {
		sendLayout(score, firstMeasure, numMeasures);
	}

	/**
	 * Five atoms: tag strings[290], total measures, first measure index, measure count and zoom;
	 * for example 12, 4, 4 and 1.0 describes four measures starting at index 4 of 12 at zoom 1.0.
	 */
	private void sendLayout(Score score, int firstMeasure, int numMeasures) {
		String name = strings[290];
		Atom[] atoms = new Atom[5];
		atoms[0] = Atom.newAtom(name);
		atoms[1] = Atom.newAtom(score.size());
		atoms[2] = Atom.newAtom(firstMeasure);
		atoms[3] = Atom.newAtom(numMeasures);
		atoms[4] = Atom.newAtom(score.getScoreLayoutManager().getZoom());
		atomsToRenderBuffer(atoms);
	}

	/**
	 * Public entry to sendCurrentLayout(); it needs a score.
	 */
	public void getLayout() {
		sendCurrentLayout();
	}

	private void sendCurrentLayout() {
		// With no laid-out measures, the first index and the count are both sent as -1.
		int allMeasures = score.size();
		Vector measures = score.getScoreLayoutManager().getMeasures();
		int firstMeasure = -1;
		int numMeasures = -1;
		if (measures != null && measures.size() > 0) {
			firstMeasure = ((Measure) measures.elementAt(0)).getMeasureIndex();
			numMeasures = measures.size();
		}
		sendLayout(score, firstMeasure, numMeasures);
	}

	public void render(int n) {
		// Calls score.render(n), then reports the layout the layout manager now holds.
		if (score != null && renderAllowed) {
			score.render(n);
			sendCurrentLayout();
		}
	}

	/**
	 * score.render() runs first and its result is used as the page size. With the page starting at
	 * measure 8, a page size of 8 and 20 measures, render(16) follows; with 16 measures,
	 * strings[332] is posted and the current page stays.
	 */
	public void nextPage() {
		if (score != null) {
			int pageSize = score.render();
			int nextPage = ((Measure) score.getScoreLayoutManager()
					.getMeasures().elementAt(0)).getMeasureIndex() + pageSize;
			if (nextPage >= score.size()) {
				post(strings[332]);
			} else {
				render(nextPage);
			}
		}
	}

	/**
	 * With the page at measure 4 and a page size of 8, the target -4 is below 0, so strings[294]
	 * is posted and render(0) shows the first page.
	 */
	public void previousPage() {
		if (score != null) {
			int pageSize = score.render();
			int previousPage = ((Measure) score.getScoreLayoutManager()
					.getMeasures().elementAt(0)).getMeasureIndex() - pageSize;
			if (previousPage < 0) {
				post(strings[294]);
				render(0);
			} else {
				render(previousPage);
			}
		}
	}

	/**
	 * Marks a drag so the matching release does not count as a click; the canvas must be a
	 * ScoreCanvasAdapter.
	 */
	public void mouseDragged(int x, int y) {
		if (score != null) {
			dragged = true;
			MouseEvent me = makeMouseEvent(x, y);
			((ScoreCanvasAdapter) score.getScoreCanvas()).handleMouseDrag(x, y,
					me);
		}
	}

	public void mousePressed(int x, int y) {
		if (score != null) {
			// A press clears the drag flag, starting a fresh gesture.
			dragged = false;
			MouseEvent me = makeMouseEvent(x, y);
			((ScoreCanvasAdapter) score.getScoreCanvas())
					.handleMousePressed(me);
		}
	}

	public void mouseReleased(int x, int y) {
		if (score != null) {
			MouseEvent me = makeMouseEvent(x, y);
			// A release without a drag also sends a click after the release; a drag sends only the
			// release. The flag is cleared either way.
			if (!dragged) {
				((ScoreCanvasAdapter) score.getScoreCanvas())
						.handleMouseReleased(me);
				((ScoreCanvasAdapter) score.getScoreCanvas())
						.handleMouseClick(me);
			} else {
				((ScoreCanvasAdapter) score.getScoreCanvas())
						.handleMouseReleased(me);
			}
			dragged = false;
		}
	}

	public void mouseRightButtonDown(int rightDown) {
		// Only the value 1 counts as pressed; 0 or any other value reads as released.
		rightButtonDown = (rightDown == 1);
	}

	public void shiftKeyDown(int shiftDn) {
		// Same rule as the right button: only 1 means down.
		shiftDown = (shiftDn == 1);
	}

	public void ctrlKeyDown(int ctrlDn) {
		// Same rule again; getModifierMask() reports this flag as ALT_MASK.
		ctrlDown = (ctrlDn == 1);
	}

	public void handleKeyCode(int keyCode) {
		// The key event is built even without a score; only the dispatch needs one.
		KeyEvent ke = makeKeyEvent(toVirtualKeyCode(keyCode));
		if (score != null) {
			((ScoreCanvasAdapter) score.getScoreCanvas())
					.keyPressed(ke);
		}
	}

	// Maps incoming Max key codes to AWT virtual key codes
	private int toVirtualKeyCode(int i) {
		// Uppercase letters 65 to 90 and digits 48 to 57 pass through; the listed control and
		// lowercase codes map to AWT keys, so 97 becomes VK_A; any other code, such as 98, is
		// returned unchanged.
		int result = i;
		if (i >= KeyEvent.VK_A && i <= KeyEvent.VK_Z) {
			return i;
		} else if (i >= KeyEvent.VK_0 && i <= KeyEvent.VK_9) {
			return i;
		} else {
			switch (i) {

			case 28: // left arrow
				result = KeyEvent.VK_LEFT;
				break;
			case 29: // right arrow
				result = KeyEvent.VK_RIGHT;
				break;
			case 30: // up arrow
				result = KeyEvent.VK_UP;
				break;
			case 31: // down arrow
				result = KeyEvent.VK_DOWN;
				break;
			case 1: // home
				result = KeyEvent.VK_HOME;
				break;
			case 11: // page up
				result = KeyEvent.VK_PAGE_UP;
				break;
			case 12: // page down
				result = KeyEvent.VK_PAGE_DOWN;
				break;
			case 32: // space
				result = KeyEvent.VK_SPACE;
				break;
			case 46: // period
				result = KeyEvent.VK_PERIOD;
				break;
			case 97: // a
				result = KeyEvent.VK_A;
				break;
			case 99: // c
				result = KeyEvent.VK_C;
				break;
			case 100: // d
				result = KeyEvent.VK_D;
				break;
			case 104: // h
				result = KeyEvent.VK_H;
				break;
			case 105: // i
				result = KeyEvent.VK_I;
				break;
			case 106: // j
				result = KeyEvent.VK_J;
				break;
			case 107: // k
				result = KeyEvent.VK_K;
				break;
			case 108: // l
				result = KeyEvent.VK_L;
				break;
			case 111: // o
				result = KeyEvent.VK_O;
				break;
			case 114: // r
				result = KeyEvent.VK_R;
				break;
			case 117: // u
				result = KeyEvent.VK_U;
				break;
			case 118: // v
				result = KeyEvent.VK_V;
				break;
			case 120: // x
				result = KeyEvent.VK_X;
				break;
			case 121: // y
				result = KeyEvent.VK_Y;
				break;
			case 122: // z
				result = KeyEvent.VK_Z;
				break;
			}
		}
		return result;
	}

	/**
	 * The right button adds BUTTON3_MASK, shift adds both SHIFT_DOWN_MASK and SHIFT_MASK, and the
	 * ctrl flag is reported as ALT_MASK.
	 */
	private int getModifierMask() {
		int modifierValue = 0;
		if (rightButtonDown) {
			modifierValue |= InputEvent.BUTTON3_MASK;
		}

		if (shiftDown) {
			modifierValue |= InputEvent.SHIFT_DOWN_MASK | InputEvent.SHIFT_MASK;
		}
		if (ctrlDown) {
			modifierValue |= InputEvent.ALT_MASK;
		}
		return modifierValue;
	}

	/**
	 * A throwaway Canvas is the event source and the id is -1; the key char is the code cast to
	 * char, so 65 gives A.
	 */
	private KeyEvent makeKeyEvent(int keyCode) {
		return new KeyEvent(new Canvas(), -1, System
				.currentTimeMillis(), getModifierMask(), keyCode, (char) keyCode);
	}

	/**
	 * Click count 1 and popup trigger false for every synthetic mouse event.
	 */
	private MouseEvent makeMouseEvent(int x, int y) {
		return new MouseEvent(new Canvas(), -1, System
				.currentTimeMillis(), getModifierMask(), x, y, 1, false);
	}

	/* Methods to handle playback data capture */

	public void capture(Atom[] atoms) {
		// Only lists of 3, 4 or 5 atoms pass, and only when every atom passes isNumber(). Anything else
		// is posted and dropped.
		if (atoms.length == 3 && isNumber(atoms[0]) && isNumber(atoms[1])
				&& isNumber(atoms[2])) {
			// Three atoms: shape index, data1, data2, time-stamped now relative to startCapture().
			addCaptured(toInt(atoms[0]), toFloat(atoms[1]), toFloat(atoms[2]));
			return;
		}
		if (atoms.length == 4 && isNumber(atoms[0]) && isNumber(atoms[1])
				&& isNumber(atoms[2]) && isNumber(atoms[3])) {
			// time, shape index, data1, data2
			addCaptured(toFloat(atoms[0]), toInt(atoms[1]), toFloat(atoms[2]), toFloat(atoms[3]));
			return;
		}
		if (atoms.length == 5 && isNumber(atoms[0]) && isNumber(atoms[1])
				&& isNumber(atoms[2]) && isNumber(atoms[3]) && isNumber(atoms[4])) {
			// time, shape index, data1, data2, data3
			addCaptured(toFloat(atoms[0]), toInt(atoms[1]), toFloat(atoms[2]), toFloat(atoms[3]), toFloat(atoms[4]));
			return;
		}
		post(strings[293]);
	}

	private void addCaptured(int shapeIndex, double data1, double data2) {
		// Seconds since capture start: with captureStartTime 12000 ms and Max time 13500 ms the
		// stamp is 1.5.
		addCaptured((MaxClock.getTime() - captureStartTime) / 1000.0, shapeIndex,
				data1, data2);
	}

	private void addCaptured(double timeStamp, int shapeIndex, double data1,
			double data2) {
		// data3 defaults to -1.0 when not supplied.
		addCaptured(timeStamp, shapeIndex, data1, data2, -1.0);
	}

	private void addCaptured(double timeStamp, int shapeIndex, double data1,
			double data2, double data3) {
		// Events are accepted only while capturing, and the collection grows until shapeIndex
		// exists: with two instruments and an empty collection, shapeIndex 3 makes shapes 0 and 1
		// from the instruments' namespaces and shapes 2 and 3 with 5 dimensions. A score is needed
		// to read the orchestra.
		if (capturedShapes != null && capturing) {
			while (shapeIndex >= capturedShapes.size()) {
				int size = capturedShapes.size();
				// make default shape
				if (size < score.getOrchestra().size()) {
					DimensionNameSpace dimensions = score.getOrchestra()
							.getInstrument(size).getDimensionNameSpace();
					capturedShapes.add(new MusicShape(dimensions));
				} else {
					capturedShapes.add(new MusicShape(5));
				}
			}
			MusicShape shape = (MusicShape) capturedShapes.get(shapeIndex);
			if (shape != null && capturing) {
				// Each event starts from the shape's defaults, then slots 0 to 4 become time,
				// data1, data2, data3 and 0.0, so the shape needs at least five dimensions.
				double values[] = MusicShape.getDefaultArray(shape);
				values[0] = timeStamp;
				values[1] = data1;
				values[2] = data2;
				values[3] = data3;
				values[4] = 0.0;
				shape.add(values);
			}
		}
	}

	public void startCapture() {
		// A new collection is made at each start, discarding the previous capture; a start while
		// already capturing is ignored.
		if (!capturing) {
			post(strings[182]);
			captureStartTime = MaxClock.getTime();
			capturedShapes = new ParallelCollection();
			capturing = true;
		}
	}

	public void stopCapture() {
		// Stopping keeps the captured shapes for printCapture() and transcribe().
		if (capturing) {
			post(strings[69]);
			capturing = false;
		}
	}

	public void printCapture() {
		post(strings[48]);
		// Posts a header, then for each shape its index and name and one line per event, with
		// values joined by strings[35].
		for (int i = 0; capturedShapes != null && i < capturedShapes.size(); i++) {
			MusicShape shape = (MusicShape) capturedShapes.get(i);
			if (shape != null) {
				post(strings[49] + i + strings[47]
						+ shape.getName() + ")");
				for (int j = 0; j < shape.size(); j++) {
					double[] d = shape.get(j);
					String entry = "";
					for (int k = 0; k < d.length; k++) {
						entry = entry + d[k];
						if (k < d.length - 1) {
							entry = entry + strings[35];
						}
					}
					post(j + strings[50] + entry);
				}
			}
		}
	}

	public void shiftCapturedTimeStampsToZero(boolean shiftToZeroEnabled) {
		// Read at the next transcribe().
		shiftToZero = shiftToZeroEnabled;
	}

	public void extendHoldTimeOfLastNote(boolean extendHoldEnabled) {
		// Passed to the Transcriber at the next transcribe().
		extendHoldTime = extendHoldEnabled;
	}

	public void transcribe() {
		// Clipping is switched off for the whole transcription and switched back on at both exits
		// shown: the early return for a missing current location and the normal end.
		MusicShape.setClippingEnabled(false);
		if (capturedShapes != null && capturedShapes.size() != 0) {
			// get starting point
			if (score.getCurrentMeasureNumber() == -1
					|| score.getCurrentStaffNumber() == -1) {
				post(strings[210]);
				post(strings[211]);
				post(strings[207]);
				MusicShape.setClippingEnabled(true);
				return;
			}
			// Each shape restarts at startMeasure and goes to the next staff down, beginning with
			// the current staff.
			int startMeasure = score.getCurrentMeasureNumber();
			int currentStaff = score.getCurrentStaffNumber();

			Transcriber transcriber = new Transcriber();
			transcriber.setExtendLastHoldTime(extendHoldTime);
			transcriber.setScore(score);
			transcriber.addTranscriberListener(this);
			Vector tempoTimeSignatures = new Vector();
			// One tempo and time signature pair per measure, from the current measure to the end,
			// forms the transcriber's timeline.
			for (int i = score.getCurrentMeasureNumber(); i < score.size(); i++) {
				Measure m = score.getMeasure(i);
				TimeSignature ts = m.getTimeSig();
				Tempo tempo = m.getTempo();
				tempoTimeSignatures.addElement(new TempoTimeSignatureHolder(
						tempo, ts));
			}
			transcriber.setTempoTimeSignatures(tempoTimeSignatures);

			// Finds the earliest first timestamp over all shapes with data. All shapes are shifted by that
			// same amount, so starts at 2.5 and 3.0 become 0 and 0.5 and stay aligned.
			double minTime = Double.MAX_VALUE;
			for (int i = 0; i < capturedShapes.size(); i++) {
				if (((MusicShape) capturedShapes.get(i)).size() == 0) continue;
				minTime = Math
						.min(minTime, ((MusicShape) capturedShapes.get(i)).get(0, 0));
			}

			for (int i = 0; i < capturedShapes.size(); i++) {
				// A clone is transcribed, so the captured shapes keep their original times and can
				// be transcribed again.
				MusicShape shape = (MusicShape)((MusicShape) capturedShapes.get(i)).clone();
				// Create HoldTimes
				HoldTimeCalculator calculator = new HoldTimeCalculator();
				calculator.calculateHoldTimes(shape);

				if (shiftToZero) {
					shape.transpose(-minTime, 0, shape.size() - 1,
							0);
				}
				
				// transcribe to the next staff
				score.setCurrentMeasureNumber(startMeasure);
				// For example, starting at staff 1 of 3 with four shapes, shapes 0 and 1 go to
				// staves 1 and 2, while shapes 2 and 3 are only printed as skipped.
				if (currentStaff < score.getNumStaves()) {
					score.setCurrentStaffNumber(currentStaff);
					try {
						transcriber
								.setSourceMusicShape(shape);
						transcriber.transcribe();
					} catch (SearchPathListExpansionException e) {
						e.printStackTrace();
					} catch (ElementMissedException e) {
						e.printStackTrace();
					}
					// go to next staff
					currentStaff++;
				} else {
					System.out.println(strings[208]
							+ currentStaff + strings[206] + i);
				}
			}
			redraw();
		} else {
			post(strings[209]);
		}
		MusicShape.setClippingEnabled(true);
	}

    public void getCurrentLocation() {
	if (score != null) {
	    // Replies with tag strings[193], current measure and current staff; transcribe() treats -1
	    // in either as unset.
	    int currentMeasureNumber = score.getCurrentMeasureNumber();
	    int currentStaffNumber = score.getCurrentStaffNumber();
	    outlet(1, new Atom[]{Atom.newAtom(strings[193]),
		    Atom.newAtom(currentMeasureNumber),
		    Atom.newAtom(currentStaffNumber)});
	}
    }

    public void clearBeatDivisionSchemeList() {
	// BeatDivisionSchemeList is static, so clearing it affects every transcription in the VM until
	// defaultSetup() or the add methods refill it.
	BeatDivisionSchemeList.removeAllBeatDivisionSchemes();
    }

    public void beatDivisionSchemeListDefaultSetup() {
	// Restores the default schemes in the shared list.
	BeatDivisionSchemeList.defaultSetup();
    }

    private void addBeatDivisionScheme(double timeSpan, int numberOfDivisions,
	    int minRequired, double minTimeSpan, boolean conformToBeat) {
	// All five settings are applied before the scheme joins the shared list.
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
	// Only 2, 4, 8 and 16 are accepted; others throw. The minimum span is timeSpan divided by the
	// divisions, so 1.0 over 4 gives 0.25, with minRequired 0 and conformToBeat true.
	if (!isBinaryDivision(numberOfDivisions))
	    throw new RuntimeException(
		    strings[176] + numberOfDivisions);
	addBeatDivisionScheme(timeSpan, numberOfDivisions,
		0, timeSpan / numberOfDivisions, true);
    }

    public void addTupletBeatDivisionScheme(double timeSpan,
	    int numberOfDivisions, int minRequired) {
	// Rejects binary counts and a minRequired above the count: 3 divisions with minRequired 2
	// pass, with 4 they throw. The minimum span is the whole timeSpan, and conformToBeat is false.
	if (isBinaryDivision(numberOfDivisions))
	    throw new RuntimeException(
		    strings[312] + numberOfDivisions);
	if (minRequired > numberOfDivisions)
	    throw new RuntimeException(
		    strings[313] + minRequired + strings[314]
			    + numberOfDivisions);
	addBeatDivisionScheme(timeSpan, numberOfDivisions, minRequired, timeSpan, false);
    }

    private boolean isBinaryDivision(int n) {
	// A count of 32 is not listed, so it is treated as a tuplet division.
	return (n == 2 || n == 4 || n == 8 || n == 16);
    }

    public void noteAdded(Score sb, Note n) {
	// TranscriberListener callback per note written; outlet 3 gets tag strings[233] then measure,
	// staff, track and note index.
	int index = n.getNoteIndex();
	int measureIndex = n.getMeasureIndex();
	int staffIndex = n.getStaffIndex();
	int trackIndex = n.getTrack().getTrackIndex();

	outlet(3, new Atom[]{Atom.newAtom(strings[233]),
		Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		Atom.newAtom(trackIndex), Atom.newAtom(index)});
    }

    public void notifyCarriedOverMusicShape(Score score2, int measureNumber,
	    MusicShape ms) {
    }

    public void setCurrentMeasureStaffToSelectedMeasureStaff() {
	// Both a selected measure and a selected staff must exist.
	if (score != null) {
	    score.setCurrentMeasureNumber(score.getSelectedMeasure()
		    .getMeasureIndex());
	    score.setCurrentStaffNumber(score.getSelectedStaff()
		    .getStaffIndex());
	}
    }

    /**
     * The display toggles below each set one score flag and redraw, and ignore the call without a
     * score.
     */
    public void showInstruments(boolean showInstruments) {
	if (score != null) {
	    score.setInstrumentNamesVisible(showInstruments);
	    redraw();
	}
    }

    public void showSectionBrackets(boolean showSectionBrackets) {
	if (score != null) {
	    score.setSectionBracketsVisible(showSectionBrackets);
	    redraw();
	}
    }

    public void highlightSelectedStaff(boolean do_) {
	if (score != null) {
	    score.setHighlightSelectedStaff(do_);
	    redraw();
	}
    }

    public void showTimeSignatures(boolean visible) {
	if (score != null) {
	    score.setTimeSignaturesVisible(visible);
	    redraw();
	}
    }

    public void showKeySignatures(boolean visible) {
	if (score != null) {
	    score.setKeySignaturesVisible(visible);
	    redraw();
	}
    }

    public void showTempo(boolean visible) {
	if (score != null) {
	    score.setTempoVisible(visible);
	    redraw();
	}
    }

    public void setStaffSpacingAbove(int staffIndex, int spaceAbove) {
	// Spacing is kept on measure 0's staff at staffIndex, both here and in setStaffSpacingBelow
	// and getStaffSpacing.
	if (score != null) {
	    Staff s = score.getMeasure(0).getStaff(staffIndex);
	    s.setSpaceAbove(spaceAbove);
	    redraw();
	}
    }

    public void setStaffSpacingBelow(int staffIndex, int spaceBelow) {
	if (score != null) {
	    Staff s = score.getMeasure(0).getStaff(staffIndex);
	    s.setSpaceBelow(spaceBelow);
	    redraw();
	}
    }

    public void getStaffSpacing(int staffIndex) {
	if (score != null) {
	    // Reply: tag strings[307], staff index, space above, space below.
	    outlet(1, new Atom[]{Atom.newAtom(strings[307]),
		    Atom.newAtom(staffIndex),
		    Atom.newAtom(score.getMeasure(0).getStaff(staffIndex)
			    .getSpaceAbove()),
		    Atom.newAtom(score.getMeasure(0).getStaff(staffIndex)
			    .getSpaceBelow())});
	}
    }

    public void setMeasureWidth(int measure, int width) {
	if (score != null) {
	    // Both the width and its set-by-hand flag are set before the redraw.
	    score.getMeasure(measure).setWidth(width);
	    score.getMeasure(measure).setWidthSetByHand(true);
	    redraw();
	}
    }

    public void setMeasureText(int measureNumber, String s) {
	// Only the upper bound on measureNumber is checked, here and in setMeasureTextLocation.
	if (score != null && measureNumber < score.size()) {
	    score.getMeasure(measureNumber).setMeasureText(s);
	    redraw();
	}
    }

    public void setMeasureTextLocation(int measureNumber, int x, int y) {
	if (score != null && measureNumber < score.size()) {
	    score.getMeasure(measureNumber).setMeasureTextX(x);
	    score.getMeasure(measureNumber).setMeasureTextY(y);
	    redraw();
	}
    }

    public void getZoom() {
	if (score != null) {
	    // Sent through outletTokens(), so the tag and the zoom become separate atoms, the zoom as
	    // a float.
	    outletTokens(1, strings[58]
		    + score.getScoreLayoutManager().getZoom());
	}
    }


    public void getMeasureWidth(int measure) {
	if (score != null) {
	    // Also tokenized: tag, measure and width become separate atoms, the numbers as floats, so
	    // measure 3 arrives as 3.0.
	    outletTokens(1, strings[42] + measure + " "
		    + score.getMeasure(measure).getWidth());
	}
    }

    public void realignMeasure(int i) {
	if (score != null) {
	    // Calls realign() on the measure, then redraws; the index is not range-checked.
	    score.getMeasure(i).realign();
	    redraw();
	}
    }

    public void getScoreLeftMargin() {
	if (score != null) {
	    // The margin getters reply on outlet 1 with a tag and the margin value; the setters below
	    // store a value and redraw.
	    outlet(1, new Atom[]{Atom.newAtom(strings[223]),
		    Atom.newAtom(score.getLeftMargin())});
	}
    }

    public void getScoreRightMargin() {
	if (score != null) {
	    outlet(1, new Atom[]{Atom.newAtom(strings[0]),
		    Atom.newAtom(score.getRightMargin())});
	}
    }


    public void getScoreTopMargin() {
	if (score != null) {
	    outlet(1, new Atom[]{Atom.newAtom(strings[76]),
		    Atom.newAtom(score.getTopMargin())});
	}
    }

    public void getScoreTopMarginOfFirstPage() {
	if (score != null) {
	    outlet(1,
		    new Atom[]{Atom.newAtom(strings[45]),
			    Atom.newAtom(score.getTopMargin())});
	}
    }

    public void getScoreBottomMargin() {
	if (score != null) {
	    outlet(1, new Atom[]{Atom.newAtom(strings[196]),
		    Atom.newAtom(score.getBottomMargin())});
	}
    }

    public void setScoreLeftMargin(double d) {
	if (score != null) {
	    score.setLeftMargin(d);
	    redraw();
	}
    }

    public void setScoreRightMargin(double d) {
	if (score != null) {
	    score.setRightMargin(d);
	    redraw();
	}
    }

    public void setScoreTopMargin(double d) {
	if (score != null) {
	    score.setTopMargin(d);
	    redraw();
	}
    }

    public void setScoreTopMarginOfFirstPage(double d) {
	if (score != null) {
	    score.setTopMarginOfFirstPage(d);
	    redraw();
	}
    }

    public void setScoreBottomMargin(double d) {
	if (score != null) {
	    score.setBottomMargin(d);
	    redraw();
	}
    }

    public void showStaffNumbers(boolean visible) {
	if (score != null) {
	    score.setStaffNumbersVisible(visible);
	    redraw();
	}
    }

    public void showMeasureNumbers(boolean visible) {
	if (score != null) {
	    score.setMeasureNumbersVisible(visible);
	    redraw();
	}
    }

    public void drawAllMeasureNumbers(boolean visible) {
	if (score != null) {
	    score.setDrawAllMeasureNumbers(visible);
	    redraw();
	}
    }

    public void showClefs(boolean visible) {
	if (score != null) {
	    score.setClefsVisible(visible);
	    redraw();
	}
    }

    public void showCourtesyClefs(boolean visible) {
	if (score != null) {
	    score.setDrawCourtesyClefs(visible);
	    redraw();
	}
    }

    /**
     * The argument count picks the target: four ints give a note anchor, two a staff anchor, one a
     * measure anchor. Any other count, or any non-int atom, only posts a message. All three
     * replies share the strings[189] selector and differ in length.
     */
    public void getDrawingAnchor(Atom args[]) {
	if (score != null) {
	    if ((args.length == 4) && args[0].isInt() && args[1].isInt()
		    && args[2].isInt() && args[3].isInt()) {
		sendNoteAnchor(toInt(args[0]), toInt(args[1]),
			toInt(args[2]), toInt(args[3]));
	    } else if ((args.length == 2) && args[0].isInt() && args[1].isInt()) {
		sendStaffAnchor(toInt(args[0]), toInt(args[1]));
	    } else if ((args.length == 1) && args[0].isInt()) {
		sendMeasureAnchor(toInt(args[0]));
	    } else {
		post(strings[33]);
	    }
	}
    }

    private void sendNoteAnchor(int measureIndex, int staffIndex,
	    int trackIndex, int noteIndex) {
	// Seven atoms: tag strings[189], the four indices, then the anchor's x and y.
	Note n = findNote(measureIndex, staffIndex,
		trackIndex, noteIndex);
	if (n != null) {
	    Point2D drawingAnchor = n.getDrawingAnchor();
	    outlet(1, new Atom[]{Atom.newAtom(strings[189]),
		    Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		    Atom.newAtom(trackIndex), Atom.newAtom(noteIndex),
		    Atom.newAtom(drawingAnchor.getX()),
		    Atom.newAtom(drawingAnchor.getY())});
	}
    }

    private void sendStaffAnchor(int measureIndex, int staffIndex) {
	// Five atoms: tag, measure, staff, x, y; only upper bounds are checked.
	if ((score != null) && (measureIndex < score.size())
		&& (staffIndex < score.getNumStaves())) {
	    Point2D drawingAnchor = score.getMeasure(measureIndex)
		    .getStaff(staffIndex).getDrawingAnchor();
	    outlet(1, new Atom[]{Atom.newAtom(strings[189]),
		    Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		    Atom.newAtom(drawingAnchor.getX()),
		    Atom.newAtom(drawingAnchor.getY())});
	}
    }

    private void sendMeasureAnchor(int measureIndex) {
	// Four atoms: tag, measure, x, y.
	if ((score != null) && (measureIndex < score.size())) {
	    Point2D drawingAnchor = score.getMeasure(measureIndex)
		    .getDrawingAnchor();
	    outlet(1, new Atom[]{Atom.newAtom(strings[189]),
		    Atom.newAtom(measureIndex), Atom.newAtom(drawingAnchor.getX()),
		    Atom.newAtom(drawingAnchor.getY())});
	}
    }

    public void getDurationalSpacingBase() {
	// Justifier's spacing base is static and shared by every score.
	outlet(1, new Atom[]{Atom.newAtom(strings[181]),
		Atom.newAtom(Justifier.getDurationalSpacingBase())});
    }

    public void setDurationalSpacingBase(double v) {
	// Accepts 0 to 1 inclusive; anything else prints strings[86] to standard error and keeps the
	// old value.
	if ((v >= 0.0) && (v <= 1.0)) {
	    Justifier.setDurationalSpacingBase(v);
	} else {
	    System.err.println(strings[86]);
	}
    }

    public void getNumMeasures() {
	if (score != null) {
	    // Reply: tag strings[97] and the measure count.
	    outlet(1, new Atom[]{Atom.newAtom(strings[97]),
		    Atom.newAtom(score.size())});
	}
    }

    public void getNumStaves() {
	if (score != null) {
	    // Reply: tag strings[234] and the staff count.
	    outlet(1, new Atom[]{Atom.newAtom(strings[234]),
		    Atom.newAtom(score.getNumStaves())});
	}
    }

    public void getNumInstruments() {
	if (score != null) {
	    // Reply: tag strings[190] and the size of the score's own orchestra.
	    outlet(1, new Atom[]{Atom.newAtom(strings[190]),
		    Atom.newAtom(score.getOrchestra().size())});
	}
    }

    public void getNumTracks(int measureIndex, int staffIndex) {
	if (score != null) {
	    // staff.size() is the number of tracks on that staff; indices are not checked.
	    Staff staff = score.getMeasure(measureIndex).getStaff(staffIndex);
	    outlet(1, new Atom[]{Atom.newAtom(strings[12]),
		    Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		    Atom.newAtom(staff.size())});
	}
    }

    public void getNumNotes(int measureIndex, int staffIndex, int trackIndex) {
	if (score != null) {
	    // track.size() is the number of notes on that track.
	    Track track = score.getMeasure(measureIndex).getStaff(staffIndex)
		    .getTrack(trackIndex);
	    outlet(1, new Atom[]{Atom.newAtom(strings[177]),
		    Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		    Atom.newAtom(trackIndex), Atom.newAtom(track.size())});
	}
    }

    public void getNumIntervals(int measureIndex, int staffIndex, int trackIndex, int noteIndex) {
	if (score != null) {
	    // Reports the note's interval count; no bounds check is made.
	    Note n = score.getMeasure(measureIndex).getStaff(staffIndex)
		    .getTrack(trackIndex).getNote(noteIndex);
	    outlet(1, new Atom[]{Atom.newAtom(strings[80]),
		    Atom.newAtom(measureIndex), Atom.newAtom(staffIndex),
		    Atom.newAtom(trackIndex), Atom.newAtom(noteIndex),
		    Atom.newAtom(n.getIntervals().size())});
	}
    }

    /**
     * Case-insensitive membership test against the names in notePropertyNames.
     */
    private boolean isNoteProperty(String propertyName) {
	boolean is = false;
	// Case-insensitive; stops at the first match.
	for (int i=0; i<notePropertyNames.length; i++) {
	    if (notePropertyNames[i].equalsIgnoreCase(propertyName)) {
		is = true;
		break;
	    }
	}
	return is;
    }

    public void getNoteProperty(String propertyName, int measureNumber,
	    int staffNumber, int trackNumber, int noteNumber,
	    int intervalNumber) {
	// Bounds are checked level by level with their own messages: strings[321] for measure or
	// staff, strings[322] for track, strings[323] for note. An intervalNumber of -1 or one that is
	// too large reads the note itself, but the reply still carries the number given.
	if (score != null && measureNumber < score.size()
		&& staffNumber < score.getNumStaves()) {
	    Staff staff = score.getMeasure(measureNumber).getStaff(staffNumber);
	    if (trackNumber < staff.size()) {
		Track track = staff.getTrack(trackNumber);
		if (noteNumber < track.size()) {
		    Note note = track.getNote(noteNumber);
		    if (intervalNumber != -1
			    && intervalNumber < note.getIntervals().size()) {
			note = (Note) note.getIntervals()
				.elementAt(intervalNumber);
		    }
		    // Only the property matched by strings[319] is filled in; every other recognized name is
		    // reported as -1.
		    double theProperty = -1;
		    if (isNoteProperty(propertyName)) {
			if (propertyName
				.equalsIgnoreCase(strings[319])) {
			    theProperty = note.getLevel();
			}
			// Reply: tag strings[318], the property name as sent, the five indices, then the
			// value.
			outlet(1, new Atom[]{
				Atom.newAtom(strings[318]),
				Atom.newAtom(propertyName),
				Atom.newAtom(measureNumber),
				Atom.newAtom(staffNumber),
				Atom.newAtom(trackNumber),
				Atom.newAtom(noteNumber),
				Atom.newAtom(intervalNumber),
				Atom.newAtom(theProperty) });
		    } else {
			// Lists every accepted name, separated by strings[35], so the posted message shows what
			// would have matched.
			StringBuffer propertyNamesBuffer = new StringBuffer();
			for (int i=0; i<notePropertyNames.length; i++) {
			    if (i>0)
				propertyNamesBuffer.append(strings[35]);
			    propertyNamesBuffer.append(notePropertyNames[i]);
			}
			post(strings[324]
				+ propertyName + strings[320]
				+ propertyNamesBuffer.toString());
		    }
		} else
		    post(strings[323]);
	    } else
		post(strings[322]);
	} else
	    post(strings[321]);
    }

    public void getNoteLevel() {
	if (score != null) {
	    // Sends one reply per selected note, in selection-buffer order. An empty selection only
	    // posts strings[100].
	    if (!score.getSelectionBuffer().isEmpty()) {
		Note n;
		for (Enumeration e = score.getSelectionBuffer().elements(); e
			.hasMoreElements();) {
		    n = (Note) e.nextElement();
		    int level = n.getLevel();
		    outlet(1, new Atom[]{Atom.newAtom(strings[172]),
			    Atom.newAtom(level)});
		}
	    } else {
		post(strings[100]);
	    }
	}
    }

    public void getNoteAnchor() {
	if (score != null) {
	    Point2D drawingAnchor;
	    int measureIndex;
	    int staffIndex;
	    int trackIndex;
	    int noteIndex;
	    int intervalIndex; // -1 if not an interval
	    Note n;
	    // Eight atoms per selected note: tag strings[194], anchor x and y, measure, staff, track
	    // and note index, then the interval index or -1.
	    if (!score.getSelectionBuffer().isEmpty()) {
		for (Enumeration e = score.getSelectionBuffer().elements(); e
			.hasMoreElements();) {
		    n = (Note) e.nextElement();
		    drawingAnchor = n.getDrawingAnchor();
		    measureIndex = n.getMeasureIndex();
		    staffIndex = n.getStaffIndex();
		    trackIndex = n.getTrack().getTrackIndex();
		    noteIndex = n.getNoteIndex();
		    intervalIndex = -1;
		    if (n.isInterval()) {
			intervalIndex = n.getHandle().getIntervals().indexOf(n);
		    }
		    outlet(1, new Atom[]{Atom.newAtom(strings[194]),
			    Atom.newAtom(drawingAnchor.getX()),
			    Atom.newAtom(drawingAnchor.getY()),
			    Atom.newAtom(measureIndex),
			    Atom.newAtom(staffIndex), Atom.newAtom(trackIndex),
			    Atom.newAtom(noteIndex),
			    Atom.newAtom(intervalIndex)});
		}
	    } else {
		post(strings[100]);
	    }
	}
    }

    public void getNotePosition() {
	if (score != null) {
	    int measureIndex;
	    int staffIndex;
	    int trackIndex;
	    int noteIndex;
	    Note n;
	    // Five atoms per selected note: tag strings[296] and the four indices.
	    if (!score.getSelectionBuffer().isEmpty()) {
		for (Enumeration e = score.getSelectionBuffer().elements(); e
			.hasMoreElements();) {
		    n = (Note) e.nextElement();
		    noteIndex = n.getNoteIndex();
		    measureIndex = n.getMeasureIndex();
		    staffIndex = n.getStaffIndex();
		    trackIndex = n.getTrack().getTrackIndex();
		    outlet(1, new Atom[]{Atom.newAtom(strings[296]),
			    Atom.newAtom(measureIndex),
			    Atom.newAtom(staffIndex),
			    Atom.newAtom(trackIndex), Atom.newAtom(noteIndex)});
		}
	    } else {
		post(strings[100]);
	    }
	}
    }

    public void getSelectedNoteInfo() {
	if (score != null) {
	    // With an empty selection both markers strings[95] and strings[96] are still sent with no
	    // lines between; an IOException leaves the end marker unsent.
	    ByteArrayOutputStream o = new ByteArrayOutputStream();
	    PrintWriter writer = new PrintWriter(o);
	    outletTokens(1, strings[95]);
	    try {
		for (Enumeration e = score.getSelectionBuffer().elements(); e
			.hasMoreElements();) {
		    ((Note) e.nextElement()).writeXML(writer);
		}
		writer.close();
		outletLines(o);
		outletTokens(1, strings[96]);
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Same bracketing as getSelectedNoteInfo, but with the strings[354]/strings[355] markers and a single
     * note. A failure is posted as well as printed.
     */
    private void dumpNote(Note n) {
	try {
	    ByteArrayOutputStream o = new ByteArrayOutputStream();
	    PrintWriter writer = new PrintWriter(o);
	    outletTokens(1, strings[354]);
	    n.writeXML(writer, false);
	    writer.close();
	    outletLines(o);
	    outletTokens(1, strings[355]);
	} catch (IOException e) {
	    post(strings[353] + e);
	    e.printStackTrace();
	}
    }

  private Note findNote(int measureIndex, int staffIndex,
    int trackIndex, int noteIndex)
  {
    // Walks measure, staff and track, posting which level was missing and returning null; the note
    // index must be below the track size, so index 3 on a three-note track posts strings[232]
    // followed by 3.
    Note n = null;
    if (score != null)
    {
      Measure m = score.getMeasure(measureIndex);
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
            else post(strings[232] + noteIndex);
          }
          else post(strings[229] + trackIndex);
        }
        else post(strings[230] + staffIndex);
      }
      else post(strings[231] + measureIndex);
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
    Note n = findNote(measureIndex, staffIndex,
      trackIndex, noteIndex);
    // findNote() has already posted the reason when it returns null, so nothing more is said here.
    if (n != null) dumpNote(n);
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
    Note n = findNote(measureIndex, staffIndex,
      trackIndex, noteIndex);
    if (n != null)
    {
      // A non-chord reports strings[40] with 0 intervals; a chord reports strings[38] with its interval count.
      String type = strings[40];
      int numberOfIntervals = 0;
      if (n.isChord())
      {
        type = strings[38];
        numberOfIntervals = n.getIntervals().size();
      }
      // Reply of seven atoms: tag strings[39], the four indices, the type and the interval count.
      outlet(1, new Atom[]{Atom.newAtom(strings[39]),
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
    Note n = findNote(measureIndex, staffIndex,
      trackIndex, noteIndex);
    if (n != null)
    {
      // Only chords have intervals to index; anything else posts strings[166].
      if (n.isChord())
      {
        Vector intervals = n.getIntervals();
        if (intervalIndex < intervals.size())
        {
          n = (Note) intervals.elementAt(intervalIndex);
          // A null entry in the interval vector posts strings[167] instead of dumping.
          if (n != null)
          {
            dumpNote(n);
          }
          else post(strings[167]);
        }
        else post(strings[168] + intervalIndex);
      }
      else post(strings[166]);
    }
  }

	public void getSelectedLocation() {
		if (score != null) {
			// Both indices are -1 unless a measure and a staff are selected.
			int m = -1;
			int s = -1;
			if (score.getSelectedMeasure() != null && score.getSelectedStaff() != null) {
				m = score.getSelectedMeasure().getMeasureIndex();
				s = score.getSelectedStaff().getStaffIndex();
			}
			outlet(1, new Atom[]{Atom.newAtom(strings[175]),Atom.newAtom(m),Atom.newAtom(s)});
		}
	}

	private boolean isDouble(String in) {
	    // Uses Double's parser, so forms such as 1e3 and NaN count as numbers.
	    boolean rValue = true;
	    try {
	      Double inputDouble = new Double(in);
	    } catch (NumberFormatException e) {
	      rValue = false;
	    }
	    return(rValue);
	}
	
	private void outletTokens(int outletNum, String s) {
		// Splits on spaces only; every numeric token becomes a float atom, so tag 3 0.5 goes out
		// as tag, 3.0, 0.5. Empty input sends an empty list.
		StringTokenizer st = new StringTokenizer(s," ");
		Atom[] atoms = new Atom[st.countTokens()];
		int count = 0;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (isDouble(token)) {
				Double d = new Double(token);
				atoms[count++] = Atom.newAtom(d.doubleValue());
			} else {
				atoms[count++] = Atom.newAtom(token);
			}
		}
		outlet(outletNum,atoms);
	}

	public void getStaffInfo(int m, int s) {
		// Markers strings[84] and strings[85] carry m and s, with the staff's properties XML
		// between them; m and s are not range-checked.
		if (score != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			outletTokens(1,strings[84]+m+" "+s);
			Staff staff = score.getMeasure(m).getStaff(s);
			staff.writeStaffPropertiesXML(pw);
			staff.closeStaffPropertiesXML(pw);
			pw.close();
			outletLines(baos);
			outletTokens(1,strings[85]+m+" "+s);
		}
	}

	public void getMeasureInfo(int m) {
		if (score != null) {
			// Measure-level version of getStaffInfo, with markers strings[4] and strings[3].
			Measure measure = score.getMeasure(m);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			outletTokens(1,strings[4]+m);
			measure.writeMeasurePropertiesXML(pw);
			measure.closeMeasurePropertiesXML(pw);
			pw.close();
			outletLines(baos);
			outletTokens(1,strings[3]+m);
		}
	}

	// sends each line of the buffer out of outlet 1
	private void outletLines(ByteArrayOutputStream baos) {
		// Line terminators are dropped and each line becomes one symbol atom, even if it looks
		// numeric. The reader and the PrintWriters that fill the buffer both use the platform
		// default charset.
		BufferedReader br = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(baos.toByteArray())));
		try {
			String line = br.readLine();
			while (line != null) {
				outlet(1,new Atom[]{Atom.newAtom(line)});
				line = br.readLine();
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void scanForPlugins() {
		ClassBrowser cb = new ClassBrowser();
		// Classes are searched on path strings[299]; each finder collects classes matching its
		// type name. Replies are three atoms, strings[303], a kind tag and the class name, grouped
		// unary, binary, note-property, then score operator.
		cb.addSearchPath(strings[299]);
		try {
			ClassFinder unaryFinder = new ClassFinder(UnaryCopyBufferTransform.class.getName(), true);
			ClassFinder binaryFinder = new ClassFinder(BinaryCopyBufferTransform.class.getName(), true);
			ClassFinder notePropFinder = new ClassFinder(NotePropertiesTransform.class.getName(), true);
			ClassFinder scoreOpFinder = new ClassFinder(ScoreOperator.class.getName(), true);
			ClassFinder instrumentOpFinder = new ClassFinder(Instrument.class.getName(), true);
			cb.addClassListener(unaryFinder);
			cb.addClassListener(binaryFinder);
			cb.addClassListener(notePropFinder);
			cb.addClassListener(scoreOpFinder);
			cb.addClassListener(instrumentOpFinder);
			cb.browse();

			Vector uList = unaryFinder.getFoundClasses();
			Vector bList = binaryFinder.getFoundClasses();
			Vector nList = notePropFinder.getFoundClasses();
			Vector sList = scoreOpFinder.getFoundClasses();
			for (Enumeration e = uList.elements();e.hasMoreElements();) {
				String javaFile = (String)e.nextElement();
				outlet(1,new Atom[]{Atom.newAtom(strings[303]),Atom.newAtom(strings[300]),Atom.newAtom(javaFile)});
			}
			for (Enumeration e = bList.elements();e.hasMoreElements();) {
				String javaFile = (String)e.nextElement();
				outlet(1,new Atom[]{Atom.newAtom(strings[303]),Atom.newAtom(strings[301]),Atom.newAtom(javaFile)});
			}
			for (Enumeration e = nList.elements();e.hasMoreElements();) {
				String javaFile = (String)e.nextElement();
				outlet(1,new Atom[]{Atom.newAtom(strings[303]),Atom.newAtom(strings[302]),Atom.newAtom(javaFile)});
			}
			for (Enumeration e = sList.elements();e.hasMoreElements();) {
				String javaFile = (String)e.nextElement();
				outlet(1,new Atom[]{Atom.newAtom(strings[303]),Atom.newAtom(strings[298]),Atom.newAtom(javaFile)});
			}
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
		
	public void execUnaryCopyBufferTransform(String xformString) {
		try {
			// The class is loaded by name and built with its no-argument constructor; any failure,
			// including a wrong type in the cast, is posted with the name and the exception. No
			// redraw follows here.
			Class cls = JMSLClassLoader.load(xformString);
			UnaryCopyBufferTransform transform = (UnaryCopyBufferTransform)cls.newInstance();
			UnaryCopyBufferTransformCommand command = new UnaryCopyBufferTransformCommand(transform);
			command.setScore(score);
			score.getEditManager().executeScoreCommand(command);
		} catch (Exception e) {
			post(strings[304] +xformString+strings[141]+e);
			e.printStackTrace();
		}
	}

	public void execBinaryCopyBufferTransform(String xformString) {
		try {
			// Same as the unary form, for BinaryCopyBufferTransform classes.
			Class cls = JMSLClassLoader.load(xformString);
			BinaryCopyBufferTransform transform = (BinaryCopyBufferTransform)cls.newInstance();
			BinaryCopyBufferTransformCommand command = new BinaryCopyBufferTransformCommand(transform);
			command.setScore(score);
			score.getEditManager().executeScoreCommand(command);
		} catch (Exception e) {
			post(strings[142]+xformString+strings[141]+e);
			e.printStackTrace();
		}
	}

	public void execScoreOperator(String xformString) {
		try {
			// Runs the operator directly on the score, not as an edit-manager command, then
			// redraws and posts its result text when there is one.
			Class cls = JMSLClassLoader.load(xformString);
			ScoreOperator operator = (ScoreOperator)cls.newInstance();
			operator.operate(score);
			redraw();
			if (operator.getResultString() != null) {
				post(strings[326]);
				post(operator.getResultString());
			}
		} catch (Exception e) {
			post(strings[325]+xformString+strings[141]+e);
			e.printStackTrace();
		}
	}

	public void execNotePropertiesTransform(String xformString) {
		// Loads by name, wraps the transform in a command and runs it through the edit manager,
		// then redraws; any exception ends in the catch, which posts the name and the exception.
		if (debug) post(strings[26]+xformString+")");
		try {
			Class cls = JMSLClassLoader.load(xformString);
			if (cls == null) {
				post(strings[32]);
			}
			Object obj = cls.newInstance();
			if (obj == null) {
				post(strings[29]);
			}
			NotePropertiesTransform transform = (NotePropertiesTransform)obj;
			if (transform == null) {
				post(strings[28]);
			}
			NotePropertiesTransformCommand command = new NotePropertiesTransformCommand(transform);
			if (command == null) {
				post(strings[31]);
			} else {
				command.setScore(score);
			}
			score.getEditManager().executeScoreCommand(command);
			redraw();
		} catch (Exception e) {
			post(strings[30]+xformString+strings[27]+e);
			e.printStackTrace();
		}
	}

	/**
	 * Needs a score; score must be set before undo or redo is sent.
	 */
	public void undo() {
		score.getEditManager().undo();
		// After undo or redo, the orchestra and message-listener beans are bound to this object
		// again, with the same calls loadScore makes.
		bindOrchestra();
		bindRenderedMessageListeners();
	}

	public void redo() {
		score.getEditManager().redo();
		bindOrchestra();
		bindRenderedMessageListeners();
	}

	public boolean isRenderAllowed() {
		return renderAllowed;
	}

	public void setRenderAllowed(boolean g) {
		// Turning rendering back on redraws at once, so changes made while it was off appear.
		renderAllowed = g;
		if (score != null) score.setRenderAllowed(g);
		if (g) redraw();
	}

	// ----------Mouse Entry Functions-------------------

	public int getEditMode() {
		// Always 0 here; JMSL reads it through EditStateProvider.
		return 0;
	}

	public void setNumDotsForMouseEntry(int n) {
		// Stored for mouse entry and returned by getDots().
		mouseEntryDots = n;
	}

	public int getDots() {
		return mouseEntryDots;
	}

	public int getAccidental() {
		return mouseEntryAccidental;
	}

	public void setAccidentalForMouseEntry(int n) {
		mouseEntryAccidental = n;
	}

	public void setTupletForMouseEntry(int n) {
		mouseEntryTuplet = n;
	}

	public int getTuplet() {
		return mouseEntryTuplet;
	}

	public void setDurationForMouseEntry(int n) {
		// Stored for mouse entry and returned by getDuration(); it starts at 2.
		mouseEntryDuration = n;
	}

	public int getDuration() {
		return mouseEntryDuration;
	}

	public void setNoteElseRestForMouseEntry(boolean bool) {
		mouseEntryNoteElseRest = bool;
	}

	public boolean getNoteElseRest() {
		return mouseEntryNoteElseRest;
	}

	/**
	 * Needs a score; score must be set.
	 */
	public void setActiveTrackIndexForMouseEntry(int n) {
		score.setCurrentTrackNumber(n);
	}
	public int getActiveTrackIndex() {
		// Reads the score's current track, the same value setCurrentTrack() sets.
		return score.getCurrentTrackNumber();
	}
	
	public void notifyRenderMusicGlyph(String glyph) {
		// The glyph text is split on spaces; the first token is a header and the rest become
		// atoms, numbers as floats, so header 12 34 X gives 12.0, 34.0, X. The text must hold at
		// least one token, since the array is sized one less than the token count.
		StringTokenizer st = new StringTokenizer(glyph," ");
		Atom[] atoms = new Atom[st.countTokens()-1];
		String token = st.nextToken();
		// The header must match strings[93], ignoring case. Any other header throws rather than sending
		// a shifted list.
		if (!token.equalsIgnoreCase(strings[93])) {
			throw new RuntimeException(strings[94]);
		}
		int count = 0;
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			if (isParsable(token)) {
				atoms[count] = Atom.newAtom(new Double(token).doubleValue());
			} else {
				atoms[count] = Atom.newAtom(token);
			}
			count++;
		}
		atomsToRenderBuffer(atoms);
	}
	
	public void useMusicGlyphRendererProxy(boolean bool) {
		if (score == null) {
			post(strings[295]+bool+")");
			return;
		}
		// All glyph renderers are cleared first, so false leaves none; true installs a single
		// proxy that calls back into this object.
		score.getMusicGlyphRenderers().removeAllElements();
		if (bool) {
			MusicGlyphRendererProxy mgp = new MusicGlyphRendererProxy();
			mgp.addMusicGlyphRendererProxyListener(this);
			score.addMusicGlyphRenderer(mgp);
		}
	}

	public boolean isMusicFontFound()
	throws FontFormatException,
	java.io.IOException {
		// Rescans installed fonts on every call, which also sends the font list through the render
		// buffer.
		getInstalledMusicFonts();
		return (installedMusicFonts.size() > 0);
	}
	
	public void getInstalledMusicFonts() {
		// The reply goes through atomsToRenderBuffer(), so during a render it is queued with the
		// drawing; it is tag strings[164] followed by each matching font name, or the tag alone
		// when none match.
		installedMusicFonts = new Vector();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Font fonts[] = ge.getAllFonts();
		for (int i=0;i<fonts.length;i++) {
			String fontName = fonts[i].getFontName();
			if (isMusicFont(fontName)) {
				fonts[i].deriveFont(Font.PLAIN,20f);
				installedMusicFonts.addElement(fontName);
			}
		}
		Atom[] atoms = new Atom[installedMusicFonts.size()+1];
		atoms[0] = (Atom.newAtom(strings[164]));
		for (int i=0;i<installedMusicFonts.size();i++) {
			atoms[i+1] = Atom.newAtom((String)installedMusicFonts.elementAt(i));
		}
		atomsToRenderBuffer(atoms);
	}
	
	/**
	 * A name matches only when it equals an entry of musicFontNames, ignoring case.
	 */
	private boolean isMusicFont(String fontName) {
		boolean found = false;
		for (int i=0;i<musicFontNames.length;i++) {
			if (fontName.equalsIgnoreCase(musicFontNames[i])) {
				found = true;
				break;
			}
		}
		return found;
	}

	public void handleMusicCurveRendering(boolean bool) {
		// The flag is kept when no score exists, but it takes effect only when
		// applyMusicCurveRendering() finds a score.
		musicCurveRendering = bool;
		applyMusicCurveRendering();
	}

	private void applyMusicCurveRendering() {
		// With the flag on, this object becomes the score's curve renderer, so curve events arrive
		// in draw().
		if (score != null) {
			if (musicCurveRendering) {
				score.setMusicCurveRenderer(this);
			} else {
				score.setMusicCurveRenderer(null);
			}
		} else {
			System.out.println(strings[59]);
		}
	}

	private boolean isParsable(String token) {
		// Same test as isDouble(): anything Double accepts counts as a number.
		boolean parsable = true;
		try {
			new Double(token).doubleValue();
		} catch (NumberFormatException e) {
			parsable = false;
		}
		return parsable;
	}
	
	/**
	 * Same number-or-symbol conversion as outletTokens(int, String), one atom per label, sent to the render
	 * buffer.
	 */
	private void sendDrawEvent(String[] labels) {
		Atom[] atoms = new Atom[labels.length];
		for (int i=0;i<labels.length;i++) {
			String token = labels[i];
			if (isParsable(token)) {
				atoms[i] = (Atom.newAtom(new Double(token).doubleValue()));
			} else {
				atoms[i] = Atom.newAtom(token);
			}	
		}
		atomsToRenderBuffer(atoms);
	}

   /**
    * Dispatches on the event name, ignoring case, in a fixed order. Each branch reads its
    * properties by key and casts them, so the keys must be present with the expected types;
    * numbers become text here and float atoms again in sendDrawEvent(), so an int field such as 2
    * arrives as 2.0.
    */
   public void draw(Graphics graphics, String event, Hashtable properties)
   {
     
      if(event.equalsIgnoreCase(strings[273]))
      {
        String pixel_x = ""+((Double)properties.get(strings[249])).doubleValue();
        String pixel_y = ""+((Double)properties.get(strings[251])).doubleValue();
        String pict_left = ""+((Double)properties.get(strings[276])).doubleValue();
        String pict_right = ""+((Double)properties.get(strings[267])).doubleValue();
        String pxltop = ""+((Double)properties.get(strings[258])).doubleValue();
        // direction is read as a Double and cut to an int, so 1.0 is sent as 1.
        String direction = ""+((Double)properties.get(strings[288])).intValue();
        // strings[270] must hold a Staff; both indices come from it and its measure.
        Staff staff = (Staff)properties.get(strings[270]);
        String staff_index = ""+staff.getStaffIndex();
        String measure_index = ""+staff.getMeasure().getMeasureIndex();
        
        
        String string = (String)properties.get(strings[287]);
        
        
        //Send Event to Max
        //0) event
        //1) measure_index
        //2) staff_index
        //3) direction
        //4) pixel_x
        //5) pixel_y
        //6) pict_left
        //7) pict_right
        //8) pxltop
        //9) string
        sendDrawEvent(new String[]{event,measure_index, staff_index, direction, pixel_x, pixel_y, pict_left, pict_right, pxltop,string});
      }
      
      else if(event.equalsIgnoreCase(strings[254]))
      {
         String xdelta = ""+((Double)properties.get(strings[249])).doubleValue();
         String ydelta = ""+((Double)properties.get(strings[251])).doubleValue();
         String pict_left = ""+((Double)properties.get(strings[276])).doubleValue();
         String pict_right = ""+((Double)properties.get(strings[267])).doubleValue();
         String pxltop = ""+((Double)properties.get(strings[258])).doubleValue();
         String duration = ""+((Double)properties.get(strings[257])).intValue();
         // strings[262] must hold a Note; its indices are read through its track, staff and
         // measure.
         Note note = (Note)properties.get(strings[262]);
         
         String note_index = ""+((note.getNoteIndex()));
         String track_index = ""+((note.getTrack().getTrackIndex()));
         String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
         String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
         //send event
         //0)event
         //1)measure_index
         //2)staff_index
         //3)track_index
         //4)note_index
         //5)duration 
         //6)xdelta
         //7)ydelta
         //8)pict_left
         //9)pict_right
         //10)pxltop
         sendDrawEvent(new String[]{event,measure_index, staff_index, track_index, note_index, duration, xdelta, ydelta, pict_left, pict_right, pxltop});
      }
      else if(event.equalsIgnoreCase(strings[281]) ||
        event.equalsIgnoreCase(strings[271]))
      {
        // These two events share one 15-element layout built by getBeamedNoteInfo(String, Hashtable), so both
        // always have the same fields in the same order.
        String[] noteInfoList = getBeamedNoteInfo(event, properties);
        sendDrawEvent(noteInfoList);
      }
      else if(event.equalsIgnoreCase(strings[255]))
      {
        String pitch = "" + ((Double)properties.get(strings[249])).doubleValue();
        String ledger_top_x = "" + ((Double)properties.get("x")).doubleValue();
        String ledger_top_y = "" + ((Double)properties.get("y")).doubleValue();
        // Reads the same x, y, strings[52] and strings[54] keys as getBeamedNoteInfo().
        String ledger_bottom_x = "" + ((Double)properties.get(strings[52])).doubleValue();
        String ledger_bottom_y = "" + ((Double)properties.get(strings[54])).doubleValue();
        // color is read as a String and sent as text unless it parses as a number.
        String color = (String)properties.get(strings[261]);
        
        Note note = (Note)properties.get(strings[262]);
        String note_index = ""+((note.getNoteIndex()));
        String track_index = ""+((note.getTrack().getTrackIndex()));
        String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
        String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
        //0)event
        //1)measure_index
        //2)staff_index
        //3)track_index
        //4)note_index
        //5)pitch  
        //6)ledger_top_x
        //7)ledger_top_y 
        //8)ledger_bottom_x
        //9)ledger_bottom_y
        //10)color       
        sendDrawEvent(new String[]{event, measure_index, staff_index, track_index, note_index, pitch, ledger_top_x, ledger_top_y, ledger_bottom_x, ledger_bottom_y, color});
        
      }
     
      else if(event.equalsIgnoreCase(strings[248]))
      {
        String pitch = "" + ((Double)properties.get(strings[249])).doubleValue();
        String psn_x = "" + ((Double)properties.get("x")).doubleValue();
        String psn_y = "" + ((Double)properties.get("y")).doubleValue();
        // amount comes from key strings[54], which the previous branch reads as its bottom y.
        String amount = "" + ((Double)properties.get(strings[54])).doubleValue();
        String color = (String)properties.get(strings[261]);
        Note note = (Note)properties.get(strings[262]);
        String note_index = ""+((note.getNoteIndex()));
        String track_index = ""+((note.getTrack().getTrackIndex()));
        String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
        String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
        //0)event
        //1)measure_index
        //2)staff_index
        //3)track_index
        //4)note_index
        //5)pitch
        //6)psn_x
        //7)psn_y
        //8)amount
        //9)color       
        sendDrawEvent(new String[]{event, measure_index, staff_index, track_index, note_index, pitch, psn_x, psn_y, amount, color});
        
      }
      else if(event.equalsIgnoreCase(strings[277])
              ||
        event.equalsIgnoreCase(strings[253]))
      {
      //unpack values
      String pitch = ""+((Double)properties.get(strings[249])).doubleValue();
      String left = ""+((Double)properties.get(strings[251])).doubleValue();
      String center = ""+((Double)properties.get(strings[267])).doubleValue();
      String stem_top = ""+((Double)properties.get("y")).doubleValue();
      // The two Boolean flags become the text true or false, which stay symbols because they do
      // not parse as numbers.
      String directionUP = ""+((Boolean)properties.get(strings[285])).booleanValue();
      String beam_to_next = ""+((Boolean)properties.get(strings[265])).booleanValue();
        
        Note note = (Note)properties.get(strings[250]);
        String note_index = ""+((note.getNoteIndex()));
        String track_index = ""+((note.getTrack().getTrackIndex()));
        String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
        String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
        
        Note note2 = (Note)properties.get(strings[283]);
        String note_index2 = ""+((note2.getNoteIndex()));
        String track_index2 = ""+((note2.getTrack().getTrackIndex()));
        String staff_index2 =  ""+((note2.getTrack().getStaff().getStaffIndex()));
        String measure_index2 =  ""+((note2.getTrack().getStaff().getMeasure().getMeasureIndex()));
        
        //0)event
        //1)measure_index
        //2)staff_index
        //3)track_index
        //4)note_index 
        //5)measure_index2
        //6)staff_index2
        //7)track_index2
        //8)note_index2 
        //9)pitch
        //10)left
        //11)stem_top
        //12)center
        //13)directionUP
        //14)beam_to_next
        sendDrawEvent(new String[]{event,  measure_index, staff_index, track_index, note_index,  measure_index2, staff_index2, track_index2, note_index2, pitch, left, stem_top, center, directionUP, beam_to_next});
      }
     
      else if(event.equalsIgnoreCase(strings[268]))
      {
         String pitch = ""+((Double)properties.get(strings[249])).doubleValue();
         String left = ""+((Double)properties.get("x")).doubleValue(); 
         
         // strings[269] must hold a Measure; no staff index is sent for this event.
         Measure measure = (Measure)properties.get(strings[269]);
         String measure_index = ""+measure.getMeasureIndex();
         
         String vertical_bottom = ""+((Double)properties.get(strings[264])).doubleValue();
         String bar = ""+((Double)properties.get(strings[259])).doubleValue();
         String vertical_top = ""+((Double)properties.get(strings[279])).doubleValue();
         
        //0)event
        //1)measure_index
        //2)pitch
        //3)left
        //4)vertical_bottom
        //5)bar
        //6)vertical_top
        sendDrawEvent(new String[]{event, measure_index, pitch, left, vertical_bottom, bar, vertical_top});
     
       }
       else if(event.equalsIgnoreCase(strings[284]))
       {
         String pict_left = ""+((Double)properties.get(strings[249])).doubleValue();
         String pict_right = ""+((Double)properties.get("x")).doubleValue(); 
         String img_top = ""+((Double)properties.get("y")).doubleValue();
         
         // strings[270] must hold a Staff; its measure and staff indices come from it.
         Staff staff = (Staff)properties.get(strings[270]);
         String measure_index =  ""+staff.getMeasure().getMeasureIndex();
         String staff_index =  ""+staff.getStaffIndex();
         
         String img_bottom = ""+((Double)properties.get(strings[263])).doubleValue();
         
        //0)event
        //1)measure_index
        //2)staff_index
        //3)pict_left
        //4)pict_right
        //5)img_top
        //6)img_bottom
         sendDrawEvent(new String[]{event, measure_index, staff_index, pict_left, pict_right, img_top, img_bottom});
       }
       
       else if(event.equalsIgnoreCase(strings[245]))
       {
         String pixel_x = "" + ((Double)properties.get(strings[249])).doubleValue();
         String pixel_y = "" + ((Double)properties.get(strings[251])).doubleValue();
         String pict_left = "" + ((Double)properties.get(strings[276])).doubleValue();
         String pict_right = "" + ((Double)properties.get(strings[267])).doubleValue();
         String pxltop = "" + ((Double)properties.get(strings[258])).doubleValue();
        
        // strings[250] and strings[283] hold the two notes, the same keys getBeamedNoteInfo()
        // uses.
        Note note1 = (Note)properties.get(strings[250]);
        String note_index1 = ""+((note1.getNoteIndex()));
        String track_index1 = ""+((note1.getTrack().getTrackIndex()));
        String staff_index1 =  ""+((note1.getTrack().getStaff().getStaffIndex()));
        String measure_index1 =  ""+((note1.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
        Note note2 = (Note)properties.get(strings[283]);
        String note_index2 = ""+((note2.getNoteIndex()));
        String track_index2 = ""+((note2.getTrack().getTrackIndex()));
        String staff_index2 =  ""+((note2.getTrack().getStaff().getStaffIndex()));
        String measure_index2 =  ""+((note2.getTrack().getStaff().getMeasure().getMeasureIndex()));
               
         //0)event
         //1)measure_index
         //2)staff_index
         //3)track_index
         //4)note_index  
         //5)measure_index2
         //6)staff_index2
         //7)track_index2
         //8)note_index2  
         //9)pixel_x
         //10)pixel_y
         //11)pict_left
         //12)pict_right
         //13)pxltop
         sendDrawEvent(new String[]{event, measure_index1, staff_index1, track_index1, note_index1,   measure_index2, staff_index2, track_index2, note_index2,  pixel_x, pixel_y, pict_left, pict_right, pxltop});
       }
       else if(event.equalsIgnoreCase(strings[286]))
       {
         // Eighteen fields, not in reading order: 0 event, 1 to 4 first note, 5 to 8 second note,
         // 9 pixel_x, 10 pixel_y, 11 pict_right, 12 value1, 13 value2, 14 pict_y, 15 value4, 16
         // text, 17 value3.
         String pixel_x = "" + ((Double)properties.get(strings[249])).doubleValue();
         String pixel_y = "" + ((Double)properties.get(strings[251])).doubleValue();
         String pict_right = "" + ((Double)properties.get(strings[267])).doubleValue();
         String value1 = "" + ((Double)properties.get(strings[272])).doubleValue();
         String value2 = "" + ((Double)properties.get(strings[260])).doubleValue();
         String pict_y = "" + ((Double)properties.get("y")).doubleValue();
         String value3 = "" + ((Double)properties.get(strings[275])).doubleValue();
         String value4 = "" + ((Double)properties.get(strings[246])).doubleValue();
         String text = (String)properties.get(strings[280]);
        
        Note note1 = (Note)properties.get(strings[247]);
        String note_index1 = ""+((note1.getNoteIndex()));
        String track_index1 = ""+((note1.getTrack().getTrackIndex()));
        String staff_index1 =  ""+((note1.getTrack().getStaff().getStaffIndex()));
        String measure_index1 =  ""+((note1.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
        Note note2 = (Note)properties.get(strings[266]);
        String note_index2 = ""+((note2.getNoteIndex()));
        String track_index2 = ""+((note2.getTrack().getTrackIndex()));
        String staff_index2 =  ""+((note2.getTrack().getStaff().getStaffIndex()));
        String measure_index2 =  ""+((note2.getTrack().getStaff().getMeasure().getMeasureIndex()));
               
         sendDrawEvent(new String[]{event, measure_index1, staff_index1, track_index1, note_index1,   measure_index2, staff_index2, track_index2, note_index2,  pixel_x, pixel_y, pict_right, value1, value2, pict_y, value4, text, value3});
       }
      else if(event.equalsIgnoreCase(strings[274]))
      {
        
        String pict_left = "" + ((Double)properties.get(strings[249])).doubleValue();
        String pict_right = "" + ((Double)properties.get("x")).doubleValue();
        String pict_bottom = "" + ((Double)properties.get("y")).doubleValue();
        // direction is read as a String from key strings[44] and sent as given; no note or staff
        // indices are sent.
        String direction = (String)properties.get(strings[44]);
        
        //0)event
        //1)pict_left
        //2)pict_right
        //3)pict_bottom
        //4)direction
         sendDrawEvent(new String[]{event, pict_left, pict_right, pict_bottom, direction});
      }
       
       else if(event.equalsIgnoreCase(strings[256]))
       {
          String pict_left = "" + ((Double)properties.get(strings[249])).doubleValue();
          String pict_right = "" + ((Double)properties.get("x")).doubleValue();
          String pict_bottom = "" + ((Double)properties.get("y")).doubleValue();
          // Same layout as the previous branch, with the direction text read from key
          // strings[201].
          String direction = (String)properties.get(strings[201]);

        //0)event
        //1)left
        //2)right
        //3)bottom
        //4)direction    
         sendDrawEvent(new String[]{event, pict_left, pict_right, pict_bottom, direction});
       }
       else if(event.equalsIgnoreCase(strings[282]))
       {
          String pict_left = "" + ((Double)properties.get(strings[249])).doubleValue();
          String pict_right = "" + ((Double)properties.get("x")).doubleValue();
          String pict_bottom = "" + ((Double)properties.get("y")).doubleValue();
          // Same layout again, with the last field read from key strings[278].
          String text = (String)properties.get(strings[278]);

         sendDrawEvent(new String[]{event, pict_left, pict_right, pict_bottom, text});
       }
         
     else
     {
        // Unknown event names are posted to the Max console with the strings[252] prefix and are not
        // sent on.
        post(strings[252] + event);
     }

   }
    
    
    /**
     * Shared by the two beamed-note events in draw(); key strings[283] holds the beamed-to note,
     * which must be present, since its indices are read without a check.
     */
    private String[] getBeamedNoteInfo(String event, Hashtable properties)
    {
       String xdelta  = "" + ((Double)properties.get(strings[249])).doubleValue();
       String pix_x        = "" + ((Double)properties.get("x")).doubleValue();
       String pix_y        = "" + ((Double)properties.get("y")).doubleValue();
       String stem_bottom  = "" + ((Double)properties.get(strings[52])).doubleValue();
       String stem_top     = "" + ((Double)properties.get(strings[54])).doubleValue();
       String color        = (String)properties.get(strings[261]);
       
       Note note = (Note)properties.get(strings[250]);
       String note_index = ""+((note.getNoteIndex()));
       String track_index = ""+((note.getTrack().getTrackIndex()));
       String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
       String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
          
       Note beamedToNote =  (Note)properties.get(strings[283]);
       
       String beam_note_index = "" +((beamedToNote.getNoteIndex()));
       String beam_track_index = ""+((beamedToNote.getTrack().getTrackIndex()));
       String beam_staff_index =  ""+((beamedToNote.getTrack().getStaff().getStaffIndex()));
       String beam_measure_index =  ""+((beamedToNote.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
       //event, measure_index, staff_index, track_index, note_index
       // beam_measure_index, beam_staff_index, beam_track_index, beam_note_index
       // xdelta, pix_x ,pix_y, stem_bottom, stem_top, color
       
       return new String[] {event,
         measure_index, staff_index, track_index, note_index,
         beam_measure_index, beam_staff_index, beam_track_index, beam_note_index,
         xdelta, pix_x ,pix_y, stem_bottom, stem_top, color};
    }
    
    /**
     * Add new instrument to the score.
     */
    public void addNewMaxScoreInstrumentToOrchestra()
    {
        // Adds to the orchestra field only; no staff is pointed at the new instrument and nothing
        // is redrawn.
        if(score != null) 
        {
            // Runs only while a score is held. The name is strings[89] followed by the new instrument's
            // own index.
            MaxScoreInstrument 
            ins = new MaxScoreInstrument();  
            ins.setMaxScore(this);
            ins.setName(strings[89] + ins.getInsIndex());
            orchestra.addInstrument(ins);
        }
    }
    
    /**
     * Set the staff in the given measure and row to the instrument with the delivered index,
     * also for the following measures until a staff whose instrument was set by hand.
     */
    public void setInstrument(int new_instrument_index, int measure_num, int row)
    {
        
        if(score != null &&  new_instrument_index < score.getOrchestra().size()  &&  measure_num < score.size() &&
           row < score.getNumStaves())
        {
            score.getMeasure(measure_num).getStaff(row).setInstrumentIndex(new_instrument_index);
            score.getMeasure(measure_num).getStaff(row).setInsIndexSetByHand(true);
            
            // Later measures follow the new instrument until the first staff that was set by hand.
            // For example, setting measure 2 in a 6-measure score where measure 4 was set by hand
            // changes measures 2 and 3; measures 4 and 5 keep theirs.
            for(int i = measure_num + 1, n = score.size(); i < n; i++)
            {
                Staff staff = score.getMeasure(i).getStaff(row);
                if(staff.getInsIndexSetByHand()) 
                   break;
                else 
                   staff.setInstrumentIndex(new_instrument_index);
            }
            //refresh
            score.setInstruments();
            score.render();
        }
    }
    
    
    public void dumpOrchestra()
    {
        if(score != null) 
        {
          // Each instrument gets its own marker-bracketed block from dumpInstrumentInfo().
          for(int i = 0; i < score.getOrchestra().size(); i++) 
          {
            dumpInstrumentInfo(i);    
          }         
        }
    }
    
    public void getOrchestraSize()
    {
        if(score != null)
        {
            // Outlet 1 gets two atoms: the strings[289] tag, then the orchestra size.
            outlet(1, new Atom[]{Atom.newAtom(strings[289]),
                    Atom.newAtom(score.getOrchestra().size())});
        }
    }
    
    
    public void getInstrumentName(int insnum)
    {
        if(score != null && insnum < score.getOrchestra().size())
        {
            // Outlet 1 gets the strings[90] tag, the index, then the name.
            outlet(1, new Atom[]{Atom.newAtom(strings[90]), Atom.newAtom(insnum),  
            Atom.newAtom(score.getOrchestra().getInstrument(insnum).getName())});
        }
    }
    
    
    public void setInstrumentName(int insnum, String new_name)
    {
        // Only the upper bound on insnum is checked before the rename and redraw.
        if(score != null && insnum < score.getOrchestra().size())
        {
            score.getOrchestra().getInstrument(insnum).setName(new_name);
            redraw();
        }
    }
    
    
    public void getInstrumentTransposition(int new_instrumentNumber)
    {
        if(orchestra != null)
        {
            float transposition = (float)((MaxScoreInstrument)orchestra.getInstrument(new_instrumentNumber)).getTransposition();
            // Only orchestra is checked here; the index is not compared with the orchestra size.
            outlet(1, new Atom[]{Atom.newAtom(strings[306]),Atom.newAtom(new_instrumentNumber), //instrument#
                    Atom.newAtom(transposition)});
        }
    }
    
    public void addRenderedMessageToSelectedNotes(double xoffset, double yoffset, String message)
    {
        if(score != null && !score.getSelectionBuffer().isEmpty())
        {
            // Every selection element is cast to Note. Each note gets its own bean, and all of
            // them share the strings[334] name.
            for(Enumeration elements = score.getSelectionBuffer().elements(); elements.hasMoreElements(); ) 
            {
                Note note = (Note)elements.nextElement();
                RenderedMessageBean bean = new RenderedMessageBean();
                bean.setMessage(message);
                bean.setName(strings[334]);
                bean.setXoffset(xoffset);
                bean.setYoffset(yoffset);
                note.addUserBean(bean);
            }  
        }
    }
    
    public void removeAllRenderedMessagesFromSelectedNotes()
    {
        // Removes only RenderedMessageBean objects from each selected note's user beans; no redraw
        // follows.
        if(score != null && !score.getSelectionBuffer().isEmpty())
        {
            for(Enumeration elements = score.getSelectionBuffer().elements(); elements.hasMoreElements(); ) 
            {
                removeRenderedMessages((Note)elements.nextElement());
            }  
        }
    }
    
    private void removeRenderedMessages(Note note)
    {
        // Acts on the note's own bean list.
        removeRenderedMessages(note.getUserBeans());
    }
    
    
    private void removeRenderedMessages(Vector vector)
    {
        // copy first so beans can be removed while iterating
        int i = 0;
        Object[] obj = new Object[vector.size()];
        for(Enumeration elements = vector.elements(); elements.hasMoreElements();) 
        {
           obj[i++] = elements.nextElement();
        }
        // Only RenderedMessageBean objects are removed; other user beans stay, in their order.
        for(i = 0; i < obj.length; i++ ) 
        {
            Object obj2 = obj[i];
            if(obj2 instanceof RenderedMessageBean) 
            {
               vector.remove(obj2);
            }
        }
    }
    
    public void addRenderedMessageToNote(int measure, int track, int staff, int note,
    double xoffset, double yoffset, String message)
    {
        // The bean is added only when findNote returns a note. Out-of-range indices leave the score
        // unchanged.
        Note thisnote = findNote(measure, track, staff, note);
        if(thisnote != null) 
        {
            RenderedMessageBean bean = new RenderedMessageBean();
            bean.setMessage(message);
            // The name encodes measure-track-staff-note in that order, e.g. 3, 0, 1, 2 gives
            // strings[132] + "3-0-1-2".
            bean.setName(strings[132] + measure + "-" + track + "-" + staff + "-" + note);
            bean.setXoffset(xoffset);
            bean.setYoffset(yoffset);
            thisnote.addUserBean(bean);
        }
    }
    
    public void removeAllRenderedMessagesFromNote(int measure, int track, int staff, int note)
    {
        Note thisnote = findNote(measure, track, staff, note);
        // A missing note leaves everything as it is; findNote() has posted why.
        if(thisnote != null) 
        {
            removeRenderedMessages(thisnote);
        }
    }
    
    
    public void addRenderedMessageToMeasure(int measure, double xoffset, double yoffset, String message)
    {
        if(score != null && measure < score.size()) 
        {
            Measure measure_obj = score.getMeasure(measure);
            RenderedMessageBean bean = new RenderedMessageBean();
            bean.setMessage(message);
            // For example, measure 4 gives the name strings[57] + "4".
            bean.setName(strings[57] + measure);
            bean.setXoffset(xoffset);
            bean.setYoffset(yoffset);
            measure_obj.addUserBean(bean);
        }
    }
    
    public void removeAllRenderedMessagesFromMeasure(int measure)
    {
        // Only the measure's own rendered-message beans are removed, not those of its staves or
        // notes.
        if(score != null && measure < score.size())
        {
            removeRenderedMessages(score.getMeasure(measure).getUserBeans());
        }
        
    }
    
    public void addRenderedMessageToStaff(int measure, int staff, double xoffset, double yoffset, String message)
    {
        // Both indices are checked against upper bounds only.
        if(score != null && measure < score.size() && staff < score.getNumStaves()) 
        {
            Staff staff_obj = score.getMeasure(measure).getStaff(staff);
            RenderedMessageBean bean = new RenderedMessageBean();
            bean.setMessage(message);
            // For example, measure 4, staff 1 gives strings[165] + "4-1".
            bean.setName(strings[165] + measure + "-" + staff);
            bean.setXoffset(xoffset);
            bean.setYoffset(yoffset);
            staff_obj.addUserBean(bean);
        }
    }
    
    
    public void removeAllRenderedMessagesFromStaff(int measure, int staff)
    {
        if(score != null && measure < score.size() && staff < score.getNumStaves())
        {
            // Same bounds as addRenderedMessageToStaff; only the staff's own rendered-message
            // beans go.
            removeRenderedMessages(score.getMeasure(measure).getStaff(staff).getUserBeans());
        }
    }
    
    
    
     
    public static void main(String[] args)
    {
        // Running the class directly prints a banner and creates no MaxScore.
        System.out.println(strings[43]+copyright);
    }
    

    public void notifySelectionBuffer(boolean value) 
    {
        // reportSelection starts false, so selection changes are not reported until this is called with true.
        reportSelection = value;
    }

    public void selectionBufferNotify(Score newScore) 
    {
        // SelectionBufferListener callback; with reporting on, it sends the selected location,
        // then one position reply per selected note.
        if(reportSelection)
        {
            getSelectedLocation();
            getNotePosition();
        }   
    }
    
    // first step of string decoding: single-char strings get their char xored with 94
    private static char[] decode(String label)
    {
      // For a one-character label the char is xored with 94, so a char code of 97 becomes 63; the
      // array then goes on to decode(char[]).
      char ch[] = label.toCharArray();
      // Only one-character labels are changed here; longer and empty labels pass through to the
      // second step unchanged.
      if(ch.length == 1)
      {
          ch[0] ^= 94;
      }
      return ch;
    }
    
    // second step of string decoding: xor with the repeating key 23, 119, 81, 98, 94
    private static String decode(char[] chars)
    {
      // Changes the array in place and interns the result, so equal decoded texts share one
      // String; for a seven-character array the key runs 23, 119, 81, 98, 94, 23, 119.
      for(int i = 0, n = chars.length; i < n; i++)
        chars[i] = (char)(chars[i] ^ (i % 5 != 0 ? ((i % 5 != 1 ? ((i % 5 != 2 ? ((i % 5 != 3 ? 94 : 98)) : 81)) : 119)) : 23));
        return (new String(chars)).intern();
     }


	/** Start playable of normal playback: takes the time origins (Max and JMSL time) again at the start. */
	static class PlaybackStart implements Playable {
		private final MaxScore maxScore;

		PlaybackStart(MaxScore maxScore) {
			this.maxScore = maxScore;
		}

		public double play(double playTime) {
			// Resampling at every start means toMaxTime() counts from this playback, not from
			// construction; playTime is returned unchanged.
			maxScore.maxTimeOrigin = MaxClock.getTime();
			maxScore.jmslTimeOrigin = JMSL.realTime();
			return playTime;
		}
	}

	/** Stop playable of normal playback: renders the score again once it has played. */
	static class PlaybackStop implements Playable {
		private final MaxScore maxScore;

		PlaybackStop(MaxScore maxScore) {
			this.maxScore = maxScore;
		}

		public double play(double playTime) {
			// Redraws the score when the collection's stop playables run, returning playTime
			// unchanged.
			maxScore.redraw();
			return playTime;
		}
	}

	/** Sends a played note's atoms out of outlet 2 when the Max scheduler runs it. */
	static class ScheduledOutput implements Executable {
		private final MaxScore maxScore;
		private final Atom[] atoms;

		ScheduledOutput(MaxScore maxScore, Atom[] atoms) {
			this.maxScore = maxScore;
			this.atoms = atoms;
		}

		public void execute() {
			// Runs on the Max scheduler after the zero-delay scheduleDelay() in sendToMax(),
			// sending the atoms built there.
			maxScore.outlet(2, atoms);
		}
	}

	/** Start playable of sequenceDump: immediate output, with times from this start. */
	static class DumpStart implements Playable {
		private final MaxScore maxScore;

		DumpStart(MaxScore maxScore) {
			this.maxScore = maxScore;
		}

		public double play(double playTime) {
			// dumpStartTime is set before immediateOutput, so the first immediate event already
			// measures from this start.
			maxScore.dumpStartTime = playTime;
			maxScore.immediateOutput = true;
			return playTime;
		}
	}

	/** Stop playable of sequenceDump: ends the immediate output that its start playable began. */
	static class DumpStop implements Playable {
		private final MaxScore maxScore;

		DumpStop(MaxScore maxScore, DumpStart start) {
			this.maxScore = maxScore;
		}

		public double play(double playTime) {
			// Clears immediate output, so later playback goes back to scheduled output.
			maxScore.immediateOutput = false;
			return playTime;
		}
	}

	/** Stop playable of writeMIDIFile: gives Max output back once the write has played through. */
	static class MidiWriteStop implements Playable {
		private final MaxScore maxScore;

		MidiWriteStop(MaxScore maxScore) {
			this.maxScore = maxScore;
		}

		public double play(double playTime) {
			// Restores output to Max after the MIDI write that writeMIDIFile() silenced.
			maxScore.sendToMaxEnabled = true;
			return playTime;
		}
	}

}
