/*
 * Draws frame animations from LevelData, where an animation lists frame ids, a frame lists clip
 * placements and a clip row picks an image region for GameBoard.drawClippedImage. paint draws the
 * current frame and marks the animator as playing, and only after that does advance step
 * frameIndex according to playMode. Two static tick counters are shared by all instances.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Animator
{
  /**
   * The animation that mode 3 switches to; while it is -1, setAnimation only logs and restarts the
   * current animation in mode 0.
   */
  public int nextAnimation = -1;
  private LevelData data;
  private Image[] images;
  int animIndex = 0;
  private int playMode = 0;
  public int frameIndex = 0;
  boolean playing = false;
  boolean visible = true;

  public static int tickCountA = 0;

  public static int tickCountB = 0;

  /**
   * The mode argument is ignored. An animationCount of 25 selects which shared static tick
   * counter is reset.
   */
  public Animator(LevelData levelData, Image[] images, int mode)
  {
    this.data = levelData;
    this.images = images;
    if (this.data.animationCount == 25)
      tickCountA = 0;
    else
      tickCountB = 0;
  }

  private void drawClip(Graphics graphics, int clip, int x, int y)
  {
    if (this.images == null) {
      Logger.log("img is null");
      return;
    }if ((clip < 0) || (clip >= data.clipCount)) {
      Logger.log("clip is not exist!");
      return;
    }

    // Column 0 of a clip row indexes images, and columns 1 to 4 pass to drawClippedImage
    // unchanged.
    if ((this.images[data.clips[clip][0]] != null) && (this.visible) && (clip >= 0))
    {
      GameBoard.drawClippedImage(graphics, images[data.clips[clip][0]], x, y, data.clips[clip][1], data.clips[clip][2], data.clips[clip][3], data.clips[clip][4]);
    }
  }

  private void drawFrame(Graphics graphics, int frame, int x, int y)
  {
    if ((frame < 0) || (frame >= data.frameCount)) {
      Logger.log("frame is not exist!");
      return;
    }

    if (data.frames == null) {
      Logger.log("animation is no init ,please init!");
      return;
    }
    // Placement rows are {clip id, x offset, y offset}, relative to (x, y).
    for (int i = 0; i < data.frameSizes[frame]; i++) {
      if (this.visible) {
        drawClip(graphics, data.frames[frame][i][0], data.frames[frame][i][1] + x, data.frames[frame][i][2] + y);
      }
      else
      {
        // Mirrors the placement about x: an offset of 4, a clip column 3 of 10 and an x of 50 give
        // 36.
        drawClip(graphics, data.frames[frame][i][0], x - data.frames[frame][i][1] - data.clips[data.frames[frame][i][0]][3], data.frames[frame][i][2] + y);
      }
    }
  }

  public final void setAnimation(int animation, int mode)
  {
    // Out-of-range input is only logged; the mode and frame are still reset.
    if ((animation >= 0) && (animation < data.animationCount))
      this.animIndex = animation;
    else {
      Logger.log("animation is not exist!");
    }
    this.playMode = mode;
    this.frameIndex = 0;
    if (data.animationCount == 25)
      tickCountA = 0;
    else
      tickCountB = 0;
  }

  /**
   * Mode 1 holds on the last frame, 0 loops, 3 switches to animation nextAnimation in mode 0
   * after the end, and 2 counts ticks per frame.
   */
  public final void advance()
  {
    if (this.playing)
      switch (this.playMode) {
      case 1:
        // With 5 frames the index stops at 4.
        if (this.frameIndex < data.animations[this.animIndex].length - 1)
          this.frameIndex += 1;
        break;
      case 0:
        this.frameIndex += 1; //重複
        // With 3 frames the index runs 0, 1, 2, 0.
        if (this.frameIndex >= data.animations[this.animIndex].length) {
          this.frameIndex = 0;
        }
        break;
      case 3:
        // The index can reach length here, and paint resets it to 0, so the switch needs a second
        // advance before the next paint.
        if (this.frameIndex < data.animations[this.animIndex].length) {
          this.frameIndex += 1;
        } else {
          setAnimation(this.nextAnimation, 0); //切換
        }
        break;
      case 2:
        if (this.frameIndex < data.animations[this.animIndex].length) {
          if (data.animationCount == 25)
            tickCountA += 1;
          else
            tickCountB += 1;

          this.frameIndex += 1;
        }
        break;
      }
  }

  public final void paint(Graphics graphics, int x, int y)
  {
    // In mode 1 nothing is drawn; other modes restart at frame 0.
    if ((this.frameIndex < 0) || (this.frameIndex >= data.animations[this.animIndex].length)) {
      if (this.playMode == 1)
        return;
      this.frameIndex = 0;
    }
    

    drawFrame(graphics, data.animations[this.animIndex][this.frameIndex], x, y);
    this.playing = true;
  }
}
