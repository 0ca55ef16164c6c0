import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameBoard {

    // ── Constants ──────────────────────────────────────────────
    static final int STATE_CLOCKED = 1;
    static final int STATE_MINE = 6;
    static final int STATE_NUMBER = 9;

    // ── Instance fields ────────────────────────────────────────
    public GameCanvas  game;
    public ResourceFile levelData;
    public ResourceFile skinData;

    int mode;

    // board bounds: blocksum limits y, rowCount limits x
    int blocksum;
    int rowCount;

    /**
     * blocks is static, so every GameBoard shares one grid, indexed [x][y].
     */
    static int blocks[][];
    static int globalValue;
    static int globalIndex;

    int stateValue;

    Vector spriteLayers;

    LevelData levelData2;
    Image[] mineSprites;

    Image[] clockDigits;
    Image clockSeparator;

    int quotaLeft;
    int minCount;
    int remaining;
    int timerTick;
    int clearCount;

    // ══════════════════════════════════════════════════════════
    //  METHODS
    // ══════════════════════════════════════════════════════════

    // Opens the eight neighbours of a cell, replacing any sprite already placed there.
    private void expandNeighbours(Sprite sprite, int bombseq) {
        // The bounds tests come first so the && short-circuit keeps blocks from being indexed
        // outside 0..rowCount-1 on x or 0..blocksum-1 on y. Only cells below STATE_NUMBER that are
        // neither STATE_CLOCKED nor STATE_MINE are opened.
        if (sprite.x > 0 && sprite.y > 0
                && blocks[sprite.x - 1][sprite.y - 1] < STATE_NUMBER
                && blocks[sprite.x - 1][sprite.y - 1] != STATE_CLOCKED
                && blocks[sprite.x - 1][sprite.y - 1] != STATE_MINE) {

            // Any sprite already at the target cell is dropped before a new one is added, so
            // spriteLayers holds at most one sprite per opened cell. The break stops after the
            // first match.
            for (int i = 0; i < spriteLayers.size(); i++) {
                Sprite sp;
                if ((sprite.x - 1 == (sp = (Sprite) spriteLayers.elementAt(i)).x)
                        && (sprite.y - 1 == sp.y)) {
                    spriteLayers.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x - 1, sprite.y - 1, sprite.depth,
                    levelData2, mineSprites);
            // The cell takes the source sprite's depth, not its own. From spreadBlanks that depth
            // is 9, which equals STATE_NUMBER, so the cell fails the < STATE_NUMBER test on any
            // later visit and is not opened twice.
            blocks[newSprite.x][newSprite.y] = newSprite.depth;
            newSprite.animator.setAnimation(1, 0);
            newSprite.flipped = true;
            // Every cell opened in one expansion carries the same bombseq.
            newSprite.state = bombseq;
            spriteLayers.addElement(newSprite);
        }

        if (sprite.y > 0
                && blocks[sprite.x][sprite.y - 1] < STATE_NUMBER
                && blocks[sprite.x][sprite.y - 1] != STATE_CLOCKED
                && blocks[sprite.x][sprite.y - 1] != STATE_MINE) {

            for (int j = 0; j < spriteLayers.size(); j++) {
                Sprite sp;
                if ((sprite.x == (sp = (Sprite) spriteLayers.elementAt(j)).x)
                        && (sprite.y - 1 == sp.y)) {
                    spriteLayers.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x, sprite.y - 1, sprite.depth,
                    levelData2, mineSprites);
            blocks[newSprite.x][newSprite.y] = newSprite.depth;
            newSprite.animator.setAnimation(1, 0);
            newSprite.flipped = true;
            newSprite.state = bombseq;
            spriteLayers.addElement(newSprite);
        }

        if (sprite.x < rowCount-1 && sprite.y > 0
                && blocks[sprite.x + 1][sprite.y - 1] < STATE_NUMBER
                && blocks[sprite.x + 1][sprite.y - 1] != STATE_CLOCKED
                && blocks[sprite.x + 1][sprite.y - 1] != STATE_MINE) {

            for (int i = 0; i < spriteLayers.size(); i++) {
                Sprite sp;
                if ((sprite.x + 1 == (sp = (Sprite) spriteLayers.elementAt(i)).x)
                        && (sprite.y - 1 == sp.y)) {
                    spriteLayers.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x + 1, sprite.y - 1, sprite.depth,
                    levelData2, mineSprites);
            blocks[newSprite.x][newSprite.y] = newSprite.depth;
            newSprite.animator.setAnimation(1, 0);
            newSprite.flipped = true;
            newSprite.state = bombseq;
            spriteLayers.addElement(newSprite);
        }

        if (sprite.x > 0
                && blocks[sprite.x - 1][sprite.y] < STATE_NUMBER
                && blocks[sprite.x - 1][sprite.y] != STATE_CLOCKED
                && blocks[sprite.x - 1][sprite.y] != STATE_MINE) {

            for (int i = 0; i < spriteLayers.size(); i++) {
                Sprite sp;
                if ((sprite.x - 1 == (sp = (Sprite) spriteLayers.elementAt(i)).x)
                        && (sprite.y == sp.y)) {
                    spriteLayers.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x - 1, sprite.y, sprite.depth,
                    levelData2, mineSprites);
            blocks[newSprite.x][newSprite.y] = newSprite.depth;
            newSprite.animator.setAnimation(1, 0);
            newSprite.flipped = true;
            newSprite.state = bombseq;
            spriteLayers.addElement(newSprite);
        }

        if (sprite.x < rowCount-1
                && blocks[sprite.x + 1][sprite.y] < STATE_NUMBER
                && blocks[sprite.x + 1][sprite.y] != STATE_CLOCKED
                && blocks[sprite.x + 1][sprite.y] != STATE_MINE) {

            for (int i = 0; i < spriteLayers.size(); i++) {
                Sprite sp;
                if ((sprite.x + 1 == (sp = (Sprite) spriteLayers.elementAt(i)).x)
                        && (sprite.y == sp.y)) {
                    spriteLayers.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x + 1, sprite.y, sprite.depth,
                    levelData2, mineSprites);
            blocks[newSprite.x][newSprite.y] = newSprite.depth;
            newSprite.animator.setAnimation(1, 0);
            newSprite.flipped = true;
            newSprite.state = bombseq;
            spriteLayers.addElement(newSprite);
        }

        if (sprite.x > 0 && sprite.y < blocksum-1
                && blocks[sprite.x - 1][sprite.y + 1] < STATE_NUMBER
                && blocks[sprite.x - 1][sprite.y + 1] != STATE_CLOCKED
                && blocks[sprite.x - 1][sprite.y + 1] != STATE_MINE) {

            for (int i = 0; i < spriteLayers.size(); i++) {
                Sprite sp;
                if ((sprite.x - 1 == (sp = (Sprite) spriteLayers.elementAt(i)).x)
                        && (sprite.y + 1 == sp.y)) {
                    spriteLayers.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x - 1, sprite.y + 1, sprite.depth,
                    levelData2, mineSprites);
            blocks[newSprite.x][newSprite.y] = newSprite.depth;
            newSprite.animator.setAnimation(1, 0);
            newSprite.flipped = true;
            newSprite.state = bombseq;
            spriteLayers.addElement(newSprite);
        }

        if (sprite.y < blocksum-1
                && blocks[sprite.x][sprite.y + 1] < STATE_NUMBER
                && blocks[sprite.x][sprite.y + 1] != STATE_CLOCKED
                && blocks[sprite.x][sprite.y + 1] != STATE_MINE) {

            for (int i = 0; i < spriteLayers.size(); i++) {
                Sprite sp;
                if ((sprite.x == (sp = (Sprite) spriteLayers.elementAt(i)).x)
                        && (sprite.y + 1 == sp.y)) {
                    spriteLayers.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x, sprite.y + 1, sprite.depth,
                    levelData2, mineSprites);
            blocks[newSprite.x][newSprite.y] = newSprite.depth;
            newSprite.animator.setAnimation(1, 0);
            newSprite.flipped = true;
            newSprite.state = bombseq;
            spriteLayers.addElement(newSprite);
        }

        if (sprite.x < rowCount-1 && sprite.y < blocksum-1
                && blocks[sprite.x + 1][sprite.y + 1] < STATE_NUMBER
                && blocks[sprite.x + 1][sprite.y + 1] != STATE_CLOCKED
                && blocks[sprite.x + 1][sprite.y + 1] != STATE_MINE) {

            for (int i = 0; i < spriteLayers.size(); i++) {
                Sprite sp;
                if ((sprite.x + 1 == (sp = (Sprite) spriteLayers.elementAt(i)).x)
                        && (sprite.y + 1 == sp.y)) {
                    spriteLayers.removeElement(sp);
                    break;
                }
            }

            Sprite newSprite = new Sprite(sprite.x + 1, sprite.y + 1, sprite.depth,
                    levelData2, mineSprites);
            blocks[newSprite.x][newSprite.y] = newSprite.depth;
            newSprite.animator.setAnimation(1, 0);
            newSprite.flipped = true;
            newSprite.state = bombseq;
            spriteLayers.addElement(newSprite);
        }
    }

    // Flips unflipped depth-9 sprites orthogonally adjacent to the given one and expands them.
    private void spreadBlanks(Sprite sprite, int bombseq) {
        // Only unflipped depth-9 sprites directly left, right, above or below the given one
        // qualify. Setting flipped before expanding keeps a sprite from being handled again.
        for (int i = 0; i < spriteLayers.size(); i++) {
            Sprite sp;
            if (((sp = (Sprite) spriteLayers.elementAt(i)).depth != 9)) continue;
            if (((sp.x != sprite.x - 1 || sp.y != sprite.y)
                    && (sp.x != sprite.x + 1 || sp.y != sprite.y)
                    && (sp.x != sprite.x || sp.y != sprite.y - 1)
                    && (sp.x != sprite.x || sp.y != sprite.y + 1))
                    || sp.flipped) continue;

            sp.animator.setAnimation(1, 0);
            sp.flipped = true;
            sp.state = bombseq;
            // expandNeighbours removes and adds elements of spriteLayers while this loop is
            // walking it by index.
            expandNeighbours(sp, bombseq);
        }
    }

    // Counts the clock down; when clearCount hits zero the score is ranked and saved.
    private void tickTimer() {
        // timerTick resets to 0 and must exceed 20, so remaining and clearCount drop once every 21
        // calls.
        if (++timerTick > 20) {
            timerTick = 0;
            --remaining;
            --clearCount;
            // remaining runs as seconds: after 0 it wraps to 59 and one is taken from minCount.
            if (remaining < 0) {
                remaining = 59;
                --minCount;
            }
        }

        // This is tested on every call, so the end-of-game block runs on the call that brings
        // clearCount to 0.
        if (clearCount == 0) {
            game.level = quotaLeft;
            // The new score replaces the lowest of the six ranks only if it is higher.
            if (game.selectedValue > game.rankScores[5])
                game.rankScores[5] = game.selectedValue;

            // Bubble sort into descending order. Five passes are enough for six entries, and the
            // sixth pass changes nothing. Example: [50,40,30,20,10,35] ends as
            // [50,40,35,30,20,10].
            for (int pass = 0; pass < 6; pass++) {
                for (int i = 5; i > 0; --i) {
                    if (game.rankScores[i] > game.rankScores[i - 1]) {
                        int tmp = game.rankScores[i - 1];
                        game.rankScores[i - 1] = game.rankScores[i];
                        game.rankScores[i] = tmp;
                    }
                }
            }

            game.mode = 0;
            StateStore sm;
            (sm = new StateStore(game)).saveState();

            if (game.musicOn) game.playMusic(4);
            mode = 4;
            loadGameOverImages();
        }
    }

    private void drawClock(Graphics g) {
        // Minutes are drawn without padding at x 139, the separator at 146, and seconds with
        // padding from 148. Digits are 5 pixels wide.
        drawNumber(g, clockDigits, minCount,  139, 184, 5, false);
        g.drawImage(clockSeparator,            146, 184, 0);
        drawNumber(g, clockDigits, remaining,  148, 184, 5, true);
    }

    // ── Draws a number of up to two digits; pad puts a leading zero left of a single digit ──
    private static void drawNumber(Graphics g, Image[] digits, int n,
                                   int x, int y, int w, boolean pad) {
        // If n is 0 or negative, two zeros are drawn whatever pad is. If n is above 99, nothing is
        // drawn.
        if (n > 0) {
            if (n < 10) {
                // The padding zero goes at x - w, to the left of x. Two-digit values instead
                // extend to x + w. With x 148 and w 5, a 7 draws at 143 and 148, while 42 draws at
                // 148 and 153.
                if (pad) g.drawImage(digits[0], x - w, y, 0);
                g.drawImage(digits[n], x, y, 0);
                return;
            }
            if (n >= 10 && n <= 99) {
                // Example: n = 42 draws digits[4] at x and digits[2] at x + w.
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
