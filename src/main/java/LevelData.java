import java.io.DataInputStream;

public final
class LevelData
{
	public void load(final DataInputStream dis)
	{
		try
		{
			// The 3 leading bytes are skipped. read may return fewer bytes than asked for, and
			// that is not checked.
			final byte[] rawText1 = new byte[3];
			dis.read(rawText1);
			// 读取文本个数
			stringCount = dis.readShort();
			strings = new String[stringCount];
			for (int i = 0; i < stringCount; ++i)
			{
				// 读取每个文本的长度
				final byte psz = dis.readByte();
				// The length is a signed byte, so a value of 128 or more gives a negative size and
				// throws, which ends the load.
				final byte[] pstrBuf = new byte[psz];
				// 读取每个文本的内容
				dis.read(pstrBuf);
				// Text is decoded with the platform default charset.
				strings[i] = new String(pstrBuf);
			}

			// 读取行数据，每行5个字节
			rowCount = dis.readShort();
			rows = new int[rowCount][5];
			for (int i = 0; i < rowCount; ++i)
			{
				rows[i][0] = (dis.readByte() & 0xFF);
				rows[i][1] = (dis.readByte() & 0xFF);
				rows[i][2] = (dis.readByte() & 0xFF);
				rows[i][3] = (dis.readByte() & 0xFF);

				rows[i][4] = (dis.readByte() & 0xFF);
			}

			// 读取层数据，每项3个short
			layerCount = dis.readShort();
			layerSizes = new int[layerCount];
			layers = new int[layerCount][][];

			// Each layer is a count followed by that many triples of signed shorts.
			for (int i = 0; i < layerCount; ++i)
			{
				layerSizes[i] = dis.readShort();
				layers[i] = new int[layerSizes[i]][3];
				for (int j = 0; j < layerSizes[i]; ++j)
				{
					layers[i][j][0] = dis.readShort();
					layers[i][j][1] = dis.readShort();
					layers[i][j][2] = dis.readShort();
				}
			}

			// 读取分组数据
			groupCount = dis.readShort();
			groupSizes = new int[groupCount];
			groups = new int[groupCount][];
			for (int i = 0; i < groupCount; ++i)
			{
				// Group sizes and entries are unsigned bytes from 0 to 255.
				groupSizes[i] = (dis.readByte() & 0xFF);
				groups[i] = new int[groupSizes[i]];
				for (int j = 0; j < groupSizes[i]; ++j)
				{
					groups[i][j] = (dis.readByte() & 0xFF);
				}
			}
			// The stream is closed only on success. On an exception the loading stops there and
			// the later fields stay unset.
			dis.close();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	int			layerCount;
	int[]		layerSizes;
	int[][][]	layers;
	int			groupCount;
	int[]		groupSizes;
	int[][]		groups;
	int			rowCount;
	int[][]		rows;
	int			stringCount;
	String[]	strings;
}
