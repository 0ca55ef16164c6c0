/*
 * Runs one level of a block-placing puzzle on a 176 by 208 screen. It loads the level grids and
 * the sprite images, lays out pickups and fixed cells for the level, then updates and draws the
 * board once per frame. Input arrives through handleKey, time through update and drawing through
 * render, and all three branch on mode, which moves between a start card, play, a win screen, a
 * game-over card and an in-game menu. During play, handleKey moves, rotates and drops the current
 * piece that fillBlocks builds; update clears matched paths, checks where the piece may go,
 * retires finished cells and items, and runs the clock. The static blocks grid records what
 * occupies each cell, indexed [row][column] with a sprite's x as the row and y as the column, and
 * the sprite lists drawn over it follow the same layout. A level is set up with initLists and
 * loadSprites, then loadLevel, startGame, loadItems and buildLayout, the order drawWipe uses for
 * the next level.
 */
import java.io.DataInputStream;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Owns one level's grids, sprite frames and screen images, with a load and unload pair for each
 * group. Call initLists and loadSprites before loadLevel, because loadLevel adds flowers to
 * flowers using flowerAnim and flowerFrames.
 *
 * Holds one level's layout, the items created from it, and the assets each item type draws from.
 *
 * Board state for a 15 by 15 grid: the two shapes, the cell sprites, the pickups and the wipe
 * strips. Coordinates run from 0 to 14 throughout.
 *
 * Turns a piece description into block sprites. The colour group comes from track.type, the
 * shape from track.variant and the rotation from track.rotation. When asked, it also records the
 * piece's cell bounds in four fields for use outside fillBlocks.
 */
public final class GameBoard
{
  // ── Instance fields ────────────────────────────────────────
  public GameCanvas game;  // owning game/canvas

  /**
   * Level files are read through this pack. loadLevel opens the file named after the level number
   * with ".m" appended, so the pack must hold one such file for every level that can be reached.
   */
  public ResourceFile levelPack;
  /**
   * Every animation description that loadSprites reads comes through this pack. unloadSprites
   * calls clearCache on it after dropping the animations, so a later loadSprites reads the files
   * again.
   */
  public ResourceFile animPack;

  /**
   * handleKey, update and render all branch on this value. In the code, 0 is play, 2 the level
   * start card, 3 the win screen, 4 the game-over card and 5 the in-game menu, and drawWipe is
   * layered over whichever of these is showing.
   */
  int mode;  // current screen mode

  /**
   * Read from the first header byte of the level file. clampColumn, the right-hand key and scroll
   * limits, the hazard bounds, triggerNeighbours and expandNeighbours all take the board width
   * from this field rather than from the static copy.
   */
  int columns;  // number of grid columns
  /**
   * Read from the second header byte of the level file. clampRow, the downward key and scroll
   * limits, the hazard bounds and the row checks in triggerNeighbours and expandNeighbours all use
   * it as the board height.
   */
  int rows;  // number of grid rows
  /**
   * These are static, so every GameBoard shares the tile grid and the occupancy grid. Both
   * are indexed [row][column], with 0 for empty; blocks holds the kind of the piece on each
   * cell.
   */
  static int[][] tileGrid;
  /**
   * Values written in this file are 1 for flower cells from the level file, 2 to 4 for coloured
   * blocks, 6 while a kind-6 piece plays out, 5, 7, 8 and 9 for fixed cells, and 0 once a cell is
   * cleared. A kind-10 piece is never stored here.
   */
  static int[][] blocks;  // grid material index per cell
  /**
   * Static copy of rows, set by loadLevel only after both grids have been read.
   */
  static int gridRows;
  /**
   * Static copy of columns, set together with gridRows.
   */
  static int gridCols;
  static int lastRow;
  static int lastColumn;

  /**
   * scrollX and scrollY are the horizontal and vertical scroll offsets, in pixels.
   */
  int scrollX;
  /**
   * handleKey moves both offsets in 20-pixel steps, one cell at a time, and every draw method
   * subtracts them from a cell position times 20. scrollY never goes below 0 and stops rising once
   * the 161-pixel play view reaches rows * 20.
   */
  int scrollY;

  /**
   * Each element is an Item that loadLevel builds for a blocks value of 1, holding the cell's row
   * and column. buildPointLinks pairs them, so every flower must be in this list before groups is
   * built.
   */
  Vector flowers;  //先放入flowers然後再放入group
  /**
   * Holds one MapLayer for each unordered pair of flowers. buildPointLinks builds them once per
   * level and processGroups reads them on every play update. Four flowers give 4 * 3 / 2 = 6
   * entries, and fewer than two give none.
   */
  Vector groups;  // groups of blocks that are removed together

  /**
   * clampRow overwrites it whenever fillBlocks runs with adjust, and handleKey steps it together
   * with shapeTop and shapeBottom. render draws the blue cursor square at this row, and every
   * current piece is built here.
   */
  int cursorRow = 5;  // selected grid row
  /**
   * clampColumn overwrites it in the same way, and handleKey steps it together with shapeLeft and
   * shapeRight.
   */
  int cursorCol = 5;  // selected grid column
  /**
   * When fillBlocks runs with adjust set, this holds the smallest row the piece occupies,
   * taken from the raw row before conversion. Example: the four-long bar standing along +row
   * from row 5 stores 5 here.
   */
  int shapeTop;  // top row of the active shape

  /**
   * The largest occupied row, under the same raw-coordinate rule. For that bar at
   * row 5 it is 8, so shapeBottom - shapeTop + 1 gives the height, 4.
   */
  int shapeBottom;  // bottom row of the active shape
  /**
   * The smallest occupied column index, raw. Cells built with a col - 1 or col - 2 offset pull this
   * left of the anchor column.
   */
  int shapeLeft;  // left column of the active shape
  /**
   * The largest occupied column index, raw. For the four-long bar lying along +col from column 2 it
   * is 5, and shapeRight - shapeLeft + 1 gives the width, 4.
   */
  int shapeRight;  // right column of the active shape
  /**
   * fillBlocks turns it into the sprites in shapeCells. The star key changes its rotation in
   * place, and a successful drop replaces it with nextShape.
   */
  Track currentShape;  // active shape
  /**
   * Its cells are built at row 0, column 0 without adjust, so only their kind is used, by
   * drawNextShape. update may swap it for a special piece before it becomes current.
   */
  Track nextShape;  // next shape
  /**
   * handleKey sets it on each select press from the placeable flag of every current cell. If any
   * cell is not placeable, the drop is skipped and the piece stays where it is.
   */
  boolean canPlace;  // scratch: every cell of the active shape may be placed
  /**
   * The current layout, set by loadItems: one row of three ints per item, where the third value
   * is the item type.
   */
  int[][] cellFlags;  // per-cell kind of map items
  /**
   * Holds two shapes. buildLayout fills it with {column, row, type} triples, while loadSavedGame
   * reads it as a 15 by 15 grid of cell types.
   */
  int[][] cachedGrid;  // per-cell kind of placed elements


  /**
   * Filled by fillBlocks without adjust, so its cells may hold negative rows or columns.
   * drawNextShape reads only their kind.
   */
  Vector nextShapeCells;  // cells of the next shape
  /**
   * Rebuilt by fillBlocks, moved one cell at a time by onMove and marked placeable by
   * updateStates. resolveCollisions copies kinds 2 to 4 and 6 into cellElements, but this vector
   * is only emptied by the next fillBlocks call.
   */
  Vector shapeCells;  // cells of the active shape
  /**
   * Sprites stay here while their cell is occupied or while their removal animation plays.
   * removeDead drops them on a set frame, and buildLayout, loadSavedGame and resolveCollisions add
   * to it.
   */
  Vector cellElements;  // placed elements on the grid


  /**
   * Holds SpriteObject pickups with posX as the row and posY as the column. loadItems and
   * loadSavedGame fill it, and updateItems removes an item once its last animation reaches its end
   * frame.
   */
  Vector itemList;  // map items on the grid
  /**
   * Character objects released by type-4 items in updateItems. Their posX and posY are pixel
   * positions, x across and y down, and drawProjectiles moves them on every frame and removes
   * those that leave the board.
   */
  Vector hazards;

  /**
   * fillBlocks uses one animation per colour group and pairs each with one frame array: redAnim
   * with redFrames, greenAnim with greenFrames, blueAnim with blueFrames, fireAnim with
   * fireFrames. A sprite built from a mismatched pair would mix animations across colours.
   */
  LevelData redAnim;
  LevelData greenAnim;
  LevelData blueAnim;
  LevelData fireAnim;
  LevelData flowerAnim;
  Image[] redFrames;
  Image[] greenFrames;
  Image[] blueFrames;
  Image[] fireFrames;
  Image[] flowerFrames;

  // ── Assets ────────────────────────────────────────────────────────────
  LevelData coinAnim;
  LevelData seedAnim;
  LevelData waterAnim;
  /**
   * Each item type uses one LevelData and image array pair: type 1 uses coinAnim and
   * coinFrames, type 2 uses waterAnim and waterFrames, type 3 uses bombAnim and bombFrames, and
   * type 4 uses seedAnim and seedFrames.
   */
  LevelData bombAnim;
  Image[] coinFrames;
  Image[] seedFrames;
  Image[] waterFrames;
  Image[] bombFrames;

  /**
   * buildLayout and loadSavedGame pair these with fixed cells: treeAnim with kind 5, iceAnim with
   * kind 9 and stoneAnim with kind 8. Kind 7 has no animation and is drawn from ironImage.
   */
  LevelData treeAnim;
  LevelData iceAnim;
  LevelData stoneAnim;
  Image[] treeFrames;
  Image[] iceFrames;
  Image[] stoneFrames;
  Image ironImage;

  /**
   * spiritAnim animates the hazards that updateItems releases; hammerAnim animates the single-cell
   * kind-10 piece that fillBlocks builds for type 4.
   */
  LevelData spiritAnim;
  LevelData hammerAnim;
  Image[] spiritFrames;
  Image[] hammerFrames;

  /**
   * Twenty tiles loaded by loadLevel. A tileGrid value v draws mapImages[v - 1], so 0 means no
   * tile and only values 1 to 20 have an image.
   */
  Image[] mapImages;

  /**
   * Drawn at y 161, so the HUD fills the 47 rows below the 161-pixel play area of the 208-pixel
   * screen.
   */
  Image uiBackImage;
  /**
   * Indexed by digit value. drawClock, the score, the level number and the target counter all draw
   * from this set.
   */
  Image[] clockDigits;
  /**
   * drawHud uses entry 0 as the gauge frame, entry 1 as the rising fill and entries 2 and 3 as the
   * overlays of the two gauges.
   */
  Image[] toolIcons;
  /**
   * drawNextShape draws entries 0 to 3 for cell kinds 2, 3, 4 and 6, and entry 4 for the kind-10
   * piece.
   */
  Image[] statusIcons;
  Image clockSeparator;

  /**
   * While false, render draws only the black play area and returns. startGame and loadSavedGame
   * set it and resetState clears it.
   */
  boolean loaded;  // board is ready to draw
  int levelIndex;  // current level
  // number of type 4 items placed
  int targetsLeft;  // level is passed when this reaches 0
  /**
   * startGame sets the clock to 5:00 and tickTimer counts it down. The win screen shows 4 -
   * clockMinutes and 60 - clockSeconds as the time used.
   */
  int clockMinutes;
  int clockSeconds;
  /**
   * Only play updates call tickTimer, so the clock stands still on every other screen, including
   * the menu.
   */
  int clockTicks;
  /**
   * A win adds whatever is left of it to the score, and its reaching 0 in tickTimer brings up the
   * game-over card.
   */
  int bonusGain;  // level-complete bonus points
  /**
   * Raised by 2 for each coloured block that removeDead removes. update spends 100 of it to make
   * the next piece a type-3 piece.
   */
  int bombCharge;  // a bomb is given at 100
  /**
   * Raised by 3 for each removed coloured block. update spends 100 of it to make the next piece
   * the single-cell type-4 piece, but only when bombCharge is below 100.
   */
  int flameCharge;  // a flame block is given at 100
  /**
   * Counts play updates on the two timed cards: the start card and the game-over card each last 60
   * updates.
   */
  int stateTimer;  // delay counter for timed screens
  /**
   * render calls drawWipe on every frame while this is true, whatever the mode.
   */
  boolean transition;  // the wipe is being drawn
  /**
   * One row per vertical strip: [0] x, [1] y, [2] width and [3] height, passed straight to
   * fillRect. Only the width changes after startGame sets them up.
   */
  int[][] wipeStrips;
  /**
   * Counts wipe frames up from 0; drawWipe acts once, when it reaches 40.
   */
  int wipeFrame;
  /**
   * Chooses what drawWipe does at frame 40: true loads the next level, or ends the run after level
   * 15, and false returns to the main screen.
   */
  boolean advanceLevel;

  /**
   * render draws it at (35, 53) in mode 2 and at (24, 46) in mode 4, and shows neither card while
   * it is null.
   */
  Image cardImage;  // level start / game over card
  /**
   * Level number digits drawn on the start card, indexed by digit value.
   */
  Image[] smallDigits;  // small number sprite sheet
  Image backgroundTile;  // tiled backdrop

  Image[] bigDigits;  // big number sprite sheet

  /**
   * Drawn at (22, 33) on the win screen; render skips the whole win screen while it is null.
   */
  Image scorePanel;  // large score card
  Image dividerImage;  // glyph between the time values on the score card

  /**
   * Entry 0 is drawn at (0, 0) and entry 1 at (41, 39) while the help text is closed.
   */
  Image[] menuImages;  // menu backdrop and panel

  /**
   * Entry 0 shows while music is off and entry 1 while it is on, two pixels apart.
   */
  Image[] soundIcons;  // sound off/on icons
  /**
   * Drawn at x 18 beside the selected entry, at y 42, 68, 97 or 126.
   */
  Image menuArrow;  // selection arrow
  /**
   * handleKey wraps it from 3 to 0 and from 0 to 3.
   */
  int menuIndex;  // selected menu entry (0..3)
  /**
   * update copies the current and next shapes' type and variant into these four fields on each
   * play update, and loadSavedGame rebuilds both shapes from them. Rotation is not among them.
   */
  int currentType;
  int currentVariant;
  int nextType;
  int nextVariant;

    // ── Constants ──────────────────────────────────────────────
    static final int CELL_FLOWER = 1;
    /**
     * Equals the kind of a type-3 piece. expandNeighbours will not open a cell that holds it.
     */
    static final int CELL_FIRE = 6;
    /**
     * expandNeighbours opens only cells whose blocks value is below this, so kind-9 cells and
     * anything higher are never opened.
     */
    static final int CELL_ICE = 9;

  /**
   * Runs once, when the class is loaded. The RingCache built here is not kept in any field of this
   * class.
   */
  static
  {
    new RingCache(140);
  }

  /**
   * Stores the owner and creates the two resource packs. No grid, list or image exists until
   * initLists and the load methods run.
   */
  public GameBoard(GameCanvas paramBuildCtrl)
  {
    game = paramBuildCtrl;
    levelPack=new ResourceFile('c',30);
    animPack=new ResourceFile('d',30);

  }

  /**
   * Only drops the references. resetState empties cellElements, flowers and groups through reset
   * and clearLists2 before this runs, since those calls need the vectors to exist.
   */
  private void clearLists()
  {
    flowers = null;
    groups = null;
    nextShapeCells = null;
    shapeCells = null;
    cellElements = null;
    itemList = null;
    hazards = null;
  }

  /**
   * Must run before loadLevel, startGame, loadItems and buildLayout, each of which adds to or
   * empties at least one of these vectors. Calling it again discards every sprite and item the old
   * vectors held.
   */
  public final void initLists()
  {
    flowers = new Vector();
    groups = new Vector();
    nextShapeCells = new Vector();
    shapeCells = new Vector();
    cellElements = new Vector();
    itemList = new Vector();
    hazards = new Vector();
  }

  /**
   * Drops every animation and frame array that loadSprites made, plus ironImage, then clears the
   * pack cache. A sprite still held in a list keeps its own references to these, so resetState
   * empties the lists first.
   */
  private void unloadSprites()
  {
    redAnim = null;
    redFrames = null;
    greenAnim = null;
    greenFrames = null;
    blueAnim = null;
    blueFrames = null;
    fireAnim = null;
    fireFrames = null;
    flowerAnim = null;
    flowerFrames = null;
    coinAnim = null;
    coinFrames = null;
    seedAnim = null;
    seedFrames = null;
    treeAnim = null;
    treeFrames = null;
    iceAnim = null;
    iceFrames = null;
    stoneAnim = null;
    stoneFrames = null;
    waterAnim = null;
    waterFrames = null;
    bombAnim = null;
    bombFrames = null;
    ironImage = null;
    spiritAnim = null;
    spiritFrames = null;
    hammerAnim = null;
    hammerFrames = null;
    animPack.clearCache();
    System.gc();
  }

  /**
   * Each animation loads the same way: its .ani description is parsed into a LevelData, and each
   * name it lists is loaded from /ad/, so frames[i] is the image named by strings[i]. Each frame
   * array is sized from stringCount, which is only known after load returns.
   */
  public final void loadSprites()
  {
    int i;
    redAnim = new LevelData();
    redAnim.load(animPack.openStream("rn.ani"));
    redFrames = new Image[redAnim.stringCount];
    for(i = 0; i < redAnim.stringCount; i++)
      redFrames[i] =GameCanvas.loadImage("/ad/"+ redAnim.strings[i]);
    greenAnim = new LevelData();
    greenAnim.load(animPack.openStream("gn.ani"));
    greenFrames = new Image[greenAnim.stringCount];
    for(i = 0; i < greenAnim.stringCount; i++)
      greenFrames[i] = GameCanvas.loadImage("/ad/"+ greenAnim.strings[i]);
    blueAnim = new LevelData();
    blueAnim.load(animPack.openStream("bn.ani"));
    blueFrames = new Image[blueAnim.stringCount];
    for(i = 0; i < blueAnim.stringCount; i++)
      blueFrames[i] = GameCanvas.loadImage("/ad/"+ blueAnim.strings[i]);
    fireAnim = new LevelData();
    fireAnim.load(animPack.openStream("huo.ani"));
    fireFrames = new Image[fireAnim.stringCount];
    for(i = 0; i < fireAnim.stringCount; i++)
      fireFrames[i] = GameCanvas.loadImage("/ad/"+ fireAnim.strings[i]);
    flowerAnim = new LevelData();
    flowerAnim.load(animPack.openStream("flower.ani"));
    flowerFrames = new Image[flowerAnim.stringCount];
    for(i = 0; i < flowerAnim.stringCount; i++)
      flowerFrames[i] = GameCanvas.loadImage("/ad/"+ flowerAnim.strings[i]);
    coinAnim = new LevelData();
    coinAnim.load(animPack.openStream("sp_money.ani"));
    coinFrames = new Image[coinAnim.stringCount];
    for(i = 0; i < coinAnim.stringCount; i++)
      coinFrames[i] = GameCanvas.loadImage("/ad/"+ coinAnim.strings[i]);
    seedAnim = new LevelData();
    seedAnim.load(animPack.openStream("sp_seed.ani"));
    seedFrames = new Image[seedAnim.stringCount];
    for(i = 0; i < seedAnim.stringCount; i++)
      seedFrames[i] = GameCanvas.loadImage("/ad/"+ seedAnim.strings[i]);
    treeAnim = new LevelData();
    treeAnim.load(animPack.openStream("ft_tree.ani"));
    treeFrames = new Image[treeAnim.stringCount];
    for(i = 0; i < treeAnim.stringCount; i++)
      treeFrames[i] = GameCanvas.loadImage("/ad/"+ treeAnim.strings[i]);
    iceAnim = new LevelData();
    iceAnim.load(animPack.openStream("ft_ice.ani"));
    iceFrames = new Image[iceAnim.stringCount];
    for(i = 0; i < iceAnim.stringCount; i++)
      iceFrames[i] = GameCanvas.loadImage("/ad/"+ iceAnim.strings[i]);
    stoneAnim = new LevelData();
    stoneAnim.load(animPack.openStream("ft_stone.ani"));
    stoneFrames = new Image[stoneAnim.stringCount];
    for(i = 0; i < stoneAnim.stringCount; i++)
      stoneFrames[i] = GameCanvas.loadImage("/ad/"+ stoneAnim.strings[i]);
    waterAnim = new LevelData();
    waterAnim.load(animPack.openStream("sp_water.ani"));
    waterFrames = new Image[waterAnim.stringCount];
    for(i = 0; i < waterAnim.stringCount; i++)
      waterFrames[i] = GameCanvas.loadImage("/ad/"+ waterAnim.strings[i]);
    bombAnim = new LevelData();
    bombAnim.load(animPack.openStream("sp_bomb.ani"));
    bombFrames = new Image[bombAnim.stringCount];
    for(i = 0; i < bombAnim.stringCount; i++)
      bombFrames[i] = GameCanvas.loadImage("/ad/"+ bombAnim.strings[i]);

    spiritAnim = new LevelData();
    spiritAnim.load(animPack.openStream("spirit.ani"));
    spiritFrames = new Image[spiritAnim.stringCount];
    for(i = 0; i < spiritAnim.stringCount; i++)
    {
      spiritFrames[i] = GameCanvas.loadImage("/ad/"+ spiritAnim.strings[i]);
    }
    hammerAnim = new LevelData();
    hammerAnim.load(animPack.openStream("hammer.ani"));
    hammerFrames = new Image[hammerAnim.stringCount];
    for(i = 0; i < hammerAnim.stringCount; i++)
    {
      hammerFrames[i] = GameCanvas.loadImage("/ad/"+ hammerAnim.strings[i]);
    }

     // The only sprite image with no description file. drawSprites draws kind-7 cells with it at
     // their top-left corner.
     ironImage = GameCanvas.loadImage("/ad/iron.png");
  }

  /**
   * Called before another level loads and from resetState. loadLevel allocates a fresh array of 20
   * each time, so the old images are only needed until then.
   */
  private void unloadMapImages()
  {
    mapImages = null;
    System.gc();
  }


  /**
   * 载入关卡数据
   * 关卡文件由levelPack读取，地图图片各关公用
   */
   public final void loadLevel(int index)
    {
      // levelIndex is set before any reading, so it holds the requested level even if the file
      // fails to load.
      this.levelIndex=index;
      DataInputStream localDataInputStream = null;
      try
      {
      // Level 3 is read from "3.m" through levelPack.
      localDataInputStream = levelPack.openStream(String.valueOf(index) + ".m");
         // The header is two bytes, columns then rows. They are read as signed bytes, while every
         // grid byte after them is masked to 0 to 255.
         this.columns = localDataInputStream.readByte();
        this.rows = localDataInputStream.readByte();
        System.out.println("w"+this.columns+",h"+this.rows);
    
        // Both grids are filled row by row, so with 10 columns the first 10 tile bytes make row 0
        // and the next 10 make row 1.
        this.tileGrid = new int[this.rows][this.columns];
        int i;

        for(i = 0; i < this.rows; i++)
          for(int j = 0; j < this.columns; j++)
            this.tileGrid[i][j] = (localDataInputStream.readByte() & 0xFF);
        // The blocks layer follows the tile layer in the same row-by-row order. A file therefore
        // holds 2 + 2 * rows * columns bytes; a level of 8 rows and 10 columns is 162 bytes.
        this.blocks = new int[this.rows][this.columns];
        for(i = 0; i < this.rows; i++)
          for(int j = 0; j < this.columns; j++)
          {
            this.blocks[i][j] = (localDataInputStream.readByte() & 0xFF);
            // A value of 1 stays in blocks and also gets an Item at (row, column). Flowers are
            // added in row-major order, which is the order buildPointLinks pairs them in.
            if (this.blocks[i][j] != 1)
              continue;
            // If flowers or the flower frames are still null, the exception lands in the catch
            // below, and the level stays half loaded with no further sign.
            Item localFlower = new Item(this,i, j, this.flowerAnim, this.flowerFrames);
            this.flowers.addElement(localFlower);
          }
          // These hold the last valid row and column index, so a 10-column, 8-row level gives
          // lastRow 7 and lastColumn 9.
          this.lastRow = (this.rows - 1);
          this.lastColumn = (this.columns - 1);
    
          // tileGrid, blocks and these sizes are static, so loading a level replaces them for
          // every GameBoard.
          this.gridRows = this.rows;
         this.gridCols = this.columns;
         // Runs only after every flower is in flowers. groups must be empty beforehand, because
         // the method only adds.
         buildPointLinks();
        //载入地图
         this.mapImages = new Image[20];
        for(i = 0; i < this.mapImages.length; i++)
        {
            this.mapImages[i] = GameCanvas.loadImage("/map/m"+String.valueOf(i)+".png");
        }

     
    }
    catch(Exception e)
    {
         // Any failure, from the stream or from building flowers, ends up here. The method then
         // returns normally, and the grids, flowers and mapImages keep whatever was set before the
         // failure.
         System.out.println("xxx");
    }
    
  }

  /**
   * Drops the HUD images. drawHud uses them with no null check, but resetState clears loaded
   * before calling this, so render returns before reaching the HUD.
   */
  private void unloadUiImages()
  {
    this.uiBackImage = null;
    this.clockDigits = null;
    this.clockSeparator = null;
    this.toolIcons = null;
    this.statusIcons = null;
    System.gc();
  }

  /**
   * Loads every HUD image: the panel, ten clock digits, four gauge images, five preview icons and
   * the clock separator. It must run before the first play frame, since drawHud uses these images
   * without a null check.
   */
  public final void loadUiImages()
  {
    this.uiBackImage = GameCanvas.loadImage("/ui/ui_back.png");

    this.clockDigits = new Image[10];
    for(int i = 0; i < this.clockDigits.length; i++)
      this.clockDigits[i] = GameCanvas.loadImage("/ui/t" + String.valueOf(i) + ".png");
    this.toolIcons = new Image[4];
    for(int i = 0; i < this.toolIcons.length; i++)
      this.toolIcons[i] = GameCanvas.loadImage("/ui/tool" + String.valueOf(i) + ".png");
    this.statusIcons = new Image[5];
    for(int i = 0; i < this.statusIcons.length; i++)
      this.statusIcons[i] = GameCanvas.loadImage("/ui/st_" + String.valueOf(i) + ".png");
    this.clockSeparator = GameCanvas.loadImage("/ui/p.png");
  }

  /**
   * Called when key 7 opens the menu during play. render draws the menu from these only while
   * menuImages is not null.
   */
  private void loadMenuImages()
  {
    this.menuImages = new Image[2];
    this.menuImages[0] = GameCanvas.loadImage("/menu/menu_back.png");
    this.menuImages[1] = GameCanvas.loadImage("/menu/stop.png");
    // backgroundTile is one field shared by the menu, game-over, win and start loaders. Unloading
    // any of those screens nulls it for the rest.
    this.backgroundTile = GameCanvas.loadImage("/menu/bb.png");
    this.menuArrow = GameCanvas.loadImage("/menu/bf_i.png");
    this.soundIcons = new Image[2];
    for(int i = 0; i < 2; i++)
      this.soundIcons[i] = GameCanvas.loadImage("/menu/cm_" + String.valueOf(i) + ".png");
  }

  /**
   * Called when the game-over card ends, either by a key in mode 4 or by update after 60 updates.
   */
  private void unloadGameOverImages()
  {
    this.cardImage = null;
    this.backgroundTile = null;
  }

  private void loadGameOverImages()
  {
    // cardImage is also filled by loadStartImages with start_back.png. Whichever loader runs
    // last decides what it holds.
    this.cardImage = GameCanvas.loadImage("/menu/gameover.png");
    this.backgroundTile = GameCanvas.loadImage("/menu/bb.png");
  }

  /**
   * Called by update when targetsLeft reaches 0. In mode 3 render draws the panel, the time used
   * and the score from these images.
   */
  private void loadWinImages()
  {
    this.scorePanel = GameCanvas.loadImage("/menu/win_back.png");
    this.dividerImage = GameCanvas.loadImage("/menu/tp.png");
    this.bigDigits = new Image[10];
    for(int i = 0; i < this.bigDigits.length; i++)
      this.bigDigits[i] = GameCanvas.loadImage("/menu/b" + String.valueOf(i) + ".png");
    this.backgroundTile = GameCanvas.loadImage("/menu/bb.png");
  }

  /**
   * Runs when a key leaves the win screen, and also when the menu closes through key 7 or entry 0.
   * It also clears the canvas resource cache.
   */
  private void unloadWinImages()
  {

    this.backgroundTile = null;

    this.scorePanel = null;
    this.dividerImage = null;

    this.bigDigits = null;
    this.game.resCache.clearCache();
    System.gc();
  }
  /**
   * startGame and loadSavedGame call it, so the start card art is loaded at each level start.
   * render shows the card only while cardImage is not null.
   */
  private void loadStartImages()
  {
    this.cardImage = GameCanvas.loadImage("/menu/start_back.png");
    this.smallDigits = new Image[10];
    for(int i = 0; i < this.smallDigits.length; i++)
      this.smallDigits[i] = GameCanvas.loadImage("/menu/s" + String.valueOf(i) + ".png");
    this.backgroundTile = GameCanvas.loadImage("/menu/bb.png");
  }
  /**
   * Called when the start card ends, by a key in handleKey or after 60 updates in update. It also
   * clears the canvas resource cache.
   */
  private void unloadStartImages()
  {
    this.cardImage = null;

    this.smallDigits = null;

    this.backgroundTile = null;

    this.game.resCache.clearCache();
    System.gc();
  }

  /**
   * Drops cellFlags and empties itemList together, since loadItems rebuilds both from the next
   * level's table.
   */
  private void resetLevelState()
  {
      this.cellFlags = null;
      this.itemList.removeAllElements();
  }


    // Fills cellFlags with the layout of the given level (1-based) and adds one item per entry to itemList.
    // Each entry holds two grid coordinates and an item type (1-4).
    public final void loadItems(int levelIndex){
        // Level numbers 1 to 15 match cases 0 to 14, and each case assigns a new table. A value
        // outside that range matches no case and leaves cellFlags as it was.
        switch (levelIndex - 1) {
            // Level 1 has 24 entries, all type 4, so it adds 24 to targetsLeft. The entry {3, 1,
            // 4} is a type-4 item at row 1, column 3.
            case 0: cellFlags = new int[][]{
                {3,1,4},{11,1,4},
                {1,3,4},{3,3,4},{6,3,4},{8,3,4},{11,3,4},{13,3,4},
                {7,5,4},{3,6,4},{11,6,4},
                {5,7,4},{9,7,4},{3,8,4},{11,8,4},
                {7,9,4},{1,11,4},{3,11,4},{6,11,4},{8,11,4},{11,11,4},
                {13,11,4},{3,13,4},{11,13,4}
            }; break;
            case 1: cellFlags = new int[][]{
                {6,0,4},{7,0,4},{8,0,4},
                {2,1,4},{12,1,4},
                {1,2,4},{13,2,4},
                {4,4,4},{5,4,4},{9,4,4},{10,4,4},
                {4,5,4},{6,5,4},{8,5,4},{10,5,4},
                {0,6,4},{5,6,4},{6,6,4},{8,6,4},{9,6,4},{14,6,4},
                {0,7,4},{14,7,4},
                {0,8,4},{5,8,4},{6,8,4},{8,8,4},{9,8,4},{14,8,4},
                {4,9,4},{6,9,4},{8,9,4},{10,9,4},
                {4,10,4},{5,10,4},{9,10,4},{10,10,4},
                {1,12,4},{13,12,4},
                {2,13,4},{12,13,4},
                {6,14,4},{7,14,4},{8,14,4}
            }; break;
            // Level 3 mixes type-1 coins with type-4 items; the entry {7, 2, 1} puts a coin at row
            // 2, column 7.
            case 2: cellFlags = new int[][]{
                {0,0,4},{1,0,4},{4,0,4},{6,0,4},{8,0,4},{10,0,4},{13,0,4},{14,0,4},
                {0,1,4},{5,1,4},{9,1,4},{14,1,4},
                {0,2,4},{7,2,1},{14,2,4},
                {7,4,4},{6,5,4},{8,5,4},
                {0,6,4},{1,6,4},{4,6,4},{10,6,4},{13,6,4},{14,6,4},
                {6,6,1},{8,6,1},
                {1,7,4},{4,7,4},{10,7,4},{13,7,4},
                {0,7,1},{14,7,1},
                {0,8,4},{1,8,4},{4,8,4},{10,8,4},{13,8,4},{14,8,4},
                {6,8,1},{8,8,1},
                {7,10,4},{6,11,4},{8,11,4},
                {0,12,4},{5,12,4},{9,12,4},{14,12,4},
                {0,13,4},{5,13,4},{9,13,4},{14,13,4},
                {0,14,4},{1,14,4},{6,14,4},{8,14,4},{13,14,4},{14,14,4}
            }; break;
            case 3: cellFlags = new int[][]{
                {0,0,4},{1,0,4},{3,0,4},{4,0,4},{5,0,4},{7,0,1},{9,0,4},{10,0,4},{11,0,4},{13,0,4},{14,0,4},
                {6,3,4},{7,3,4},{8,3,4},
                {5,4,4},{9,4,4},
                {4,6,4},{5,6,4},{6,6,1},{8,6,1},{9,6,4},{10,6,4},
                {4,7,4},{10,7,4},
                {4,8,4},{5,8,4},{6,8,1},{8,8,1},{9,8,4},{10,8,4},
                {5,10,4},{9,10,4},
                {6,11,4},{7,11,4},{8,11,4},
                {0,14,4},{1,14,4},{3,14,4},{4,14,4},{5,14,4},{7,14,1},{9,14,4},{10,14,4},{11,14,4},{13,14,4},{14,14,4}
            }; break;
            case 4: cellFlags = new int[][]{
                {6,1,4},{7,1,4},{8,1,4},
                {1,2,4},{5,2,4},{9,2,4},{12,2,4},
                {3,3,4},{11,3,4},
                {4,4,4},{10,4,4},
                {3,5,4},{7,5,4},{11,5,4},
                {2,6,4},{6,6,4},{8,6,4},{12,6,4},
                {1,7,4},{5,7,4},{7,7,4},{9,7,4},{13,7,4},
                {2,8,4},{6,8,4},{8,8,4},{12,8,4},
                {3,9,4},{7,9,4},{11,9,4},
                {4,10,4},{10,10,4},
                {3,11,4},{11,11,4},
                {1,12,4},{5,12,4},{9,12,4},{12,12,4},
                {6,13,4},{7,13,4},{8,13,4}
            }; break;
            case 5: cellFlags = new int[][]{
                {0,0,4},{2,0,4},{4,0,4},{6,0,4},{8,0,4},{10,0,4},{12,0,4},{14,0,4},
                {0,2,4},{2,2,4},{4,2,4},{10,2,4},{12,2,4},{14,2,4},
                {0,4,4},{2,4,4},{6,4,4},{7,4,4},{8,4,4},{12,4,4},{14,4,4},
                {5,5,4},{9,5,4},
                {0,6,4},{4,6,4},{10,6,4},{14,6,4},
                {6,6,1},{7,6,1},{8,6,1},
                {4,7,4},{10,7,4},
                {6,7,1},{8,7,1},
                {0,8,4},{4,8,4},{10,8,4},{14,8,4},
                {6,8,1},{7,8,1},{8,8,1},
                {5,9,4},{9,9,4},
                {0,10,4},{2,10,4},{6,10,4},{7,10,4},{8,10,4},{12,10,4},{14,10,4},
                {0,12,4},{2,12,4},{4,12,4},{10,12,4},{12,12,4},{14,12,4},
                {0,14,4},{2,14,4},{4,14,4},{6,14,4},{8,14,4},{10,14,4},{12,14,4},{14,14,4}
            }; break;
            case 6: cellFlags = new int[][]{
                {3,2,4},{4,2,4},{5,2,1},{9,2,1},{10,2,4},{11,2,4},
                {2,3,4},{12,3,4},
                {2,4,4},{12,4,4},
                {2,5,1},{7,5,4},{12,5,1},
                {6,6,4},{8,6,4},
                {5,7,4},{9,7,4},
                {6,8,4},{8,8,4},
                {2,9,1},{7,9,4},{12,9,1},
                {2,10,4},{12,10,4},
                {2,11,4},{12,11,4},
                {3,12,4},{4,12,4},{5,12,1},{9,12,1},{10,12,4},{11,12,4}
            }; break;
            case 7: cellFlags = new int[][]{
                {3,1,4},{4,1,4},{10,1,4},{11,1,4},
                {2,2,1},{12,2,1},
                {1,3,4},{13,3,4},
                {1,4,4},{7,4,4},{13,4,4},
                {5,5,4},{9,5,4},
                {4,7,4},{10,7,4},
                {5,9,4},{9,9,4},
                {1,10,4},{7,10,4},{13,10,4},
                {1,11,4},{13,11,4},
                {2,12,1},{12,12,1},
                {3,13,4},{4,13,4},{10,13,4},{11,13,4}
            }; break;
            case 8: cellFlags = new int[][]{
                {0,0,4},{1,0,4},{13,0,4},{14,0,4},
                {0,1,4},{5,1,1},{6,1,4},{8,1,4},{9,1,1},{14,1,4},
                {5,2,1},{6,2,1},{8,2,1},{9,2,1},
                {1,4,4},{13,4,4},
                {0,5,4},{2,5,4},{4,5,4},{10,5,4},{12,5,4},{14,5,4},
                {1,6,4},{3,6,4},{6,6,1},{8,6,1},{11,6,4},{13,6,4},
                {0,7,4},{4,7,4},{10,7,4},{14,7,4},
                {1,8,4},{3,8,4},{6,8,1},{8,8,1},{11,8,4},{13,8,4},
                {0,9,4},{2,9,4},{4,9,4},{10,9,4},{12,9,4},{14,9,4},
                {1,10,4},{13,10,4},
                {5,12,1},{6,12,1},{8,12,1},{9,12,1},
                {0,13,4},{5,13,1},{6,13,4},{8,13,4},{9,13,1},{14,13,4},
                {0,14,4},{1,14,4},{13,14,4},{14,14,4}
            }; break;
            case 9: cellFlags = new int[][]{
                {3,2,4},{4,2,4},{6,2,4},{8,2,4},{10,2,4},{11,2,4},
                {4,3,4},{6,3,4},{8,3,4},{10,3,4},
                {4,4,4},{5,4,4},{7,4,1},{9,4,4},{10,4,4},
                {5,6,4},{6,6,1},{8,6,1},{9,6,4},
                {4,7,4},{10,7,4},
                {5,8,4},{6,8,1},{8,8,1},{9,8,4},
                {4,10,4},{5,10,4},{7,10,1},{9,10,4},{10,10,4},
                {4,11,4},{6,11,4},{8,11,4},{10,11,4},
                {3,12,4},{4,12,4},{6,12,4},{8,12,4},{10,12,4},{11,12,4}
            }; break;
            // Level 11 adds nine type-2 water items, in columns 5, 7 and 9 of rows 5, 7 and 9.
            case 10: cellFlags = new int[][]{
                {4,1,4},{7,1,4},{10,1,4},
                {0,2,1},{4,2,4},{5,2,4},{6,2,4},{7,2,4},{8,2,4},{9,2,4},{10,2,4},{14,2,1},
                {7,3,4},
                {5,5,2},{7,5,2},{9,5,2},
                {6,6,4},{8,6,4},
                {3,7,1},{5,7,2},{7,7,2},{9,7,2},{11,7,1},
                {6,8,4},{8,8,4},
                {5,9,2},{7,9,2},{9,9,2},
                {7,11,4},
                {0,12,1},{4,12,4},{5,12,4},{6,12,4},{7,12,4},{8,12,4},{9,12,4},{10,12,4},{14,12,1},
                {4,13,4},{7,13,4},{10,13,4}
            }; break;
            // Level 12 adds ten type-3 bomb items, each of which sets off its eight neighbours
            // when its animation ends in updateItems.
            case 11: cellFlags = new int[][]{
                {0,1,1},{6,1,4},{14,1,1},
                {6,2,4},{7,3,4},{8,4,4},{9,5,4},
                {2,6,4},{4,6,4},{6,6,4},{8,6,4},{10,6,4},{12,6,4},{7,6,1},
                {0,7,4},{6,7,1},{8,7,1},{14,7,4},
                {2,8,4},{4,8,4},{6,8,4},{7,8,1},{8,8,4},{10,8,4},{12,8,4},
                {5,9,4},
                {6,10,4},
                {7,11,4},
                {8,12,4},
                {0,13,1},{8,13,4},{14,13,1},
                {3,5,3},{7,5,3},{11,5,3},
                {1,7,3},{5,7,3},{13,7,3},{3,9,3},{7,9,3},{11,9,3},
                {9,7,3}
            }; break;
            case 12: cellFlags = new int[][]{
                {1,0,4},{2,0,4},{3,0,4},{11,0,4},{12,0,4},{13,0,4},
                {3,1,4},{5,1,4},{9,1,4},{11,1,4},
                {3,2,4},{6,2,4},{7,2,4},{8,2,4},{11,2,4},
                {3,4,2},{5,4,4},{6,4,4},{8,4,4},{9,4,4},{11,4,2},
                {2,6,4},{6,6,4},{8,6,4},{12,6,4},
                {0,7,4},{1,7,4},{2,7,4},{5,7,4},{9,7,4},{12,7,4},{13,7,4},{14,7,4},
                {2,8,4},{6,8,4},{8,8,4},{12,8,4},
                {3,10,2},{5,10,4},{6,10,4},{8,10,4},{9,10,4},{11,10,2},
                {3,12,4},{6,12,4},{7,12,4},{8,12,4},{11,12,4},
                {3,13,4},{5,13,4},{9,13,4},{11,13,4},
                {1,14,4},{2,14,4},{3,14,4},{11,14,4},{12,14,4},{13,14,4}
            }; break;
            case 13: cellFlags = new int[][]{
                {6,0,4},{7,0,4},{8,0,4},
                {7,1,4},
                {0,2,4},{1,2,4},{2,2,4},{7,2,4},{12,2,4},{13,2,4},{14,2,4},
                {0,3,4},{6,3,4},{8,3,4},{14,3,4},
                {0,4,4},{14,4,4},
                {0,5,4},{5,5,4},{9,5,4},{14,5,4},
                {0,6,4},{14,6,4},
                {3,7,2},{5,7,2},{7,7,2},{9,7,2},{11,7,2},
                {0,8,4},{14,8,4},
                {0,9,4},{5,9,4},{9,9,4},{14,9,4},
                {0,10,4},{14,10,4},
                {0,11,4},{6,11,4},{8,11,4},{14,11,4},
                {0,12,4},{1,12,4},{2,12,4},{7,12,4},{12,12,4},{13,12,4},{14,12,4},
                {7,13,4},
                {6,14,4},{7,14,4},{8,14,4},
                {3,5,3},{7,5,3},{11,5,3},{3,9,3},{7,9,3},{11,9,3}
            }; break;
            // Level 15 adds four type-3 items, the last four entries.
            case 14: cellFlags = new int[][]{
                {1,1,4},{3,1,4},{5,1,4},{11,1,4},{12,1,4},{13,1,4},
                {8,2,4},{11,2,4},{13,2,4},
                {1,3,4},{4,3,4},{5,3,4},{6,3,4},{7,3,4},{11,3,4},{12,3,4},{13,3,4},
                {3,4,4},
                {1,5,4},{3,5,4},
                {3,6,4},{12,6,4},
                {3,7,4},{11,7,4},
                {2,8,4},{11,8,4},
                {11,9,4},{13,9,4},
                {11,10,4},
                {1,11,4},{2,11,4},{3,11,4},{7,11,4},{8,11,4},{9,11,4},{10,11,4},{13,11,4},
                {1,12,4},{3,12,4},{6,12,4},
                {1,13,4},{2,13,4},{3,13,4},{9,13,4},{11,13,4},{13,13,4},
                {12,2,3},{8,3,3},{6,11,3},{2,12,3}
            }; break;
            default:
                break;
        }

        // cellFlags must be non-null here. Each entry is read as {column, row, type} and passed to
        // SpriteObject as (row, column), which matches drawItems using posX as the row.
        for (int i = 0; i < cellFlags.length; i++) {

            SpriteObject e = null;

            switch (cellFlags[i][2]) {

                case 1:

                    // Type-1 items use the coin pair. resolveCollisions, processGroups and
                    // triggerCell start their animation 2, and updateItems then adds 100 points
                    // and removes them at frame 17.
                    e = new SpriteObject(cellFlags[i][1], cellFlags[i][0], cellFlags[i][2], coinAnim, coinFrames);
                    break;

                case 2:

                    // Type-2 items use the water pair. A coloured block landing on one starts its
                    // animation 1, and updateItems removes it at frame 10 with no other effect.
                    e = new SpriteObject(cellFlags[i][1], cellFlags[i][0], cellFlags[i][2], waterAnim, waterFrames);
                    break;

                case 3:

                    // Type-3 items use the bomb pair. When animation 1 reaches frame 16,
                    // updateItems calls triggerNeighbours on the eight cells around it.
                    e = new SpriteObject(cellFlags[i][1], cellFlags[i][0], cellFlags[i][2], bombAnim, bombFrames);

                    break;

                case 4:

                    e = new SpriteObject(cellFlags[i][1], cellFlags[i][0], cellFlags[i][2], seedAnim, seedFrames);
                    // targetsLeft is only raised here, never reset, so startGame must zero it
                    // before this runs; drawWipe keeps that order.
                    targetsLeft++;
                    break;

                default:
                    break;
            }

            itemList.addElement(e);
        }
    }

    /**
     * Clears only the cached grid and cellElements. itemList, cellFlags and targetsLeft keep their
     * contents, so items from an earlier loadItems call remain.
     */
    private void reset() {
        cachedGrid   = null;
        cellElements.removeAllElements();
    }



	public final void buildLayout(int level)
	{
		int l;
		// l is the level minus one. Level 1 maps to an empty table, and a level outside 1 to 15
		// matches no branch and leaves cachedGrid as it was.
		l= level-1;
		if (l== 0) {
			// Level 1 has no fixed cells, so the loop below runs zero times.
			cachedGrid= new int[][]
				{};
		} else if (l== 1) {
			// Level 2 has six kind-7 cells, in columns 3 and 11 of rows 6 to 8.
			cachedGrid = new int[][]
				{
					{3,6,7},
					{11,6,7},
					{3,7,7},
					{11,7,7},
					{3,8,7},
					{11,8,7}
				};

		} else if (l== 2) {
			// Level 3 is all kind 7, placed symmetrically: every cell in column c has a partner in
			// column 14 - c.
			cachedGrid = new int[][]
				{
					
					{0,3,7},
					{1,3,7},
					{13,3,7},
					{14,3,7},
					{0,4,7},
					{1,4,7},
					{13,4,7},
					{14,4,7},
					{0,5,7},
					{1,5,7},
					{13,5,7},
					{14,5,7},
					{2,5,7},
					{12,5,7},
					{5,6,7},
					{9,6,7},
					{5,7,7},
					{9,7,7},
					{5,8,7},
					{9,8,7},
					{0,9,7},
					{1,9,7},
					{13,9,7},
					{14,9,7},
					{2,9,7},
					{12,9,7},
					{0,10,7},
					{1,10,7},
					{13,10,7},
					{14,10,7},
					{0,11,7},
					{1,11,7},
					{13,11,7},
					{14,11,7}
				};
		} else if (l== 3) {
			// Level 4 has twenty kind-5 cells in rows 5, 6, 8 and 9.
			cachedGrid = new int[][]
				{
					{3,5,5},
					{4,5,5},
					{5,5,5},
					{6,5,5},
					{8,5,5},
					{9,5,5},
					{10,5,5},
					{11,5,5},
					{3,6,5},
					{11,6,5},
					{3,8,5},
					{11,8,5},
					{3,9,5},
					{4,9,5},
					{5,9,5},
					{6,9,5},
					{8,9,5},
					{9,9,5},
					{10,9,5},
					{11,9,5}
				};
		} else if (l== 4) {
			cachedGrid = new int[][]
				{
					{3,0,5},
					{4,0,5},
					{10,0,5},
					{11,0,5},

					{4,1,5},

					{10,1,5},

					{0,3,5},
					{14,3,5},

					{0,5,5},

					{14,5,5},

					{5,6,5},
					{7,6,5},
					{9,6,5},

					{6,7,5},
					{8,7,5},

					{5,8,5},
					{7,8,5},
					{9,8,5},

					{0,9,5},

					{14,9,5},
					{0,11,5},
					{14,11,5},

					{4,13,5},

					{10,13,5},

					{3,14,5},
					{4,14,5},
					{10,14,5},
					{11,14,5}
				};
		} else if (l== 5) {
			// Level 6 has twenty kind-9 cells and nothing else.
			cachedGrid = new int[][]
				{
					{1,1,9},
					{5,1,9},
					{9,1,9},
					{13,1,9},
					{3,3,9},
					{7,3,9},
					{11,3,9},

					{1,5,9},

					{13,5,9},

					{3,7,9},

					{11,7,9},

					{1,9,9},

					{13,9,9},

					{3,11,9},
					{7,11,9},
					{11,11,9},

					{1,13,9},
					{5,13,9},
					{9,13,9},
					{13,13,9}
				};
		} else if (l== 6) {
			// Level 7 mixes kind-7 cells with eight kind-9 cells.
			cachedGrid = new int[][]
				{
					{2,1,7},
					{3,1,7},
					{4,1,7},
					{5,1,7},
					{6,1,7},
					{8,1,7},
					{9,1,7},
					{10,1,7},
					{11,1,7},
					{12,1,7},
					{1,2,7},
					{2,2,9},
					{6,2,7},
					{8,2,7},
					{12,2,9},
					{13,2,7},
					{1,3,7},
					{3,3,7},
					{4,3,7},
					{5,3,7},
					{6,3,7},
					{8,3,7},
					{9,3,7},
					{10,3,7},
					{11,3,7},
					{13,3,7},
					{1,4,7},
					{3,4,7},
					{4,4,9},
					{10,4,9},
					{11,4,7},
					{13,4,7},
					{1,5,7},
					{3,5,7},
					{11,5,7},
					{13,5,7},
					{1,6,7},
					{2,6,7},
					{3,6,7},
					{11,6,7},
					{12,6,7},
					{13,6,7},
					{1,8,7},
					{2,8,7},
					{3,8,7},
					{11,8,7},
					{12,8,7},
					{13,8,7},
					{1,9,7},
					{3,9,7},
					{11,9,7},
					{13,9,7},
					{1,10,7},
					{3,10,7},
					{4,10,9},
					{10,10,9},
					{11,10,7},
					{13,10,7},
					{1,11,7},
					{3,11,7},
					{4,11,7},
					{5,11,7},
					{6,11,7},
					{8,11,7},
					{9,11,7},
					{10,11,7},
					{11,11,7},
					{13,11,7},
					{1,12,7},
					{2,12,9},
					{6,12,7},
					{8,12,7},
					{12,12,9},
					{13,12,7},
					{2,13,7},
					{3,13,7},
					{4,13,7},
					{5,13,7},
					{6,13,7},
					{8,13,7},
					{9,13,7},
					{10,13,7},
					{11,13,7},
					{12,13,7}
				};
		} else if (l== 7) {
			cachedGrid = new int[][]
				{
					{1,1,7},
					{6,1,7},
					{7,1,7},
					{8,1,7},
					{13,1,7},
					{5,2,9},
					{6,2,7},
					{8,2,7},
					{9,2,9},
					{3,3,7},
					{6,3,7},
					{7,3,7},
					{8,3,7},
					{11,3,7},
					{2,5,9},
					{12,5,9},
					{1,6,5},
					{2,6,5},
					{3,6,5},
					{6,6,5},
					{7,6,5},
					{8,6,5},
					{11,6,5},
					{12,6,5},
					{13,6,5},
					{1,7,5},
					{3,7,5},
					{6,7,5},
					{8,7,5},
					{11,7,5},
					{13,7,5},
					{1,8,5},
					{2,8,5},
					{3,8,5},
					{6,8,5},
					{7,8,5},
					{8,8,5},
					{11,8,5},
					{12,8,5},
					{13,8,5},
					{2,9,9},
					{12,9,9},
					{3,11,7},
					{6,11,7},
					{7,11,7},
					{8,11,7},
					{11,11,7},
					{5,12,9},
					{6,12,7},
					{8,12,7},
					{9,12,9},
					{1,13,7},
					{6,13,7},
					{7,13,7},
					{8,13,7},
					{13,13,7}
				};
		} else if (l== 8) {
			// Level 9 has kind-8 rows at the top and bottom edges, rows 0 and 14 in columns 4 to
			// 10, with kind-5 cells between them.
			cachedGrid = new int[][]
				{
					{4,0,8},
					{5,0,8},
					{6,0,8},
					{7,0,8},
					{8,0,8},
					{9,0,8},
					{10,0,8},
					{7,2,5},
					{4,3,5},
					{5,3,5},
					{6,3,5},
					{7,3,5},
					{8,3,5},
					{9,3,5},
					{10,3,5},
					{6,5,5},
					{7,5,5},
					{8,5,5},
					{5,6,5},
					{9,6,5},
					{5,7,5},
					{9,7,5},
					{5,8,5},
					{9,8,5},
					{6,9,5},
					{7,9,5},
					{8,9,5},
					{4,11,5},
					{5,11,5},
					{6,11,5},
					{7,11,5},
					{8,11,5},
					{9,11,5},
					{10,11,5},
					{7,12,5},
					{4,14,8},
					{5,14,8},
					{6,14,8},
					{7,14,8},
					{8,14,8},
					{9,14,8},
					{10,14,8}
				};
		} else if (l== 9) {
			cachedGrid = new int[][]
				{
					{3,1,8},
					{4,1,8},
					{5,1,8},
					{9,1,8},
					{10,1,8},
					{11,1,8},
					{5,2,8},
					{9,2,8},
					{3,3,8},
					{5,3,8},
					{9,3,8},
					{11,3,8},
					{3,4,8},
					{11,4,8},
					{3,5,8},
					{4,5,8},
					{5,5,8},
					{6,5,8},
					{7,5,8},
					{8,5,8},
					{9,5,8},
					{10,5,8},
					{11,5,8},
					{7,7,8},
					{3,9,8},
					{4,9,8},
					{5,9,8},
					{6,9,8},
					{7,9,8},
					{8,9,8},
					{9,9,8},
					{10,9,8},
					{11,9,8},
					{3,10,8},
					{11,10,8},
					{3,11,8},
					{5,11,8},
					{9,11,8},
					{11,11,8},
					{5,12,8},
					{9,12,8},
					{3,13,8},
					{4,13,8},
					{5,13,8},
					{9,13,8},
					{10,13,8},
					{11,13,8}
				};
		} else if (l== 10) {
			cachedGrid = new int[][]
				{
				    {1,1,8},
					{13,1,8},
					{1,2,8},
					{13,2,8},
					{1,3,8},
					{13,3,8},
					
					{7,4,8},
					
					{6,5,8},
					{8,5,8},
					
					{5,6,8},
					{7,6,8},
					{9,6,8},
					
					{4,7,8},
					{6,7,8},
					{8,7,8},
					{10,7,8},
					
					{5,8,8},
					{7,8,8},
					{9,8,8},
					
					{6,9,8},
					{8,9,8},
					
					{1,11,8},
					{13,11,8},
					{1,12,8},
					{13,12,8},
					{1,13,8},
					{13,13,8}
				};
		} else if (l== 11) {
			cachedGrid = new int[][]
				{
					{0,0,8},{1,0,8},{2,0,8},{3,0,8},{11,0,8},{12,0,8},{13,0,8},{14,0,8},
					{0,2,8},{1,2,8},{2,2,8},{3,2,8},{11,2,8},{12,2,8},{13,2,8},{14,2,8},

					{1,3,7},{2,3,7},{3,3,7},{4,3,7},{10,3,7},{11,3,7},{12,3,7},{13,3,7},

					{2,5,8},{4,5,8},{6,5,8},{8,5,8},{10,5,8},{12,5,8},
					{0,6,7},{1,6,8},{5,6,8},{9,6,8},{13,6,8},{14,6,7},
					{0,8,7},{1,8,8},{5,8,8},{9,8,8},{13,8,8},{14,8,7},
					{2,9,8},{4,9,8},{6,9,8},{8,9,8},{10,9,8},{12,9,8},

					{1,11,7},{2,11,7},{3,11,7},{4,11,7},{10,11,7},{11,11,7},{12,11,7},{13,11,7},
					{0,12,8},{1,12,8},{2,12,8},{3,12,8},{11,12,8},{12,12,8},{13,12,8},{14,12,8},

					{0,14,8},{1,14,8},{2,14,8},{3,14,8},{11,14,8},{12,14,8},{13,14,8},{14,14,8}
				};
		} else if (l== 12) {
			cachedGrid = new int[][]
				{
					{5,0,7},{6,0,7},{7,0,7},{8,0,7},{9,0,7},
					{6,1,5},{8,1,5},
					{5,5,7},{6,5,7},{7,5,7},{8,5,7},{9,5,7},
					{7,6,5},
					{6,7,5},{8,7,5},{7,8,5},
					{5,9,7},{6,9,7},{7,9,7},{8,9,7},{9,9,7},
					{6,13,5},{8,13,5},
					{5,14,7},{6,14,7},{7,14,7},{8,14,7},{9,14,7}
				};
		} else if (l== 13) {
			cachedGrid = new int[][]
				{
					{5,0,8},{10,0,8},
					{5,1,8},{10,1,8},
					{5,2,8},{10,2,8},
					{5,3,8},{10,3,8},
					
					{2,4,8},{3,4,8},{4,4,8},{5,4,8},{6,4,8},{7,4,8},{8,4,8},{9,4,8},{10,4,8},{11,4,8},{12,4,8},
					{2,5,8},{4,5,8},{6,5,8},{8,5,8},{10,5,8},{12,5,8},

					{2,6,8},{4,6,8},{6,6,8},{8,6,8},{10,6,8},{12,6,8},
					
					{2,8,8},{4,8,8},{6,8,8},{8,8,8},{10,8,8},{12,8,8},
					{2,9,8},{4,9,8},{6,9,8},{8,9,8},{10,9,8},{12,9,8},
					{2,10,8},{3,10,8},{4,10,8},{5,10,8},{6,10,8},{7,10,8},{8,10,8},{9,10,8},{10,10,8},{11,10,8},{12,10,8},
					
					{5,11,8},{10,11,8},
					{5,12,8},{10,12,8},
					{5,13,8},{10,13,8},
					{5,14,8},{10,14,8}
				};
		} else if (l== 14) {
			cachedGrid = new int[][]
				{
					{10,0,7},{11,0,7},{12,0,7},{13,0,7},{14,0,7},
					{2,1,8},{4,1,8},{6,1,8},{10,1,7},{14,1,7},
					{1,2,8},{10,2,7},{14,2,7},
					{14,3,7},
					{1,4,8},
					{5,4,7},{6,4,7},{7,4,7},{8,4,7},{9,4,7},{10,4,7},{11,4,7},{12,4,7},{13,4,7},{14,4,7},					
					{5,5,7},{9,5,9},
					{1,6,8},
					{5,6,9},{9,6,7},
					{5,7,7},{6,7,7},{8,7,7},{9,7,7},
					{5,8,7},{9,8,9},{13,8,8},
					{5,9,9},{9,9,7},
					{0,10,7},{1,10,7},{2,10,7},{3,10,7},{4,10,7},{5,10,7},{6,10,7},{7,10,7},{8,10,7},{9,10,7},{13,10,8},
					{0,11,7},{0,12,7},{4,12,7},
					{13,12,8},
					{0,13,7},{4,13,7},{8,13,8},{10,13,8},{12,13,8},
					{0,14,7},{1,14,7},{2,14,7},{3,14,7},{4,14,7}	
				};
		}
		

		// each entry is {column, row, cell type}
			for (int j = 0; j < cachedGrid.length; j++) {
				Sprite s=null;
				// Only kinds 5, 7, 8 and 9 are handled. Each case builds the Sprite as (row,
				// column) and writes its kind into blocks, and the sprite is then appended to
				// cellElements.
				switch (cachedGrid[j][2])
				{
				case 7:
					// Kind 7 gets no animation; drawSprites draws it from ironImage. triggerCell,
					// resolveCollisions, processGroups and removeDead have no case for it.
					s= new Sprite(cachedGrid[j][1], cachedGrid[j][0],cachedGrid[j][2], null, null);
					// blocks must already be allocated by loadLevel. This overwrites whatever
					// value the level file put in that cell.
					blocks[s.x][s.y] = s.kind;
					break;
			    
				case 5:
					// Kind-5 cells are started by a kind-6 piece or a path cell directly beside
					// them, or by triggerCell, and removeDead clears them at frame 13.
					s= new Sprite(cachedGrid[j][1], cachedGrid[j][0],cachedGrid[j][2], treeAnim, treeFrames);
					blocks[s.x][s.y] = s.kind;
					break;
					
				case 9:
					// Kind-9 cells are started by spreadBlanks when a coloured block lands beside
					// them, or by triggerCell.
					s= new Sprite(cachedGrid[j][1], cachedGrid[j][0],cachedGrid[j][2], iceAnim, iceFrames);
					blocks[s.x][s.y] = s.kind;
					break;
				case 8:
					// Kind-8 cells are started only by a kind-10 piece on the same cell or by
					// triggerCell, and removeDead clears them at frame 12.
					s= new Sprite(cachedGrid[j][1], cachedGrid[j][0],cachedGrid[j][2], stoneAnim, stoneFrames);
					blocks[s.x][s.y] = s.kind;
					break;
				}
				cellElements.addElement(s);
			}

	}
	/**
	 * Both lists are cleared together because groups is built from pairs in flowers.
	 */
	private void clearLists2()
	{
		flowers.removeAllElements();
		groups.removeAllElements();
	}
	//將Object 實體連成線   起始點(X,Y)  終點(X,Y)
	private void buildPointLinks()
	{
		// Visits each unordered pair once: i stops one short of the end and j starts at i + 1.
		// With flowers a, b and c it builds a-b, a-c and b-c.
		for (int i = 0; i < flowers.size() - 1; i++) {
			Item it1=((Item) flowers.elementAt(i));
			for (int j = i + 1; j < flowers.size(); j++) {
				Item it2=((Item) flowers.elementAt(j));
				// MapLayer receives both flowers' row and column, the first flower's pair before
				// the second's.
				MapLayer gline=new MapLayer(this,it1.posX,it1.posY,it2.posX,it2.posY);
				groups.addElement(gline);
			}
		}
	}
	/**
	 * Drops the wipe strips and both shapes together.
	 */
	private void clearShapes()
	{
		wipeStrips = null;
		currentShape = null;
		nextShape = null;
	}

	/**
	 * Starts a new game: random current and next shapes, counters reset, mode 2.
	 */
	public final void startGame()
	{
		loaded = true;
		// The two shapes are drawn independently, so the next one may equal the current one.
		currentShape = new Track(this, game.randomInt(3), game.randomInt(8));
		nextShape = new Track(this, game.randomInt(3), game.randomInt(8));
		fillBlocks(currentShape, cursorRow, cursorCol, shapeCells, true);
		// The next shape is built at row 0, column 0 into nextShapeCells, with no bounds kept. The
		// current shape is built at cursorRow and cursorCol (5 each unless changed) into shapeCells.
		fillBlocks(nextShape, 0, 0, nextShapeCells, false);

		// targetsLeft is zeroed here and raised again by loadItems, which must run after this
		// call.
		targetsLeft = 0;
		// Five minutes is 300 seconds, and bonusGain starts at 300 and loses one point per second,
		// so tickTimer brings both to zero on the same tick.
		clockMinutes = 5;
		clockSeconds = 0;
		clockTicks = 0;
		bonusGain = 300;
		bombCharge = 0;
		flameCharge = 0;
		// Fifteen strips start 16 pixels apart, from x 0 to x 224, which covers the 176-pixel
		// screen; each is 208 tall, the full screen height, and starts 0 wide.
		wipeStrips = new int[15][4];
		for (int i = 0; i < wipeStrips.length; i++) {
			wipeStrips[i][0] = i * 16;
			wipeStrips[i][1] = 0;
			wipeStrips[i][2] = 0;
			wipeStrips[i][3] = 208;
		}
		// Mode 2 holds play on the start card until 60 updates pass or a key is pressed.
		mode = 2;
		loadStartImages();
	}
	/**
	 * Rebuilds the board from saved state. The shapes come from currentType, currentVariant,
	 * nextType and nextVariant, and pickups and cells come from cellFlags and cachedGrid.
	 */
	public final void loadSavedGame()
	{
		// hasRecords is checked first, so loadState runs only when something was saved.
		GridStore gs = new GridStore(this);
		// Without records, the shapes use whatever currentType, currentVariant, nextType and
		// nextVariant already hold.
		if (gs.hasRecords()) gs.loadState();

		loaded = true;
		currentShape = new Track(this, currentType, currentVariant);
		nextShape = new Track(this, nextType, nextVariant);

		// The current shape is rebuilt at the cursor with adjust, which recomputes its bounds and
		// clamps it into the board. Only type and variant are passed to Track.
		fillBlocks(currentShape, cursorRow, cursorCol, shapeCells, true);
		fillBlocks(nextShape, 0, 0, nextShapeCells, false);

	
	
		// Same wipe setup as startGame, so a later wipe starts from zero-width strips.
		wipeStrips = new int[15][4];
		for (int i = 0; i < wipeStrips.length; i++) {
			wipeStrips[i][0] = i * 16;
			wipeStrips[i][1] = 0;
			wipeStrips[i][2] = 0;
			wipeStrips[i][3] = 208;
		}
		mode = 2;
		loadStartImages();
		// Both loops are fixed at 15, so cellFlags and cachedGrid must each hold at least 15 rows
		// of 15, and blocks must already exist at that size. i is the row and j the column
		// throughout.
		for(int  i=0;i<15;i++){
			for(int  j=0;j<15;j++){
			
				// Kinds 1 to 4 rebuild pickups at (row, column); 0 and any other value add
				// nothing. targetsLeft is not changed here.
				switch (cellFlags[i][j])
				{
				
				case 1:
					SpriteObject pickupSpriteOne = new SpriteObject(i, j, cellFlags[i][j], coinAnim, coinFrames);//星星
					itemList.addElement(pickupSpriteOne);
					break;
				case 2:
					SpriteObject pickupSpriteTwo=new SpriteObject(i, j, cellFlags[i][j],waterAnim, waterFrames);//aid
					itemList.addElement(pickupSpriteTwo);
					break;
				case 4:
					SpriteObject pickupSpriteFour = new SpriteObject(i, j, cellFlags[i][j],seedAnim, seedFrames);//red and yellow
					itemList.addElement(pickupSpriteFour);
					break;

				case 3: //bomb
					SpriteObject bomb = new SpriteObject(i, j, cellFlags[i][j],bombAnim, bombFrames);
					itemList.addElement(bomb);
					break;
				}
				Sprite s=null;
				// Kinds 2, 3, 4, 5, 7, 8 and 9 are rebuilt with the animation pair each kind uses
				// elsewhere. For 0, 6 and any other value, blocks keeps what loadLevel put there.
				switch (cachedGrid[i][j])
				{
				case 2:
					s= new Sprite(i, j,cachedGrid[i][j], redAnim, redFrames);
					blocks[s.x][s.y] = s.kind;
					cellElements.addElement(s);
				            
					break;
				case 3:
					s= new Sprite(i, j,cachedGrid[i][j], greenAnim, greenFrames);
					blocks[s.x][s.y] = s.kind;
					
					  cellElements.addElement(s);
					break;
				case 4:
					s= new Sprite(i, j,cachedGrid[i][j], blueAnim, blueFrames);

					blocks[s.x][s.y] = s.kind;
					 cellElements.addElement(s);
					break;
					
				case 5:
					s= new Sprite(i, j,cachedGrid[i][j], treeAnim, treeFrames);
					blocks[s.x][s.y] = s.kind;
					cellElements.addElement(s);
					break;
				case 7:
					s= new Sprite(i, j,cachedGrid[i][j], null, null);
					blocks[s.x][s.y] = s.kind;
					cellElements.addElement(s);
					break;
	
				case 9:
					s= new Sprite(i, j,cachedGrid[i][j], iceAnim, iceFrames);
					blocks[s.x][s.y] = s.kind;
					cellElements.addElement(s);
					break;
				case 8:
					s= new Sprite(i, j,cachedGrid[i][j], stoneAnim, stoneFrames);
					blocks[s.x][s.y] = s.kind;
					cellElements.addElement(s);
					break;
				
				}
			
			}
		}
		System.out.println("lalallallalalalla");

}


    // Fills out with the block sprites of a piece (colour, shape, rotation); when adjust is set,
    // the piece's cell bounds are stored first and the position is converted before placing.
    private void fillBlocks(Track track, int row, int col, Vector out, boolean adjust) {
        // The vector is emptied first, so afterwards it holds only this piece's sprites. A type
        // outside 0 to 4, or a variant outside 0 to 7 in groups 0 to 3, leaves it empty. In that
        // case no branch writes the four bound fields, so they keep their previous values.
        out.removeAllElements();
        // track.type picks the colour group. Groups 0 to 3 share identical shapes, rotations and
        // cell offsets, and differ only in the Sprite type value (2, 3, 4, 6) and the animation
        // pair. Group 4 is a single cell. A change to any shape's offsets must be made in all four
        // colour groups, or the same piece will take a different form depending on its colour.
        if (track.type == 0) {
            if (track.variant == 0) {
                // Variant 0 is the only three-cell shape, so its array and its loop use 3; every
                // other variant uses 4.
                Sprite[] samples = new Sprite[3];
                // track.rotation picks one of four rotations, 0 to 3, and only those values fill
                // the slots. The anchor cell stays at (row, col) in every rotation and only its
                // neighbours move, so rotating never moves the piece's reference point.
                if (track.rotation == 0) {
                    // The bounds are stored from the raw row and col before clampRow and
                    // clampColumn run, so they describe the requested position. Example, rotation 0
                    // at row 4, col 7: cells (4,7), (3,7), (4,8), giving shapeTop = 3, shapeBottom
                    // = 4, shapeLeft = 7, shapeRight = 8.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        // The four assignments above must stay before these two calls, because the
                        // calls overwrite row and col. From here on, row and col hold the
                        // converted anchor, and every offset below is added to that value. If
                        // conversion shifts the anchor, the stored bounds and the sprite cells
                        // differ by exactly that shift on each axis.
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    // Slot 0 is the anchor (row, col) in every branch of every colour group, so
                    // the first element of out is always the pivot cell. The order of the other
                    // slots varies from branch to branch.
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 1) {
                    // Rotation 1 keeps the corner at the anchor with arms to the left and up. At
                    // row 4, col 7 the cells are (4,7), (4,6) and (3,7), within rows 3 to 4 and
                    // columns 6 to 7.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 2) {
                    // Rotation 2 turns the arms left and down: at row 4, col 7 the cells are
                    // (4,7), (4,6) and (5,7).
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 3) {
                    // Rotation 3 turns the arms down and right: at row 4, col 7 the cells are
                    // (4,7), (5,7) and (4,8).
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                }
                for (int i = 0; i < 3; i++) {
                    out.addElement(samples[i]);
                }
            } else if (track.variant == 1) {
                Sprite[] samples = new Sprite[4];
                // Example at row 2, col 5: cells (2,5), (2,4), (3,5), (3,6). The lower row sits one
                // column further right than the upper, and the bounds are rows 2 to 3 and columns 4
                // to 6.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 1) {
                    // Upright form: the anchor pair is in column c reaching to r+1, and the second
                    // pair is in column c+1 reaching to r-1. At row 2, col 5 the bounds are rows 1
                    // to 3 and columns 5 to 6.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 2) {
                    // Flat again, but the anchor sits in the lower row, so the rows
                    // run r-1 to r rather than r to r+1. The columns still span c-1 to c+1.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 3) {
                    // Upright with the second pair in column col - 1: cells (r,c), (r-1,c),
                    // (r,c-1), (r+1,c-1). The bounds are rows r-1 to r+1 and columns c-1 to c.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 2, this.redAnim, this.redFrames);
                }
                for (int i2 = 0; i2 < 4; i2++) {
                    out.addElement(samples[i2]);
                }
            } else if (track.variant == 2) {
                Sprite[] samples = new Sprite[4];
                // Example at row 2, col 5: cells (2,5), (2,6), (3,5), (3,4). The bounds are
                // rows 2 to 3 and columns 4 to 6, the same numbers as shape 1 at that anchor.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 1) {
                    // Upright form mirrored from shape 1: the anchor pair is in column c reaching
                    // to r-1, and the right-hand pair reaches to r+1. At row 2, col 5 the bounds
                    // are rows 1 to 3 and columns 5 to 6.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 2) {
                    // At row 2, col 5 this gives (2,5), (2,4), (1,5) and (1,6), which is rotation
                    // 0 turned half a turn about the anchor, within rows 1 to 2 and columns 4 to
                    // 6.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 3) {
                    // At row 2, col 5 this gives (2,5), (3,5), (2,4) and (1,4), within rows 1 to 3
                    // and columns 4 to 5.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 2, this.redAnim, this.redFrames);
                }
                for (int i3 = 0; i3 < 4; i3++) {
                    out.addElement(samples[i3]);
                }
            } else if (track.variant == 3) {
                Sprite[] samples = new Sprite[4];
                // Example at row 6, col 3: cells rows 6 to 7 and columns 3 to 4, so shapeTop =
                // 6, shapeBottom = 7, shapeLeft = 3, shapeRight = 4.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 1) {
                    // The same anchor at row 6, col 3 now covers rows 5 to 6 and columns 3 to 4:
                    // one row above rotation 0.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 2) {
                    // The same anchor at row 6, col 3 now covers rows 5 to 6 and columns 2 to 3,
                    // with the anchor at the square's lower right.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 3) {
                    // At row 6, col 3 the square covers rows 6 to 7 and columns 2 to 3, with the
                    // anchor at its upper right.
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 2, this.redAnim, this.redFrames);
                }
                for (int i4 = 0; i4 < 4; i4++) {
                    out.addElement(samples[i4]);
                }
            } else if (track.variant == 4) {
                Sprite[] samples = new Sprite[4];
                // Example at row 4, col 4: cells (4,4), (4,5), (4,3), (3,4). The bounds are
                // rows 3 to 4 and columns 3 to 5.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 1) {
                    // Vertical bar with the stem at col - 1. At row 4, col 4 the bounds are
                    // rows 3 to 5 and columns 3 to 4.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 2) {
                    // At row 4, col 4 the bar runs from (4,3) to (4,5) and the fourth cell is
                    // (5,4), so the bounds are rows 4 to 5 and columns 3 to 5.
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 3) {
                    // At row 4, col 4 the bar runs from (3,4) to (5,4) and the fourth cell is
                    // (4,5), within columns 4 to 5.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                }
                for (int i5 = 0; i5 < 4; i5++) {
                    out.addElement(samples[i5]);
                }
            } else if (track.variant == 5) {
                // The rotation tests here start with 3, but each tests a distinct value, so their
                // order has no effect; variants 6 and 7 are written the same way.
                Sprite[] samples = new Sprite[4];
                // The line runs to r+2 with the extra cell at (r, c+1). At row 1, col 0 the bounds
                // are rows 1 to 3 and columns 0 to 1.
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 2;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row + 2, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 0) {
                    // Rotation 0 lays the line along +col with the extra cell above the anchor. At
                    // row 3, col 2 the cells are (3,2), (3,3), (3,4) and (2,2).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 2;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col + 2, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 1) {
                    // Rotation 1 runs the line up to row - 2 with the extra cell left of the
                    // anchor. At row 5, col 5 the cells are (5,5), (4,5), (3,5) and (5,4), within
                    // rows 3 to 5 and columns 4 to 5.
                    if (adjust) {
                        this.shapeTop = row - 2;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row - 2, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 2) {
                    // Rotation 2 runs the line left to col - 2 with the extra cell below the
                    // anchor. At row 5, col 5 the cells are (5,5), (5,4), (5,3) and (6,5).
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 2;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col - 2, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                }
                for (int i6 = 0; i6 < 4; i6++) {
                    out.addElement(samples[i6]);
                }
            } else if (track.variant == 6) {
                Sprite[] samples = new Sprite[4];
                // Example at row 1, col 4: cells (1,4), (2,4), (3,4) and (1,3). The bounds are
                // rows 1 to 3 and columns 3 to 4.
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 2;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row + 2, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 0) {
                    // Rotation 0 of variant 6 puts the extra cell below the anchor, where variant
                    // 5 puts it above. At row 3, col 2 the cells are (3,2), (3,3), (3,4) and
                    // (4,2).
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 2;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col + 2, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 1) {
                    // At row 5, col 5 the cells are (5,5), (4,5), (3,5) and (5,6), with the extra
                    // cell on the right where variant 5 puts it on the left.
                    if (adjust) {
                        this.shapeTop = row - 2;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row - 2, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 2) {
                    // At row 5, col 5 the cells are (5,5), (5,4), (5,3) and (4,5), within rows 4
                    // to 5 and columns 3 to 5.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 2;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col - 2, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                }
                for (int i7 = 0; i7 < 4; i7++) {
                    out.addElement(samples[i7]);
                }
            } else if (track.variant == 7) {
                Sprite[] samples = new Sprite[4];
                // Example at row 5, col 2: cells rows 5 to 8 in column 2, so shapeTop = 5,
                // shapeBottom = 8 and shapeLeft = shapeRight = 2.
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 3;
                        this.shapeLeft = col;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row + 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row + 2, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row + 3, col, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 0) {
                    // At row 5, col 2 the cells are columns 2 to 5 in row 5, so shapeTop =
                    // shapeBottom = 5, shapeLeft = 2 and shapeRight = 5.
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 3;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col + 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col + 2, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row, col + 3, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 1) {
                    // At row 2, col 6 the bar would reach row -1, so shapeTop is -1 and clampRow
                    // moves the anchor to row 3, giving cells in rows 3, 2, 1 and 0.
                    if (adjust) {
                        this.shapeTop = row - 3;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row - 1, col, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row - 2, col, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row - 3, col, 2, this.redAnim, this.redFrames);
                } else if (track.rotation == 2) {
                    // At row 0, col 14 the cells are columns 14, 13, 12 and 11 of row 0.
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 3;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 2, this.redAnim, this.redFrames);
                    samples[1] = new Sprite(row, col - 1, 2, this.redAnim, this.redFrames);
                    samples[2] = new Sprite(row, col - 2, 2, this.redAnim, this.redFrames);
                    samples[3] = new Sprite(row, col - 3, 2, this.redAnim, this.redFrames);
                }
                for (int i8 = 0; i8 < 4; i8++) {
                    out.addElement(samples[i8]);
                }
            }
        } else if (track.type == 1) {
            // Group 1 repeats group 0 cell for cell, with kind 3 and the green pair in every
            // sprite.
            if (track.variant == 0) {
                Sprite[] samples = new Sprite[3];
                // At row 9, col 0 this gives cells (9,0), (8,0), (9,1) and bounds rows 8 to 9,
                // columns 0 to 1, the same as the group 0 shape at that anchor.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 1) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                }
                for (int i9 = 0; i9 < 3; i9++) {
                    out.addElement(samples[i9]);
                }
            } else if (track.variant == 1) {
                Sprite[] samples = new Sprite[4];
                // At row 0, col 1: cells (0,1), (0,0), (1,1), (1,2), bounds rows 0 to 1 and
                // columns 0 to 2.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 1) {
                    // Example at the bottom of a 15-row board: at row 14, shapeBottom is 15, so
                    // clampRow lifts the anchor to row 13 and the cells become (13,c), (14,c),
                    // (13,c+1) and (12,c+1).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 2) {
                    // Example at the top edge: at row 0, shapeTop is -1, so the anchor moves down
                    // to row 1 and the cells become (1,c), (1,c+1), (0,c) and (0,c-1).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 3, this.greenAnim, this.greenFrames);
                }
                for (int i10 = 0; i10 < 4; i10++) {
                    out.addElement(samples[i10]);
                }
            } else if (track.variant == 2) {
                Sprite[] samples = new Sprite[4];
                // At row 0, col 1: cells (0,1), (0,2), (1,1), (1,0). These are different cells
                // from shape 1 at that anchor, but the bounds are the same, rows 0 to 1 and
                // columns 0 to 2.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 1) {
                    // Example at the right edge of a 15-column board: at col 14, shapeRight is 15,
                    // so clampColumn moves the anchor to column 13 and the right-hand pair fills
                    // column 14.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 2) {
                    // Example at the left edge: at col 0, shapeLeft is -1, so the anchor moves to
                    // column 1 and the cells become (r,1), (r,0), (r-1,1) and (r-1,2).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 3, this.greenAnim, this.greenFrames);
                }
                for (int i11 = 0; i11 < 4; i11++) {
                    out.addElement(samples[i11]);
                }
            } else if (track.variant == 3) {
                Sprite[] samples = new Sprite[4];
                // At row 8, col 8 the square covers rows 8 to 9 and columns 8 to 9.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 1) {
                    // The same anchor at row 8, col 8 now covers rows 7 to 8, so the stored
                    // shapeTop drops from 8 to 7.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 3, this.greenAnim, this.greenFrames);
                }
                for (int i12 = 0; i12 < 4; i12++) {
                    out.addElement(samples[i12]);
                }
            } else if (track.variant == 4) {
                Sprite[] samples = new Sprite[4];
                // At row 1, col 1: cells (1,1), (1,2), (1,0), (0,1), bounds rows 0 to 1 and
                // columns 0 to 2.
                if (track.rotation == 0) {
                    // Example at the left edge: at col 0, shapeLeft is -1, so the anchor moves to
                    // column 1 and the cells become (r,1), (r,2), (r,0) and (r-1,1).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 1) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                }
                for (int i13 = 0; i13 < 4; i13++) {
                    out.addElement(samples[i13]);
                }
            } else if (track.variant == 5) {
                Sprite[] samples = new Sprite[4];
                // At row 7, col 10: cells rows 7 to 9 in column 10 plus (7,11), bounds rows 7
                // to 9 and columns 10 to 11.
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 2;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row + 2, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 0) {
                    // Example with 15 columns: at col 13, shapeRight is 15, so the anchor moves to
                    // column 12 and the cells become (r,12), (r,13), (r,14) and (r-1,12).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 2;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col + 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 1) {
                    if (adjust) {
                        this.shapeTop = row - 2;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row - 2, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 2;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col - 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                }
                for (int i14 = 0; i14 < 4; i14++) {
                    out.addElement(samples[i14]);
                }
            } else if (track.variant == 6) {
                Sprite[] samples = new Sprite[4];
                // At row 7, col 10 the extra cell is (7,9) instead of (7,11), so the bounds become
                // columns 9 to 10.
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 2;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row + 2, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 2;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col + 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 1) {
                    // Example at the top edge: at row 1, shapeTop is -1, so the anchor moves to
                    // row 2 and the cells become (2,c), (1,c), (0,c) and (2,c+1).
                    if (adjust) {
                        this.shapeTop = row - 2;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row - 2, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 2;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col - 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                }
                for (int i15 = 0; i15 < 4; i15++) {
                    out.addElement(samples[i15]);
                }
            } else if (track.variant == 7) {
                Sprite[] samples = new Sprite[4];
                // At row 0, col 0 the cells are rows 0 to 3 in column 0, giving shapeTop = 0,
                // shapeBottom = 3, shapeLeft = shapeRight = 0.
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 3;
                        this.shapeLeft = col;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row + 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row + 2, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row + 3, col, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 3;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col + 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row, col + 3, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 1) {
                    // Example at the top edge: at row 0, shapeTop is -3, so clampRow moves the
                    // anchor down three rows to row 3 and the bar fills rows 3 to 0.
                    if (adjust) {
                        this.shapeTop = row - 3;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row - 1, col, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row - 2, col, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row - 3, col, 3, this.greenAnim, this.greenFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 3;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(row, col - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(row, col - 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(row, col - 3, 3, this.greenAnim, this.greenFrames);
                }
                for (int i16 = 0; i16 < 4; i16++) {
                    out.addElement(samples[i16]);
                }
            }
        } else if (track.type == 2) {
            // Group 2 repeats the same shapes again, with kind 4 and the blue pair in every
            // sprite.
            if (track.variant == 0) {
                Sprite[] samples = new Sprite[3];
                if (track.rotation == 0) {
                    // Example at a corner of a 15 by 15 board: at row 0, col 14, shapeTop is -1
                    // and shapeRight is 15. clampRow moves the anchor to row 1 and clampColumn to
                    // column 13, so the cells are (1,13), (0,13) and (1,14).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 1) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                }
                for (int i17 = 0; i17 < 3; i17++) {
                    out.addElement(samples[i17]);
                }
            } else if (track.variant == 1) {
                Sprite[] samples = new Sprite[4];
                // At row 3, col 3: cells (3,3), (3,2), (4,3), (4,4), bounds rows 3 to 4 and
                // columns 2 to 4.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 1) {
                    // Example with 15 columns: at col 14, shapeRight is 15, so the anchor moves to
                    // column 13 and the cells become (r,13), (r+1,13), (r,14) and (r-1,14).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 4, this.blueAnim, this.blueFrames);
                }
                for (int i18 = 0; i18 < 4; i18++) {
                    out.addElement(samples[i18]);
                }
            } else if (track.variant == 2) {
                Sprite[] samples = new Sprite[4];
                // Example at the bottom of a 15-row board, away from the side edges: at row 14,
                // shapeBottom is 15, so clampRow lifts the anchor to row 13 and the cells become
                // (13,c), (13,c+1), (14,c) and (14,c-1).
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 1) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 4, this.blueAnim, this.blueFrames);
                }
                for (int i19 = 0; i19 < 4; i19++) {
                    out.addElement(samples[i19]);
                }
            } else if (track.variant == 3) {
                Sprite[] samples = new Sprite[4];
                // The square's four rotations differ only in which corner the anchor takes:
                // top-left in rotation 0, bottom-left in 1, bottom-right in 2 and top-right in 3.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 1) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 4, this.blueAnim, this.blueFrames);
                }
                for (int i20 = 0; i20 < 4; i20++) {
                    out.addElement(samples[i20]);
                }
            } else if (track.variant == 4) {
                Sprite[] samples = new Sprite[4];
                // The anchor is the middle of a three-cell bar in every rotation, and the fourth
                // cell sticks out up in rotation 0, left in 1, down in 2 and right in 3.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 1) {
                    // Example at the left edge: at col 0, shapeLeft is -1, so the anchor moves to
                    // column 1 and the cells become (r,1), (r+1,1), (r-1,1) and (r,0).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                }
                for (int i21 = 0; i21 < 4; i21++) {
                    out.addElement(samples[i21]);
                }
            } else if (track.variant == 5) {
                Sprite[] samples = new Sprite[4];
                // At row 4, col 6: cells (4,6), (5,6), (6,6), (4,7), bounds rows 4 to 6 and
                // columns 6 to 7.
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 2;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row + 2, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 2;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col + 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 1) {
                    // Example at the top edge, away from the left side: at row 0, shapeTop is -2,
                    // so the anchor moves to row 2 and the cells become (2,c), (1,c), (0,c) and
                    // (2,c-1).
                    if (adjust) {
                        this.shapeTop = row - 2;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row - 2, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 2;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col - 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                }
                for (int i22 = 0; i22 < 4; i22++) {
                    out.addElement(samples[i22]);
                }
            } else if (track.variant == 6) {
                Sprite[] samples = new Sprite[4];
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 2;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row + 2, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 2;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col + 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 1) {
                    // Example at the top-right corner of a 15 by 15 board: at row 0, col 14,
                    // shapeTop is -2 and shapeRight is 15, so the anchor moves to (2,13) and the
                    // cells become (2,13), (1,13), (0,13) and (2,14).
                    if (adjust) {
                        this.shapeTop = row - 2;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row - 2, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 2;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col - 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                }
                for (int i23 = 0; i23 < 4; i23++) {
                    out.addElement(samples[i23]);
                }
            } else if (track.variant == 7) {
                Sprite[] samples = new Sprite[4];
                // At row 2, col 9 the cells are rows 2 to 5 in column 9, so shapeBottom = 5 and
                // both column bounds are 9.
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 3;
                        this.shapeLeft = col;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row + 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row + 2, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row + 3, col, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 3;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col + 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row, col + 3, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 1) {
                    // At row 3, col 4 the cells are rows 0 to 3 in column 4, so shapeTop = 0 and
                    // shapeBottom = 3.
                    if (adjust) {
                        this.shapeTop = row - 3;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row - 1, col, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row - 2, col, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row - 3, col, 4, this.blueAnim, this.blueFrames);
                } else if (track.rotation == 2) {
                    // Example at the left edge: at row 6, col 1, shapeLeft is -2, so clampColumn
                    // moves the anchor to column 3 and the cells fill columns 3, 2, 1 and 0.
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 3;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(row, col - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(row, col - 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(row, col - 3, 4, this.blueAnim, this.blueFrames);
                }
                for (int i24 = 0; i24 < 4; i24++) {
                    out.addElement(samples[i24]);
                }
            }
        } else if (track.type == 3) {
            // Group 3 repeats the shapes once more with kind 6 and the fire pair.
            // resolveCollisions does not keep a kind-6 piece: it starts the removal of what lies
            // under it and then plays out.
            if (track.variant == 0) {
                Sprite[] samples = new Sprite[3];
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 1) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                }
                for (int i25 = 0; i25 < 3; i25++) {
                    out.addElement(samples[i25]);
                }
            } else if (track.variant == 1) {
                Sprite[] samples = new Sprite[4];
                // Rotations 0 and 2 are flat and 1 and 3 upright, and each of rotations 2 and 3 is
                // rotation 0 or 1 turned half a turn about the anchor.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 1) {
                    // Example at the top edge: at row 0, shapeTop is -1, so the anchor moves to
                    // row 1 and the cells become (1,c), (2,c), (1,c+1) and (0,c+1).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 6, this.fireAnim, this.fireFrames);
                }
                for (int i26 = 0; i26 < 4; i26++) {
                    out.addElement(samples[i26]);
                }
            } else if (track.variant == 2) {
                Sprite[] samples = new Sprite[4];
                // As in variant 1, rotation 2 is rotation 0 turned half a turn about the anchor,
                // and rotation 3 is rotation 1 turned the same way.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 1) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 6, this.fireAnim, this.fireFrames);
                }
                for (int i27 = 0; i27 < 4; i27++) {
                    out.addElement(samples[i27]);
                }
            } else if (track.variant == 3) {
                Sprite[] samples = new Sprite[4];
                // At row 0, col 0 the square covers rows 0 to 1 and columns 0 to 1.
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row + 1, col + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 1) {
                    // Example at the top edge: at row 0, shapeTop is -1, so the anchor moves to
                    // row 1 and the square covers rows 0 to 1.
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row - 1, col + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row - 1, col - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row + 1, col - 1, 6, this.fireAnim, this.fireFrames);
                }
                for (int i28 = 0; i28 < 4; i28++) {
                    out.addElement(samples[i28]);
                }
            } else if (track.variant == 4) {
                Sprite[] samples = new Sprite[4];
                if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 1) {
                    // Example at the bottom of a 15-row board: at row 14, shapeBottom is 15, so
                    // the anchor moves to row 13, the bar fills rows 12 to 14 and the fourth cell
                    // is (13,c-1).
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                }
                for (int i29 = 0; i29 < 4; i29++) {
                    out.addElement(samples[i29]);
                }
            } else if (track.variant == 5) {
                Sprite[] samples = new Sprite[4];
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 2;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row + 2, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 2;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col + 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 1) {
                    // Example at the top-left corner: at row 1, col 0, shapeTop and shapeLeft are
                    // both -1, so the anchor moves to (2,1) and the cells become (2,1), (1,1),
                    // (0,1) and (2,0).
                    if (adjust) {
                        this.shapeTop = row - 2;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row - 2, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col - 2;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col - 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                }
                for (int i30 = 0; i30 < 4; i30++) {
                    out.addElement(samples[i30]);
                }
            } else if (track.variant == 6) {
                Sprite[] samples = new Sprite[4];
                if (track.rotation == 3) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 2;
                        this.shapeLeft = col - 1;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row + 2, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 0) {
                    // Example at the right edge of a 15-column board: at row 3, col 13, shapeRight
                    // is 15, so clampColumn moves the anchor to column 12 and the cells become
                    // (3,12), (3,13), (3,14) and (4,12).
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 1;
                        this.shapeLeft = col;
                        this.shapeRight = col + 2;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col + 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 1) {
                    if (adjust) {
                        this.shapeTop = row - 2;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 1;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row - 2, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 2) {
                    if (adjust) {
                        this.shapeTop = row - 1;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 2;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col - 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                }
                for (int i31 = 0; i31 < 4; i31++) {
                    out.addElement(samples[i31]);
                }
            } else if (track.variant == 7) {
                Sprite[] samples = new Sprite[4];
                // At row 1, col 1 the cells are rows 1 to 4 in column 1, so shapeTop = 1 and
                // shapeBottom = 4.
                if (track.rotation == 3) {
                    // Example at the bottom of a 15-row board: at row 13, shapeBottom is 16, two
                    // past row 14, so clampRow moves the anchor to row 11 and the bar fills rows
                    // 11 to 14.
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row + 3;
                        this.shapeLeft = col;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row + 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row + 2, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row + 3, col, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 0) {
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col + 3;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col + 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row, col + 3, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 1) {
                    if (adjust) {
                        this.shapeTop = row - 3;
                        this.shapeBottom = row;
                        this.shapeLeft = col;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row - 1, col, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row - 2, col, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row - 3, col, 6, this.fireAnim, this.fireFrames);
                } else if (track.rotation == 2) {
                    // Example at the left edge: at col 2, shapeLeft is -1, so the anchor moves to
                    // column 3 and the bar fills columns 3 to 0.
                    if (adjust) {
                        this.shapeTop = row;
                        this.shapeBottom = row;
                        this.shapeLeft = col - 3;
                        this.shapeRight = col;
                        row = clampRow(row);
                        col = clampColumn(col);
                    }
                    samples[0] = new Sprite(row, col, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(row, col - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(row, col - 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(row, col - 3, 6, this.fireAnim, this.fireFrames);
                }
                for (int i32 = 0; i32 < 4; i32++) {
                    out.addElement(samples[i32]);
                }
            }
        } else if (track.type == 4) {
            Sprite[] samples = new Sprite[1];
            // With one cell, all four bounds equal the raw position. At row 3, col 9: shapeTop =
            // shapeBottom = 3 and shapeLeft = shapeRight = 9.
            if (adjust) {
                this.shapeTop = row;
                this.shapeBottom = row;
                this.shapeLeft = col;
                this.shapeRight = col;
                row = clampRow(row);
                col = clampColumn(col);
            }
            samples[0] = new Sprite(row, col, 10, this.hammerAnim, this.hammerFrames);
            out.addElement(samples[0]);
        }

    }



	// Pulls the row back inside the board when the piece overhangs either edge.
	private int		clampRow(int layoutRow)
	{
	    // Example: with shapeTop at -2, layoutRow moves 2 down and shapeTop ends at 0.
	    if (shapeTop < 0) {
	        layoutRow += Math.abs(0 - shapeTop);
	        shapeTop += Math.abs(0 - shapeTop);
	    }
	    System.out.println("c" + layoutRow);
	    System.out.println("cd_r" + shapeBottom);
	    // shapeBottom is held to rows - 1 by the same kind of shift. With rows - 1 at 9 and
	    // shapeBottom at 11, layoutRow moves back by 2.
	    if (shapeBottom > rows - 1) {
	        layoutRow -= Math.abs(rows - 1 - shapeBottom);
	        shapeBottom -= Math.abs(rows - 1 - shapeBottom);
	    }
	    System.out.println("c" + layoutRow);
	    System.out.println("cd_r" + shapeBottom);
	    // The clamped row is also kept in cursorRow.
	    cursorRow = layoutRow;
	    return layoutRow;
	}

	// Pulls the column back inside the board when the piece overhangs either edge.
	private int		clampColumn(int layoutCol)
	{
	    if (shapeLeft < 0) {
	        layoutCol += Math.abs(0 - shapeLeft);
	        shapeLeft += Math.abs(0 - shapeLeft);
	    }
	    // shapeRight is held to columns - 1, as shapeBottom is held in clampRow. The result is also
	    // kept in cursorCol.
	    if (shapeRight > columns - 1) {
	        layoutCol -= Math.abs(columns - 1 - shapeRight);
	        shapeRight -= Math.abs(columns - 1 - shapeRight);
	    }
	    cursorCol = layoutCol;
	    return layoutCol;
	}

		private void	drawFlowers(Graphics g)
		{
			int              i = 0;
		        for (; i < flowers.size(); i += 1) {
		            if (mode == 0) {
		                ((Item)flowers.elementAt(i)).sprite.advance();
		            }
		            ((Item)flowers.elementAt(i)).sprite.paint(g, ((Item)flowers.elementAt(i)).posY * 20 - scrollX + 10, ((Item)flowers.elementAt(i)).posX * 20 - scrollY + 10);
		        }
		}

		private void	drawProjectiles(Graphics g)
		{
			int i = 0;
		    for (; i < hazards.size(); i += 1) {
		        Character _chr;
		        (_chr = (Character)hazards.elementAt(i)).sprite.advance();
		        _chr.sprite.paint(
		            g,
		            _chr.posX - scrollX + 16,
		            _chr.posY - scrollY + 22);
		        // Move one step in the projectile's direction.
		        switch (_chr.kind) {
		        case 0:
		            _chr.posX -= 16;
		            break;
		        case 1:
		            _chr.posX += 16;
		            break;
		        case 2:
		            _chr.posY -= 16;
		            break;
		        case 3:
		            _chr.posY += 16;
		            break;
		        case 4:
		            _chr.posX -= 8;
		            _chr.posY -= 8;
		            break;
		        case 5:
		            _chr.posX += 8;
		            _chr.posY += 8;
		            break;
		        case 6:
		            _chr.posX -= 8;
		            _chr.posY += 8;
		            break;
		        case 7:
		            _chr.posX += 8;
		            _chr.posY -= 8;
		            break;
		        }
		        if (_chr.posX < 0 || _chr.posX > columns * 20 || _chr.posY < 0 || _chr.posY > rows * 20) {
		            hazards.removeElement(_chr);
		            i -= 1;
		        }
		    }
		}

		private void		drawTiles(Graphics g)
		{
		    int i, j;

		    g.setColor(255, 255, 255);
		    // Only the rows and columns around the view are visited. The range check keeps the
		    // indices inside tileGrid and the board size.
		    for (i = scrollY / 20; i < (scrollY + 161) / 10 + 1; ++i)
		        for (j = scrollX / 20 - 1; j < (scrollX + 176) / 20 + 1; ++j)
		           if (i >= 0 && j >= 0 && i < rows && j < columns) {
		                if (tileGrid[i][j] != 0) {
	                    g.drawImage(mapImages[tileGrid[i][j] - 1], j * 20 - scrollX, i * 20 - scrollY, 0);
	                }
		            }
		}

		private void		drawCurrentShape(Graphics g)
		{
			int i = 0;
		    for (; i < shapeCells.size(); ++i)
		        switch (((Sprite)shapeCells.elementAt(i)).kind) {
		        case 6:
		        case 2:
		        case 3:
		        case 4:
		            ((Sprite)shapeCells.elementAt(i)).animator.paint(g, ((Sprite)shapeCells.elementAt(i)).y * 20 + 10 - scrollX, ((Sprite)shapeCells.elementAt(i)).x * 20 + 10 - scrollY);
		            break;
		        // Kind-10 pieces take a different offset depending on placeable, which updateStates
		        // sets when the cell beneath can take them.
		        case 10:
		            if (((Sprite)shapeCells.elementAt(i)).placeable) {
		                ((Sprite)shapeCells.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)shapeCells.elementAt(i)).y * 20 + 20 - scrollX,
		                    ((Sprite)shapeCells.elementAt(i)).x * 20 + 8 - scrollY);
		            }
		            else {
		                ((Sprite)shapeCells.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)shapeCells.elementAt(i)).y * 20 + 15 - scrollX,
		                    ((Sprite)shapeCells.elementAt(i)).x * 20 + 13 - scrollY);
		            }
		            break;
		        }
		}

		// Draws the preview of the next shape in the status bar.
		private void		drawPreview(Graphics g, Image img)
		{
		    switch (nextShape.variant) {
		    case 0:
		        g.drawImage(img, 80, 172, 0);
		        g.drawImage(img, 80, 186, 0);
		        g.drawImage(img, 94, 186, 0);
		        break;
		    case 1:
		        g.drawImage(img, 87, 174, 0);
		        g.drawImage(img, 73, 174, 0);
		        g.drawImage(img, 87, 188, 0);
		        g.drawImage(img, 101, 188, 0);
		        break;
		    case 2:
		        g.drawImage(img, 83, 174, 0);
		        g.drawImage(img, 97, 174, 0);
		        g.drawImage(img, 83, 188, 0);
		        g.drawImage(img, 69, 188, 0);
		        break;
		    case 3:
		        g.drawImage(img, 77, 172, 0);
		        g.drawImage(img, 91, 172, 0);
		        g.drawImage(img, 77, 186, 0);
		        g.drawImage(img, 91, 186, 0);
		        break;
		    case 4:
		        g.drawImage(img, 87, 174, 0);
		        g.drawImage(img, 73, 188, 0);
		        g.drawImage(img, 87, 188, 0);
		        g.drawImage(img, 101, 188, 0);
		        break;
		    case 5:
		        g.drawImage(img, 73, 174, 0);
		        g.drawImage(img, 73, 188, 0);
		        g.drawImage(img, 87, 188, 0);
		        g.drawImage(img, 101, 188, 0);
		        break;
		    case 6:
		        g.drawImage(img, 73, 174, 0);
		        g.drawImage(img, 73, 188, 0);
		        g.drawImage(img, 87, 174, 0);
		        g.drawImage(img, 101, 174, 0);
		        break;
		    case 7:
		        g.drawImage(img, 108, 188, 0);
		        g.drawImage(img, 66, 188, 0);
		        g.drawImage(img, 80, 188, 0);
		        g.drawImage(img, 94, 188, 0);
		        break;
		    }
		}

		private void		drawNextShape(Graphics g)
		{
			int i = 0;
		    for (; i < nextShapeCells.size(); ++i)
		        switch (((Sprite)nextShapeCells.elementAt(i)).kind) {
		        case 2:
		            drawPreview(g, statusIcons[0]);
		            break;
		        case 3:
		            drawPreview(g, statusIcons[1]);
		            break;
		        case 4:
		            drawPreview(g, statusIcons[2]);
		            break;
		        case 6:
		            drawPreview(g, statusIcons[3]);
		            break;
		        case 10:
		            g.drawImage(statusIcons[4], 80, 172, 0);
		            break;
		        }
		}

		private void		drawSprites(Graphics g)
		{
			int i = 0;

			for (; i < cellElements.size(); ++i) {
		        if (((Sprite)cellElements.elementAt(i)).y * 20 < scrollX + 176
		            && ((Sprite)cellElements.elementAt(i)).y * 20 + 20 > scrollX
		            && ((Sprite)cellElements.elementAt(i)).x * 20 < scrollY + 208
		            && ((Sprite)cellElements.elementAt(i)).x * 20 + 20 > scrollY)
		         {
		            switch (((Sprite)cellElements.elementAt(i)).kind) {
		            case 2:
		            case 3:
		            case 4:
		                ((Sprite)cellElements.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)cellElements.elementAt(i)).y * 20 + 10 - scrollX,
		                    ((Sprite)cellElements.elementAt(i)).x * 20 + 10 - scrollY);
		                break;
		            case 6:
		                ((Sprite)cellElements.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)cellElements.elementAt(i)).y * 20 - scrollX + 9,
		                    ((Sprite)cellElements.elementAt(i)).x * 20 - scrollY + 9);
		                break;
		            case 8:
		                ((Sprite)cellElements.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)cellElements.elementAt(i)).y * 20 - scrollX + 10,
		                    ((Sprite)cellElements.elementAt(i)).x * 20 - scrollY + 10);
		                break;
		            case 5:
		                ((Sprite)cellElements.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)cellElements.elementAt(i)).y * 20 - scrollX + 9,
		                    ((Sprite)cellElements.elementAt(i)).x * 20 - scrollY + 9);
		                break;
		            case 9:
		                ((Sprite)cellElements.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)cellElements.elementAt(i)).y * 20 - scrollX + 10,
		                    ((Sprite)cellElements.elementAt(i)).x * 20 - scrollY + 9);
		                break;
		            // Kind 7 has no animation; it is drawn from ironImage at the cell's top-left
		            // corner.
		            case 7:
		                g.drawImage(ironImage, ((Sprite)cellElements.elementAt(i)).y * 20 - scrollX, ((Sprite)cellElements.elementAt(i)).x * 20 - scrollY, 0);
		                break;
		            }
		        }
		    }
		}

		private void		drawItems(Graphics g)
		{
			int             i = 0;
		    for (; i < itemList.size(); ++i) {
		        if (((SpriteObject)itemList.elementAt(i)).posY * 20 < scrollX + 176
		            && ((SpriteObject)itemList.elementAt(i)).posY * 20 + 20 > scrollX
		            && ((SpriteObject)itemList.elementAt(i)).posX * 20 < scrollY + 208
		            && ((SpriteObject)itemList.elementAt(i)).posX * 20 + 20 > scrollY)
		        {
		            switch (((SpriteObject)itemList.elementAt(i)).kind) {
		            case 2:
		                ((SpriteObject)itemList.elementAt(i)).animator.paint(
		                    g,
		                    ((SpriteObject)itemList.elementAt(i)).posY * 20 - scrollX + 9,
		                    ((SpriteObject)itemList.elementAt(i)).posX * 20 - scrollY + 9);
		                break;
		            case 1:
		                ((SpriteObject)itemList.elementAt(i)).animator.paint(
		                    g,
		                    ((SpriteObject)itemList.elementAt(i)).posY * 20 - scrollX + 9,
		                    ((SpriteObject)itemList.elementAt(i)).posX * 20 - scrollY + 9);
		                break;
		            case 3:
		                ((SpriteObject)itemList.elementAt(i)).animator.paint(
		                    g,
		                    ((SpriteObject)itemList.elementAt(i)).posY * 20 - scrollX + 11,
		                    ((SpriteObject)itemList.elementAt(i)).posX * 20 - scrollY + 9);
		                break;
		            case 4:
		                ((SpriteObject)itemList.elementAt(i)).animator.paint(
		                    g,
		                    ((SpriteObject)itemList.elementAt(i)).posY * 20 - scrollX + 11,
		                    ((SpriteObject)itemList.elementAt(i)).posX * 20 - scrollY + 10);
		                break;
		            }
		        }
		    }
		}

		private void		drawHud(Graphics g)
		{
			int             i = 0;
		    g.drawImage(uiBackImage, 0, 161, 0);
		    drawClock(g);
		    GameCanvas.drawNumber(
		        g,
		        clockDigits,
		        game.score,
		        35,
		        169,
		        5);
		    if (levelIndex < 10) {
		        GameCanvas.drawNumber(
		            g,
		            clockDigits,
		            levelIndex,
		            147,
		            169,
		            5);
		    }
		    else {
		        GameCanvas.drawNumber(
		            g,
		            clockDigits,
		            levelIndex,
		            149,
		            169,
		            5);
		    }
		    // Two gauges whose fill rises with the charge, clipped to the gauge frame.
		    for (; i < 2; i += 1) {
		        g.drawImage(toolIcons[0],12 + i * 22,184, 0);
		        g.setClip(12 + i * 22, 184, 21, 21);
		        if (i == 0) {
		            if (flameCharge < 100) {
		                g.drawImage(toolIcons[1], 12, 205 - flameCharge / 5, 0);
		            }
		            else {
		                g.drawImage(toolIcons[1], 12, 184, 0);
		            }
		        }
		        else if (bombCharge < 100) {
		            g.drawImage(toolIcons[1], 34, 205 - bombCharge / 5, 0);
		        }
		        else {
		            g.drawImage(toolIcons[1], 34, 184, 0);
		        }
		        g.setClip(0, 0, 176, 208);
		        g.drawImage(toolIcons[i + 2],12 + i * 22,184, 0);
		    }
		    drawNextShape(g);
		    if (targetsLeft >= 10) {
		        GameCanvas.drawNumber(
		            g,
		            clockDigits,
		            targetsLeft,
		            14,
		            171,
		            5);
		    }
		    else {
		        GameCanvas.drawNumber(
		            g,
		            clockDigits,
		            targetsLeft,
		            15,
		            171,
		            5);
		    }
		}

		// Screen wipe; once it has run 40 frames it returns to the menu,
		// loads the next level, or records the score after the last level.
		private void		drawWipe(Graphics g)
		{
		    int i;
		    wipeFrame++;
		    if (wipeFrame > 0) {
		        g.setColor(0, 0, 0);
		        for (i = 0; i < wipeStrips.length; i++) {
		            // Strip i only starts widening once wipeFrame passes i. The strips therefore
		            // start one frame apart, and each grows 1 pixel per frame.
		            if (wipeFrame - i > 0)
		                wipeStrips[i][2]++;
		            g.fillRect(wipeStrips[i][0], wipeStrips[i][1], wipeStrips[i][2], wipeStrips[i][3]);
		        }
		        // This runs once, on the 40th frame of the wipe. wipeFrame goes back to 0 here
		        // only on the next-level path.
		        if (wipeFrame == 40) {
		            if (!advanceLevel) {
		                resetState();
		                game.setScreen(0);
		                game.loadScreenImages();
		                if (game.musicEnabled)
		                    game.playMusic(0);
		            }
		            else if (levelIndex != 15) {
		                levelIndex++;
		                unloadMapImages();
		                resetLevelState();
		                clearShapes();
		                reset();
		                clearLists2();
		                loadLevel(levelIndex);
		                startGame();
		                loadItems(levelIndex);
		                buildLayout(levelIndex);
		                // Mode 2 freezes the animations in drawFlowers, which advance only in mode
		                // 0.
		                mode = 2;
		                loadStartImages();
		                wipeFrame = 0;
		                transition = false;
		                if (game.musicEnabled)
		                    game.playMusic(game.levelMusic);
		            }
		            else {
		                game.level = levelIndex;
		                if (game.score > game.rankScores[5])
		                    game.rankScores[5] = game.score;
		                for (i = 0; i < 6; i++)
		                    for (int j = 5; j > 0; j--)
		                        if (game.rankScores[j] > game.rankScores[j - 1]) {
		                            int _tempb = game.rankScores[j - 1];
		                            game.rankScores[j - 1] = game.rankScores[j];
		                            game.rankScores[j] = _tempb;
		                        }
		                // game.gameMode is set before saveState, so the stored state carries mode 0.
		                game.gameMode = 0;
		                StateStore st = new StateStore(game);
		                st.saveState();
		                resetState();
		                game.setScreen(6);
		                game.loadScreenImages();
		                if (game.musicEnabled)
		                    game.playMusic(0);
		            }
		        }
		    }
		}

		private void		onMove(int direction)
		{
			int i = 0;
			for (; i < shapeCells.size(); ++i) {
		        Sprite _spr = (Sprite)shapeCells.elementAt(i);

		        // x runs along the screen's vertical axis and y along the horizontal, since
		        // drawing uses y*20 for screen x. Clearing paused makes updateStates choose the
		        // animation again for the new cell. Directions other than 0 to 3 do nothing.
		        if (direction == 0) {
		            _spr.x--;
		            _spr.paused = false;
		        }
		        else if (direction == 1) {
		            _spr.x++;
		            _spr.paused = false;
		        }
		        else if (direction == 2) {
		            _spr.y--;
		            _spr.paused = false;
		        }
		        else if (direction == 3) {
		            _spr.y++;
		            _spr.paused = false;
		        }
		    }
		}

		// Drops the current pieces into the grid and sets off what they land on.
		private void		resolveCollisions()
		{
			int i = 0;

		    for (; i < shapeCells.size(); ++i)

		        switch (((Sprite)shapeCells.elementAt(i)).kind) {
		        case 6:
		            // The grid takes 6 before the cells beneath are checked. removeDead sets it
		            // back to 0 on frame 14 of this piece's animation, so a kind-6 piece never
		            // stays on the board.
		            blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] = ((Sprite)shapeCells.elementAt(i)).kind;
		            ((Sprite)shapeCells.elementAt(i)).triggered = true;
		            ((Sprite)shapeCells.elementAt(i)).animator.setAnimation(2, 0);
		            int j = 0;
		            for (; j < cellElements.size(); ++j) {
		                switch (((Sprite)cellElements.elementAt(j)).kind) {
		                case 2:
		                case 3:
		                case 4:
		                    if (((Sprite)cellElements.elementAt(j)).x == ((Sprite)shapeCells.elementAt(i)).x
		                        && ((Sprite)cellElements.elementAt(j)).y == ((Sprite)shapeCells.elementAt(i)).y
		                        && !((Sprite)cellElements.elementAt(j)).triggered)
		                     {
		                        ((Sprite)cellElements.elementAt(j)).triggered = true;
		                        ((Sprite)cellElements.elementAt(j)).animator.setAnimation(2, 0);
		                    }
		                    break;
		                case 5:
		                    // Hits the four neighbouring cells.
		                    if ((((Sprite)cellElements.elementAt(j)).x ==
		                        ((Sprite)shapeCells.elementAt(i)).x - 1
		                        && ((Sprite)cellElements.elementAt(j)).y ==
		                        ((Sprite)shapeCells.elementAt(i)).y
		                        || ((Sprite)cellElements.elementAt(j)).x ==
		                            ((Sprite)shapeCells.elementAt(i)).x + 1
		                            && ((Sprite)cellElements.elementAt(j)).y ==
		                            ((Sprite)shapeCells.elementAt(i)).y
		                            || ((Sprite)cellElements.elementAt(j)).x ==
		                                ((Sprite)shapeCells.elementAt(i)).x
		                                && ((Sprite)cellElements.elementAt(j)).y ==
		                                ((Sprite)shapeCells.elementAt(i)).y - 1
		                                || ((Sprite)cellElements.elementAt(j)).x ==
		                                    ((Sprite)shapeCells.elementAt(i)).x
		                                    && ((Sprite)cellElements.elementAt(j)).y ==
		                                    ((Sprite)shapeCells.elementAt(i)).y + 1)
		                        && !((Sprite)cellElements.elementAt(j)).triggered)
		                    {
		                        ((Sprite)cellElements.elementAt(j)).animator.setAnimation(1, 0);
		                        ((Sprite)cellElements.elementAt(j)).triggered = true;
		                    }
		                    break;
		                }
		            }
		            int k = 0;

		            for (; k < itemList.size(); ++k) {
		                if (((SpriteObject)itemList.elementAt(k)).posX ==
		                    ((Sprite)shapeCells.elementAt(i)).x
		                    && ((SpriteObject)itemList.elementAt(k)).posY == ((Sprite)shapeCells.elementAt(i)).y)
		                 {
		                    switch (((SpriteObject)itemList.elementAt(k)).kind) {
		                    case 1:
		                        ((SpriteObject)itemList.elementAt(k)).animator.setAnimation(2, 0);
		                        break;
		                    case 2:
		                    case 3:
		                    case 4:
		                        ((SpriteObject)itemList.elementAt(k)).animator.setAnimation(1, 0);
		                        break;
		                    }
		                    // Only the first item on the cell is hit. The kind 2 to 4 branch
		                    // below checks every item.
		                    break;
		                }
		            }
		            cellElements.addElement(((Sprite)shapeCells.elementAt(i)));
		            break;
		        case 2:
		        case 3:
		        case 4:
		            blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] = ((Sprite)shapeCells.elementAt(i)).kind;
		            // Kind 2 to 4 pieces stay: the grid keeps their kind and they are drawn from
		            // cellElements.
		            cellElements.addElement(((Sprite)shapeCells.elementAt(i)));
		            int l2 = 0;
		            for (; l2 < itemList.size(); ++l2) {
		                if (((SpriteObject)itemList.elementAt(l2)).posX ==
		                    ((Sprite)shapeCells.elementAt(i)).x
		                    && ((SpriteObject)itemList.elementAt(l2)).posY == ((Sprite)shapeCells.elementAt(i)).y)
		                 {
		                    switch (((SpriteObject)itemList.elementAt(l2)).kind) {
		                    case 2:
		                        ((SpriteObject)itemList.elementAt(l2)).animator.setAnimation(1, 0);
		                        break;
		                    }
		                }
		            }
		            spreadBlanks(((Sprite)shapeCells.elementAt(i)), ((Sprite)shapeCells.elementAt(i)).kind);
		            break;
		        // A kind-10 piece is never written to the grid or kept in cellElements. It clears
		        // a 2 to 4 cell, setting the grid to 0 at once, or triggers a kind-8 cell.
		        case 10:
		            int l = 0;
		            for (; l < cellElements.size(); ++l) {
		                switch (((Sprite)cellElements.elementAt(l)).kind) {
		                case 2:
		                case 3:
		                case 4:
		                    if (((Sprite)cellElements.elementAt(l)).x ==
		                        ((Sprite)shapeCells.elementAt(i)).x
		                        && ((Sprite)cellElements.elementAt(l)).y ==
		                        ((Sprite)shapeCells.elementAt(i)).y
		                        && !((Sprite)cellElements.elementAt(l)).triggered)
		                    {
		                        ((Sprite)cellElements.elementAt(l)).triggered = true;
		                        ((Sprite)cellElements.elementAt(l)).animator.setAnimation(2, 0);
		                        blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] = 0;
		                    }
		                    break;
		                case 8:
		                    if (((Sprite)cellElements.elementAt(l)).x ==
		                        ((Sprite)shapeCells.elementAt(i)).x
		                        && ((Sprite)cellElements.elementAt(l)).y ==
		                        ((Sprite)shapeCells.elementAt(i)).y
		                        && !((Sprite)cellElements.elementAt(l)).triggered)
		                    {
		                        ((Sprite)cellElements.elementAt(l)).triggered = true;
		                        ((Sprite)cellElements.elementAt(l)).animator.setAnimation(1, 0);
		                    }
		                    break;
		                }
		            }
		            int i1 = 0;
		            for (; i1 < itemList.size(); ++i1) {
		                if (((SpriteObject)itemList.elementAt(i1)).posX ==
		                    ((Sprite)shapeCells.elementAt(i)).x
		                    && ((SpriteObject)itemList.elementAt(i1)).posY == ((Sprite)shapeCells.elementAt(i)).y)
		                 {
		                    switch (((SpriteObject)itemList.elementAt(i1)).kind) {
		                    case 1:
		                        ((SpriteObject)itemList.elementAt(i1)).animator.setAnimation(2, 0);
		                        break;
		                    case 2:
		                    case 3:
		                    case 4:
		                        ((SpriteObject)itemList.elementAt(i1)).animator.setAnimation(1, 0);
		                        break;
		                    }
		                    break;
		                }
		            }
		            break;
		        }
		}

		// Shows whether each current piece may be placed on the cell beneath it.
		private void		updateStates()
		{
			int i = 0;

			for (; i < shapeCells.size(); ++i) {
		        ((Sprite)shapeCells.elementAt(i)).animator.advance();
		        switch (((Sprite)shapeCells.elementAt(i)).kind) {
		        case 2:
		        case 3:
		        case 4:
		            if (blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] ==
		                0)
		            {
		                ((Sprite)shapeCells.elementAt(i)).placeable = true;
		                ((Sprite)shapeCells.elementAt(i)).animator.setAnimation(0, 0);
		            }
		            else {
		                ((Sprite)shapeCells.elementAt(i)).placeable = false;
		                ((Sprite)shapeCells.elementAt(i)).animator.setAnimation(1, 0);
		            }
		            break;
		        // A kind-6 piece fits on an empty cell or on a 2, 3 or 4 cell, which it then
		        // destroys.
		        case 6:
		            if (blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] !=
		                0
		                && blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] !=
		                2
		                && blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] !=
		                3
		                && blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] !=
		                4)
		            {
		                ((Sprite)shapeCells.elementAt(i)).placeable = false;
		                if (!((Sprite)shapeCells.elementAt(i)).paused) {
		                    ((Sprite)shapeCells.elementAt(i)).animator.setAnimation(1, 0);
		                    ((Sprite)shapeCells.elementAt(i)).paused = true;
		                }
		            }
		            else {
		                ((Sprite)shapeCells.elementAt(i)).placeable = true;
		                if (!((Sprite)shapeCells.elementAt(i)).paused) {
		                    ((Sprite)shapeCells.elementAt(i)).animator.setAnimation(0, 0);
		                    ((Sprite)shapeCells.elementAt(i)).paused = true;
		                }
		            }
		            break;
		        // A kind-10 piece also fits on a kind-8 cell.
		        case 10:
		            if (blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] == 2
		                || blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] ==
		                    3
		                || blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] ==
		                    4
		                || blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] ==
		                    8
		                || blocks[((Sprite)shapeCells.elementAt(i)).x][((Sprite)shapeCells.elementAt(i)).y] == 0)
		            {
		                ((Sprite)shapeCells.elementAt(i)).placeable = true;
		                if (!((Sprite)shapeCells.elementAt(i)).paused) {
		                    ((Sprite)shapeCells.elementAt(i)).animator.setAnimation(0, 0);
		                    ((Sprite)shapeCells.elementAt(i)).paused = true;
		                }
		            }
		            else {
		                ((Sprite)shapeCells.elementAt(i)).placeable = false;
		                if (!((Sprite)shapeCells.elementAt(i)).paused) {
		                    ((Sprite)shapeCells.elementAt(i)).animator.setAnimation(1, 0);
		                    ((Sprite)shapeCells.elementAt(i)).paused = true;
		                }
		            }
		            break;
		        }
		    }
		}

		// Plays out hit cells and removes them once their animation reaches its last frame.
		private void		removeDead()
		{
			Sprite         _spr = null;
			for (int i = 0; i < cellElements.size(); ++i) {
		        if (((Sprite)cellElements.elementAt(i)).triggered) {
		            switch (((Sprite)cellElements.elementAt(i)).kind) {
		            case 2:
		            case 3:
		            case 4:
		                ((Sprite)cellElements.elementAt(i)).animator.advance();
		                if (((Sprite)cellElements.elementAt(i)).animator.frameIndex == 13) {
		                    // Cells of kind 2 to 4 leave their blocks entry alone: a kind-6
		                    // piece has already overwritten it with 6, or a kind-10 piece has set
		                    // it to 0. Each removal adds 2 to bombCharge and 3 to flameCharge, so 50
		                    // cells fill the bomb gauge and 34 fill the other.
		                    bombCharge += 2;
		                    flameCharge += 3;
		                    cellElements.removeElement(((Sprite)cellElements.elementAt(i)));
		                    --i;
		                }
		                break;
		            case 6:
		                ((Sprite)cellElements.elementAt(i)).animator.advance();
		                if (((Sprite)cellElements.elementAt(i)).animator.frameIndex == 14) {
		                    blocks[((Sprite)cellElements.elementAt(i)).x][((Sprite)cellElements.elementAt(i)).y] = 0;
		                    cellElements.removeElement(((Sprite)cellElements.elementAt(i)));
		                    --i;
		                }
		                break;
		            case 8:
		                ((Sprite)cellElements.elementAt(i)).animator.advance();
		                if (((Sprite)cellElements.elementAt(i)).animator.frameIndex == 12) {
		                    blocks[((Sprite)cellElements.elementAt(i)).x][((Sprite)cellElements.elementAt(i)).y] = 0;
		                    cellElements.removeElement(((Sprite)cellElements.elementAt(i)));
		                    --i;
		                }
		                break;
		            case 5:
		                ((Sprite)cellElements.elementAt(i)).animator.advance();
		                if (((Sprite)cellElements.elementAt(i)).animator.frameIndex == 13) {
		                    blocks[((Sprite)cellElements.elementAt(i)).x][((Sprite)cellElements.elementAt(i)).y] = 0;
		                    cellElements.removeElement(((Sprite)cellElements.elementAt(i)));
		                    --i;
		                }
		                break;
		            case 9:
		                // Replaced by a new cell of the kind it holds.
		                ((Sprite)cellElements.elementAt(i)).animator.advance();
		                _spr = null;
		                if (((Sprite)cellElements.elementAt(i)).animator.frameIndex == 7) {
		                    if (((Sprite)cellElements.elementAt(i)).state == 2) {
		                        _spr =
		                            new Sprite(
		                                ((Sprite)cellElements.elementAt(i)).x,
		                                ((Sprite)cellElements.elementAt(i)).y,
		                                ((Sprite)cellElements.elementAt(i)).state,
		                                redAnim,
		                                redFrames);
		                    }
		                    else if (((Sprite)cellElements.elementAt(i)).state == 3) {
		                        _spr =
		                            new Sprite(
		                                ((Sprite)cellElements.elementAt(i)).x,
		                                ((Sprite)cellElements.elementAt(i)).y,
		                                ((Sprite)cellElements.elementAt(i)).state,
		                                greenAnim,
		                                greenFrames);
		                    }
		                    else if (((Sprite)cellElements.elementAt(i)).state == 4) {
		                        _spr =
		                            new Sprite(
		                                ((Sprite)cellElements.elementAt(i)).x,
		                                ((Sprite)cellElements.elementAt(i)).y,
		                                ((Sprite)cellElements.elementAt(i)).state,
		                                blueAnim,
		                                blueFrames);
		                    }
		                    cellElements.removeElement(((Sprite)cellElements.elementAt(i)));
		                    --i;
		                    // The replacement's kind comes from state, which must be 2, 3 or 4
		                    // here; any other value leaves _spr null when it reaches this grid
		                    // write.
		                    blocks[_spr.x][_spr.y] = _spr.kind;
		                    cellElements.addElement(_spr);
		                }
		                break;
		            }
		        }
		    }
		}

		private void		updateItems()
		{
			SpriteObject _obj;
			Character _chr = null;
			int j2 = 0;
			int i = 0;
		    for (; i < itemList.size(); ++i) {
		        (_obj = (SpriteObject)itemList.elementAt(i)).animator.advance();
		        switch (_obj.kind) {
		        case 1:
		            if (_obj.animator.animIndex == 0) {
		                _obj.frame++;
		                if (_obj.frame == 40) {
		                    _obj.animator.setAnimation(1, 0);
		                    _obj.frame = 0;
		                }
		            }
		            else if (_obj.animator.animIndex == 1) {
		                if (_obj.animator.frameIndex == 18) {
		                    _obj.animator.setAnimation(0, 0);
		                }
		            }
		            else if (_obj.animator.animIndex == 2) {
		                if (_obj.animator.frameIndex == 17) {
		                    itemList.removeElement(_obj);
		                    game.score += 100;
		                    --i;
		                }
		            }
		            break;
		        case 2:
		            if (_obj.animator.animIndex == 1) {
		                if (_obj.animator.frameIndex == 10) {
		                    itemList.removeElement(_obj);
		                    --i;
		                }
		            }
		            break;
		        case 3:
		            if (_obj.animator.animIndex == 1) {
		                if (_obj.animator.frameIndex == 16) {
		                    triggerNeighbours(_obj);
		                    itemList.removeElement(_obj);
		                    --i;
		                }
		            }
		            break;
		        case 4:
		            if (_obj.animator.animIndex == 1) {
		                if (_obj.animator.frameIndex == 18) {
		                    // Each width-4 item released lowers targetsLeft, the counter shown in
		                    // the HUD. It also sends out one hazard whose kind comes from
		                    // game.randomInt(8), starting at the item's pixel position with posY
		                    // as x.
		                    targetsLeft--;
		                    _chr =
		                        new Character(
		                            game.randomInt(8),
		                            _obj.posY * 20,
		                            _obj.posX * 20,
		                            spiritAnim,
		                            spiritFrames);
		                    hazards.addElement(_chr);
		                    itemList.removeElement(_obj);
		                    --i;
		                    j2++;
		                }
		            }
		            break;
		        }
		    }
		    // Bonus grows with the square of the number released in one step.
		    if (j2 > 0) {
		        game.score = j2 * j2 + game.score;
		    }
		}


	public final void handleKey(int kc) {
		switch (this.mode) {
			case 0 :
				// Each direction accepts two key codes: a number key and the folded arrow or select key.
				if (kc == Canvas.KEY_NUM2 || kc == 1) {
					if (this.shapeTop > 0) {
						--this.cursorRow;
						--this.shapeTop;
						--this.shapeBottom;
						if (this.scrollY > 0 && this.cursorRow * 20 - this.scrollY <= 80) {
							this.scrollY -= 20;
						}

						// 0 up, 1 down, 2 left, 3 right
						this.onMove(0);
					}
				} else if (kc == Canvas.KEY_NUM8 || kc == 2) {
					if (this.shapeBottom < this.rows - 1) {
						++this.cursorRow;
						++this.shapeBottom;
						++this.shapeTop;
						if (this.scrollY + 161 < this.rows * 20 && this.cursorRow * 20 - this.scrollY > 80) {
							this.scrollY += 20;
						}

						this.onMove(1);
					}
				} else if (kc == Canvas.KEY_NUM4 || kc == 3) {
					if (this.shapeLeft > 0) {
						--this.shapeLeft;
						--this.shapeRight;
						--this.cursorCol;
						if (this.scrollX > 0 && this.cursorCol * 20 - this.scrollX <= 80) {
							this.scrollX -= 20;
						}

						this.onMove(2);
					}
				} else if (kc == Canvas.KEY_NUM6 || kc == 4) {
					if (this.shapeRight < this.columns - 1) {
						++this.cursorCol;
						++this.shapeRight;
						++this.shapeLeft;
						if (this.scrollX + 176 < (this.columns - 1) * 20 && this.cursorCol * 20 - this.scrollX > 80) {
							this.scrollX += 20;
						}

						this.onMove(3);
					}
				} else if (kc == Canvas.KEY_NUM5 || kc == 5) {
					this.canPlace = true;
					for (int i = 0; i < this.shapeCells.size(); ++i) {
						Sprite cell = (Sprite) this.shapeCells.elementAt(i);
						if (!cell.placeable) {
							this.canPlace = false;
							break;
						}
					}

					if (this.canPlace) {
						this.resolveCollisions();
						this.currentShape = this.nextShape;
						this.nextShape = null;
						this.nextShape = new Track(this, this.game.randomInt(3), this.game.randomInt(8));
						this.fillBlocks(this.currentShape, this.cursorRow, this.cursorCol, this.shapeCells, true);
						this.fillBlocks(this.nextShape, 0, 0, this.nextShapeCells, false);
					}
				} else if (kc == Canvas.KEY_STAR) {
					switch (this.currentShape.type) {
						case 0 :
						case 1 :
						case 2 :
						case 3 :
							System.out.println("lalallalalal");
							if (this.currentShape.rotation == 3) {
								this.currentShape.rotation = 0;
							} else {
								this.currentShape.rotation++;
							}
							this.fillBlocks(this.currentShape, this.cursorRow, this.cursorCol, this.shapeCells, true);
							break;
						default :
							break;
					}
				} else if (kc == Canvas.KEY_NUM9) {
					return;
				} else if (kc == 7) {
					this.mode = 5;
					this.loadMenuImages();
				}
				break;
			case 2 :
				this.mode = 0;
				this.stateTimer = 0;
				this.unloadStartImages();
				break;
			case 3 :
				this.transition = true;
				this.advanceLevel = true;
				this.unloadWinImages();
				break;
			case 4 :
				this.unloadGameOverImages();
				this.stateTimer = 0;
				this.transition = true;
				this.advanceLevel = false;
				break;
			case 5 :
				if (this.game.textPanel == null) {
					if (kc == Canvas.KEY_NUM2 || kc == 1 || kc == Canvas.KEY_NUM4 || kc == 3) {
						if (this.menuIndex > 0) {
							--this.menuIndex;
						} else {
							this.menuIndex = 3;
						}
					} else if (kc == Canvas.KEY_NUM8 || kc == 2 || kc == Canvas.KEY_NUM6 || kc == 4) {
						if (this.menuIndex < 3) {
							++this.menuIndex;
						} else {
							this.menuIndex = 0;
						}
					} else if (kc == 7) {
						this.mode = 0;
						this.unloadWinImages();
					} else if (kc == Canvas.KEY_NUM5 || kc == 5) {
						switch (this.menuIndex) {
							case 0 :
								this.mode = 0;
								this.unloadWinImages();
								break;
							case 1 :
								this.game.musicEnabled = !this.game.musicEnabled;
								if (this.game.musicEnabled) {
									this.game.playMusic(this.game.levelMusic);
								} else {
									this.game.bgMusic.stop();
								}
								break;
							case 2 :
								System.out
										.println(
												"ddadagdgag"
												);
								this.game.textPanel = new TextPager();
								this.game.textPanel
										.layout(
												"By connecting blocks with the same color and at least 2 green flowers, you eliminate all the blocks connected with the same color.$" +
												"The special items will be activated when the blocks that cover them are removed.$" +
												"When all the elves are released, you will pass the level.$" +
												"When the time is up and you still haven't released all the elves, the level is over and you have to restart from the beginning.$" +
												"Controls:$" +
												"Num 2/UP:Moves the cursor Up$" +
												"Num 8/DOWN:Moves the cursor Down$" +
												"Num 4/LEFT:Moves the cursor Left$" +
												"Num 6/RIGHT:Moves the cursor Right$" +
												"Num 5/SELECT: Place the active item$" +
												"Num \u0023/Select Turn the active item$" +
												"Right Soft Key: Menu$" +
												"Left Soft Key: Cancel$" +
												"Special Items:$" +
												"Use:$" +
												"Special items will accumulate the energy, " +
												"when the energy is completed charged, you can then use the items.$" +
												"Bomb: All items next to the bomb will be blowup.$" +
												"Flame Block: Place on any blocks have been placed, then flame block will remove the blocks covered.$" +
												"Map Items:$" +
												"Before the level begins, Map Items will be placed all over the map:$" +
												"Here you can place all kind of blocks.$" +
												"Flower: Flowers can be removed with the blocks and will release the elves inside them.$" +
												"Coin jars: Jars can be removed with the blocks, and players will get extra bonus.$" +
												"Bomb: Bombs will blow up all the items next to them.$" +
												"Energy: Destroy the energy-Items and the energy will move to the player.$" +
												"Items that can not be covered by blocks.$" +
												"Leaves: As soon as you have connected 2 leaves all blocks between them will disappear.$" +
												"Peg: When blocks are destroyed the pegs connected by blocks will also be removed.$" +
												"Bubbles: Blocks next to bubbles will turn to their color to the one of the bubble.$" +
												"Iron Blocks: Can not be removed.$" +
												"Stone Blocks: Can only be destroyed by bombs.$",
												this.game.fontSmall, 176,
												208,
												30, 30, 15, 18
										);
								break;
							case 3 :
								this.game.level = this.levelIndex;
								if (this.game.score > this.game.rankScores[5]) {
									this.game.rankScores[5] = this.game.score;
								}

								int k = 0;

								// bubble sort the high score table, highest first
								for (int pass = 0; pass < 6; ++pass) {
									for (int i = 5; i > 0; --i) {
										if (this.game.rankScores[i] > this.game.rankScores[
												i - 1]) {
											int val =
													this.game.rankScores[i - 1];
											this.game.rankScores[i - 1] =
													this.game.rankScores[i];
											this.game.rankScores[i] = val;
										}
									}
								}

								this.buildGrids();
								StateStore store = new StateStore(this.game);
								store.saveState();
								this.transition = true;
								this.advanceLevel = false;
								break;
							default :
								break;
						}
					}
				} else if (kc == Canvas.KEY_NUM2 || kc == 1 || kc == Canvas.KEY_NUM4 || kc == 3) {
					if (this.game.textPanel.currentPage > 1) {
						--this.game.textPanel.currentPage;
					}

					this.game.textPanel
							.selectPage(this.game.textPanel.currentPage);
				} else if (kc == Canvas.KEY_NUM8 || kc == 2 || kc == Canvas.KEY_NUM6 || kc == 4) {
					if (this.game.textPanel.currentPage < this.game.textPanel.pageCount) {
						++this.game.textPanel.currentPage;
					}

					this.game.textPanel
							.selectPage(this.game.textPanel.currentPage);
				} else if (kc == 7) {
					this.game.textPanel = null;
				}
				break;
			default :
				break;
		}

	}

	// ---- Helpers ----
	private void resetState() {
		this.loaded = false;
		this.reset();
		this.resetLevelState();
		this.clearLists2();
		this.clearShapes();
		this.clearLists();
		this.unloadSprites();
		this.unloadMapImages();
		this.unloadUiImages();
		System.gc();
	}

	private void buildGrids() {
		this.game.gameMode = 1;
		this.cellFlags = null;
		this.cellFlags = new int[this.rows][this.columns];
		for (int i = 0; i < this.itemList.size(); ++i) {
			SpriteObject ob =
					(SpriteObject)this.itemList.elementAt(i);
			this.cellFlags[ob.posX][ob.posY] = ob.kind;
		}

		this.cachedGrid = null;
		this.cachedGrid = new int[this.rows][this.columns];
		for (int i = 0; i < this.cellElements.size(); ++i) {
			Sprite la =
					(Sprite)this.cellElements.elementAt(i);
			this.cachedGrid[la.x][la.y] = la.kind;
		}
		GridStore s = new GridStore(this);
		s.saveState();
	}

	// ---- Rendering ----
	public final void render(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 176, 161);
		if (!this.loaded) {
			return;
		}

		if (this.game.textPanel == null) {
			this.drawTiles(g);
			this.drawSprites(g);
			this.drawItems(g);
			this.drawFlowers(g);
			this.drawCurrentShape(g);
			g.setColor(0, 0, 255);
			g.drawRect(this.cursorCol * 20 - this.scrollX,
					this.cursorRow * 20 - this.scrollY, 20,
					20
					);
			this.drawProjectiles(g);
			this.drawHud(g);
		}

		switch (this.mode) {
			case 2 :
				if (this.cardImage != null) {
					g.setClip(0, 0, 176, 161);

					int idx;
					for (idx = 0; idx < 64; ++idx) {
						g.drawImage(this.backgroundTile, idx % 8 * 32, idx / 8 * 32, 0);
					}

					g.setClip(0, 0, 176, 208);
					g.drawImage(this.cardImage, 35, 53, 0);
					if (this.levelIndex >= 10) {
						GameCanvas.drawNumber(g, this.smallDigits,
								this.levelIndex, 100, 68, 17
								);
					} else {
						GameCanvas.drawNumber(g, this.smallDigits,
								this.levelIndex, 107, 68, 17
								);
					}
				}
				break;
			case 3 :
				if (this.scorePanel != null) {
					g.setClip(0, 0, 176, 161);

					int idx;
					for (idx = 0; idx < 64; ++idx) {
						g.drawImage(this.backgroundTile, idx % 8 * 32, idx / 8 * 32, 0);
					}

					g.setClip(0, 0, 176, 208);
					g.drawImage(this.scorePanel, 22, 33, 0);
					drawNumber(g, this.bigDigits, 4 - this.clockMinutes, 88, 78, 10,
							false
					);
					g.drawImage(this.dividerImage, 111, 85, 0);
					drawNumber(g, this.bigDigits, 60 - this.clockSeconds, 125,
							78, 10, true
					);
					if (this.game.score < 10) {
						GameCanvas.drawNumber(g, this.bigDigits,
								this.game.score, 115, 101, 10
								);
					} else if (this.game.score >= 10 &&
							this.game.score < 10000) {
						GameCanvas.drawNumber(g, this.bigDigits,
								this.game.score, 104, 101, 10
								);
					} else if (this.game.score >= 10000 &&
							this.game.score < 100000) {
						GameCanvas.drawNumber(g, this.bigDigits,
								this.game.score, 93, 101, 10
								);
					} else {
						GameCanvas.drawNumber(g, this.bigDigits,
								this.game.score, 82, 140, 10
								);
					}
				}
				break;
			case 4 :
				if (this.cardImage != null) {
					g.setClip(0, 0, 176, 161);

					int idx;
					for (idx = 0; idx < 64; ++idx) {
						g.drawImage(this.backgroundTile, idx % 8 * 32, idx / 8 * 32, 0);
					}

					g.setClip(0, 0, 176, 208);
					g.drawImage(this.cardImage, 24, 46, 0);
				}
				break;
			case 5 :
				if (this.menuImages != null) {
					g.drawImage(this.menuImages[0], 0, 0, 0);
					if (this.game.textPanel != null) {
						this.game.textPanel.paint(g);
					} else {
						g.drawImage(this.menuImages[1], 41, 39, 0);
						if (this.game.musicEnabled) {
							g.drawImage(this.soundIcons[1], 111, 67, 0);
						} else {
							g.drawImage(this.soundIcons[0], 113, 67, 0);
						}

						switch (this.menuIndex) {
							case 0 :
								g.drawImage(this.menuArrow, 18, 42, 0);
								break;
							case 1 :
								g.drawImage(this.menuArrow, 18, 68, 0);
								break;
							case 2 :
								g.drawImage(this.menuArrow, 18, 97, 0);
								break;
							case 3 :
								g.drawImage(this.menuArrow, 18, 126, 0);
								break;
							default :
								break;
						}
					}
				}
				break;
			default :
				break;
		}

		if (this.transition) {
			this.drawWipe(g);
		}

	}

	private void processGroups() {
		for (int i = 0; i < this.groups.size(); ++i) {
			MapLayer lp =
					(MapLayer)this.groups.elementAt(i);
			lp.findRedPath();
			lp.findGreenPath();
			lp.findBluePath();
			LayoutNode ln2;
			if (lp.redPath.size() > 0) {
				for (int n = 0; n < lp.redPath.size(); ++n) {
					ln2 = (LayoutNode)lp.redPath.elementAt(n);
					blocks[ln2.x][ln2.y] = 0;

					for (int m = 0; m < this.cellElements.size(); ++m) {
						Sprite le =
								(Sprite)this.cellElements.elementAt(m);
						switch (le.kind) {
							case 2 :
							case 3 :
							case 4 :
								if (le.x == ln2.x && le.y == ln2.y &&
										!le.triggered) {
									le.triggered = true;
									le.animator.setAnimation(2, 0);
								}
								break;
							case 5 :
								if ((le.x == ln2.x - 1 && le.y == ln2.y ||
										le.x == ln2.x + 1 && le.y == ln2.y ||
										le.x == ln2.x && le.y == ln2.y - 1 ||
										le.x == ln2.x && le.y == ln2.y + 1) &&
										!le.triggered) {
									le.animator.setAnimation(1, 0);
									le.triggered = true;
								}
								break;
							default :
								break;
						}
					}

					for (int n2 = 0; n2 < this.itemList.size(); ++n2) {
						SpriteObject li = (SpriteObject)this.itemList.elementAt(n2);
						if (li.posX == ln2.x && li.posY == ln2.y) {
							switch (li.kind) {
								case 1 :
									li.animator.setAnimation(2, 0);
									break;
								case 3 :
									li.animator.setAnimation(1, 0);
									break;
								case 4 :
									li.animator.setAnimation(1, 0);
									break;
								default :
									break;
							}

							break;
						}
					}
				}

				lp.redPath.removeAllElements();
			}

			if (lp.greenPath.size() > 0) {
				for (int n = 0; n < lp.greenPath.size(); ++n) {
					ln2 = (LayoutNode)lp.greenPath.elementAt(n);
					blocks[ln2.x][ln2.y] = 0;

					for (int m = 0; m < this.cellElements.size(); ++m) {
						Sprite le =
								(Sprite)this.cellElements.elementAt(m);
						switch (le.kind) {
							case 2 :
							case 3 :
							case 4 :
								if (le.x == ln2.x && le.y == ln2.y &&
										!le.triggered) {
									le.triggered = true;
									le.animator.setAnimation(2, 0);
								}
								break;
							case 5 :
								if ((le.x == ln2.x - 1 && le.y == ln2.y ||
										le.x == ln2.x + 1 && le.y == ln2.y ||
										le.x == ln2.x && le.y == ln2.y - 1 ||
										le.x == ln2.x && le.y == ln2.y + 1) &&
										!le.triggered) {
									le.animator.setAnimation(1, 0);
									le.triggered = true;
								}
								break;
							default :
								break;
						}
					}

					for (int n2 = 0; n2 < this.itemList.size(); ++n2) {
						SpriteObject li = (SpriteObject)this.itemList.elementAt(n2);
						if (li.posX == ln2.x && li.posY == ln2.y) {
							switch (li.kind) {
								case 1 :
									li.animator.setAnimation(2, 0);
									break;
								case 3 :
									li.animator.setAnimation(1, 0);
									break;
								case 4 :
									li.animator.setAnimation(1, 0);
									break;
								default :
									break;
							}

							break;
						}
					}
				}

				lp.greenPath.removeAllElements();
			}

			if (lp.bluePath.size() > 0) {
				for (int n = 0; n < lp.bluePath.size(); ++n) {
					ln2 = (LayoutNode)lp.bluePath.elementAt(n);
					blocks[ln2.x][ln2.y] = 0;

					for (int m = 0; m < this.cellElements.size(); ++m) {
						Sprite le =
								(Sprite)this.cellElements.elementAt(m);
						switch (le.kind) {
							case 2 :
							case 3 :
							case 4 :
								if (le.x == ln2.x && le.y == ln2.y &&
										!le.triggered) {
									le.triggered = true;
									le.animator.setAnimation(2, 0);
								}
								break;
							case 5 :
								if ((le.x == ln2.x - 1 && le.y == ln2.y ||
										le.x == ln2.x + 1 && le.y == ln2.y ||
										le.x == ln2.x && le.y == ln2.y - 1 ||
										le.x == ln2.x && le.y == ln2.y + 1) &&
										!le.triggered) {
									le.animator.setAnimation(1, 0);
									le.triggered = true;
								}
								break;
							default :
								break;
						}
					}

					for (int n2 = 0; n2 < this.itemList.size(); ++n2) {
						SpriteObject li = (SpriteObject)this.itemList.elementAt(n2);
						if (li.posX == ln2.x && li.posY == ln2.y) {
							switch (li.kind) {
								case 1 :
									li.animator.setAnimation(2, 0);
									break;
								case 3 :
									li.animator.setAnimation(1, 0);
									break;
								case 4 :
									li.animator.setAnimation(1, 0);
									break;
								default :
									break;
							}

							break;
						}
					}
				}

				lp.bluePath.removeAllElements();
			}
		}

	}

	// ---- Game logic ----
	public final void update() {
		switch (this.mode) {
			case 0 :
				if (this.currentShape != null) {
					this.currentType = this.currentShape.type;
					this.currentVariant = this.currentShape.variant;
				}

				if (this.nextShape != null) {
					this.nextType = this.nextShape.type;
					this.nextVariant = this.nextShape.variant;
				}

				this.processGroups();
				this.updateStates();
				this.removeDead();
				this.updateItems();
				this.tickTimer();
				if (this.nextShape.type < 3) {
					if (this.bombCharge >= 100) {
						this.bombCharge -= 100;
						this.nextShape = null;
						this.nextShape = new Track(this, 3, 0);
						this.fillBlocks(this.nextShape, 0, 0, this.nextShapeCells, false);
					} else if (this.flameCharge >= 100) {
						this.flameCharge -= 100;
						this.nextShape = null;
						this.nextShape = new Track(this, 4, 0);
						this.fillBlocks(this.nextShape, 0, 0, this.nextShapeCells, false);
					}
				}

				if (this.targetsLeft == 0) {
					this.mode = 3;
					this.game.score += this.bonusGain;
					this.loadWinImages();
					if (this.game.musicEnabled) {
						this.game.playMusic(3);
					}
				}
				break;
			case 2 :
				if (this.stateTimer < 60) {
					++this.stateTimer;
				} else {
					this.mode = 0;
					this.stateTimer = 0;
					this.unloadStartImages();
				}
				break;
			case 3 :
			case 5 :
				return;
			case 4 :
				if (this.stateTimer < 60) {
					if (!this.transition) {
						++this.stateTimer;
					}
				} else {
					this.unloadGameOverImages();
					this.stateTimer = 0;
					this.transition = true;
					this.advanceLevel = false;
				}
				break;
			default :
				break;
		}

	}

	/**
	 * Shows a cw by ch window of img, starting at (xo, yo) inside the image, at screen position
	 * (x, y). The clip is then reset to the full 176x208 screen.
	 */
	public static void drawClippedImage(Graphics g, Image img, int x,
			int y, int xo, int yo, int cw, int ch) {
		g.setClip(x, y, cw, ch);
		g.drawImage(img, x - xo, y - yo, Graphics.TOP | Graphics.LEFT);
		g.setClip(0, 0, 176, 208);
	}

	public static boolean isBlockAt(int x, int y, int n) {
		int index = 0;
		boolean bl;
		if (blocks[x][y] == n) {
			bl = true;
		} else {
			bl = false;
		}

		return bl;
	}

	private void triggerCell(int cx, int cy) {
		int n;
		for (n = 0; n < this.cellElements.size(); ++n) {
			Sprite la = (Sprite)this.cellElements.elementAt(n);
			switch (la.kind) {
				case 2 :
				case 3 :
				case 4 :
					if (la.x == cx && la.y == cy && !la.triggered) {
						la.triggered = true;
						la.animator.setAnimation(2, 0);
						blocks[cx][cy] = 0;
					}
					break;
				case 5 :
					if (la.x == cx && la.y == cy && !la.triggered) {
						la.animator.setAnimation(1, 0);
						la.triggered = true;
					}
					break;
				case 8 :
					if (la.x == cx && la.y == cy && !la.triggered) {
						la.triggered = true;
						la.animator.setAnimation(1, 0);
					}
					break;
				case 9 :
					if (la.x == cx && la.y == cy && !la.triggered) {
						la.animator.setAnimation(1, 0);
						la.triggered = true;
						blocks[cx][cy] = 0;
					}
					break;
				default :
					break;
			}
		}

		for (n = 0; n < this.itemList.size(); ++n) {
			SpriteObject li =
					(SpriteObject)this.itemList.elementAt(n);
			if (li.posX == cx && li.posY == cy) {
				switch (li.kind) {
					case 1 :
						li.animator.setAnimation(2, 0);
						return;
					case 2 :
						li.animator.setAnimation(1, 0);
						return;
					case 3 :
						li.animator.setAnimation(1, 0);
						break;
					case 4 :
						li.animator.setAnimation(1, 0);
						return;
					default :
						break;
				}

				return;
			}
		}

	}

	private void triggerNeighbours(SpriteObject li) {
		if (li.posX > 0 && li.posY > 0) {
			this.triggerCell(li.posX - 1, li.posY - 1);
		}

		if (li.posY > 0) {
			this.triggerCell(li.posX, li.posY - 1);
		}

		if (li.posX < this.rows - 1 && li.posY > 0) {
			this.triggerCell(li.posX + 1, li.posY - 1);
		}

		if (li.posX > 0) {
			this.triggerCell(li.posX - 1, li.posY);
		}

		if (li.posX < this.rows - 1) {
			this.triggerCell(li.posX + 1, li.posY);
		}

		if (li.posX > 0 && li.posY < this.columns - 1) {
			this.triggerCell(li.posX - 1, li.posY + 1);
		}

		if (li.posY < this.columns - 1) {
			this.triggerCell(li.posX, li.posY + 1);
		}

		if (li.posX < this.rows - 1 &&
				li.posY < this.columns - 1) {
			this.triggerCell(li.posX + 1, li.posY + 1);
		}

	}


    // Opens the eight neighbours of a cell, replacing any sprite already placed there.
    private void expandNeighbours(Sprite sprite, int bombseq) {
        // The bounds tests come first so the && short-circuit keeps blocks from being indexed
        // outside 0..rows-1 on x or 0..columns-1 on y. Only cells below CELL_ICE that are
        // neither CELL_FLOWER nor CELL_FIRE are opened.
        if (sprite.x > 0 && sprite.y > 0
                && blocks[sprite.x - 1][sprite.y - 1] < CELL_ICE
                && blocks[sprite.x - 1][sprite.y - 1] != CELL_FLOWER
                && blocks[sprite.x - 1][sprite.y - 1] != CELL_FIRE) {

            // Any sprite already at the target cell is dropped before a new one is added, so
            // cellElements holds at most one sprite per opened cell. The break stops after the
            // first match.
            for (int i = 0; i < cellElements.size(); i++) {
                Sprite sp;
                if ((sprite.x - 1 == (sp = (Sprite) cellElements.elementAt(i)).x)
                        && (sprite.y - 1 == sp.y)) {
                    cellElements.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x - 1, sprite.y - 1, sprite.kind,
                    iceAnim, iceFrames);
            // The cell takes the source sprite's kind, not its own. From spreadBlanks that kind
            // is 9, which equals CELL_ICE, so the cell fails the < CELL_ICE test on any
            // later visit and is not opened twice.
            blocks[newSprite.x][newSprite.y] = newSprite.kind;
            newSprite.animator.setAnimation(1, 0);
            newSprite.triggered = true;
            newSprite.state = bombseq;
            cellElements.addElement(newSprite);
        }

        if (sprite.y > 0
                && blocks[sprite.x][sprite.y - 1] < CELL_ICE
                && blocks[sprite.x][sprite.y - 1] != CELL_FLOWER
                && blocks[sprite.x][sprite.y - 1] != CELL_FIRE) {

            for (int j = 0; j < cellElements.size(); j++) {
                Sprite sp;
                if ((sprite.x == (sp = (Sprite) cellElements.elementAt(j)).x)
                        && (sprite.y - 1 == sp.y)) {
                    cellElements.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x, sprite.y - 1, sprite.kind,
                    iceAnim, iceFrames);
            blocks[newSprite.x][newSprite.y] = newSprite.kind;
            newSprite.animator.setAnimation(1, 0);
            newSprite.triggered = true;
            newSprite.state = bombseq;
            cellElements.addElement(newSprite);
        }

        if (sprite.x < rows-1 && sprite.y > 0
                && blocks[sprite.x + 1][sprite.y - 1] < CELL_ICE
                && blocks[sprite.x + 1][sprite.y - 1] != CELL_FLOWER
                && blocks[sprite.x + 1][sprite.y - 1] != CELL_FIRE) {

            for (int i = 0; i < cellElements.size(); i++) {
                Sprite sp;
                if ((sprite.x + 1 == (sp = (Sprite) cellElements.elementAt(i)).x)
                        && (sprite.y - 1 == sp.y)) {
                    cellElements.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x + 1, sprite.y - 1, sprite.kind,
                    iceAnim, iceFrames);
            blocks[newSprite.x][newSprite.y] = newSprite.kind;
            newSprite.animator.setAnimation(1, 0);
            newSprite.triggered = true;
            newSprite.state = bombseq;
            cellElements.addElement(newSprite);
        }

        if (sprite.x > 0
                && blocks[sprite.x - 1][sprite.y] < CELL_ICE
                && blocks[sprite.x - 1][sprite.y] != CELL_FLOWER
                && blocks[sprite.x - 1][sprite.y] != CELL_FIRE) {

            for (int i = 0; i < cellElements.size(); i++) {
                Sprite sp;
                if ((sprite.x - 1 == (sp = (Sprite) cellElements.elementAt(i)).x)
                        && (sprite.y == sp.y)) {
                    cellElements.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x - 1, sprite.y, sprite.kind,
                    iceAnim, iceFrames);
            blocks[newSprite.x][newSprite.y] = newSprite.kind;
            newSprite.animator.setAnimation(1, 0);
            newSprite.triggered = true;
            newSprite.state = bombseq;
            cellElements.addElement(newSprite);
        }

        if (sprite.x < rows-1
                && blocks[sprite.x + 1][sprite.y] < CELL_ICE
                && blocks[sprite.x + 1][sprite.y] != CELL_FLOWER
                && blocks[sprite.x + 1][sprite.y] != CELL_FIRE) {

            for (int i = 0; i < cellElements.size(); i++) {
                Sprite sp;
                if ((sprite.x + 1 == (sp = (Sprite) cellElements.elementAt(i)).x)
                        && (sprite.y == sp.y)) {
                    cellElements.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x + 1, sprite.y, sprite.kind,
                    iceAnim, iceFrames);
            blocks[newSprite.x][newSprite.y] = newSprite.kind;
            newSprite.animator.setAnimation(1, 0);
            newSprite.triggered = true;
            newSprite.state = bombseq;
            cellElements.addElement(newSprite);
        }

        if (sprite.x > 0 && sprite.y < columns-1
                && blocks[sprite.x - 1][sprite.y + 1] < CELL_ICE
                && blocks[sprite.x - 1][sprite.y + 1] != CELL_FLOWER
                && blocks[sprite.x - 1][sprite.y + 1] != CELL_FIRE) {

            for (int i = 0; i < cellElements.size(); i++) {
                Sprite sp;
                if ((sprite.x - 1 == (sp = (Sprite) cellElements.elementAt(i)).x)
                        && (sprite.y + 1 == sp.y)) {
                    cellElements.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x - 1, sprite.y + 1, sprite.kind,
                    iceAnim, iceFrames);
            blocks[newSprite.x][newSprite.y] = newSprite.kind;
            newSprite.animator.setAnimation(1, 0);
            newSprite.triggered = true;
            newSprite.state = bombseq;
            cellElements.addElement(newSprite);
        }

        if (sprite.y < columns-1
                && blocks[sprite.x][sprite.y + 1] < CELL_ICE
                && blocks[sprite.x][sprite.y + 1] != CELL_FLOWER
                && blocks[sprite.x][sprite.y + 1] != CELL_FIRE) {

            for (int i = 0; i < cellElements.size(); i++) {
                Sprite sp;
                if ((sprite.x == (sp = (Sprite) cellElements.elementAt(i)).x)
                        && (sprite.y + 1 == sp.y)) {
                    cellElements.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x, sprite.y + 1, sprite.kind,
                    iceAnim, iceFrames);
            blocks[newSprite.x][newSprite.y] = newSprite.kind;
            newSprite.animator.setAnimation(1, 0);
            newSprite.triggered = true;
            newSprite.state = bombseq;
            cellElements.addElement(newSprite);
        }

        if (sprite.x < rows-1 && sprite.y < columns-1
                && blocks[sprite.x + 1][sprite.y + 1] < CELL_ICE
                && blocks[sprite.x + 1][sprite.y + 1] != CELL_FLOWER
                && blocks[sprite.x + 1][sprite.y + 1] != CELL_FIRE) {

            for (int i = 0; i < cellElements.size(); i++) {
                Sprite sp;
                if ((sprite.x + 1 == (sp = (Sprite) cellElements.elementAt(i)).x)
                        && (sprite.y + 1 == sp.y)) {
                    cellElements.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x + 1, sprite.y + 1, sprite.kind,
                    iceAnim, iceFrames);
            blocks[newSprite.x][newSprite.y] = newSprite.kind;
            newSprite.animator.setAnimation(1, 0);
            newSprite.triggered = true;
            newSprite.state = bombseq;
            cellElements.addElement(newSprite);
        }
    }

    // Triggers untriggered kind-9 sprites orthogonally adjacent to the given one and expands them.
    private void spreadBlanks(Sprite sprite, int bombseq) {
        // Only untriggered kind-9 sprites directly left, right, above or below the given one
        // qualify. Setting triggered before expanding keeps a sprite from being handled again.
        for (int i = 0; i < cellElements.size(); i++) {
            Sprite sp;
            if (((sp = (Sprite) cellElements.elementAt(i)).kind != 9)) continue;
            if (((sp.x != sprite.x - 1 || sp.y != sprite.y)
                    && (sp.x != sprite.x + 1 || sp.y != sprite.y)
                    && (sp.x != sprite.x || sp.y != sprite.y - 1)
                    && (sp.x != sprite.x || sp.y != sprite.y + 1))
                    || sp.triggered) continue;

            sp.animator.setAnimation(1, 0);
            sp.triggered = true;
            sp.state = bombseq;
            // expandNeighbours removes and adds elements of cellElements while this loop is
            // walking it by index, so the walk goes on from sp's new place.
            expandNeighbours(sp, bombseq);
            i = cellElements.indexOf(sp);
        }
    }

    // Counts the clock down; when bonusGain hits zero the score is ranked and saved.
    private void tickTimer() {
        // clockTicks resets to 0 and must exceed 20, so clockSeconds and bonusGain drop once every
        // 21 calls.
        if (++clockTicks > 20) {
            clockTicks = 0;
            --clockSeconds;
            --bonusGain;
            // clockSeconds runs as seconds: after 0 it wraps to 59 and one is taken from
            // clockMinutes.
            if (clockSeconds < 0) {
                clockSeconds = 59;
                --clockMinutes;
            }
        }

        // This is tested on every call, so the end-of-game block runs on the call that brings
        // bonusGain to 0.
        if (bonusGain == 0) {
            game.level = levelIndex;
            if (game.score > game.rankScores[5])
                game.rankScores[5] = game.score;

            for (int pass = 0; pass < 6; pass++) {
                for (int i = 5; i > 0; --i) {
                    if (game.rankScores[i] > game.rankScores[i - 1]) {
                        int tmp = game.rankScores[i - 1];
                        game.rankScores[i - 1] = game.rankScores[i];
                        game.rankScores[i] = tmp;
                    }
                }
            }

            game.gameMode = 0;
            new StateStore(game).saveState();

            if (game.musicEnabled) game.playMusic(4);
            mode = 4;
            loadGameOverImages();
        }
    }

    private void drawClock(Graphics g) {
        // Minutes are drawn without padding at x 139, the separator at 146, and seconds with
        // padding at 148 and 153. Digits are 5 pixels wide.
        drawNumber(g, clockDigits, clockMinutes,  139, 184, 5, false);
        g.drawImage(clockSeparator,            146, 184, 0);
        drawNumber(g, clockDigits, clockSeconds,  148, 184, 5, true);
    }

    // Draws a number of up to two digits; pad puts a leading zero left of a single digit.
    private static void drawNumber(Graphics g, Image[] digits, int n,
                                   int x, int y, int w, boolean pad) {
        if (n > 0) {
            if (n < 10) {
                // The padding zero goes at x and the digit at x + w, where two-digit values
                // stand too. With x 148 and w 5, a 7 draws at 148 and 153, as 42 does.
                if (pad) g.drawImage(digits[0], x, y, 0);
                g.drawImage(digits[n], pad ? x + w : x, y, 0);
                return;
            }
            if (n >= 10 && n <= 99) {
                g.drawImage(digits[n / 10],        x,     y, 0);
                g.drawImage(digits[n % 10],        x + w, y, 0);
                return;
            }
        } else {
            g.drawImage(digits[0], x,     y, 0);
            g.drawImage(digits[0], x + w, y, 0);
        }
    }


}
