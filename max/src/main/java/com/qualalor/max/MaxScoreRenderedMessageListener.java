package com.qualalor.max;

import com.softsynth.jmsl.score.util.RenderedMessageListener;

/**
 * The user bean that every new or loaded score carries: each rendered message
 * the score paints is drawn into its MaxScore's render buffer.
 */
public class MaxScoreRenderedMessageListener implements RenderedMessageListener {

	private MaxScore maxScore;

	public MaxScoreRenderedMessageListener(MaxScore maxScore) {
		this.maxScore = maxScore;
	}

	public void setMaxScore(MaxScore maxScore) {
		this.maxScore = maxScore;
	}

	public void notifyRenderedMessage(String message, double x, double y) {
		maxScore.drawString(message, x, y);
	}
}
