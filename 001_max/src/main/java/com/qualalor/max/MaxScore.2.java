package com.qualalor.max;

import com.cycling74.max.Atom;
import com.cycling74.max.Executable;
import com.cycling74.max.MaxClock;
import com.cycling74.max.MaxObject;
import com.cycling74.max.MaxQelem;
import com.cycling74.max.MaxSystem;
import com.didkovsky.portview.swing.ViewFactorySwing;
import com.softsynth.jmsl.DimensionNameSpace;
import com.softsynth.jmsl.JMSL;
import com.softsynth.jmsl.score.EditStateProvider;
import com.softsynth.jmsl.score.Measure;
import com.softsynth.jmsl.score.MusicCurveRenderer;
import com.softsynth.jmsl.score.MusicGlyphRendererProxyListener;
import com.softsynth.jmsl.score.NotePropertiesTransformCommand;
import com.softsynth.jmsl.score.Orchestra;
import com.softsynth.jmsl.score.Score;
import com.softsynth.jmsl.score.ScoreAnnotation;
import com.softsynth.jmsl.score.ScoreCollectionBehavior;
import com.softsynth.jmsl.score.ScoreCommandCenter;
import com.softsynth.jmsl.score.ScoreLayoutListener;
import com.softsynth.jmsl.score.SelectionBufferListener;
import com.softsynth.jmsl.score.Staff;
import com.softsynth.jmsl.score.TieManager;
import com.softsynth.jmsl.score.transcribe.BeatDivisionSchemeList;
import com.softsynth.jmsl.score.transcribe.TranscriberListener;
import com.softsynth.jmsl.score.transforms.DotTransform;
import com.softsynth.jmsl.score.transforms.DoubleTransform;
import com.softsynth.jmsl.score.transforms.HalveTransform;
import com.softsynth.jmsl.score.transforms.RestToggleTransform;
import com.softsynth.jmsl.score.transforms.StemInfoOverrideTransform;
import com.softsynth.jmsl.score.transforms.TranspositionTransform;
import com.softsynth.jmsl.score.transforms.TupletTransform;
import com.softsynth.jmsl.util.classbrowser.ClassFinder;
import java.awt.FontFormatException;
import java.io.IOException;
import java.util.Properties;

public class MaxScore extends MaxObject implements TranscriberListener, EditStateProvider, MusicGlyphRendererProxyListener, MusicCurveRenderer, ScoreLayoutListener, SelectionBufferListener, Executable {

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
	StemInfoOverrideTransform s = new StemInfoOverrideTransform(0);
	StemInfoOverrideTransform t = new StemInfoOverrideTransform(-1);

	// When true, time origins are used to match JMSL time with the Max clock
	private static boolean u;

	boolean v = false;

	private double w;

	public static int U;
	private static String[] V;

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
			// The advance is set before k(), which may install a different clock.
			JMSL.clock.setAdvance(0.1);
			k();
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
			// orchestra. Otherwise a fresh one copies the template's dimensions.
			int insIndex = b.getMeasure(0).getStaff(idx).getInstrumentIndex();
			if (b.size() > 0 && !(insIndex == -1) && insIndex < b.getOrchestra().size()) {
				mmi = (MaxScoreInstrument) b.getOrchestra().getInstrument(insIndex);
				System.out.println(V[311] + idx + V[309] + insIndex + V[308] + mmi.getInsIndex());
			} else {
				mmi = new MaxScoreInstrument();
				mmi.setMaxScore(this);
				mmi.setName(V[89] + idx);
				a(dnSpaceVal,  mmi.getDimensionNameSpace());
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
	
	public void setInstrumentDimension(int insNumber, int whichDimension, String nme, int lowVal, float hiVal, float defaultVal) {	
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
	
}
