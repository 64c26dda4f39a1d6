/* Stand-in for JMSL, written for this project: not the real library. */
package com.softsynth.jmsl.score.util;

/** A score's user bean that is told of each RenderedMessageBean the score paints. */
public interface RenderedMessageListener {
	/** The bean's message, painted at x, y (its owner's anchor moved by the bean's offsets). */
	void notifyRenderedMessage(String message, double x, double y);
}
