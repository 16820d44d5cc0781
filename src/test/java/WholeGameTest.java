/*
 * Plays all 26 levels in one run from recorded key strings, checking that each level is won and
 * that the game ends on the winner screen and returns to the main menu.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class WholeGameTest {
	/** one recorded key string a level: 2 up, 8 down, 4 left, 6 right, 5 the other half */
	static final String[] WAY = { "6886", "68426866686", "66622688", "6842668626862486", "6666862486",
			"6624866626", "286668666862486", "26686666268426", "6248426648624866686", "686648686",
			"6666688844856888866626", "66686868626", "6248426866842686668866666",
			"8624862448686666666862486", "62486666666666888665446686", "666688622488",
			"6842628486266622626626", "6886666248888", "26686222266626522", "66882486266668886",
			"68426686666688666842686", "6868666666668486", "6668666886685848", "66626666242662426",
			"6866666868486686", "6668888866686588" };

	@Test
	public void allTwentySixLevelsToTheWinnerScreenAndBack() throws Exception {
		Role_Canvas c = Phone.boot();
		Phone.toMenu();
		Phone.startLevel(1);
		// A won level shows GAME_PASS with OverNum 20 and then loads the next level by itself, so
		// only level 1 is started from the menu.
		for (int n = 1; n <= 26; n++) {
			if (n > 1)
				Phone.waitForPlay(n);
			Phone.rolls(WAY[n - 1]);
			assertEquals("level " + n + " won", c.GAME_PASS, c.GameState);
			assertEquals("level " + n + " won", 20, Role_Canvas.OverNum);
		}
		// After level 26, fire on the winner screen leads back to the main menu.
		Phone.until("the winner screen", () -> c.GameState == c.GAME_WINNER, 30);
		Phone.key(-5);
		Phone.until("the menu", () -> c.GameState == c.GAME_MENU, 30);
		assertEquals(1, c.menu.menuNum);
	}
}
