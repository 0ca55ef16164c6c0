/**
 * Fixed-size key-value cache whose slots are reused in ring order once it is full. Lookups scan
 * the filled slots linearly.
 */
public final
class RingCache
{
	public RingCache(int _size)
	{
		count = _size;

		values = new Object[count];
		keys = new String[count];
		currLength = 0;

		currPos = -1;
	}

	public void put(final Object data, final String key)
	{
		// With size 3, the fourth put wraps currPos to slot 0 and overwrites the oldest entry.
		currPos++;
		if (currPos >= count)
		{
			currPos = numDefault;
		}

		values[currPos] = data;
		keys[currPos] = key;

		// currLength grows by one per put until it reaches count, and then stays there.
		if (currLength < count)
		{
			currLength += numIncrement;
		}
	}

	public void clear()
	{
		for (int i = numDefault; i < currLength; i += numIncrement)
		{
			values[i] = null;
			keys[i] = null;
		}
		currLength = numDefault;
		currPos = -1;
		// Garbage collection;
		System.gc();
	}

	public Object get(final String key)
	{
		int i;
		// With duplicate keys, the lowest slot index wins, which is not necessarily the newest
		// entry.
		for (i = numDefault; i < currLength; i += numIncrement)
		{
			if (keys[i].equals(key) == true)
			{
				return values[i];
			}
		}
		return null;
	}

	private Object[]	values;
	private String[]	keys;
	private int			count;
	private int			currLength;
	private int			currPos	= -1;
	static final int	numDefault	= 0;
	static final int	numIncrement	= 1;

}
