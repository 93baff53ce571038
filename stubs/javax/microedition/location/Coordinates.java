/* Stand-in for the phone's GPS (JSR-179): a latitude and longitude in degrees. */
package javax.microedition.location;

public class Coordinates
{
	private final double latitude;
	private final double longitude;

	/**
	 * Unlike JSR-179, ranges unchecked.
	 */
	public Coordinates( double latitude, double longitude )
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return this.latitude;
	}

	public double getLongitude()
	{
		return this.longitude;
	}
}
