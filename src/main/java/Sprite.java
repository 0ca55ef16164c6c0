/*
 * Holds a board object's position, kind and state flags, and builds an Animator over the given
 * images only when level data is supplied.
 */
import javax.microedition.lcdui.Image;

public final class Sprite
{
  int x;
  int y;
  int kind;
  boolean placeable;
  boolean triggered;
  boolean paused;
  Animator animator;
  int state;

  public Sprite(int x, int y, int kind, LevelData levelData, Image[] images)
  {
    this.x = x;
    this.y = y;
    this.kind = kind;

    if (levelData != null)
      animator = new Animator(levelData, images, 0);
  }
}
