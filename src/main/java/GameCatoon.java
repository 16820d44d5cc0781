/*
 * Plays short, table-driven sprite animations, one step per draw call, where each table row is a
 * frame of {image index, x, y} entries. drawSelf shows four frames of scattered map tiles, then
 * the map with a player entrance. drawKeyCatoon draws a fixed picture and, while CatoonBool is
 * set, an overlaid flash. DrawPass plays a win or loss player animation followed by a game-over
 * scatter. All of these advance and reset the single Count field, so only one should run at a
 * time, and InitData resets the shared counters.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCatoon {
	GamePlayer play;

	int CatoonState = 0;

	/**
	 * Four frames of tile positions; every entry uses mapImg[0], so state 0 of drawSelf shows the
	 * same tile scattered differently on each of four calls.
	 */
	int[][][] data = new int[][][] {
			{ { 0, -16, 178 }, { 0, -16, 195 }, { 0, 7, 167 }, { 0, 0, 187 },
					{ 0, 5, 177 }, { 0, 30, 168 }, { 0, 33, 186 },
					{ 0, 44, 155 }, { 0, 129, 120 }, { 0, 139, 108 },
					{ 0, 145, 89 }, { 0, 150, 70 }, { 0, 166, 12 },
					{ 0, 165, 31 }, { 0, 161, 48 }, { 0, 167, 72 },
					{ 0, 161, 100 } },
			{ { 0, -10, 172 }, { 0, -10, 195 }, { 0, 17, 177 },
					{ 0, 15, 187 }, { 0, 20, 157 }, { 0, 48, 172 },
					{ 0, 58, 149 }, { 0, 114, 125 }, { 0, 129, 102 },
					{ 0, 134, 117 }, { 0, 148, 97 }, { 0, 149, 120 },
					{ 0, 155, 66 }, { 0, 163, 71 }, { 0, 158, 86 } },
			{ { 0, 0, 181 }, { 0, 0, 195 }, { 0, 8, 162 }, { 0, 30, 150 },
					{ 0, 30, 170 }, { 0, 52, 159 }, { 0, 66, 140 },
					{ 0, 97, 111 }, { 0, 97, 131 }, { 0, 113, 104 },
					{ 0, 150, 79 }, { 0, 130, 93 }, { 0, 146, 103 },
					{ 0, 140, 110 }, { 0, 140, 120 }, { 0, 138, 129 } },
			{ { 0, 16, 142 }, { 0, 28, 156 }, { 0, 47, 147 }, { 0, 43, 164 },
					{ 0, 59, 130 }, { 0, 62, 155 }, { 0, 78, 120 },
					{ 0, 76, 140 }, { 0, 92, 132 }, { 0, 108, 138 },
					{ 0, 112, 100 }, { 0, 113, 123 }, { 0, 108, 140 },
					{ 0, 128, 113 }, { 0, 143, 96 } } };

	/**
	 * Eight frames for the player entrance. Each frame draws two player images, centred on the
	 * screen's middle column plus a small x offset, at the listed y. The y values rise from 0 to
	 * 158, moving the player down.
	 */
	int[][][] ReckData = { { { 0, 0, 0 }, { 0, 0, -18 } },
			{ { 0, 0, 25 }, { 0, 0, 7 } }, { { 0, 0, 63 }, { 0, 0, 45 } },
			{ { 0, 0, 113 }, { 0, 0, 95 } }, { { 8, 0, 135 }, { 8, -5, 129 } },
			{ { 0, 0, 155 }, { 0, 0, 137 } }, { { 4, 0, 155 }, { 4, -4, 137 } },
			{ { 0, 0, 158 }, { 0, 0, 140 } } };

	/**
	 * Frame index shared by every animation in this class; each animation resets it to 0 when it
	 * finishes.
	 */
	int Count = 0;

	int num = 0;

	Image[] huoImages;

	Image[] catoonImages;

	public GameCatoon(GamePlayer p) {
		this.play = p;
		CPlayY = 93 - 12;
	}

	public void InitData() {
		Count = 0;
		num = 0;
		CatoonBool = false;
		number = 0;
	}

	/**
	 * Runs state 0 (four frames of data), then state 1 (the map plus eight frames of ReckData),
	 * and returns the state. At state 2 no case matches, so each call draws nothing and returns 2.
	 */
	public int drawSelf(Graphics g) {
		switch (CatoonState) {
		case 0:
			for (int i = 0; i < data[Count].length; i++) {
				g.drawImage(play.map.mapImg[data[Count][i][0]],
						data[Count][i][1], data[Count][i][2],
						Graphics.LEFT | Graphics.TOP);
			}
			Count++;
			if (Count >= data.length) {
				Count = 0;
				CatoonState = 1;
			}

			break;
		case 1:
			play.map.drawSelf(g);

			for (int i = 0; i < ReckData[Count].length; i++) {
				g.drawImage(play.playerImages[ReckData[Count][i][0]],
						play.map.SW / 2 + ReckData[Count][i][1],
						ReckData[Count][i][2], Graphics.HCENTER | Graphics.TOP);
			}

			Count++;
			if (Count >= ReckData.length) {
				Count = 0;
				CatoonState = 2;
			}
			break;
		}
		return CatoonState;
	}

	/**
	 * While true, drawKeyCatoon overlays the flash for part number; it clears itself after six
	 * frames.
	 */
	boolean CatoonBool = false;
	int number = 0;

	/**
	 * The base picture from CatoonData is drawn on every call, 20 pixels down. While the flash
	 * plays, Count runs 0 to 5, so huoImages needs at least six images.
	 */
	public boolean drawKeyCatoon(Graphics g) {
		boolean play = false;
		int x = 0, y = 20;
		for (int i = 0; i < CatoonData.length; i++) {
			g.drawImage(catoonImages[CatoonData[i][0]], x + CatoonData[i][1], y
					+ CatoonData[i][2], Graphics.TOP | Graphics.LEFT);
		}
		if (CatoonBool) {
			for (int i = 0; i < Cdata[number].length; i++) {
				g.drawImage(catoonImages[Cdata[number][i][0]], x
						+ Cdata[number][i][1], y + Cdata[number][i][2],
						Graphics.TOP | Graphics.LEFT);
			}
			// The flash is anchored by its bottom-left corner at Huo[number], the same point as
			// that part's base entry.
			g.drawImage(huoImages[Count], x + Huo[number][0], y
					+ Huo[number][1], Graphics.BOTTOM | Graphics.LEFT);
			Count++;
			if (Count >= 6) {
				Count = 0;
				number = 0;
				CatoonBool = false;

			}
		}
		return play;
	}

	/**
	 * Base picture of five {image, x, y} entries; entries 1 to 4 are the resting frames that Cdata
	 * animates.
	 */
	int[][] CatoonData = new int[][] { { 12, 28, 26 }, { 0, 58, 15 },
			{ 3, 19, 16 }, { 6, 52, 39 }, { 9, 7, 41 } };

	/**
	 * For each of four parts, six entries step through three image indices. All six are drawn in
	 * one call, so the highest index ends on top.
	 */
	int[][][] Cdata = new int[][][] {
			{ { 0, 58, 15 }, { 0, 58, 15 }, { 1, 58, 15 }, { 1, 58, 15 },
					{ 2, 58, 15 }, { 2, 58, 15 } },
			{ { 3, 19, 16 }, { 3, 19, 16 }, { 4, 19, 16 }, { 4, 19, 16 },
					{ 5, 19, 16 }, { 5, 19, 16 } },
			{ { 6, 52, 39 }, { 6, 52, 39 }, { 7, 52, 39 }, { 7, 52, 39 },
					{ 8, 52, 39 }, { 8, 52, 39 } },
			{ { 9, 7, 41 }, { 9, 7, 41 }, { 10, 7, 41 }, { 10, 7, 41 },
					{ 11, 7, 41 }, { 11, 7, 41 } } };
	int[][] Huo = new int[][] { { 58, 15 }, { 19, 16 }, { 52, 39 }, { 7, 41 } };
	int[][][] LostData = new int[][][] {
			{ { 0, 84, 120 }, { 0, 125, 121 }, { 0, 24, 129 }, { 0, 70, 131 },
					{ 0, 101, 131 }, { 0, 50, 140 }, { 0, 83, 144 },
					{ 0, 124, 148 }, { 0, 71, 159 }, { 0, 40, 160 },
					{ 0, 98, 170 } },
			{ { 0, 80, 135 }, { 0, 107, 140 }, { 0, 45, 143 },
					{ 0, 57, 162 }, { 0, 91, 162 }, { 0, 122, 157 },
					{ 0, 26, 185 }, { 0, 72, 179 }, { 0, 105, 186 },
					{ 0, 146, 175 }, { 0, 63, 203 } },
			{ { 0, 72, 154 }, { 0, 100, 149 }, { 0, 51, 172 },
					{ 0, 88, 172 }, { 0, 119, 168 }, { 0, 37, 191 },
					{ 0, 72, 191 }, { 0, 104, 200 }, { 0, 141, 195 } },
			{ { 0, 58, 168 }, { 0, 94, 168 }, { 0, 79, 182 },
					{ 0, 48, 192 }, { 0, 110, 186 }, { 0, 93, 200 } } };
	int[][][] WinData = new int[][][] {
			{ { 0, 37, 115 }, { 0, 55, 140 }, { 0, 62, 123 }, { 0, 78, 96 },
					{ 0, 78, 114 }, { 0, 124, 75 }, { 0, 107, 86 },
					{ 0, 130, 95 }, { 0, 109, 104 }, { 0, 103, 123 } },
			{ { 0, 71, 132 }, { 0, 93, 123 }, { 0, 139, 61 },
					{ 0, 149, 80 }, { 0, 132, 79 }, { 0, 118, 94 },
					{ 0, 133, 97 }, { 0, 113, 105 }, { 0, 140, 115 } },
			{ { 0, 98, 120 }, { 0, 149, 31 }, { 0, 143, 68 }, { 0, 161, 60 },
					{ 0, 140, 55 }, { 0, 148, 87 }, { 0, 148, 96 },
					{ 0, 110, 104 }, { 0, 132, 116 }, { 0, 131, 105 } },
			{ { 0, 124, 116 }, { 0, 16, 2 }, { 0, 160, 26 },
					{ 0, 156, 61 }, { 0, 161, 78 }, { 0, 140, 88 },
					{ 0, 159, 97 }, { 0, 133, 98 } } };

	/**
	 * Incremented and reset within the same call, so DrawGameOver advances one row on every call.
	 */
	int gameOverTimer = 0;

	int[] pos = { 24, 7 };

	/**
	 * Uses WinData only when ifPass is 20 and LostData otherwise. After the last row, Count
	 * returns to 0, a win raises Role_Canvas.mession by one, and true is returned. Both tables
	 * have four rows, so it finishes on the fourth call.
	 */
	public boolean DrawGameOver(Graphics g, int ifPass, Image[] gameOverImages) {
		int data[][][];
		if (ifPass == 20)
			data = WinData;
		else
			data = LostData;
		boolean gameOver = false;
		if (ifPass == 10)
			data = LostData;
		for (int i = 0; i < data[Count].length; i++) {
			g.drawImage(gameOverImages[data[Count][i][0]], data[Count][i][1],
					data[Count][i][2], Graphics.LEFT | Graphics.TOP);
		}
		gameOverTimer++;
		if (gameOverTimer > 0) {
			Count++;
			if (Count >= data.length) {
				Count = 0;
				if (ifPass == 20)
					Role_Canvas.mession++;
				gameOver = true;
			}
			gameOverTimer = 0;
		}
		return gameOver;
	}

	public void DrawPassPlayer(Graphics g, Image[] gameOverImages) {
		play.map.drawSelf(g);
		// Clips to a 10-pixel strip that starts 30 pixels below where a centred player image would
		// begin, so only that band of the sprite drawn at y 100 shows.
		g.setClip(play.map.SW / 2 - play.playerImages[0].getWidth() / 2,
				play.map.SH / 2 - play.playerImages[0].getHeight() / 2 + 30,
				play.playerImages[0].getWidth(), 10);

		g.drawImage(play.playerImages[0], play.map.SW / 2
				- play.playerImages[0].getWidth() / 2, 100, Graphics.LEFT
				| Graphics.TOP);
		// Runs four calls: on the fourth, Count reaches 4, resets, and hands over to the game-over
		// table.
		Count++;
		if (Count > 3) {
			Count = 0;
			CPlayBool = false;
		}
	}

	boolean CPlayBool = true;
	int CPlayY;
	/**
	 * Loss frames for gameMode 1: two player images with mirrored x offsets moving 10 to 20 pixels
	 * apart, drawn bottom-centred below the screen centre.
	 */
	int[][][] LostPlay = new int[][][] {
			{ { 2, 10, 10 }, { 8, -10, 10 } },
			{ { 3, 15, 15 }, { 7, -15, 15 } },
			{ { 4, 20, 20 }, { 6, -20, 20 } },
			{ { 0, 20, 25 }, { 0, -20, 25 } } };
	/**
	 * Loss frames for gameMode 0: one image sinking from 10 to 16 pixels below centre.
	 */
	int[][] LostPlayOne = new int[][] { { 0, 0, 10 }, { 0, 0, 12 },
			{ 0, 0, 14 }, { 0, 0, 16 } };

	/**
	 * gameMode 0 draws one sprite and 1 draws two; any other mode draws only the map. In every
	 * case the animation ends after LostPlay's four rows, which LostPlayOne matches.
	 */
	public void playLost(Graphics g, Image[] gameOverImages, int gameMode) {
		play.map.drawSelf(g);
		switch (gameMode) {
		case 0:
			g.drawImage(play.playerImages[LostPlayOne[Count][0]], play.map.SW / 2
					+ LostPlayOne[Count][1], play.map.SH / 2
					+ LostPlayOne[Count][2], Graphics.HCENTER | Graphics.BOTTOM);

			break;
		case 1:
			for (int i = 0; i < LostPlay[Count].length; i++) {
				g.drawImage(play.playerImages[LostPlay[Count][i][0]],
						play.map.SW / 2 + LostPlay[Count][i][1],
						play.map.SH / 2 + LostPlay[Count][i][2],
						Graphics.HCENTER | Graphics.BOTTOM);
			}
			break;
		}

		Count++;
		if (Count >= LostPlay.length) {
			Count = 0;
			CPlayBool = false;
		}
	}

	/**
	 * While CPlayBool is true, the player animation for result runs. Once that clears CPlayBool,
	 * DrawGameOver runs until it reports the end, and CPlayBool is set back to true so the next
	 * sequence starts with the player animation again.
	 */
	public boolean DrawPass(Graphics g, int ifPass, Image[] gameOverImages,
			String result) {
		boolean gameOver = false;
		if (CPlayBool) {
			if (result == "胜利") {
				DrawPassPlayer(g, gameOverImages);
			} else if (result == "失败") {
				playLost(g, gameOverImages, play.gameMode);
			}
		} else {
			if (DrawGameOver(g, ifPass, gameOverImages)) {
				gameOver = true;
				CPlayBool = true;
			}
		}
		return gameOver;
	}
}
