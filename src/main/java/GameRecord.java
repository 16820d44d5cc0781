/*
 * Helper shared with GameMenu: it loads PNG resources, draws sprites, tile maps, text pages, a
 * moving bar and the sound page, and wraps MIDP Player setup. Count/Spritestate, rectX and
 * CatCount are animation counters kept in instance fields, so each draw call moves its animation
 * one frame, and all callers of a method share that counter. Static musicNum and RecordBool are
 * also read and written by GameMenu. KeyNumber matches keys against a stored sequence across
 * calls. Record_InitMusic must run before Record_StartMusic, because it sets vc.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class GameRecord {
	/*******判断是否按了输入密码*******/
	int keySequence[] = { 35, 35, 57, 52, 50, 54, 52, 51 };
	int KeyCount = 0;
	/**
	 * Counts matched keys in step with KeyCount; reaching the sequence length completes the match.
	 */
	int KeyData = 0;
	/**
	 * Static flag set by GameMenu once the sequence is entered; the constructor clears it.
	 */
	static boolean RecordBool = false;
	String label = "阿明!!!";
	/**
	 * Count is the current position within a sprite sequence, and Spritestate is the sequence
	 * drawn last.
	 */
	int Count = 0;
	int Spritestate = 0;
	/**
	 * Current filled width of the Record_Timer bar.
	 */
	int rectX = 0;
	public VolumeControl vc;
	/**
	 * 0 lets Record_StartMusic play, 1 keeps it silent.
	 */
	static int musicNum = 0;
	/**
	 * Current page index for drawMenuString; GameMenu changes and resets it.
	 */
	int StrKey = 0;
	/**
	 * Row 0 holds the left-arrow x positions and row 1 the right-arrow x positions; CatCount steps
	 * through the columns so each arrow moves back and forth by a pixel or two.
	 */
	int CatPos[][] = { { 10, 11 ,12 ,11},{217, 216 ,215 ,216} };
	int CatCount = 0;
	/***********按键值******************/
	static final byte ZERO_KEY = 48;
	static final byte ONE_KEY = 49;
	static final byte TWO_KEY = 50;
	static final byte THREE_KEY = 51;
	static final byte FOUR_KEY = 52;
	static final byte FIVE_KEY = 53;
	static final byte SIX_KEY = 54;
	static final byte SEVEN_KEY = 55;
	static final byte EIGHT_KEY = 56;
	static final byte NINE_KEY = 57;
	static final byte UP_KEY = -1;
	static final byte DOWN_KEY = -2;
	static final byte LEFT_KEY = -3;
	static final byte RIGHT_KEY = -4;
	static final byte FIRE_KEY = -5;
	static final byte LEFT_SOFT_KEY = -6;
	static final byte RIGHT_SOFT_KEY = -7;

	public GameRecord() {
		KeyCount = 0;
		KeyData = 0;
		RecordBool = false;
	}

	/******判断是否依次输入了密码序列*********/
	public boolean KeyNumber(int keyCode) {
		// Example: after three matches KeyCount is 3 and a correct fourth key makes it 4. A wrong
		// key resets both counters to 0 and is not checked again as a first key. The eighth match
		// returns true and resets, so the sequence can be entered again.
		boolean entered = false;
		if (keyCode == keySequence[KeyCount]) {
			KeyCount++;
			KeyData++;
		} else {
			KeyCount = 0;
			KeyData = 0;
		}
		if (KeyData == keySequence.length) {
			KeyCount = 0;
			KeyData = 0;
			entered = true;
		}
		return entered;
	}

	/*************初始化图片*******************/
	public Image[] Record_Init(String ImgName, String ImgPathName, int start,
			int ff, int number) {
		// Files ImgName+j are tried for j from ff to number-1, and i moves on only after a
		// successful load, so loaded images pack together from index start. For example start 0,
		// ff 1 and number 4 put files 1 to 3 in slots 0 to 2 and leave slot 3 null.
		Image CivilImage[] = new Image[number];
		int i = start;
		for (int j = ff; j < CivilImage.length; j++) {
			try {
				CivilImage[i] = Image.createImage("/" + ImgPathName + ImgName
						+ j + ".png");
				//只有加载成功时才移到下一个位置
				i++;
			} catch (Exception e) {
				System.out.println("false = " + j);
			}

		}
		return CivilImage;
	}

	/***********图片数组方法**************/
	public Image[] Record_Init(String StrImgName[], String path) {
		// One slot per name, in the same order; a failed load prints its index and leaves null.
		Image[] Img = new Image[StrImgName.length];
		for (int i = 0; i < Img.length; i++) {
			try {
				Img[i] = Image.createImage("/" + path + StrImgName[i]
						+ ".png");
			} catch (Exception e) {
				System.out.println("false = " + i);
			}
		}
		return Img;
	}

	/********画精灵*********************/
	public void Record_DrawSprite(Graphics g, Image CivilImage[], Image Sheet,
			int SpriteNumS, int SafeSprite[][], int x, int y, int WIDTH,
			int HEIGHT, int row, int ff) {
		// Changing to another sequence restarts it at its first frame.
		if (Spritestate != SpriteNumS) {
			Count = 0;
		}
		switch (ff) {
		case 0://从整张图中裁切出当前帧
			// The clip limits drawing to one frame cell and the sheet is shifted so the wanted
			// column and row land at x,y, e.g. WIDTH 16, frame 3, x 100 draws the sheet at 52; the
			// clip is not reset afterwards.
			g.setClip(x, y, WIDTH, HEIGHT);
			g.drawImage(Sheet, x - SafeSprite[SpriteNumS][Count] * WIDTH,
					y - row * HEIGHT, 0);
			break;
		case 1://使用单独的帧图片
			g.drawImage(CivilImage[SafeSprite[SpriteNumS][Count]], x,
					y, 0);
			break;
		}
		// With four frames, Count runs 0,1,2,3,0.
		if (Count++ >= SafeSprite[SpriteNumS].length - 1) {//Count++先是Count的值然后再是Count++
			Count = 0;
		}
		Spritestate = SpriteNumS;
	}

	/************画地图*****************/
	public void Record_DrawMap(Graphics g, Image[] CivilImage, Image Map,
			int number[][], int x, int y, int MAP_W, int MAP_H, int ff) {
		switch (ff) {
		case 0:
			//根据节点的值绘制相应的地图，超出的部分会隐藏掉
			for (int i = 0; i < number.length; i++) {
				for (int j = 0; j < number[i].length; j++) {
					// Tile value 0 is empty and value n uses strip column n-1.
					if (number[i][j] - 1 >= 0) {
						g.setClip(x + j * MAP_W, y + i * MAP_H, MAP_W, MAP_H);
						// Example: MAP_W 16, column j 2 and value 3 give x + 32 - 32 = x, so the
						// third strip cell fills the clip; the clip stays set after the loop.
						g.drawImage(Map, x + j * MAP_W - (number[i][j] - 1)
								* MAP_W, y + i * MAP_H, 0);
					}

				}
			}
			break;
		case 1:
			for (int i = 0; i < number.length; i++) {
				for (int j = 0; j < number[i].length; j++) {
					if (number[i][j] - 1 >= 0) {
						// Value n draws the separate tile image CivilImage[n-1].
						g.drawImage(CivilImage[number[i][j] - 1], x + j
								* MAP_W, y + i * MAP_H, 0);
					}

				}
			}
			break;
		}
	}

	/***********画刷新的文字************/
	public void Record_DrawString(Graphics g, String[] string, String tip,
			int x, int y, int color[], int block, int start, int end, int ff) {
		int number = 0;
		g.setColor(color[0], color[1], color[2]);
		switch (ff) {
		case 0:
			for (int i = start; i < end; i++) {
				// An x of 176 or more is taken as a width and each line is centred at x/2;
				// drawMenuString passes 240, so lines centre at 120.
				if (x >= 176) {
					g.drawString(string[i], x / 2 - g.getFont()
							.stringWidth(string[i]) / 2, y + number * block, 0);
				} else {
					g.drawString(string[i], x, y + number * block, 0);
				}
				number++;
			}
			break;
		case 1:
			// Mode 1 draws only tip at x,y and ignores the array.
			g.drawString(tip, x, y, 0);
			break;
		}
	}

	/**************方块计时*****************/
	public int Record_Timer(Graphics g, int SW, int SH, int width, int height,
			int y, int color[][], int ff) {
		// Only mode 1 draws; any other mode still advances rectX.
		switch (ff) {
		case 1:
			g.setColor(color[0][0], color[0][1], color[0][2]);
			g.fillRect(SW / 2 - width / 2, y, width, height);
			g.setColor(color[1][0], color[1][1], color[1][2]);
			g.drawRect(SW / 2 - width / 2, y, width, height);
			g.setColor(color[2][0], color[2][1], color[2][2]);
			g.fillRect(SW / 2 - width / 2 + 1, y + 1, rectX, height - 1);
			break;
		}
		// Moves 5 px per call and wraps, e.g. width 100 gives 0, 5, ... 95, then 0.
		rectX += 5;
		if (rectX >= width) {
			rectX = 0;
		}
		return rectX;
	}

	/*********初始化音乐*************/
	public Player Record_InitMusic(Player mPlayer, String strA, String strB,
			int ff) {
		// Loads /strA/strB.wav from the application resources.
		InputStream stream = getClass().getResourceAsStream(
				"/" + strA + "/" + strB + ".wav");
		try {
			mPlayer = Manager.createPlayer(stream, "audio/x-wav");
			// Loop count ff; under MIDP, -1 loops forever.
			mPlayer.setLoopCount(ff);
			mPlayer.realize();
			mPlayer.prefetch();
			// vc keeps the volume control of the last player created and is reused by
			// Record_StartMusic. Exceptions are swallowed, so on failure the passed-in player is
			// returned unchanged.
			vc = (VolumeControl) mPlayer
					.getControl("VolumeControl");
			vc.setLevel(100);
		} catch (Exception ioe) {
		}
		return mPlayer;
	}

	/*******释放音乐**********/
	public Player Record_ReleaseMusic(Player m) {
		m = null;
		return m;
	}

	/*************播放音乐***************/
	public void Record_StartMusic(Player m, boolean playBool, int vm) {
		// Plays only when the caller asks and sound is on; volume is set to vm before each start.
		if (playBool && musicNum == 0) {
			try {
				vc.setLevel(vm);
				m.start();
			} catch (Exception e) {
			}
		}
	}

	/****************停止音乐*************/
	public void Record_StopMusic(Player m) {
		try {
			// close releases the player, so it must be created again before it can play.
			m.close();
		} catch (Exception e) {
		}
	}

	/**************画声音***************/
	public void drawMusic(Graphics g, int SW, int SH, Image Img, Image Img2,
			Image Img3, Image Img4, Image Img5, Image Img6) {
		// Offset upward from the bottom of the panel image for the state images.
		int SWH = 70;
		g.drawImage(Img, SW / 2 - Img.getWidth() / 2, SH / 2 - Img.getHeight()
				/ 2, 0);
		// Caption sits 40 px below the top of the panel.
		g.drawImage(Img2, SW / 2 - Img2.getWidth() / 2, SH / 2
				- Img.getHeight() / 2 + 40, 0);
		switch (musicNum) {
		case 0:
			// Sound on (0) draws Img4 and Img5; sound off (1) draws Img3 and Img6.
			g.drawImage(Img4, (SW / 3) * 2 - Img5.getWidth(), SH / 2
					- Img.getHeight() / 2 + Img.getHeight() - SWH, 0);
			g.drawImage(Img5, SW / 3, SH / 2 - Img.getHeight() / 2
					+ Img.getHeight() - SWH, 0);
			break;
		case 1:
			g.drawImage(Img3, SW / 3, SH / 2 - Img.getHeight() / 2
					+ Img.getHeight() - SWH, 0);
			g.drawImage(Img6, (SW / 3) * 2 - Img6.getWidth(), SH / 2
					- Img.getHeight() / 2 + Img.getHeight() - SWH, 0);
			break;
		}
	}

	/****************写字**************/
	public void drawMenuString(Graphics g, String s[][]) {
		/*****画背影板******/
		g.setColor(228, 236, 184);
		// A 230x300 panel with a 5 px side margin on the 240-wide screen.
		g.fillRoundRect(5, 15, 230, 300, 10, 10);
		/******画返回*////
		g.setColor(0, 0, 0);
		g.drawString("返回", 190, 270, 0);
		/******画当前页的文字*******/
		Record_DrawString(g, s[StrKey], null, 240, 70, new int[] { 0, 0, 0 }, 30, 0, s[StrKey].length, 0);
		// The first page shows only the right arrow, the last page only the left arrow and middle
		// pages both; a single page counts as the first.
		if (StrKey == 0) {
			/**右************/
			drawJCatoon(g, CatPos, 30, "右", Role_Canvas.toolImages);
		}else if (StrKey == s.length - 1) {
			/**左************/
			drawJCatoon(g, CatPos, 30, "左", Role_Canvas.toolImages);
		}else {
			drawJCatoon(g, CatPos, 30, "左右", Role_Canvas.toolImages);
		}
	}
	
	public void drawJCatoon(Graphics g,int CatPos[][],int y,String direction,Image Image[]){
		int number = 1;
		/**左************/
		if (direction == "左") {
			g.drawImage(Image[number], CatPos[0][CatCount], y, 0);
		}else if (direction == "右") {
			/**右************/
			g.drawImage(Image[number + 1], CatPos[1][CatCount], y, 0);
		}else if(direction == "左右") {
			/**左************/
			g.drawImage(Image[number], CatPos[0][CatCount], y, 0);
			/**右************/
			g.drawImage(Image[number + 1], CatPos[1][CatCount], y, 0);
		}
		/**************控制导猫的位置*****************/
		if (++CatCount >= CatPos[0].length) {
			CatCount = 0;
		}
	}
}
