public final class LayoutNode
{
  public int leftPad = 0;
  public int rightPad = 0;
  public int x = 0;
  public int y = 0;
  public LayoutNode next = null;

  public LayoutNode(int x, int y, LayoutNode next) {
    this.x = x;
    this.y = y;
    this.next = next;
  }

  /**
   * The sum of both paddings.
   */
  public final int getExtent() {
    return this.leftPad + this.rightPad;
  }
}
