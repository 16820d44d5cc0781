import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts Role_MIDlet on MicroEmulator's headless 240x320 phone and drives it as a
 * player would: keys go through the phone's event queue, and the game's state is
 * read on that same queue, between two of the canvas thread's paints.
 */
class Phone {
	static Role_MIDlet midlet;
	static Role_Canvas canvas;
	static final List<Integer> statesAtStart = new ArrayList<Integer>();

	interface Check {
		boolean holds();
	}

	interface Step {
		void run() throws Exception;
	}

	static Role_Canvas boot() throws Exception {
		return boot(null);
	}

	/** atTitle: done once, as soon as the title shows */
	static Role_Canvas boot(Step atTitle) throws Exception {
		// Boots once per JVM; every later call returns the same canvas, so all test classes share
		// one running game.
		if (canvas != null)
			return canvas;
		Headless.main(new String[] { "--usesystemclassloader", "--device",
				"org/microemu/device/large/device.xml", "Role_MIDlet" });
		long end = System.currentTimeMillis() + 60000;
		// Records each change of GameState until the last one recorded is GAME_MENU.
		while (canvas == null || statesAtStart.get(statesAtStart.size() - 1) != canvas.GAME_MENU) {
			// The MIDlet appears some time after Headless.main returns.
			if (canvas == null && MIDletBridge.getCurrentMIDlet() instanceof Role_MIDlet) {
				midlet = (Role_MIDlet) MIDletBridge.getCurrentMIDlet();
				canvas = midlet.canvas;
			}
			int state = canvas == null ? -1 : canvas.GameState;
			if (canvas != null && (statesAtStart.isEmpty() || statesAtStart.get(statesAtStart.size() - 1) != state))
				statesAtStart.add(state);
			// atTitle runs at most once, on the test thread.
			if (atTitle != null && state == canvas.GAME_TITLE) {
				atTitle.run();
				atTitle = null;
			}
			if (System.currentTimeMillis() > end)
				fail("the game did not reach its menu; states " + statesAtStart);
			Thread.sleep(10);
		}
		return canvas;
	}

	/** reads the check on the phone's event thread, between paints */
	static boolean now(final Check c) throws InterruptedException {
		// An array, because the Runnable can only capture effectively final locals.
		final boolean[] r = new boolean[1];
		final CountDownLatch done = new CountDownLatch(1);
		// callSerially runs the check after pending events and paints, so the state is not read in
		// the middle of one.
		Display.getDisplay(midlet).callSerially(new Runnable() {
			public void run() {
				try {
					r[0] = c.holds();
				} finally {
					// Counts down even when the check throws, so the await does not stall; r[0]
					// then stays false.
					done.countDown();
				}
			}
		});
		assertTrue("the phone's event queue stalled", done.await(20, TimeUnit.SECONDS));
		return r[0];
	}

	static void until(String what, Check c, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!now(c)) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what + " (state " + canvas.GameState + ")");
			Thread.sleep(20);
		}
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	static void press(int key) throws InterruptedException {
		display().keyPressed(key);
		// The empty check returns only after the queued key event has been handled.
		now(() -> true);
	}

	static void release(int key) throws InterruptedException {
		display().keyReleased(key);
		now(() -> true);
	}

	static void key(int key) throws InterruptedException {
		press(key);
		release(key);
	}

	/** back to the main menu from the title or from a level (pause, back to the menu) */
	static void toMenu() throws InterruptedException {
		if (canvas.GameState == canvas.GAME_RUN) {
			key(-7);
			until("pause", () -> canvas.GameState == canvas.GAME_PAUSE, 5);
			// Down until item 3, back to the menu.
			while (canvas.pauseKey != 3)
				key(-2);
			key(-5);
		}
		until("the menu", () -> canvas.GameState == canvas.GAME_MENU, 30);
		// menuNum 0 is the title and 2 a subpage; both lead back to the main menu, menuNum 1.
		if (canvas.menu.menuNum == 0)
			key(-5);
		if (canvas.menu.menuNum == 2)
			key(-7);
		while (canvas.menu.MenuKey != 0)
			key(-1);
		assertEquals(1, canvas.menu.menuNum);
	}

	/** from the main menu, level select: right to level n, fire, and wait until the block can roll */
	static void startLevel(int n) throws InterruptedException {
		key(-5);
		assertEquals(2, canvas.menu.menuNum);
		// n-1 right presses; this assumes level select opens on level 1.
		for (int i = 1; i < n; i++)
			key(-4);
		assertEquals(n, Role_Canvas.mession);
		key(-5);
		waitForPlay(n);
	}

	/** back to the menu, progress saved up to level n, and level n started */
	static void play(int n) throws InterruptedException {
		toMenu();
		Role_Canvas.rms.Save(n, 1, 1);
		startLevel(n);
	}

	static void waitForPlay(int n) throws InterruptedException {
		until("level " + n, () -> canvas.GameState == canvas.GAME_RUN && Role_Canvas.mession == n
				&& canvas.play.playState == 0, 30);
		// mapInitData is indexed from level 1 at 0, as {column, row}.
		int[] start = canvas.play.mapInitData[n - 1];
		assertEquals("start column", start[0], canvas.play.playerWidths[0]);
		assertEquals("start row", start[1], canvas.play.playerHeights[0]);
	}

	/** one key in play; waits until the block has finished its roll (5 only changes the half) */
	static void roll(char k) throws InterruptedException {
		final int before = Role_Canvas.TOPNumber;
		key(k);
		// '5' counts no move, so for it only the settling is awaited; a rule animation and
		// playState 1 count as still rolling.
		until("the roll " + k, () -> (k == '5' || Role_Canvas.TOPNumber != before) && canvas.GameState != canvas.GAME_RULE
				&& !(canvas.GameState == canvas.GAME_RUN && canvas.play.playState == 1), 10);
	}

	static void rolls(String keys) throws InterruptedException {
		for (int i = 0; i < keys.length(); i++)
			roll(keys.charAt(i));
	}

	static int tile(int row, int col) {
		return canvas.map.mapdata[row][col];
	}
}
