public final class LayoutNode
{
  public int cost = 0;
  public int estimate = 0;
  public int x = 0;
  public int y = 0;
  public LayoutNode parent = null;

  public LayoutNode(int x, int y, LayoutNode parent) {
    this.x = x;
    this.y = y;
    this.parent = parent;
  }

  /**
   * The path cost so far plus the estimate to the target.
   */
  public final int totalCost() {
    return this.cost + this.estimate;
  }
}
