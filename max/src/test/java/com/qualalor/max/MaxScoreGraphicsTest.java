// Tests MaxScoreGraphics and FixedWidthFontMetrics: AWT drawing turned into MaxScore's drawing commands.
package com.qualalor.max;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

class MaxScoreGraphicsTest {

	/**
	 * Each test gets its own graphics, tied to a MaxScore made as Max makes it, so its commands
	 * come out as outlet 0 lines.
	 */
	private static MaxScoreGraphics graphics() throws Exception {
		MaxScoreGraphics graphics = new MaxScoreGraphics();
		graphics.setMaxScore(MaxScoreTest.created());
		return graphics;
	}

	@Test
	void awtDrawingBecomesDrawingCommands() throws Exception {
		MaxScoreGraphics g = graphics();
		// Lines follow the call order; the final empty string is what follows the last newline
		// when the output is split.
		assertEquals(List.of("outlet 0:  1.0 2.0 3.0 4.0",
				// three edges, the last one closing first point to last
				"outlet 0:  0.0 0.0 10.0 0.0", "outlet 0:  10.0 0.0 10.0 5.0", "outlet 0:  0.0 0.0 10.0 5.0",
				"outlet 0:  1 2 4 2 4 6 1 6",
				"outlet 0:  255 255 255", "outlet 0:  1 2 4 2 4 6 1 6", "outlet 0:  0 0 0",
				"outlet 0:  1.0 2.0 4.0 6.0 90.0 -360.0", ""),
				Printed.by(() -> {
					g.drawLine(1, 2, 3, 4);
					g.drawPolygon(new int[] { 0, 10, 10 }, new int[] { 0, 0, 5 }, 3);
					// fillRect 1 2 3 4 goes out as its four corners in ints: x y, x+w y, x+w y+h,
					// x y+h, which gives 1 2 4 2 4 6 1 6.
					g.fillRect(1, 2, 3, 4);
					// clearRect sends the same corners, between a change to white and a change
					// back to black.
					g.clearRect(1, 2, 3, 4);
					// An oval goes out as a whole arc: corners 1 2 and 1+3 2+4, start 90, sweep
					// -360.
					g.drawOval(1, 2, 3, 4);
				}));
	}

	@Test
	void shapesItKnowsAreDrawnOthersAreNamedOnStandardError() throws Exception {
		MaxScoreGraphics g = graphics();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stderr = System.err;
		// Standard error is captured with autoflush and put back in finally, so a failed assertion
		// cannot leave it redirected.
		System.setErr(new PrintStream(err, true));
		List<String> out;
		try {
			out = Printed.by(() -> {
				g.draw(new Line2D.Double(1, 2, 3, 4));
				g.draw(new Rectangle2D.Double(1, 2, 3, 4));
				g.draw(new Arc2D.Double(1, 2, 3, 4, 10, 20, Arc2D.OPEN));
				g.fill(new Rectangle2D.Double(5, 6, 7, 8));
				g.fill(new Arc2D.Double(1, 2, 3, 4, 10, 20, Arc2D.OPEN));
				g.draw(new Ellipse2D.Double(1, 2, 3, 4));
				g.fill(new Line2D.Double(1, 2, 3, 4));
			});
		} finally {
			System.setErr(stderr);
		}
		// An arc of start 10 and extent 20 goes out as start 100 (90 + 10) and sweep -20, turned
		// the other way; lines and rectangles use the four-number form.
		assertEquals(List.of("outlet 0:  1.0 2.0 3.0 4.0", "outlet 0:  1.0 2.0 3.0 4.0",
				"outlet 0:  1.0 2.0 4.0 6.0 100.0 -20.0", "outlet 0:  5.0 6.0 7.0 8.0", "", ""), out);
		String nl = System.lineSeparator();
		// Shapes with no drawing command are named by class on standard error, one per line, in
		// call order.
		assertEquals(Ellipse2D.Double.class.getName() + nl + Line2D.Double.class.getName() + nl, err.toString());
	}

	@Test
	void fontMetricsAreTenPixelsACharacter() throws Exception {
		MaxScoreGraphics g = graphics();
		Font font = new Font(Font.SERIF, Font.PLAIN, 12);
		FontMetrics metrics = g.getFontMetrics(font);
		// Width is ten pixels per character whatever the font, so "abc" is 30 wide.
		assertEquals(30, metrics.stringWidth("abc"));
		assertEquals(new Rectangle2D.Double(0, 0, 30, 10), metrics.getStringBounds("abc", g));
		// the other bounds queries print their (hidden) notice and measure the font itself
		char[] chars = "abcd".toCharArray();
		// A one-element array holds the lambda's result, since a captured local must be
		// effectively final.
		Rectangle2D[] bounds = new Rectangle2D[1];
		assertEquals(List.of("", ""), Printed.by(() -> bounds[0] = metrics.getStringBounds(chars, 1, 3, null)));
		// The expected bounds come from the font itself, with an identity transform, no
		// antialiasing and no fractional metrics.
		assertEquals(font.getStringBounds(chars, 1, 3, new FontRenderContext(null, false, false)), bounds[0]);
	}
}
