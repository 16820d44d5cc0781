/*
 * Runs the game's front-end menus as a small state machine: menuNum picks the screen (0 the title
 * screen, 1 the main list, 2 a sub-page picked by MenuKey). drawSelf paints the current screen and
 * MenuKeyP moves between states on key presses. Images come from the shared GameRecord, so
 * InitData and InitImg must run before the first draw. MenuKeyP returns 0 normally, 10 when a
 * level is confirmed on the load page and 100 when the fifth main entry is confirmed, and leaves
 * those codes for the caller to act on.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameMenu {
	/**
	 * Base main-menu labels in MenuNameOne order; drawSelf uses only the first five.
	 */
	Image MenuImgOne[];
	/**
	 * Highlighted labels drawn over the base label of the selected entry; entries 2 and 3 also
	 * head the help and about pages.
	 */
	Image MenuImgTwo[];
	/**
	 * Sound-page images: index 4 is the caption, and 0 to 3 go to drawMusic as the state images.
	 */
	Image MenuImgThree[];
	/**
	 * Index 0 is the sound panel, 1 to 3 make up the title screen, and 4 to 7 are the border
	 * pieces drawn by drawBack.
	 */
	Image Title[];
	/**
	 * Current screen: 0 title, 1 main list, 2 sub-page, 3 draws nothing and ignores keys.
	 */
	int menuNum = 0;
	/**
	 * Layout assumes a 240x320 screen, the same size as the panel hard-coded in
	 * GameRecord.drawMenuString.
	 */
	int SW = 240;
	int SH = 320;
	GameRecord record;
	String MenuNameOne[] = { "m0", "m1", "m2", "m3", "m4", "m5", "m6" };
	String MenuNameTwo[] = { "x0", "x1", "x2", "x3", "x4", "x5", "x6" };
	String MenuNameThree[] = { "y0", "y1", "y2", "y3", "y4" };
	String TitleName[] = { "b1", "t0", "t1", "a0", "b11", "b12", "b13", "b14" };
	/**
	 * Each inner array is one page; record.StrKey selects the page being shown.
	 */
	static String[][] HelpStr = {
		{
			"游戏为休闲类！",
			"游戏中按“上”“下”",
			"“左”“右”控制盒子",
			"移动，当盒子放在",
			"“X”和“O”上开启",
			"机关！"
		},
		{
			"放在“（）”上可分裂",
			"分裂后按“0”键",
			"可切换控制盒子",
			"按“*”“#”可察看",
			"全部地图"
		},
		{
			"按右软键暂停，",
			"当盒子进入地图中",
			"的小洞为胜利，",
			"掉下外面失败！",
			"",
			""
		}
	};
	static String[][] AboutStr = {
		{
			"发行：",			
			"示例发行",	
			"网址:  ", 		
			"www.",				
			"publisher", 
			".example "	
		},
		{
			"开发商:",		
			"样本开发组 ",
			"网址: ",		
			"www.devstudio",
			".example",		
			"电话: "
		},
		{
			"000-00000000",
			"邮箱: ",
			"support@devstudio",
			".example",
			"",
			""
		}		
	};
	/**
	 * Highlighted main entry, 0 to 4; in state 2 it also picks which sub-page is drawn and
	 * handled.
	 */
	int MenuKey = 0;
			
	public GameMenu(GameRecord r) {
		record = r;
	}

	/*****初始化数据********/
	public void InitData() {
		// Returns to the title screen; InitImg later replaces these arrays with the loaded ones.
		menuNum = 0;
		MenuImgOne = new Image[MenuNameOne.length];
		MenuImgTwo = new Image[MenuNameTwo.length];
		MenuImgThree = new Image[MenuNameThree.length];
		Title = new Image[TitleName.length];
	}

	/***********初始化图片，把初始化的图片，放到图片数组中********/
	public void InitImg() {
		// A file that fails to load leaves null at its index.
		MenuImgOne = record.Record_Init(MenuNameOne, "menu/");
		MenuImgTwo = record.Record_Init(MenuNameTwo, "menu/");
		MenuImgThree = record.Record_Init(MenuNameThree, "menu/");
		Title = record.Record_Init(TitleName, "menu/");
	}

	public void drawBack(Graphics g) {
		/*****画背景底色***********/
		g.setColor(84, 57, 29);
		g.fillRect(0, 0, SW, SH);
		/************画背景***************/
		g.drawImage(Title[4], 0, 0, 0);//四角边框
		// Bottom-left piece, aligned so its bottom edge touches the screen bottom.
		g.drawImage(Title[5], 0, SH - Title[5].getHeight(), 0);
		// Right piece is vertically centred, e.g. a height of 40 gives y = 160 - 20 = 140.
		g.drawImage(Title[6], SW - Title[6].getWidth(), SH / 2 - Title[6]
				.getHeight()
				/ 2, 0);
		g.drawImage(Title[7], 0, SH / 2 - Title[7].getHeight() / 2, 0);
	}

	public void drawSelf(Graphics g) {
		switch (menuNum) {
		case 0:
			g.setColor(32, 74, 79);//迅速填充背景
			g.fillRect(0, 0, SW, SH);
			/**********画标题**********/
			g.drawImage(Title[1], SW/2 - Title[1].getWidth()/2, 20, 0);//画toplogo
			
			/**********画动画***********/
			g.drawImage(Title[2], SW / 2, SH, Graphics.BOTTOM | Graphics.HCENTER);

			/**********画提示信息**********/
			g.drawImage(Title[3], SW/2 - Title[3].getWidth()/2, SH - 60, 0);//点按任意键提示语
			break;
		case 1:
			/*******画背景板**********/
			drawBack(g);
			/*******画主菜单*************/
			for (int i = 0; i < 5; i++) {
				//图片有透明的需要，主菜单的文字的绘制
				g.drawImage(MenuImgOne[i], SW / 2 - MenuImgOne[i].getWidth() / 2,
						50 + i * 40, 0);
				// The highlight image is drawn on top of the base label at the same position.
				if (MenuKey == i) {//选中某个物品后画的文字
					g.drawImage(MenuImgTwo[i], SW / 2 - MenuImgTwo[i].getWidth()
							/ 2, 50 + i * 40, 0);
				}
			}
			break;
		case 2:
			/*******画背景板**********/
			drawBack(g);
			/**********画二次菜单********/
			switch (MenuKey) {
			// Load page: the chosen level number is shown between two arrows.
			case 0:
				/**********画读取进度*********/
				g.drawImage(Role_Canvas.Loading[0], SW / 2
						- Role_Canvas.Loading[0].getWidth() / 2, 40, 0);
				/**********画进度调整箭头************/
				g.drawImage(Role_Canvas.toolImages[1], 40, SH - 50, 0);
				g.drawImage(Role_Canvas.toolImages[2], SW - 40
						- Role_Canvas.toolImages[2].getWidth(), SH - 50, 0);
				/**********画进度第几章*******/
				g.setColor(255, 255, 0);
				// The number is centred by measuring it with the current font, e.g. a width of 14
				// gives x = 120 - 7 = 113.
				g.drawString(String.valueOf(Role_Canvas.mession), SW/2
						- g.getFont().stringWidth(String.valueOf(Role_Canvas.mession)) / 2, SH - 50, 0);
				break;
			case 1:
				/*********画声音***************/
				record.drawMusic(g, SW, SH, Title[0], MenuImgThree[4],
						MenuImgThree[0], MenuImgThree[1], MenuImgThree[2],
						MenuImgThree[3]);
				break;
			case 2:
				/*********画帮助*********/
				record.drawMenuString(g, HelpStr);
				g.drawImage(MenuImgTwo[2], SW / 2 - MenuImgTwo[2].getWidth() / 2, 20, 0);
				break;
			case 3:
				/*********画关于*********/
				record.drawMenuString(g, AboutStr);
				g.drawImage(MenuImgTwo[3], SW / 2 - MenuImgTwo[3].getWidth() / 2, 20, 0);
				break;
			}
			break;
		// State 3 draws nothing.
		case 3:
			break;
		}
	}

	/********添加菜单按键事件*********/
	public int MenuKeyP(int keyCode) {
		// Return code stays 0 unless a level is started (10) or the fifth entry is confirmed
		// (100).
		int menuNumber = 0;
		switch (menuNum) {
		case 0:
			switch (keyCode) {
			case GameRecord.FIRE_KEY:
			case GameRecord.FIVE_KEY:
				menuNum = 1;
				break;
			}
			break;
		case 1:
			switch (keyCode) {
			case GameRecord.FIRE_KEY:
			case GameRecord.LEFT_SOFT_KEY:
			case GameRecord.FIVE_KEY:
				// Entries 0 to 3 open a sub-page and entry 4 only returns 100.
				if (MenuKey == 0 || MenuKey == 1 || MenuKey == 2 || MenuKey == 3) {
					menuNum = 2;
					// Opening the load page reads the saved record; its first element caps the
					// level the right key can reach, and mession starts at 1.
					if (MenuKey == 0) {
						Role_Canvas.rmsRecord = Role_Canvas.rms.Load();
						Role_Canvas.mession = Role_Canvas.rmsRecord[0];
						if (Role_Canvas.rmsRecord == null) {
							Role_Canvas.rmsRecord[0] = 1;
						}
						Role_Canvas.mession = 1;
					}
				}else if (MenuKey == 4) {
					menuNumber = 100;
				}
				break;
			/*****下************/
			case GameRecord.DOWN_KEY:
			case GameRecord.EIGHT_KEY:
				// Wraps from the last entry back to the first.
				if (MenuKey < 4) {
					MenuKey++;
				} else {
					MenuKey = 0;
				}
				break;
			case GameRecord.UP_KEY:
			case GameRecord.TWO_KEY:
				// Wraps from the first entry to the last.
				if (MenuKey > 0) {
					MenuKey--;
				} else {
					MenuKey = 4;
				}
				break;			
			}
			break;
		case 2:
			switch (MenuKey) {
			case 0:
				switch (keyCode) {
				// Right soft key goes back to the main list and keeps MenuKey, so the same entry
				// stays highlighted.
				case GameRecord.RIGHT_SOFT_KEY:
					menuNum = 1;
					break;
				/**左************/
				case GameRecord.LEFT_KEY:
				case GameRecord.FOUR_KEY:
					// Level stays between 1 and rmsRecord[0].
					if (Role_Canvas.mession > 1) {
						Role_Canvas.mession--;
					}
					break;
				/**右************/
				case GameRecord.RIGHT_KEY:
				case GameRecord.SIX_KEY:
					if (Role_Canvas.mession < Role_Canvas.rmsRecord[0]) {
						Role_Canvas.mession++;
					}
					break;				
				case GameRecord.LEFT_SOFT_KEY:
				case GameRecord.FIVE_KEY:
				case GameRecord.FIRE_KEY:
					menuNumber = 10;
					break;
				}
				break;
			case 1:
				switch (keyCode) {
				case GameRecord.RIGHT_SOFT_KEY:
					menuNum = 1;
					break;
				case GameRecord.LEFT_KEY:
				case GameRecord.FOUR_KEY:
					// GameRecord.Record_StartMusic plays only while musicNum is 0, and drawMusic
					// shows the matching images.
					GameRecord.musicNum = 0;
					break;
				case GameRecord.RIGHT_KEY:
				case GameRecord.SIX_KEY:
					GameRecord.musicNum = 1;
					break;
				}
				break;
			case 2:
				switch (keyCode) {
				case GameRecord.RIGHT_SOFT_KEY:
					menuNum = 1;
					// StrKey is shared by the help and about pages, so it is reset so the next
					// page opens at its first page.
					record.StrKey = 0;
					break;
				case GameRecord.LEFT_KEY:
				case GameRecord.FOUR_KEY:
					if (record.StrKey > 0) {
						record.StrKey--;
					}
					break;
				case GameRecord.RIGHT_KEY:
				case GameRecord.SIX_KEY:
					// Capped at the last page index, which is 2 for the three help pages.
					if (record.StrKey < HelpStr.length - 1) {
						record.StrKey++;
					}
					break;
				}
				/***********依次输入八个按键的密码序列后设置RecordBool**************/
				if (record.KeyNumber(keyCode)) {
					record.RecordBool = true;
				}
				break;
			case 3:
				switch (keyCode) {
				case GameRecord.RIGHT_SOFT_KEY:
					menuNum = 1;
					record.StrKey = 0;
					break;
				case GameRecord.LEFT_KEY:
				case GameRecord.FOUR_KEY:
					if (record.StrKey > 0) {
						record.StrKey--;
					}
					break;
				case GameRecord.RIGHT_KEY:
				case GameRecord.SIX_KEY:
					if (record.StrKey < AboutStr.length - 1) {
						record.StrKey++;
					}
					break;
				}
				break;
			}
			break;
		case 3:
			break;
		}
		return menuNumber;
	}
}
