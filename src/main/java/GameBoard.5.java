import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameBoard
{
	// Pulls the column back inside the board when the piece overhangs either edge.
	private int		clampColumn(int layoutCol)
	{
	    // Example: with cellCount2 at -2, layoutCol moves 2 to the right and cellCount2 ends at 0.
	    if (cellCount2 < 0) {
	        layoutCol += Math.abs(0 - cellCount2);
	        cellCount2 += Math.abs(0 - cellCount2);
	    }
	    System.out.println("c" + layoutCol);
	    System.out.println("cd_r" + hoverCol);
	    // hoverCol is held to rows - 1 by the same kind of shift. With rows - 1 at 9 and hoverCol
	    // at 11, layoutCol moves back by 2.
	    if (hoverCol > rows - 1) {
	        layoutCol -= Math.abs(rows - 1 - hoverCol);
	        hoverCol -= Math.abs(rows - 1 - hoverCol);
	    }
	    System.out.println("c" + layoutCol);
	    System.out.println("cd_r" + hoverCol);
	    // The clamped column is also kept in cellWidth.
	    cellWidth = layoutCol;
	    return layoutCol;
	}

	// Pulls the row back inside the board when the piece overhangs either edge.
	private int		clampRow(int layoutRow)
	{
	    if (minY < 0) {
	        layoutRow += Math.abs(0 - minY);
	        minY += Math.abs(0 - minY);
	    }
	    // countdown is held to columns - 1, as hoverCol is held in clampColumn. The result is also
	    // kept in cellHeight2.
	    if (countdown > columns - 1) {
	        layoutRow -= Math.abs(columns - 1 - countdown);
	        countdown -= Math.abs(columns - 1 - countdown);
	    }
	    cellHeight2 = layoutRow;
	    return layoutRow;
	}

		private void	drawBubbles(Graphics g)
		{
			int              i = 0;
		        // Positions are cells of 20 pixels. posY gives screen x and posX gives screen y,
		        // each shifted by the scroll offsets, with +10 reaching the cell centre.
		        for (; i < objects.size(); i += 1) {
		            // Animations advance only in mode 0; in other modes the frame stays frozen.
		            if (mode == 0) {
		                ((Item)objects.elementAt(i)).sprite.advance();
		            }
		            ((Item)objects.elementAt(i)).sprite.paint(g, ((Item)objects.elementAt(i)).posY * 20 - lifeCount + 10, ((Item)objects.elementAt(i)).posX * 20 - levelIndex2 + 10);
		        }
		}

		private void	drawProjectiles(Graphics g)
		{
			int i = 0;
		    for (; i < hazards.size(); i += 1) {
		        Character _chr;
		        (_chr = (Character)hazards.elementAt(i)).sprite.advance();
		        // Hazard positions are in pixels, not cells. The hazard is drawn before it moves,
		        // so each position is painted once.
		        _chr.sprite.paint(
		            g,
		            _chr.posX - lifeCount + 16,
		            _chr.posY - levelIndex2 + 22);
		        // Move one step in the projectile's direction.
		        switch (_chr.kind) {
		        // Kinds 0 to 3 move 16 pixels along one axis, and kinds 4 to 7 move 8 pixels on
		        // both axes. Any other kind leaves the hazard where it is.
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
		        // A hazard is dropped once it leaves the columns*20 by rows*20 pixel area.
		        if (_chr.posX < 0 || _chr.posX > columns * 20 || _chr.posY < 0 || _chr.posY > rows * 20) {
		            hazards.removeElement(_chr);
		        }
		    }
		}

		private void		drawTiles(Graphics g)
		{
		    int i, j;

		    g.setColor(255, 255, 255);
		    // Only the rows and columns around the view are visited. The range check keeps the
		    // indices inside shapeTable and the board size.
		    for (i = levelIndex2 / 20; i < (levelIndex2 + 161) / 10 + 1; ++i)
		        for (j = lifeCount / 20 - 1; j < (lifeCount + 176) / 20 + 1; ++j)
		           if (i >= 0 && j >= 0 && i < rows && j < columns) {
		                // 0 marks an empty tile; a tile value n is drawn with mapImages[n - 1].
		                if (shapeTable[i][j] != 0) {
	                    g.drawImage(mapImages[shapeTable[i][j] - 1], j * 20 - lifeCount, i * 20 - levelIndex2, 0);
	                }
		            }
		}

		private void		drawActors(Graphics g)
		{
			int i = 0;
		    for (; i < effects.size(); ++i)
		        switch (((Sprite)effects.elementAt(i)).depth) {
		        case 6:
		        case 2:
		        case 3:
		        case 4:
		            ((Sprite)effects.elementAt(i)).animator.paint(g, ((Sprite)effects.elementAt(i)).y * 20 + 10 - lifeCount, ((Sprite)effects.elementAt(i)).x * 20 + 10 - levelIndex2);
		            break;
		        // Depth-10 pieces take a different offset depending on visible, which updateStates
		        // sets when the cell beneath can take them.
		        case 10:
		            if (((Sprite)effects.elementAt(i)).visible) {
		                ((Sprite)effects.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)effects.elementAt(i)).y * 20 + 20 - lifeCount,
		                    ((Sprite)effects.elementAt(i)).x * 20 + 8 - levelIndex2);
		            }
		            else {
		                ((Sprite)effects.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)effects.elementAt(i)).y * 20 + 15 - lifeCount,
		                    ((Sprite)effects.elementAt(i)).x * 20 + 13 - levelIndex2);
		            }
		            break;
		        }
		}

		// Draws the preview of the next shape in the status bar.
		private void		drawShape(Graphics g, Image img)
		{
		    // Indexes 0 to 7 each place 3 or 4 blocks on a 14-pixel grid. Any other index draws
		    // nothing.
		    switch (enemyCursor.index) {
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

		private void		drawPickups(Graphics g)
		{
			int i = 0;
		    // Every entry draws at the same preview spot, so with several entries the last one
		    // shows.
		    for (; i < bullets.size(); ++i)
		        switch (((Sprite)bullets.elementAt(i)).depth) {
		        case 2:
		            drawShape(g, statusIcons[0]);
		            break;
		        case 3:
		            drawShape(g, statusIcons[1]);
		            break;
		        case 4:
		            drawShape(g, statusIcons[2]);
		            break;
		        case 6:
		            drawShape(g, statusIcons[3]);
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
		        // Cells wholly outside the 176-pixel-wide, 208-pixel-tall view are skipped. y
		        // gives screen x and x gives screen y.
		        if (((Sprite)cellElements.elementAt(i)).y * 20 < lifeCount + 176
		            && ((Sprite)cellElements.elementAt(i)).y * 20 + 20 > lifeCount
		            && ((Sprite)cellElements.elementAt(i)).x * 20 < levelIndex2 + 208
		            && ((Sprite)cellElements.elementAt(i)).x * 20 + 20 > levelIndex2)
		         {
		            switch (((Sprite)cellElements.elementAt(i)).depth) {
		            case 2:
		            case 3:
		            case 4:
		                ((Sprite)cellElements.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)cellElements.elementAt(i)).y * 20 + 10 - lifeCount,
		                    ((Sprite)cellElements.elementAt(i)).x * 20 + 10 - levelIndex2);
		                break;
		            case 6:
		                ((Sprite)cellElements.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)cellElements.elementAt(i)).y * 20 - lifeCount + 9,
		                    ((Sprite)cellElements.elementAt(i)).x * 20 - levelIndex2 + 9);
		                break;
		            case 8:
		                ((Sprite)cellElements.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)cellElements.elementAt(i)).y * 20 - lifeCount + 10,
		                    ((Sprite)cellElements.elementAt(i)).x * 20 - levelIndex2 + 10);
		                break;
		            case 5:
		                ((Sprite)cellElements.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)cellElements.elementAt(i)).y * 20 - lifeCount + 9,
		                    ((Sprite)cellElements.elementAt(i)).x * 20 - levelIndex2 + 9);
		                break;
		            case 9:
		                ((Sprite)cellElements.elementAt(i)).animator.paint(
		                    g,
		                    ((Sprite)cellElements.elementAt(i)).y * 20 - lifeCount + 10,
		                    ((Sprite)cellElements.elementAt(i)).x * 20 - levelIndex2 + 9);
		                break;
		            // Depth 7 has no animation; it is drawn from ironImage at the cell's top-left
		            // corner.
		            case 7:
		                g.drawImage(ironImage, ((Sprite)cellElements.elementAt(i)).y * 20 - lifeCount, ((Sprite)cellElements.elementAt(i)).x * 20 - levelIndex2, 0);
		                break;
		            }
		        }
		    }
		}

		private void		drawItems(Graphics g)
		{
			int             i = 0;
		    for (; i < itemList.size(); ++i) {
		        // Same culling as drawSprites; posY gives screen x and posX gives screen y.
		        if (((SpriteObject)itemList.elementAt(i)).posY * 20 < lifeCount + 176
		            && ((SpriteObject)itemList.elementAt(i)).posY * 20 + 20 > lifeCount
		            && ((SpriteObject)itemList.elementAt(i)).posX * 20 < levelIndex2 + 208
		            && ((SpriteObject)itemList.elementAt(i)).posX * 20 + 20 > levelIndex2)
		        {
		            switch (((SpriteObject)itemList.elementAt(i)).width) {
		            case 2:
		                ((SpriteObject)itemList.elementAt(i)).sprite.paint(
		                    g,
		                    ((SpriteObject)itemList.elementAt(i)).posY * 20 - lifeCount + 9,
		                    ((SpriteObject)itemList.elementAt(i)).posX * 20 - levelIndex2 + 9);
		                break;
		            case 1:
		                ((SpriteObject)itemList.elementAt(i)).sprite.paint(
		                    g,
		                    ((SpriteObject)itemList.elementAt(i)).posY * 20 - lifeCount + 9,
		                    ((SpriteObject)itemList.elementAt(i)).posX * 20 - levelIndex2 + 9);
		                break;
		            case 3:
		                ((SpriteObject)itemList.elementAt(i)).sprite.paint(
		                    g,
		                    ((SpriteObject)itemList.elementAt(i)).posY * 20 - lifeCount + 11,
		                    ((SpriteObject)itemList.elementAt(i)).posX * 20 - levelIndex2 + 9);
		                break;
		            case 4:
		                ((SpriteObject)itemList.elementAt(i)).sprite.paint(
		                    g,
		                    ((SpriteObject)itemList.elementAt(i)).posY * 20 - lifeCount + 11,
		                    ((SpriteObject)itemList.elementAt(i)).posX * 20 - levelIndex2 + 10);
		                break;
		            }
		        }
		    }
		}

		private void		drawHud(Graphics g)
		{
			int             i = 0;
		    // The HUD panel covers the screen from y 161 down.
		    g.drawImage(uiBackImage, 0, 161, 0);
		    drawClock(g);
		    GameCanvas.drawNumber(
		        g,
		        clockDigits,
		        game.selectedValue,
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
		            if (bonus < 100) {
		                // The fill image rises 1 pixel per 5 points inside the 21-pixel clip. At 0
		                // it sits at y 205 and is fully hidden, at 50 it sits at 195, and from 100
		                // on it sits at 184 and is full.
		                g.drawImage(toolIcons[1], 12, 205 - bonus / 5, 0);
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
		        // Restore the full 176x208 clip before the frame overlay. Otherwise the overlay
		        // and the HUD items after it would be cut to the gauge.
		        g.setClip(0, 0, 176, 208);
		        g.drawImage(toolIcons[i + 2],12 + i * 22,184, 0);
		    }
		    drawPickups(g);
		    if (frameTick >= 10) {
		        GameCanvas.drawNumber(
		            g,
		            clockDigits,
		            frameTick,
		            14,
		            171,
		            5);
		    }
		    else {
		        GameCanvas.drawNumber(
		            g,
		            clockDigits,
		            frameTick,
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
		    menuIndex++;
		    if (menuIndex > 0) {
		        g.setColor(0, 0, 0);
		        for (i = 0; i < cellStates.length; i++) {
		            // Strip i only starts widening once menuIndex passes i. The strips therefore
		            // start one frame apart, and each grows 1 pixel per frame.
		            if (menuIndex - i > 0)
		                cellStates[i][2]++;
		            g.fillRect(cellStates[i][0], cellStates[i][1], cellStates[i][2], cellStates[i][3]);
		        }
		        // This runs once, on the 40th frame of the wipe. menuIndex goes back to 0 here
		        // only on the next-level path.
		        if (menuIndex == 40) {
		            if (!inTransition) {
		                resetState();
		                game.setScreen(0);
		                game.loadScreenImages();
		                if (game.musicOn)
		                    game.playMusic(0);
		            }
		            else if (levelIndex != 15) {
		                // The finished level's images and lists are released before the next level
		                // is loaded.
		                levelIndex++;
		                unloadMapImages();
		                resetLevelState();
		                clearCursors();
		                reset();
		                clearLists2();
		                loadLevel(levelIndex);
		                startGame();
		                loadLevel2(levelIndex);
		                buildLayout(levelIndex);
		                // Mode 2 freezes the animations in drawBubbles, which advance only in mode
		                // 0.
		                mode = 2;
		                loadStartImages();
		                menuIndex = 0;
		                gameOver = false;
		                if (game.musicOn)
		                    game.playMusic(game.randomTrack);
		            }
		            else {
		                game.level = levelIndex;
		                // Only the lowest of the six rank slots is replaced, and only by a higher
		                // score; the sort then moves it up.
		                if (game.selectedValue > game.rankScores[5])
		                    game.rankScores[5] = game.selectedValue;
		                // Six bottom-up bubble passes over six entries leave rankScores in
		                // descending order, whichever slot the new score settles in.
		                for (i = 0; i < 6; i++)
		                    for (int j = 5; j > 0; j--)
		                        if (game.rankScores[j] > game.rankScores[j - 1]) {
		                            int _tempb = game.rankScores[j - 1];
		                            game.rankScores[j - 1] = game.rankScores[j];
		                            game.rankScores[j] = _tempb;
		                        }
		                // game.mode is set before saveState, so the stored state carries mode 0.
		                game.mode = 0;
		                StateStore st = new StateStore(game);
		                st.saveState();
		                resetState();
		                game.setScreen(6);
		                game.loadScreenImages();
		                if (game.musicOn)
		                    game.playMusic(0);
		            }
		        }
		    }
		}

		private void		onMove(int _moveKind)
		{
			int i = 0;
			for (; i < effects.size(); ++i) {
		        Sprite _spr = (Sprite)effects.elementAt(i);

		        // x runs along the screen's vertical axis and y along the horizontal, since
		        // drawing uses y*20 for screen x. Clearing paused makes updateStates choose the
		        // animation again for the new cell. Kinds other than 0 to 3 do nothing.
		        if (_moveKind == 0) {
		            _spr.x--;
		            _spr.paused = false;
		        }
		        else if (_moveKind == 1) {
		            _spr.x++;
		            _spr.paused = false;
		        }
		        else if (_moveKind == 2) {
		            _spr.y--;
		            _spr.paused = false;
		        }
		        else if (_moveKind == 3) {
		            _spr.y++;
		            _spr.paused = false;
		        }
		    }
		}

		// Drops the current pieces into the grid and sets off what they land on.
		private void		resolveCollisions()
		{
			int i = 0;

		    for (; i < effects.size(); ++i)

		        switch (((Sprite)effects.elementAt(i)).depth) {
		        case 6:
		            // The grid takes 6 before the cells beneath are checked. removeDead sets it
		            // back to 0 on frame 14 of this piece's animation, so a depth-6 piece never
		            // stays on the board.
		            blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] = ((Sprite)effects.elementAt(i)).depth;
		            ((Sprite)effects.elementAt(i)).flipped = true;
		            ((Sprite)effects.elementAt(i)).animator.setAnimation(2, 0);
		            int j = 0;
		            for (; j < cellElements.size(); ++j) {
		                switch (((Sprite)cellElements.elementAt(j)).depth) {
		                case 2:
		                case 3:
		                case 4:
		                    if (((Sprite)cellElements.elementAt(j)).x == ((Sprite)effects.elementAt(i)).x
		                        && ((Sprite)cellElements.elementAt(j)).y == ((Sprite)effects.elementAt(i)).y
		                        && !((Sprite)cellElements.elementAt(j)).flipped)
		                     {
		                        ((Sprite)cellElements.elementAt(j)).flipped = true;
		                        ((Sprite)cellElements.elementAt(j)).animator.setAnimation(2, 0);
		                    }
		                    break;
		                case 5:
		                    // Hits the four neighbouring cells.
		                    if ((((Sprite)cellElements.elementAt(j)).x ==
		                        ((Sprite)effects.elementAt(i)).x - 1
		                        && ((Sprite)cellElements.elementAt(j)).y ==
		                        ((Sprite)effects.elementAt(i)).y
		                        || ((Sprite)cellElements.elementAt(j)).x ==
		                            ((Sprite)effects.elementAt(i)).x + 1
		                            && ((Sprite)cellElements.elementAt(j)).y ==
		                            ((Sprite)effects.elementAt(i)).y
		                            || ((Sprite)cellElements.elementAt(j)).x ==
		                                ((Sprite)effects.elementAt(i)).x
		                                && ((Sprite)cellElements.elementAt(j)).y ==
		                                ((Sprite)effects.elementAt(i)).y - 1
		                                || ((Sprite)cellElements.elementAt(j)).x ==
		                                    ((Sprite)effects.elementAt(i)).x
		                                    && ((Sprite)cellElements.elementAt(j)).y ==
		                                    ((Sprite)effects.elementAt(i)).y + 1)
		                        && !((Sprite)cellElements.elementAt(j)).flipped)
		                    {
		                        ((Sprite)cellElements.elementAt(j)).animator.setAnimation(1, 0);
		                        ((Sprite)cellElements.elementAt(j)).flipped = true;
		                    }
		                    break;
		                }
		            }
		            int k = 0;

		            for (; k < itemList.size(); ++k) {
		                if (((SpriteObject)itemList.elementAt(k)).posX ==
		                    ((Sprite)effects.elementAt(i)).x
		                    && ((SpriteObject)itemList.elementAt(k)).posY == ((Sprite)effects.elementAt(i)).y)
		                 {
		                    switch (((SpriteObject)itemList.elementAt(k)).width) {
		                    // Width-1 items get animation 2, which updateItems turns into 100
		                    // points on frame 17. Widths 2 to 4 get animation 1.
		                    case 1:
		                        ((SpriteObject)itemList.elementAt(k)).sprite.setAnimation(2, 0);
		                        break;
		                    case 2:
		                    case 3:
		                    case 4:
		                        ((SpriteObject)itemList.elementAt(k)).sprite.setAnimation(1, 0);
		                        break;
		                    }
		                    // Only the first item on the cell is hit. The depth 2 to 4 branch
		                    // below checks every item.
		                    break;
		                }
		            }
		            // The piece joins cellElements so removeDead can play its animation and then
		            // clear the cell.
		            cellElements.addElement(((Sprite)effects.elementAt(i)));
		            break;
		        case 2:
		        case 3:
		        case 4:
		            blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] = ((Sprite)effects.elementAt(i)).depth;
		            // Depth 2 to 4 pieces stay: the grid keeps their depth and they are drawn from
		            // cellElements.
		            cellElements.addElement(((Sprite)effects.elementAt(i)));
		            int l2 = 0;
		            for (; l2 < itemList.size(); ++l2) {
		                if (((SpriteObject)itemList.elementAt(l2)).posX ==
		                    ((Sprite)effects.elementAt(i)).x
		                    && ((SpriteObject)itemList.elementAt(l2)).posY == ((Sprite)effects.elementAt(i)).y)
		                 {
		                    switch (((SpriteObject)itemList.elementAt(l2)).width) {
		                    case 2:
		                        ((SpriteObject)itemList.elementAt(l2)).sprite.setAnimation(1, 0);
		                        break;
		                    }
		                }
		            }
		            spreadBlanks(((Sprite)effects.elementAt(i)), ((Sprite)effects.elementAt(i)).depth);
		            break;
		        // A depth-10 piece is never written to the grid or kept in cellElements. It clears
		        // a 2 to 4 cell, setting the grid to 0 at once, or flips a depth-8 cell.
		        case 10:
		            int l = 0;
		            for (; l < cellElements.size(); ++l) {
		                switch (((Sprite)cellElements.elementAt(l)).depth) {
		                case 2:
		                case 3:
		                case 4:
		                    if (((Sprite)cellElements.elementAt(l)).x ==
		                        ((Sprite)effects.elementAt(i)).x
		                        && ((Sprite)cellElements.elementAt(l)).y ==
		                        ((Sprite)effects.elementAt(i)).y
		                        && !((Sprite)cellElements.elementAt(l)).flipped)
		                    {
		                        ((Sprite)cellElements.elementAt(l)).flipped = true;
		                        ((Sprite)cellElements.elementAt(l)).animator.setAnimation(2, 0);
		                        blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] = 0;
		                    }
		                    break;
		                case 8:
		                    if (((Sprite)cellElements.elementAt(l)).x ==
		                        ((Sprite)effects.elementAt(i)).x
		                        && ((Sprite)cellElements.elementAt(l)).y ==
		                        ((Sprite)effects.elementAt(i)).y
		                        && !((Sprite)cellElements.elementAt(l)).flipped)
		                    {
		                        ((Sprite)cellElements.elementAt(l)).flipped = true;
		                        ((Sprite)cellElements.elementAt(l)).animator.setAnimation(1, 0);
		                    }
		                    break;
		                }
		            }
		            int i1 = 0;
		            for (; i1 < itemList.size(); ++i1) {
		                if (((SpriteObject)itemList.elementAt(i1)).posX ==
		                    ((Sprite)effects.elementAt(i)).x
		                    && ((SpriteObject)itemList.elementAt(i1)).posY == ((Sprite)effects.elementAt(i)).y)
		                 {
		                    switch (((SpriteObject)itemList.elementAt(i1)).width) {
		                    case 1:
		                        ((SpriteObject)itemList.elementAt(i1)).sprite.setAnimation(2, 0);
		                        break;
		                    case 2:
		                    case 3:
		                    case 4:
		                        ((SpriteObject)itemList.elementAt(i1)).sprite.setAnimation(1, 0);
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

			for (; i < effects.size(); ++i) {
		        ((Sprite)effects.elementAt(i)).animator.advance();
		        switch (((Sprite)effects.elementAt(i)).depth) {
		        case 2:
		        case 3:
		        case 4:
		            // blocks is indexed [x][y], so both coordinates must already lie inside the
		            // board.
		            if (blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] ==
		                0)
		            {
		                ((Sprite)effects.elementAt(i)).visible = true;
		                ((Sprite)effects.elementAt(i)).animator.setAnimation(0, 0);
		            }
		            else {
		                ((Sprite)effects.elementAt(i)).visible = false;
		                ((Sprite)effects.elementAt(i)).animator.setAnimation(1, 0);
		            }
		            break;
		        // A depth-6 piece fits on an empty cell or on a 2, 3 or 4 cell, which it then
		        // destroys.
		        case 6:
		            if (blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] !=
		                0
		                && blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] !=
		                2
		                && blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] !=
		                3
		                && blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] !=
		                4)
		            {
		                ((Sprite)effects.elementAt(i)).visible = false;
		                // paused means the animation for this cell has already been chosen. onMove
		                // clears it, so the choice is made again only after the piece moves, not
		                // on every frame.
		                if (!((Sprite)effects.elementAt(i)).paused) {
		                    ((Sprite)effects.elementAt(i)).animator.setAnimation(1, 0);
		                    ((Sprite)effects.elementAt(i)).paused = true;
		                }
		            }
		            else {
		                ((Sprite)effects.elementAt(i)).visible = true;
		                if (!((Sprite)effects.elementAt(i)).paused) {
		                    ((Sprite)effects.elementAt(i)).animator.setAnimation(0, 0);
		                    ((Sprite)effects.elementAt(i)).paused = true;
		                }
		            }
		            break;
		        // A depth-10 piece also fits on a depth-8 cell.
		        case 10:
		            if (blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] == 2
		                || blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] ==
		                    3
		                || blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] ==
		                    4
		                || blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] ==
		                    8
		                || blocks[((Sprite)effects.elementAt(i)).x][((Sprite)effects.elementAt(i)).y] == 0)
		            {
		                ((Sprite)effects.elementAt(i)).visible = true;
		                if (!((Sprite)effects.elementAt(i)).paused) {
		                    ((Sprite)effects.elementAt(i)).animator.setAnimation(0, 0);
		                    ((Sprite)effects.elementAt(i)).paused = true;
		                }
		            }
		            else {
		                ((Sprite)effects.elementAt(i)).visible = false;
		                if (!((Sprite)effects.elementAt(i)).paused) {
		                    ((Sprite)effects.elementAt(i)).animator.setAnimation(1, 0);
		                    ((Sprite)effects.elementAt(i)).paused = true;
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
		        if (((Sprite)cellElements.elementAt(i)).flipped) {
		            switch (((Sprite)cellElements.elementAt(i)).depth) {
		            case 2:
		            case 3:
		            case 4:
		                ((Sprite)cellElements.elementAt(i)).animator.advance();
		                if (((Sprite)cellElements.elementAt(i)).animator.frameIndex == 13) {
		                    // Cells of depth 2 to 4 leave their blocks entry alone: a depth-6
		                    // piece has already overwritten it with 6, or a depth-10 piece has set
		                    // it to 0. Each removal adds 2 to bombCharge and 3 to bonus, so 50
		                    // cells fill the bomb gauge and 34 fill the other.
		                    bombCharge += 2;
		                    bonus += 3;
		                    cellElements.removeElement(((Sprite)cellElements.elementAt(i)));
		                    // Step back after the removal, so the element that slid into slot i is
		                    // still visited this pass.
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
		                                runAnim,
		                                imagesOne);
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
		                    // The replacement's depth comes from state, which must be 2, 3 or 4
		                    // here; any other value leaves _spr null when it reaches this grid
		                    // write.
		                    blocks[_spr.x][_spr.y] = _spr.depth;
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
		        (_obj = (SpriteObject)itemList.elementAt(i)).sprite.advance();
		        switch (_obj.width) {
		        case 1:
		            // Idle width-1 items count frames and play animation 1 every 40 frames, going
		            // back to idle at frame 18.
		            if (_obj.sprite.animIndex == 0) {
		                _obj.frame++;
		                if (_obj.frame == 40) {
		                    _obj.sprite.setAnimation(1, 0);
		                    _obj.frame = 0;
		                }
		            }
		            else if (_obj.sprite.animIndex == 1) {
		                if (_obj.sprite.frameIndex == 18) {
		                    _obj.sprite.setAnimation(0, 0);
		                }
		            }
		            else if (_obj.sprite.animIndex == 2) {
		                if (_obj.sprite.frameIndex == 17) {
		                    itemList.removeElement(_obj);
		                    game.selectedValue += 100;
		                    --i;
		                }
		            }
		            break;
		        case 2:
		            if (_obj.sprite.animIndex == 1) {
		                if (_obj.sprite.frameIndex == 10) {
		                    itemList.removeElement(_obj);
		                    --i;
		                }
		            }
		            break;
		        case 3:
		            if (_obj.sprite.animIndex == 1) {
		                // Neighbours are set off when the animation reaches frame 16, and then the
		                // item is removed.
		                if (_obj.sprite.frameIndex == 16) {
		                    triggerNeighbours(_obj);
		                    itemList.removeElement(_obj);
		                    --i;
		                }
		            }
		            break;
		        case 4:
		            if (_obj.sprite.animIndex == 1) {
		                if (_obj.sprite.frameIndex == 18) {
		                    // Each width-4 item released lowers frameTick, the counter shown in
		                    // the HUD. It also sends out one hazard whose kind comes from
		                    // game.randomInt(8), starting at the item's pixel position with posY
		                    // as x.
		                    frameTick--;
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
		        // Example: three items released in one step add 9 to the score.
		        game.selectedValue = j2 * j2 + game.selectedValue;
		    }
		}


		int                 cellWidth = 5;
	    int                 cellHeight2 = 5;
		int					cellCount2;

		int					hoverCol;
		int					minY;
		int					countdown;

		Track			cursor;
		Track			enemyCursor;

		int[][]				cellFlags;
		int[][]				cachedGrid;

		Vector				objects;
		Vector				groups;
		Vector				bullets;
		Vector				effects;
		Vector				cellElements;
		Vector				itemList;
		Vector				hazards;

		LevelData			runAnim;
		LevelData			greenAnim;
		LevelData			blueAnim;

		Image[]				imagesOne;
		Image[]				greenFrames;
		Image[]				blueFrames;
		Image[]				fireFrames;
		Image				ironImage;

		LevelData			spiritAnim;
		Image[]			spiritFrames;

		Image[]				mapImages;
		Image				uiBackImage;
		Image[]				clockDigits;
		Image[]				toolIcons;
		Image[]				statusIcons;

		public GameCanvas          game;
		public ResourceFile		leftPanel;
		public ResourceFile		bottomLayer;

		int                 mode;
	    int					columns;
		int					rows;
		int                 levelIndex;
		/**
		 * Counter shown in the HUD; updateItems lowers it by one for each width-4 item released.
		 */
		int                 frameTick;

		boolean				allReleased;

		/**
		 * These are static, so every GameBoard shares the tile grid and the occupancy grid. Both
		 * are indexed [row][column], with 0 for empty; blocks holds the depth of the piece on each
		 * cell.
		 */
		static int[][]      shapeTable;
	    static int[][]      blocks;

		static int			cellSize;
		static int			gridCols;
		static int			cellHeight;

		/**
		 * Gauge values; the HUD shows a gauge as full from 100 on.
		 */
		int                 bombCharge;
		int                 bonus;
		/**
		 * lifeCount and levelIndex2 are the horizontal and vertical scroll offsets, in pixels.
		 */
		int                 lifeCount;
		int                 levelIndex2;
		boolean             gameOver;

		/**
		 * Each entry is {x, y, width, height} for one wipe strip, and drawWipe grows the width.
		 */
		int[][]             cellStates;
		int                 menuIndex;
		boolean				inTransition;
}
