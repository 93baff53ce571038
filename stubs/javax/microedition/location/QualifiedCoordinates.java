/* Stand-in for the phone's GPS (JSR-179): the coordinates of a fix. */
package javax.microedition.location;

public class QualifiedCoordinates extends Coordinates
{
	/**
	 * Takes two arguments only; JSR-179 also takes altitude and accuracies.
	 */
	public QualifiedCoordinates( double latitude, double longitude )
	{
		super( latitude, longitude );
	}
}
