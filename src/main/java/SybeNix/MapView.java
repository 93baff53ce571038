package SybeNix;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The map under the icons: asks the map host for an image of the position and draws it.
 */
public final class MapView
{
	public MainCanvas canvas = null;
	public String host = null;
	public String path = "";
	public int width = 0;
	public int height = 0;
	public int zoom = 0;
	public String statusText = null;
	public Image mapImage = null;
	public boolean loaded = false;


	MapView( MainCanvas canvas )
	{
		this.canvas = canvas;
		// The host is a setting, the JAD's Map-Host attribute.
		this.host = canvas.midlet.getAppProperty( "Map-Host" );
	}


	public final void openMap(
		double latitude,
		double longitude,
		int width,
		int height,
		int zoom
		)
	{
		this.width = width;
		this.height = height;
		this.zoom = zoom;
		// The path holds only the centre, for example "/map?center=1.50000,-2.50000". Size and
		// zoom are added by buildUrl.
		this.path = "/map?center=" + formatCoordinate( latitude ) + "," + formatCoordinate( longitude );

		this.loaded = false;
		// The flag is cleared and the canvas repainted before the fetch starts, so the progress
		// text replaces the old map at once.
		this.statusText = "0 Byte ...";
		this.canvas.repaint();

		new MapFetchThread( this ).start();
	}


	public final String buildUrl(
		String host,
		String path,
		int width,
		int height,
		int zoom
		)
	{
		// The path must already contain "?", since this appends "&size=240x320&zoom=13" to it.
		return "http://" + host + path + "&size=" + width + "x" + height + "&zoom=" + zoom;
	}


	//
	// The map once loaded, else the progress text; nothing before a map was asked for.
	//

	public final void draw( Graphics g )
	{
		if ( this.loaded )
		{
			g.drawImage( this.mapImage, 0, 0, Graphics.TOP | Graphics.LEFT );
		}
		else if ( this.statusText != null )
		{
			g.setColor( 0x00FFFFFF );
			// The text is centred in the size last asked for, not the canvas size.
			g.drawString( this.statusText, this.width / 2, this.height / 2, Graphics.TOP | Graphics.HCENTER );
		}
	}


	//
	// Decimal degrees with five decimals, sign kept.
	//

	public static String formatCoordinate( double value )
	{
		// Rounds the magnitude half up, so -179.000006 becomes 17900001, which prints as
		// "-179.00001".
		long scaled = (long)Math.floor( Math.abs( value ) * 100000 + 0.5 );
		// Adding 100000 and dropping the leading "1" pads the fraction to five digits: 1 becomes
		// "00001".
		String fraction = String.valueOf( 100000 + scaled % 100000 ).substring( 1 );

		// A value that rounds to zero keeps its minus sign, so -0.000001 gives "-0.00000".
		return ( value < 0 ? "-" : "" ) + ( scaled / 100000 ) + "." + fraction;
	}


	//
	// The angle of the point (x, y) from -pi to pi, as atan2(y, x); CLDC has no atan.
	//

	public static double angleBetween( double y, double x )
	{
		// The left half plane is mirrored onto the right one.
		if ( x < 0 )
		{
			double angle = angleBetween( y, -x );
			// For y = 0 and x < 0 the result is pi.
			return ( y < 0 ? -Math.PI : Math.PI ) - angle;
		}

		double r = Math.sqrt( x * x + y * y );
		if ( r == 0 )
			return 0;

		// tan(a/2) = y / (r + x), then tan(a/4) = t / (1 + sqrt(1 + t*t)), at most tan(pi/8).
		double t = y / ( r + x );
		// For x >= 0 the angle lies within [-pi/2, pi/2], so |u| <= tan(pi/8), about 0.414. The
		// twenty terms below then leave an error near 1e-16.
		double u = t / ( 1 + Math.sqrt( 1 + t * t ) );

		// atan(u) = u - u^3/3 + u^5/5 - ...
		double sum = 0;
		double term = u;
		for ( int n = 1; n < 40; n += 2 )
		{
			sum += term / n;
			term *= -u * u;
		}

		// u is tan(a/4), so the angle is four times atan(u).
		return 4 * sum;
	}
}
