/*
 * Plays through level select, the pause menu and board viewing on the emulated phone, pressing
 * keys through Phone and reading static fields of Role_Canvas after each press. The three tests
 * share the canvas booted once here. Each one first goes back to the menu or starts a level with
 * Phone.play, which also overwrites saved progress.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class LevelTest {
	static Role_Canvas c;

	@BeforeClass
	public static void boot() throws Exception {
		c = Phone.boot();
	}

	@Test
	public void levelSelectStaysWithinSavedProgressAndStartsTheLevel() throws Exception {
		Phone.toMenu();
		Phone.key(-5);
		for (int i = 0; i < 3; i++)
			Phone.key('6');
		// The assertion expects only level 1 to be open, as on a run with no saved progress, so
		// three '6' presses leave it there.
		assertEquals("first run: level 1 only", 1, Role_Canvas.mession);
		for (int i = 0; i < 3; i++)
			Phone.key('4');
		assertEquals(1, Role_Canvas.mession);
		Phone.key(-7);
		assertEquals(1, c.menu.menuNum);
		// Saving 15 as progress opens levels up to 15, so twenty presses of -4 stop at 15 instead
		// of going on.
		Role_Canvas.rms.Save(15, 1, 1);
		Phone.key(-5);
		for (int i = 0; i < 20; i++)
			Phone.key(-4);
		assertEquals(15, Role_Canvas.mession);
		Phone.key(-6);
		Phone.waitForPlay(15);
		int[][] number = new int[3][];
		for (int i = 0; i < 3; i++) {
			// The translate maps the screen's bottom-right 40 by 24 corner onto this image, so
			// whatever drawNumber paints there is captured.
			final Image box = Image.createImage(40, 24);
			final int value = new int[] { Role_Canvas.mession, 5, 25 }[i];
			Phone.now(() -> {
				javax.microedition.lcdui.Graphics g = box.getGraphics();
				g.translate(40 - c.SW, 24 - c.SH);
				c.play.drawNumber(g, value);
				return true;
			});
			number[i] = new int[40 * 24];
			box.getRGB(number[i], 0, 40, 0, 0, 40, 24);
		}
		// The right 20 columns are taken as the units digit and the left 20 as the tens, so 15 and
		// 5 must match on the right and 15 and 25 must differ on the left.
		assertArrayEquals("units of 15 and 5", half(number[0], 20), half(number[1], 20));
		assertFalse("tens of 15 and 25", java.util.Arrays.equals(half(number[0], 0), half(number[2], 0)));
	}

	/**
	 * Copies a 20-column strip starting at column x out of a row-major 40 by 24 pixel array,
	 * giving 24 rows of 20.
	 */
	static int[] half(int[] box, int x) {
		int[] h = new int[20 * 24];
		for (int y = 0; y < 24; y++)
			System.arraycopy(box, y * 40 + x, h, y * 20, 20);
		return h;
	}

	@Test
	public void pauseResumesAndBackToTheMenuSavesProgress() throws Exception {
		Phone.play(5);
		Phone.toMenu();
		assertEquals("the next loading bar starts empty", c.SH, c.loadCount);
		Phone.startLevel(3);
		Phone.key(-7);
		assertEquals(c.GAME_PAUSE, c.GameState);
		// Up presses walk the pause cursor to entry 0, where fire resumes play.
		while (c.pauseKey != 0)
			Phone.key(-1);
		Phone.key(-5);
		assertEquals(c.GAME_RUN, c.GameState);
		Phone.roll('6');
		Phone.key(-7);
		// Two downs pick the pause entry that opens help, which shows with menuBool false; -7 on
		// the last page returns to the pause menu.
		Phone.key(-2);
		Phone.key(-2);
		Phone.key(-5);
		assertFalse("help from pause", Role_Canvas.menuBool);
		for (int i = 0; i < 5; i++)
			Phone.key(-4);
		assertEquals(GameMenu.HelpStr.length - 1, c.record.StrKey);
		Phone.key(-7);
		assertTrue(Role_Canvas.menuBool);
		Phone.key(-2);
		Phone.key(-5);
		Phone.until("the menu", () -> c.GameState == c.GAME_MENU, 30);
		Phone.key(-5);
		// Phone.play saved progress as 5, and playing level 3 leaves it at 5, so six '6' presses
		// in level select stop at 5.
		assertEquals("progress read back, not lowered by level 3", 5, Role_Canvas.rmsRecord[0]);
		for (int i = 0; i < 6; i++)
			Phone.key('6');
		assertEquals(5, Role_Canvas.mession);
		Phone.key(-7);
	}

	@Test
	public void starAndPoundLookAlongTheBoardWhileHeld() throws Exception {
		Phone.play(1);
		final int x = Role_Canvas.MapX, moves = Role_Canvas.TOPNumber;
		Phone.press('*');
		// Holding * raises MapX by at least 10 within five seconds, and releasing it puts MapX
		// back to x; # does the same downward.
		Phone.until("the board moving right", () -> Role_Canvas.MapX >= x + 10, 5);
		Phone.release('*');
		assertEquals(x, Role_Canvas.MapX);
		Phone.press('#');
		Phone.until("the board moving left", () -> Role_Canvas.MapX <= x - 10, 5);
		Phone.release('#');
		assertEquals(x, Role_Canvas.MapX);
		// '0' toggles the key hints, and neither the view keys nor '0' add to TOPNumber.
		Phone.key('0');
		assertFalse("key hints hidden", Role_Canvas.GAME_KEYBOOL);
		Phone.key('0');
		assertTrue(Role_Canvas.GAME_KEYBOOL);
		assertEquals("no roll, no move counted", moves, Role_Canvas.TOPNumber);
	}
}
