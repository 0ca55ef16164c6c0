/*
 * Holds a character's start position, type and an Animator built from the given frames; types 0, 4
 * and 6 call setAnimation(1, 0) at construction.
 */
import javax.microedition.lcdui.Image;

public final class Character {
	int posX;
	int posY;
	int kind;
	Animator sprite;

	public Character(int type, int startX, int startY, LevelData levelData, Image[] frames) {
		posX = startX;
		posY = startY;
		kind = type;
		sprite = new Animator(levelData, frames, 0);
		if (kind == 0 || kind == 4 || kind == 6) {
			sprite.setAnimation(1, 0);
		}
	}
}
