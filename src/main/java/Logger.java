/**
 * Writes a log message to standard output.
 */
public final
class Logger
{
	static void log(String str)
	{
		System.out.println(str);
	}
}
