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
 *
 */
/**
 * Max object that drives a JMSL Score. Drawing calls become atom lists sent from outlet 0, either
 * at once or buffered during a render, and query replies go out from outlet 1.
 */
/**
 * Max object around a JMSL Score. Query replies and plugin lists go out of outlet 1 as lists whose
 * first atom is a tag taken from V.
 */
/**
 * Receives JMSL score callbacks: drawing events, layout, transcription and selection changes. Each
 * drawing event is passed as one String array to a(String[]). Receivers read fields by position,
 * so element order in every branch must stay as it is.
 */
public class MaxScore extends MaxObject
		implements TranscriberListener, 
		EditStateProvider, 
		MusicGlyphRendererProxyListener, 
		MusicCurveRenderer, ScoreLayoutListener, SelectionBufferListener, Executable
{
	public static final int MAXSCORE_BUILD = 20140222;
	public static final String MAX_SCORE_BUILD_MOD;
	static String a;
	private Score b;
	// Max clock time and JMSL real time taken at the same moment
	private double c = 0.0;
	private double d = 0.0;
	private Orchestra e;
	private RestToggleTransform f;
	private static int g;
	private boolean h = true;
	private boolean i = true;
	private boolean j = true;
	private boolean k = false;
	private boolean l = false;
	private boolean m = true;
	private boolean n = false;
	private boolean o = false;
	private MaxQelem p;
	// stem direction overrides
	StemInfoOverrideTransform q = new StemInfoOverrideTransform(1);
	StemInfoOverrideTransform r = new StemInfoOverrideTransform(2);
	StemInfoOverrideTransform s = new StemInfoOverrideTransform(0);
	StemInfoOverrideTransform t = new StemInfoOverrideTransform(-1);
	// When true, time origins are used to match JMSL time with the Max clock
	private static boolean u;
	boolean v = false;
	private double w;
	private Vector x = new Vector<>();
	private int y = 0;
	private Vector z;
	private boolean A = false;
	private boolean B = false;
	/* Stuff to handle mouse events */
	boolean C = false;
	/**
	 * Modifier state is kept from separate messages and applied to every synthetic mouse and key
	 * event. Only the value 1 means down.
	 */
	boolean D = false;
	boolean E = false;
	boolean F = false;
	private ParallelCollection G;
	private double H;
	private boolean I = false;
	private boolean J = false;
	private boolean K = false;
	private static String[] L;
	private int M = 0;
	private int N = 0;
	private int O = 0;
	private int P = 2;
	private boolean Q = true;
	private static final String[] R;
	private Vector S = new Vector<>();
	private boolean T = false;
	public static int U;
	private static String[] V;

	/* **************************************************************** */

	// Builds the table of encoded string constants used throughout the class.
	static {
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
		V = table;
		a = decode(decode("")) + copyright;
		System.out.println(a);
		g = 1;
		u = false;
		L = new String[] { V[319] };
		R = new String[] { decode(decode("")), decode(decode("")),
			decode(decode("")), decode(decode("")) };
	}

	public MaxScore() {
		super();
		d();
		e();
		if (LZW.a!=0) {
			U++;
		}
	}


	/* prints Max runtime and version info */
	private void d() {
		System.out.println(V[136]);
		System.out.println(V[133] + MaxSystem.isRuntime());
		System.out.println(V[134] + MaxSystem.doGetIsRuntime());
		int[] versionArr = MaxSystem.getMaxVersionInts();
		for (int idx = 0; idx < versionArr.length; idx++) {
			System.out.println(V[135] +  idx + V[137] + versionArr[idx]);
			if (LZW.a!=0) break;
		}
	}

	private final void e() {
		// Outlets, clock, commands and the qelem are set up only when licensed.
		if(!JMSL.isLicensed()) {
			post(V[340]);
		} else {
			try {
				Properties licProp = JMSL.getLicenseProperties();
				if(licProp != null) {
					post(V[342] + licProp.get(V[338])+ " " + licProp.get(V[335])+V[341] + JMSL.getLicenseType());
				}
			} catch(IOException e) {
			}
			ClassFinder.setVerbose(false);
			JMSL.setViewFactory(new ViewFactorySwing());
			Score.useSharedCanvas(false);
			// The advance is set after k(), which may install a different clock.
			k();
			JMSL.clock.setAdvance(0.1);
			g();
			BeatDivisionSchemeList.defaultSetup();

			f();

			declareOutlets(new int[]{15,15,15,15});
			post(V[339]);
			post(System.getProperty(V[202]));
			post(V[343] +
					System.getProperty(V[336]) + V[35] +
					System.getProperty(V[337]));

			p = new MaxQelem(this);
		}
	}

		private void f() {
			// Key bindings go to the static ScoreCommandCenter, and each licensed instance
			// registers them again. The I/K, U/J and O/L pairs transpose by opposite amounts.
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
	
		private boolean a(Atom atom) {
			return atom.isFloat() || atom.isInt();
		}

		private float b(Atom atom) {
			// Any non-int atom is read as a float.
			if (atom.isInt()) {
				return (float) atom.getInt();
			} else 
				return atom.getFloat();
		}

		private int c(Atom atom) {
			if (atom.isInt()) {
				return atom.getInt();
			} else if (atom.isFloat()) {
				// A float is truncated toward zero, so 2.7 gives 2 and -2.7 gives -2. A
				// non-numeric string throws NumberFormatException.
				return (int) atom.getFloat();
			} else
				return new Integer(atom.getString()).intValue();
		}
	
		private void g () {
			f = new RestToggleTransform();	
		}

	public void setDebug(boolean debug) {
		this.l = debug;
	}
	
	boolean d(Atom atom) {
		// Null and non-string atoms always count as false.
		if (atom == null) return false;
		if (atom.isString()) {
			String str = atom.getString();
			return (str.toLowerCase()).equalsIgnoreCase(V[139]) || (str.toLowerCase()).equalsIgnoreCase(V[40]);
		}
		return false;
	}
	
		public void newScore (Atom[] args) {
			// The accepted shapes are: 3 ints (staves, width, height); 3 ints plus a word accepted
			// by d(); 4 ints (staves, tracks, width, height); then 5 or 6 atoms that add the
			// render and undo flags. Any other shape is ignored without a message.
			if(args.length == 3 && args[0].isInt() && args[1].isInt() && args[2].isInt()) {
				a(c(args[0]), c(args[1]), c(args[2]));
			} else if (args.length == 4 &&	args[0].isInt() && args[1].isInt() && args[2].isInt() && d(args[3])) {
				a(c(args[0]), 2, c(args[1]), c(args[2]), (args[3]).toBoolean(), true);
			} else if (args.length == 4 &&	args[0].isInt() && args[1].isInt() && args[2].isInt() && args[3].isInt()) {
				a(c(args[0]), c(args[1]), c(args[2]), c(args[3]), true, true);
			} else if (args.length == 5 &&	args[0].isInt() && args[1].isInt() && args[2].isInt() && args[3].isInt()) {
				a(c(args[0]), c(args[1]), c(args[2]), c(args[3]), (args[4]).toBoolean(), true);
			} else if (args.length == 6 &&	args[0].isInt() && args[1].isInt() && args[2].isInt() && args[3].isInt()) {
				a(c(args[0]), c(args[1]), c(args[2]), c(args[3]), args[4].toBoolean(), args[5].toBoolean());
			}
		}

		private void a(int numStaves, int width, int height) {
			a(numStaves, 2, width, height, true, true);
		}
	
		private void a(int numStaves, int numTracksPerStaff, int width, int height, boolean renderAllowed, boolean undoStackEnabled) {
			// Without a license nothing is built, and any earlier score stays in place.
			if(!JMSL.isLicensed()) {
				String msg = V[170];
				post(msg);
				System.out.println(msg);
				System.err.println(msg);
			} else {
				// The canvas is built first because the Score constructor takes it.
				MaxScoreCanvas canvas = new MaxScoreCanvas();
				canvas.setMaxScore(this);
				canvas.build(width, height);
				// The static counter is shared by all instances, so each new score gets a distinct
				// name suffix.
				b = new Score(numStaves, width, height, V[169] + g++, canvas, undoStackEnabled);
				setRenderAllowed(renderAllowed);
				b.setNumTracksPerStaff(numTracksPerStaff);
				b.addMeasure();
				b.addScoreLayoutListener(this);
				b.getEditManager().addSelectionBufferListener(this);
				b.getEditManager().setEditStateProvider(this);
				b.setInstrumentNamesVisible(false);
				b.setDrawCourtesyClefs(false);
				MaxScoreRenderedMessageListener msrml = new MaxScoreRenderedMessageListener(MaxScore.this);
				b.addUserBean(msrml);
				b.setTitleVisible(false);
				h();
				i();
				w();
				// This runs after addMeasure() so that measure 0 exists when staves are bound to
				// instruments.
				a(numStaves);
				outlet(0, new Atom[] {
						Atom.newAtom(V[52]), Atom.newAtom(width)});
				outlet(0, new Atom[] {
						Atom.newAtom(V[54]), Atom.newAtom(height)});
				// The canvas is signalled only after the size has been reported on outlet 0.
				canvas.notifyReady();
				t();
				// The snapshot is taken after setup, so the first undo entry is the fully built
				// empty score.
				if(b.isUndoStackEnabled()) b.saveToUndoStack();
				outlet(0, new Atom[] {
                        Atom.newAtom(V[51]),
                        Atom.newAtom(b.getName()) });
			}
		}

		private void h() {
			b.getScoreCollection().addStartPlayable( new b( this ));
			b.getScoreCollection().addStopPlayable( new c( this ));
		}

		private void i() {
			// Font errors are ignored, and the glyph proxy setting is left unchanged.
			try {
				useMusicGlyphRendererProxy( isMusicFontFound() );
			} catch(java.awt.FontFormatException fe) {
			} catch(IOException io) {
			}
		}

    /**
     * Return time in Max units (ms) for scheduling
     */
    private float a(double time) {
        // With time origins on, JMSL seconds become Max milliseconds relative to the instant both
        // clocks were sampled. For example, with d = 10.0, c = 5000 and time = 10.25, the result
        // is (0.25 * 1000) + 5000 = 5250. Otherwise the current JMSL clock does the conversion.
        if(u) {
            return (float) ((time - d)*1000 + c);
        } else {
            return JMSL.clock.timeToNative(time);
        }
    }
	
	private void j() {
		System.out.println(V[344]);
		JMSL.clock = new JMSLMaxClock();
	}

	/**
	 * Initialize the time origins for sync'ing MaxClock and JMSLClock.
	 */
	private void k() {
		// If time origins are off, JMSL.clock is replaced with a JMSLMaxClock, so every later JMSL
		// time comes from that clock.
		if (u) {
			c = MaxClock.getTime();
			d = JMSL.realTime();
			post(V[328] +
					c + V[329] +
					d + V[330]+ JMSL.clock.getAdvance());
		} else {
			j();
		}
	}

	/**
	 * set the advance
	 */
	public void setJMSLAdvanceTime(double advance)
	{
		JMSL.clock.setAdvance(advance);
	}

	/**
	 * query the advance
	 */
	public void getJMSLAdvanceTime()
	{
		// Query replies go out on outlet 1, and state reports on outlet 0.
		outlet(1, new Atom[] {
				Atom.newAtom(V[178]), Atom.newAtom(JMSL.clock.getAdvance())
		});
	}

	public void getJMSLRealTime()
	{
		outlet(1, new Atom[] {
				Atom.newAtom(V[81]), Atom.newAtom(JMSL.realTime())
		});
	}

	public void getJMSLNow()
	{
		outlet(1, new Atom[] {
				Atom.newAtom(V[46]), Atom.newAtom(JMSL.now())
		});
	}

	public void getJMSLLicenseType()
	{
		outlet(1, new Atom[] {
				Atom.newAtom(V[315]), Atom.newAtom(JMSL.getLicenseType())
		});
	}

    public synchronized void sendToMax(double time, double pixelUnit, double[] data, int index) {
        if (!m) return;
        // This branch emits at once on outlet 2: index, time relative to w, 60/pixelUnit, then all
        // data values.
        if (o) {
            float[] datacast = new float[data.length+3];
            datacast[0] = (index);
            datacast[1] = (float)(time - w);
            // For example, a pixelUnit of 0.5 gives 120. A pixelUnit of 0 gives float Infinity
            // rather than an exception.
            datacast[2] = (float)(60/pixelUnit);
            for (int idx = 0; idx < data.length; idx++) {
                datacast[idx+3] = (float)(data[idx]);
            }
            outlet(2, Atom.newAtom(datacast));
        } else {
            // Slot 0 holds the index and slot 1 the Max time. data[0] is never copied, so data[i]
            // lands in slot i+1.
            float[] datacast = new float[data.length+1];
            datacast[0] = (index);
            datacast[1] = (float)(a(time));
            String msg = V[16] + JMSL.realTime() + V[15] + time + V[19] + datacast[1] + V[18] + MaxClock.getTime() + V[17] + JMSL.clock.getAdvance();

            for (int idx = 1; idx < data.length; idx++) {
                datacast[idx+1] = (float)(data[idx]);
                // Only data[3] is scaled to pixels. For example, data {a, b, c, 2.0} with
                // pixelUnit 10 yields {index, maxTime, b, c, 20.0}.
                if (idx == 3) {
                    datacast[idx+1] *= pixelUnit;
                }
            }
            final Atom[] atoms = Atom.newAtom(datacast);

            // output is deferred to the Max scheduler
            MaxSystem.scheduleDelay(new d( this, atoms ), 0.0);
        }
    }

	private void a(int numInstruments) {
		e = new Orchestra();
		MaxScoreInstrument.resetInstrumentIndex();
		for(int idx=0;idx<numInstruments;idx++) {
			MaxScoreInstrument mmi = new MaxScoreInstrument();
			mmi.setMaxScore(this);
			mmi.setName(V[89] + idx);
			e.addInstrument(mmi);
			if (LZW.a!=0) break;
		}
		b.setOrchestra(e);
	}
	
	private DimensionNameSpace l() {
		int idx;
		DimensionNameSpace dnSpaceVal = null;
		// This returns the namespace of the first staff in measure 0 that has an instrument. It
		// returns null if there is none or the score has no measures.
		for (idx = 0; idx < b.getNumStaves(); idx++) {
			System.out.println(V[34] + idx);
			MaxScoreInstrument msi = null;
			if (b.size() > 0 && (b.getMeasure(0).getStaff(idx).getInstrument() != null)) {
				msi = (MaxScoreInstrument) b.getMeasure(0).getStaff(idx).getInstrument();
				dnSpaceVal = msi.getDimensionNameSpace();
				break;
			} 
		}
		return dnSpaceVal;
	}

	/* copies name, limits and default of each dimension from dn to dn2 */
	private void a(DimensionNameSpace dn, DimensionNameSpace dn2) {
		int dim;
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
	
	private void b(int numInstruments) {
		e = new Orchestra();
		int idx;
		// The dimension template is read from the current instruments before the orchestra is
		// replaced.
		DimensionNameSpace dnSpaceVal = l();
		MaxScoreInstrument.resetInstrumentIndex();
		for(idx = 0; idx < numInstruments; idx++) {
			System.out.println(V[34] + idx);
			MaxScoreInstrument mmi = null;
			// An instrument is kept only if measure 0's staff points at a valid index in the old
			// orchestra. Otherwise a fresh one copies the template's dimensions, if there is one.
			int insIndex = b.size() > 0 ? b.getMeasure(0).getStaff(idx).getInstrumentIndex() : -1;
			if (b.size() > 0 && !(insIndex == -1) && insIndex < b.getOrchestra().size()) {
				mmi = (MaxScoreInstrument) b.getOrchestra().getInstrument(insIndex);
				System.out.println(V[311] + idx + V[309] + insIndex + V[308] + mmi.getInsIndex());
			} else {
				mmi = new MaxScoreInstrument();
				mmi.setMaxScore(this);
				mmi.setName(V[89] + idx);
				if (dnSpaceVal != null) a(dnSpaceVal,  mmi.getDimensionNameSpace());
				System.out.println(V[311] + idx + V[310]);
			}
			e.addInstrument(mmi);
			// Kept instruments are renumbered to their staff position.
			mmi.setInsIndex(idx);
			a(mmi.getDimensionNameSpace());
			if (LZW.a!=0) break;
		}
		b.setOrchestra(e);
	}
	
	private void a(DimensionNameSpace dn) {
		int dim;
		for (dim = 0; dim < dn.dimension(); dim++) { 
            String nme = dn.getDimensionName(dim);
            double lowVal = dn.getLowLimit(dim);
            double hiVal = dn.getHighLimit(dim);
  		  	double defaultVal = dn.getDefault(dim);		
			System.out.println(V[36] + dim + V[35] + nme + V[37] + defaultVal + V[35] + lowVal + V[35] + hiVal + ")");
			if (LZW.a!=0) break;
		}
					
	}
	
	public void resetMaxOrchestra() {
		if (b != null) {
			// The staff-to-instrument indices are read in b(int) before m() overwrites them.
			b(b.getNumStaves());
			m();
		}
	}
	
	private int m() {
        int numStaves = b.getNumStaves();
        int numMeas = b.size();
		// Every staff in every measure is rebound to the instrument with its own staff number, and
		// any hand-set assignment is cleared.
		for (int meas = 0; meas < numMeas; meas++)
		{
			Measure measure = b.getMeasure(meas);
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
	
	public void setInstrumentDimension(int insNumber, int whichDimension, String nme, float lowVal, float hiVal, float defaultVal) {	
		// This needs a score from newScore, since the orchestra is created there.
		DimensionNameSpace dn = ((MaxScoreInstrument) e.getInstrument(insNumber)).getDimensionNameSpace();
		dn.setDimensionName(whichDimension, nme);
		dn.setLimits(whichDimension, lowVal, hiVal);
		dn.setDefault(whichDimension, defaultVal);
	}
	
	public void setInstrumentTransposition(int insNumber, float newTrans) {
		((MaxScoreInstrument) e.getInstrument(insNumber)).setTransposition(newTrans);
	}
	
	public void openWindow() {
            String msg = V[316];
            outlet(0, new Atom[] {
                Atom.newAtom(msg) });
	}
	
	public void setLoopingPlayback(boolean onOff) {
		// The flag is kept even without a score, so later launches loop as set.
		v  =  onOff;
		if (b != null) {
			((ScoreCollectionBehavior) b.getScoreCollection().getBehavior()).setLoopFlag(onOff);
		}
	}
	
	public void setMeasureNumberOffset(int offset)
	{
		if (b != null)
		{
			b.setMeasureNumberOffset(offset);
			t();
		}
	}
	
	public void stop() {
		if (b != null)
			b.getControlPanel().finish();
	}
	
	public void start() {
		if (b != null) {
			b(JMSL.now()); 
		}
	}
	
	public void start(double time) {
		if (b != null) {
			b(time);
		}
	}
	
	private void b(double time) {
		// Any running playback is finished first, so a relaunch never overlaps it. Playback covers
		// measures 0 through size-1.
		b.getControlPanel().finish();
		n();
		b.getControlPanel().launch(time, 0, b.size()-1, false);
		
	}
	
	public void playSection() {
		if (b != null) {
			n();
			// This launches the current section; setSection() sets its range.
			b.getControlPanel().launchSection(JMSL.now(), false);
		}
	}
	
	public void playSection(double time) {
		if (b != null) {
			n();
			b.getControlPanel().launchSection(time, false);
		}
	}

	private void n() {
		// Note flash, page turning and looping are held in fields and applied only here, at
		// launch. Settings made earlier, even before a score exists, take effect on the next play.
		b.getControlPanel().setNoteFlash(i);
		b.setTurnPages(j);
		b.getControlPanel().setLoop(v);		
	}
	
	public void setSection(int start, int end) {
		if (b != null) {
			b.setSectionStart(start);
			b.setSectionEnd(end);
			t();
		}
	}
	
	public void setCurrentMeasure(int measNum) {
		if (b != null)
		{
			post(V[13] + measNum);
			b.setCurrentMeasureNumber(measNum);
		}
	}
	
	public void setCurrentStaff(int staffNum) {
		if (b != null)
		{
			post(V[75] + staffNum);
			b.setCurrentStaffNumber(staffNum);
		}
	}
	
	public void setCurrentTrack(int tNum) {
		if (b != null)
		{
			post(V[118] + tNum);
			b.setCurrentTrackNumber(tNum);
		}
	}
	
	public void setComposer(String name) {
		if (b != null) {
			b.setComposer(name);
		}
	}
	
	public void setCopyright(String copy) {
		if (b != null) {
			b.setCopyright(copy);
		}
	}
	
	public void setTitle(String ttl) {
		if (b != null) {
			b.setName(ttl);
            // The new name is echoed on outlet 0.
            outlet(0, new Atom[] {
                    Atom.newAtom(V[44]),
                    Atom.newAtom(b.getName()) });
		}
	}
	
	public void setSubtitle(String title) {
		if (b != null) {
			b.setScoreSubtitle(title);
                        outlet(0, new Atom[] {
                            Atom.newAtom(V[201]),
                            Atom.newAtom(b.getSubtitle()) });
		}
	}
	
	public void getTitle() {
		// Without a score no reply is sent, so a query can go unanswered.
		if (b != null) {
            outlet(1, new Atom[] {
                    Atom.newAtom(V[65]),
                    Atom.newAtom(b.getName()) });
		}
	}
	
	public void getSubtitle() {
		if (b != null) {
            outlet(1, new Atom[] {
                    Atom.newAtom(V[212]),
                    Atom.newAtom(b.getSubtitle()) });
		}
	}

	
	public void getComposer() {
		if (b != null) {
            outlet(1, new Atom[] {
                    Atom.newAtom(V[171]),
                    Atom.newAtom(b.getComposer()) });
		}
	}
	
	public void getCopyright() {
		if (b != null) {
            outlet(1, new Atom[] {
                    Atom.newAtom(V[191]),
                    Atom.newAtom(b.getCopyright()) });
		}
	}
	
	public void setScoreAnnotation(String notes) {
		if (b != null) {
			b.setScoreAnnotation(new ScoreAnnotation(notes));
		}
	}
	
	public void getScoreAnnotation() {
		if (b != null) {
            outlet(1, new Atom[] {
                    Atom.newAtom(V[140]),
                    Atom.newAtom(b.getScoreAnnotation().getDecodedAnnotation()) });
		}
	}
	
	public void setNoteFlash(boolean onOff) {
		i = onOff;
		if (b != null) {
			b.setNoteFlash(i);
		}
	}

	public void setTurnPagesDuringPlayback(boolean onOff){
		// This is stored only; it takes effect at the next launch.
		j = onOff;
	}
	
	public void setZoom(double zm) {
		if (b != null) {
			b.getScoreLayoutManager().setZoom(zm);
			t();
		}
	}
	
	public void pruneTies(){
		if (b != null) {
			TieManager.pruneTies(b);
			t();
		}
	}
	
	public void setWrap(boolean wrapFlag) {
		if (b != null) {
			b.getScoreLayoutManager().setWrap(wrapFlag);
			t();
		}
	}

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
        if (b == null) return;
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
        if (b == null) return;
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
        if (b == null) {
            post(V[104]);
            return;
        }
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
			Instrument inst = b.getMeasure(measureNum).getStaff(staffNum).getInstrument();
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
		b.getSelectionBuffer().deselectAndClear();
    	note.setSelected(true);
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
				return;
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
				return;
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

	/**
	 * Sends the name and then count x/y pairs, so xs and ys need at least count entries. For count
	 * 3 there are 7 atoms, with point i at 1+2i and 2+2i.
	 */
	void a(int[] xs, int[] ys, int count) {
		String name = V[130];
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

	public void drawRect(double x, double y, double width, double height) {
		String name = V[14];
		Atom[] atoms = { Atom.newAtom(name), Atom.newAtom(x), Atom.newAtom(y),
				Atom.newAtom(width), Atom.newAtom(height) };
		atomsToRenderBuffer(atoms);
	}

	public void fillRect(double x, double y, double width, double height) {
		String name = V[79];
		Atom[] atoms = { Atom.newAtom(name), Atom.newAtom(x), Atom.newAtom(y),
				Atom.newAtom(width), Atom.newAtom(height) };
		atomsToRenderBuffer(atoms);
	}

	public void drawString(String text, double x, double y) {
		String name = V[138];
		Atom[] atoms = { Atom.newAtom(name), Atom.newAtom(x), Atom.newAtom(y),
				Atom.newAtom(text) };
		atomsToRenderBuffer(atoms);
	}

	public void drawArc(double x, double y, double width, double height,
			double startAngle, double arcAngle) {
		String name = V[131];
		// Sends the opposite corner instead of the size, moves the start angle by 90 and flips the
		// sweep direction. For x=10, width=20, startAngle=0, arcAngle=90 this gives x2=30, sa=90,
		// da=-90.
		double x2 = x + width;
		double y2 = y + height;
		double sa = 90.0 + startAngle;
		double da = -arcAngle;
		Atom[] atoms = { Atom.newAtom(name), Atom.newAtom(x), Atom.newAtom(y),
				Atom.newAtom(x2), Atom.newAtom(y2), Atom.newAtom(sa),
				Atom.newAtom(da) };
		atomsToRenderBuffer(atoms);
	}

	public void fillArc(double x, double y, double width, double height,
			double startAngle, double arcAngle) {
		String str = V[74];
		System.out.println(str);
	}

	public void setRenderDelay(double delayInSeconds) {
		Score.setRenderDelay(delayInSeconds);
	}

	public void getRenderDelay() {
		outlet(1, new Atom[] { Atom.newAtom(V[291]),
				Atom.newAtom(Score.getRenderDelay()) });
	}

	/**
	 * Commands are queued only between startRenderLog and endRenderLog. Any other time they go out
	 * on outlet 0 immediately.
	 */
	protected void atomsToRenderBuffer(Atom[] atoms) {
		if (B && z != null) {
			z.addElement(atoms);
		} else {
			outlet(0, atoms);
		}
	}

	public void setUseCompression(boolean enabled) {
		A = enabled;
	}

	/**
	 * Does nothing before the first startRenderLog, because z is still null.
	 */
	private void q() {
		if (z != null) {
			long t1 = System.currentTimeMillis();
			if (A) {
				s();
			} else {
				r();
			}
			long t2 = System.currentTimeMillis();
		}
	}

	private void r() {
		Enumeration e = z.elements();
		while (e.hasMoreElements()) {
			Atom[] atoms = (Atom[]) e.nextElement();
			outlet(0, atoms);
		}
	}

	/**
	 * Joins the whole buffer into one string, compresses it and sends it as a single list of ints
	 * instead of one message per command.
	 */
	private synchronized void s() {
		long t1 = System.currentTimeMillis();

		StringBuffer sb = new StringBuffer();
		renderBufferToString(sb);

		List results = LZW.compress(sb.toString());

		long t2 = System.currentTimeMillis();
		System.out.println(V[71] + z.size()
				+ V[73] + (t2 - t1) + V[21]);

		Atom[] atoms = new Atom[results.size()];
		int i = 0;
		// The result of LZW.compress is read as Integer elements. Any other element type fails
		// here with ClassCastException.
		for (int item : (List<Integer>) results) {
			atoms[i++] = Atom.newAtom(item);
		}

		System.out.println(V[70]);

		outlet(0, atoms);

		System.out.println(V[72]);
	}

	/**
	 * Each command's atoms are joined with single spaces and the command ends with ';'. For
	 * example, commands of three atoms and of one atom give "x y z;w;".
	 */
	public void renderBufferToString(StringBuffer sb) {
		Enumeration e = z.elements();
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
		q();
	}

	/**
	 * The start marker goes straight to outlet 0. A fresh Vector then drops any commands left from
	 * an earlier render.
	 */
	protected void startRenderLog() {
		outlet(0, new Atom[] { Atom.newAtom(V[92]) });
		z = new Vector();
		B = true;
	}

	/**
	 * The end marker is queued while B is still true, so it lands after every buffered command.
	 * Clearing B first would send it ahead of the buffer. p.set() only marks the qelem, and the
	 * buffered list goes out later from execute().
	 */
	protected void endRenderLog() {
		atomsToRenderBuffer(new Atom[] { Atom.newAtom(V[63]) });
		p.set();
		B = false;
	}

	public void notifyDeleted() {
		p.release();
	}

	private void t() {
		if (b != null && h) {
			long t1 = System.currentTimeMillis();
			b.render();
			long t2 = System.currentTimeMillis();
			if (n) {
				post(V[22] + (t2 - t1) + V[21]);
			}
		}
	}

	public void setReportRenderTime(boolean reportTime) {
		this.n = reportTime;
	}

	public void notifyScoreLayout(Score score, int firstMeasure, int numMeasures) {
		a(score, firstMeasure, numMeasures);
	}

	private void a(Score score, int firstMeasure, int numMeasures) {
		String name = V[290];
		Atom[] atoms = new Atom[5];
		atoms[0] = Atom.newAtom(name);
		atoms[1] = Atom.newAtom(score.size());
		atoms[2] = Atom.newAtom(firstMeasure);
		atoms[3] = Atom.newAtom(numMeasures);
		atoms[4] = Atom.newAtom(score.getScoreLayoutManager().getZoom());
		atomsToRenderBuffer(atoms);
	}

	public void getLayout() {
		u();
	}

	/**
	 * Reports -1 for both first measure and count when the layout holds no measures.
	 */
	private void u() {
		int allMeasures = b.size();
		Vector measures = b.getScoreLayoutManager().getMeasures();
		int firstMeasure = -1;
		int numMeasures = -1;
		if (measures != null && measures.size() > 0) {
			firstMeasure = ((Measure) measures.elementAt(0)).getMeasureIndex();
			numMeasures = measures.size();
		}
		a(b, firstMeasure, numMeasures);
	}

	public void render(int n) {
		if (b != null && h) {
			b.render(n);
			u();
		}
	}

	/**
	 * The value returned by render() is used as the number of measures on the page. With the first
	 * shown measure at 8 and 4 measures, the next page starts at 12. If that is at or past the
	 * last measure, a message is posted and the page stays put.
	 */
	public void nextPage() {
		if (b != null) {
			int pageSize = b.render();
			int nextPage = ((Measure) b.getScoreLayoutManager()
					.getMeasures().elementAt(0)).getMeasureIndex() + pageSize;
			if (nextPage >= b.size()) {
				post(V[332]);
			} else {
				render(nextPage);
			}
		}
	}

	public void previousPage() {
		if (b != null) {
			int pageSize = b.render();
			int previousPage = ((Measure) b.getScoreLayoutManager()
					.getMeasures().elementAt(0)).getMeasureIndex() - pageSize;
			// With the first shown measure at 2 and a page size of 4 the result is -2, so the
			// score clamps to measure 0.
			if (previousPage < 0) {
				post(V[294]);
				render(0);
			} else {
				render(previousPage);
			}
		}
	}

	public void mouseDragged(int x, int y) {
		if (b != null) {
			C = true;
			MouseEvent me = a(x, y);
			((ScoreCanvasAdapter) b.getScoreCanvas()).handleMouseDrag(x, y,
					me);
		}
	}

	public void mousePressed(int x, int y) {
		if (b != null) {
			C = false;
			MouseEvent me = a(x, y);
			((ScoreCanvasAdapter) b.getScoreCanvas())
					.handleMousePressed(me);
		}
	}

	/**
	 * A click is sent only if no drag came between press and release.
	 */
	public void mouseReleased(int x, int y) {
		if (b != null) {
			MouseEvent me = a(x, y);
			if (!C) {
				((ScoreCanvasAdapter) b.getScoreCanvas())
						.handleMouseReleased(me);
				((ScoreCanvasAdapter) b.getScoreCanvas())
						.handleMouseClick(me);
			} else {
				((ScoreCanvasAdapter) b.getScoreCanvas())
						.handleMouseReleased(me);
			}
			C = false;
		}
	}

	public void mouseRightButtonDown(int rightDown) {
		D = (rightDown == 1);
	}

	public void shiftKeyDown(int shiftDn) {
		E = (shiftDn == 1);
	}

	public void ctrlKeyDown(int ctrlDn) {
		F = (ctrlDn == 1);
	}

	public void handleKeyCode(int keyCode) {
		KeyEvent ke = e(d(keyCode));
		if (b != null) {
			((ScoreCanvasAdapter) b.getScoreCanvas())
					.keyPressed(ke);
		}
	}

	// Maps incoming Max key codes to AWT virtual key codes
	private int d(int i) {
		// Codes 65-90 and 48-57 already equal the AWT VK codes for A-Z and 0-9. Listed lower-case
		// letters map to the upper-case VK codes, so 97 becomes VK_A (65). Unlisted codes pass
		// through unchanged.
		int result = i;
		if (i >= 65 && i <= 90) {
			return i;
		} else if (i >= 48 && i <= 57) {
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

	private int v() {
		int modifierValue = 0;
		if (D) {
			modifierValue |= 4;
		}

		if (E) {
			// Shift sets both 0x40 and 1, so checks against either mask see it. Shift plus right
			// button gives 0x45.
			modifierValue |= 0x40 | 1;
		}
		if (F) {
			modifierValue |= 8;
		}
		return modifierValue;
	}

	private KeyEvent e(int keyCode) {
		KeyEvent ke = new KeyEvent(new Canvas(), -1, System
				.currentTimeMillis(), v(), keyCode, (char) keyCode);
		return ke;
	}

	private MouseEvent a(int x, int y) {
		int modifiers = v();
		return new MouseEvent(new Canvas(), -1, System
				.currentTimeMillis(), modifiers, x, y, 1, false);
	}

	/* Methods to handle playback data capture */

	public void capture(Atom[] atoms) {
		// Only lists of 3, 4 or 5 atoms pass, and only when every atom passes a(). Anything else
		// is posted and dropped.
		if (atoms.length == 3 && a(atoms[0]) && a(atoms[1])
				&& a(atoms[2])) {
			a(c(atoms[0]), b(atoms[1]), b(atoms[2]));
			return;
		}
		if (atoms.length == 4 && a(atoms[0]) && a(atoms[1])
				&& a(atoms[2]) && a(atoms[3])) {
			// time, shape index, data1, data2
			a(b(atoms[0]), c(atoms[1]), b(atoms[2]), b(atoms[3]));
			return;
		}
		if (atoms.length == 5 && a(atoms[0]) && a(atoms[1])
				&& a(atoms[2]) && a(atoms[3]) && a(atoms[4])) {
			// time, shape index, data1, data2, data3
			a(b(atoms[0]), c(atoms[1]), b(atoms[2]), b(atoms[3]), b(atoms[4]));
			return;
		}
		post(V[293]);
	}

	private void a(int shapeIndex, double data1, double data2) {
		// The time is measured from startCapture in seconds. Started at 5000 and received at 6500,
		// it is 1.5.
		a((MaxClock.getTime() - H) / 1000.0, shapeIndex,
				data1, data2);
	}

	private void a(double timeStamp, int shapeIndex, double data1,
			double data2) {
		// A missing third value is stored as -1.0.
		a(timeStamp, shapeIndex, data1, data2, -1.0);
	}

	private void a(double timeStamp, int shapeIndex, double data1,
			double data2, double data3) {
		// Ignored unless capturing. Shapes are added up to shapeIndex. Those within the orchestra
		// take the instrument's dimensions and the rest get 5 dimensions. Slot 4 is always 0.
		if (G != null && I) {
			while (shapeIndex >= G.size()) {
				int size = G.size();
				// make default shape
				if (size < b.getOrchestra().size()) {
					DimensionNameSpace dimensions = b.getOrchestra()
							.getInstrument(size).getDimensionNameSpace();
					G.add(new MusicShape(dimensions));
				} else {
					G.add(new MusicShape(5));
				}
			}
			MusicShape shape = (MusicShape) G.get(shapeIndex);
			if (shape != null && I) {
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

	/**
	 * Restarting discards earlier captured data and resets the time origin. It does nothing while
	 * already capturing.
	 */
	public void startCapture() {
		if (!I) {
			post(V[182]);
			H = MaxClock.getTime();
			G = new ParallelCollection();
			I = true;
		}
	}

	public void stopCapture() {
		if (I) {
			post(V[69]);
			I = false;
		}
	}

	public void printCapture() {
		post(V[48]);
		for (int i = 0; G != null && i < G.size(); i++) {
			MusicShape shape = (MusicShape) G.get(i);
			if (shape != null) {
				post(V[49] + i + V[47]
						+ shape.getName() + ")");
				for (int j = 0; j < shape.size(); j++) {
					double[] d = shape.get(j);
					String entry = "";
					for (int k = 0; k < d.length; k++) {
						entry = entry + d[k];
						if (k < d.length - 1) {
							entry = entry + V[35];
						}
					}
					post(j + V[50] + entry);
				}
			}
		}
	}

	public void shiftCapturedTimeStampsToZero(boolean shiftToZeroEnabled) {
		J = shiftToZeroEnabled;
	}

	public void extendHoldTimeOfLastNote(boolean extendHoldEnabled) {
		K = extendHoldEnabled;
	}

	public void transcribe() {
		MusicShape.setClippingEnabled(false);
		if (G != null && G.size() != 0) {
			// get starting point
			if (b.getCurrentMeasureNumber() == -1
					|| b.getCurrentStaffNumber() == -1) {
				post(V[210]);
				post(V[211]);
				post(V[207]);
				MusicShape.setClippingEnabled(true);
				return;
			}
			int startMeasure = b.getCurrentMeasureNumber();
			int currentStaff = b.getCurrentStaffNumber();

			Transcriber transcriber = new Transcriber();
			transcriber.setExtendLastHoldTime(K);
			transcriber.setScore(b);
			transcriber.addTranscriberListener(this);
			Vector tempoTimeSignatures = new Vector();
			for (int i = b.getCurrentMeasureNumber(); i < b.size(); i++) {
				Measure m = b.getMeasure(i);
				TimeSignature ts = m.getTimeSig();
				Tempo tempo = m.getTempo();
				tempoTimeSignatures.addElement(new TempoTimeSignatureHolder(
						tempo, ts));
			}
			transcriber.setTempoTimeSignatures(tempoTimeSignatures);

			// Finds the earliest first timestamp over all shapes with data. All shapes are shifted by that
			// same amount, so starts at 2.5 and 3.0 become 0 and 0.5 and stay aligned.
			double minTime = Double.MAX_VALUE;
			for (int i = 0; i < G.size(); i++) {
				if (((MusicShape) G.get(i)).size() == 0) continue;
				minTime = Math
						.min(minTime, ((MusicShape) G.get(i)).get(0, 0));
			}

			for (int i = 0; i < G.size(); i++) {
				// Works on a clone, so hold times and shifting leave captured data intact and a
				// second transcribe starts from the same input.
				MusicShape shape = (MusicShape)((MusicShape) G.get(i)).clone();
				// Create HoldTimes
				HoldTimeCalculator calculator = new HoldTimeCalculator();
				calculator.calculateHoldTimes(shape);

				if (J) {
					shape.transpose(-minTime, 0, shape.size() - 1,
							0);
				}
				
				// transcribe to the next staff
				b.setCurrentMeasureNumber(startMeasure);
				if (currentStaff < b.getNumStaves()) {
					b.setCurrentStaffNumber(currentStaff);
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
					System.out.println(V[208]
							+ currentStaff + V[206] + i);
				}
			}
			t();
		} else {
			post(V[209]);
		}
		MusicShape.setClippingEnabled(true);
	}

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

	public void getSelectedLocation() {
		if (b != null) {
			// Both indices stay -1 unless a measure and a staff are both selected.
			int m = -1;
			int s = -1;
			if (b.getSelectedMeasure() != null && b.getSelectedStaff() != null) {
				m = b.getSelectedMeasure().getMeasureIndex();
				s = b.getSelectedStaff().getStaffIndex();
			}
			outlet(1, new Atom[]{Atom.newAtom(V[175]),Atom.newAtom(m),Atom.newAtom(s)});
		}
	}

	/**
	 * True whenever Double parsing succeeds, so "NaN", "Infinity" and "1e3" count as numbers too.
	 */
	private boolean d(String in) {
	    boolean rValue = true;
	    try {
	      Double inputDouble = new Double(in);
	    } catch (NumberFormatException e) {
	      rValue = false;
	    }
	    return(rValue);
	}
	
	private void a(int outletNum, String s) {
		// Splits on single spaces only. Tokens that parse as a double become float atoms and the
		// rest become symbols, so "clef 4 1.5" gives [clef, 4.0, 1.5].
		StringTokenizer st = new StringTokenizer(s," ");
		Atom[] atoms = new Atom[st.countTokens()];
		int count = 0;
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			if (d(token)) {
				Double d = new Double(token);
				atoms[count++] = Atom.newAtom(d.doubleValue());
			} else {
				atoms[count++] = Atom.newAtom(token);
			}
		}
		outlet(outletNum,atoms);
	}

	public void getStaffInfo(int m, int s) {
		if (b != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			// The header and footer carry the measure and staff index, so a receiver can frame the
			// XML lines between them.
			a(1,V[84]+m+" "+s);
			Staff staff = b.getMeasure(m).getStaff(s);
			staff.writeStaffPropertiesXML(pw);
			staff.closeStaffPropertiesXML(pw);
			// Closing flushes the writer into baos. Unflushed XML would be missing from the lines
			// sent below.
			pw.close();
			a(baos);
			a(1,V[85]+m+" "+s);
		}
	}

	public void getMeasureInfo(int m) {
		if (b != null) {
			Measure measure = b.getMeasure(m);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			a(1,V[4]+m);
			measure.writeMeasurePropertiesXML(pw);
			measure.closeMeasurePropertiesXML(pw);
			pw.close();
			a(baos);
			a(1,V[3]+m);
		}
	}

	// sends each line of the buffer out of outlet 1
	private void a(ByteArrayOutputStream baos) {
		// Decodes with the same default charset the PrintWriter used to encode. Each line goes out
		// as one symbol atom and is not split into tokens.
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
		cb.addSearchPath(V[299]);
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

			// Browsing has finished before any output, so an exception thrown by browse() sends
			// nothing.
			Vector uList = unaryFinder.getFoundClasses();
			Vector bList = binaryFinder.getFoundClasses();
			Vector nList = notePropFinder.getFoundClasses();
			Vector sList = scoreOpFinder.getFoundClasses();
			for (Enumeration e = uList.elements();e.hasMoreElements();) {
				String javaFile = (String)e.nextElement();
				outlet(1,new Atom[]{Atom.newAtom(V[303]),Atom.newAtom(V[300]),Atom.newAtom(javaFile)});
			}
			for (Enumeration e = bList.elements();e.hasMoreElements();) {
				String javaFile = (String)e.nextElement();
				outlet(1,new Atom[]{Atom.newAtom(V[303]),Atom.newAtom(V[301]),Atom.newAtom(javaFile)});
			}
			for (Enumeration e = nList.elements();e.hasMoreElements();) {
				String javaFile = (String)e.nextElement();
				outlet(1,new Atom[]{Atom.newAtom(V[303]),Atom.newAtom(V[302]),Atom.newAtom(javaFile)});
			}
			for (Enumeration e = sList.elements();e.hasMoreElements();) {
				String javaFile = (String)e.nextElement();
				outlet(1,new Atom[]{Atom.newAtom(V[303]),Atom.newAtom(V[298]),Atom.newAtom(javaFile)});
			}
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
		
	public void execUnaryCopyBufferTransform(String xformString) {
		try {
			// The class is loaded by name and needs a public no-argument constructor. Any failure
			// is posted to the Max console instead of being thrown.
			Class cls = JMSLClassLoader.load(xformString);
			UnaryCopyBufferTransform transform = (UnaryCopyBufferTransform)cls.newInstance();
			UnaryCopyBufferTransformCommand command = new UnaryCopyBufferTransformCommand(transform);
			command.setScore(b);
			// Runs through the edit manager that undo() and redo() also use.
			b.getEditManager().executeScoreCommand(command);
		} catch (Exception e) {
			post(V[304] +xformString+V[141]+e);
			e.printStackTrace();
		}
	}

	public void execBinaryCopyBufferTransform(String xformString) {
		try {
			Class cls = JMSLClassLoader.load(xformString);
			BinaryCopyBufferTransform transform = (BinaryCopyBufferTransform)cls.newInstance();
			BinaryCopyBufferTransformCommand command = new BinaryCopyBufferTransformCommand(transform);
			command.setScore(b);
			b.getEditManager().executeScoreCommand(command);
		} catch (Exception e) {
			post(V[142]+xformString+V[141]+e);
			e.printStackTrace();
		}
	}

	public void execScoreOperator(String xformString) {
		try {
			Class cls = JMSLClassLoader.load(xformString);
			ScoreOperator operator = (ScoreOperator)cls.newInstance();
			// The operator is applied straight to the score and is not wrapped in a command for
			// the edit manager here.
			operator.operate(b);
			t();
			if (operator.getResultString() != null) {
				post(V[326]);
				post(operator.getResultString());
			}
		} catch (Exception e) {
			post(V[325]+xformString+V[141]+e);
			e.printStackTrace();
		}
	}

	public void execNotePropertiesTransform(String xformString) {
		if (l) post(V[26]+xformString+")");
		try {
			Class cls = JMSLClassLoader.load(xformString);
			if (cls == null) {
				post(V[32]);
			}
			Object obj = cls.newInstance();
			if (obj == null) {
				post(V[29]);
			}
			NotePropertiesTransform transform = (NotePropertiesTransform)obj;
			if (transform == null) {
				post(V[28]);
			}
			NotePropertiesTransformCommand command = new NotePropertiesTransformCommand(transform);
			if (command == null) {
				post(V[31]);
			} else {
				command.setScore(b);
			}
			b.getEditManager().executeScoreCommand(command);
			t();
		} catch (Exception e) {
			post(V[30]+xformString+V[27]+e);
			e.printStackTrace();
		}
	}

	/**
	 * Needs a score; b must be set before undo or redo is sent.
	 */
	public void undo() {
		b.getEditManager().undo();
		p();
		o();
	}

	public void redo() {
		b.getEditManager().redo();
		p();
		o();
	}

	public boolean isRenderAllowed() {
		return h;
	}

	public void setRenderAllowed(boolean g) {
		// The flag is stored even with no score, so isRenderAllowed still answers.
		h = g;
		if (b != null) b.setRenderAllowed(g);
		if (g) t();
	}

	// ----------Mouse Entry Functions-------------------

	public int getEditMode() {
		// Always reports mode 0.
		return 0;
	}

	/**
	 * The mouse-entry values are only stored here. The score reads them back through the
	 * EditStateProvider getters below.
	 */
	public void setNumDotsForMouseEntry(int n) {
		M = n;
	}

	public int getDots() {
		return M;
	}

	public int getAccidental() {
		return N;
	}

	public void setAccidentalForMouseEntry(int n) {
		N = n;
	}

	public void setTupletForMouseEntry(int n) {
		O = n;
	}

	public int getTuplet() {
		return O;
	}

	public void setDurationForMouseEntry(int n) {
		P = n;
	}

	public int getDuration() {
		return P;
	}

	public void setNoteElseRestForMouseEntry(boolean bool) {
		Q = bool;
	}

	public boolean getNoteElseRest() {
		return Q;
	}

	/**
	 * Needs a score; b must be set.
	 */
	public void setActiveTrackIndexForMouseEntry(int n) {
		b.setCurrentTrackNumber(n);
	}
	public int getActiveTrackIndex() {
		return b.getCurrentTrackNumber();
	}
	
	public void notifyRenderMusicGlyph(String glyph) {
		StringTokenizer st = new StringTokenizer(glyph," ");
		// The first token is a header, checked below and not copied, so the array holds one atom
		// fewer than the token count.
		Atom[] atoms = new Atom[st.countTokens()-1];
		String token = st.nextToken();
		// The header must match V[93], ignoring case. Any other header throws rather than sending
		// a shifted list.
		if (!token.equalsIgnoreCase(V[93])) {
			throw new RuntimeException(V[94]);
		}
		int count = 0;
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			if (f(token)) {
				atoms[count] = Atom.newAtom(new Double(token).doubleValue());
			} else {
				atoms[count] = Atom.newAtom(token);
			}
			count++;
		}
		atomsToRenderBuffer(atoms);
	}
	
	public void useMusicGlyphRendererProxy(boolean bool) {
		if (b == null) {
			post(V[295]+bool+")");
			return;
		}
		// Clearing first means true leaves exactly one proxy and false leaves no renderer, however
		// often this is called.
		b.getMusicGlyphRenderers().removeAllElements();
		if (bool) {
			MusicGlyphRendererProxy mgp = new MusicGlyphRendererProxy();
			mgp.addMusicGlyphRendererProxyListener(this);
			b.addMusicGlyphRenderer(mgp);
		}
	}

	/**
	 * Rescans the installed fonts each time and also sends the list to the render buffer.
	 */
	public boolean isMusicFontFound()
	throws FontFormatException,
	java.io.IOException {
		getInstalledMusicFonts();
		return (S.size() > 0);
	}
	
	public void getInstalledMusicFonts() {
		// Replaced on every call, so fonts removed since the last scan drop out.
		S = new Vector();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Font fonts[] = ge.getAllFonts();
		for (int i=0;i<fonts.length;i++) {
			String fontName = fonts[i].getFontName();
			if (e(fontName)) {
				fonts[i].deriveFont(Font.PLAIN,20f);
				S.addElement(fontName);
			}
		}
		// Atom 0 is the tag and the font names follow, so an empty scan still sends one atom.
		Atom[] atoms = new Atom[S.size()+1];
		atoms[0] = (Atom.newAtom(V[164]));
		for (int i=0;i<S.size();i++) {
			atoms[i+1] = Atom.newAtom((String)S.elementAt(i));
		}
		atomsToRenderBuffer(atoms);
	}
	
	/**
	 * A name matches only when it equals an entry of R, ignoring case.
	 */
	private boolean e(String fontName) {
		boolean found = false;
		for (int i=0;i<R.length;i++) {
			if (fontName.equalsIgnoreCase(R[i])) {
				found = true;
				break;
			}
		}
		return found;
	}

	public void handleMusicCurveRendering(boolean bool) {
		// The flag is kept when no score exists, but it takes effect only when w() finds a score.
		k = bool;
		w();
	}

	private void w() {
		if (b != null) {
			if (k) {
				b.setMusicCurveRenderer(this);
			} else {
				b.setMusicCurveRenderer(null);
			}
		} else {
			System.out.println(V[59]);
		}
	}

	private boolean f(String token) {
		boolean parsable = true;
		try {
			new Double(token).doubleValue();
		} catch (NumberFormatException e) {
			parsable = false;
		}
		return parsable;
	}
	
	/**
	 * Same number-or-symbol conversion as a(int, String), one atom per label, sent to the render
	 * buffer.
	 */
	private void a(String[] labels) {
		Atom[] atoms = new Atom[labels.length];
		for (int i=0;i<labels.length;i++) {
			String token = labels[i];
			if (f(token)) {
				atoms[i] = (Atom.newAtom(new Double(token).doubleValue()));
			} else {
				atoms[i] = Atom.newAtom(token);
			}	
		}
		atomsToRenderBuffer(atoms);
	}

   public void draw(Graphics graphics, String event, Hashtable properties)
   {
     
      // Events are matched case-insensitively. Each branch unboxes its property values, so a
      // missing key throws NullPointerException and a value of another type throws
      // ClassCastException.
      if(event.equalsIgnoreCase(V[273]))
      {
        String pixel_x = ""+((Double)properties.get(V[249])).doubleValue();
        String pixel_y = ""+((Double)properties.get(V[251])).doubleValue();
        String pict_left = ""+((Double)properties.get(V[276])).doubleValue();
        String pict_right = ""+((Double)properties.get(V[267])).doubleValue();
        String pxltop = ""+((Double)properties.get(V[258])).doubleValue();
        // intValue truncates toward zero, so 1.7 becomes "1". The coordinates above keep their
        // decimals, so 12 becomes "12.0".
        String direction = ""+((Double)properties.get(V[288])).intValue();
        Staff staff = (Staff)properties.get(V[270]);
        String staff_index = ""+staff.getStaffIndex();
        String measure_index = ""+staff.getMeasure().getMeasureIndex();
        
        
        String string = (String)((String)properties.get(V[287]));
        
        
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
        a(new String[]{event,measure_index, staff_index, direction, pixel_x, pixel_y, pict_left, pict_right, pxltop,string});
      }
      
      else if(event.equalsIgnoreCase(V[254]))
      {
         String xdelta = ""+((Double)properties.get(V[249])).doubleValue();
         String ydelta = ""+((Double)properties.get(V[251])).doubleValue();
         String pict_left = ""+((Double)properties.get(V[276])).doubleValue();
         String pict_right = ""+((Double)properties.get(V[267])).doubleValue();
         String pxltop = ""+((Double)properties.get(V[258])).doubleValue();
         // duration is truncated to an int, like direction in the first branch.
         String duration = ""+((Double)properties.get(V[257])).intValue();
         Note note = (Note)properties.get(V[262]);
         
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
         a(new String[]{event,measure_index, staff_index, track_index, note_index, duration, xdelta, ydelta, pict_left, pict_right, pxltop});
      }
      else if(event.equalsIgnoreCase(V[281]) ||
        event.equalsIgnoreCase(V[271]))
      {
        // These two events share one 15-element layout built by a(String, Hashtable), so both
        // always have the same fields in the same order.
        String[] noteInfoList = a(event, properties);
        a(noteInfoList);
      }
      else if(event.equalsIgnoreCase(V[255]))
      {
        String pitch = "" + ((Double)properties.get(V[249])).doubleValue();
        String ledger_top_x = "" + ((Double)properties.get("x")).doubleValue();
        String ledger_top_y = "" + ((Double)properties.get("y")).doubleValue();
        String ledger_bottom_x = "" + ((Double)properties.get(V[52])).doubleValue();
        String ledger_bottom_y = "" + ((Double)properties.get(V[54])).doubleValue();
        String color = (String)properties.get(V[261]);
        
        Note note = (Note)properties.get(V[262]);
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
        a(new String[]{event, measure_index, staff_index, track_index, note_index, pitch, ledger_top_x, ledger_top_y, ledger_bottom_x, ledger_bottom_y, color});
        
      }
     
      else if(event.equalsIgnoreCase(V[248]))
      {
        String pitch = "" + ((Double)properties.get(V[249])).doubleValue();
        String psn_x = "" + ((Double)properties.get("x")).doubleValue();
        String psn_y = "" + ((Double)properties.get("y")).doubleValue();
        String amount = "" + ((Double)properties.get(V[54])).doubleValue();
        String color = (String)properties.get(V[261]);
        Note note = (Note)properties.get(V[262]);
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
        a(new String[]{event, measure_index, staff_index, track_index, note_index, pitch, psn_x, psn_y, amount, color});
        
      }
      else if(event.equalsIgnoreCase(V[277])
              ||
        event.equalsIgnoreCase(V[253]))
      {
      //unpack values
      String pitch = ""+((Double)properties.get(V[249])).doubleValue();
      String left = ""+((Double)properties.get(V[251])).doubleValue();
      String center = ""+((Double)properties.get(V[267])).doubleValue();
      String stem_top = ""+((Double)properties.get("y")).doubleValue();
      // Booleans become the text "true" or "false".
      String directionUP = ""+((Boolean)properties.get(V[285])).booleanValue();
      String beam_to_next = ""+((Boolean)properties.get(V[265])).booleanValue();
        
        Note note = (Note)properties.get(V[250]);
        String note_index = ""+((note.getNoteIndex()));
        String track_index = ""+((note.getTrack().getTrackIndex()));
        String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
        String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
        
        Note note2 = (Note)properties.get(V[283]);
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
        a(new String[]{event,  measure_index, staff_index, track_index, note_index,  measure_index2, staff_index2, track_index2, note_index2, pitch, left, stem_top, center, directionUP, beam_to_next});
      }
     
      else if(event.equalsIgnoreCase(V[268]))
      {
         String pitch = ""+((Double)properties.get(V[249])).doubleValue();
         String left = ""+((Double)properties.get("x")).doubleValue(); 
         
         // This event has only a measure and no staff or note, so its list carries no staff, track
         // or note index.
         Measure measure = (Measure)properties.get(V[269]);
         String measure_index = ""+measure.getMeasureIndex();
         
         String vertical_bottom = ""+((Double)properties.get(V[264])).doubleValue();
         String bar = ""+((Double)properties.get(V[259])).doubleValue();
         String vertical_top = ""+((Double)properties.get(V[279])).doubleValue();
         
        //0)event
        //1)measure_index
        //2)pitch
        //3)left
        //4)vertical_bottom
        //5)bar
        //6)vertical_top
        a(new String[]{event, measure_index, pitch, left, vertical_bottom, bar, vertical_top});
     
       }
       else if(event.equalsIgnoreCase(V[284]))
       {
         String pict_left = ""+((Double)properties.get(V[249])).doubleValue();
         String pict_right = ""+((Double)properties.get("x")).doubleValue(); 
         String img_top = ""+((Double)properties.get("y")).doubleValue();
         
         Staff staff = (Staff)properties.get(V[270]);
         String measure_index =  ""+staff.getMeasure().getMeasureIndex();
         String staff_index =  ""+staff.getStaffIndex();
         
         String img_bottom = ""+((Double)properties.get(V[263])).doubleValue();
         
        //0)event
        //1)measure_index
        //2)staff_index
        //3)pict_left
        //4)pict_right
        //5)img_top
        //6)img_bottom
         a(new String[]{event, measure_index, staff_index, pict_left, pict_right, img_top, img_bottom});
       }
       
       else if(event.equalsIgnoreCase(V[245]))
       {
         String pixel_x = "" + ((Double)properties.get(V[249])).doubleValue();
         String pixel_y = "" + ((Double)properties.get(V[251])).doubleValue();
         String pict_left = "" + ((Double)properties.get(V[276])).doubleValue();
         String pict_right = "" + ((Double)properties.get(V[267])).doubleValue();
         String pxltop = "" + ((Double)properties.get(V[258])).doubleValue();
        
        Note note1 = (Note)properties.get(V[250]);
        String note_index1 = ""+((note1.getNoteIndex()));
        String track_index1 = ""+((note1.getTrack().getTrackIndex()));
        String staff_index1 =  ""+((note1.getTrack().getStaff().getStaffIndex()));
        String measure_index1 =  ""+((note1.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
        Note note2 = (Note)properties.get(V[283]);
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
         a(new String[]{event, measure_index1, staff_index1, track_index1, note_index1,   measure_index2, staff_index2, track_index2, note_index2,  pixel_x, pixel_y, pict_left, pict_right, pxltop});
       }
       else if(event.equalsIgnoreCase(V[286]))
       {
         String pixel_x = "" + ((Double)properties.get(V[249])).doubleValue();
         String pixel_y = "" + ((Double)properties.get(V[251])).doubleValue();
         String pict_right = "" + ((Double)properties.get(V[267])).doubleValue();
         String value1 = "" + ((Double)properties.get(V[272])).doubleValue();
         String value2 = "" + ((Double)properties.get(V[260])).doubleValue();
         String pict_y = "" + ((Double)properties.get("y")).doubleValue();
         String value3 = "" + ((Double)properties.get(V[275])).doubleValue();
         String value4 = "" + ((Double)properties.get(V[246])).doubleValue();
         String text = (String)properties.get(V[280]);
        
        Note note1 = (Note)properties.get(V[247]);
        String note_index1 = ""+((note1.getNoteIndex()));
        String track_index1 = ""+((note1.getTrack().getTrackIndex()));
        String staff_index1 =  ""+((note1.getTrack().getStaff().getStaffIndex()));
        String measure_index1 =  ""+((note1.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
        Note note2 = (Note)properties.get(V[266]);
        String note_index2 = ""+((note2.getNoteIndex()));
        String track_index2 = ""+((note2.getTrack().getTrackIndex()));
        String staff_index2 =  ""+((note2.getTrack().getStaff().getStaffIndex()));
        String measure_index2 =  ""+((note2.getTrack().getStaff().getMeasure().getMeasureIndex()));
               
         // Positional order differs from the names here: value4 sits at 15, text at 16 and value3
         // at 17, after text. Receivers index this 18-element list by position.
         a(new String[]{event, measure_index1, staff_index1, track_index1, note_index1,   measure_index2, staff_index2, track_index2, note_index2,  pixel_x, pixel_y, pict_right, value1, value2, pict_y, value4, text, value3});
       }
      else if(event.equalsIgnoreCase(V[274]))
      {
        
        String pict_left = "" + ((Double)properties.get(V[249])).doubleValue();
        String pict_right = "" + ((Double)properties.get("x")).doubleValue();
        String pict_bottom = "" + ((Double)properties.get("y")).doubleValue();
        // direction is read as a String here, not as a Double as in the first branch.
        String direction = (String)properties.get(V[44]);
        
        //0)event
        //1)pict_left
        //2)pict_right
        //3)pict_bottom
        //4)direction
         a(new String[]{event, pict_left, pict_right, pict_bottom, direction});
      }
       
       else if(event.equalsIgnoreCase(V[256]))
       {
          String pict_left = "" + ((Double)properties.get(V[249])).doubleValue();
          String pict_right = "" + ((Double)properties.get("x")).doubleValue();
          String pict_bottom = "" + ((Double)properties.get("y")).doubleValue();
          String direction = (String)properties.get(V[201]);

        //0)event
        //1)left
        //2)right
        //3)bottom
        //4)direction    
         a(new String[]{event, pict_left, pict_right, pict_bottom, direction});
       }
       else if(event.equalsIgnoreCase(V[282]))
       {
          String pict_left = "" + ((Double)properties.get(V[249])).doubleValue();
          String pict_right = "" + ((Double)properties.get("x")).doubleValue();
          String pict_bottom = "" + ((Double)properties.get("y")).doubleValue();
          String text = (String)properties.get(V[278]);

         a(new String[]{event, pict_left, pict_right, pict_bottom, text});
       }
         
     else
     {
        // Unknown event names are posted to the Max console with the V[252] prefix and are not
        // sent on.
        post(V[252] + event);
     }

   }
    
    
    /**
     * Builds the list shared by two draw events: event, the four indices of the note, the four
     * indices of the note it is beamed to, then xdelta, pix_x, pix_y, stem_bottom, stem_top and
     * color. Both notes must be present; a null either one throws on its first index lookup.
     */
    private String[] a(String event, Hashtable properties)
    {
       String xdelta  = "" + ((Double)properties.get(V[249])).doubleValue();
       String pix_x        = "" + ((Double)properties.get("x")).doubleValue();
       String pix_y        = "" + ((Double)properties.get("y")).doubleValue();
       String stem_bottom  = "" + ((Double)properties.get(V[52])).doubleValue();
       String stem_top     = "" + ((Double)properties.get(V[54])).doubleValue();
       String color        = (String)properties.get(V[261]);
       
       Note note = (Note)properties.get(V[250]);
       String note_index = ""+((note.getNoteIndex()));
       String track_index = ""+((note.getTrack().getTrackIndex()));
       String staff_index =  ""+((note.getTrack().getStaff().getStaffIndex()));
       String measure_index =  ""+((note.getTrack().getStaff().getMeasure().getMeasureIndex()));
          
       Note beamedToNote =  (Note)properties.get(V[283]);
       
       String beam_note_index = "" +((beamedToNote.getNoteIndex()));
       String beam_track_index = ""+((beamedToNote.getTrack().getTrackIndex()));
       String beam_staff_index =  ""+((beamedToNote.getTrack().getStaff().getStaffIndex()));
       String beam_measure_index =  ""+((beamedToNote.getTrack().getStaff().getMeasure().getMeasureIndex()));
         
       //event, measure_index, staff_index, track_index, note_index
       // beam_measure_index, beam_staff_index, beam_track_index, beam_note_index
       // xdelta, pix_x ,pix_y, stem_bottom, stem_top, color
       
       String[] noteInfoList = new String[] {event,
         measure_index, staff_index, track_index, note_index,
         beam_measure_index, beam_staff_index, beam_track_index, beam_note_index,
         xdelta, pix_x ,pix_y, stem_bottom, stem_top, color};
       
       return noteInfoList;
    }
    
    /**
     * Add new instrument to the score.
     */
    public void addNewMaxScoreInstrumentToOrchestra()
    {
        if(b != null) 
        {
            // Runs only while a score is held. The name is V[89] followed by the new instrument's
            // own index.
            MaxScoreInstrument 
            ins = new MaxScoreInstrument();  
            ins.setMaxScore(this);
            ins.setName(V[89] + ins.getInsIndex());
            e.addInstrument(ins);
        }
    }
    
    /**
     * Set the staff in the given measure and row to the instrument with the delivered index,
     * also for the following measures until a staff whose instrument was set by hand.
     */
    public void setInstrument(int new_instrument_index, int measure_num, int row)
    {
        
        // Each index must be below the orchestra size, the measure count or the staff count;
        // otherwise nothing changes.
        if(b != null &&  new_instrument_index < b.getOrchestra().size()  &&  measure_num < b.size() &&
           row < b.getNumStaves())
        {
            b.getMeasure(measure_num).getStaff(row).setInstrumentIndex(new_instrument_index);
            b.getMeasure(measure_num).getStaff(row).setInsIndexSetByHand(true);
            
            // Later measures follow the new instrument until the first staff that was set by hand.
            // For example, setting measure 2 in a 6-measure score where measure 4 was set by hand
            // changes measures 2 and 3; measures 4 and 5 keep theirs. This loop's i hides the
            // field i.
            for(int i = measure_num + 1, n = b.size(); i < n; i++)
            {
                Staff staff = b.getMeasure(i).getStaff(row);
                if(staff.getInsIndexSetByHand()) 
                   break;
                else 
                   staff.setInstrumentIndex(new_instrument_index);
            }
            //refresh
            b.setInstruments();
            // setInstruments runs before render so that the layout uses the updated instrument
            // indices.
            b.render();
        }
    }
    
    
    public void dumpOrchestra()
    {
        if(b != null) 
        {
          for(int i = 0; i < b.getOrchestra().size(); i++) 
          {
            dumpInstrumentInfo(i);    
          }         
        }
    }
    
    public void getOrchestraSize()
    {
        if(b != null)
        {
            // Outlet 1 gets two atoms: the V[289] tag, then the orchestra size.
            outlet(1, new Atom[]{Atom.newAtom(V[289]),
                    Atom.newAtom(b.getOrchestra().size())});
        }
    }
    
    
    public void getInstrumentName(int insnum)
    {
        if(b != null && insnum < b.getOrchestra().size())
        {
            // Outlet 1 gets the V[90] tag, the index, then the name.
            outlet(1, new Atom[]{Atom.newAtom(V[90]), Atom.newAtom(insnum),  
            Atom.newAtom(b.getOrchestra().getInstrument(insnum).getName())});
        }
    }
    
    
    public void setInstrumentName(int insnum, String new_name)
    {
        if(b != null && insnum < b.getOrchestra().size())
        {
            b.getOrchestra().getInstrument(insnum).setName(new_name);
            t();
        }
    }
    
    
    public void getInstrumentTransposition(int new_instrumentNumber)
    {
        if(e != null)
        {
            // Every instrument at this index must be a MaxScoreInstrument, or the cast throws. The
            // transposition is narrowed to float for the Atom.
            float transposition = (float)((MaxScoreInstrument)e.getInstrument(new_instrumentNumber)).getTransposition();
            // Only e is checked here; the index is not compared with the orchestra size.
            outlet(1, new Atom[]{Atom.newAtom(V[306]),Atom.newAtom(new_instrumentNumber), //instrument#
                    Atom.newAtom(transposition)});
        }
    }
    
    public void addRenderedMessageToSelectedNotes(double xoffset, double yoffset, String message)
    {
        if(b != null && !b.getSelectionBuffer().isEmpty())
        {
            // Every selection element is cast to Note. Each note gets its own bean, and all of
            // them share the V[334] name.
            for(Enumeration elements = b.getSelectionBuffer().elements(); elements.hasMoreElements(); ) 
            {
                Note note = (Note)elements.nextElement();
                RenderedMessageBean bean = new RenderedMessageBean();
                bean.setMessage(message);
                bean.setName(V[334]);
                bean.setXoffset(xoffset);
                bean.setYoffset(yoffset);
                note.addUserBean(bean);
            }  
        }
    }
    
    public void removeAllRenderedMessagesFromSelectedNotes()
    {
        if(b != null && !b.getSelectionBuffer().isEmpty())
        {
            for(Enumeration elements = b.getSelectionBuffer().elements(); elements.hasMoreElements(); ) 
            {
                e((Note)elements.nextElement());
            }  
        }
    }
    
    private void e(Note note)
    {
        a(note.getUserBeans());
    }
    
    
    /**
     * Removes every RenderedMessageBean and leaves other user beans in place. An empty vector does
     * nothing.
     */
    private void a(Vector vector)
    {
        // copy first so beans can be removed while iterating
        int i = 0;
        Object[] obj = new Object[vector.size()];
        for(Enumeration elements = vector.elements(); elements.hasMoreElements();) 
        {
           obj[i++] = elements.nextElement();
        }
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
        // The bean is added only when b returns a note. Out-of-range indices leave the score
        // unchanged.
        Note thisnote = b(measure, track, staff, note);
        if(thisnote != null) 
        {
            RenderedMessageBean bean = new RenderedMessageBean();
            bean.setMessage(message);
            // The name encodes measure-track-staff-note in that order, e.g. 3, 0, 1, 2 gives
            // V[132] + "3-0-1-2".
            bean.setName(V[132] + measure + "-" + track + "-" + staff + "-" + note);
            bean.setXoffset(xoffset);
            bean.setYoffset(yoffset);
            thisnote.addUserBean(bean);
        }
    }
    
    public void removeAllRenderedMessagesFromNote(int measure, int track, int staff, int note)
    {
        Note thisnote = b(measure, track, staff, note);
        if(thisnote != null) 
        {
            e(thisnote);
        }
    }
    
    
    public void addRenderedMessageToMeasure(int measure, double xoffset, double yoffset, String message)
    {
        // Only an upper bound is checked; a measure at or past the score size is ignored.
        if(b != null && measure < b.size()) 
        {
            Measure measure_obj = b.getMeasure(measure);
            RenderedMessageBean bean = new RenderedMessageBean();
            bean.setMessage(message);
            // For example, measure 4 gives the name V[57] + "4".
            bean.setName(V[57] + measure);
            bean.setXoffset(xoffset);
            bean.setYoffset(yoffset);
            measure_obj.addUserBean(bean);
        }
    }
    
    public void removeAllRenderedMessagesFromMeasure(int measure)
    {
        if(b != null && measure < b.size())
        {
            a(b.getMeasure(measure).getUserBeans());
        }
        
    }
    
    public void addRenderedMessageToStaff(int measure, int staff, double xoffset, double yoffset, String message)
    {
        if(b != null && measure < b.size() && staff < b.getNumStaves()) 
        {
            Staff staff_obj = b.getMeasure(measure).getStaff(staff);
            RenderedMessageBean bean = new RenderedMessageBean();
            bean.setMessage(message);
            // For example, measure 4, staff 1 gives V[165] + "4-1".
            bean.setName(V[165] + measure + "-" + staff);
            bean.setXoffset(xoffset);
            bean.setYoffset(yoffset);
            staff_obj.addUserBean(bean);
        }
    }
    
    
    public void removeAllRenderedMessagesFromStaff(int measure, int staff)
    {
        if(b != null && measure < b.size() && staff < b.getNumStaves())
        {
            a(b.getMeasure(measure).getStaff(staff).getUserBeans());
        }
    }
    
    
    
     
    public static void main(String[] args)
    {
        System.out.println(V[43]+copyright);
    }
    

    public void notifySelectionBuffer(boolean value) 
    {
        // T starts false, so selection changes are not reported until this is called with true.
        T = value;
    }

    public void selectionBufferNotify(Score newScore) 
    {
        // Reports the selected location first, then the note position.
        if(T)
        {
            getSelectedLocation();
            getNotePosition();
        }   
    }
    
    // first step of string decoding: single-char strings get their char xored with 94
    private static char[] decode(String label)
    {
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
    private static String decode(char[] base98)
    {
      for(int i = 0, n = base98.length; i < n; i++)
        base98[i] = (char)(base98[i] ^ (i % 5 != 0 ? ((i % 5 != 1 ? ((i % 5 != 2 ? ((i % 5 != 3 ? 94 : 98)) : 81)) : 119)) : 23));
        // intern returns the canonical instance, so equal decoded strings share one object.
        return (new String(base98)).intern();
     }


	/** Start playable of normal playback: takes the time origins (Max and JMSL time) again at the start. */
	static class b implements Playable {
		private final MaxScore s;

		b(MaxScore s) {
			this.s = s;
		}

		public double play(double playTime) {
			s.c = MaxClock.getTime();
			s.d = JMSL.realTime();
			return playTime;
		}
	}

	/** Stop playable of normal playback: renders the score again once it has played. */
	static class c implements Playable {
		private final MaxScore s;

		c(MaxScore s) {
			this.s = s;
		}

		public double play(double playTime) {
			s.t();
			return playTime;
		}
	}

	/** Sends a played note's atoms out of outlet 2 when the Max scheduler runs it. */
	static class d implements Executable {
		private final MaxScore s;
		private final Atom[] atoms;

		d(MaxScore s, Atom[] atoms) {
			this.s = s;
			this.atoms = atoms;
		}

		public void execute() {
			s.outlet(2, atoms);
		}
	}

	/** Start playable of sequenceDump: immediate output, with times from this start. */
	static class e implements Playable {
		private final MaxScore s;

		e(MaxScore s) {
			this.s = s;
		}

		public double play(double playTime) {
			s.w = playTime;
			s.o = true;
			return playTime;
		}
	}

	/** Stop playable of sequenceDump: ends the immediate output that its start playable began. */
	static class f implements Playable {
		private final MaxScore s;

		f(MaxScore s, e start) {
			this.s = s;
		}

		public double play(double playTime) {
			s.o = false;
			return playTime;
		}
	}

	/** Stop playable of writeMIDIFile: gives Max output back once the write has played through. */
	static class g implements Playable {
		private final MaxScore s;

		g(MaxScore s) {
			this.s = s;
		}

		public double play(double playTime) {
			s.m = true;
			return playTime;
		}
	}

}
