/*
 * Parses a binary data stream into four tables read in a fixed order: strings, five-byte clips,
 * frames of three-short entries, and byte-valued animation lists. Each table starts with a short
 * count. Any exception is printed and leaves the fields filled only up to the point of failure.
 * The stream is closed only when parsing finishes.
 */
import java.io.DataInputStream;

public final
class LevelData
{
	public void load(final DataInputStream dis)
	{
		try
		{
			// Three leading bytes are read and discarded.
			final byte[] rawText1 = new byte[3];
			dis.read(rawText1);
			// 读取文本个数
			stringCount = dis.readShort();
			strings = new String[stringCount];
			for (int i = 0; i < stringCount; ++i)
			{
				// 读取每个文本的长度
				final byte psz = dis.readByte();
				// The length is a signed byte, so a value above 127 reads as negative; allocating
				// the array then throws, and the catch below handles it.
				final byte[] pstrBuf = new byte[psz];
				// 读取每个文本的内容
				dis.read(pstrBuf);
				// Bytes are decoded with the platform default charset.
				strings[i] = new String(pstrBuf);
			}

			// 读取行数据，每行5个字节
			clipCount = dis.readShort();
			clips = new int[clipCount][5];
			for (int i = 0; i < clipCount; ++i)
			{
				clips[i][0] = (dis.readByte() & 0xFF);
				clips[i][1] = (dis.readByte() & 0xFF);
				clips[i][2] = (dis.readByte() & 0xFF);
				clips[i][3] = (dis.readByte() & 0xFF);

				clips[i][4] = (dis.readByte() & 0xFF);
			}

			// 读取层数据，每项3个short
			frameCount = dis.readShort();
			frameSizes = new int[frameCount];
			frames = new int[frameCount][][];

			for (int i = 0; i < frameCount; ++i)
			{
				frameSizes[i] = dis.readShort();
				frames[i] = new int[frameSizes[i]][3];
				for (int j = 0; j < frameSizes[i]; ++j)
				{
					// Frame entries are signed shorts in -32768..32767, while clip and animation
					// values are masked to 0..255.
					frames[i][j][0] = dis.readShort();
					frames[i][j][1] = dis.readShort();
					frames[i][j][2] = dis.readShort();
				}
			}

			// 读取分组数据
			animationCount = dis.readShort();
			animationSizes = new int[animationCount];
			animations = new int[animationCount][];
			for (int i = 0; i < animationCount; ++i)
			{
				animationSizes[i] = (dis.readByte() & 0xFF);
				animations[i] = new int[animationSizes[i]];
				for (int j = 0; j < animationSizes[i]; ++j)
				{
					animations[i][j] = (dis.readByte() & 0xFF);
				}
			}
			dis.close();
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}
	}

	int			frameCount;
	int[]		frameSizes;
	int[][][]	frames;
	int			animationCount;
	int[]		animationSizes;
	int[][]		animations;
	int			clipCount;
	int[][]		clips;
	int			stringCount;
	String[]	strings;
}
