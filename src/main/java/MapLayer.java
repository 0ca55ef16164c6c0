import java.util.Vector;

public final
class MapLayer
{
	/**
	 * Stores the cells of the two flowers it links. Each pass fills its own vector with the result
	 * of one path search.
	 */
	public MapLayer(final GameBoard gb, int cx, int cy, int sx, int sy)
	{
		sourceX = cx;
		sourceY = cy;
		targetX = sx;
		targetY = sy;

		finder = new PathFinder();
		redPath = new Vector();
		greenPath = new Vector();
		bluePath = new Vector();
	}

	public void findRedPath()
	{
		// A fresh empty grid is made on every pass, so no pass sees nodes left by an earlier one.
		final LayoutNode[][] gr = new LayoutNode[GameBoard.gridRows][GameBoard.gridCols];
		finder.findRedPath(sourceX, sourceY, targetX, targetY, redPath, gr);
	}

	public void findGreenPath()
	{
		final LayoutNode[][] gr = new LayoutNode[GameBoard.gridRows][GameBoard.gridCols];
		finder.findGreenPath(sourceX, sourceY, targetX, targetY, greenPath, gr);
	}

	public void findBluePath()
	{
		final LayoutNode[][] gr = new LayoutNode[GameBoard.gridRows][GameBoard.gridCols];
		finder.findBluePath(sourceX, sourceY, targetX, targetY, bluePath, gr);
	}

	int	sourceX;
	int	sourceY;
	int	targetX;
	int	targetY;
	PathFinder	finder;
	Vector	   redPath;
	Vector	   greenPath;
	Vector	   bluePath;
}
