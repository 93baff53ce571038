/*
 * Stand-in for the phone's GPS (JSR-179), with only the members SybeNix calls. The position is
 * read at each call from the text file named by the system property "sybenix.gps": no property,
 * no provider; no file or an empty one, no fix; "lat lon", a fix there.
 */
package javax.microedition.location;

import java.io.BufferedReader;
import java.io.FileReader;

public class LocationProvider
{
	public static final int AVAILABLE = 1;
	public static final int TEMPORARILY_UNAVAILABLE = 2;
	public static final int OUT_OF_SERVICE = 3;

	private final String fileName;

	private LocationProvider( String fileName )
	{
		this.fileName = fileName;
	}

	public static LocationProvider getInstance( Criteria criteria ) throws LocationException
	{
		String fileName = System.getProperty( "sybenix.gps" );
		return fileName == null ? null : new LocationProvider( fileName );
	}

	/**
	 * This stub ignores the listener; JSR-179 registers it and reports positions each interval.
	 */
	public void setLocationListener( LocationListener listener, int interval, int timeout, int maxAge )
	{
	}

	public int getState()
	{
		return this.readPosition() == null ? TEMPORARILY_UNAVAILABLE : AVAILABLE;
	}

	public Location getLocation( int timeout ) throws LocationException, InterruptedException
	{
		double[] position = this.readPosition();
		if ( position == null )
			throw new LocationException( "no fix" );
		return new Location( new QualifiedCoordinates( position[ 0 ], position[ 1 ] ) );
	}

	// The "lat lon" pair in the file, or null when there is none.
	private double[] readPosition()
	{
		try ( BufferedReader reader = new BufferedReader( new FileReader( this.fileName ) ) )
		{
			String line = reader.readLine();
			if ( line == null || line.trim().length() == 0 )
				return null;
			String[] parts = line.trim().split( "\\s+" );
			return new double[] { Double.parseDouble( parts[ 0 ] ), Double.parseDouble( parts[ 1 ] ) };
		}
		catch ( Exception ex )
		{
			return null;
		}
	}
}
