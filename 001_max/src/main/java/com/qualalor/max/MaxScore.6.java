package com.qualalor.max;

import com.cycling74.max.Atom;
import com.cycling74.max.Executable;
import com.cycling74.max.MaxClock;
import com.cycling74.max.MaxObject;
import com.cycling74.max.MaxQelem;
import com.softsynth.jmsl.DimensionNameSpace;
import com.softsynth.jmsl.MusicShape;
import com.softsynth.jmsl.ParallelCollection;
import com.softsynth.jmsl.score.EditStateProvider;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.MusicCurveRenderer;
import com.softsynth.jmsl.score.MusicGlyphRendererProxyListener;
import com.softsynth.jmsl.score.Orchestra;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreCanvasAdapter;
import com.softsynth.jmsl.score.ScoreLayoutListener;
import com.softsynth.jmsl.score.SelectionBufferListener;
import com.softsynth.jmsl.score.Tempo;
import com.softsynth.jmsl.score.transcribe.ElementMissedException;
import com.softsynth.jmsl.score.transcribe.SearchPathListExpansionException;
import com.softsynth.jmsl.score.transcribe.TempoTimeSignatureHolder;
import com.softsynth.jmsl.score.transcribe.Transcriber;
import com.softsynth.jmsl.score.transcribe.TranscriberListener;
import com.softsynth.jmsl.score.transforms.StemInfoOverrideTransform;
import com.softsynth.jmsl.util.TimeSignature;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * Max object that drives a JMSL Score. Drawing calls become atom lists sent from outlet 0, either
 * at once or buffered during a render, and query replies go out from outlet 1.
 */
public class MaxScore extends MaxObject implements TranscriberListener,
		EditStateProvider, MusicGlyphRendererProxyListener, MusicCurveRenderer,
		ScoreLayoutListener, SelectionBufferListener, Executable {

	static String a;
	private Score b;
	private double c = 0.0;
	private double d = 0.0;
	private Orchestra e;
	private boolean h = true;
	private boolean i = true;
	private boolean n = false;
	private MaxQelem p;

	StemInfoOverrideTransform q = new StemInfoOverrideTransform(1);
	StemInfoOverrideTransform r = new StemInfoOverrideTransform(2);
	StemInfoOverrideTransform s = new StemInfoOverrideTransform(0);
	StemInfoOverrideTransform t = new StemInfoOverrideTransform(-1);

	private static boolean u;

	boolean v = false;

	private static String[] V;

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

	private Vector z;
	private boolean B = false;

	public void setUseCompression(boolean enabled) {
		A = enabled;
	}

	private boolean A = false;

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

	/* Stuff to handle mouse events */

	boolean C = false;
	/**
	 * Modifier state is kept from separate messages and applied to every synthetic mouse and key
	 * event. Only the value 1 means down.
	 */
	boolean D = false;
	boolean E = false;
	boolean F = false;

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
		for (int i = 0; i < G.size(); i++) {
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

	private double H;
	private ParallelCollection G;
	private boolean I = false;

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

			// Finds the earliest first timestamp over all shapes. All shapes are shifted by that
			// same amount, so starts at 2.5 and 3.0 become 0 and 0.5 and stay aligned.
			double minTime = Double.MAX_VALUE;
			for (int i = 0; i < G.size(); i++) {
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

	private boolean J = false;
	private boolean K = false;

}
