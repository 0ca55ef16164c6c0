import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Board state for a 15 by 15 grid: the two tracks, the cell sprites, the pickups and the per-index
 * cellStates rows. Coordinates run from 0 to 14 throughout.
 */
public final class GameBoard
{
	public GameCanvas game;
	public ResourceFile leftPanel;
	public ResourceFile bottomLayer;
	int mode;

	int columns;
	static int[][] shapeTable;
	/**
	 * This is static, so every GameBoard shares it. buildLayout and loadLevel only write cells
	 * into it and never clear it, so cells from an earlier layout stay set.
	 */
	static int[][] blocks;
	static int cellCount;
	int lifeCount;
	int levelIndex2;
	Vector objects;//先放入objects然後再放入group
	Vector groups;
	int cellWidth = 5;//移動得位置
	int cellHeight2 = 5;//格數
	int hoverCol;
	int minY;
	int countdown;
	Track cursor;
	Track enemyCursor;
	int[][] cellFlags;
	/**
	 * Holds two shapes. buildLayout fills it with {column, row, type} triples, while loadLevel
	 * reads it as a 15 by 15 grid of cell types.
	 */
	int[][] cachedGrid;
	Vector bullets;
	Vector effects;
	Vector cellElements;
	Vector itemList;
	LevelData runAnim;
	LevelData greenAnim;
	LevelData blueAnim;
	Image[] imagesOne;
	Image[] greenFrames;
	Image[] blueFrames;
	LevelData itemSetOne;
	LevelData itemSetTwo;
	LevelData itemSetFour;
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
	boolean loaded;
	int frameTick;
	int frameCount;
	int coinCount;
	int moveCount;
	int bonusGain;
	int bombCharge;
	int bonus;
	int[][] cellStates;
	int dragY;
	int playerStartY;
	int enemyStartX;
	int enemyStartY;


	/**
	 * Fills cachedGrid with the fixed table for the level, then builds one sprite per entry into
	 * blocks and cellElements.
	 */
	public final void buildLayout(int level)
	{
		int l;
		// Levels 1 to 15 map to indices 0 to 14. Any other level matches no branch and leaves
		// cachedGrid as it was.
		l= level-1;
		if (l== 0) {
			// Level 1 has no entries, so the loop below places no cells.
			cachedGrid= new int[][]
				{};
		} else if (l== 1) {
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
				switch (cachedGrid[j][2])
				{
				case 7:
					// The row is passed first and the column second, the reverse of the table
					// order. Type 7 gets no animation and no frames.
					s= new Sprite(cachedGrid[j][1], cachedGrid[j][0],cachedGrid[j][2], null, null);
					// Each placed cell is recorded both in blocks and in cellElements.
					blocks[s.x][s.y] = s.depth;
					break;
			    
				case 5:
					s= new Sprite(cachedGrid[j][1], cachedGrid[j][0],cachedGrid[j][2], spriteSetFive, spriteImagesFive);
					blocks[s.x][s.y] = s.depth;
					break;
					
				case 9:
					s= new Sprite(cachedGrid[j][1], cachedGrid[j][0],cachedGrid[j][2], iceAnim, cellIcons);
					blocks[s.x][s.y] = s.depth;
					break;
				case 8:
					s= new Sprite(cachedGrid[j][1], cachedGrid[j][0],cachedGrid[j][2], spriteSetEight, spriteImagesEight);
					blocks[s.x][s.y] = s.depth;
					break;
				}
				cellElements.addElement(s);
			}

	}
	/**
	 * Both lists are cleared together because groups is built from pairs in objects.
	 */
	private void clearLists2()
	{
		objects.removeAllElements();
		groups.removeAllElements();
	}
	//將Object 實體連成線   起始點(X,Y)  終點(X,Y)
	private void buildPointLinks()
	{
		for (int i = 0; i < objects.size() - 1; i++) {
			Item it1=((Item) objects.elementAt(i));
			for (int j = i + 1; j < objects.size(); j++) {
				Item it2=((Item) objects.elementAt(j));
				MapLayer gline=new MapLayer(this,it1.posX,it1.posY,it2.posX,it2.posY);
				groups.addElement(gline);
			}
		}
	}
	/**
	 * Drops the per-index states and both tracks together.
	 */
	private void clearCursors()
	{
		cellStates = (int[][]) null;
		cursor = null;
		enemyCursor = null;
	}

	/**
	 * Starts a new game: random track positions, counters reset, mode 2.
	 */
	public final void startGame()
	{
		loaded = true;
		int[] pos = new int[2];
		// The two positions are drawn independently, and nothing stops the enemy track from
		// starting on the player's cell.
		pos[0] = game.randomInt(3);
		pos[1] = game.randomInt(8);
		cursor = new Track(this, pos[0], pos[1]);
		// Reusing pos is harmless because Java passes the two ints to Track by value.
		pos[0] = game.randomInt(3);
		pos[1] = game.randomInt(8);
		enemyCursor = new Track(this, pos[0], pos[1]);
		fillBlocks(cursor, cellWidth, cellHeight2, effects, true);
		// The enemy fill gets zero width and height and the bullets list. The player fill gets
		// cellWidth and cellHeight2 (5 each unless changed) and the effects list.
		fillBlocks(enemyCursor, 0, 0, bullets, false);

		frameTick = 0;
		frameCount = 5;
		coinCount = 0;
		moveCount = 0;
		// Only startGame resets these counters. loadLevel leaves them as they are.
		bonusGain = 300;
		bombCharge = 0;
		bonus = 0;
		// Each of the 15 rows starts as {i*16, 0, 0, 208}, so the first column steps by 16: row 3
		// gives 48 and row 14 gives 224.
		cellStates = new int[15][4];
		for (int i = 0; i < cellStates.length; i++) {
			cellStates[i][0] = i * 16;
			cellStates[i][1] = 0;
			cellStates[i][2] = 0;
			cellStates[i][3] = 208;
		}
		mode = 2;
		loadStartImages();
	}
	/**
	 * Rebuilds the board from saved state. Track positions come from the four start fields, and
	 * pickups and cells come from cellFlags and cachedGrid.
	 */
	public final void loadLevel()
	{
		GridStore gs;
	     gs = new GridStore(this);
	      // Without records, the tracks use whatever dragY, playerStartY, enemyStartX and
	      // enemyStartY already hold.
	      if (gs.hasRecords()) gs.loadState();
	      

		loaded = true;
		int[] pos = new int[2];
		pos[0] =dragY ;
		pos[1] = playerStartY ;
		cursor = new Track(this, pos[0], pos[1]);
		pos[0] = enemyStartX;
		pos[1] =enemyStartY;
		enemyCursor = new Track(this, pos[0], pos[1]);

		fillBlocks(cursor, cellWidth, cellHeight2, effects, true);
		fillBlocks(enemyCursor, 0, 0, bullets, false);

	
	
		cellStates = new int[15][4];
		for (int i = 0; i < cellStates.length; i++) {
			cellStates[i][0] = i * 16;
			cellStates[i][1] = 0;
			cellStates[i][2] = 0;
			cellStates[i][3] = 208;
		}
		mode = 2;
		loadStartImages();
		// Both cellFlags and cachedGrid are read here as 15 by 15 grids. A 3-wide triple list from
		// buildLayout would throw ArrayIndexOutOfBoundsException at j = 3.
		for(int  i=0;i<15;i++){
			for(int  j=0;j<15;j++){
			
				switch (cellFlags[i][j])
				{
				
				// Codes 1 to 4 each add one pickup, and any other value adds none. The pickup is
				// added before the cell sprite at the same position.
				case 1:
					SpriteObject pickupSpriteOne = new SpriteObject(i, j, cellFlags[i][j], itemSetOne, imagesOne2);//星星
					itemList.addElement(pickupSpriteOne);
					break;
				case 2:
					SpriteObject pickupSpriteTwo=new SpriteObject(i, j, cellFlags[i][j],itemSetFour, imagesTwo);//aid
					itemList.addElement(pickupSpriteTwo);
					break;
				case 4:
					SpriteObject pickupSpriteFour = new SpriteObject(i, j, cellFlags[i][j],itemSetTwo, imagesFour);//red and yellow
					itemList.addElement(pickupSpriteFour);
					break;

				case 3: //bomb
					SpriteObject bomb = new SpriteObject(i, j, cellFlags[i][j],bombAnim, bombFrames);
					itemList.addElement(bomb);
					break;
				}
				Sprite s=null;
				// Unlike in buildLayout, types 2, 3 and 4 are handled here, and i and j are passed
				// in grid order without swapping. Any other type adds no sprite.
				switch (cachedGrid[i][j])
				{
				case 2:
					s= new Sprite(i, j,cachedGrid[i][j], runAnim, imagesOne);
					blocks[s.x][s.y] = s.depth;
					cellElements.addElement(s);
				            
					break;
				case 3:
					s= new Sprite(i, j,cachedGrid[i][j], greenAnim, greenFrames);
					blocks[s.x][s.y] = s.depth;
					
					  cellElements.addElement(s);
					break;
				case 4:
					s= new Sprite(i, j,cachedGrid[i][j], blueAnim, blueFrames);

					blocks[s.x][s.y] = s.depth;
					 cellElements.addElement(s);
					break;
					
				case 5:
					s= new Sprite(i, j,cachedGrid[i][j], spriteSetFive, spriteImagesFive);
					blocks[s.x][s.y] = s.depth;
					cellElements.addElement(s);
					break;
				case 7:
					s= new Sprite(i, j,cachedGrid[i][j], null, null);
					blocks[s.x][s.y] = s.depth;
					cellElements.addElement(s);
					break;
	
				case 9:
					s= new Sprite(i, j,cachedGrid[i][j], iceAnim, cellIcons);
					blocks[s.x][s.y] = s.depth;
					cellElements.addElement(s);
					break;
				case 8:
					s= new Sprite(i, j,cachedGrid[i][j], spriteSetEight, spriteImagesEight);
					blocks[s.x][s.y] = s.depth;
					cellElements.addElement(s);
					break;
				
				}
			
			}
		}
		System.out.println("lalallallalalalla");

}
}
