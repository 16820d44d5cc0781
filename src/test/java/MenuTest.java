/*
 * Checks start-up, main-menu movement, the help and about pages, and exit on the emulated phone.
 * The methods run in name order because they share one MIDlet: a_ relies on boot having only just
 * reached the menu, and z_ ends the MIDlet, so it must run last. The boot step runs once at the
 * title; it saves 14 as progress and presses '5'.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	static Role_Canvas c;

	@BeforeClass
	public static void boot() throws Exception {
		c = Phone.boot(() -> {
			Role_Canvas.rms.Save(14, 1, 1);
			Phone.key('5');
		});
	}

	@Test
	public void a_startShowsTheLogoThenTheTitle() throws Exception {
		// statesAtStart records each change of GameState during boot, so logo, title and menu must
		// appear in that order with nothing in between.
		assertEquals(Arrays.asList(c.GAME_LOGO, c.GAME_TITLE, c.GAME_MENU), Phone.statesAtStart);
		assertEquals("a key at the title: saved level read", 14, Role_Canvas.mession);
		assertNull("and the logo released", c.Flogo);
		assertEquals("the title", 0, c.menu.menuNum);
		Phone.key('5');
		assertEquals("the main menu", 1, c.menu.menuNum);
		FireAntLogo logo = new FireAntLogo(240, 320);
		logo.Init(c.record.Record_Init(new String[] { "fire", "ant" }, "FireAntLogo/"), Image.createImage("/FireAntLogo/logo3.png"));
		// Each triple is a frame, an x and a y; count is set to the frame minus one before Paint,
		// and the pixel at (x, y) goes into px[i / 3].
		int[] at = { 65, 200, 250, 67, 10, 130, 72, 100, 160 }, px = new int[3];
		for (int i = 0; i < at.length; i += 3) {
			Image screen = Image.createImage(240, 320);
			logo.count = at[i] - 1;
			logo.Paint(screen.getGraphics());
			screen.getRGB(px, i / 3, 1, at[i + 1], at[i + 2], 1, 1);
		}
		assertArrayEquals("the logo's frames 65, 67 and 72: black, the names gone, the cross", new int[] { 0xff000000, 0xff000000, 0xffffffff }, px);
	}

	@Test
	public void b_menuMovesAndWraps() throws Exception {
		Phone.toMenu();
		for (int i = 1; i <= 5; i++) {
			Phone.key('8');
			// Five '8' presses walk the five items and wrap back to 0; '2' from 0 wraps to 4.
			assertEquals(i % 5, c.menu.MenuKey);
		}
		Phone.key('2');
		assertEquals(4, c.menu.MenuKey);
		Phone.key(-1);
		assertEquals(3, c.menu.MenuKey);
	}

	@Test
	public void c_helpAndAboutPageWithinTheirTexts() throws Exception {
		for (int item = 2; item <= 3; item++) {
			Phone.toMenu();
			for (int i = 0; i < item; i++)
				Phone.key(-2);
			Phone.key(-5);
			assertEquals(2, c.menu.menuNum);
			// Paging is clamped: left on page 0 stays at 0, and five right presses stop on the
			// last page of the text.
			Phone.key(-3);
			assertEquals(0, c.record.StrKey);
			for (int i = 0; i < 5; i++)
				Phone.key(-4);
			assertEquals((item == 2 ? GameMenu.HelpStr : GameMenu.AboutStr).length - 1, c.record.StrKey);
			Phone.key('4');
			assertEquals(1, c.record.StrKey);
			// Leaving with -7 returns to the main menu and resets the page to 0.
			Phone.key(-7);
			assertEquals(1, c.menu.menuNum);
			assertEquals(0, c.record.StrKey);
		}
	}

	@Test
	public void d_helpPageShowsItsTextAndTakesTheCode() throws Exception {
		Phone.toMenu();
		Phone.key(-2);
		Phone.key(-2);
		Phone.key(-5);
		assertEquals(2, c.menu.MenuKey);
		assertEquals(2, c.menu.menuNum);
		final Image screen = Image.createImage(240, 320);
		Phone.now(() -> {
			c.paint(screen.getGraphics());
			return true;
		});
		int[] px = new int[240 * 190];
		// Counts dark pixels, whose red, green and blue sum to under 192, in the band from y 60 to
		// 249 where the help text is drawn.
		screen.getRGB(px, 0, 240, 0, 60, 240, 190);
		int text = 0;
		for (int p : px)
			if ((p >> 16 & 0xff) + (p >> 8 & 0xff) + (p & 0xff) < 192)
				text++;
		assertTrue("lines of help between the title and 返回", text > 100);
		assertTrue(!GameRecord.RecordBool);
		// Typing this key sequence on the help page sets GameRecord.RecordBool.
		for (char k : "##942643".toCharArray())
			Phone.key(k);
		assertTrue(GameRecord.RecordBool);
	}

	@Test
	public void z_exitEndsTheMidlet() throws Exception {
		Phone.toMenu();
		// Up from item 0 wraps to item 4, the exit entry; the test then waits up to 20 seconds for
		// the emulator to drop the MIDlet.
		Phone.key(-1);
		assertEquals(4, c.menu.MenuKey);
		Phone.key(-5);
		assertEquals(c.GAME_EXIT, c.GameState);
		long end = System.currentTimeMillis() + 20000;
		while (MIDletBridge.getCurrentMIDlet() == Phone.midlet && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertTrue("the MIDlet is gone", MIDletBridge.getCurrentMIDlet() != Phone.midlet);
	}
}
