import java.util.Vector;

public final
class MapLayer
{
	/**
	 * Stores the area bounds. Each pass fills its own vector with the result of one path search.
	 */
	public MapLayer(final GameBoard gb, int cx, int cy, int sx, int sy)
	{
		coordX = cx;
		coordY = cy;
		width = sx;
		height = sy;

		finder = new PathFinder();
		layerA = new Vector();
		layerB = new Vector();
		layerC = new Vector();
	}

	public void applyFirstPass()
	{
		// A fresh empty grid is made on every pass, so no pass sees nodes left by an earlier one.
		final LayoutNode[][] gr = new LayoutNode[GameBoard.gridRows][GameBoard.gridCols];
		finder.findPathA(coordX, coordY, width, height, layerA, gr);
	}

	public void applySecondPass()
	{
		final LayoutNode[][] gr = new LayoutNode[GameBoard.gridRows][GameBoard.gridCols];
		finder.findPathB(coordX, coordY, width, height, layerB, gr);
	}

	public void applyThirdPass()
	{
		final LayoutNode[][] gr = new LayoutNode[GameBoard.gridRows][GameBoard.gridCols];
		finder.findPathC(coordX, coordY, width, height, layerC, gr);
	}

	int	coordX;
	int	coordY;
	int	width;
	int	height;
	PathFinder	finder;
	Vector	   layerA;
	Vector	   layerB;
	Vector	   layerC;
}
