/*
 * Plays a MIDI resource from the application's jar through a single MMAPI Player. load must run
 * before play, and each load stops and releases the previous player. close stops and releases the
 * player, and stop only pauses it.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final
class MidiPlayer implements PlayerListener
{
	Player		player		= null;
	InputStream	stream;

	public void load(String path)
	{
		try
		{

			// Releases the old player before replacing it, so at most one player is held.
			if (player != null)
			{
				player.stop();
				player.close();
				player = null;
				stream = null;
			}
			// open the midi resource
			stream = getClass().getResourceAsStream(path);
			// set up to play the song
			player = Manager.createPlayer(stream, "audio/midi");
			// If the resource is missing, the stream is null and createPlayer throws. The catch
			// then leaves player null.
			stream.reset();
		}
		catch (final Exception e)
		{
			System.out.println("midi init fail");
		}
	}

	public void play(boolean loop)
	{
		try
		{
			// A loop count of -1 repeats indefinitely.
			player.setLoopCount(loop ? -1 : 1); // enable looping if
												// requested
			if (loop)
			{
				player.prefetch();
			}
			// If load failed, player is null, and the resulting exception is caught and printed.
			player.start(); // start playing
		}
		catch (final Exception e)
		{
			System.out.println("midi play fail");
			e.printStackTrace();
		}
	}

	public void stop()
	{
		if (player == null)
		{
			return;
		}
		try
		{
			player.stop();
		}
		catch (final Exception e)
		{
			System.out.println("midi stop fail");
			e.printStackTrace();
		}
	}

	public void close()
	{
		try
		{
			if (player == null)
			{
				return;
			}
			player.stop();
			player.close();
			player = null;
		}
		catch (final Exception e)
		{
		}
	}

	/**
	 * Player events are ignored.
	 */
	@Override
	public void playerUpdate(Player APlayer, String AEvent, Object AValue)
	{
	}
}
