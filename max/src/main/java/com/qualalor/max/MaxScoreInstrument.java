package com.qualalor.max;

import com.softsynth.jmsl.Instrument;

/**
 * The JMSL instrument that plays into Max: each note it plays goes to
 * <code>MaxScore.sendToMax</code> with the instrument's index.
 */
public class MaxScoreInstrument extends Instrument {

	private static int nextIndex = 0;

	private int insIndex = nextIndex++;
	private MaxScore maxScore;
	private double transposition = 0.0;

	/** The next instrument made takes index 0 again. */
	public static void resetInstrumentIndex() {
		nextIndex = 0;
	}

	public int getInsIndex() {
		return insIndex;
	}

	public void setInsIndex(int insIndex) {
		this.insIndex = insIndex;
	}

	public void setMaxScore(MaxScore maxScore) {
		this.maxScore = maxScore;
	}

	public double getTransposition() {
		return transposition;
	}

	public void setTransposition(double transposition) {
		this.transposition = transposition;
	}

	/** Hands the note to Max with its pitch (dimension 1) moved by the transposition. */
	public double play(double playTime, double timeStretch, double[] data) {
		double[] moved = data.clone();
		moved[1] += transposition;
		maxScore.sendToMax(playTime, timeStretch, moved, insIndex);
		return super.play(playTime, timeStretch, data);
	}
}
