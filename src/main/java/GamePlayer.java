/*
 * Runs the player pieces of a game on a staggered tile grid. It loads sprites and sounds, turns
 * key presses into moves and animates each move one frame per draw call. While a move runs it
 * scrolls the shared map origin Role_Canvas.MapX/MapY, and when the move ends it checks the
 * landing cells in map.mapdata. Key handlers only set playState, moveState and a table index;
 * drawSelf then advances moveStep, updates playerWidths/playerHeights on the last frame and calls
 * gameOver. In two-piece mode mapState picks both the sprite layout and the grid update, while in
 * one-piece mode oneMoveIndex and activePlayer do. InitImg and InitData must both run before the
 * first draw.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

/**
 * All move state lives in instance fields, but the map origin, mission number, move counter and
 * result code are static fields of Role_Canvas, which this class reads and writes directly.
 */
public class GamePlayer
{
    /**
     * Source of the screen size (SW, SH), the tile size (tw, th) and the cell grid mapdata that
     * every position calculation and gameOver rely on.
     */
    GameMap map;
    /**
     * Receives the direction index (number) and the start flag (CatoonBool) each time a move key
     * is accepted; it is built with a reference back to this object.
     */
    GameCatoon catoon;
    /**
     * Current sound clip. gameOver releases it and loads another, and each record call returns the
     * Player to keep, so code must always go through this field rather than hold its own copy.
     */
    Player player;
    /**
     * InitSound loads entry 0 from the sound folder.
     */
    String soundNames[] = {
            "p0", "p1", "p2", "p3", "p4"
    };
    /**
     * Loads the number images and drives every sound call here; the player sprites are loaded
     * through map.canvas.record instead.
     */
    GameRecord record;
    /**
     * Loaded in order into playerImages, so image index i in the wait and move tables below refers
     * to name i; those tables use indices 0 to 8, matching the nine names.
     */
    String playerImageNames[] = {
            "p0", "p1", "p2", "p3", "p4", "p5", "p6", "p7", "p8"
    };
    /**
     * Column of each of the two tracked cells, used as the second index into map.mapdata; it holds
     * a position, not a size.
     */
    int playerWidths[] = {
            0, 0
    };
    /**
     * Row of each tracked cell, used as the first index into map.mapdata. Odd rows sit half a tile
     * further right, so a one-row step changes the column only from one parity: an up move from
     * even row 10 keeps the column, while from odd row 9 it adds one.
     */
    int playerHeights[] = {
            0, 0
    };
    /**
     * Starting [column, row] for each mission, read at Role_Canvas.mession - 1, so mession must be
     * 1 to 30 for these 30 rows; both cells start on the same entry.
     */
    int mapInitData[][] = {
            {
                    2, 10
            }, {
            3, 21
    }, {
            3, 18
    }, {
            3, 16
    }, {
            7, 5
    }, {
            1, 18
    }, {
            2, 17
    }, {
            2, 16
    }, {
            2, 16
    }, {
            6, 8
    }, {
            3, 16
    }, {
            2, 18
    }, {
            8, 5
    }, {
            3, 12
    }, {
            5, 24
    }, {
            4, 18
    }, {
            2, 14
    }, {
            3, 14
    }, {
            1, 16
    }, {
            5, 10
    }, {
            2, 16
    }, {
            2, 18
    }, {
            6, 20
    }, {
            1, 18
    }, {
            4, 20
    }, {
            7, 11
    }, {
            2, 16
    }, {
            2, 9
    }, {
            5, 10
    }, {
            2, 17
    }
    };
    /**
     * Null until InitImg runs; every draw method indexes it, so InitImg must come first.
     */
    Image playerImages[] = null;
    /**
     * Stays null if the resource fails to load, because InitImg swallows the exception.
     */
    Image menuImage;
    /**
     * Guards InitImg so the images are read once; it is cleared after the first attempt even if
     * the menu image failed.
     */
    boolean imagesToLoad = true;
    /**
     * Indices 0 to 9 are the digit glyphs that drawNumber picks by digit value, and index 10 is
     * the backdrop behind them.
     */
    Image numberImages[];
    /**
     * PLAY_WAIT accepts direction keys. PLAY_MOVE means an animation is running; direction keys
     * are ignored until a draw call sets PLAY_WAIT again.
     */
    int playState = 0;
    /**
     * Starts as PLAY_TWO, and InitData sets PLAY_TWO again for each mission; PLAY_ONE switches
     * drawing and keys to two separately controlled pieces.
     */
    int gameMode = 1;
    /**
     * Row of oneMoveData (and first index of oneWaitData) in one-piece mode; OneKey sets 0 for
     * left, 1 for right, 2 for up and 3 for down.
     */
    int oneMoveIndex = 0;
    /**
     * Which cell moves in one-piece mode; only 0 and 1 are ever assigned, and the other cell is
     * drawn at its map position.
     */
    int activePlayer = 0;
    /**
     * Values of gameMode. PLAY_WAIT and PLAY_MOVE reuse 0 and 1 for playState, so the two sets are
     * separate flags that happen to share numbers.
     */
    final int PLAY_ONE = 0;
    final int PLAY_TWO = 1;
    final int PLAY_WAIT = 0;
    final int PLAY_MOVE = 1;
    /**
     * Direction of the running move, one of PLAY_UP to PLAY_RIGHT; it is read only while playState
     * is PLAY_MOVE.
     */
    int moveState = 1;
    final int PLAY_UP = 1;
    final int PLAY_DOWN = 2;
    final int PLAY_LEFT = 3;
    final int PLAY_RIGHT = 4;
    /**
     * Frame counter of the running move, advanced once per draw call. It is 0 at rest, and
     * PLAY_WAIT together with 0 right after the move switch marks the call on which a move
     * finished.
     */
    int moveStep = 0;
    /**
     * Idle image for one-piece mode, read as oneWaitData[oneMoveIndex][activePlayer][0]; every
     * entry is 0, so the idle pose shows playerImages[0].
     */
    int oneWaitData[][][] = {
            {
                    {
                            0
                    },
                    {
                            0
                    }
            },
            {
                    {
                            0
                    },
                    {
                            0
                    }
            },
            {
                    {
                            0
                    },
                    {
                            0
                    }
            },
            {
                    {
                            0
                    },
                    {
                            0
                    }
            },
            {
                    {
                            0, 0, 0, 0, 0
                    }
            }
    };
    /**
     * Five-frame image sequence for one move in one-piece mode, one row per direction, each ending
     * in image 0. The row length also sets the scroll rate in both modes: length - 1 = 4 steps, so
     * with th = 16 each step moves MapY by (16/2)/4 = 2, or 8 pixels (half a tile) over the move.
     */
    int oneMoveData[][] = {
            {
                    4, 3, 2, 1, 0
            }, {
            1, 2, 3, 4, 0
    }, {
            5, 6, 7, 8, 0
    }, {
            8, 7, 6, 5, 0
    }
    };
    /**
     * Horizontal shift added to every centred sprite while the view is panned with * or #, so the
     * pieces move with the map; KeyR sets it back to 0.
     */
    int playOffsetX = 0;
    /**
     * Index of the piece not under control, recomputed at the start of each drawPlayOne call.
     */
    int otherPlayer = 0;
    /**
     * Idle layout in two-piece mode with one entry per mapState (12 entries). Each sprite is
     * [image, dx, dy], drawn with the bottom-centre anchor at screen centre plus (dx, dy). States
     * 0, 3, 5 and 7, for example, all draw image 0 at dy 24 and dy 7.
     */
    int twoWaitData[][][] = {
            {
                    {
                            0, 0, 24
                    },
                    {
                            0, 0, 7
                    }
            },
            {
                    {
                            0, 16, 16
                    },
                    {
                            0, 0, 24
                    }
            },
            {
                    {
                            0, -16, 16
                    },
                    {
                            0, 0, 24
                    }
            },
            {
                    {
                            0, 0, 24
                    },
                    {
                            0, 0, 7
                    }
            },
            {
                    {
                            0, -16, 16
                    },
                    {
                            0, 0, 24
                    }
            },
            {
                    {
                            0, 0, 24
                    },
                    {
                            0, 0, 7
                    }
            },
            {
                    {
                            0, 16, 16
                    },
                    {
                            0, 0, 24
                    }
            },
            {
                    {
                            0, 0, 24
                    },
                    {
                            0, 0, 7
                    }
            },
            {
                    {
                            0, -16, 16
                    },
                    {
                            0, 0, 24
                    }
            },
            {
                    {
                            0, -16, 16
                    },
                    {
                            0, 0, 24
                    }
            },
            {
                    {
                            0, 16, 16
                    },
                    {
                            0, 0, 24
                    }
            },
            {
                    {
                            0, 16, 16
                    },
                    {
                            0, 0, 24
                    }
            }
    };
    /**
     * Move animation in two-piece mode, indexed [mapState][frame][sprite] with [image, dx, dy] at
     * the end: 12 states, 5 frames, 2 sprites each. The state is the one the key has just entered.
     * Frame 4 of each state equals that state's twoWaitData entry, so the idle pose follows the
     * last frame without a jump.
     */
    int twoMoveData[][][][] = {
            {
                    {
                            {
                                    5, 18, 11
                            },
                            {
                                    5, 1, 12
                            }
                    },
                    {
                            {
                                    6, 14, 15
                            },
                            {
                                    6, 0, 8
                            }
                    },
                    {
                            {
                                    7, 12, 17
                            },
                            {
                                    7, 2, 5
                            }
                    },
                    {
                            {
                                    8, 6, 22
                            },
                            {
                                    8, 2, 6
                            }
                    },
                    {
                            {
                                    0, 0, 24
                            },
                            {
                                    0, 0, 7
                            }
                    }
            },
            {
                    {
                            {
                                    5, 1, 19
                            },
                            {
                                    5, 6, -1
                            }
                    },
                    {
                            {
                                    6, 2, 20
                            },
                            {
                                    6, 11, 0
                            }
                    },
                    {
                            {
                                    7, 15, 7
                            },
                            {
                                    7, 3, 22
                            }
                    },
                    {
                            {
                                    8, 16, 13
                            },
                            {
                                    8, 1, 23
                            }
                    },
                    {
                            {
                                    0, 16, 16
                            },
                            {
                                    0, 0, 24
                            }
                    }
            },
            {
                    {
                            {
                                    4, -3, 19
                            },
                            {
                                    4, -7, 0
                            }
                    },
                    {
                            {
                                    3, -4, 19
                            },
                            {
                                    3, -12, 0
                            }
                    },
                    {
                            {
                                    2, -18, 6
                            },
                            {
                                    2, -4, 21
                            }
                    },
                    {
                            {
                                    1, -18, 13
                            },
                            {
                                    1, -3, 24
                            }
                    },
                    {
                            {
                                    0, -16, 16
                            },
                            {
                                    0, 0, 24
                            }
                    }
            },
            {
                    {
                            {
                                    4, -18, 11
                            },
                            {
                                    4, -4, 12
                            }
                    },
                    {
                            {
                                    3, -14, 15
                            },
                            {
                                    3, -7, 8
                            }
                    },
                    {
                            {
                                    2, -10, 18
                            },
                            {
                                    2, -1, 5
                            }
                    },
                    {
                            {
                                    1, -5, 23
                            },
                            {
                                    1, -4, 7
                            }
                    },
                    {
                            {
                                    0, 0, 24
                            },
                            {
                                    0, 0, 7
                            }
                    }
            },
            {
                    {
                            {
                                    1, 0, 25
                            },
                            {
                                    1, 1, 9
                            }
                    },
                    {
                            {
                                    2, -5, 21
                            },
                            {
                                    2, 4, 8
                            }
                    },
                    {
                            {
                                    3, -7, 17
                            },
                            {
                                    3, 7, 10
                            }
                    },
                    {
                            {
                                    4, -10, 15
                            },
                            {
                                    4, 4, 16
                            }
                    },
                    {
                            {
                                    0, -16, 16
                            },
                            {
                                    0, 0, 24
                            }
                    }
            },
            {
                    {
                            {
                                    1, -13, 15
                            },
                            {
                                    1, 2, 26
                            }
                    },
                    {
                            {
                                    2, -13, 10
                            },
                            {
                                    2, -1, 23
                            }
                    },
                    {
                            {
                                    3, 1, 22
                            },
                            {
                                    3, -9, 3
                            }
                    },
                    {
                            {
                                    4, 1, 21
                            },
                            {
                                    4, -3, 2
                            }
                    },
                    {
                            {
                                    0, 0, 24
                            },
                            {
                                    0, 0, 7
                            }
                    }
            },
            {
                    {
                            {
                                    8, 0, 25
                            },
                            {
                                    8, -4, 9
                            }
                    },
                    {
                            {
                                    7, 5, 21
                            },
                            {
                                    7, -5, 9
                            }
                    },
                    {
                            {
                                    6, 7, 17
                            },
                            {
                                    6, -7, 10
                            }
                    },
                    {
                            {
                                    5, 11, 13
                            },
                            {
                                    5, -6, 14
                            }
                    },
                    {
                            {
                                    0, 16, 16
                            },
                            {
                                    0, 0, 24
                            }
                    }
            },
            {
                    {
                            {
                                    8, 13, 15
                            },
                            {
                                    8, -2, 25
                            }
                    },
                    {
                            {
                                    7, 12, 9
                            },
                            {
                                    7, -2, 24
                            }
                    },
                    {
                            {
                                    6, -2, 23
                            },
                            {
                                    6, 7, 3
                            }
                    },
                    {
                            {
                                    5, -1, 21
                            },
                            {
                                    5, 3, 1
                            }
                    },
                    {
                            {
                                    0, 0, 24
                            },
                            {
                                    0, 0, 7
                            }
                    }
            },
            {
                    {
                            {
                                    5, -12, 10
                            },
                            {
                                    5, 4, 18
                            }
                    },
                    {
                            {
                                    6, -14, 16
                            },
                            {
                                    6, 0, 23
                            }
                    },
                    {
                            {
                                    7, -16, 17
                            },
                            {
                                    7, 0, 25
                            }
                    },
                    {
                            {
                                    8, -16, 17
                            },
                            {
                                    8, 0, 24
                            }
                    },
                    {
                            {
                                    0, -16, 16
                            },
                            {
                                    0, 0, 24
                            }
                    }
            },
            {
                    {
                            {
                                    8, -16, 18
                            },
                            {
                                    8, 0, 24
                            }
                    },
                    {
                            {
                                    7, -16, 17
                            },
                            {
                                    7, 0, 25
                            }
                    },
                    {
                            { 6, -14, 16
                            },
                            {
                                    6, 0, 23
                            }
                    },
                    {
                            {
                                    5, -16, 10
                            },
                            {
                                    5, 0, 18
                            }
                    },
                    {
                            {
                                    0, -16, 16
                            },
                            {
                                    0, 0, 24
                            }
                    }
            },
            {
                    {
                            {
                                    4, 15, 11
                            },
                            {
                                    4, -1, 18
                            }
                    },
                    {
                            {
                                    3, 16, 12
                            },
                            {
                                    3, -1, 20
                            }
                    },
                    {
                            {
                                    2, 15, 13
                            },
                            {
                                    2, -1, 21
                            }
                    },
                    {
                            {
                                    1, 15, 17
                            },
                            {
                                    1, -1, 25
                            }
                    },
                    {
                            {
                                    0, 16, 16
                            },
                            {
                                    0, 0, 24
                            }
                    }
            },
            {
                    {
                            {
                                    1, 16, 17
                            },
                            {
                                    1, 0, 25
                            }
                    },
                    {
                            {
                                    2, 16, 14
                            },
                            {
                                    2, 0, 22
                            }
                    },
                    {
                            {
                                    3, 17, 13
                            },
                            {
                                    3, 0, 21
                            }
                    },
                    {
                            {
                                    4, 16, 12
                            },
                            {
                                    4, 0, 19
                            }
                    },
                    {
                            {
                                    0, 16, 16
                            },
                            {
                                    0, 0, 24
                            }
                    }
            }
    };
    /**
     * Pose of the two-piece group, 0 to 11. The poses 0, 3, 5 and 7 end with both cells equal,
     * while 1, 6, 10 and 11 form one split group and 2, 4, 8 and 9 another. TwoKey picks the next
     * pose from the group the current one belongs to.
     */
    int mapState = 0;
    int direction = 0;
    /**
     * Pan direction applied by Movemap: 0 for none, 1 to add 5 to MapX, 2 to subtract 5.
     */
    int mapMoveDir = 0;
    /**
     * MapX before the current pan, restored by KeyR. It is taken only on the first * or # press
     * while mapCanSave is true, so repeated presses keep the original value.
     */
    int savedMapX;
    int savedMapY;
    /**
     * True when no pan is in progress; set false once savedMapX is stored and true again by KeyR.
     */
    boolean mapCanSave = true;
    /**
     * Set by TwoKey when a right or left key moves from pose 2, 4, 8 or 9 into 5 or 3, recording
     * the source pose. drawPlayTwo reads it at the end of that move to choose cell 0's step; it is
     * never reset, so it is meaningful only in poses 3 and 5.
     */
    int moveNum = 0;

    /**
     * Loads clip soundNames[0] from the sound folder through record and keeps the returned Player;
     * record is created in the constructor, so this can run any time after construction.
     */
    public void InitSound()
    {
        player = record.Record_InitMusic(player, "sound/", soundNames[0], 1);
    }

    /**
     * Keeps the map for geometry, creates the cartoon helper with a back reference and a
     * GameRecord for images and sound; positions and images still need InitData and InitImg.
     */
    public GamePlayer(GameMap gamemap)
    {
        map = gamemap;
        catoon = new GameCatoon(this);
        record = new GameRecord();
    }

    /**
     * Puts both cells on the mission's start entry and sets the map origin so that the cell's tile
     * centre lands at screen centre, then resets the pose, the cartoon state and the mode.
     */
    public void InitData()
    {
    	playerWidths[0] = mapInitData[Role_Canvas.mession - 1][0];
        playerHeights[0] = mapInitData[Role_Canvas.mession - 1][1];
        playerWidths[1] = mapInitData[Role_Canvas.mession - 1][0];
        playerHeights[1] = mapInitData[Role_Canvas.mession - 1][1];
        // Row parity decides the half-tile shift: an even row's tile centre is MapX + col*tw +
        // tw/2 and an odd row's is MapX + col*tw + tw, so setting either equal to SW/2 gives these
        // forms. Mission 1 is column 2, row 10 (even); with SW = 240 and tw = 32, MapX = 120 - 64
        // - 16 = 40.
        if(playerHeights[0] % 2 == 0)
            Role_Canvas.MapX = map.SW / 2 - playerWidths[0] * map.tw - map.tw / 2;
        if(playerHeights[0] % 2 == 1)
            Role_Canvas.MapX = map.SW / 2 - playerWidths[0] * map.tw - map.tw;
        // Rows are th/2 apart on screen. For row 10 with SH = 320 and th = 16: 160 - 80 + 8 + 1 =
        // 89.
        Role_Canvas.MapY = map.SH / 2 - playerHeights[0] * (map.th / 2) + map.th / 2 + 1;
        // Pose 0 has both cells equal, which matches the two identical start coordinates above.
        catoon.CatoonState = 0;
        mapState = 0;
        gameMode = PLAY_TWO;//1双人
    }

    /**
     * Draws a two-digit number at the bottom-right corner over numberImages[10]. The tens glyph
     * ends at the backdrop's horizontal centre and the ones glyph starts there, both centred
     * vertically. Only 0 to 99 map onto the digit images 0 to 9; for example, 37 gives tens 3 and
     * ones 7.
     */
    public void drawNumber(Graphics g, int number)
    {
        int ones = number % 10;
        int tens = number / 10;
        // Anchor 0 means top-left, so subtracting the image size aligns the backdrop with the
        // screen's bottom-right corner.
        g.drawImage(numberImages[10], map.SW - numberImages[10].getWidth(), map.SH - numberImages[10].getHeight(), 0);
        g.drawImage(numberImages[tens], (map.SW - numberImages[10].getWidth()) + numberImages[10].getWidth() / 2 - numberImages[tens].getWidth(), (map.SH - numberImages[10].getHeight()) + numberImages[10].getHeight() / 2 - numberImages[tens].getHeight() / 2, 0);
        g.drawImage(numberImages[ones], (map.SW - numberImages[10].getWidth()) + numberImages[10].getWidth() / 2, (map.SH - numberImages[10].getHeight()) + numberImages[10].getHeight() / 2 - numberImages[ones].getHeight() / 2, 0);
    }

    /**
     * Loads the number glyphs, the nine player sprites and the menu image on the first call; later
     * calls do nothing.
     */
    public void InitImg()
    {
        if(imagesToLoad)
        {
            String numberNames[] = {
                    "0", "100", "101", "102", "103", "104", "105", "106", "107", "108", "gb" 
            };
            numberImages = record.Record_Init(numberNames, "number/" );
            // The sprites are loaded through the canvas's GameRecord rather than this class's
            // record.
            playerImages = map.canvas.record.Record_Init(playerImageNames, "player/");
            try
            {
                menuImage = Image.createImage("/menu/s0.png");
            }
            catch(Exception e) { }
            // Cleared even when the menu image failed, so that image is not tried again.
            imagesToLoad = false;
        }
    }

    /**
     * Per-frame entry point. Both paths draw with a bottom-centre anchor and also advance any
     * running move, so calling this once per frame is what drives the animation.
     */
    public void drawSelf(Graphics g)
    {
        int anchor = Graphics.HCENTER | Graphics.BOTTOM;
        switch(gameMode)//1双人
        {
            case PLAY_TWO:
                drawPlayTwo(g, anchor);
                break;
            case PLAY_ONE:
            	drawPlayOne(g, anchor);
                break;
        }
    }

    /**
     * Draws the idle piece at its map position, then the controlled piece at screen centre. While
     * a move runs it draws one frame per call and scrolls the map so the controlled piece stays
     * centred. On the final frame it updates that piece's cell and evaluates gameOver.
     */
    public void drawPlayOne(Graphics g, int anchor) 
    {
        if(activePlayer == 0)
            otherPlayer = 1;
        else if(activePlayer == 1)
            otherPlayer = 0;
        int x = 0;
        // Same parity rule as InitData: odd rows add a full tw past the column start and even rows
        // add tw/2, giving the tile centre. y is the bottom of that row's tile, e.g. row 10 with
        // th = 16 gives MapY + 80 + 16.
        if(playerHeights[otherPlayer] % 2 == 1)
            x = (Role_Canvas.MapX + playerWidths[otherPlayer] * map.tw + map.tw / 2) + map.tw / 2;
        if(playerHeights[otherPlayer] % 2 == 0)
            x = Role_Canvas.MapX + playerWidths[otherPlayer] * map.tw + map.tw / 2;
        int y = Role_Canvas.MapY + playerHeights[otherPlayer] * (map.th / 2) + map.th;
        // The idle piece always uses image 0.
        g.drawImage(playerImages[0], x, y, anchor);
        switch(playState)
        {
            case PLAY_WAIT:
                // Idle: the controlled piece is drawn at screen centre, shifted by any pan offset.
                g.drawImage(playerImages[oneWaitData[oneMoveIndex][activePlayer][0]], playOffsetX + map.SW / 2, map.SH / 2, anchor);
                break;
            case PLAY_MOVE:
            	switch(moveState)
                {
                    case PLAY_UP:
                        // moveStep is advanced after drawing, so frames 0 to 4 show on five
                        // consecutive calls.
                        g.drawImage(playerImages[oneMoveData[oneMoveIndex][moveStep]], playOffsetX + map.SW / 2, map.SH / 2, anchor);
                        moveStep++;
                        // After the fifth frame the move ends. Up goes one row higher, and the
                        // column grows only when leaving an odd row, following the half-tile
                        // stagger.
                        if(moveStep >= oneMoveData[oneMoveIndex].length)
                        {
                            playState = PLAY_WAIT;
                            if(playerHeights[activePlayer] % 2 == 0)
                            {
                            	playerHeights[activePlayer]--;
                            } else
                            {
                            	playerWidths[activePlayer]++;
                                playerHeights[activePlayer]--;
                            }
                            moveStep = 0;
                        } else
                        {
                            // On the four calls before the end, the map shifts down and left by
                            // (th/2)/4 and (tw/2)/4, so the piece appears to go up-right. The
                            // total is 4 * ((th/2)/4), which equals th/2 only when th/2 divides by
                            // 4.
                            Role_Canvas.MapY += (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX -= (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        }
                        break;
                    case PLAY_DOWN:
                        g.drawImage(playerImages[oneMoveData[oneMoveIndex][moveStep]], playOffsetX + map.SW / 2, map.SH / 2, anchor);
                        moveStep++;
                        // Down is the reverse of up: one row lower, and the column drops only when
                        // leaving an even row.
                        if(moveStep >= oneMoveData[oneMoveIndex].length)
                        {
                        	playState = PLAY_WAIT;
                            if(playerHeights[activePlayer] % 2 != 0)
                            {
                            	playerHeights[activePlayer]++;
                            } else
                            {
                            	playerWidths[activePlayer]--;
                            	playerHeights[activePlayer]++;
                            }
                            moveStep = 0;
                        } else
                        {
                            // Map shifts up and right, mirroring the up scroll.
                            Role_Canvas.MapY -= (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX += (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        }
                        break;
                    case PLAY_LEFT:
                        g.drawImage(playerImages[oneMoveData[oneMoveIndex][moveStep]], playOffsetX + map.SW / 2, map.SH / 2, anchor);
                        moveStep++;
                        // Left also goes one row up, but the column drops when leaving an even
                        // row, so the piece ends up-left on screen.
                        if(moveStep >= oneMoveData[oneMoveIndex].length)
                        {
                            if(playerHeights[activePlayer] % 2 != 0)
                            {
                            	playerHeights[activePlayer]--;
                            } else
                            {
                            	playerWidths[activePlayer]--;
                            	playerHeights[activePlayer]--;
                            }
                            playState = PLAY_WAIT;
                            moveStep = 0;
                        } else
                        {
                            // Map shifts down and right by the same per-frame amounts.
                            Role_Canvas.MapY += (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX += (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        }
                        break;
                    case PLAY_RIGHT:
                        g.drawImage(playerImages[oneMoveData[oneMoveIndex][moveStep]], playOffsetX + map.SW / 2, map.SH / 2, anchor);
                        moveStep++;
                        // Right goes one row down, and the column grows only when leaving an odd
                        // row.
                        if(moveStep >= oneMoveData[oneMoveIndex].length)
                        {
                        	playState = PLAY_WAIT;
                            if(playerHeights[activePlayer] % 2 == 0)
                            {
                            	playerHeights[activePlayer]++;
                            } else
                            {
                            	playerWidths[activePlayer]++;
                            	playerHeights[activePlayer]++;
                            }
                            moveStep = 0;
                        } else
                        {
                            // Map shifts up and left.
                            Role_Canvas.MapY -= (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX -= (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        }
                        break;
                    case 0:
                	default:
                }
                // True only on the call where a move has just finished, so the landing cells are
                // checked once per move. The result goes to Role_Canvas.OverNum, then record is
                // asked to start whatever Player gameOver left in the field.
                if(playState == PLAY_WAIT && moveStep == 0)
                {
                    Role_Canvas.OverNum = gameOver();
                    record.Record_StartMusic(player, Role_Canvas.playBool, 100);
                }
                break;
            default:
            	break;
        }
    }

    /**
     * Returns a code from the map.mapdata values under both cells, checked in order. 10 if either
     * is 0; 10 if both are 3 in poses 0, 3, 5 or 7; 20 if both are 7; 10 if one is 7 in one-piece
     * mode; 100 if both are 1. Otherwise cell 0's value if it is 4, 5 or 6, else cell 1's value if
     * it is 4, 5 or 6, else 0. For example, cells 5 and 6 give 5, and cells 2 and 6 give 6.
     */
    public int gameOver()
    {
        int overNum = 0;
        // Earlier rules win, so cells 0 and 1 give 10, not 100.
        if(map.mapdata[playerHeights[0]][playerWidths[0]] == 0 || map.mapdata[playerHeights[1]][playerWidths[1]] == 0)
            overNum = 10;
        else
         if(map.mapdata[playerHeights[0]][playerWidths[0]] == 3 && map.mapdata[playerHeights[1]][playerWidths[1]] == 3)
        {
            // These are the poses in which both cells are the same; in any other pose two 3s leave
            // the result at 0.
            if(mapState == 0 || mapState == 3 || mapState == 5 || mapState == 7)
                overNum = 10;
        }
        else if(map.mapdata[playerHeights[0]][playerWidths[0]] == 7 && map.mapdata[playerHeights[1]][playerWidths[1]] == 7)
            overNum = 20;
        else if(map.mapdata[playerHeights[0]][playerWidths[0]] == 7 || map.mapdata[playerHeights[1]][playerWidths[1]] == 7)
        {
            // In two-piece mode a single 7 yields 0.
            if(gameMode == PLAY_ONE)
                overNum = 10;
        }
        else if(map.mapdata[playerHeights[0]][playerWidths[0]] == 1 && map.mapdata[playerHeights[1]][playerWidths[1]] == 1)
            overNum = 100;
        else
        if((map.mapdata[playerHeights[0]][playerWidths[0]] == 4 || map.mapdata[playerHeights[1]][playerWidths[1]] == 4 || map.mapdata[playerHeights[0]][playerWidths[0]] == 5 || map.mapdata[playerHeights[1]][playerWidths[1]] == 5 || map.mapdata[playerHeights[0]][playerWidths[0]] == 6 || map.mapdata[playerHeights[1]][playerWidths[1]] == 6) && (map.mapdata[playerHeights[0]][playerWidths[0]] == 4 || map.mapdata[playerHeights[0]][playerWidths[0]] == 5 || map.mapdata[playerHeights[0]][playerWidths[0]] == 6))
            overNum = map.mapdata[playerHeights[0]][playerWidths[0]];
        else
        if(map.mapdata[playerHeights[1]][playerWidths[1]] == 4 || map.mapdata[playerHeights[1]][playerWidths[1]] == 5 || map.mapdata[playerHeights[1]][playerWidths[1]] == 6)
            overNum = map.mapdata[playerHeights[1]][playerWidths[1]];
        // Codes 10 and 20 each swap the sound: the old Player is released, then the clip named p4
        // or p3 is loaded and started, and the returned Player replaces the field. Other codes
        // leave the sound alone.
        if(overNum == 10)
        {
        	player = record.Record_ReleaseMusic(player);
            player = record.Record_InitMusic(player, "sound", "p4", 1);
            record.Record_StartMusic(player, Role_Canvas.playBool, 100);
        } else
        if(overNum == 20)
        {
        	player = record.Record_ReleaseMusic(player);
            player = record.Record_InitMusic(player, "sound", "p3", 1);
            record.Record_StartMusic(player, Role_Canvas.playBool, 100);
        }
        // Always one of 0, 4, 5, 6, 10, 20 or 100.
        return overNum;
    }

    /**
     * Draws the two-piece group at screen centre from the tables chosen by mapState. While a move
     * runs it draws one frame per call and scrolls the map between frames. On the fifth frame it
     * updates both cells according to the pose the key has just entered, then checks gameOver.
     */
    public void drawPlayTwo(Graphics g, int anchor)
    {
        switch(playState)
        {
            case PLAY_WAIT:
                // Every pose has two sprites, each offset from centre by its dx and dy.
                for(int i = 0; i < twoWaitData[mapState].length; i++)
                    g.drawImage(playerImages[twoWaitData[mapState][i][0]], playOffsetX + map.SW / 2 + twoWaitData[mapState][i][1], (map.SH / 2) + twoWaitData[mapState][i][2], anchor);

                break;

            case PLAY_MOVE:
                switch(moveState)
                {
                    case PLAY_UP:
                        for(int i = 0; i < twoMoveData[mapState][moveStep].length; i++)
                            g.drawImage(playerImages[twoMoveData[mapState][moveStep][i][0]],playOffsetX + map.SW / 2 + twoMoveData[mapState][moveStep][i][1], (map.SH / 2) + twoMoveData[mapState][moveStep][i][2], anchor);

                        moveStep++;
                        // Every pose has 5 frames, so the move ends on the fifth call.
                        if(moveStep >= twoMoveData[mapState].length)
                        {
                        	playState = PLAY_WAIT;
                            // Up into 1 splits the cells: cell 0 goes one row up and cell 1 two
                            // rows up. A two-row step always shifts the column by one, and a
                            // one-row step does so only when landing on an even row. From row 10,
                            // column 3, cell 0 ends at row 9, column 3, and cell 1 at row 8,
                            // column 4.
                            if(mapState == 1)
                            {
                            	playerHeights[0]--;
                            	playerHeights[1]-=2;
                                if(playerHeights[0] % 2 == 0)
                                	playerWidths[0]++;
                                playerWidths[1]++;
                            } else
                            if(mapState == 0 || mapState == 7)
                            {
                            	// Up into 0 joins the cells: cell 0 goes two rows up and one
                            	// column right, and cell 1 is copied onto it.
                            	playerWidths[0]++;
                            	playerHeights[0]-=2;
                                playerWidths[1] = playerWidths[0];
                                playerHeights[1] = playerHeights[0];
                            } else
                            if(mapState == 2 || mapState == 4 || mapState == 8 || mapState == 9)
                            {
                                // The split poses 2, 4, 8 and 9 step each cell one row up with the
                                // parity rule, keeping their spacing.
                                if(playerHeights[0] % 2 == 0)
                                {
                                	playerHeights[0]--;
                                } else
                                {
                                	playerWidths[0]++;
                                	playerHeights[0]--;
                                }
                                if(playerHeights[1] % 2 == 0)
                                {
                                	playerHeights[1]--;
                                } else
                                {
                                	playerWidths[1]++;
                                	playerHeights[1]--;
                                }
                            }
                            // Reset for the next move; together with PLAY_WAIT this is what the
                            // end check after the switch looks for.
                            moveStep = 0;
                        } else
                        if(mapState == 1 || mapState == 6 || mapState == 10 || mapState == 11)
                        {
                            // The divisor comes from oneMoveData even in this mode; every row has
                            // length 5, so this gives 4 scroll steps.
                            Role_Canvas.MapY += (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX -= (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        } else
                        if(mapState == 2 || mapState == 4 || mapState == 8 || mapState == 9)
                        {
                            Role_Canvas.MapY += (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX -= (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        } else
                        {
                            // After an up key the only pose left for this branch is 0, which
                            // scrolls a whole tile, th and tw split over 4 steps, e.g. 4 pixels
                            // per frame when th = 16.
                            Role_Canvas.MapY += map.th / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX -= map.tw / (oneMoveData[oneMoveIndex].length - 1);
                        }
                        break;
                   case PLAY_DOWN:
                        for(int i = 0; i < twoMoveData[mapState][moveStep].length; i++)
                            g.drawImage(playerImages[twoMoveData[mapState][moveStep][i][0]], playOffsetX + map.SW / 2 + twoMoveData[mapState][moveStep][i][1], (map.SH / 2) + twoMoveData[mapState][moveStep][i][2], anchor);

                        moveStep++;
                        if(moveStep >= twoMoveData[mapState].length)
                        {
                        	playState = PLAY_WAIT;
                            // Down into 6 splits the cells: cell 0 goes two rows down and one
                            // column left, and cell 1 one row down, losing a column only when
                            // landing on an odd row.
                            if(mapState == 6 || mapState == 1)
                            {
                            	playerHeights[1]++;
                            	playerHeights[0]+=2;
                                if(playerHeights[1] % 2 == 1)
                                	playerWidths[1]--;
                                playerWidths[0]--;
                            } else
                            if(mapState == 0 || mapState == 7)
                            {
                                // Down into 7 joins the cells one row below cell 0, dropping the
                                // column only when leaving an even row, and cell 1 is copied onto
                                // cell 0.
                                if(playerHeights[0] % 2 == 0)
                                	playerWidths[0]--;
                                playerHeights[0]++;
                                playerWidths[1] = playerWidths[0];
                                playerHeights[1] = playerHeights[0];
                            } else
                            if(mapState == 2 || mapState == 4 || mapState == 8 || mapState == 9)
                            {
                                // Split poses step each cell one row down with the parity rule.
                                if(playerHeights[0] % 2 != 0)
                                {
                                	playerHeights[0]++;
                                } else
                                {
                                	playerWidths[0]--;
                                	playerHeights[0]++;
                                }
                                if(playerHeights[1] % 2 != 0)
                                {
                                	playerHeights[1]++;
                                } else
                                {
                                	playerWidths[1]--;
                                	playerHeights[1]++;
                                }
                            }
                            moveStep = 0;
                        } else
                        if(mapState == 0 || mapState == 3 || mapState == 5 || mapState == 7)
                        {
                            // After a down key, poses 7 and 9 scroll half a tile up-right in
                            // total, while pose 6 falls to the last branch and scrolls a whole
                            // tile.
                            Role_Canvas.MapY -= (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX += (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        } else
                        if(mapState == 2 || mapState == 4 || mapState == 8 || mapState == 9)
                        {
                            Role_Canvas.MapY -= (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX += (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        } else
                        {
                            Role_Canvas.MapY -= map.th / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX += map.tw / (oneMoveData[oneMoveIndex].length - 1);
                        }
                        break;

                    case PLAY_LEFT:
                        for(int i = 0; i < twoMoveData[mapState][moveStep].length; i++)
                            g.drawImage(playerImages[twoMoveData[mapState][moveStep][i][0]], playOffsetX + map.SW / 2 + twoMoveData[mapState][moveStep][i][1], (map.SH / 2) + twoMoveData[mapState][moveStep][i][2], anchor);

                        moveStep++;
                        if(moveStep >= twoMoveData[mapState].length)
                        {
                            // Left into 2 splits the cells: cell 0 goes one row up, losing a
                            // column when landing on an odd row, and cell 1 goes two rows up and
                            // one column left.
                            if(mapState == 2)
                            {
                            	playerHeights[0]--;
                            	playerHeights[1]-=2;
                                if(playerHeights[0] % 2 == 1)
                                	playerWidths[0]--;
                                playerWidths[1]--;
                            } else
                            if(mapState == 3)
                            {
                                // Left into 3 joins the cells. moveNum tells which split pose the
                                // group left (1 from 2, 3 from 4, 2 from 8 or 9) and so how cell 0
                                // must travel before cell 1 is copied onto it. Values 0 and 1 both
                                // move two rows up and one column left.
                                if(moveNum == 0)
                                {
                                	playerHeights[0]-=2;
                                	playerWidths[0]--;
                                } else
                                if(moveNum == 1)
                                {
                                	playerWidths[0]--;
                                	playerHeights[0]-=2;
                                } else
                                if(moveNum == 3)
                                {
                                    // One row up, with the column dropping only when leaving an
                                    // even row.
                                    if(playerHeights[0] % 2 != 1)
                                    	playerWidths[0]--;
                                    playerHeights[0]--;
                                } else
                                if(moveNum == 2)
                                    if(playerHeights[0] > playerHeights[1])
                                    {
                                    	// Coming from 8 or 9, the step depends on which cell has
                                    	// the higher row number. If it is cell 0, cell 0 jumps two
                                    	// rows and one column; otherwise it moves one row with the
                                    	// parity rule.
                                    	playerHeights[0]-=2;
                                    	playerWidths[0]--;
                                    } else
                                    if(playerHeights[0] % 2 == 1)
                                        playerHeights[0]--;
                                    else
                                    {
                                    	playerHeights[0]--;
                                    	playerWidths[0]--;
                                    }
                                // The cells are equal afterwards, as in every arrival in pose 3.
                                playerWidths[1] = playerWidths[0];
                                playerHeights[1] = playerHeights[0];
                            } else
                            if(mapState == 6 || mapState == 1 || mapState == 10 || mapState == 11)
                            {
                                // After a left key only 10 reaches this branch: each cell moves
                                // one row up-left with the parity rule.
                                if(playerHeights[0] % 2 != 0)
                                {
                                	playerHeights[0]--;
                                } else
                                {
                                	playerWidths[0]--;
                                	playerHeights[0]--;
                                }
                                if(playerHeights[1] % 2 != 0)
                                {
                                	playerHeights[1]--;
                                } else
                                {
                                	playerWidths[1]--;
                                	playerHeights[1]--;
                                }
                            }
                            playState = PLAY_WAIT;
                            moveStep = 0;
                        } else
                        if(mapState == 0 || mapState == 3 || mapState == 5 || mapState == 7)
                        {
                            // After a left key, pose 3 scrolls a whole tile down-right, while 10
                            // and 2 scroll half a tile.
                            Role_Canvas.MapX += map.tw / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapY += map.th / (oneMoveData[oneMoveIndex].length - 1);
                        } else
                        if(mapState == 1 || mapState == 6 || mapState == 10 || mapState == 11)
                        {
                            Role_Canvas.MapY += (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX += (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        } else
                        {
                            Role_Canvas.MapX += (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapY += (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        }
                        break;

                    case PLAY_RIGHT:
                        for(int i = 0; i < twoMoveData[mapState][moveStep].length; i++)
                            g.drawImage(playerImages[twoMoveData[mapState][moveStep][i][0]], playOffsetX + map.SW / 2 + twoMoveData[mapState][moveStep][i][1], (map.SH / 2) + twoMoveData[mapState][moveStep][i][2], anchor);

                        moveStep++;
                        if(moveStep >= twoMoveData[mapState].length)
                        {
                        	playState = PLAY_WAIT;
                            // Right into 4 splits the cells: cell 0 goes one row down, gaining a
                            // column when landing on an even row, and cell 1 goes two rows down
                            // and one column right.
                            if(mapState == 4)
                            {
                            	playerHeights[0]++;
                            	playerHeights[1]+=2;
                                if(playerHeights[0] % 2 == 0)
                                	playerWidths[0]++;
                                playerWidths[1]++;
                            } else
                            if(mapState == 5)
                            {
                                // Right into 5 joins the cells. moveNum (1 from 2, 2 from 4, 3
                                // from 8, 4 from 9) picks cell 0's step, then cell 1 is copied
                                // onto it. Values 0 and 2 move two rows down and one column right,
                                // and 1 moves one row with the parity rule.
                                if(moveNum == 0)
                                {
                                	playerHeights[0]+=2;
                                	playerWidths[0]++;
                                } else
                                if(moveNum == 1)
                                {
                                    if(playerHeights[0] % 2 != 0)
                                    	playerWidths[0]++;
                                    playerHeights[0]++;
                                } else
                                if(moveNum == 2)
                                {
                                	playerWidths[0]++;
                                	playerHeights[0]+=2;
                                } else
                                if(moveNum == 3)
                                {
                                    // For 3 and 4, if cell 0 has the higher row number it moves
                                    // one row with the parity rule; otherwise it moves two rows
                                    // and one column. Any other moveNum moves one row without
                                    // changing the column.
                                    if(playerHeights[0] > playerHeights[1])
                                    {
                                        if(playerHeights[0] % 2 == 1)
                                        	playerWidths[0]++;
                                        playerHeights[0]++;
                                    } else
                                    {
                                        	playerWidths[0]++;
                                        playerHeights[0]+=2;
                                    }
                                } else
                                if(moveNum == 4)
                                    if(playerHeights[0] > playerHeights[1])
                                    {
                                        if(playerHeights[0] % 2 == 1)
                                        	playerWidths[0]++;
                                        playerHeights[0]++;
                                    } else
                                    {
                                        	playerWidths[0]++;
                                        playerHeights[0]+=2;
                                    }
                                else
                                	playerHeights[0]++;
                                playerWidths[1] = playerWidths[0];
                                playerHeights[1] = playerHeights[0];
                            } else
                            if(mapState == 6 || mapState == 1 || mapState == 10 || mapState == 11)
                            {
                                // After a right key only 11 reaches this branch: each cell moves
                                // one row down, gaining a column when leaving an odd row.
                                if(playerHeights[0] % 2 != 1)
                                {
                                	playerHeights[0]++;
                                } else
                                {
                                	playerWidths[0]++;
                                	playerHeights[0]++;
                                }
                                if(playerHeights[1] % 2 != 1)
                                {
                                	playerHeights[1]++;
                                } else
                                {
                                	playerWidths[1]++;
                                	playerHeights[1]++;
                                }
                            }
                            moveStep = 0;
                        } else
                        if(mapState == 0 || mapState == 3 || mapState == 5 || mapState == 7)
                        {
                            // After a right key, poses 5 and 11 scroll half a tile up-left, while
                            // pose 4 falls to the last branch and scrolls a whole tile.
                            Role_Canvas.MapY -= (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX -= (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        } else
                        if(mapState == 1 || mapState == 6 || mapState == 10 || mapState == 11)
                        {
                            Role_Canvas.MapY -= (map.th / 2) / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX -= (map.tw / 2) / (oneMoveData[oneMoveIndex].length - 1);
                        } else
                        {
                            Role_Canvas.MapY -= map.th / (oneMoveData[oneMoveIndex].length - 1);
                            Role_Canvas.MapX -= map.tw / (oneMoveData[oneMoveIndex].length - 1);
                        }
                        break;
                    default:
                    	break;
                }
                // Runs once per finished move, as in drawPlayOne.
                if(playState == PLAY_WAIT && moveStep == 0)
                {
                    Role_Canvas.OverNum = gameOver();
                    record.Record_StartMusic(player, Role_Canvas.playBool, 100);
                }
                break;
        }
    }

    /**
     * Handles a key press: first the mode's move handler, then the keys shared by both modes. It
     * returns true for every key.
     */
    public boolean PlayKeyP(int keyCode)
    {
        switch(gameMode)
        {
            case PLAY_TWO:
                TwoKey(keyCode);
                break;
            case PLAY_ONE:
            	OneKey(keyCode);
                // In one-piece mode, 5 or fire swaps the controlled piece and re-centres the map
                // on it. OneKey has already returned for this key because it is not a direction,
                // and the swap happens whatever playState is.
                if(keyCode == Canvas.KEY_NUM5 || keyCode == GameRecord.FIRE_KEY)
                {
                    if(activePlayer == 0)
                        activePlayer = 1;
                    else
                        activePlayer = 0;
                    // Same column formulas as InitData, applied to the newly active piece.
                    if(playerHeights[activePlayer] % 2 == 0)
                        Role_Canvas.MapX = map.SW / 2 - playerWidths[activePlayer] * map.tw - map.tw / 2;
                    if(playerHeights[activePlayer] % 2 == 1)
                        Role_Canvas.MapX = map.SW / 2 - playerWidths[activePlayer] * map.tw - map.tw;
                    Role_Canvas.MapY = (map.SH / 2 - playerHeights[activePlayer] * (map.th / 2)) - map.th + 1;
                }
                break;
        }
        // 0 flips Role_Canvas.GAME_KEYBOOL.
        if(keyCode == Canvas.KEY_NUM0)
            if(Role_Canvas.GAME_KEYBOOL)
                Role_Canvas.GAME_KEYBOOL = false;
            else
                Role_Canvas.GAME_KEYBOOL = true;
        // * starts panning the view right and # left; MapX is stored only while mapCanSave allows
        // it, so KeyR can restore the pre-pan value.
        if(keyCode == Canvas.KEY_STAR)
        {
            if(mapCanSave)
            {
                savedMapX = Role_Canvas.MapX;
                mapCanSave = false;
            }
            mapMoveDir = 1;
        }
        if(keyCode == Canvas.KEY_POUND)
        {
            if(mapCanSave)
            {
                savedMapX = Role_Canvas.MapX;
                mapCanSave = false;
            }
            mapMoveDir = 2;
        }
        return true;
    }

    /**
     * Applies one pan step per call. MapX and playOffsetX move together by 5 pixels, so the pieces
     * stay over their tiles. The pan keeps growing for as long as mapMoveDir stays set.
     */
    public void Movemap()
    {
        if(mapMoveDir == 1)
        {
            Role_Canvas.MapX += 5;
            playOffsetX += 5;
        } else
        if(mapMoveDir == 2)
        {
            Role_Canvas.MapX -= 5;
            playOffsetX -= 5;
        }
    }

    /**
     * On release of * or #, undoes the pan: restores MapX, clears the sprite offset, stops Movemap
     * and allows MapX to be saved again for the next pan. Other keys are ignored.
     */
    public void KeyR(int keyCode)
    {
        if(keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND)
        {
            mapCanSave = true;
            Role_Canvas.MapX = savedMapX;
            playOffsetX = 0;
            mapMoveDir = 0;
        }
    }

    /**
     * Turns a direction key into a two-piece move, but only while idle. It sets PLAY_MOVE and
     * moveState, picks the next mapState from the current pose group, starts the cartoon for that
     * direction and counts the move in Role_Canvas.TOPNumber. Other keys return before the count.
     */
    public void TwoKey(int keyCode)
    {
        switch(playState)
        {
            case PLAY_WAIT:
                switch(keyCode)
                {
                    case GameRecord.RIGHT_KEY:
                    case Canvas.KEY_NUM6:
                        playState = PLAY_MOVE;
                        moveState = PLAY_RIGHT;
                        // From split pose 2, 4, 8 or 9, right joins the cells into 5 and records
                        // the source in moveNum. From 1, 6, 10 or 11 it goes to 11, and from a
                        // joined pose it splits into 4. For example, 0 goes to 4, and 4 then goes
                        // to 5 with moveNum 2.
                        if(mapState == 2 || mapState == 4 || mapState == 8 || mapState == 9)
                        {
                        	if(mapState == 2)
                        		moveNum = 1;
                            else
                                if(mapState == 4)
                                	moveNum = 2;
                                else
                                    if(mapState == 8)
                                    	moveNum = 3;
                                    else
                                    	moveNum = 4;
                            mapState = 5;
                        } else
                        if(mapState == 10 || mapState == 11 || mapState == 1 || mapState == 6)
                            mapState = 11;
                        else
                            mapState = 4;
                        // catoon.number is 0 for up, 1 for left, 2 for right and 3 for down, the
                        // same in OneKey.
                        catoon.number = 2;
                        catoon.CatoonBool = true;
                        break;

                    case GameRecord.LEFT_KEY:
                    case Canvas.KEY_NUM4:
                        playState = PLAY_MOVE;
                        moveState = PLAY_LEFT;
                        // Left mirrors right: split poses 2, 4, 8 and 9 join into 3 with moveNum 1
                        // from 2, 3 from 4 and 2 from 8 or 9. Poses 1, 6, 10 and 11 go to 10, and
                        // joined poses split into 2.
                        if(mapState == 2 || mapState == 4 || mapState == 8 || mapState == 9)
                        {
                        	if(mapState == 2)
                        		moveNum = 1;
                            else
                                if(mapState == 4)
                                	moveNum = 3;
                                else if(mapState == 9 || mapState == 8)
                                	moveNum = 2;
                                else
                                	moveNum = 0;
                            mapState = 3;
                        } else
                        if(mapState == 10 || mapState == 1 || mapState == 6 || mapState == 11)
                            mapState = 10;
                        else
                            mapState = 2;
                        catoon.number = 1;
                        catoon.CatoonBool = true;
                        break;

                    case GameRecord.UP_KEY:
                    case Canvas.KEY_NUM2:
                        playState = PLAY_MOVE;
                        moveState = PLAY_UP;
                        // Up: joined poses split into 1, the group 2, 4, 8, 9 goes to 8, and the
                        // rest (1, 6, 10, 11) join into 0.
                        if(mapState == 0 || mapState == 5 || mapState == 3 || mapState == 7)
                            mapState = 1;
                        else if(mapState == 2 || mapState == 8 || mapState == 4 || mapState == 9)
                            mapState = 8;
                        else
                            mapState = 0;
                        catoon.number = 0;
                        catoon.CatoonBool = true;
                        break;

                    case GameRecord.DOWN_KEY:
                    case Canvas.KEY_NUM8:
                        playState = PLAY_MOVE;
                        moveState = PLAY_DOWN;
                        // Down: 1, 6, 10 and 11 join into 7, the group 2, 4, 8, 9 goes to 9, and
                        // joined poses split into 6.
                        if(mapState == 6 || mapState == 1 || mapState == 10 || mapState == 11)
                            mapState = 7;
                        else if(mapState == 2 || mapState == 8 || mapState == 4 || mapState == 9)
                            mapState = 9;
                        else
                            mapState = 6;
                        catoon.number = 3;
                        catoon.CatoonBool = true;
                        break;
                    default:
                    	return;
                }
                // Reached only by the four direction cases, since default returns first.
                Role_Canvas.TOPNumber++;
                break;
        }
    }

    /**
     * One-piece counterpart of TwoKey: while idle, a direction key starts a move and picks the
     * oneMoveData row (0 left, 1 right, 2 up, 3 down). The controlled cell itself is updated by
     * drawPlayOne on the last frame.
     */
    public void OneKey(int keyCode)
    {
        switch(playState)
        {
            case PLAY_WAIT:
                switch(keyCode)
                {
                    case GameRecord.RIGHT_KEY:
                    case Canvas.KEY_NUM6:
                        playState = PLAY_MOVE;
                        moveState = PLAY_RIGHT;
                        oneMoveIndex = 1;
                        catoon.number = 2;
                        catoon.CatoonBool = true;
                        break;

                    case GameRecord.LEFT_KEY:
                    case Canvas.KEY_NUM4:
                        playState = PLAY_MOVE;
                        moveState = PLAY_LEFT;
                        oneMoveIndex = 0;
                        catoon.number = 1;
                        catoon.CatoonBool = true;
                        break;

                    case GameRecord.DOWN_KEY:
                    case Canvas.KEY_NUM8:
                        playState = PLAY_MOVE;
                        moveState = PLAY_DOWN;
                        oneMoveIndex = 3;
                        catoon.number = 3;
                        catoon.CatoonBool = true;
                        break;

                    case GameRecord.UP_KEY:
                    case Canvas.KEY_NUM2:
                		playState = PLAY_MOVE;
                        moveState = PLAY_UP;
                        oneMoveIndex = 2;
                        catoon.number = 0;
                        catoon.CatoonBool = true;
                        break;
                    default:
                	return;
                }
                // Counts each accepted move; non-direction keys returned before this.
                Role_Canvas.TOPNumber++;
                break;
        }
    }
}
