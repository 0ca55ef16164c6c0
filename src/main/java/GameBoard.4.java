import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Turns a piece description into block sprites. The colour group comes from track.length, the
 * shape from track.index and the rotation from track.counter. When asked, it also records the
 * piece's cell bounds in four fields for use outside fillBlocks.
 */
public final class GameBoard {

    public GameCanvas game;
    public ResourceFile bottomLayer;
    int columns;
    int rows;

    static int[][] shapeTable;
    /**
     * When fillBlocks runs with adjust set, this holds the smallest column the piece occupies,
     * taken from the raw col before conversion. Example: the four-in-a-row shape lying along +col
     * from column 5 stores 5 here.
     */
    int cellCount2;
    /**
     * The largest occupied column, under the same raw-coordinate rule. For that four-in-a-row at
     * column 5 it is 8, so hoverCol - cellCount2 + 1 gives the width, 4.
     */
    int hoverCol;
    /**
     * The smallest occupied row index, raw. Cells built with a row - 1 or row - 2 offset pull this
     * below the anchor row.
     */
    int minY;
    /**
     * The largest occupied row index, raw. For the four-in-a-row running along +row from row 2 it
     * is 5, and countdown - minY + 1 gives the height, 4.
     */
    int countdown;
    /**
     * fillBlocks uses one animation per colour group and pairs each with one frame array: runAnim
     * with imagesOne, greenAnim with greenFrames, blueAnim with blueFrames, fireAnim with
     * fireFrames. A sprite built from a mismatched pair would mix animations across colours.
     */
    LevelData runAnim, greenAnim, blueAnim, fireAnim;
    Image[] imagesOne, greenFrames, blueFrames, fireFrames;
    /**
     * Used only by the one-cell piece in colour group 4, together with hammerFrames.
     */
    LevelData hammerAnim;
    Image[] hammerFrames;

    // Fills out with the block sprites of a piece (colour, shape, rotation); when adjust is set,
    // the piece's cell bounds are stored first and the position is converted before placing.
    private void fillBlocks(Track track, int col, int row, Vector out, boolean adjust) {
        // The vector is emptied first, so afterwards it holds only this piece's sprites. A length
        // outside 0 to 4, or an index outside 0 to 7 in groups 0 to 3, leaves it empty. In that
        // case no branch writes the four bound fields, so they keep their previous values.
        out.removeAllElements();
        // track.length picks the colour group. Groups 0 to 3 share identical shapes, rotations and
        // cell offsets, and differ only in the Sprite type value (2, 3, 4, 6) and the animation
        // pair. Group 4 is a single cell. A change to any shape's offsets must be made in all four
        // colour groups, or the same piece will take a different form depending on its colour.
        if (track.length == 0) {
            // Shape 0 is the only three-cell shape: an L-shaped corner of three cells around the
            // anchor. Its array and copy loop are sized 3, while shapes 1 to 7 use 4.
            if (track.index == 0) {
                // A fresh array and freshly constructed sprites on every call, so nothing is
                // carried over from the previous contents of out.
                Sprite[] samples = new Sprite[3];
                // track.counter picks one of four rotations, 0 to 3, and only those values fill
                // the slots. The anchor cell stays at (col, row) in every rotation and only its
                // neighbours move, so rotating never moves the piece's reference point.
                if (track.counter == 0) {
                    // The bounds are stored from the raw col and row before clampColumn and
                    // clampRow run, so they describe the requested position. Example, rotation 0
                    // at col 4, row 7: cells (4,7), (3,7), (4,8), giving cellCount2 = 3, hoverCol
                    // = 4, minY = 7, countdown = 8.
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        // The four assignments above must stay before these two calls, because the
                        // calls overwrite col and row. From here on, col and row hold the
                        // converted anchor, and every offset below is added to that value. If
                        // conversion shifts the anchor, the stored bounds and the sprite cells
                        // differ by exactly that shift on each axis.
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    // Slot 0 is the anchor (col, row) in every branch of every colour group, so
                    // the first element of out is always the pivot cell. The order of the other
                    // slots varies from branch to branch.
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                }
                // Copies slot order unchanged, so out ends up with exactly three sprites with the
                // anchor first.
                for (int i = 0; i < 3; i++) {
                    out.addElement(samples[i]);
                }
            } else if (track.index == 1) {
                Sprite[] samples = new Sprite[4];
                // Example at col 2, row 5: cells (2,5), (2,4), (3,5), (3,6). The right column sits
                // one row lower than the left, and the bounds are columns 2 to 3 and rows 4 to 6.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col + 1, row + 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 1) {
                    // Flat form: the anchor pair is on row r reaching to c+1, and the second pair
                    // is on row r+1 reaching to c-1. At col 2, row 5 the bounds are columns 1 to 3
                    // and rows 5 to 6.
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col - 1, row + 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 2) {
                    // Upright again, but the anchor sits in the right-hand column, so the columns
                    // run c-1 to c rather than c to c+1. The rows still span r-1 to r+1.
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col - 1, row - 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 3) {
                    // Flat with the second pair on row - 1: cells (c,r), (c-1,r), (c,r-1),
                    // (c+1,r-1). The bounds are columns c-1 to c+1 and rows r-1 to r.
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col + 1, row - 1, 2, this.runAnim, this.imagesOne);
                }
                for (int i2 = 0; i2 < 4; i2++) {
                    out.addElement(samples[i2]);
                }
            } else if (track.index == 2) {
                Sprite[] samples = new Sprite[4];
                // Example at col 2, row 5: cells (2,5), (2,6), (3,5), (3,4). The bounds are
                // columns 2 to 3 and rows 4 to 6, the same numbers as shape 1 at that anchor.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col + 1, row - 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 1) {
                    // Flat form mirrored from shape 1: the anchor pair is on row r reaching to
                    // c-1, and the lower pair reaches to c+1. At col 2, row 5 the bounds are
                    // columns 1 to 3 and rows 5 to 6.
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col + 1, row + 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col - 1, row + 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col - 1, row - 1, 2, this.runAnim, this.imagesOne);
                }
                for (int i3 = 0; i3 < 4; i3++) {
                    out.addElement(samples[i3]);
                }
            } else if (track.index == 3) {
                Sprite[] samples = new Sprite[4];
                // Example at col 6, row 3: cells columns 6 to 7 and rows 3 to 4, so cellCount2 =
                // 6, hoverCol = 7, minY = 3, countdown = 4.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col + 1, row + 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 1) {
                    // The same anchor at col 6, row 3 now covers columns 5 to 6 and rows 3 to 4:
                    // one column to the left of rotation 0.
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col - 1, row + 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col - 1, row - 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col + 1, row - 1, 2, this.runAnim, this.imagesOne);
                }
                for (int i4 = 0; i4 < 4; i4++) {
                    out.addElement(samples[i4]);
                }
            } else if (track.index == 4) {
                Sprite[] samples = new Sprite[4];
                // Example at col 4, row 4: cells (4,4), (4,5), (4,3), (3,4). The bounds are
                // columns 3 to 4 and rows 3 to 5.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 1) {
                    // Horizontal bar with the stem at row - 1. At col 4, row 4 the bounds are
                    // columns 3 to 5 and rows 3 to 4.
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                }
                for (int i5 = 0; i5 < 4; i5++) {
                    out.addElement(samples[i5]);
                }
            } else if (track.index == 5) {
                Sprite[] samples = new Sprite[4];
                // The line runs to c+2 with the extra cell at (c, r+1). At col 1, row 0 the bounds
                // are columns 1 to 3 and rows 0 to 1.
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 2;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col + 2, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 2;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row + 2, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 2;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col - 2, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 2;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row - 2, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                }
                for (int i6 = 0; i6 < 4; i6++) {
                    out.addElement(samples[i6]);
                }
            } else if (track.index == 6) {
                Sprite[] samples = new Sprite[4];
                // Example at col 1, row 4: cells (1,4), (2,4), (3,4) and (1,3). The bounds are
                // columns 1 to 3 and rows 3 to 4.
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 2;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col + 2, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 2;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row + 2, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 2;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col - 2, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 2;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row - 2, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                }
                for (int i7 = 0; i7 < 4; i7++) {
                    out.addElement(samples[i7]);
                }
            } else if (track.index == 7) {
                Sprite[] samples = new Sprite[4];
                // Example at col 5, row 2: cells columns 5 to 8 on row 2, so cellCount2 = 5,
                // hoverCol = 8 and minY = countdown = 2.
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 3;
                        this.minY = row;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col + 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col + 2, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col + 3, row, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 0) {
                    // At col 5, row 2 the cells are rows 2 to 5 in column 5, so cellCount2 =
                    // hoverCol = 5, minY = 2 and countdown = 5.
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 3;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row + 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row + 2, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col, row + 3, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 3;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col - 1, row, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col - 2, row, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col - 3, row, 2, this.runAnim, this.imagesOne);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col;
                        this.minY = row - 3;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 2, this.runAnim, this.imagesOne);
                    samples[1] = new Sprite(col, row - 1, 2, this.runAnim, this.imagesOne);
                    samples[2] = new Sprite(col, row - 2, 2, this.runAnim, this.imagesOne);
                    samples[3] = new Sprite(col, row - 3, 2, this.runAnim, this.imagesOne);
                }
                for (int i8 = 0; i8 < 4; i8++) {
                    out.addElement(samples[i8]);
                }
            }
        } else if (track.length == 1) {
            if (track.index == 0) {
                Sprite[] samples = new Sprite[3];
                // At col 9, row 0 this gives cells (9,0), (8,0), (9,1) and bounds columns 8 to 9,
                // rows 0 to 1, the same as the group 0 shape at that anchor.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                }
                for (int i9 = 0; i9 < 3; i9++) {
                    out.addElement(samples[i9]);
                }
            } else if (track.index == 1) {
                Sprite[] samples = new Sprite[4];
                // At col 0, row 1: cells (0,1), (0,0), (1,1), (1,2), bounds columns 0 to 1 and
                // rows 0 to 2.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col + 1, row + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col - 1, row + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col - 1, row - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col + 1, row - 1, 3, this.greenAnim, this.greenFrames);
                }
                for (int i10 = 0; i10 < 4; i10++) {
                    out.addElement(samples[i10]);
                }
            } else if (track.index == 2) {
                Sprite[] samples = new Sprite[4];
                // At col 0, row 1: cells (0,1), (0,2), (1,1), (1,0). These are different cells
                // from shape 1 at that anchor, but the bounds are the same, columns 0 to 1 and
                // rows 0 to 2.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col + 1, row - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col + 1, row + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col - 1, row + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col - 1, row - 1, 3, this.greenAnim, this.greenFrames);
                }
                for (int i11 = 0; i11 < 4; i11++) {
                    out.addElement(samples[i11]);
                }
            } else if (track.index == 3) {
                Sprite[] samples = new Sprite[4];
                // At col 8, row 8 the square covers columns 8 to 9 and rows 8 to 9.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col + 1, row + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 1) {
                    // The same anchor at col 8, row 8 now covers columns 7 to 8, so the stored
                    // cellCount2 drops from 8 to 7.
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col - 1, row + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col - 1, row - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col + 1, row - 1, 3, this.greenAnim, this.greenFrames);
                }
                for (int i12 = 0; i12 < 4; i12++) {
                    out.addElement(samples[i12]);
                }
            } else if (track.index == 4) {
                Sprite[] samples = new Sprite[4];
                // At col 1, row 1: cells (1,1), (1,2), (1,0), (0,1), bounds columns 0 to 1 and
                // rows 0 to 2.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                }
                for (int i13 = 0; i13 < 4; i13++) {
                    out.addElement(samples[i13]);
                }
            } else if (track.index == 5) {
                Sprite[] samples = new Sprite[4];
                // At col 7, row 10: cells columns 7 to 9 on row 10 plus (7,11), bounds columns 7
                // to 9 and rows 10 to 11.
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 2;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col + 2, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 2;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row + 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 2;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col - 2, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 2;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row - 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                }
                for (int i14 = 0; i14 < 4; i14++) {
                    out.addElement(samples[i14]);
                }
            } else if (track.index == 6) {
                Sprite[] samples = new Sprite[4];
                // At col 7, row 10 the extra cell is (7,9) instead of (7,11), so the bounds become
                // rows 9 to 10.
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 2;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col + 2, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 2;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row + 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 2;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col - 2, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 2;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row - 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                }
                for (int i15 = 0; i15 < 4; i15++) {
                    out.addElement(samples[i15]);
                }
            } else if (track.index == 7) {
                Sprite[] samples = new Sprite[4];
                // At col 0, row 0 the cells are columns 0 to 3 on row 0, giving cellCount2 = 0,
                // hoverCol = 3, minY = countdown = 0.
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 3;
                        this.minY = row;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col + 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col + 2, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col + 3, row, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 3;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row + 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row + 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col, row + 3, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 3;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col - 1, row, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col - 2, row, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col - 3, row, 3, this.greenAnim, this.greenFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col;
                        this.minY = row - 3;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 3, this.greenAnim, this.greenFrames);
                    samples[1] = new Sprite(col, row - 1, 3, this.greenAnim, this.greenFrames);
                    samples[2] = new Sprite(col, row - 2, 3, this.greenAnim, this.greenFrames);
                    samples[3] = new Sprite(col, row - 3, 3, this.greenAnim, this.greenFrames);
                }
                for (int i16 = 0; i16 < 4; i16++) {
                    out.addElement(samples[i16]);
                }
            }
        } else if (track.length == 2) {
            if (track.index == 0) {
                Sprite[] samples = new Sprite[3];
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                }
                for (int i17 = 0; i17 < 3; i17++) {
                    out.addElement(samples[i17]);
                }
            } else if (track.index == 1) {
                Sprite[] samples = new Sprite[4];
                // At col 3, row 3: cells (3,3), (3,2), (4,3), (4,4), bounds columns 3 to 4 and
                // rows 2 to 4.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col + 1, row + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col - 1, row + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col - 1, row - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col + 1, row - 1, 4, this.blueAnim, this.blueFrames);
                }
                for (int i18 = 0; i18 < 4; i18++) {
                    out.addElement(samples[i18]);
                }
            } else if (track.index == 2) {
                Sprite[] samples = new Sprite[4];
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col + 1, row - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col + 1, row + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col - 1, row + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col - 1, row - 1, 4, this.blueAnim, this.blueFrames);
                }
                for (int i19 = 0; i19 < 4; i19++) {
                    out.addElement(samples[i19]);
                }
            } else if (track.index == 3) {
                Sprite[] samples = new Sprite[4];
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col + 1, row + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col - 1, row + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col - 1, row - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col + 1, row - 1, 4, this.blueAnim, this.blueFrames);
                }
                for (int i20 = 0; i20 < 4; i20++) {
                    out.addElement(samples[i20]);
                }
            } else if (track.index == 4) {
                Sprite[] samples = new Sprite[4];
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                }
                for (int i21 = 0; i21 < 4; i21++) {
                    out.addElement(samples[i21]);
                }
            } else if (track.index == 5) {
                Sprite[] samples = new Sprite[4];
                // At col 4, row 6: cells (4,6), (5,6), (6,6), (4,7), bounds columns 4 to 6 and
                // rows 6 to 7.
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 2;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col + 2, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 2;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row + 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 2;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col - 2, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 2;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row - 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                }
                for (int i22 = 0; i22 < 4; i22++) {
                    out.addElement(samples[i22]);
                }
            } else if (track.index == 6) {
                Sprite[] samples = new Sprite[4];
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 2;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col + 2, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 2;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row + 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 2;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col - 2, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 2;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row - 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                }
                for (int i23 = 0; i23 < 4; i23++) {
                    out.addElement(samples[i23]);
                }
            } else if (track.index == 7) {
                Sprite[] samples = new Sprite[4];
                // At col 2, row 9 the cells are columns 2 to 5 on row 9, so hoverCol = 5 and both
                // row bounds are 9.
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 3;
                        this.minY = row;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col + 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col + 2, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col + 3, row, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 3;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row + 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row + 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col, row + 3, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 1) {
                    // At col 3, row 4 the cells are columns 0 to 3 on row 4, so cellCount2 = 0 and
                    // hoverCol = 3.
                    if (adjust) {
                        this.cellCount2 = col - 3;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col - 1, row, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col - 2, row, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col - 3, row, 4, this.blueAnim, this.blueFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col;
                        this.minY = row - 3;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 4, this.blueAnim, this.blueFrames);
                    samples[1] = new Sprite(col, row - 1, 4, this.blueAnim, this.blueFrames);
                    samples[2] = new Sprite(col, row - 2, 4, this.blueAnim, this.blueFrames);
                    samples[3] = new Sprite(col, row - 3, 4, this.blueAnim, this.blueFrames);
                }
                for (int i24 = 0; i24 < 4; i24++) {
                    out.addElement(samples[i24]);
                }
            }
        } else if (track.length == 3) {
            if (track.index == 0) {
                Sprite[] samples = new Sprite[3];
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                }
                for (int i25 = 0; i25 < 3; i25++) {
                    out.addElement(samples[i25]);
                }
            } else if (track.index == 1) {
                Sprite[] samples = new Sprite[4];
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col + 1, row + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col - 1, row + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col - 1, row - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col + 1, row - 1, 6, this.fireAnim, this.fireFrames);
                }
                for (int i26 = 0; i26 < 4; i26++) {
                    out.addElement(samples[i26]);
                }
            } else if (track.index == 2) {
                Sprite[] samples = new Sprite[4];
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col + 1, row - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col + 1, row + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col - 1, row + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col - 1, row - 1, 6, this.fireAnim, this.fireFrames);
                }
                for (int i27 = 0; i27 < 4; i27++) {
                    out.addElement(samples[i27]);
                }
            } else if (track.index == 3) {
                Sprite[] samples = new Sprite[4];
                // At col 0, row 0 the square covers columns 0 to 1 and rows 0 to 1.
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col + 1, row + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col - 1, row + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col - 1, row - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col + 1, row - 1, 6, this.fireAnim, this.fireFrames);
                }
                for (int i28 = 0; i28 < 4; i28++) {
                    out.addElement(samples[i28]);
                }
            } else if (track.index == 4) {
                Sprite[] samples = new Sprite[4];
                if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 1;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                }
                for (int i29 = 0; i29 < 4; i29++) {
                    out.addElement(samples[i29]);
                }
            } else if (track.index == 5) {
                Sprite[] samples = new Sprite[4];
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 2;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col + 2, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 2;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row + 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 2;
                        this.hoverCol = col;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col - 2, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row - 2;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row - 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                }
                for (int i30 = 0; i30 < 4; i30++) {
                    out.addElement(samples[i30]);
                }
            } else if (track.index == 6) {
                Sprite[] samples = new Sprite[4];
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 2;
                        this.minY = row - 1;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col + 2, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 1;
                        this.minY = row;
                        this.countdown = row + 2;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row + 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 2;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 1;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col - 2, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col - 1;
                        this.hoverCol = col;
                        this.minY = row - 2;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row - 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                }
                for (int i31 = 0; i31 < 4; i31++) {
                    out.addElement(samples[i31]);
                }
            } else if (track.index == 7) {
                Sprite[] samples = new Sprite[4];
                // At col 1, row 1 the cells are columns 1 to 4 on row 1, so cellCount2 = 1 and
                // hoverCol = 4.
                if (track.counter == 3) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col + 3;
                        this.minY = row;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col + 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col + 2, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col + 3, row, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 0) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row + 3;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row + 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row + 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col, row + 3, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 1) {
                    if (adjust) {
                        this.cellCount2 = col - 3;
                        this.hoverCol = col;
                        this.minY = row;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col - 1, row, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col - 2, row, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col - 3, row, 6, this.fireAnim, this.fireFrames);
                } else if (track.counter == 2) {
                    if (adjust) {
                        this.cellCount2 = col;
                        this.hoverCol = col;
                        this.minY = row - 3;
                        this.countdown = row;
                        col = clampColumn(col);
                        row = clampRow(row);
                    }
                    samples[0] = new Sprite(col, row, 6, this.fireAnim, this.fireFrames);
                    samples[1] = new Sprite(col, row - 1, 6, this.fireAnim, this.fireFrames);
                    samples[2] = new Sprite(col, row - 2, 6, this.fireAnim, this.fireFrames);
                    samples[3] = new Sprite(col, row - 3, 6, this.fireAnim, this.fireFrames);
                }
                for (int i32 = 0; i32 < 4; i32++) {
                    out.addElement(samples[i32]);
                }
            }
        } else if (track.length == 4) {
            Sprite[] samples = new Sprite[1];
            // With one cell, all four bounds equal the raw position. At col 3, row 9: cellCount2 =
            // hoverCol = 3 and minY = countdown = 9.
            if (adjust) {
                this.cellCount2 = col;
                this.hoverCol = col;
                this.minY = row;
                this.countdown = row;
                col = clampColumn(col);
                row = clampRow(row);
            }
            // Type value 10 with the hammer animation pair. Afterwards out holds exactly this one
            // element.
            samples[0] = new Sprite(col, row, 10, this.hammerAnim, this.hammerFrames);
            out.addElement(samples[0]);
        }

    }

}
