package com.qualalor.max;

import com.cycling74.max.Atom;
import com.cycling74.max.Executable;
import com.cycling74.max.MaxObject;
import com.cycling74.max.MaxQelem;
import com.softsynth.jmsl.Instrument;
import com.softsynth.jmsl.score.BinaryCopyBufferTransform;
import com.softsynth.jmsl.score.BinaryCopyBufferTransformCommand;
import com.softsynth.jmsl.score.EditStateProvider;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.MusicCurveRenderer;
import com.softsynth.jmsl.score.MusicGlyphRendererProxy;
import com.softsynth.jmsl.score.MusicGlyphRendererProxyListener;
import com.softsynth.jmsl.score.NotePropertiesTransform;
import com.softsynth.jmsl.score.NotePropertiesTransformCommand;
import com.softsynth.jmsl.score.Orchestra;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreLayoutListener;
import com.softsynth.jmsl.score.ScoreOperator;
import com.softsynth.jmsl.score.SelectionBufferListener;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.UnaryCopyBufferTransform;
import com.softsynth.jmsl.score.UnaryCopyBufferTransformCommand;
import com.softsynth.jmsl.score.transcribe.TranscriberListener;
import com.softsynth.jmsl.score.transforms.RestToggleTransform;
import com.softsynth.jmsl.score.transforms.StemInfoOverrideTransform;
import com.softsynth.jmsl.util.JMSLClassLoader;
import com.softsynth.jmsl.util.classbrowser.ClassBrowser;
import com.softsynth.jmsl.util.classbrowser.ClassFinder;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Max object around a JMSL Score. Query replies and plugin lists go out of outlet 1 as lists whose
 * first atom is a tag taken from V.
 */
public class MaxScore extends MaxObject implements TranscriberListener,
		EditStateProvider, MusicGlyphRendererProxyListener,
		MusicCurveRenderer, ScoreLayoutListener,
		SelectionBufferListener, Executable {

	static String a;
	private Score b;
	private double d = 0.0;
	private Orchestra e;
	private RestToggleTransform f;
	private boolean h = true;
	private boolean i = true;
	private boolean k = false;
	private boolean l = false;
	private boolean o = false;
	private MaxQelem p;
	StemInfoOverrideTransform s = new StemInfoOverrideTransform(0);
	StemInfoOverrideTransform t = new StemInfoOverrideTransform(-1);
	private double w;
	private int M = 0;
	private int N = 0;
	private int O = 0;
	private int P = 2;
	private boolean Q = true;
	private static final String[] R;
	private Vector S = new Vector();
	private static String[] V;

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
}
