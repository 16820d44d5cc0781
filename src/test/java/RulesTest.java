/*
 * Plays short key sequences on chosen levels to check falling off, fragile floor, the X and O
 * switches of GameRule, and the split tile. Each test starts with Phone.play and reads tiles and
 * block positions after every roll. GAME_PASS with OverNum 10 marks a failed level, which then
 * restarts.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest {
	static Role_Canvas c;

	@BeforeClass
	public static void boot() throws Exception {
		c = Phone.boot();
	}

	@Test
	public void fallingOffTheBoardPlaysTheSameLevelAgain() throws Exception {
		Phone.play(1);
		Phone.roll('2');
		assertEquals(c.GAME_PASS, c.GameState);
		assertEquals(10, Role_Canvas.OverNum);
		Phone.waitForPlay(1);
	}

	@Test
	public void fragileFloorGivesWayUnderAnUprightBlock() throws Exception {
		Phone.play(4);
		Phone.roll('6');
		assertEquals("lying on floor and fragile floor", c.GAME_RUN, c.GameState);
		Phone.roll('6');
		// The second roll stands the block upright on tile 3, and the level fails.
		assertEquals(3, Phone.tile(c.play.playerHeights[0], c.play.playerWidths[0]));
		assertEquals(c.GAME_PASS, c.GameState);
		assertEquals(10, Role_Canvas.OverNum);
		Phone.waitForPlay(4);
	}

	@Test
	public void xSwitchWantsTheBlockUpright() throws Exception {
		Phone.play(8);
		Phone.roll('6');
		// Level 8 has switch (18,3) with bridges (20,4), (21,4) and (22,5); lying across the X
		// switch leaves the bridges at 0.
		assertEquals("lying across X", 4, Phone.tile(18, 3));
		assertEquals(0, Phone.tile(20, 4));
		Phone.rolls("4266");
		assertTrue("re-armed on plain floor", GameRule.RuleBool);
		// Rolling up onto row 18 stands the block on the switch, and all three bridge cells turn
		// to 2.
		Phone.roll('8');
		assertEquals(18, c.play.playerHeights[0]);
		assertEquals(c.GAME_RUN, c.GameState);
		assertArrayEquals(new int[] { 2, 2, 2 }, new int[] { Phone.tile(20, 4), Phone.tile(21, 4), Phone.tile(22, 5) });
	}

	@Test
	public void oSwitchFiresOnceUntilTheBlockRestsOnPlainFloor() throws Exception {
		Phone.play(6);
		Phone.rolls("6226");
		assertEquals(6, Phone.tile(c.play.playerHeights[0], c.play.playerWidths[0]));
		assertArrayEquals(new int[] { 2, 2 }, new int[] { Phone.tile(22, 3), Phone.tile(23, 3) });
		Phone.rolls("64");
		// Rolling off the O switch and back without resting on plain floor leaves RuleBool false,
		// so the bridges stay at 2.
		assertEquals("back on O without resting on plain floor", 19, c.play.playerHeights[0]);
		assertArrayEquals(new int[] { 2, 2 }, new int[] { Phone.tile(22, 3), Phone.tile(23, 3) });
		Phone.roll('4');
		assertTrue(GameRule.RuleBool);
		Phone.roll('6');
		// Once resting on plain floor has re-armed it, the same switch flips the bridges back to 0
		// and disarms again.
		assertArrayEquals(new int[] { 0, 0 }, new int[] { Phone.tile(22, 3), Phone.tile(23, 3) });
		assertFalse(GameRule.RuleBool);
	}

	@Test
	public void splitTileSplitsTheBlockAndNeighboursRejoin() throws Exception {
		Phone.play(10);
		Phone.roll('6');
		assertEquals("split", 0, c.play.gameMode);
		// The halves land at level 10's entry in PlayData, column then row for each half.
		assertArrayEquals(new int[] { 9, 12, 10, 14 }, halves());
		Phone.roll('8');
		assertArrayEquals("the first half moves", new int[] { 8, 13, 10, 14 }, halves());
		final int moves = Role_Canvas.TOPNumber;
		Phone.roll('5');
		assertEquals(1, c.play.activePlayer);
		assertEquals("5 is no move", moves, Role_Canvas.TOPNumber);
		Phone.roll('4');
		// After '5' gives the keys to half 1, '4' moves it to (9,13), next to the first half, yet
		// gameMode stays 0.
		assertArrayEquals("5 gives the keys to the other half", new int[] { 8, 13, 9, 13 }, halves());
		assertEquals(0, c.play.gameMode);
		Phone.roll('4');
		assertEquals("rejoined", 1, c.play.gameMode);
		assertEquals("lying", 1, c.play.mapState);
		assertArrayEquals(new int[] { 8, 13, 9, 12 }, halves());
	}

	/**
	 * Column and row of each half, in the same order GetSplit returns.
	 */
	static int[] halves() {
		return new int[] { c.play.playerWidths[0], c.play.playerHeights[0], c.play.playerWidths[1], c.play.playerHeights[1] };
	}
}
