/*
 * Saves and restores a GameBoard's play state as a single 462-byte record in the "SB" record
 * store. saveState packs twelve header bytes and then two 15x15 grids, deletes any old store and
 * writes one fresh record. loadState reads the first record back into the board. All three public
 * methods share the store and buffer fields. On the normal path each opens the store and then
 * closes it through closeStore.
 */
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final
class GridStore
{
	GameBoard	board;
	RecordStore	store	= null;
	byte[]		buffer;

	public GridStore(final GameBoard board)
	{
		this.board = board;
	}

	public boolean hasRecords()
	{
		boolean found;
		found = false;
		try
		{
			store = RecordStore.openRecordStore("SB", true);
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
		// The 462 bytes are 12 header bytes, plus 225 for cellFlags, plus 225 for cachedGrid.
		buffer = new byte[462];
		System.out.println("bbbbbbbbbbbbbbbbbb");

		try
		{
			// Each field keeps only its low 8 bits, so it round-trips only in 0..255; for example
			// 300 is stored as 44.
			buffer[0] = (byte) (board.currentType & 0xFF);
			buffer[1] = (byte) (board.currentVariant & 0xFF);
			buffer[2] = (byte) (board.nextType & 0xFF);
			buffer[3] = (byte) (board.nextVariant & 0xFF);
			buffer[4] = (byte) (board.targetsLeft & 0xFF);
			buffer[5] = (byte) (board.clockMinutes & 0xFF);
			buffer[6] = (byte) (board.clockSeconds & 0xFF);
			buffer[7] = (byte) (board.clockTicks & 0xFF);
			// bonusGain takes two bytes, high byte first, so values up to 65535 survive; for
			// example 1000 is stored as 3 and 232.
			buffer[8] = (byte) ((board.bonusGain >> 8) & 0xFF);
			buffer[9] = (byte) (board.bonusGain & 0xFF);
			buffer[10] = (byte) (board.bombCharge & 0xFF);
			buffer[11] = (byte) (board.flameCharge & 0xFF);

			for (int i = 0; i < 15; i++)
			{
				for (int j = 0; j < 15; j++)
				{
					// Cell (2,3) of cellFlags lands at byte 12+30+3=45, and the same cell of
					// cachedGrid lands 225 bytes later, at 270.
					buffer[12 + i * 15 + j] = (byte) (board.cellFlags[i][j] & 0xFF);
					buffer[12 + i * 15 + j + 15 * 15 * 1] = (byte) (board.cachedGrid[i][j] & 0xFF);
				}
			}

			// hasRecords opens and closes the store itself. Deleting the whole store before adding
			// keeps exactly one record, which is what loadState reads first.
			if (hasRecords())
			{
				deleteStore();
				store = RecordStore.openRecordStore("SB", true);
				store.addRecord(buffer, 0, buffer.length);
				closeStore();
			}
			else
			{
				store = RecordStore.openRecordStore("SB", true);
				store.addRecord(buffer, 0, buffer.length);
				closeStore();
			}
			buffer = null;
		}
		catch (final NullPointerException npe)
		{
			// A null board or grid row throws here before any record is written, so nothing is
			// saved.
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
			// Passing true creates an empty store if none exists.
			store = RecordStore.openRecordStore("SB", true);
			buffer = new byte[462];
			// Reads the first record. When there is none the exception is caught and the board
			// fields stay as they were.
			final RecordEnumeration re = store.enumerateRecords(null, null, false);
			int id = 0;
			id = re.nextRecordId();
			buffer = store.getRecord(id);
			board.currentType = buffer[0] & 0xFF;
			board.currentVariant = buffer[1] & 0xFF;
			board.nextType = buffer[2] & 0xFF;
			board.nextVariant = buffer[3] & 0xFF;
			board.targetsLeft = buffer[4] & 0xFF;
			board.clockMinutes = buffer[5] & 0xFF;
			board.clockSeconds = buffer[6] & 0xFF;
			board.clockTicks = buffer[7] & 0xFF;
			// Masking with 0xFF00 drops the sign extension of the high byte; bytes 3 and 232 give
			// 768+232=1000.
			board.bonusGain = ((buffer[8] << 8) & 0xFF00) + (buffer[9] & 0xFF);
			board.bombCharge = buffer[10] & 0xFF;
			board.flameCharge = buffer[11] & 0xFF;

			// New arrays replace the board's grids, so any other reference to the old arrays is
			// not updated.
			board.cellFlags = new int[15][15];
			board.cachedGrid = new int[15][15];
			for (int i = 0; i < 15; i++)
			{
				for (int j = 0; j < 15; j++)
				{
					board.cellFlags[i][j] = buffer[12 + i * 15 + j] & 0xFF;
					board.cachedGrid[i][j] = buffer[12 + i * 15 + j + 15 * 15 * 1] & 0xFF;
				}
			}

			buffer = null;
			closeStore();
		}
		catch (final RecordStoreException rse)
		{
			closeStore();
		}
	}

	/**
	 * Removes the whole "SB" store; a failure is only printed to the error stream.
	 */
	private static void deleteStore()
	{
		try
		{
			RecordStore.deleteRecordStore("SB");
		}
		catch (final RecordStoreException rse)
		{
			System.err.println(rse.getMessage());
		}
	}

	/**
	 * The store field is left non-null after closing; an exception from closing again is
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
