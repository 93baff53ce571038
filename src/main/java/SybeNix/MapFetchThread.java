/*
 * Downloads a map image on its own thread. It builds the address from the owning map's host, path,
 * size and zoom, issues a GET and reads the whole body. It decodes the body into the map's image,
 * sets loaded and repaints the canvas. A failure is logged and leaves loaded unchanged, and the
 * stream and connection are closed in every case.
 */
package SybeNix;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

final class MapFetchThread extends Thread
{
	private final MapView owner;

	MapFetchThread( MapView owner )
	{
		this.owner = owner;
	}

	public final void run()
	{
		String url = "";
		HttpConnection connection = null;
		InputStream inputStream = null;

		try
		{
			url = this.owner.buildUrl(this.owner.host, this.owner.path, this.owner.width, this.owner.height, this.owner.zoom);

			connection = (HttpConnection) Connector.open(url);
			connection.setRequestMethod( HttpConnection.GET );

			inputStream = connection.openInputStream();

			// Read the whole response into a byte array.

			byte[] imageData;
			// A positive length reads that many bytes in chunks and stops early if the stream
			// ends. An unknown length of -1 falls back to reading byte by byte.
			int len = (int) connection.getLength();

			if (len > 0)
			{
				imageData = new byte[len];

				int offset = 0;
				while ( offset < len )
				{
					int count = inputStream.read( imageData, offset, len - offset );
					if ( count < 0 )
						break;
					offset += count;
				}
			}
			else
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int ch = -1;

				while ( ( ch = inputStream.read() ) != -1 )
				{
					// The status shows the byte count read so far, set before each write.
					this.owner.statusText = String.valueOf( baos.size() ) + " Byte ...";  
					baos.write( ch );
				}

				imageData = baos.toByteArray();
				baos.close();
			}

			this.owner.mapImage = Image.createImage( imageData, 0, imageData.length );
			this.owner.loaded = true;

			this.owner.canvas.repaint();
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString(ex.getMessage());
		}
		finally
		{
			try
			{
				if ( inputStream != null )
					inputStream.close();

				if ( connection != null )
					connection.close();
			}
			catch ( Exception e )
			{
				SybeNixMidlet.DbgString(e.getMessage());
			}
		}
	}
}
