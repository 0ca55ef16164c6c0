/*
 * Builds its own level-1 GameBoard in the loading screen's order (sprites, lists, level, start,
 * items, layout, UI images) and sets mode 0. It then steps the board by calling update and render
 * into an off-screen image. Tests write straight into the static blocks grid (1 flower, 2 red, 3
 * green, 4 blue, 9 ice) and the board's vectors, then step and inspect. They cover chain clearing,
 * the bomb and flame gauges, ice bubbles, the red path search, clock drawing, GridStore and
 * StateStore records, and TextPager layout. blocks is static, so it is one grid for every
 * GameBoard of the loaded class.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that play rests on, run on a level-1 board that the test builds as the loading screen
 * does and steps itself (update, then render, as the game loop and paint do), while the game
 * itself waits at the main menu.
 */
@SuppressWarnings("unchecked")
public class RulesTest extends GameHarness {
    private Object board;
    private Class<?> boardClass;
    private Graphics graphics;

    @Before
    public void levelOne() throws Exception {
        toMainMenu();
        // render draws here; only the clock test compares pixels, in images of its own.
        graphics = Image.createImage(176, 208).getGraphics();
        boardClass = gameClass("GameBoard");
        board = construct(boardClass, canvas());
        call(board, "loadSprites");
        call(board, "initLists");
        call(board, "loadLevel", 1);
        call(board, "startGame");
        call(board, "loadItems", 1);
        call(board, "buildLayout", 1);
        call(board, "loadUiImages");
        set(board, "mode", 0);
    }

    private void step(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            call(board, "update");
            call(board, "render", graphics);
        }
    }

    private int[][] blocks() {
        return (int[][]) get(boardClass, "blocks");
    }

    /** A block of the given colour (2 red, 3 green, 4 blue) placed on row, column as a piece leaves it. */
    private Object block(int row, int column, int colour) throws Exception {
        // Indexed by colour minus 2: 2, 3 and 4 pick red, green and blue, and any other colour
        // throws ArrayIndexOutOfBoundsException.
        String[][] art = {{"redAnim", "redFrames"}, {"greenAnim", "greenFrames"}, {"blueAnim", "blueFrames"}};
        Object sprite = construct(gameClass("Sprite"), row, column, colour, get(board, art[colour - 2][0]), get(board, art[colour - 2][1]));
        // Both the grid and cellElements are updated, as a placed piece leaves them.
        blocks()[row][column] = colour;
        ((Vector<Object>) get(board, "cellElements")).addElement(sprite);
        return sprite;
    }

    @Test
    public void aChainOfOneColourBetweenTwoFlowersIsClearedWithItsItemsAndABrokenOneIsNot() throws Exception {
        // level 1 has its flowers at row 0, columns 0 and 14
        assertEquals(1, blocks()[0][0]);
        assertEquals(1, blocks()[0][14]);
        Object green = null;
        for (int column = 1; column < 14; column++) {
            // Red fills columns 1 to 13 except green at 7, so the run between the flowers is
            // broken.
            Object placed = block(0, column, column == 7 ? 3 : 2);
            green = column == 7 ? placed : green;
        }
        step(3);
        Vector<?> placed = (Vector<?>) get(board, "cellElements");
        assertEquals("broken by another colour: nothing cleared", 13, placed.size());
        assertEquals(2, blocks()[0][6]);

        // The green sprite is replaced by a red one, making 13 red cells that join both flowers.
        placed.removeElement(green);
        block(0, 7, 2);
        // A coin item at row 0, column 5, inside the chain.
        Object coins = construct(gameClass("SpriteObject"), 0, 5, 1, get(board, "coinAnim"), get(board, "coinFrames"));
        Vector<Object> items = (Vector<Object>) get(board, "itemList");
        items.addElement(coins);
        set(canvas(), "score", 0);
        // One step empties the grid cells of the whole chain at once, while the sprites stay in
        // cellElements to play out.
        step(1);
        for (int column = 1; column < 14; column++) {
            assertEquals(0, blocks()[0][column]);
        }
        // The first 25 steps run with the chain in view.
        step(25);
        // a cleared block plays out while it is in view: the view is scrolled right for the rest
        set(board, "scrollX", 120);
        step(25);
        assertFalse(items.contains(coins));
        assertEquals(100, get(canvas(), "score"));
        assertEquals(0, placed.size());
        // Each of the 13 cleared blocks adds 2 to bombCharge and 3 to flameCharge: 26 and 39.
        assertEquals(2 * 13, get(board, "bombCharge"));
        assertEquals(3 * 13, get(board, "flameCharge"));
    }

    @Test
    public void theGaugesHandOutTheSpecialPiecesAtOneHundred() throws Exception {
        // A plain Track is set as the next piece so a full gauge has one to replace.
        Class<?> track = gameClass("Track");
        set(board, "nextShape", construct(track, board, 0, 0));
        set(board, "bombCharge", 130);
        step(1);
        // At 100 or more, bombCharge makes the next piece type 3 and loses 100: 130 leaves 30.
        assertEquals(3, get(get(board, "nextShape"), "type"));
        assertEquals(30, get(board, "bombCharge"));
        set(board, "nextShape", construct(track, board, 1, 2));
        set(board, "flameCharge", 100);
        step(1);
        // The limit is inclusive: flameCharge at exactly 100 gives type 4 and leaves 0.
        assertEquals(4, get(get(board, "nextShape"), "type"));
        assertEquals(0, get(board, "flameCharge"));
    }

    @Test
    public void iceBubblesColourTheirNeighboursWithTheBlockPlacedBesideThem() throws Exception {
        // an earlier block beside the first bubble is replaced while the bubbles are walked
        block(6, 6, 2);
        // Ice cells, value 9, at row 5, columns 5 and 3, with column 4 free for the piece.
        for (int column : new int[] {5, 3}) {
            Object ice = construct(gameClass("Sprite"), 5, column, 9, get(board, "iceAnim"), get(board, "iceFrames"));
            blocks()[5][column] = 9;
            ((Vector<Object>) get(board, "cellElements")).addElement(ice);
        }
        Vector<Object> piece = (Vector<Object>) get(board, "shapeCells");
        piece.removeAllElements();
        // A one-cell blue piece at row 5, column 4, between the two bubbles.
        piece.addElement(construct(gameClass("Sprite"), 5, 4, 4, get(board, "blueAnim"), get(board, "blueFrames")));
        // resolveCollisions is called directly instead of pressing SELECT; 12 steps let the
        // colouring finish.
        call(board, "resolveCollisions");
        step(12);
        // Every cell within one row and column of either bubble turns blue, including the red at
        // 6,6; cells 5,1 and 5,7 lie one further out and stay empty.
        for (int row = 4; row <= 6; row++) {
            for (int column = 2; column <= 6; column++) {
                assertEquals("cell " + row + "," + column, 4, blocks()[row][column]);
            }
        }
        assertEquals(0, blocks()[5][7]);
        assertEquals(0, blocks()[5][1]);
    }

    @Test
    public void aChainGoesOnPastAFlowerInsideItWithoutTakingTheFlower() throws Exception {
        // A private grid replaces the static one: flowers at row 0, columns 0, 2 and 4, red at
        // 0,1, 0,3 and 1,3.
        int[][] grid = new int[15][15];
        grid[0][0] = grid[0][2] = grid[0][4] = 1;
        // (1,3) joins the chain only beside (0,3), which follows the middle flower on the route
        grid[0][1] = grid[0][3] = grid[1][3] = 2;
        set(boardClass, "blocks", grid);
        Object link = construct(gameClass("MapLayer"), board, 0, 0, 0, 4);
        call(link, "findRedPath");
        Vector<?> chain = (Vector<?>) get(link, "redPath");
        // All three red cells are in the chain and none of the flowers are.
        assertEquals(3, chain.size());
        for (Object cell : chain) {
            assertEquals(2, grid[(Integer) get(cell, "x")][(Integer) get(cell, "y")]);
        }
    }

    @Test
    public void theClockPadsSingleDigitSecondsWithAZeroAfterTheSeparator() throws Exception {
        set(board, "clockMinutes", 4);
        set(board, "clockSeconds", 7);
        // the digits are white: both images start black
        Image drawn = Image.createImage(176, 208);
        drawn.getGraphics().fillRect(0, 0, 176, 208);
        // 4:07 is drawn as four images on y 184 at x 139, 146, 148 and 153: minute, separator,
        // padding 0 and 7.
        call(board, "drawClock", drawn.getGraphics());
        Image[] digits = (Image[]) get(board, "clockDigits");
        Image expected = Image.createImage(176, 208);
        Graphics g = expected.getGraphics();
        g.fillRect(0, 0, 176, 208);
        g.drawImage(digits[4], 139, 184, 0);
        g.drawImage((Image) get(board, "clockSeparator"), 146, 184, 0);
        g.drawImage(digits[0], 148, 184, 0);
        g.drawImage(digits[7], 153, 184, 0);
        // Comparing whole pixel arrays fails on any missing or shifted glyph.
        assertArrayEquals(pixels(expected), pixels(drawn));
    }

    private static int[] pixels(Image image) {
        // One int per pixel, row by row, with the width as scan length.
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }

    @Test
    public void gridAndStateStoresWriteTheirRecordsAndReadThemBack() throws Exception {
        int[][] items = new int[15][15];
        int[][] cells = new int[15][15];
        // Cells off the diagonal would catch a grid read back transposed.
        items[14][3] = 4;
        cells[2][13] = 7;
        Object[][] values = {{"currentType", 2}, {"currentVariant", 7}, {"nextType", 1}, {"nextVariant", 5}, {"targetsLeft", 23},
            {"clockMinutes", 4}, {"clockSeconds", 59}, {"clockTicks", 20}, {"bonusGain", 299}, {"bombCharge", 98}, {"flameCharge", 99}};
        for (Object[] value : values) {
            set(board, (String) value[0], value[1]);
        }
        set(board, "cellFlags", items);
        set(board, "cachedGrid", cells);
        Object grid = construct(gameClass("GridStore"), board);
        call(grid, "saveState");
        // A fresh board is loaded, so the values can only come from the records.
        Object other = construct(boardClass, canvas());
        call(construct(gameClass("GridStore"), other), "loadState");
        for (Object[] value : values) {
            assertEquals((String) value[0], value[1], get(other, (String) value[0]));
        }
        assertArrayEquals(items, (int[][]) get(other, "cellFlags"));
        assertArrayEquals(cells, (int[][]) get(other, "cachedGrid"));

        Object game = canvas();
        set(game, "level", 14);
        set(game, "rankScores", new int[] {33026, 900, 0, 0, 0, 1});
        set(game, "score", 65000);
        set(game, "gameMode", 1);
        call(construct(gameClass("StateStore"), game), "saveState");
        set(game, "level", 0);
        set(game, "rankScores", new int[6]);
        set(game, "score", 0);
        set(game, "gameMode", 0);
        Object state = construct(gameClass("StateStore"), game);
        // hasRecords reports the store just written before loadState reads it.
        assertTrue((Boolean) call(state, "hasRecords"));
        call(state, "loadState");
        assertEquals(14, get(game, "level"));
        assertArrayEquals(new int[] {33026, 900, 0, 0, 0, 1}, (int[]) get(game, "rankScores"));
        assertEquals(65000, get(game, "score"));
        assertEquals(1, get(game, "gameMode"));
    }

    @Test(timeout = 20000)
    public void textPagerSplitsDollarSeparatedTextIntoLinesAndPages() throws Exception {
        Object pager = construct(gameClass("TextPager"));
        // The width check below allows 6 pixels per character against 30 + 18 × 6 − 6 = 132, at
        // most 22 characters.
        call(pager, "layout", "Controls:$Num 2/UP:Moves the cursor Up$Bomb: All items next to it.$", get(canvas(), "fontSmall"),
            176, 208, 30, 30, 2, 18);
        Vector<?> lines = (Vector<?>) get(pager, "lines");
        assertEquals(5, lines.size());
        assertEquals("Controls:", lines.elementAt(0));
        assertEquals("cursor Up", lines.elementAt(2));
        for (Object line : lines) {
            assertTrue(line + " fits the width", ((String) line).length() * 6 <= 30 + 18 * 6 - 6);
            assertFalse(line + " keeps no '$'", ((String) line).indexOf('$') >= 0);
        }
        // Five lines at two per page make three pages; page 3 holds the last single line.
        assertEquals(3, get(pager, "pageCount"));
        assertEquals(2, ((String[]) get(pager, "pageLines")).length);
        call(pager, "selectPage", 3);
        assertEquals(1, ((String[]) get(pager, "pageLines")).length);

        String word = "Antidisestablishmentarianism";
        call(pager, "layout", "Go " + word + "$Up " + word, get(canvas(), "fontSmall"), 176, 208, 30, 30, 2, 18);
        // After "Go " the word keeps its leading space on its own line, but after "Up ", in the
        // last part with no closing '$', it does not.
        assertEquals("a word wider than a line stands alone", Arrays.asList("Go ", " " + word, "Up ", word), get(pager, "lines"));
        // A last part with no trailing '$' is still kept as a line.
        call(pager, "layout", "About:$Example", get(canvas(), "fontSmall"), 176, 208, 30, 30, 2, 18);
        assertEquals(Arrays.asList("About:", "Example"), get(pager, "lines"));
    }
}
