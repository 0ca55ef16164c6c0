/*
 * Loads a packed resource file into memory and serves its entries as streams by key. The file
 * holds a three-byte header, an entry count, each entry's size, each key as a length byte plus its
 * bytes, then all entry data back to back. openStream looks a key up, wraps that entry's slice and
 * caches the stream in a RingCache.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class ResourceFile
{
  private RingCache cache;
  private int cacheSize;
  private String header;
  private int count;
  private byte[] data;
  private String[] keys;
  private int[] sizes;
  private int[] offsets;
  private char prefix;

  public ResourceFile(char prefix, int cacheSize)
  {
    this.prefix = prefix;
    DataInputStream stream = null;
    try {
      // If the resource is missing, the read block below fails; its exception is printed and the
      // tables stay unset.
      stream = new DataInputStream("/".getClass().getResourceAsStream(new StringBuffer().append("/").append(prefix).toString()));
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.cacheSize = cacheSize;
    this.cache = new RingCache(this.cacheSize);
    try {
      byte[] headBytes = new byte[3];

      stream.readFully(headBytes);
      this.header = new String(headBytes);
      Logger.log(new StringBuffer().append("bin FileHead : ").append(this.header).toString());
      int i = 0;

      this.count = stream.readShort();
      this.sizes = new int[this.count];
      this.offsets = new int[this.count];
      this.keys = new String[this.count];

      // Offsets are running sums: sizes {10, 20, 5} give offsets {0, 10, 30} and a 35-byte data
      // array.
      for (int j = 0; j < this.count; j++) {
        this.sizes[j] = stream.readInt();
        i += this.sizes[j];

        this.offsets[j] = (i - this.sizes[j]);
      }

      for (int j = 0; j < this.count; j++) {
        byte[] keyBytes = new byte[stream.readByte()];

        stream.readFully(keyBytes);
        this.keys[j] = new String(keyBytes);
      }

      this.data = new byte[i];

      stream.readFully(this.data);

      stream.close();
    }
    catch (Exception e) {
      e.printStackTrace(); }
  }

  /**
   * A linear scan; with duplicate keys the first one wins, and a miss gives -1, which openStream
   * turns into null.
   */
  private int findIndex(String key) {
    for (int i = 0; i < this.count; i++) {
      if (this.keys[i].equals(key)) {
        return i;
      }
    }
    return -1;
  }

  public final DataInputStream openStream(String key)
  {
    DataInputStream stream;
    if ((stream = (DataInputStream)this.cache.get(key)) != null) {
      return stream;
    }
    int i;
    if ((i = findIndex(key)) >= 0) {
      stream = new DataInputStream(new ByteArrayInputStream(this.data, this.offsets[i], this.sizes[i]));
      this.cache.put(stream, new StringBuffer().append(this.prefix).append(key).toString());
      return stream;
    }
    return null;
  }

  public final void clearCache() {
    this.cache.clear();
  }
}
