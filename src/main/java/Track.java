public final class Track
{
  int index;
  int counter;
  int length;

  /**
   * The board argument is not stored.
   */
  public Track(GameBoard board, int length, int index)
  {
    this.index = index;
    this.length = length;
    this.counter = 0;
  }
}
