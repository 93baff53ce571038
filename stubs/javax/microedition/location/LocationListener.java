/* Stand-in for the phone's GPS (JSR-179): told of positions and provider states. */
package javax.microedition.location;

public interface LocationListener
{
	void locationUpdated( LocationProvider provider, Location location );

	void providerStateChanged( LocationProvider provider, int newState );
}
