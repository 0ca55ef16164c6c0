/**
 * Holds a piece's type and variant, with rotation starting at zero.
 */
public final class Track
{
  int variant;
  int rotation;
  int type;

  public Track(GameBoard board, int type, int variant)
  {
    this.variant = variant;
    this.type = type;
    this.rotation = 0;
  }
}
