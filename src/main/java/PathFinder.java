/*
 * Finds a route between two grid cells, then grows that route into a region of cells. The search
 * keeps a cost-sorted open list and uses the caller's nodeGrid as the record of expanded cells,
 * stepping only to the four orthogonal neighbours. The red, green and blue variants differ only in
 * which GameBoard layers block a cell. On reaching the target, the search rebuilds the chain of
 * parents, drops both endpoints and passes the rest to the matching frontier method. The open list
 * and current are instance state reused by every call, so each search starts by clearing them.
 */
import java.util.Vector;

public final class PathFinder {
	/**
	 * Candidate nodes waiting to be expanded, kept sorted by insertOpen; it holds at most one node
	 * per cell, because a node is added only when findInList finds none there or after the older
	 * one is removed.
	 */
	Vector open = new Vector();
	/**
	 * Node most recently taken from open; the frontier methods read it as the parent of the cells
	 * they add, so they must run right after a search sets it.
	 */
	private LayoutNode current;

	/**
	 * Fills result with the cells strictly between source and target, then widens it through
	 * addRedFrontier; result stays empty when source equals target or no route exists.
	 */
	public final void findRedPath(int srcX, int srcY, int targetX, int targetY, Vector result, LayoutNode[][] nodeGrid) {
		// Clearing first means a caller sees an empty result both for equal endpoints and for an
		// unreachable target.
		result.removeAllElements();
		if (srcX == targetX && srcY == targetY)
			return;
		open.removeAllElements();
		// The reset loop indexes nodeGrid[y][x] with GameBoard.gridRows and gridCols, while the
		// search writes nodeGrid[x][y], so the array must cover both index orders.
		for (int y = 0; y < GameBoard.gridRows; y++)
			for (int x = 0; x < GameBoard.gridCols; x++)
				nodeGrid[y][x] = null;

		// The open list stays sorted by totalCost ascending, so firstElement is always the
		// cheapest candidate.
		insertOpen(new LayoutNode(srcX, srcY, null));
		// The loop ends by returning from inside once the target is generated, or by running out
		// of candidates, which leaves result empty.
		while (!open.isEmpty()) {
			current = (LayoutNode) open.firstElement();
			int curX = current.x;
			int curY = current.y;
			open.removeElement(current);
			// Storing the node marks the cell as expanded; the nodeGrid check below then skips any
			// later neighbour at this cell.
			nodeGrid[curX][curY] = current;
			// The bounds cover a 3x3 box around the current cell; at curX 0 or 1 the lower bound
			// stays 0, so the box never goes below index 0.
			int xMin = 0, yMin = 0, xMax = 0, yMax = 0;
			if (curX > 1)
				xMin = curX - 1;
			if (curY > 1)
				yMin = curY - 1;
			// At the far edge the upper bound becomes lastRow itself, one past the last index
			// checked by the normal branch.
			if (curX < GameBoard.lastRow - 1)
				xMax = curX + 1;
			else
				xMax = GameBoard.lastRow;
			if (curY < GameBoard.lastColumn - 1)
				yMax = curY + 1;
			else
				yMax = GameBoard.lastColumn;
			for (int x = xMin; x <= xMax; x++)
				for (int y = yMin; y <= yMax; y++) {
					if (x == curX && y == curY)
						continue;
					// Layer 0 blocks every variant; the second test keeps only cells sharing a row
					// or column with the current one, so the four diagonal cells of the box are
					// skipped.
					if (GameBoard.isBlockAt(x, y, 0) || !(x == curX || y == curY))
						continue;
					// For the red route, layers 3 to 9 block, while layers 1 and 2 stay passable
					// during the search.
					if (GameBoard.isBlockAt(x, y, 3) || GameBoard.isBlockAt(x, y, 4) || GameBoard.isBlockAt(x, y, 5)
							|| GameBoard.isBlockAt(x, y, 6) || GameBoard.isBlockAt(x, y, 7) || GameBoard.isBlockAt(x, y, 8)
							|| GameBoard.isBlockAt(x, y, 9))
						continue;
					LayoutNode neighbour = new LayoutNode(x, y, current);
					// Each step adds 10 to the path cost: a cell three steps from the source has
					// cost 30.
					neighbour.cost = current.cost + (x == curX || y == curY ? 10 : 10000);
					// The target is tested before the expanded-cell check, so it is accepted the
					// moment it is generated rather than when it would be taken from open.
					if (targetX == x && targetY == y) {
						// For a route source, A, B, target, the walk back fills result as source,
						// A, B, target; removing the first and last elements leaves A, B.
						while (neighbour.parent != null) {
							result.insertElementAt(neighbour, 0);
							neighbour = neighbour.parent;
						}
						result.insertElementAt(neighbour, 0);
						result.removeElementAt(0);
						result.removeElementAt(result.size() - 1);
						addRedFrontier(result);
						return;
					}
					// A cell already expanded is never reopened, even if this route would be
					// cheaper.
					if (nodeGrid[x][y] != null)
						continue;
					LayoutNode existing;
					if ((existing = findInList(neighbour, open)) == null) {
						// The estimate is ten times the Manhattan distance; from (2,3) toward a
						// target at (5,1) it is 10 * (3 + 2) = 50.
						neighbour.estimate = 10 * (Math.abs(targetX - x) + Math.abs(targetY - y));
						insertOpen(neighbour);
						continue;
					}
					// A cheaper route to a cell already queued replaces it, with the same estimate.
					if (existing.cost > neighbour.cost) {
						neighbour.estimate = existing.estimate;
						open.removeElement(existing);
						insertOpen(neighbour);
					}
				}
		}
	}

	/**
	 * Same search as findRedPath, but layer 3 is passable and layer 2 blocks, with addGreenFrontier
	 * widening the result.
	 */
	public final void findGreenPath(int srcX, int srcY, int targetX, int targetY, Vector result, LayoutNode[][] nodeGrid) {
		result.removeAllElements();
		if (srcX == targetX && srcY == targetY)
			return;
		open.removeAllElements();
		// The same reset as in findRedPath, so the caller's nodeGrid needs the same shape.
		for (int y = 0; y < GameBoard.gridRows; y++)
			for (int x = 0; x < GameBoard.gridCols; x++)
				nodeGrid[y][x] = null;

		insertOpen(new LayoutNode(srcX, srcY, null));
		while (!open.isEmpty()) {
			current = (LayoutNode) open.firstElement();
			int curX = current.x;
			int curY = current.y;
			open.removeElement(current);
			nodeGrid[curX][curY] = current;
			int xMin = 0, yMin = 0, xMax = 0, yMax = 0;
			if (curX > 1)
				xMin = curX - 1;
			if (curY > 1)
				yMin = curY - 1;
			if (curX < GameBoard.lastRow - 1)
				xMax = curX + 1;
			else
				xMax = GameBoard.lastRow;
			if (curY < GameBoard.lastColumn - 1)
				yMax = curY + 1;
			else
				yMax = GameBoard.lastColumn;
			for (int x = xMin; x <= xMax; x++)
				for (int y = yMin; y <= yMax; y++) {
					if (x == curX && y == curY)
						continue;
					if (GameBoard.isBlockAt(x, y, 0) || !(x == curX || y == curY))
						continue;
					// Layer 2 replaces layer 3 here, so green routes may cross cells marked on
					// layer 3.
					if (GameBoard.isBlockAt(x, y, 2) || GameBoard.isBlockAt(x, y, 4) || GameBoard.isBlockAt(x, y, 5)
							|| GameBoard.isBlockAt(x, y, 6) || GameBoard.isBlockAt(x, y, 7) || GameBoard.isBlockAt(x, y, 8)
							|| GameBoard.isBlockAt(x, y, 9))
						continue;
					LayoutNode neighbour = new LayoutNode(x, y, current);
					neighbour.cost = current.cost + (x == curX || y == curY ? 10 : 10000);
					// The rebuilt route is trimmed of both endpoints exactly as in findRedPath
					// before the green frontier grows it.
					if (targetX == x && targetY == y) {
						while (neighbour.parent != null) {
							result.insertElementAt(neighbour, 0);
							neighbour = neighbour.parent;
						}
						result.insertElementAt(neighbour, 0);
						result.removeElementAt(0);
						result.removeElementAt(result.size() - 1);
						addGreenFrontier(result);
						return;
					}
					if (nodeGrid[x][y] != null)
						continue;
					LayoutNode existing;
					if ((existing = findInList(neighbour, open)) == null) {
						neighbour.estimate = 10 * (Math.abs(targetX - x) + Math.abs(targetY - y));
						insertOpen(neighbour);
						continue;
					}
					if (existing.cost > neighbour.cost) {
						neighbour.estimate = existing.estimate;
						open.removeElement(existing);
						insertOpen(neighbour);
					}
				}
		}
	}

	/**
	 * Same search as findRedPath, but layer 4 is passable and layer 2 blocks, with addBlueFrontier
	 * widening the result.
	 */
	public final void findBluePath(int srcX, int srcY, int targetX, int targetY, Vector result, LayoutNode[][] nodeGrid) {
		result.removeAllElements();
		if (srcX == targetX && srcY == targetY)
			return;
		open.removeAllElements();
		for (int y = 0; y < GameBoard.gridRows; y++)
			for (int x = 0; x < GameBoard.gridCols; x++)
				nodeGrid[y][x] = null;

		insertOpen(new LayoutNode(srcX, srcY, null));
		while (!open.isEmpty()) {
			current = (LayoutNode) open.firstElement();
			int curX = current.x;
			int curY = current.y;
			open.removeElement(current);
			nodeGrid[curX][curY] = current;
			int xMin = 0, yMin = 0, xMax = 0, yMax = 0;
			if (curX > 1)
				xMin = curX - 1;
			if (curY > 1)
				yMin = curY - 1;
			if (curX < GameBoard.lastRow - 1)
				xMax = curX + 1;
			else
				xMax = GameBoard.lastRow;
			if (curY < GameBoard.lastColumn - 1)
				yMax = curY + 1;
			else
				yMax = GameBoard.lastColumn;
			for (int x = xMin; x <= xMax; x++)
				for (int y = yMin; y <= yMax; y++) {
					if (x == curX && y == curY)
						continue;
					if (GameBoard.isBlockAt(x, y, 0) || !(x == curX || y == curY))
						continue;
					// Layer 2 replaces layer 4 here, so blue routes may cross cells marked on
					// layer 4.
					if (GameBoard.isBlockAt(x, y, 2) || GameBoard.isBlockAt(x, y, 3) || GameBoard.isBlockAt(x, y, 5)
							|| GameBoard.isBlockAt(x, y, 6) || GameBoard.isBlockAt(x, y, 7) || GameBoard.isBlockAt(x, y, 8)
							|| GameBoard.isBlockAt(x, y, 9))
						continue;
					LayoutNode neighbour = new LayoutNode(x, y, current);
					neighbour.cost = current.cost + (x == curX || y == curY ? 10 : 10000);
					if (targetX == x && targetY == y) {
						while (neighbour.parent != null) {
							result.insertElementAt(neighbour, 0);
							neighbour = neighbour.parent;
						}
						result.insertElementAt(neighbour, 0);
						result.removeElementAt(0);
						result.removeElementAt(result.size() - 1);
						// The trimmed blue route is grown by addBlueFrontier, which applies the
						// same blocking layers plus layer 1.
						addBlueFrontier(result);
						return;
					}
					if (nodeGrid[x][y] != null)
						continue;
					LayoutNode existing;
					if ((existing = findInList(neighbour, open)) == null) {
						neighbour.estimate = 10 * (Math.abs(targetX - x) + Math.abs(targetY - y));
						insertOpen(neighbour);
						continue;
					}
					if (existing.cost > neighbour.cost) {
						neighbour.estimate = existing.estimate;
						open.removeElement(existing);
						insertOpen(neighbour);
					}
				}
		}
	}

	/**
	 * Walks the list in order, dropping cells on layer 1 and appending each passable, unlisted
	 * orthogonal neighbour. Because the loop bound rereads frontier.size(), appended cells are
	 * expanded too, so the list keeps growing until every such cell connected to the surviving
	 * route cells is included.
	 */
	private void addRedFrontier(Vector frontier) {
		for (int i = 0; i < frontier.size(); i++) {
			LayoutNode node = (LayoutNode) frontier.elementAt(i);
			if (GameBoard.isBlockAt(node.x, node.y, 1)) {
				// Removing shifts later elements down, so the index steps back to the next one.
				frontier.removeElement(node);
				i--;
			} else {
				int curX = node.x;
				int curY = node.y;
				int xMin = 0, yMin = 0, xMax = 0, yMax = 0;
				if (curX > 1)
					xMin = curX - 1;
				if (curY > 1)
					yMin = curY - 1;
				if (curX < GameBoard.lastRow - 1)
					xMax = curX + 1;
				else
					xMax = GameBoard.lastRow;
				if (curY < GameBoard.lastColumn - 1)
					yMax = curY + 1;
				else
					yMax = GameBoard.lastColumn;
				for (int x = xMin; x <= xMax; x++)
					for (int y = yMin; y <= yMax; y++) {
						// Only the four orthogonal neighbours count, as in the search.
						if (x != curX && y != curY)
							continue;
						if (x == curX && y == curY)
							continue;
						// Unlike the search, layer 1 blocks here as well, so no cell on layer 1 is
						// ever appended; route cells on layer 1 are removed above.
						if (GameBoard.isBlockAt(x, y, 0) || GameBoard.isBlockAt(x, y, 1))
							continue;
						if (GameBoard.isBlockAt(x, y, 3) || GameBoard.isBlockAt(x, y, 4) || GameBoard.isBlockAt(x, y, 5)
								|| GameBoard.isBlockAt(x, y, 6) || GameBoard.isBlockAt(x, y, 7) || GameBoard.isBlockAt(x, y, 8)
								|| GameBoard.isBlockAt(x, y, 9))
							continue;
						// A linear scan over the whole list, so each candidate costs time
						// proportional to the list's current length.
						boolean inFrontier = false;
						for (int j = 0; j < frontier.size(); j++) {
							LayoutNode check = (LayoutNode) frontier.elementAt(j);
							if (check.y == y && check.x == x) {
								inFrontier = true;
								break;
							}
						}
						if (!inFrontier) {
							// Only x and y of these nodes are read back in this method; their
							// parent is whatever node current held when the search stopped.
							LayoutNode newNode = new LayoutNode(x, y, current);
							// Inserting at size() appends, which puts the new cell ahead of the
							// loop index so it is expanded later in the same pass.
							frontier.insertElementAt(newNode, frontier.size());
						}
					}
			}
		}
	}

	/**
	 * Same as addRedFrontier, but layer 3 is passable and layer 2 blocks.
	 */
	private void addGreenFrontier(Vector frontier) {
		// The same flood as addRedFrontier, removing layer-1 cells and appending passable unlisted
		// neighbours until none remain.
		for (int i = 0; i < frontier.size(); i++) {
			LayoutNode node = (LayoutNode) frontier.elementAt(i);
			if (GameBoard.isBlockAt(node.x, node.y, 1)) {
				frontier.removeElement(node);
				i--;
			} else {
				int curX = node.x;
				int curY = node.y;
				int xMin = 0, yMin = 0, xMax = 0, yMax = 0;
				if (curX > 1)
					xMin = curX - 1;
				if (curY > 1)
					yMin = curY - 1;
				if (curX < GameBoard.lastRow - 1)
					xMax = curX + 1;
				else
					xMax = GameBoard.lastRow;
				if (curY < GameBoard.lastColumn - 1)
					yMax = curY + 1;
				else
					yMax = GameBoard.lastColumn;
				for (int x = xMin; x <= xMax; x++)
					for (int y = yMin; y <= yMax; y++) {
						if (x != curX && y != curY)
							continue;
						if (x == curX && y == curY)
							continue;
						// Layers 0, 1 and 2 block green growth, while layer 3 stays passable.
						if (GameBoard.isBlockAt(x, y, 0) || GameBoard.isBlockAt(x, y, 1) || GameBoard.isBlockAt(x, y, 2))
							continue;
						if (GameBoard.isBlockAt(x, y, 4) || GameBoard.isBlockAt(x, y, 5) || GameBoard.isBlockAt(x, y, 6)
								|| GameBoard.isBlockAt(x, y, 7) || GameBoard.isBlockAt(x, y, 8) || GameBoard.isBlockAt(x, y, 9))
							continue;
						boolean inFrontier = false;
						for (int j = 0; j < frontier.size(); j++) {
							LayoutNode check = (LayoutNode) frontier.elementAt(j);
							if (check.y == y && check.x == x) {
								inFrontier = true;
								break;
							}
						}
						if (!inFrontier) {
							LayoutNode newNode = new LayoutNode(x, y, current);
							// Appended at the end so the outer loop reaches and expands it later.
							frontier.insertElementAt(newNode, frontier.size());
						}
					}
			}
		}
	}

	/**
	 * Same as addRedFrontier, but layer 4 is passable and layer 2 blocks.
	 */
	private void addBlueFrontier(Vector frontier) {
		// The same flood as addRedFrontier, with blue blocking layers.
		for (int i = 0; i < frontier.size(); i++) {
			LayoutNode node = (LayoutNode) frontier.elementAt(i);
			if (GameBoard.isBlockAt(node.x, node.y, 1)) {
				frontier.removeElement(node);
				i--;
			} else {
				int curX = node.x;
				int curY = node.y;
				int xMin = 0, yMin = 0, xMax = 0, yMax = 0;
				if (curX > 1)
					xMin = curX - 1;
				if (curY > 1)
					yMin = curY - 1;
				if (curX < GameBoard.lastRow - 1)
					xMax = curX + 1;
				else
					xMax = GameBoard.lastRow;
				if (curY < GameBoard.lastColumn - 1)
					yMax = curY + 1;
				else
					yMax = GameBoard.lastColumn;
				for (int x = xMin; x <= xMax; x++)
					for (int y = yMin; y <= yMax; y++) {
						if (x != curX && y != curY)
							continue;
						if (x == curX && y == curY)
							continue;
						// Layers 0, 1 and 2 block blue growth, while layer 4 stays passable.
						if (GameBoard.isBlockAt(x, y, 0) || GameBoard.isBlockAt(x, y, 1) || GameBoard.isBlockAt(x, y, 2))
							continue;
						if (GameBoard.isBlockAt(x, y, 3) || GameBoard.isBlockAt(x, y, 5) || GameBoard.isBlockAt(x, y, 6)
								|| GameBoard.isBlockAt(x, y, 7) || GameBoard.isBlockAt(x, y, 8) || GameBoard.isBlockAt(x, y, 9))
							continue;
						boolean inFrontier = false;
						for (int j = 0; j < frontier.size(); j++) {
							LayoutNode check = (LayoutNode) frontier.elementAt(j);
							if (check.y == y && check.x == x) {
								inFrontier = true;
								break;
							}
						}
						if (!inFrontier) {
							LayoutNode newNode = new LayoutNode(x, y, current);
							// Appended at the end so the outer loop reaches and expands it later.
							frontier.insertElementAt(newNode, frontier.size());
						}
					}
			}
		}
	}

	/**
	 * Places the node before the first entry whose totalCost is not lower, so ties go ahead of
	 * older equal entries: with totals 40, 50, 50 a new 50 lands at index 1. An empty list simply
	 * gets the node appended.
	 */
	private void insertOpen(LayoutNode node) {
		int size = open.size();
		for (int i = 0; i < size; i++) {
			LayoutNode cur = (LayoutNode) open.elementAt(i);
			if (node.totalCost() <= cur.totalCost()) {
				open.insertElementAt(node, i);
				return;
			}
		}
		open.addElement(node);
	}

	/**
	 * Matches by coordinates only and returns the first hit, or null when no entry shares the
	 * cell.
	 */
	private static LayoutNode findInList(LayoutNode node, Vector list) {
		int size = list.size();
		for (int i = 0; i < size; i++) {
			LayoutNode other = (LayoutNode) list.elementAt(i);
			if (node.x == other.x && node.y == other.y)
				return other;
		}
		return null;
	}
}
