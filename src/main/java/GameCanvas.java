/*
 * Runs the game's screen flow on one full-screen canvas. A background thread ticks about every 50
 * ms: it advances per-screen counters in run and requests a repaint, while keyPressed moves
 * between screens and menu states and paint draws whichever screen currentScreen names. Screen 3
 * shows two intro logos, 4 asks about music, 5 shows the title, 0 is the main menu with submenus
 * in menuState, 1 builds a GameBoard over several ticks behind a progress bar, 2 hands ticks, keys
 * and drawing to that board, and 6 scrolls a game-over banner. Each screen change here is followed
 * by loadScreenImages, which swaps image sets while needRepaint keeps paint out. frameCounter,
 * menuCursor and musicEnabled are shared by the thread, the key handler and paint.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// 游戏画布 - 核心游戏类
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Sets up fonts, the random source and the intro screen, and starts the loop thread. When the
     * StateStore reports records it calls loadState; on a first launch the fields keep their
     * defaults.
     */
    public GameCanvas(GameMain midlet) {
        // A fresh cache, cleared each time unloadScreenImages runs.
        this.resCache = new ResourceFile('b', 30);
        // Set before the thread starts, so run's loop condition already holds on its first check.
        this.gameRunning = true;
        this.needRepaint = true;
        this.fontLarge = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
        this.fontSmall = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        this.midletRef = midlet;
        // run synchronizes on this Thread object and waits on it between ticks, so the same object
        // is both the worker and the loop's monitor.
        this.gameThread = new Thread(this);
        this.gameThread.start();
        this.frameCounter = 0;
        this.menuHPAnim = 0;
        this.setFullScreenMode(true);
        // Seeded from the clock, so randomInt sequences, and with them the level music choice,
        // differ between launches.
        this.rng = new Random(System.currentTimeMillis());
        // Start on the intro logos; loadScreenImages must follow so introImgs is filled before
        // paint reads it.
        this.setScreen(3);
        this.loadScreenImages();
        StateStore store;
        if ((store = new StateStore(this)).hasRecords()) {
            store.loadState();
        }
        try {
            // fontImage is static, so every canvas shares it. A failure leaves it null and, unlike
            // loadImage, prints nothing.
            GameCanvas.fontImage = Image.createImage("/f.png");
        }
        catch (Exception ex) {
        }
        return;
    }

    /**
     * Loads /music<track>.mid into bgMusic and starts it; for example track 2 loads /music2.mid.
     * Tracks 3 and 4 are played with a false flag and all others with true. Callers in this class
     * pass 0 for the menus and 1 or 2 for levels.
     */
    public final void playMusic(int track) {
        this.bgMusic.load(new StringBuffer().append("/music").append(String.valueOf(track)).append(".mid").toString());
        if (track == 4 || track == 3) {
            this.bgMusic.play(false);
            return;
        }
        this.bgMusic.play(true);
    }

    /**
     * Loads the ranking view's images: ten flower images, the digit images h0 to h9 that
     * drawNumber uses for ranks and scores, the per-row image drawn between rank and score, and
     * the ranking title. It is called on entering menuState 4 and undone by unloadMenuImages.
     */
    private void loadMenuImages() {
        this.menuFlowerImgs = new Image[10];
        for (int i = 0; i < this.menuFlowerImgs.length; ++i) {
            // A file that fails to load leaves a null entry, because loadImage returns null
            // instead of throwing.
            this.menuFlowerImgs[i] = loadImage(new StringBuffer().append("/menu/f").append(String.valueOf(i)).append(".png").toString());
        }
        this.menuHPImg = loadImage("/menu/mhp.png");
        this.rankingTitleImg = loadImage("/menu/RANK.png");
        this.menuHPImgs = new Image[10];
        // paint checks menuHPImgs[9] before drawing any ranking row, so the last digit must load
        // for the table to appear.
        for (int i = 0; i < this.menuHPImgs.length; ++i) {
            this.menuHPImgs[i] = loadImage(new StringBuffer().append("/menu/h").append(String.valueOf(i)).append(".png").toString());
        }
    }

    /**
     * Drops the ranking images and requests a collection. paint dereferences menuHPImgs in
     * menuState 4, so this runs only when that state is left with key 7.
     */
    private void unloadMenuImages() {
        this.menuHPImgs = null;
        this.rankingTitleImg = null;
        this.menuFlowerImgs = null;
        this.menuHPImg = null;
        System.gc();
    }

    /**
     * Replaces the loaded images with the set for currentScreen: it frees everything first, then
     * loads the set for screen 0, 3, 4, 5 or 6; screens 1 and 2 load nothing here. needRepaint is
     * false for the whole swap, so paint draws nothing, not even the black fill, while fields are
     * being replaced. Callers set currentScreen with setScreen before calling it.
     */
    public final void loadScreenImages() {
        this.needRepaint = false;
        // Unloading first lets the old set be collected before the new one is created, so the two
        // sets need not be held at once.
        this.unloadScreenImages();
        switch (this.currentScreen) {
            case 0: {
                // Main menu set: background, cursor arrow and one text image per submenu, which
                // paint picks by menuState (start for 0, level for 1, help for 2, music for 3).
                this.menuBackImg = loadImage("/menu/menu_back.png");
                this.menuArrowImg = loadImage("/menu/bf_i.png");
                this.menuStartTextImg = loadImage("/menu/mm0_4.png");
                this.menuLevelTextImg = loadImage("/menu/mm_5.png");
                this.menuHelpTextImg = loadImage("/menu/mm_6.png");
                this.menuMusicTextImg = loadImage("/menu/mm_7.png");
                break;
            }
            case 3: {
                // Two logos that paint shows one after the other as frameCounter rises.
                this.introImgs = new Image[2];
                for (int i = 0; i < 2; ++i) {
                    this.introImgs[i] = loadImage(new StringBuffer().append("/title/log_").append(String.valueOf(i)).append(".png").toString());
                }
                break;
            }
            case 4: {
                // Three images for the music prompt: one that bobs, one fixed, and the selection
                // marker.
                this.menuSelectImgs = new Image[3];
                for (int i = 0; i < 3; ++i) {
                    this.menuSelectImgs[i] = loadImage(new StringBuffer().append("/title/music_").append(String.valueOf(i)).append(".png").toString());
                }
                break;
            }
            case 5: {
                this.titleImg = loadImage("/menu/title.png");
                break;
            }
            case 6: {
                this.gameOverBgImg = loadImage("/menu/GO_back.png");
                this.gameOverTitleImg = loadImage("/menu/GO_end.png");
                this.gameOverAnyKeyImg = loadImage("/menu/GO_anykey.png");
                break;
            }
        }
        this.needRepaint = true;
    }

    /**
     * Nulls every per-screen image field except the ranking set, which unloadMenuImages owns. It
     * then clears resCache and asks for a collection.
     */
    private void unloadScreenImages() {
        this.introImgs = null;
        this.menuSelectImgs = null;
        this.titleImg = null;
        this.gameOverBgImg = null;
        this.gameOverTitleImg = null;
        this.gameOverAnyKeyImg = null;
        this.menuBackImg = null;
        this.menuArrowImg = null;
        this.menuStartTextImg = null;
        this.menuLevelTextImg = null;
        this.menuHelpTextImg = null;
        this.menuMusicTextImg = null;
        this.resCache.clearCache();
        System.gc();
    }

    /**
     * Only records the number. Nothing else reloads images for the new value, so the caller must
     * call loadScreenImages afterwards.
     */
    public final void setScreen(int screen) {
        this.currentScreen = screen;
    }

    /**
     * Returns the decoded image, or null when creation throws. The failing path is printed to the
     * console so a missing resource can be spotted.
     */
    public static Image loadImage(String path) {
        Image image = null;
        try {
            image = Image.createImage(path);
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer().append("").append(path).toString());
            System.out.println("an");
        }
        return image;
    }

    /**
     * Repeats only the eight direction codes, so holding a direction keeps moving cursors and
     * pages while a held select or key 7 fires once. The code passed on is already positive, and
     * keyPressed's own Math.abs leaves it unchanged.
     */
    public final void keyRepeated(int keyCode) {
        int key;
        if ((key = Math.abs(keyCode)) == KEY_NUM2 || key == 1 || key == KEY_NUM4 || key == 3 || key == KEY_NUM8 || key == 2 || key == KEY_NUM6 || key == 4) {
            this.keyPressed(key);
        }
    }

    public final void keyPressed(int keyCode) {
        // Keys are grouped the same way throughout: KEY_NUM2/1 and KEY_NUM4/3 move back, KEY_NUM8/2
        // and KEY_NUM6/4 move forward, KEY_NUM5/5 selects and 7 goes up one menu level; Math.abs
        // folds negative device codes onto the small positive ones.
        int key = Math.abs(keyCode);
        // Screens 1 and 3 have no case, so keys are ignored while loading and during the intro
        // logos.
        switch (this.currentScreen) {
            case 0: {
                // menuState 0 is the top list of five entries (cursor 0 to 4). States 1 to 4 are
                // its submenus, and 5 pages a TextPager opened from submenu 2. Each return to the
                // top with key 7 sets menuCursor to the entry that opened the submenu, so the
                // arrow comes back where the player left it.
                switch (this.menuState) {
                    case 0: {
                        if (key != KEY_NUM2 && key != 1 && key != KEY_NUM4 && key != 3) {
                            if (key != KEY_NUM8 && key != 2 && key != KEY_NUM6 && key != 4) {
                                if (key != KEY_NUM5 && key != 5) break;
                                // Entries 1 and 2 reset the cursor for their two-item submenus;
                                // entry 0 arrives with the cursor already at 0.
                                switch (this.menuCursor) {
                                    case 0: {
                                        this.menuState = 1;
                                        break;
                                    }
                                    case 1: {
                                        this.menuCursor = 0;
                                        this.menuState = 2;
                                        break;
                                    }
                                    case 2: {
                                        this.menuCursor = 0;
                                        this.menuState = 3;
                                        break;
                                    }
                                    case 3: {
                                        // The ranking first re-reads stored state. It then clears
                                        // highScoreUpdated so that no row is underlined when the
                                        // ranking is opened from the menu rather than from game
                                        // over.
                                        StateStore store;
                                        if ((store = new StateStore(this)).hasRecords()) {
                                            store.loadState();
                                        }
                                        this.menuState = 4;
                                        this.highScoreUpdated = false;
                                        this.loadMenuImages();
                                        break;
                                    }
                                    case 4: {
                                        // The last top entry leaves the application through the
                                        // midlet's exitApp.
                                        this.midletRef.exitApp();
                                        break;
                                    }
                                }
                                break;
                            }
                            // Down or right steps 0, 1, 2, 3, 4 and then wraps to 0.
                            if (this.menuCursor < 4) {
                                ++this.menuCursor;
                                return;
                            }
                            this.menuCursor = 0;
                            return;
                        }
                        // Up or left from 0 wraps to the last entry, 4.
                        if (this.menuCursor > 0) {
                            --this.menuCursor;
                            return;
                        }
                        this.menuCursor = 4;
                        return;
                    }
                    // Submenu where cursor 0 starts from level 1 and cursor 1 resumes from the
                    // store.
                    case 1: {
                        if (key != KEY_NUM2 && key != 1 && key != KEY_NUM4 && key != 3) {
                            if (key != KEY_NUM8 && key != 2 && key != KEY_NUM6 && key != 4) {
                                if (key == 7) {
                                    this.menuState = 0;
                                    this.menuCursor = 0;
                                    return;
                                }
                                if (key != KEY_NUM5 && key != 5) break;
                                switch (this.menuCursor) {
                                    case 0: {
                                        // A new game starts from level 1 with score 0 and goes
                                        // to the loading screen.
                                        this.level = 1;
                                        this.score = 0;
                                        // Screen 1 loads no images, so this call only frees the
                                        // menu set before loading begins.
                                        this.setScreen(1);
                                        this.loadScreenImages();
                                        break;
                                    }
                                    // menuCursor stays at 1 afterwards, and run's loading sequence
                                    // reads it together with gameMode to choose between
                                    // loadSavedGame and a fresh layout. With no records the key
                                    // does nothing and the submenu stays open.
                                    case 1: {
                                        StateStore store;
                                        if ((store = new StateStore(this)).hasRecords()) {
                                            store.loadState();
                                            this.setScreen(1);
                                            this.loadScreenImages();
                                        }
                                        break;
                                    }
                                }
                                break;
                            }
                            // With two entries, both directions simply toggle between 0 and 1.
                            if (this.menuCursor < 1) {
                                ++this.menuCursor;
                                return;
                            }
                            this.menuCursor = 0;
                            return;
                        }
                        if (this.menuCursor > 0) {
                            --this.menuCursor;
                            return;
                        }
                        this.menuCursor = 1;
                        return;
                    }
                    // Help submenu: cursor 0 opens the help text and cursor 1 the about text, each
                    // paged in menuState 5.
                    case 2: {
                        if (key != KEY_NUM2 && key != 1 && key != KEY_NUM4 && key != 3) {
                            if (key != KEY_NUM8 && key != 2 && key != KEY_NUM6 && key != 4) {
                                if (key == 7) {
                                    this.menuState = 0;
                                    this.menuCursor = 1;
                                    return;
                                }
                                if (key != KEY_NUM5 && key != 5) break;
                                switch (this.menuCursor) {
                                    case 0: {
                                        this.textPanel = new TextPager();
                                        // The text is one string whose entries are separated by
                                        // '$'. layout also receives the small font and the 176 by
                                        // 208 screen size used throughout this class.
                                        this.textPanel.layout("By connecting blocks with the same color and at least 2 green flowers, you eliminate all the blocks connected with the same color.$The special items will be activated when the blocks that cover them are removed.$When all the elves are released, you will pass the level.$When the time is up and you still haven't released all the elves, the level is over and you have to restart from the beginning.$Controls:$Num 2/UP:Moves the cursor Up$Num 8/DOWN:Moves the cursor Down$Num 4/LEFT:Moves the cursor Left$Num 6/RIGHT:Moves the cursor Right$Num 5/SELECT: Place the active item$Num #/Select Turn the active item$Right Soft Key: Menu$Left Soft Key: Cancel$Special Items:$Use:$Special items will accumulate the energy, when the energy is completed charged, you can then use the items.$Bomb: All items next to the bomb will be blowup.$Flame Block: Place on any blocks have been placed, then flame block will remove the blocks covered.$Map Items:$Before the level begins, Map Items will be placed all over the map:$Here you can place all kind of blocks.$Flower: Flowers can be removed with the blocks and will release the elves inside them.$Coin jars: Jars can be removed with the blocks, and players will get extra bonus.$Bomb: Bombs will blow up all the items next to them.$Energy: Destroy the energy-Items and the energy will move to the player.$Items that can not be covered by blocks.$Leaves: As soon as you have connected 2 leaves all blocks between them will disappear.$Peg: When blocks are destroyed the pegs connected by blocks will also be removed.$Bubbles: Blocks next to bubbles will turn to their color to the one of the bubble.$Iron Blocks: Can not be removed.$Stone Blocks: Can only be destroyed by bombs.$", this.fontSmall, 176, 208, 30, 30, 15, 18);
                                        this.menuState = 5;
                                        break;
                                    }
                                    case 1: {
                                        this.textPanel = new TextPager();
                                        this.textPanel.layout("About:$\u00a9 Example Publisher Ltd$Developed by Example Studio Ltd$", this.fontSmall, 176, 208, 30, 30, 15, 18);
                                        this.menuState = 5;
                                        break;
                                    }
                                }
                                break;
                            }
                            if (this.menuCursor < 1) {
                                ++this.menuCursor;
                                return;
                            }
                            this.menuCursor = 0;
                            return;
                        }
                        if (this.menuCursor > 0) {
                            --this.menuCursor;
                            return;
                        }
                        this.menuCursor = 1;
                        return;
                    }
                    // Music submenu: cursor 0 turns music on and cursor 1 turns it off. Choosing
                    // the state already in force changes nothing, so a repeated select never
                    // restarts track 0.
                    case 3: {
                        if (key != KEY_NUM2 && key != 1 && key != KEY_NUM4 && key != 3) {
                            if (key != KEY_NUM8 && key != 2 && key != KEY_NUM6 && key != 4) {
                                if (key == 7) {
                                    this.menuState = 0;
                                    this.menuCursor = 2;
                                    return;
                                }
                                if (key != KEY_NUM5 && key != 5) break;
                                if (this.menuCursor == 0) {
                                    if (!this.musicEnabled) {
                                        this.musicEnabled = true;
                                        // Turning music on starts the menu track 0 right away.
                                        this.playMusic(0);
                                        return;
                                    }
                                    break;
                                }
                                if (this.musicEnabled) {
                                    this.musicEnabled = false;
                                    this.bgMusic.stop();
                                    return;
                                }
                                break;
                            }
                            if (this.menuCursor < 1) {
                                ++this.menuCursor;
                                return;
                            }
                            this.menuCursor = 0;
                            return;
                        }
                        if (this.menuCursor > 0) {
                            --this.menuCursor;
                            return;
                        }
                        this.menuCursor = 1;
                        return;
                    }
                    // The ranking view reacts only to key 7. Leaving frees the ranking images,
                    // since paint uses them in this state only.
                    case 4: {
                        if (key == 7) {
                            this.menuState = 0;
                            this.menuCursor = 3;
                            this.unloadMenuImages();
                            return;
                        }
                        break;
                    }
                    // Paging view: the forward keys advance and the back keys go back, clamped to
                    // pages 1 through pageCount. selectPage runs even when the page did not
                    // change; for example, a back key on page 1 of 3 keeps page 1 and reselects
                    // it.
                    case 5: {
                        if (key != KEY_NUM8 && key != 2 && key != KEY_NUM6 && key != 4) {
                            if (key != KEY_NUM2 && key != 1 && key != KEY_NUM4 && key != 3) {
                                // menuCursor is left untouched, so the help submenu's arrow stays
                                // on the item that was opened. textPanel is dropped because paint
                                // draws it only in state 5.
                                if (key == 7) {
                                    this.menuState = 2;
                                    this.textPanel = null;
                                    return;
                                }
                                break;
                            }
                            if (this.textPanel.currentPage > 1) {
                                --this.textPanel.currentPage;
                            }
                            this.textPanel.selectPage(this.textPanel.currentPage);
                            return;
                        }
                        if (this.textPanel.currentPage < this.textPanel.pageCount) {
                            ++this.textPanel.currentPage;
                        }
                        this.textPanel.selectPage(this.textPanel.currentPage);
                        return;
                    }
                }
                return;
            }
            case 2: {
                // During play the board receives every key, already made positive.
                this.board.handleKey(key);
                return;
            }
            // Music prompt: selectedItem is 0 or 1, and each of the four direction pairs toggles
            // between the two.
            case 4: {
                if (key != KEY_NUM2 && key != 1) {
                    if (key != KEY_NUM8 && key != 2) {
                        if (key != KEY_NUM4 && key != 3) {
                            if (key != KEY_NUM6 && key != 4) {
                                if (key != KEY_NUM5 && key != 5) break;
                                // Item 0 enables music and starts track 0 unless music is already
                                // on; item 1 only clears musicEnabled. Both go to the title screen
                                // and reset the fields that screen 4 used for its animation and
                                // selection.
                                if (this.selectedItem == 0) {
                                    if (!this.musicEnabled) {
                                        this.musicEnabled = true;
                                        this.playMusic(0);
                                    }
                                    this.setScreen(5);
                                    this.loadScreenImages();
                                    this.selectedItem = 0;
                                    this.inputLocked = false;
                                    this.frameCounter = 0;
                                    return;
                                }
                                if (this.selectedItem == 1) {
                                    if (this.musicEnabled) {
                                        this.musicEnabled = false;
                                    }
                                    this.setScreen(5);
                                    this.loadScreenImages();
                                    this.selectedItem = 0;
                                    this.inputLocked = false;
                                    this.frameCounter = 0;
                                    return;
                                }
                                break;
                            }
                            if (this.selectedItem < 1) {
                                ++this.selectedItem;
                                return;
                            }
                            this.selectedItem = 0;
                            return;
                        }
                        if (this.selectedItem > 0) {
                            --this.selectedItem;
                            return;
                        }
                        this.selectedItem = 1;
                        return;
                    }
                    if (this.selectedItem < 1) {
                        ++this.selectedItem;
                        return;
                    }
                    this.selectedItem = 0;
                    return;
                }
                if (this.selectedItem > 0) {
                    --this.selectedItem;
                    return;
                }
                this.selectedItem = 1;
                return;
            }
            case 6: {
                // Keys are ignored until the banner animation has parked frameCounter at 62; the
                // next key then opens the ranking.
                if (this.frameCounter == 62) {
                    this.setScreen(0);
                    // Landing in menuState 4 shows the ranking directly, and key 7 from there
                    // returns to the top menu with the cursor on the ranking entry.
                    this.menuState = 4;
                    // Makes paint underline the ranking row equal to this game's score. The
                    // records are re-read so the ranking shows the stored values.
                    this.highScoreUpdated = true;
                    this.loadScreenImages();
                    this.loadMenuImages();
                    StateStore store;
                    if ((store = new StateStore(this)).hasRecords()) {
                        store.loadState();
                    }
                    // Both counters are cleared so the next game-over animation starts from its
                    // beginning.
                    this.frameCounter = 0;
                    this.menuHPAnim = 0;
                    return;
                }
                break;
            }
            case 5: {
                // Title screen: any key opens the main menu with whatever menuState and menuCursor
                // hold, which start at 0.
                this.setScreen(0);
                this.loadScreenImages();
                return;
            }
        }
    }

    public final void keyReleased(int keyCode) {
        Math.abs(keyCode);
    }

    /**
     * Draws the screen named by currentScreen on the fixed 176 by 208 area after filling it black.
     * When needRepaint is false nothing is drawn, so paint never reads images that
     * loadScreenImages is replacing.
     */
    public final void paint(Graphics graphics) {
        if (this.needRepaint) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, 176, 208);
            graphics.setFont(this.fontSmall);
            switch (this.currentScreen) {
                case 0: {
                    switch (this.menuState) {
                        case 0: {
                            // Images use anchor 0, which MIDP treats as top-left, so the
                            // coordinates are the image's top-left corner.
                            graphics.drawImage(this.menuBackImg, 0, 0, 0);
                            graphics.drawImage(this.menuStartTextImg, 60, 32, 0);
                            // The arrow row follows menuCursor at y = 31 + 29 × cursor; cursor 3,
                            // for example, draws it at y 118.
                            switch (this.menuCursor) {
                                case 0: {
                                    graphics.drawImage(this.menuArrowImg, 26, 31, 0);
                                    break;
                                }
                                case 1: {
                                    graphics.drawImage(this.menuArrowImg, 26, 60, 0);
                                    break;
                                }
                                case 2: {
                                    graphics.drawImage(this.menuArrowImg, 26, 89, 0);
                                    break;
                                }
                                case 3: {
                                    graphics.drawImage(this.menuArrowImg, 26, 118, 0);
                                    break;
                                }
                                case 4: {
                                    graphics.drawImage(this.menuArrowImg, 26, 147, 0);
                                    break;
                                }
                            }
                            break;
                        }
                        case 1: {
                            graphics.drawImage(this.menuBackImg, 0, 0, 0);
                            graphics.drawImage(this.menuLevelTextImg, 50, 68, 0);
                            // Two entries, with the arrow rows 30 px apart.
                            switch (this.menuCursor) {
                                case 0: {
                                    graphics.drawImage(this.menuArrowImg, 20, 67, 0);
                                    break;
                                }
                                case 1: {
                                    graphics.drawImage(this.menuArrowImg, 20, 97, 0);
                                    break;
                                }
                            }
                            break;
                        }
                        case 2: {
                            graphics.drawImage(this.menuBackImg, 0, 0, 0);
                            graphics.drawImage(this.menuHelpTextImg, 50, 66, 0);
                            switch (this.menuCursor) {
                                case 0: {
                                    graphics.drawImage(this.menuArrowImg, 20, 65, 0);
                                    break;
                                }
                                case 1: {
                                    graphics.drawImage(this.menuArrowImg, 20, 95, 0);
                                    break;
                                }
                            }
                            break;
                        }
                        case 3: {
                            graphics.drawImage(this.menuBackImg, 0, 0, 0);
                            graphics.drawImage(this.menuMusicTextImg, 55, 26, 0);
                            // The music submenu's arrows sit at y 27 and y 113, beside the two
                            // halves of the text image.
                            switch (this.menuCursor) {
                                case 0: {
                                    graphics.drawImage(this.menuArrowImg, 25, 27, 0);
                                    break;
                                }
                                case 1: {
                                    graphics.drawImage(this.menuArrowImg, 25, 113, 0);
                                    break;
                                }
                            }
                            break;
                        }
                        case 4: {
                            graphics.drawImage(this.menuBackImg, 0, 0, 0);
                            graphics.drawImage(this.rankingTitleImg, 60, 14, 0);
                            // The last digit image doubles as the check that the ranking images
                            // loaded. Rows are 22 px apart starting at y 41, and menuHPImgs[i + 1]
                            // labels them 1 to 6, one per rankScores entry.
                            if (this.menuHPImgs[9] != null) {
                                for (int i = 0; i < this.rankScores.length; ++i) {
                                    graphics.drawImage(this.menuHPImgs[i + 1], 24, 41 + i * 22, 0);
                                    graphics.drawImage(this.menuHPImg, 36, 41 + i * 22, 0);
                                    // Scores start at x 70 with 13 px per digit, the same step the
                                    // underline below uses for its width. A score above 99999
                                    // draws nothing.
                                    drawNumber(graphics, this.menuHPImgs, this.rankScores[i], 70, 41 + i * 22 + 1, 13);
                                }
                                // underline the entry matching the last score
                                if (this.highScoreUpdated) {
                                    // Only the first row equal to score is underlined, so
                                    // duplicate scores mark the upper one. The bar sits 18 px
                                    // below the row top and is 13 px per digit: score 120 in
                                    // row 2 gives y = 41 + 44 + 18 = 103 and width 39.
                                    for (int i = 0; i < this.rankScores.length; ++i) {
                                        if (this.score == this.rankScores[i]) {
                                            graphics.setColor(255, 255, 255);
                                            graphics.fillRect(70, 41 + i * 22 + 1 + 17, String.valueOf(this.score).length() * 13, 3);
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case 5: {
                            graphics.drawImage(this.menuBackImg, 0, 0, 0);
                            // textPanel is non-null here, because it is always created just before
                            // menuState becomes 5.
                            this.textPanel.paint(graphics);
                            break;
                        }
                    }
                    break;
                }
                case 1: {
                    graphics.setColor(0, 255, 0);
                    // The loading bar grows 6 px per tick from x 20; at frameCounter 25 it is 150
                    // px wide and ends at x 170.
                    graphics.fillRect(20, 100, this.frameCounter * 6, 5);
                    graphics.setColor(255, 255, 255);
                    graphics.setFont(this.fontLarge);
                    // The text box ends at the bottom-right corner: x = 176 − width and y = 208 −
                    // height, with a top-left anchor.
                    graphics.drawString("LOADING...", 176 - this.fontLarge.stringWidth("LOADING..."), 208 - this.fontLarge.getHeight(), Graphics.TOP | Graphics.LEFT);
                    return;
                }
                case 2: {
                    this.board.render(graphics);
                    break;
                }
                case 3: {
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, 0, 176, 208);
                    // Logo 0 shows for frameCounter 0 to 8 and logo 1 for 9 to 19. At 20 only the
                    // white fill shows, one tick before run switches to screen 4.
                    if (this.frameCounter < 9) {
                        graphics.drawImage(this.introImgs[0], 15, 87, 0);
                        return;
                    }
                    if (this.frameCounter < 20) {
                        graphics.drawImage(this.introImgs[1], 15, 87, 0);
                        return;
                    }
                    break;
                }
                case 4: {
                    graphics.setColor(255, 255, 255);
                    graphics.fillRect(0, 0, 176, 208);
                    // On this screen frameCounter swings between 0 and 4, so this image bobs down
                    // by up to 4 px and back.
                    graphics.drawImage(this.menuSelectImgs[0], 21, 10 + this.frameCounter, 0);
                    graphics.drawImage(this.menuSelectImgs[1], 43, 139, 0);
                    // Marker x = 139 + 36 × selectedItem − 90, which is 49 for item 0 and 85 for
                    // item 1.
                    graphics.drawImage(this.menuSelectImgs[2], 139 + this.selectedItem * 36 - 90, 162, 0);
                    return;
                }
                case 5: {
                    graphics.drawImage(this.titleImg, 0, 0, 0);
                    return;
                }
                case 6: {
                    graphics.drawImage(this.gameOverBgImg, 0, 0, 0);
                    // Clips to the band from y 144 to 183, so the banners show only while passing
                    // through it. At frameCounter 39 the title sits at y 144 and the prompt at
                    // 172. As the counter runs to 62, the title leaves upward (y 121) and the
                    // prompt settles at y 149.
                    graphics.setClip(0, 144, 176, 40);
                    graphics.drawImage(this.gameOverTitleImg, 42, 183 - this.frameCounter, 0);
                    graphics.drawImage(this.gameOverAnyKeyImg, 19, 211 - this.frameCounter, 0);
                    // Restoring the full clip keeps later drawing on this Graphics unclipped.
                    graphics.setClip(0, 0, 176, 208);
                    return;
                }
            }
        }
    }

    /**
     * Returns a value from 0 to bound − 1. nextInt() % bound lies strictly between −bound and
     * bound, and Math.abs folds the negative half onto the positive one. bound must be positive,
     * because % by zero throws ArithmeticException. For example, randomInt(2) + 1 gives level
     * music 1 or 2.
     */
    public final int randomInt(int bound) {
        int v = Math.abs(this.rng.nextInt() % bound);
        return v;
    }

    /**
     * Game loop: holds the gameThread monitor and, while gameRunning, does one step for the
     * current screen, requests a repaint and waits 50 ms on the monitor, which releases it during
     * the pause. Screens 0 and 5 have no step and only repaint. An exception from any step
     * abandons the rest of that pass, including the repaint and the wait, and the loop goes on.
     */
    public final void run() {
        synchronized (this.gameThread) {
            while (this.gameRunning) {
                try {
                    switch (this.currentScreen) {
                        case 1: {
                            // the board is built step by step over several frames
                            if (this.frameCounter < 25) {
                                // Runs only on the first pass, since the counter is incremented
                                // right after.
                                if (this.frameCounter == 0 && this.musicEnabled) {
                                    this.bgMusic.stop();
                                }
                                ++this.frameCounter;
                                // Each board step gets its own tick, so paint can redraw the bar
                                // in between. The board is created at 1, lists at 2, level data at
                                // 4, the branch below runs at 6, 8 and 10, UI images load at 12,
                                // and 13 to 25 only advance the bar.
                                if (this.frameCounter == 1) {
                                    this.board = new GameBoard(this);
                                    this.board.loadSprites();
                                }
                                else if (this.frameCounter == 2) {
                                    this.board.initLists();
                                }
                                else if (this.frameCounter == 4) {
                                    this.board.loadLevel(this.level);
                                }
                                else if (this.frameCounter == 12) {
                                    this.board.loadUiImages();
                                }
                                // menuCursor is 1 only when Continue was chosen in submenu 1. If
                                // gameMode is also 1, step 6 loads the saved game and steps 8 and
                                // 10 are skipped. Otherwise step 6 calls startGame, step 8
                                // loadItems and step 10 buildLayout, all for the current level.
                                if (this.menuCursor == 1 && this.gameMode == 1) {
                                    if (this.frameCounter == 6) {
                                        this.board.loadSavedGame();
                                    }
                                    System.out.println("SB");
                                }
                                else {
                                    if (this.frameCounter == 6) {
                                        this.board.startGame();
                                    }
                                    else if (this.frameCounter == 8) {
                                        this.board.loadItems(this.level);
                                    }
                                    else if (this.frameCounter == 10) {
                                        this.board.buildLayout(this.level);
                                    }
                                    System.out.println("SA");
                                }
                            }
                            else {
                                // Once frameCounter has reached 25, the next tick switches to
                                // play: the counter resets, screen 2 begins, and a level track of
                                // 1 or 2 starts if music is on. The whole sequence takes 26 ticks,
                                // about 1.3 s at 50 ms each plus the cost of the steps.
                                this.frameCounter = 0;
                                this.needRepaint = false;
                                this.setScreen(2);
                                this.loadScreenImages();
                                System.gc();
                                this.levelMusic = this.randomInt(2) + 1;
                                if (this.musicEnabled) {
                                    this.playMusic(this.levelMusic);
                                }
                            }
                            break;
                        }
                        case 2: {
                            // During play each tick goes to the board.
                            this.board.update();
                            break;
                        }
                        case 3: {
                            // The intro lasts 20 counting ticks plus one switching tick, about a
                            // second.
                            if (this.frameCounter < 20) {
                                ++this.frameCounter;
                            }
                            else {
                                this.frameCounter = 0;
                                // paint waits until screen 4's images are loaded.
                                this.needRepaint = false;
                                this.setScreen(4);
                                this.loadScreenImages();
                            }
                            break;
                        }
                        case 4: {
                            // inputLocked serves as a direction flag here: true counts
                            // frameCounter up to 4 and false counts it down to 0, flipping at each
                            // end. Each end value is held for one extra tick, giving 0, 0, 1, 2,
                            // 3, 4, 4, 3, 2, 1, 0, 0, and so on, for paint's bobbing image.
                            if (this.inputLocked) {
                                if (this.frameCounter == 4) {
                                    this.inputLocked = false;
                                }
                                else {
                                    ++this.frameCounter;
                                }
                            }
                            else if (this.frameCounter == 0) {
                                this.inputLocked = true;
                            }
                            else {
                                --this.frameCounter;
                            }
                            break;
                        }
                        case 6: {
                            // The counter climbs one per tick to 39 and holds there while
                            // menuHPAnim counts to 20. It then jumps to 40 and climbs again to 62,
                            // where it stops and keyPressed may leave. Starting from menuHPAnim 0,
                            // the hold lasts 21 ticks.
                            if (this.frameCounter == 39 || this.frameCounter == 62) {
                                if (this.frameCounter == 39) {
                                    if (this.menuHPAnim < 20) {
                                        ++this.menuHPAnim;
                                    }
                                    else {
                                        this.frameCounter = 40;
                                    }
                                    break;
                                }
                                break;
                            }
                            ++this.frameCounter;
                            break;
                        }
                    }
                    this.repaint();
                    // This 50 ms wait sets the tick length that all frame counts in this class are
                    // measured in.
                    this.gameThread.wait(50L);
                    continue;
                }
                catch (Exception ex) {
                    continue;
                }
            }
        }
    }

    /**
     * Empty, so the loop keeps ticking while the canvas is hidden.
     */
    protected final void showNotify() {
    }

    protected final void hideNotify() {
    }

    public static int charToIndex(char ch) {
        int index = 0;
        switch (ch) {
            case '0': {
                index = 0;
                break;
            }
            case '1': {
                index = 1;
                break;
            }
            case '2': {
                index = 2;
                break;
            }
            case '3': {
                index = 3;
                break;
            }
            case '4': {
                index = 4;
                break;
            }
            case '5': {
                index = 5;
                break;
            }
            case '6': {
                index = 6;
                break;
            }
            case '7': {
                index = 7;
                break;
            }
            case '8': {
                index = 8;
                break;
            }
            case '9': {
                index = 9;
                break;
            }
            case 'A': {
                index = 10;
                break;
            }
            case 'B': {
                index = 11;
                break;
            }
            case 'C': {
                index = 12;
                break;
            }
            case 'D': {
                index = 13;
                break;
            }
            case 'E': {
                index = 14;
                break;
            }
            case 'F': {
                index = 15;
                break;
            }
            case 'G': {
                index = 16;
                break;
            }
            case 'H': {
                index = 17;
                break;
            }
            case 'I': {
                index = 18;
                break;
            }
            case 'J': {
                index = 19;
                break;
            }
            case 'K': {
                index = 20;
                break;
            }
            case 'L': {
                index = 21;
                break;
            }
            case 'M': {
                index = 22;
                break;
            }
            case 'N': {
                index = 23;
                break;
            }
            case 'O': {
                index = 24;
                break;
            }
            case 'P': {
                index = 25;
                break;
            }
            case 'Q': {
                index = 26;
                break;
            }
            case 'R': {
                index = 27;
                break;
            }
            case 'S': {
                index = 28;
                break;
            }
            case 'T': {
                index = 29;
                break;
            }
            case 'U': {
                index = 30;
                break;
            }
            case 'V': {
                index = 31;
                break;
            }
            case 'W': {
                index = 32;
                break;
            }
            case 'X': {
                index = 33;
                break;
            }
            case 'Y': {
                index = 34;
                break;
            }
            case 'Z': {
                index = 35;
                break;
            }
            case 'a': {
                index = 36;
                break;
            }
            case 'b': {
                index = 37;
                break;
            }
            case 'c': {
                index = 38;
                break;
            }
            case 'd': {
                index = 39;
                break;
            }
            case 'e': {
                index = 40;
                break;
            }
            case 'f': {
                index = 41;
                break;
            }
            case 'g': {
                index = 42;
                break;
            }
            case 'h': {
                index = 43;
                break;
            }
            case 'i': {
                index = 44;
                break;
            }
            case 'j': {
                index = 45;
                break;
            }
            case 'k': {
                index = 46;
                break;
            }
            case 'l': {
                index = 47;
                break;
            }
            case 'm': {
                index = 48;
                break;
            }
            case 'n': {
                index = 49;
                break;
            }
            case 'o': {
                index = 50;
                break;
            }
            case 'p': {
                index = 51;
                break;
            }
            case 'q': {
                index = 52;
                break;
            }
            case 'r': {
                index = 53;
                break;
            }
            case 's': {
                index = 54;
                break;
            }
            case 't': {
                index = 55;
                break;
            }
            case 'u': {
                index = 56;
                break;
            }
            case 'v': {
                index = 57;
                break;
            }
            case 'w': {
                index = 58;
                break;
            }
            case 'x': {
                index = 59;
                break;
            }
            case 'y': {
                index = 60;
                break;
            }
            case 'z': {
                index = 61;
                break;
            }
            case ',': {
                index = 62;
                break;
            }
            case '.': {
                index = 63;
                break;
            }
            case '!': {
                index = 64;
                break;
            }
            case '?': {
                index = 65;
                break;
            }
            case ':': {
                index = 66;
                break;
            }
            case '(': {
                index = 67;
                break;
            }
            case ')': {
                index = 68;
                break;
            }
            case '@': {
                index = 69;
                break;
            }
            case '[': {
                index = 70;
                break;
            }
            case ']': {
                index = 71;
                break;
            }
            case '~': {
                index = 72;
                break;
            }
            case '\u2018': {
                index = 73;
                break;
            }
            case '*': {
                index = 74;
                break;
            }
            case '=': {
                index = 75;
                break;
            }
            case '>': {
                index = 76;
                break;
            }
            case '/': {
                index = 77;
                break;
            }
            case '-': {
                index = 78;
                break;
            }
            case '\u00a9': {
                index = 79;
                break;
            }
        }
        return index;
    }

    /**
     * Draws value in decimal with one image per digit, without leading zeros: the leftmost digit
     * at x and each following one spacing px further right. Each digit is used as an array index,
     * so digits needs entries 0 to 9. Values below 0 or above 99999 draw nothing. For example, 120
     * at x 70 with spacing 13 draws 1, 2 and 0 at x 70, 83 and 96.
     */
    public static void drawNumber(Graphics graphics, Image[] digits, int value, int x, int y, int spacing) {
        if (value >= 0) {
            if (value < 10) {
                graphics.drawImage(digits[value], x, y, 0);
                return;
            }
            if (value >= 10 && value <= 99) {
                graphics.drawImage(digits[value / 10], x, y, 0);
                graphics.drawImage(digits[value % 10], x + spacing, y, 0);
                return;
            }
            if (value >= 100 && value <= 999) {
                graphics.drawImage(digits[value / 100], x, y, 0);
                graphics.drawImage(digits[value % 100 / 10], x + spacing, y, 0);
                graphics.drawImage(digits[value % 100 % 10], x + spacing * 2, y, 0);
                return;
            }
            if (value >= 1000 && value <= 9999) {
                graphics.drawImage(digits[value / 1000], x, y, 0);
                graphics.drawImage(digits[value % 1000 / 100], x + spacing, y, 0);
                // value % 1000 % 100 reduces to value % 100, so each chain picks the next decimal
                // place; 4321 gives 4, 3, 2, 1.
                graphics.drawImage(digits[value % 1000 % 100 / 10], x + spacing * 2, y, 0);
                graphics.drawImage(digits[value % 1000 % 100 % 10], x + spacing * 3, y, 0);
                return;
            }
            if (value >= 10000 && value <= 99999) {
                graphics.drawImage(digits[value / 10000], x, y, 0);
                graphics.drawImage(digits[value % 10000 / 1000], x + spacing, y, 0);
                graphics.drawImage(digits[value % 10000 % 1000 / 100], x + spacing * 2, y, 0);
                graphics.drawImage(digits[value % 10000 % 1000 % 100 / 10], x + spacing * 3, y, 0);
                graphics.drawImage(digits[value % 10000 % 1000 % 100 % 10], x + spacing * 4, y, 0);
            }
        }
    }

    /**
     * Loaded in the constructor from /f.png and shared by all instances; null if that resource
     * could not be created.
     */
    static Image fontImage;
    /**
     * Created on loading step 1; screen 2's ticks, keys and drawing all go to it.
     */
    GameBoard board;
    /**
     * One counter reused by screens 1, 3, 4 and 6, with a meaning of its own on each: loading
     * step, intro tick, bob offset and banner scroll.
     */
    int frameCounter;
    /**
     * Highlighted entry of the current menu level; run's loading step also reads it to tell
     * Continue from a new game.
     */
    int menuCursor;
    /**
     * On screen 4 this only chooses whether frameCounter counts up (true) or down (false).
     */
    boolean inputLocked;
    Font fontLarge;
    Font fontSmall;
    ResourceFile resCache;
    MidiPlayer bgMusic = new MidiPlayer();
    /**
     * Toggled from the music prompt and the music submenu. run reads it to stop music for loading
     * and to start a level track.
     */
    boolean musicEnabled;
    Image[] introImgs;
    Image[] menuSelectImgs;
    /**
     * 0 or 1 on the music prompt, giving the marker's position.
     */
    int selectedItem;
    Image titleImg;
    /**
     * Sub-screen of the main menu, 0 to 5; read only while currentScreen is 0.
     */
    int menuState;
    /**
     * Set just before menuState becomes 5 and cleared when that state is left.
     */
    TextPager textPanel;
    Image menuBackImg;
    Image menuArrowImg;
    Image menuStartTextImg;
    Image menuLevelTextImg;
    Image menuHelpTextImg;
    Image menuMusicTextImg;
    Image[] menuFlowerImgs;
    /**
     * Digit images 0 to 9 for rank numbers and scores; null outside the ranking view.
     */
    Image[] menuHPImgs;
    Image menuHPImg;
    Image rankingTitleImg;
    /**
     * Counts the pause at frameCounter 39 on the game-over screen; reset to 0 when that screen is
     * left.
     */
    int menuHPAnim;
    /**
     * Six scores, shown one per ranking row from top to bottom.
     */
    int[] rankScores = new int[6];
    /**
     * When true, the ranking underlines the row matching score. Opening the ranking from the menu
     * clears it; arriving from game over sets it.
     */
    boolean highScoreUpdated;
    /**
     * Level passed to the board's loaders; a new game sets it to 1.
     */
    int level;
    /**
     * Screen number: 0 menu, 1 loading, 2 play, 3 intro, 4 music prompt, 5 title, 6 game over.
     */
    int currentScreen;
    /**
     * Together with menuCursor 1, selects the saved-game path during loading.
     */
    int gameMode;
    /**
     * Level track picked at random when play begins, 1 or 2.
     */
    int levelMusic;
    /**
     * Compared with rankScores to pick the underlined ranking row; a new game resets it to 0.
     */
    int score;
    Image gameOverBgImg;
    Image gameOverTitleImg;
    Image gameOverAnyKeyImg;
    public Random rng;
    /**
     * Runs the loop and also serves as the monitor the loop waits on.
     */
    Thread gameThread;
    /**
     * Its exitApp is called from the top menu's last entry.
     */
    GameMain midletRef;
    boolean gameRunning;
    /**
     * Gate for paint: false while loadScreenImages swaps images, true otherwise.
     */
    boolean needRepaint;
}
