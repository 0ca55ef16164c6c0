import javax.microedition.lcdui.Image;

public final class Sprite
{
  int x;
  int y;
  int depth;
  boolean visible;
  boolean flipped;
  boolean paused;
  Animator animator;
  int state;

  /**
   * A null levelData leaves animator null, so callers must check it before use.
   */
  public Sprite(int x, int y, int depth, LevelData levelData, Image[] images)
  {
    this.x = x;
    this.y = y;
    this.depth = depth;

    if (levelData != null)
      animator = new Animator(levelData, images, 0);
  }
}
