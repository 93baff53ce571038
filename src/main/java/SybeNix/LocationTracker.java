/*
 * Keeps the latest position and a fix state, refreshed by polling. The constructor gets a location
 * provider, then schedules a poll task on its own timer that runs at once and then every five
 * seconds. Each poll builds new values in locals and publishes them to the public fields. It then
 * calls refresh() on each registered listener, on the timer thread. The listener callbacks do
 * nothing, so positions come only from polling.
 */
package SybeNix;

import java.util.Enumeration;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;

public final class LocationTracker implements LocationListener
{
	public int fixState = 1;
	public double latitude = 0.0;
	public double longitude = 0.0;
	private LocationPollTask pollTask = null;
	private Timer timer = new Timer(); 
	private LocationProvider provider = null;
	private Vector listeners = new Vector();



	LocationTracker(
		)
	{
		try
		{
			// With no provider, getInstance returns null, the next call throws and is logged, and
			// provider stays null, so every poll reports state 1.
			this.provider = LocationProvider.getInstance( null );
			// Each -1 asks the provider for its default interval, timeout and maximum age.
			this.provider.setLocationListener( this, -1, -1, -1 );
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString(ex.getMessage());
		}

		// The position is also polled at a fixed rate.

		this.pollTask = new LocationPollTask( this );
		this.timer.scheduleAtFixedRate( this.pollTask, 0, 5000 );	// 5 seconds.
	}


	public static double distanceMeters(
		double lat1,
		double lon1,
		double lat2,
		double lon2
		)
	{
		// Haversine formula.

		double earthRadiusMiles = 3958.75;

		double dLat = Math.toRadians( lat2 - lat1 );
		double dLon = Math.toRadians( lon2 - lon1 );
		double a = Math.sin( dLat / 2 ) * Math.sin( dLat / 2 ) +
			Math.cos( Math.toRadians( lat1 ) ) * Math.cos( Math.toRadians( lat2 ) ) *
			Math.sin( dLon/2 ) * Math.sin( dLon/2 );

		// With d = 2 miles the method returns 3218 meters.
		double c = 2 * MapView.angleBetween( Math.sqrt( a ), Math.sqrt( 1 - a ) );
		double d = earthRadiusMiles * c;

		// 1 mile = 1609 meters
		return d * 1609;
	}


	//
	// Determines if the device has location capability.
	//

	public final boolean isAvailable(
		)
	{	if (this.provider == null)
			return false;

		return true;
	}


	//
	// Polls for the current position.
	//

	public final void updatePosition(
		)
	{
		// Fix state: 1 = no provider, 2 = no fix, 3 = fix.
		int fixState = 1;
		double latitude = 0.0;
		double longitude = 0.0;

		if (this.provider != null)
		{
			fixState = 2;

			if (this.provider.getState() == LocationProvider.AVAILABLE)
			{
				try
				{
					// Waits at most two seconds for a fix. A timeout or failure is logged and
					// leaves state 2 with zero coordinates.
					Location location = this.provider.getLocation( 2 );

					Coordinates coordinates = location.getQualifiedCoordinates();
					if ( coordinates != null )
					{
						latitude = coordinates.getLatitude();
						longitude = coordinates.getLongitude();

						fixState = 3;
					}
				}
				catch ( Exception ex )
				{
					SybeNixMidlet.DbgString(ex.getMessage());
				}
			}
		}

		this.latitude = latitude;
		this.longitude = longitude;
		this.fixState = fixState;

		Enumeration enumeration = this.listeners.elements();
		while ( enumeration.hasMoreElements() )
			( (RefreshListener)enumeration.nextElement() ).refresh();
	}

	public final void addListener( RefreshListener listener )
	{
		this.listeners.addElement( listener );
	}
	public final void locationUpdated( LocationProvider provider, Location location ) {}
	public final void providerStateChanged( LocationProvider provider, int newState ){}
}
