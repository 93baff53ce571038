/* Stand-in for the phone's GPS (JSR-179): no position could be had. */
package javax.microedition.location;

public class LocationException extends Exception
{
	public LocationException( String message )
	{
		super( message );
	}
}
