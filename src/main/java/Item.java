/*
 * Holds an item's grid position and an Animator built from the given level data and images, with a
 * third argument of 0.
 */
import javax.microedition.lcdui.Image;

public final
class Item
{
	public Item(GameBoard viewer, int cx, int cy, final LevelData idata, final Image[] model)
	{
		posX = cx;
		posY = cy;

		sprite = new Animator(idata, model, 0);
	}

	int			posX;
	int			posY;
	Animator	sprite;
}
