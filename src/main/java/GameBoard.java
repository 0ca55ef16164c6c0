import java.io.DataInputStream;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Owns one level's grids, sprite frames and screen images, with a load and unload pair for each
 * group. Call initLists and loadSprites before loadLevel, because loadLevel adds flowers to
 * objects using flowerAnim and flowerFrames.
 */
public final class GameBoard
{
  public GameCanvas game;

  public ResourceFile leftPanel;
  public ResourceFile bottomLayer;

  int mode;

  int columns;
  int rows;
  static int[][] shapeTable;
  static int[][] blocks;
  static int cellSize;
  static int gridCols;
  static int cellHeight;
  static int cellCount;

  int lifeCount;
  int levelIndex2;

  Vector objects;
  Vector groups;

  int cellWidth=5;
  int cellHeight2=5;
  int cellCount2;

  int hoverCol;
  int minY;
  int countdown;
  Track cursor;
  Track enemyCursor;
  boolean allReleased;
  int[][] cellFlags;
  int[][] cachedGrid;


  Vector bullets;
  Vector effects;
  Vector cellElements;


  Vector itemList;
  Vector hazards;

  LevelData runAnim;
  LevelData greenAnim;
  LevelData blueAnim;
  LevelData fireAnim;
  LevelData flowerAnim;
  Image[] imagesOne;
  Image[] greenFrames;
  Image[] blueFrames;
  Image[] fireFrames;
  Image[] flowerFrames;

  LevelData itemSetOne;
  LevelData itemSetExtra;
  LevelData itemSetTwo;
  LevelData bombAnim;
  Image[] imagesOne2;
  Image[] imagesFour;
  Image[] imagesTwo;
  Image[] bombFrames;

  LevelData spriteSetFive;
  LevelData iceAnim;
  LevelData spriteSetEight;
  Image[] spriteImagesFive;
  Image[] cellIcons;
  Image[] spriteImagesEight;
  Image ironImage;

  LevelData spiritAnim;
  LevelData hammerAnim;
  Image[] spiritFrames;
  Image[] hammerFrames;

  static
  {
    new RingCache(140);
  }

  Image[] mapImages;

  Image uiBackImage;
  Image[] clockDigits;
  Image[] toolIcons;
  Image[] statusIcons;
  Image clockSeparator;

  boolean loaded;
  int levelIndex;
  int frameTick;
  int frameCount;
  int coinCount;
  int moveCount;
  int bonusGain;
  int bombCharge;
  int bonus;
  int frameCount2;
  boolean gameOver;
  int[][] cellStates;
  int menuIndex;
  boolean inTransition;

  Image gameOverImage;
  Image[] smallDigits;
  Image bbImage;

  Image[] bigDigits;

  Image scorePanel;
  Image dividerImage;

  Image[] menuImages;

  Image[] cmImages;
  Image bfImage;
  int dragX;
  int dragY;
  int playerStartY;
  int enemyStartX;
  int enemyStartY;

  public GameBoard(GameCanvas paramBuildCtrl)
  {
    game = paramBuildCtrl;
    leftPanel=new ResourceFile('c',30);
    bottomLayer=new ResourceFile('d',30);

  }

  private void clearLists()
  {
    objects = null;
    groups = null;
    bullets = null;
    effects = null;
    cellElements = null;
    itemList = null;
    hazards = null;
  }

  public final void initLists()
  {
    objects = new Vector();
    groups = new Vector();
    bullets = new Vector();
    effects = new Vector();
    cellElements = new Vector();
    itemList = new Vector();
    hazards = new Vector();
  }

  private void unloadSprites()
  {
    runAnim = null;
    imagesOne = null;
    greenAnim = null;
    greenFrames = null;
    blueAnim = null;
    blueFrames = null;
    fireAnim = null;
    fireFrames = null;
    flowerAnim = null;
    flowerFrames = null;
    itemSetOne = null;
    imagesOne2 = null;
    itemSetExtra = null;
    imagesFour = null;
    spriteSetFive = null;
    spriteImagesFive = null;
    iceAnim = null;
    cellIcons = null;
    spriteSetEight = null;
    spriteImagesEight = null;
    itemSetTwo = null;
    imagesTwo = null;
    bombAnim = null;
    bombFrames = null;
    ironImage = null;
    spiritAnim = null;
    spiritFrames = null;
    hammerAnim = null;
    hammerFrames = null;
    // The cache is cleared after every reference is dropped, so that gc can reclaim the frames.
    bottomLayer.clearCache();
    System.gc();
  }

  /**
   * Each .ani file lists frame image names. Each array is sized to that file's stringCount and
   * filled from "/ad/" plus each name, in file order.
   */
  public final void loadSprites()
  {
    int levelIndex2;
    runAnim = new LevelData();
    runAnim.load(bottomLayer.openStream("rn.ani"));
    imagesOne = new Image[runAnim.stringCount];
    for(levelIndex2 = 0; levelIndex2 < runAnim.stringCount; levelIndex2++)
      imagesOne[levelIndex2] =GameCanvas.loadImage("/ad/"+ runAnim.strings[levelIndex2]);
    greenAnim = new LevelData();
    greenAnim.load(bottomLayer.openStream("gn.ani"));
    greenFrames = new Image[greenAnim.stringCount];
    for(levelIndex2 = 0; levelIndex2 < greenAnim.stringCount; levelIndex2++)
      greenFrames[levelIndex2] = GameCanvas.loadImage("/ad/"+ greenAnim.strings[levelIndex2]);
    blueAnim = new LevelData();
    blueAnim.load(bottomLayer.openStream("bn.ani"));
    blueFrames = new Image[blueAnim.stringCount];
    for(levelIndex2 = 0; levelIndex2 < blueAnim.stringCount; levelIndex2++)
      blueFrames[levelIndex2] = GameCanvas.loadImage("/ad/"+ blueAnim.strings[levelIndex2]);
    fireAnim = new LevelData();
    fireAnim.load(bottomLayer.openStream("huo.ani"));
    fireFrames = new Image[fireAnim.stringCount];
    for(levelIndex2 = 0; levelIndex2 < fireAnim.stringCount; levelIndex2++)
      fireFrames[levelIndex2] = GameCanvas.loadImage("/ad/"+ fireAnim.strings[levelIndex2]);
    flowerAnim = new LevelData();
    flowerAnim.load(bottomLayer.openStream("flower.ani"));
    flowerFrames = new Image[flowerAnim.stringCount];
    for(levelIndex2 = 0; levelIndex2 < flowerAnim.stringCount; levelIndex2++)
      flowerFrames[levelIndex2] = GameCanvas.loadImage("/ad/"+ flowerAnim.strings[levelIndex2]);
    itemSetOne = new LevelData();
    itemSetOne.load(bottomLayer.openStream("sp_money.ani"));
    imagesOne2 = new Image[itemSetOne.stringCount];
    for(levelIndex2 = 0; levelIndex2 < itemSetOne.stringCount; levelIndex2++)
      imagesOne2[levelIndex2] = GameCanvas.loadImage("/ad/"+ itemSetOne.strings[levelIndex2]);
    itemSetExtra = new LevelData();
    itemSetExtra.load(bottomLayer.openStream("sp_seed.ani"));
    imagesFour = new Image[itemSetExtra.stringCount];
    for(levelIndex2 = 0; levelIndex2 < itemSetExtra.stringCount; levelIndex2++)
      imagesFour[levelIndex2] = GameCanvas.loadImage("/ad/"+ itemSetExtra.strings[levelIndex2]);
    spriteSetFive = new LevelData();
    spriteSetFive.load(bottomLayer.openStream("ft_tree.ani"));
    spriteImagesFive = new Image[spriteSetFive.stringCount];
    for(levelIndex2 = 0; levelIndex2 < spriteSetFive.stringCount; levelIndex2++)
      spriteImagesFive[levelIndex2] = GameCanvas.loadImage("/ad/"+ spriteSetFive.strings[levelIndex2]);
    iceAnim = new LevelData();
    iceAnim.load(bottomLayer.openStream("ft_ice.ani"));
    cellIcons = new Image[iceAnim.stringCount];
    for(levelIndex2 = 0; levelIndex2 < iceAnim.stringCount; levelIndex2++)
      cellIcons[levelIndex2] = GameCanvas.loadImage("/ad/"+ iceAnim.strings[levelIndex2]);
    spriteSetEight = new LevelData();
    spriteSetEight.load(bottomLayer.openStream("ft_stone.ani"));
    spriteImagesEight = new Image[spriteSetEight.stringCount];
    for(levelIndex2 = 0; levelIndex2 < spriteSetEight.stringCount; levelIndex2++)
      spriteImagesEight[levelIndex2] = GameCanvas.loadImage("/ad/"+ spriteSetEight.strings[levelIndex2]);
    itemSetTwo = new LevelData();
    itemSetTwo.load(bottomLayer.openStream("sp_water.ani"));
    imagesTwo = new Image[itemSetTwo.stringCount];
    for(levelIndex2 = 0; levelIndex2 < itemSetTwo.stringCount; levelIndex2++)
      imagesTwo[levelIndex2] = GameCanvas.loadImage("/ad/"+ itemSetTwo.strings[levelIndex2]);
    bombAnim = new LevelData();
    bombAnim.load(bottomLayer.openStream("sp_bomb.ani"));
    bombFrames = new Image[bombAnim.stringCount];
    for(levelIndex2 = 0; levelIndex2 < bombAnim.stringCount; levelIndex2++)
      bombFrames[levelIndex2] = GameCanvas.loadImage("/ad/"+ bombAnim.strings[levelIndex2]);

    spiritAnim = new LevelData();
    spiritAnim.load(bottomLayer.openStream("spirit.ani"));
    spiritFrames = new Image[spiritAnim.stringCount];
    for(levelIndex2 = 0; levelIndex2 < spiritAnim.stringCount; levelIndex2++)
    {
      spiritFrames[levelIndex2] = GameCanvas.loadImage("/ad/"+ spiritAnim.strings[levelIndex2]);
    }
    hammerAnim = new LevelData();
    hammerAnim.load(bottomLayer.openStream("hammer.ani"));
    hammerFrames = new Image[hammerAnim.stringCount];
    for(levelIndex2 = 0; levelIndex2 < hammerAnim.stringCount; levelIndex2++)
    {
      hammerFrames[levelIndex2] = GameCanvas.loadImage("/ad/"+ hammerAnim.strings[levelIndex2]);
    }

     // The iron image is a single image and is not read from an .ani list.
     ironImage = GameCanvas.loadImage("/ad/iron.png");
  }

  private void unloadMapImages()
  {
    mapImages = null;
    System.gc();
  }


  /**
   * 载入关卡数据
   * 关卡文件由leftPanel读取，地图图片各关公用
   */
   public final void loadLevel(int index)
    {
      this.levelIndex=index;
      DataInputStream localDataInputStream = null;
      try
      {
      // Level 3 is read from "3.m" through leftPanel.
      localDataInputStream = leftPanel.openStream(String.valueOf(index) + ".m");
         this.columns = localDataInputStream.readByte();
        this.rows = localDataInputStream.readByte();
        System.out.println("w"+this.columns+",h"+this.rows);
    
        // The layout is a column byte and a row byte, then rows*columns shape bytes row by row,
        // then the same count of block bytes. A 10x8 level is 2 + 80 + 80 bytes.
        this.shapeTable = new int[this.rows][this.columns];
        int i;

        for(i = 0; i < this.rows; i++)
          for(int j = 0; j < this.columns; j++)
            this.shapeTable[i][j] = (localDataInputStream.readByte() & 0xFF);
        this.blocks = new int[this.rows][this.columns];
        for(i = 0; i < this.rows; i++)
          for(int j = 0; j < this.columns; j++)
          {
            this.blocks[i][j] = (localDataInputStream.readByte() & 0xFF);
            // Only block value 1 places a flower, at row i and column j. The block value itself
            // stays in the grid.
            if (this.blocks[i][j] != 1)
              continue;
            // If objects or the flower frames are still null, the exception lands in the catch
            // below, and the level stays half loaded with no further sign.
            Item localFlower = new Item(this,i, j, this.flowerAnim, this.flowerFrames);
            this.objects.addElement(localFlower);
          }
          // These hold the last valid row and column index, so a 10-column, 8-row level gives
          // cellHeight 7 and cellCount 9.
          this.cellHeight = (this.rows - 1);
          this.cellCount = (this.columns - 1);
    
          // shapeTable, blocks and these sizes are static, so loading a level replaces them for
          // every GameBoard.
          this.cellSize = this.rows;
         this.gridCols = this.columns;
         this.objects.size();
         // This runs only after both grids and every size field are set.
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
         System.out.println("xxx");
    }
    
  }

  private void unloadUiImages()
  {
    this.uiBackImage = null;
    this.clockDigits = null;
    this.clockSeparator = null;
    this.toolIcons = null;
    this.statusIcons = null;
    System.gc();
  }

  public final void loadUiImages()
  {
    this.uiBackImage = GameCanvas.loadImage("/ui/ui_back.png");

    // The index is the digit, so t0..t9 map to 0..9.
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

  private void loadMenuImages()
  {
    this.menuImages = new Image[2];
    this.menuImages[0] = GameCanvas.loadImage("/menu/menu_back.png");
    this.menuImages[1] = GameCanvas.loadImage("/menu/stop.png");
    // bbImage is one field shared by the menu, game-over, win and start loaders. Unloading any of
    // those screens nulls it for the rest.
    this.bbImage = GameCanvas.loadImage("/menu/bb.png");
    this.bfImage = GameCanvas.loadImage("/menu/bf_i.png");
    this.cmImages = new Image[2];
    for(int i = 0; i < 2; i++)
      this.cmImages[i] = GameCanvas.loadImage("/menu/cm_" + String.valueOf(i) + ".png");
  }

  private void unloadGameOverImages()
  {
    this.gameOverImage = null;
    this.bbImage = null;
  }

  private void loadGameOverImages()
  {
    // gameOverImage is also filled by loadStartImages with start_back.png. Whichever loader runs
    // last decides what it holds.
    this.gameOverImage = GameCanvas.loadImage("/menu/gameover.png");
    this.bbImage = GameCanvas.loadImage("/menu/bb.png");
  }

  private void loadWinImages()
  {
    this.scorePanel = GameCanvas.loadImage("/menu/win_back.png");
    this.dividerImage = GameCanvas.loadImage("/menu/tp.png");
    this.bigDigits = new Image[10];
    for(int i = 0; i < this.bigDigits.length; i++)
      this.bigDigits[i] = GameCanvas.loadImage("/menu/b" + String.valueOf(i) + ".png");
    this.bbImage = GameCanvas.loadImage("/menu/bb.png");
  }

  private void unloadWinImages()
  {

    this.bbImage = null;

    this.scorePanel = null;
    this.dividerImage = null;

    this.bigDigits = null;
    // Both the win and start unloaders clear game.cache as well as their own fields.
    this.game.cache.clear();
    System.gc();
  }
  private void loadStartImages()
  {
    this.gameOverImage = GameCanvas.loadImage("/menu/start_back.png");
    this.smallDigits = new Image[10];
    for(int i = 0; i < this.smallDigits.length; i++)
      this.smallDigits[i] = GameCanvas.loadImage("/menu/s" + String.valueOf(i) + ".png");
    this.bbImage = GameCanvas.loadImage("/menu/bb.png");
  }
  private void unloadStartImages()
  {
    this.gameOverImage = null;

    this.smallDigits = null;

    this.bbImage = null;

    this.game.cache.clear();
    System.gc();
  }

  private void resetLevelState()
  {
      this.cellFlags = (int[][])null;
      // itemList must already exist, which means initLists has run and clearLists has not run
      // since.
      this.itemList.removeAllElements();
  }
}
