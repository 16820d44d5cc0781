/*
 * Holds the tile layout for the current mission and draws it as a staggered grid over a centred
 * background. InitData picks the layout from Role_Canvas.mession and resets the scroll offsets,
 * and InitImg loads the tile images once. drawSelf needs both, and back must be set, before it
 * draws.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameMap {
	Role_Canvas canvas;
	int SW, SH;

	MapDataOne one = null;
	MapDataTwo two = null;
	int[][] mapdata;
	int tw, th;
	int MapW, MapH;
	String[] MStr = { "m0", "m1", "m2", "m3", "m4", "m5", "m6" };
	Image mapImg[];

	Image back;

	public GameMap(Role_Canvas canvas, int SW, int SH) {
		this.canvas = canvas;
		this.SW = SW;
		this.SH = SH;

	}

	public void InitData() {
		// Missions up to 15 read layouts from MapDataOne; later missions drop it and use
		// MapDataTwo.
		if (Role_Canvas.mession <= 15) {
			if (one == null) {
				one = new MapDataOne();
			}
			mapdata = one.GetData(Role_Canvas.mession);
		} else {
			if (one != null) {
				one = null;
			}
			if (two == null) {
				two = new MapDataTwo();
			}
			mapdata = two.GetData(Role_Canvas.mession);
		}
		Role_Canvas.MapX = 0;
		Role_Canvas.MapY = 0;
		tw = 32;
		th = 16;
	}

	boolean MapBool = true;

	public void InitImg() {
		if (MapBool) {
			mapImg = canvas.record.Record_Init(MStr, "map/");
			MapBool = false;
		}
		MapW = mapImg[0].getWidth();
		MapH = mapImg[0].getHeight();
	}

	public void drawSelf(Graphics g) {
		int wtype = Graphics.BOTTOM | Graphics.HCENTER;
		g.drawImage(back, SW / 2 - back.getWidth() / 2,
				SH / 2 - back.getHeight() / 2, Graphics.TOP | Graphics.LEFT);

		for (int i = 0; i < mapdata.length; i++) {
			// Odd rows shift right by half a tile, and rows step down by th/2, so with MapX 0 row
			// 3, column 2 gets a box at x 80, y MapY+24. Cell value v draws mapImg[v-1], and
			// values of 0 or below stay empty.
			int x = (Role_Canvas.MapX + (i % 2) * (tw / 2));
			for (int j = 0; j < mapdata[i].length; j++) {
				if (mapdata[i][j] > 0) {
					g.setClip(x + tw * j, Role_Canvas.MapY + th / 2 * i, MapW,
							MapH);
					g.drawImage(mapImg[mapdata[i][j] - 1], (x + tw * j)
							+ (tw / 2), Role_Canvas.MapY + (th / 2 * i) + MapH,
							wtype);
				}
			}
		}
		g.setClip(0, 0, SW, SH);
	}
}
