/*
 * Plays through GameHarness by key presses and by writing fields of the running board and canvas,
 * then waits on the game's own reaction. It places and turns a piece and ends levels by setting
 * targetsLeft to 0. It runs the clock to zero, then uses the in-game menu's music, help and
 * save-and-exit, and continues the saved game. Board mode values used: 0 in play, 2 level card, 3
 * score card, 4 game-over card, 5 in-game menu. Results the game produces after a field write are
 * awaited rather than asserted at once.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** Jobs 6 to 10: play a level, level complete, time up, the in-game menu, continue. */
public class PlayTest extends GameHarness {

    @Test
    public void newGameLoadsLevelOneAndPlacesTurnsAndMovesThePiece() throws Exception {
        newGame();
        Object board = board();
        // Level 1 opens with 24 targets, one item per target, two flowers and a 5:00 clock.
        assertEquals(1, get(board, "levelIndex"));
        assertEquals(24, get(board, "targetsLeft"));
        assertEquals(24, ((Vector<?>) get(board, "itemList")).size());
        assertEquals(2, ((Vector<?>) get(board, "flowers")).size());
        assertEquals(5, get(board, "clockMinutes"));
        assertEquals(0, get(board, "clockSeconds"));
        Vector<?> piece = (Vector<?>) get(board, "shapeCells");
        assertTrue(piece.size() > 0);
        assertTrue(((Vector<?>) get(board, "nextShapeCells")).size() > 0);

        // A cell's y field is its column; RIGHT should move it by one, checked on the first cell.
        Object cell = piece.elementAt(0);
        int column = (Integer) get(cell, "y");
        key(RIGHT);
        assertEquals(column + 1, get(cell, "y"));
        Object shape = get(board, "currentShape");
        int turn = (Integer) get(shape, "rotation");
        // STAR turns the piece; rotation runs 0 to 3 and wraps, so 3 becomes 0.
        key(STAR);
        assertEquals((turn + 1) % 4, get(shape, "rotation"));

        Object next = get(board, "nextShape");
        Vector<?> placed = (Vector<?>) get(board, "cellElements");
        // SELECT places only a piece already marked placeable, which the board sets on a later
        // update, hence the wait.
        await("piece shown as placeable", () -> (Boolean) get(((Vector<?>) get(board, "shapeCells")).elementAt(0), "placeable"));
        int size = ((Vector<?>) get(board, "shapeCells")).size();
        key(SELECT);
        // Each piece cell becomes one element of cellElements, and its kind is written into the
        // static blocks grid at row x, column y.
        assertEquals(size, placed.size());
        Class<?> boardClass = gameClass("GameBoard");
        for (Object block : placed) {
            int[][] blocks = (int[][]) get(boardClass, "blocks");
            assertEquals(get(block, "kind"), blocks[(Integer) get(block, "x")][(Integer) get(block, "y")]);
        }
        assertEquals(next, get(board, "currentShape"));
        // The new piece is not placeable, so a second SELECT must leave cellElements as it was.
        await("new piece checked", () -> !(Boolean) get(((Vector<?>) get(board, "shapeCells")).elementAt(0), "placeable"));
        key(SELECT);
        assertEquals("a piece over taken cells is refused", size, placed.size());
    }

    @Test
    public void levelCompleteAddsTheTimeBonusAndLeadsToTheNextLevelThenAfterFifteenToTheRanking() throws Exception {
        newGame();
        set(board(), "targetsLeft", 0);
        await("score card", () -> (Integer) get(board(), "mode") == 3);
        int bonus = (Integer) get(board(), "bonusGain");
        assertEquals(bonus, get(canvas(), "score"));
        assertTrue(bonus > 290);
        key(SELECT);
        // Waiting for transition to clear as well makes sure level 2's card is fully up; level 2
        // has 44 targets.
        await("next level card", () -> (Integer) get(board(), "levelIndex") == 2 && !(Boolean) get(board(), "transition"));
        assertEquals(2, get(board(), "mode"));
        assertEquals(44, get(board(), "targetsLeft"));

        set(board(), "levelIndex", 15);
        key(SELECT);
        await("board in play", () -> (Integer) get(board(), "mode") == 0);
        set(board(), "targetsLeft", 0);
        await("score card", () -> (Integer) get(board(), "mode") == 3);
        int score = (Integer) get(canvas(), "score");
        key(SELECT);
        await("game-over screen", () -> screen() == 6);
        assertEquals(score, ((int[]) get(canvas(), "rankScores"))[0]);
        // SELECT is only pressed once the animation reaches frame 62; zeroing rankScores first
        // means the ranking shown must be read back from the store.
        await("game-over animation", () -> (Integer) get(canvas(), "frameCounter") == 62);
        set(canvas(), "rankScores", new int[6]);
        key(SELECT);
        assertEquals(0, screen());
        assertEquals(4, get(canvas(), "menuState"));
        assertTrue((Boolean) get(canvas(), "highScoreUpdated"));
        assertEquals("ranking read back from SA", score, ((int[]) get(canvas(), "rankScores"))[0]);
    }

    @Test
    public void timeUpRanksTheScoreShowsGameOverAndReturnsToTheMainMenu() throws Exception {
        newGame();
        set(canvas(), "rankScores", new int[] {50, 40, 30, 20, 10, 5});
        set(canvas(), "score", 35);
        set(board(), "clockMinutes", 0);
        set(board(), "clockSeconds", 1);
        set(board(), "bonusGain", 1);
        await("game-over card", () -> (Integer) get(board(), "mode") == 4);
        // The clock stops at 0:00.
        assertEquals(0, get(board(), "clockSeconds"));
        int[] ranked = {50, 40, 35, 30, 20, 10};
        assertArrayEquals(ranked, (int[]) get(canvas(), "rankScores"));
        // The game-over card returns to the main menu by itself, without a key.
        await("menu screen", () -> screen() == 0);
        set(canvas(), "rankScores", new int[6]);
        // Loading into a zeroed array shows the ranking was also saved.
        call(construct(gameClass("StateStore"), canvas()), "loadState");
        assertArrayEquals("ranks saved in SA", ranked, (int[]) get(canvas(), "rankScores"));
    }

    @Test
    public void inGameMenuTogglesMusicShowsHelpAndSavesAndExitsThenContinueRestoresTheGame() throws Exception {
        newGame();
        Object board = board();
        // Soft-right opens the in-game menu: item 0 resumes, 1 toggles music, 2 shows help, 3
        // saves and exits.
        key(SOFT_RIGHT);
        assertEquals(5, get(board, "mode"));
        key(DOWN, SELECT);
        assertFalse((Boolean) get(canvas(), "musicEnabled"));
        key(SELECT);
        assertTrue((Boolean) get(canvas(), "musicEnabled"));
        // Music turned on in play uses the level's track, "music" followed by levelMusic.
        String track = MenuTest.trackName(get(get(canvas(), "bgMusic"), "stream"));
        assertEquals("music" + get(canvas(), "levelMusic"), track);
        key(DOWN, SELECT);
        assertTrue((Integer) get(get(canvas(), "textPanel"), "pageCount") > 1);
        key(DOWN);
        assertEquals(2, get(get(canvas(), "textPanel"), "currentPage"));
        key(SOFT_RIGHT);
        assertEquals(null, get(canvas(), "textPanel"));
        // Two UPs from help reach item 0, resume.
        key(UP, UP, SELECT);
        assertEquals(0, get(board, "mode"));

        // A piece is placed first so the save holds a placed block.
        key(RIGHT);
        await("piece shown as placeable", () -> (Boolean) get(((Vector<?>) get(board, "shapeCells")).elementAt(0), "placeable"));
        key(SELECT);
        set(canvas(), "score", 321);
        set(board, "clockMinutes", 3);
        set(board, "clockSeconds", 17);
        // Score and clock are set by hand; the board copies the current and next pieces into
        // currentType and nextVariant itself, so the test waits for that before saving.
        Object shape = get(board, "currentShape");
        Object next = get(board, "nextShape");
        await("the pieces noted for saving", () -> get(board, "currentType").equals(get(shape, "type"))
            && get(board, "nextVariant").equals(get(next, "variant")));
        int cells = ((Vector<?>) get(board, "cellElements")).size();
        int items = ((Vector<?>) get(board, "itemList")).size();
        // Reopens the menu and takes item 3; the game returns to the level menu, menuState 1.
        key(SOFT_RIGHT, DOWN, DOWN, DOWN, SELECT);
        await("level menu", () -> screen() == 0 && (Integer) get(canvas(), "menuState") == 1);

        set(canvas(), "score", 0);
        // Score was zeroed, so 321 can only come from the save. Item 1 continues, giving a new
        // board object that opens on its level card.
        key(DOWN, SELECT);
        await("saved board", () -> screen() == 2 && board() != board && (Integer) get(board(), "mode") == 2);
        Object restored = board();
        assertEquals(1, get(restored, "levelIndex"));
        assertEquals(321, get(canvas(), "score"));
        assertEquals(3, get(restored, "clockMinutes"));
        assertEquals(17, get(restored, "clockSeconds"));
        assertEquals(get(shape, "type"), get(get(restored, "currentShape"), "type"));
        assertEquals(get(shape, "variant"), get(get(restored, "currentShape"), "variant"));
        assertEquals(get(next, "type"), get(get(restored, "nextShape"), "type"));
        // Placed cells and remaining items come back in the same numbers.
        assertEquals(cells, ((Vector<?>) get(restored, "cellElements")).size());
        assertEquals(items, ((Vector<?>) get(restored, "itemList")).size());
    }

    @Test
    public void continueWithoutASavedGameDoesNothing() throws Exception {
        toMainMenu();
        // SELECT opens the level menu, whose item 1 is continue. With nothing to await, the pause
        // gives any unwanted change time to show.
        key(SELECT, DOWN, SELECT);
        Thread.sleep(300);
        assertEquals(0, screen());
        assertEquals(1, get(canvas(), "menuState"));
    }
}
