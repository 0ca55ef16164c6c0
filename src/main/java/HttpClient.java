/*
 * Fetches a URL with an HTTP GET and returns the body as a string, or a fixed message if any
 * exception occurs.
 */
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final
class HttpClient
{
	/**
	 * Http GET 请求
	 * 
	 * @param urlStr
	 *            发送请求的URL
	 * @return 请求的返回值
	 */
	static String httpGet(String urlStr)
	{

		HttpConnection c = null;
		InputStream is = null;
		int rc;
		StringBuffer sb = new StringBuffer();
		System.out.println("url=" + urlStr);
		try
		{
			c = (HttpConnection) Connector.open(urlStr);

			c.setRequestMethod(HttpConnection.GET);
			is = c.openInputStream();
			// Each byte read is appended as one char, with no character-set decoding.
			while ((rc = is.read()) != -1)
			{
				sb.append((char) rc);
			}
			System.out.println("result=" + sb.toString());
			return sb.toString();
		}
		catch (final Exception e)
		{
			final String err = "Server Not Response, or Network is not avaiable.\n";
			System.out.println("Exception at sendGet, exception=" + e.toString());
			// Any exception, including one from Connector.open, yields this text instead of
			// propagating.
			return err;
		}
		finally
		{
			// The stream and the connection are closed in separate try blocks, so a failure on one
			// still lets the other close.
			try
			{
				if (is != null)
				{
					is.close();
				}
			} // end of try
			catch (final Exception e)
			{
			}
			try
			{
				if (c != null)
				{
					c.close();
				}
			} // end of try
			catch (final Exception e)
			{
			}
		}
	}
}
