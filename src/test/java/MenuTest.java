/*
 * Walks the menus of a fresh launch by key presses and reads the canvas fields after each:
 * currentScreen (4 music choice, 5 title, 0 menu), menuState for the submenu shown, menuCursor,
 * musicEnabled, the text pager and rankScores. Music checks read back the stream given to bgMusic
 * through trackName. The ranking check saves scores with StateStore and zeroes them before opening
 * the ranking, so what it shows must come from the records.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Jobs 1 to 5: start-up, main menu and exit, music, help and about, ranking. */
public class MenuTest extends GameHarness {

    @Test
    public void startUpGoesFromTheLogosThroughTheMusicChoiceAndTitleToTheMainMenu() throws Exception {
        launch("Program.jad");
        assertSame(canvas(), displayed());
        // The logos may already be past, so either screen 3 or 4 is accepted.
        await("intro logos", () -> screen() == 3 || screen() == 4);
        await("music choice", () -> screen() == 4);
        key(SELECT);
        assertEquals(5, screen());
        assertTrue((Boolean) get(canvas(), "musicEnabled"));
        key(RIGHT);
        assertEquals(0, screen());
        assertEquals(0, get(canvas(), "menuState"));
    }

    @Test
    public void mainMenuArrowWrapsAndExitEndsTheMidlet() throws Exception {
        toMainMenu();
        // Five items: UP from 0 wraps to 4, DOWN from 4 wraps to 0.
        key(UP);
        assertEquals(4, get(canvas(), "menuCursor"));
        key(DOWN);
        assertEquals(0, get(canvas(), "menuCursor"));
        key(DOWN, DOWN, DOWN, DOWN);
        assertEquals(4, get(canvas(), "menuCursor"));
        // Item 4 exits the MIDlet.
        key(SELECT);
        await("MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void musicIsTurnedOnAtStartUpAndOffAndOnFromTheMainMenu() throws Exception {
        toMainMenu();
        Object music = get(canvas(), "bgMusic");
        assertEquals("music0", trackName(get(music, "stream")));
        // Item 2 opens the music submenu, menuState 3, where item 1 turns music off and item 0
        // back on.
        key(DOWN, DOWN, SELECT);
        assertEquals(3, get(canvas(), "menuState"));
        key(DOWN, SELECT);
        assertFalse((Boolean) get(canvas(), "musicEnabled"));
        set(music, "stream", null);
        key(UP, SELECT);
        assertTrue((Boolean) get(canvas(), "musicEnabled"));
        assertEquals("music0", trackName(get(music, "stream")));
        // Leaving the submenu puts the cursor back on item 2, the entry it came from.
        key(SOFT_RIGHT);
        assertEquals(0, get(canvas(), "menuState"));
        assertEquals(2, get(canvas(), "menuCursor"));
    }

    /** The track name that each of the game's MIDI files carries, read from the stream the player was given. */
    static String trackName(Object stream) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = (InputStream) stream;
        // Reads the stream to its end, consuming it.
        for (int b; (b = in.read()) != -1;) {
            bytes.write(b);
        }
        byte[] data = bytes.toByteArray();
        // Byte 25 is taken as the name's length and that many ASCII bytes are read from offset 26.
        // A byte above 127 is negative here and makes the String constructor throw.
        return new String(data, 26, data[25], "US-ASCII");
    }

    @Test
    public void helpPagesTurnAndBackReturnsToTheHelpMenu() throws Exception {
        toMainMenu();
        // Item 1, then the first help entry; menuState 5 shows its pages.
        key(DOWN, SELECT, SELECT);
        assertEquals(5, get(canvas(), "menuState"));
        Object pager = get(canvas(), "textPanel");
        int pages = (Integer) get(pager, "pageCount");
        assertTrue(pages > 1);
        // Pages count from 1: two DOWNs from 1 give 3; three UPs from 3 stop at 1 instead of going
        // below.
        key(DOWN, DOWN);
        assertEquals(3, get(pager, "currentPage"));
        key(UP, UP, UP);
        assertEquals(1, get(pager, "currentPage"));
        // pages + 1 presses from page 1 go past the end, so the pager stops on the last page
        // rather than wrapping.
        for (int i = 0; i < pages + 1; i++) {
            key(DOWN);
        }
        assertEquals(pages, get(pager, "currentPage"));
        key(SOFT_RIGHT);
        assertEquals(2, get(canvas(), "menuState"));
        // Leaving drops the pager; the next entry then builds a new one with a single page.
        assertNull(get(canvas(), "textPanel"));
        key(DOWN, SELECT);
        assertEquals(1, get(get(canvas(), "textPanel"), "pageCount"));
    }

    @Test
    public void rankingShowsTheScoresKeptInRecordStoreSA() throws Exception {
        toMainMenu();
        int[] kept = {900, 700, 500, 300, 200, 100};
        set(canvas(), "rankScores", kept.clone());
        call(construct(gameClass("StateStore"), canvas()), "saveState");
        set(canvas(), "rankScores", new int[6]);
        // Two UPs from 0 wrap to item 3, the ranking, which must reload the saved scores because
        // the canvas array was zeroed.
        key(UP, UP, SELECT);
        assertEquals(4, get(canvas(), "menuState"));
        assertArrayEquals(kept, (int[]) get(canvas(), "rankScores"));
        assertFalse((Boolean) get(canvas(), "highScoreUpdated"));
        key(SOFT_RIGHT);
        assertEquals(0, get(canvas(), "menuState"));
        assertEquals(3, get(canvas(), "menuCursor"));
    }
}
