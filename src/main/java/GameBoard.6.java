import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameBoard {

	public GameCanvas game;               // owning game/canvas
	public ResourceFile leftPanel;
	public ResourceFile bottomLayer;
	int mode;                             // current screen mode
	int columns;                          // number of grid columns
	int rows;                             // number of grid rows
	static int[][] shapeTable;
	static int[][] blocks;                // grid material index per cell
	static int cellSize;
	static int gridCols;
	static int cellHeight;
	static int cellCount;
	int scrollX;                          // horizontal view offset in pixels
	int scrollY;                          // vertical view offset in pixels
	Vector objects;
	Vector groups;                        // groups of blocks that are removed together
	int cursorRow = 5;                    // selected grid row
	int cursorCol = 5;                    // selected grid column
	int shapeTop;                         // top row of the active shape
	int shapeBottom;                      // bottom row of the active shape
	int shapeLeft;                        // left column of the active shape
	int shapeRight;                       // right column of the active shape
	Track currentShape;                   // active shape
	Track nextShape;                      // next shape
	boolean canPlace;                     // scratch: every cell of the active shape may be placed
	int[][] cellFlags;                    // per-cell kind of map items
	int[][] cachedGrid;                   // per-cell kind of placed elements
	Vector nextShapeCells;                // cells of the next shape
	Vector shapeCells;                    // cells of the active shape
	Vector cellElements;                  // placed elements on the grid
	Vector itemList;                      // map items on the grid
	boolean loaded;                       // board is ready to draw
	int levelIndex;                       // current level
	int targetsLeft;                      // level is passed when this reaches 0
	int clockMinutes;
	int clockSeconds;
	int bonusGain;                        // level-complete bonus points
	int bombCharge;                       // a bomb is given at 100
	int flameCharge;                      // a flame block is given at 100
	int stateTimer;                       // delay counter for timed screens
	boolean transition;                   // draw the transition
	boolean advanceLevel;
	Image cardImage;                      // level start / game over card
	Image[] smallDigits;                  // small number sprite sheet
	Image backgroundTile;                 // tiled backdrop
	Image[] bigDigits;                    // big number sprite sheet
	Image scorePanel;                     // large score card
	Image dividerImage;                   // glyph between the time values on the score card
	Image[] menuImages;                   // menu backdrop and panel
	Image[] soundIcons;                   // sound off/on icons
	Image menuArrow;                      // selection arrow
	int menuIndex;                        // selected menu entry (0..3)
	int currentType;
	int currentVariant;
	int nextType;
	int nextVariant;

	public final void handleKey(int kc) {
		switch (this.mode) {
			case 0 :
				// Each direction accepts two key codes. 50, 56, 52, 54 and 53 are the key codes of
				// the 2, 8, 4, 6 and 5 number keys.
				if (kc == 50 || kc == 1) {
					// The shape's bounds move with the cursor. Moves stop at the board edge, so
					// shapeTop..shapeBottom stays within 0..rows-1.
					if (this.shapeTop > 0) {
						--this.cursorRow;
						--this.shapeTop;
						--this.shapeBottom;
						// Cells are 20 px. The view scrolls one cell once the cursor is 80 px or
						// less from the view's top edge. For example, cursorRow 5 and scrollY 40
						// give 100 - 40 = 60, so scrollY drops to 20.
						if (this.scrollY > 0 && this.cursorRow * 20 - this.scrollY <= 80) {
							this.scrollY -= 20;
						}

						// 0 up, 1 down, 2 left, 3 right
						this.onMove(0);
					}
				} else if (kc == 56 || kc == 2) {
					if (this.shapeBottom < this.rows - 1) {
						++this.cursorRow;
						++this.shapeBottom;
						++this.shapeTop;
						// Scrolls down only while the 161-pixel view still ends above the board's
						// bottom edge. With 12 rows (240 px), scrollY goes 60 to 80, then 80 + 161
						// is not below 240 and scrolling stops.
						if (this.scrollY + 161 < this.rows * 20 && this.cursorRow * 20 - this.scrollY > 80) {
							this.scrollY += 20;
						}

						this.onMove(1);
					}
				} else if (kc == 52 || kc == 3) {
					// Moves stop at the left edge, so shapeLeft..shapeRight stays within
					// 0..columns-1.
					if (this.shapeLeft > 0) {
						--this.shapeLeft;
						--this.shapeRight;
						--this.cursorCol;
						if (this.scrollX > 0 && this.cursorCol * 20 - this.scrollX <= 80) {
							this.scrollX -= 20;
						}

						this.onMove(2);
					}
				} else if (kc == 54 || kc == 4) {
					if (this.shapeRight < this.columns - 1) {
						++this.cursorCol;
						++this.shapeRight;
						++this.shapeLeft;
						// Compares against (columns - 1) * 20, not columns * 20. With 10 columns,
						// 0 + 176 < 180 lets scrollX reach 20, and then it stops.
						if (this.scrollX + 176 < (this.columns - 1) * 20 && this.cursorCol * 20 - this.scrollX > 80) {
							this.scrollX += 20;
						}

						this.onMove(3);
					}
				} else if (kc == 53 || kc == 5) {
					// The shape is placed only if every one of its cells is placeable. An empty
					// shapeCells leaves canPlace true.
					this.canPlace = true;
					for (int i = 0; i < this.shapeCells.size(); ++i) {
						Sprite cell = (Sprite) this.shapeCells.elementAt(i);
						if (!cell.placeable) {
							this.canPlace = false;
							break;
						}
					}

					if (this.canPlace) {
						// Collisions are resolved with the old shape still in shapeCells, before
						// the lists are refilled for the new shape.
						this.resolveCollisions();
						this.currentShape = this.nextShape;
						this.nextShape = null;
						this.nextShape = new Track(this, this.game.randomInt(3), this.game.randomInt(8));
						// The current shape is rebuilt at the cursor. The new next shape is built
						// at 0,0 in the preview list, with the last flag false.
						this.fillBlocks(this.currentShape, this.cursorRow, this.cursorCol, this.shapeCells, true);
						this.fillBlocks(this.nextShape, 0, 0, this.nextShapeCells, false);
					}
				} else if (kc == 42) {
					// Only types 0 to 3 rotate, wrapping 3 back to 0; type 4 ignores the key.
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
				} else if (kc == 57) {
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
				// From the score card, any key starts the transition into the next level.
				this.transition = true;
				this.advanceLevel = true;
				this.unloadOverlayImages();
				break;
			case 4 :
				this.unloadGameOverImages();
				this.stateTimer = 0;
				// From game over, any key starts the transition without advancing the level.
				this.transition = true;
				this.advanceLevel = false;
				break;
			case 5 :
				// While the help pager is open it takes all keys. Pages run from 1 to pageCount.
				if (this.game.textPanel == null) {
					if (kc == 50 || kc == 1 || kc == 52 || kc == 3) {
						// The four menu entries wrap around at both ends.
						if (this.menuIndex > 0) {
							--this.menuIndex;
						} else {
							this.menuIndex = 3;
						}
					} else if (kc == 56 || kc == 2 || kc == 54 || kc == 4) {
						if (this.menuIndex < 3) {
							++this.menuIndex;
						} else {
							this.menuIndex = 0;
						}
					} else if (kc == 7) {
						this.mode = 0;
						this.unloadOverlayImages();
					} else if (kc == 53 || kc == 5) {
						switch (this.menuIndex) {
							case 0 :
								this.mode = 0;
								this.unloadOverlayImages();
								break;
							case 1 :
								this.game.musicOn = !this.game.musicOn;
								if (this.game.musicOn) {
									this.game.playMusic(this.game.randomTrack);
								} else {
									this.game.music.stop();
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
												this.game.smallFont, 176,
												208,
												30, 30, 15, 18
										);
								break;
							case 3 :
								this.game.level = this.levelIndex;
								// A new score enters the table only by beating the lowest of the
								// six slots. The six passes of adjacent swaps then leave all six
								// entries in descending order.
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

								// Grid state is built and saved before the score table is written
								// and the ending transition starts.
								this.buildGrids();
								ScoreStore store = new ScoreStore(this.game);
								store.save();
								this.transition = true;
								this.advanceLevel = false;
								break;
							default :
								break;
						}
					}
				} else if (kc == 50 || kc == 1 || kc == 52 || kc == 3) {
					if (this.game.textPanel.currentPage > 1) {
						--this.game.textPanel.currentPage;
					}

					this.game.textPanel
							.selectPage(this.game.textPanel.currentPage);
				} else if (kc == 56 || kc == 2 || kc == 54 || kc == 4) {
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
		// loaded is cleared first, so render stops drawing before the images are released.
		this.loaded = false;
		this.reset();
		this.resetLevelState();
		this.clearLists2();
		this.clearCursors();
		this.clearLists();
		this.unloadSprites();
		this.unloadMapImages();
		this.unloadBoardImages();
		System.gc();
	}

	private void buildGrids() {
		this.game.mode = 1;
		this.cellFlags = (int[][]) null;
		this.cellFlags = new int[this.rows][this.columns];
		for (int i = 0; i < this.itemList.size(); ++i) {
			SpriteObject ob =
					(SpriteObject)this.itemList.elementAt(i);
			// Grids are indexed [row][column], so posX is a row and posY a column here; the same
			// holds for blocks[x][y] and the bounds checks in triggerNeighbours.
			this.cellFlags[ob.posX][ob.posY] = ob.kind;
		}

		this.cachedGrid = (int[][]) null;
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
		// Clears the 176x161 play area. Until the board is loaded, nothing else is drawn.
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, 176, 161);
		if (!this.loaded) {
			return;
		}

		if (this.game.textPanel == null) {
			this.drawTiles(g);
			this.drawSprites(g);
			this.drawItems(g);
			this.drawBubbles(g);
			this.drawActors(g);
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
					// The 8x8 tiles of 32 px cover 256x256, more than the play area, so the clip
					// trims them. The clip is widened again before the card is drawn.
					g.setClip(0, 0, 176, 161);

					int idx;
					for (idx = 0; idx < 64; ++idx) {
						g.drawImage(this.backgroundTile, idx % 8 * 32, idx / 8 * 32, 0);
					}

					g.setClip(0, 0, 176, 208);
					g.drawImage(this.cardImage, 35, 53, 0);
					// Two-digit level numbers start 7 px further left than single digits.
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
					// The card prints 4 - clockMinutes and 60 - clockSeconds. For example, a clock
					// of 1 minute 15 seconds prints 3 and 45.
					drawNumber(g, this.bigDigits, 4 - this.clockMinutes, 88, 78, 10,
							false
					);
					g.drawImage(this.dividerImage, 111, 85, 0);
					drawNumber(g, this.bigDigits, 60 - this.clockSeconds, 125,
							78, 10, true
					);
					// More score digits start further left: 115, 104, 93 and 82.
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
						if (this.game.musicOn) {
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
		// Each group runs its three passes and then clears the listed cells. Every list is emptied
		// after use, so no cell is processed twice on a later frame.
		for (int i = 0; i < this.groups.size(); ++i) {
			MapLayer lp =
					(MapLayer)this.groups.elementAt(i);
			lp.applyFirstPass();
			lp.applySecondPass();
			lp.applyThirdPass();
			LayoutNode ln2;
			if (lp.firstList.size() > 0) {
				for (int n = 0; n < lp.firstList.size(); ++n) {
					ln2 = (LayoutNode)lp.firstList.elementAt(n);
					blocks[ln2.x][ln2.y] = 0;

					for (int m = 0; m < this.cellElements.size(); ++m) {
						Sprite le =
								(Sprite)this.cellElements.elementAt(m);
						switch (le.kind) {
							case 2 :
							case 3 :
							case 4 :
								// The triggered flag makes sure the animation starts only once per
								// element. Kind 5 instead reacts to a cleared cell in one of the
								// four orthogonal neighbours.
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

							// Only the first item found on the cell is animated.
							break;
						}
					}
				}

				lp.firstList.removeAllElements();
			}

			if (lp.secondList.size() > 0) {
				for (int n = 0; n < lp.secondList.size(); ++n) {
					ln2 = (LayoutNode)lp.secondList.elementAt(n);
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

				lp.secondList.removeAllElements();
			}

			if (lp.thirdList.size() > 0) {
				for (int n = 0; n < lp.thirdList.size(); ++n) {
					ln2 = (LayoutNode)lp.thirdList.elementAt(n);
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

				lp.thirdList.removeAllElements();
			}
		}

	}

	// ---- Game logic ----
	public final void update() {
		// Type and variant are copied before the frame's processing, which may replace nextShape.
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
				// A charged bomb or flame replaces only a normal next shape (type below 3), so a
				// pending special shape is never overwritten. The bomb wins when both are charged.
				// Charge above 100 carries over: 130 leaves 30.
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

				// Switching to mode 3 here means the bonus is added once. Mode 3 returns early and
				// waits for a key.
				if (this.targetsLeft == 0) {
					this.mode = 3;
					this.game.score += this.bonusGain;
					this.loadScoreImages();
					if (this.game.musicOn) {
						this.game.playMusic(3);
					}
				}
				break;
			case 2 :
				// The level card stays for 60 updates unless a key skips it (mode 2 in handleKey).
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
					// The game-over delay does not count while the transition is being drawn.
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
	 * (x, y). Anchor 20 is TOP | LEFT. The clip is then reset to the full 176x208 screen.
	 */
	public static void drawClippedImage(Graphics g, Image img, int x,
			int y, int xo, int yo, int cw, int ch) {
		g.setClip(x, y, cw, ch);
		g.drawImage(img, x - xo, y - yo, 20);
		g.setClip(0, 0, 176, 208);
	}

	/**
	 * Returns whether the static blocks grid holds material n at the cell.
	 */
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
			// Kinds 2, 3, 4 and 9 also clear the block under them; kinds 5 and 8 only start their
			// animation.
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
			// Only the first item on the cell is handled; every branch ends the method.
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

	/**
	 * Triggers the eight surrounding cells but not the item's own cell. Neighbours off the board
	 * are skipped.
	 */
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
}
