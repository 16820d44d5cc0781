/*
 * Runs the whole game as one state machine held in GameState: a background thread advances play
 * only while running, then calls repaint() every 100 ms, and paint() both draws the current screen
 * and moves GameState on. Screens go logo, title, menu, load, intro cartoon and run, with branches
 * for pause, rule changes, pass, return to menu, winner and exit; keyPressed and keyReleased
 * switch on the same state to route input. Both loading screens spread resource creation over many
 * frames, dispatching on the step value that record.Record_Timer returns, with 0 ending the load.
 * Static fields such as mession, OverNum, MapX and MapY are shared with the other game classes.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * 游戏主类
 */
public class Role_Canvas extends Canvas implements Runnable{
	/**
	 * Holds one of the GAME_* constants; starts at GAME_TITLE but the constructor switches it to
	 * GAME_LOGO before the thread starts.
	 */
	int GameState=0;                           //游戏状态标签
	
	int SW=240,SH=320;                         //屏幕的宽与高
	
	static boolean playBool=true;
	
	/**
	 * Set from the saved record on leaving the title screen, and reset to 1 once it passes 26.
	 */
	static int mession=1;                      //关卡号	                                 
    
	final int GAME_LOGO=100;                   //logo界面
    final int GAME_CATOON=110;                 //动画界面
    final int GAME_TITLE=0;					   //初始界面
	final int GAME_MENU=10;					   //菜单
	final int GAME_LOAD=20;					   //读取界面
	final int GAME_RUN=30;					   //游戏界面
	final int GAME_STAR=40;					   //开始界面
	final int GAME_PASS=50;	                   //过关
	final int GAME_PAUSE=60;	               //暂停
	final int GAME_BACK=70;					   //释放图片
	final int GAME_RULE=80;			           //更改地图
	final int GAME_WINNER=90;		           //胜利
	final int GAME_EXIT = 120;                 //退出游戏
	/**
	 * Frames shown on the exit screen; the midlet exits on the 20th, about two seconds at one
	 * frame per 100 ms.
	 */
	int exitCount=0;
	
    GameRecord record;                         //录制类
	GameMap map;			                   //地图
	GamePlayer play;                           //角色
	GameMenu menu;                             //运行主菜单
	FireAntLogo Flogo;	                       //游戏的LOGO画面
	GameCatoon catoon;	                       //游戏动画
	GameRule rule;                             //关卡规则
	
	static Rms rms;

	public Player Cplay=null;                    //音乐
	int PlayerState=100;                       //播放状态
	public static int volume=60;               //音量
		
	Image[] zi;
    Image[] Fire;
    
	/**
	 * Index 0 is the bar frame, 1 to 5 the running figure frames and 6 the bar fill, in the order
	 * of the name list in the constructor.
	 */
	static Image[] Loading;

	static Image[] toolImages;
	String[] toolNames={"s0" ,"s1" ,"s2"};
	/**
	 * Element 0 is the highest level reached; it is compared with mession when saving on the way
	 * back to the menu.
	 */
	static int[] rmsRecord;

	/**
	 * Rows are r, g, b triples; row 5 is the in-game background and row 6 the loading background.
	 */
	int [][] RGB={
    		{0,0,0},    //黑色0
    		{255,255,255}	,//白色1
    		{107,248,0}   ,//亮绿色2
    	    {238,248,194} ,//淡绿色3
    	    {10,95,04}    ,//暗绿色4
    	    {38,90,114}   ,//背景色5
    	    {31,38,14}    //进度条背景6
    };
    
    /**
     * Five animation frames for drawLoading, each a pair of {Loading index, x offset, y offset}
     * entries; LCount walks through them and wraps back to 0.
     */
    int[][][] load={
                   {{5,-7,13},{5,7,14}},
		           {{4,-7,19},{4,7,12}},
		           {{3,-5,23},{3,4,10}},  
		           {{2,-2,25},{2,-1,9}},
		           {{1,0,24},{1,0,7}},
    };
   
    int LCount=0;
    /**
     * Top of the clip that reveals the bar fill; it drops 3 px per frame and is reset to SH when a
     * load finishes.
     */
    int loadCount=SH;
    
	int LogoState=0;
	Image[] pauseImg;
	int logoCount=0;
	static int TOPNumber=0;
	static boolean GAME_KEYBOOL=true;
	/**
	 * Cleared at the start of each run frame before the map and player are drawn; 10 or 20 ends
	 * the level, 5 splits the players, 100 arms the rule flag and any other nonzero value enters
	 * GAME_RULE once.
	 */
	static int OverNum=0;  //判断过关
	/**
	 * Both are recomputed by SetPlay and SplitPlay so the leading player is centred on screen.
	 */
	public static int MapX;            //地图的X轴偏移
	public static int MapY;	           //地图的Y轴偏移
	/**
	 * Selected pause item: 0 resume, 1 music, 2 help, 3 back to menu; it wraps at both ends.
	 */
	int pauseKey=0;
	/**
	 * True while the pause list is shown; false while the music or help page chosen by pauseKey is
	 * open.
	 */
	static boolean menuBool=true;
	String[] win={"您太厉害了！","已经成功过了关！","感谢您支持火蚁！","[由lm激活分享]"};
	static final Font lowFont=Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	private Thread thread;
	private boolean gameLive=true;
	private Role_MIDlet midlet;
	int circle=0, circlenum=0;
	long testTime=0l;
	/**
	 * Sampled on every tick of run().
	 */
	int totalmemory=0, freememory=0;
	
    /**
     * Every image that the logo screen draws is loaded before gameStart(), because the thread
     * begins repainting in GAME_LOGO at once and would otherwise draw a null Fire entry.
     */
    public Role_Canvas(Role_MIDlet midlet){   	
    	//初始化开始界面数据
    	this.setFullScreenMode(true);
    	this.midlet=midlet;
    	GameState=GAME_LOGO;	
    	record=new GameRecord();	
    	String[] c={"fire","ant"};   
	    zi= record.Record_Init(c, "FireAntLogo/");      
	    String[] c1={"logo0","logo1","logo2","logo3"};
	    Fire= record.Record_Init(c1, "FireAntLogo/");
	    String[] c2={"menu/as","player/p0","player/p1","player/p2","player/p3","player/p4","menu/ass"};
	    Loading= record.Record_Init(c2, "");
		toolImages = record.Record_Init(toolNames, "menu/");
		menu=new GameMenu(record);
		menu.InitData();
		menu.InitImg();
		rms = new Rms();
		Flogo=new FireAntLogo(SW,SH);    		
		Flogo.Init(zi,Fire[3]);		
		thread=new Thread(this);
		gameStart();
    }
  
    protected void gameStart() {
    	thread.start();
    }
    
    //资源回收方法
    public void ReleaseImg(String tag){
	   if(tag=="删除LOGO图片"){
		   zi=null;
		   Fire=null;
		   Flogo.mPlayer=null;
		   Flogo =null;
	   }
	   else if(tag=="删除MENU图片"){
		   menu.MenuImgOne=null;
		   menu.MenuImgTwo=null;
		   menu.MenuImgThree=null;
		   menu.Title=null;
		   menu=null;
	   }
	   else if(tag=="删除GAME图片"){
		   play.playerImages=null;
		   play.catoon=null;
		   play=null;
		   map.one=null;
		   map.two=null;
		   map.mapImg=null;
		   map=null;
	   }
	   System.gc();
   }
	
    
  //载入数字图片的动画
    public void drawLoading(Graphics g,int[][][] num,int x,int y){
    	int anchor=Graphics.TOP|Graphics.HCENTER;
    	g.drawImage(Loading[0], SW - Loading[0].getWidth()-10, SH - Loading[0].getHeight()-10, 0);
		g.setClip(SW - Loading[0].getWidth()-10, loadCount-=3, Loading[0].getWidth(), SH);
    	g.drawImage(Loading[6], SW - Loading[6].getWidth()-10, SH - Loading[6].getHeight()-10, 0);
    	g.setClip(0, 0, SW, SH);
    	for (int i=0;i<num[LCount].length;i++) {
			g.drawImage(Loading[num[LCount][i][0]], x+num[LCount][i][1], y+num[LCount][i][2],anchor);
		}
		LCount++;
		if (LCount>=num.length) {
			LCount=0;
		}
    }
    
	//画图界面
	protected void paint(Graphics g){
		// Drawing and state changes share this switch, so each transition happens on the frame
		// after the condition is first drawn.
		switch (GameState) {
		case GAME_TITLE:			
			// Paint returns false once the title animation has ended; the save is then read, or a
			// fresh record starting at level 1 is made.
			if(!Flogo.Paint(g)){
				if(!rms.isNull()){
					rmsRecord = rms.Load();
					mession = rmsRecord[0];
				}
				else{
					rmsRecord = new int[3];
					rmsRecord[0] = 1;
				}
				mession = rmsRecord[0];
				ReleaseImg("删除LOGO图片");
				GameState=GAME_MENU;
			}
			break;
		case GAME_MENU:
			g.setColor(0xffffff);
			g.fillRect(0, 0, SW, SH);
			menu.drawSelf(g);
			break;
		//加载内容
		case GAME_LOAD:
			g.setColor(RGB[6][0],RGB[6][1],RGB[6][2]);
			g.fillRect(0, 0, SW, SH);		
			drawLoading(g,load,40,70);//画进度条
			// Steps run in dependency order: rule and menu release, map, map data and images,
			// background, player (which needs the map), sound and player data, pause images, then
			// cartoon images and data (which need play.catoon).
			switch (record.Record_Timer(g,SW,SH,SW-20,4,SH-10,RGB,0)) {
			case 0:
				loadCount=SH;
				GameState=GAME_CATOON;
				break;
			case 5:	
				rule=new GameRule();
				if(menu!=null)
					ReleaseImg("删除MENU图片");
				break;
			case 10:
				if(map==null)
					map =new GameMap(this,SW,SH);
				break;
			case 20:
				map.InitData();
				break;
			case 30:
				map.InitImg();
				break;
			case 40:
				// If the image cannot be loaded, map.back keeps its previous value; the pass and
				// winner screens draw it.
				try {
					map.back=Image.createImage("/map/back.png");
				} catch (Exception e) {				
				}
				break;
			case 50:
				if(play==null)
					play =new GamePlayer(map);
				break;
			case 60:
				// Releases the previous level's music player before new sounds are set up.
				play.player =record.Record_ReleaseMusic(play.player);
				play.InitSound();
				play.InitData();
				break;
			case 70:
				play.InitImg();
				break;
			case 80:
				String[] a={"b1","m5","m1","m2","m6","x5","x1","x2","x6","y0","y1","y2","y3","y4"};
				pauseImg = record.Record_Init(a, "menu/");
				break;
			case 90:
				String[] s={"h0","h1","h2","h3","h4","h5"};
				play.catoon.huoImages=record.Record_Init(s,"catoon/");
				break;
			case 100:
				String[] j={"20","21","22","40","41","42",
						"60","61","62","80","81","82","h6",};
				play.catoon.catoonImages=record.Record_Init(j, "catoon/");
				break;
			case 110:
				play.catoon.InitData();
				break;
			}
			break;
		case GAME_RUN:
			// Reset here so that a status from an earlier frame never triggers the checks below
			// twice.
			OverNum=0;
			g.setColor(RGB[5][0],RGB[5][1],RGB[5][2]);
			g.fillRect(0, 0, SW, SH);//背景
	    	map.drawSelf(g);
	    	play.drawSelf(g);
	    	if(GAME_KEYBOOL){
	    		play.catoon.drawKeyCatoon(g);
	    	}
			// Resetting the cartoon counter makes the pass animation start from its first frame.
			if(OverNum==10||OverNum==20){
				play.catoon.Count=0;//显示动画帧数重设
				GameState=GAME_PASS;
			}
			else if(OverNum==0){}//获得关卡状态
			else if(OverNum==5){
				SplitPlay();
			}else if(OverNum==100){GameRule.RuleBool=true;}
			else{
			    if(GameRule.RuleBool){
			    	GameState=GAME_RULE;
			    	GameRule.RuleBool=false;
			    }
			}
			// In single mode the players are checked every frame to see whether they now stand in
			// a joining position.
			if(play.gameMode==play.PLAY_ONE){SetPlay();}
			play.drawNumber(g,mession);
			break;
		 case GAME_PASS:
			 	g.setColor(RGB[5][0],RGB[5][1],RGB[5][2]);
				g.fillRect(0, 0, SW, SH);
		    	g.drawImage(map.back,0,0,0);
		    	String s="";
		    	if(OverNum==20)
		    		s="胜利";
		    	else if(OverNum==10)
		    		s="失败";
		    	// DrawPass returns true when the pass animation is done, which starts a new load.
		    	if(play.catoon.DrawPass(g, OverNum, map.mapImg,s))
		    		GameState=GAME_LOAD;
		    	// After the last level the winner screen is shown and the level count restarts at
		    	// 1.
		    	if(mession>26){
		    		GameState=GAME_WINNER;
		    		mession=1;
		    	}
				break;
		 case GAME_PAUSE:
			 	//暂停画面		
			 	g.setColor(RGB[5][0],RGB[5][1],RGB[5][2]);
				g.fillRect(0, 0, SW, SH);
				if(menuBool){
					g.drawImage(pauseImg[0], SW/2-pauseImg[0].getWidth()/2, SH/2-pauseImg[0].getHeight()/2, 0);
					// Item i uses pauseImg[i+5] when selected and pauseImg[i+1] otherwise, drawn
					// 30 px apart from y 100.
					for (int i = 0; i < 4; i++) {
						if(pauseKey==i)
							g.drawImage(pauseImg[i+5], SW/2-pauseImg[i+5].getWidth()/2, 100+i*30, 0);
						else
							g.drawImage(pauseImg[i+1], SW/2-pauseImg[i+1].getWidth()/2, 100+i*30, 0);
					}
				}
				else{
					switch(pauseKey){
					case 1:
						record.drawMusic(g, SW, SH, pauseImg[0], pauseImg[13], pauseImg[9], pauseImg[10], pauseImg[11], pauseImg[12]);
						break;
					case 2:
						record.drawMenuString(g, GameMenu.HelpStr);
						g.setColor(0xffff00);
						g.drawString("游戏帮助", SW/2-g.getFont().stringWidth("游戏帮助")/2, 30, 0);
						break;
					}
				}
				break;
			case GAME_RULE:
				// Rewrites the map data for the current level and status, then returns to play on
				// the next frame.
				map.mapdata=rule.RuleMap(mession, map.mapdata, OverNum, play.playerWidths, play.playerHeights, play.mapState);
				GameState=GAME_RUN;
				break;
			case GAME_BACK:
				g.setColor(RGB[6][0],RGB[6][1],RGB[6][2]);
				g.fillRect(0, 0, SW, SH);
				drawLoading(g,load,40,70);//画进度条
				// Reverses a load: frees the game objects, rebuilds the menu and saves the larger
				// of the current and the stored level.
				switch (record.Record_Timer(g,SW,SH,SW-20,4,SH-10,RGB,0)) {
				case 0:
					loadCount=SH;
					GameState=GAME_MENU;
					break;
				case 5:	
					ReleaseImg("删除GAME图片");
					break;
				case 10:
					menu=new GameMenu(record);
					menu.InitData();
					break;
				case 20:
					menu.InitImg();
					menu.menuNum=1;
					break;
				case 30:
					rms.Save(Math.max(mession,rmsRecord[0]),1,1);
					break;
				}
				break;
			case GAME_WINNER:
				drawWinner(g);
				break;
			case GAME_LOGO:
				g.setColor(RGB[1][0],RGB[1][1],RGB[1][2]);
    			g.fillRect(0, 0, SW, SH);
				// Two phases of 11 frames each; phase 0 recreates Flogo so the title animation
				// starts from its beginning.
				if(LogoState==0){
	    			g.drawImage(Fire[0], SW/2-Fire[0].getWidth()/2,SH/2- Fire[0].getHeight()/2, 0);
					logoCount++;
					if(logoCount>10){
						Flogo=new FireAntLogo(SW,SH);
		    			Flogo.Init(zi,Fire[3]);
						logoCount=0;
						LogoState=1;
					}
				}
				else{
					g.drawImage(Fire[2], SW/2-Fire[2].getWidth()/2,SH/2- Fire[2].getHeight()/2, 0);
					g.drawImage(Fire[1], 10,10, 0);
					logoCount++;
					if(logoCount>10){
						logoCount=0;
						GameState=GAME_TITLE;
					}
				}				
				break;
            case GAME_CATOON:
            	g.setColor(RGB[5][0],RGB[5][1],RGB[5][2]);
				g.fillRect(0, 0, SW, SH);
            	// A return value of 2 means the intro has finished; play and music start together.
            	switch (play.catoon.drawSelf(g)) {
				case 2:
					GameState=GAME_RUN;	
					play.record.Record_StartMusic(play.player, playBool, 100);	
					break;
				}
            	break;
            case GAME_EXIT:
            	g.setColor(0x000000);
            	g.fillRect(0, 0, SW, SH);
            	g.setColor(0xffff00);
            	g.drawString(record.label, SW/2-g.getFont().stringWidth(record.label)/2, 100, 0);
            	exitCount++;
            	if(exitCount>=20){
            		exitCount=0;
            		midlet.exit();
            	}
            	break;
		}
	}
	
	public void run() {
		// Only GAME_RUN advances game logic here; every other state moves forward inside paint().
		while(gameLive){
			switch (GameState) {
			case GAME_RUN:
				play.Movemap();
				break;
			}
			repaint();
			totalmemory = (int)Runtime.getRuntime().totalMemory();
			freememory = (int)Runtime.getRuntime().freeMemory();
	        // Forces a collection when less than 20000 bytes are free.
	        if (Runtime.getRuntime().freeMemory()<20*1000) {
	        	System.gc();
			}
	        try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	protected void keyPressed(int key){
		switch (GameState) {
		//初始界面
		case GAME_TITLE:
			Flogo.count=119;                    //跳过LOGO动画：下一帧载入存档、释放LOGO后进入菜单
			break;
		//菜单界面
		case GAME_MENU:
			// MenuKeyP returns 10 to start loading a game and 100 to leave.
			int a=menu.MenuKeyP(key);
			if(a==10)
				GameState=GAME_LOAD;
			else if(a==100)
				GameState=GAME_EXIT;
			break;
		//游戏界面
		case GAME_RUN:
			play.PlayKeyP(key);
			// The player sees the key first, so a right soft press is passed to it before the
			// pause opens.
			if(key==GameRecord.RIGHT_SOFT_KEY){
				GameState=GAME_PAUSE;
			}
			break;
		//暂停界面
		case GAME_PAUSE:
			if(menuBool){
				switch (key) {
				case Canvas.KEY_NUM2:
				case GameRecord.UP_KEY:
					// Moving up from the first item wraps to item 3, and moving down from item 3
					// wraps to 0.
					if(pauseKey>0)
						pauseKey--;
					else
						pauseKey=3;
					break;
				case GameRecord.DOWN_KEY:
				case Canvas.KEY_NUM8:
					if(pauseKey<3)
						pauseKey++;
					else
						pauseKey=0;
					break;
				case GameRecord.LEFT_SOFT_KEY:
				case GameRecord.FIRE_KEY:
				case Canvas.KEY_NUM5:
					if(pauseKey==0){
						GameState=GAME_RUN;
					}
					else if(pauseKey==1||pauseKey==2)
						menuBool=false;
					else if(pauseKey==3)
						GameState=GAME_BACK;
					break;
				}
			}
			else{
				switch (pauseKey) {
				case 1:
					switch (key) {
		               case Canvas.KEY_NUM4:
					   case GameRecord.LEFT_KEY: GameRecord.musicNum=0;	break;
					   case Canvas.KEY_NUM6:
					   case GameRecord.RIGHT_KEY: GameRecord.musicNum=1; break;
					   case GameRecord.RIGHT_SOFT_KEY:menuBool=true; break;
			           default:
			        }
					break;
				case 2:
					switch (key) {
					case Canvas.KEY_NUM4:
					// Keeps the help page index within 0 to HelpStr.length-1; leaving the page
					// resets it to 0.
					case GameRecord.LEFT_KEY: if(record.StrKey>0)--record.StrKey; break;
					case Canvas.KEY_NUM6:
					case GameRecord.RIGHT_KEY:if(record.StrKey<GameMenu.HelpStr.length-1)++record.StrKey; break;
					case GameRecord.RIGHT_SOFT_KEY:menuBool=true;  record.StrKey=0;break;
					default:
					}
					break;
				}
			}
		break;
		case GAME_PASS:
			if(key==GameRecord.RIGHT_SOFT_KEY)
				GameState=GAME_LOAD;
			break;
		case GAME_WINNER:
			// Any key on the winner screen returns to the menu through the unloading screen.
			GameState=GAME_BACK;
		}
	}
	
	 protected void keyReleased(int key){
		switch (GameState){
		case GAME_RUN:
			play.KeyR(key);
			break;
		}
	}
	
	//游戏的胜利界面
	public void drawWinner(Graphics g){
		// Lines are centred horizontally, starting at y 50 and spaced 30 px apart.
		int startY=50;
        int space=30;
		g.drawImage(map.back,SW/2-map.back.getWidth()/2,SH/2-map.back.getHeight()/2,0);
        g.setColor(0xffff00);
		for(int i=0;i<win.length;i++){
			g.drawString(win[i], SW/2-g.getFont().stringWidth(win[i])/2, startY+i*space, 0);
		}
	}
	
	public void SetPlay(){
		int SetPlayB=0;                        //是否开始合体
		int one=0;                             //上面的人角
		int []  px=new int[2];
		int []  py=new int[2];
	    if(play.playerHeights[0]>play.playerHeights[1]){     //找到最上面的人脚
			px[0]=play.playerWidths[0]; py[0]=play.playerHeights[0];
			px[1]=play.playerWidths[1]; py[1]=play.playerHeights[1];
		}
		else if(play.playerHeights[0]<play.playerHeights[1]){
			px[0]=play.playerWidths[1]; py[0]=play.playerHeights[1];
			px[1]=play.playerWidths[0]; py[1]=play.playerHeights[0];
		}	
		// Rows are offset by parity, so the column that counts as directly below depends on
		// whether the upper row is even or odd; with equal heights px and py stay zero, the row
		// test fails and nothing joins.
		if (py[0]%2==0) {     
			if(px[0]==px[1]&&py[0]==py[1]+1){
				SetPlayB=1;
				one=1;
			}
			else if(px[0]==px[1]+1&&py[0]==py[1]+1){
				SetPlayB=1;
				one=0;			
			}
		}
		else if (py[0]%2==1) {         
			if(px[0]==px[1]-1&&py[0]==py[1]+1){
				SetPlayB=1;
				one=1;
			}
			else if(px[0]==px[1]&&py[0]==py[1]+1){
				SetPlayB=1;
				one=0;			
			}
		}
		// For example, an upper player at row 4, column 3 and a lower one at row 3, column 3 give
		// SetPlayB 1 and one 1, so mapState becomes 1.
		if(SetPlayB!=0){
			play.gameMode=play.PLAY_TWO;
			if(one==0)
				play.mapState=2;                                 //两个人脒态
			else
				play.mapState=1;
			play.playerWidths[0]=px[0];
			play.playerWidths[1]=px[1];
			play.playerHeights[0]=py[0];
			play.playerHeights[1]=py[1];
			if(play.playerHeights[0]%2==0)                           //判断上面的角色的Y轴坐标
				MapX=(map.SW/2-play.playerWidths[0]*map.tw)-map.tw/2;
			if(play.playerHeights[0]%2==1)                           //判断上面的角色的Y轴坐标
				MapX=(map.SW/2-play.playerWidths[0]*map.tw)-map.tw;
			// Even rows shift the view by half a tile and odd rows by a whole tile; rows advance
			// in half-tile steps vertically.
			MapY=(map.SH/2-play.playerHeights[0]*(map.th/2))+(map.th/2)+1;
		}
	}
	
	
	public void SplitPlay(){
		if(rule.HasSplit(mession)){                      //关卡状态为5时重设角色位置
			play.gameMode=play.PLAY_ONE;
			play.activePlayer=0;
			// The returned array is read as {x0, y0, x1, y1} for players 0 and 1.
			int [] a=rule.GetSplit(rule.PlayData, mession);
			play.playerWidths[0]=a[0];
	        play.playerHeights[0]=a[1];
	        play.playerWidths[1]=a[2];
	        play.playerHeights[1]=a[3];   
			if(play.playerHeights[0]%2==0)
				MapX=(map.SW/2-play.playerWidths[play.activePlayer]*map.tw)-map.tw/2;
			if(play.playerHeights[0]%2==1)
				MapX=(map.SW/2-play.playerWidths[play.activePlayer]*map.tw)-map.tw;   
			// The vertical offset subtracts a whole tile here, where SetPlay adds half a tile.
			MapY=map.SH/2-play.playerHeights[play.activePlayer]*(map.th/2)-map.th+1;
		}
	}
}
