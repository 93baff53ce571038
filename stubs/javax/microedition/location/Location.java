/* Stand-in for the phone's GPS (JSR-179): a position from LocationProvider. */
package javax.microedition.location;

public class Location
{
	private final QualifiedCoordinates coordinates;

	Location( QualifiedCoordinates coordinates )
	{
		this.coordinates = coordinates;
	}

	public QualifiedCoordinates getQualifiedCoordinates()
	{
		return this.coordinates;
	}
}
