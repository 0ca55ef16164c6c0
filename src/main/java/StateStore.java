/*
 * Persists canvas progress as a single 16-byte record in the "SA" record store: the level, six
 * ranking scores, the current score and the game mode. saveState deletes any existing store before
 * adding, so loadState can read the first record. Both methods share the store and buffer fields
 * and close the store through closeStore.
 */
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final
class StateStore
{
	GameCanvas	canvas;
	RecordStore	store	= null;
	byte[]		buffer;

	public StateStore(final GameCanvas canvas)
	{
		this.canvas = canvas;
	}

	public boolean hasRecords()
	{
		boolean found;
		found = false;
		try
		{
			store = RecordStore.openRecordStore("SA", true);
			final RecordEnumeration re = store.enumerateRecords(null, null, false);
			if (re.hasNextElement())
			{
				found = true;
			}
			else
			{
				found = false;
			}
			closeStore();
		}
		catch (final RecordStoreException rse)
		{
		}
		return found;
	}

	public void saveState()
	{
		// The 16 bytes are 1 for level, 12 for six two-byte ranks, 2 for score and 1 for game
		// mode.
		buffer = new byte[16];
		System.out.println("SSSSSSSSSSSSSSSSSSSSSSS");
		try
		{

			buffer[ 0] = (byte) (canvas.level & 0xFF);
			for (int i = 0; i < 6; i++)
			{
				// Rank i is stored high byte first at bytes 2i+1 and 2i+2, so rank 2 uses bytes 5
				// and 6. Values above 65535 lose their high bits.
				buffer[i * 2 + 1] = (byte) ((canvas.rankScores[i] >> 8) & 0xFF);
				buffer[i * 2 + 2] = (byte) (canvas.rankScores[i] & 0xFF);
			}
			buffer[13] = (byte) ((canvas.score >> 8) & 0xFF);
			buffer[14] = (byte) (canvas.score & 0xFF);
			buffer[15] = (byte) (canvas.gameMode & 0xFF);

			// Deleting and recreating the store keeps exactly one record in it.
			if (hasRecords())
			{
				deleteStore();
				store = RecordStore.openRecordStore("SA", true);
				store.addRecord(buffer, 0, buffer.length);
				closeStore();
			}
			else
			{
				store = RecordStore.openRecordStore("SA", true);
				store.addRecord(buffer, 0, buffer.length);
				closeStore();
			}
			buffer = null;
		}
		catch (final NullPointerException npe)
		{
			return;
		}
		catch (final RecordStoreException rse)
		{
		}
	}

	public void loadState()
	{
		try
		{
			store = RecordStore.openRecordStore("SA", true);
			buffer = new byte[16];
			// An empty store makes nextRecordId throw, so every canvas field keeps its previous
			// value.
			final RecordEnumeration re = store.enumerateRecords(null, null, false);
			int id = 0;
			id = re.nextRecordId();
			buffer = store.getRecord(id);

			canvas.level = buffer[0] & 0xFF;
			for (int i = 0; i < 6; i++)
			{
				// The 0xFF00 mask undoes sign extension; bytes 1 and 44 give 256+44=300.
				canvas.rankScores[i] = ((buffer[i * 2 + 1] << 8) & 0xFF00) + (buffer[i * 2 + 2] & 0xFF);
			}
			canvas.score = ((buffer[13] << 8) & 0xFF00) + (buffer[14] & 0xFF);
			canvas.gameMode = buffer[15] & 0xFF;

			buffer = null;
			closeStore();
		}
		catch (final RecordStoreException rse)
		{
			closeStore();
		}
	}

	/**
	 * Removes the whole "SA" store; a failure is only printed to the error stream.
	 */
	private static void deleteStore()
	{
		try
		{
			RecordStore.deleteRecordStore("SA");
		}
		catch (final RecordStoreException rse)
		{
			System.err.println(rse.getMessage());
		}
	}

	/**
	 * The store field stays non-null after closing; an exception from a repeated close is
	 * swallowed.
	 */
	private void closeStore()
	{
		try
		{
			if (store != null)
			{
				store.closeRecordStore();
			}
		}
		catch (final RecordStoreException rse)
		{
		}
	}
}
