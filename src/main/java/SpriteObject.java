/*
 * Holds a sprite's position, its kind, a frame counter starting at 0, and an Animator built from
 * the given data with a third argument of 0.
 */
import javax.microedition.lcdui.Image;

public final
class SpriteObject
{
	public SpriteObject(int cx, int cy, int type, final LevelData dataSet, final Image[] dataImg)
	{
		posX = cx;
		posY = cy;
		kind = type;

		animator = new Animator(dataSet, dataImg, 0);
	}

	int			posX;
	int			posY;
	int			kind;
	int			frame;
	Animator	animator;
}
