// Tests MaxScore as Max runs it: the licence refusal, drawing commands, glyph and draw callbacks, music fonts.
package com.qualalor.max;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;

class MaxScoreTest {

	/** A MaxScore made as Max makes it, its start-up printing dropped. */
	static MaxScore created() throws Exception {
		MaxScore[] made = new MaxScore[1];
		Printed.by(() -> made[0] = new MaxScore());
		return made[0];
	}

	/** What the runner printed from the licence refusal on (names and posts are hidden, so empty). */
	private static List<String> fromRefusal(String... messages) throws Exception {
		List<String> out = Printed.mxj(MaxScore.class, messages);
		return out.subList(out.indexOf("post: "), out.size());
	}

	@Test
	void creationStopsAtTheLicenceRefusal() throws Exception {
		// Refusal; no outlet 1; newScore's own refusal (posted and printed); getTitle answers nothing.
		assertEquals(List.of("post: ", "post: error: no outlet 1", "post: ", "", ""),
				fromRefusal("getJMSLAdvanceTime", "newScore 2 800 600", "getTitle"));
		// no qelem to release or set (a render end outside a render sends its marker first)
		MaxScore score = created();
		assertEquals(List.of("outlet 0: ", ""), Printed.by(() -> {
			assertThrows(NullPointerException.class, score::notifyDeleted);
			assertThrows(NullPointerException.class, score::endRenderLog);
		}));
	}

	@Test
	void dumpsSendNothingAndSavePostsWithoutAScore() throws Exception {
		MaxScore score = created();
		// the dumps send nothing (no begin marker without its end); saving posts that there is no score
		assertEquals(List.of("post: ", ""), Printed.by(() -> {
			score.dumpScore();
			score.dumpScoreAttributes();
			score.saveScore("score");
		}));
	}

	@Test
	void drawingGoesOutOfOutletZeroAtOnce() throws Exception {
		assertEquals(List.of("post: ", "outlet 0:  1 2 3", "outlet 0:  ", "outlet 0:  ",
				"outlet 0:  1.0 2.0 3.0 4.0", "outlet 0:  5.0 6.0 7.0 8.0", "outlet 0:  9.0 10.0 hi",
				// drawArc: x y, opposite corner x+w y+h, start 90+15, sweep turned: -90
				"outlet 0:  10.0 20.0 40.0 60.0 105.0 -90.0",
				// fillArc prints its (hidden) notice and sends nothing
				"", ""),
				fromRefusal("setColor 1 2 3", "setPaintMode", "setXORMode", "drawRect 1 2 3 4",
						"fillRect 5 6 7 8", "drawString hi 9 10", "drawArc 10 20 30 40 15 90",
						"fillArc 10 20 30 40 15 90"));
	}

	@Test
	void drawingDuringARenderWaitsForTheQelemRun() throws Exception {
		MaxScore score = created();
		assertEquals(List.of("outlet 0: ", "-", "outlet 0:  1 2 3", "outlet 0:  1.0 2.0 3.0 4.0", "outlet 0: ", ""),
				Printed.by(() -> {
					score.startRenderLog(); // its marker goes out at once
					score.setColor(1, 2, 3);
					score.drawRect(1, 2, 3, 4);
					// the end marker is buffered before the missing qelem is set
					assertThrows(NullPointerException.class, score::endRenderLog);
					System.out.println("-");
					score.execute();
				}));
	}

	@Test
	void glyphsAndDrawEventsFindNoHiddenWord() throws Exception {
		MaxScore score = created();
		Hashtable<String, Object> none = new Hashtable<>();
		assertEquals(List.of("post: Clef", ""), Printed.by(() -> {
			// a token is never empty, so no header equals the empty strings[93]: every glyph is refused
			assertEquals("", assertThrows(RuntimeException.class,
					() -> score.notifyRenderMusicGlyph("glyph 1 2.5 x")).getMessage());
			assertThrows(NegativeArraySizeException.class, () -> score.notifyRenderMusicGlyph(" "));
			// a named event matches none of the empty names: posted, nothing sent
			score.draw(null, "Clef", none);
			// the empty event matches the first branch, which reads a property that is missing
			assertThrows(NullPointerException.class, () -> score.draw(null, "", none));
		}));
	}

	@Test
	void installedMusicFontsGoOutOfOutletZero() throws Exception {
		// no font name equals an empty entry of musicFontNames: the list is the tag alone
		assertEquals(List.of("post: ", "outlet 0: ", ""), fromRefusal("getInstalledMusicFonts"));
		MaxScore score = created();
		assertEquals(List.of("outlet 0: ", ""), Printed.by(() -> assertFalse(score.isMusicFontFound())));
	}
}
