/*
 * Static helpers and shared state for a MIDP game: screen and direction/action code constants,
 * arrow-key flags, a random source, rectangle overlap testing, PNG loading from one resource
 * folder, closing the current media player, and two RGB colour blends. The private constructor
 * means instances come only from inside the class, such as self.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class Tools {
	static final Tools self = new Tools();

	static Random ran1 = new Random();// 取随机数的
	static Player mPlayer;



	static boolean isMusic = true;// 判断背景声音是否打开
	static final int CTS_LOGO = 10;// logo内容界面的
	static final int CTS_MENU = 11;// 菜单内容界面的
	static final int CTS_GAME = 12;// 游戏内容界面的
	static final int CTS_OVER = 14;// 游戏结束界面的
	static final int CTS_LOADING = -10;// 加载界面的
	static int DRT_UP = 0x000f; // 怪物方向向上
	static int DRT_DOWN = -0x000f; // 方向向下
	static int DRT_LEFT = 0x0010; // 怪物方向向左
	static int DRT_RIGHT = -0x0010; // 方向向右

	static int ACT_STAND = 0x0014; // 状态是站立
	static int ACT_WALK = 0x0016; // 状态是走
	static int ACT_RUN = 0x0018; // 状态是跑
	 static int ACT_JUMP = 0x0023; // 状态是跳
	static int ACT_DAO = -0x0023; // 状态是倒
	static int ACT_DEAD = 0x0015; // 状态是死
	static int ACT_FALL = 0x0024; // 状态是坠落
	static int ACT_FIGHT = 0x0028; // 状态是攻击
	static int ACT_FIGHTED = -0x0028; // 状态是被攻击
	
	static int NO = -1;

	static boolean KEY_LEFT = false;
	static boolean KEY_RIGHT = false;
	static boolean KEY_UP = false;
	static boolean KEY_DOWN = false;

	private Tools() {
	}

	/**
	 * Rectangles are (left, top, right, bottom): ra,rb,rc,rd and r1,r2,r3,r4. The comparisons are
	 * strict, so touching edges do not overlap: (0,0,10,10) and (10,0,20,10) gives r1 >= rc, so
	 * false.
	 */
	static boolean intersectRect(int ra, int rb, int rc, int rd, int r1,
			int r2, int r3, int r4) {
		return !((r1 >= rc) || (r2 >= rd) || (r3 <= ra) || (r4 <= rb));
	}
 
	public static final int GetRandom(int imin, int imax) {
		// The remainder lies in -(range-1)..range-1, and negating negatives folds it into
		// imin..imax inclusive: GetRandom(3,5) with remainder -2 gives 5. A range of zero throws
		// ArithmeticException.
		int i = ran1.nextInt() % (imax - imin + 1);
		if (i < 0)
			return (-i + imin);
		else
			return (i + imin);
	}

	static void PlayGameSound(int isound) {

	}


	static void PlayerStop() {

	}



	static void defplayer() {
		// With no player this returns at once, so a second call does nothing.
		if (mPlayer == null)
			return;

		mPlayer.close();
		mPlayer = null;
	}

	static Image loadPNG(String str) {
		Image image = null;
		String png = "/FireAntLogo/";
		try {
			// On IOException the path is printed and null is returned, so callers must handle a
			// null image.
			image = Image.createImage(png + str + ".png");
		} catch (IOException e) {
			System.out.println(png + str + ".png");
			e.printStackTrace();
		}
		return image;
	}

	
	static int bianse(int color1, int color2, int temp) {
		temp = 255 - temp;
		// Weight for color1 is its top byte masked by 255-temp; color2 gets the rest. Example:
		// color1 0xFFFF0000, color2 0x000000FF, temp 0 gives 0xFF0000.
		int alpha = (color1 >> 24) & temp;
		if (alpha < 0) {
			alpha = 0;
		} else if (alpha > 255) {
			alpha = 255;
		}
		int b1 = color1 & 0xff;
		int g1 = (color1 >> 8) & 0xff;
		int r1 = (color1 >> 16) & 0xff;
		int b2 = color2 & 0xff;
		int g2 = (color2 >> 8) & 0xff;
		int r2 = (color2 >> 16) & 0xff;

		int b3 = b1 * alpha / 255 + b2 * (255 - alpha) / 255;
		int g3 = g1 * alpha / 255 + g2 * (255 - alpha) / 255;
		int r3 = r1 * alpha / 255 + r2 * (255 - alpha) / 255;

		int c = (r3 << 16) + (g3 << 8) + b3;
		return c;
	}

	static int GetNextColor(int color1, int color2, int tempindex,
			int tempindex2) {
		int b1 = color1 & 0xff;
		int g1 = (color1 >> 8) & 0xff;
		int r1 = (color1 >> 16) & 0xff;
		int b2 = color2 & 0xff;
		int g2 = (color2 >> 8) & 0xff;
		int r2 = (color2 >> 16) & 0xff;

		// Step tempindex of tempindex2 from color1 to color2: black to 0x0000FF at 1 of 2 gives
		// blue 127. A zero tempindex2 throws.
		int b3 = b1 + (b2 - b1) * tempindex / tempindex2;
		int g3 = g1 + (g2 - g1) * tempindex / tempindex2;
		int r3 = r1 + (r2 - r1) * tempindex / tempindex2;

		int c = (r3 << 16) + (g3 << 8) + b3;
		return c;

	}
}
