/*
 * Each run asks the given tracker to poll its position, so the tracker's timer drives every
 * update.
 */
package SybeNix;

import java.util.TimerTask;

final class LocationPollTask extends TimerTask
{
	private LocationTracker tracker = null;


	//
	// Constructor.
	//

	LocationPollTask(
		LocationTracker tracker
		)
	{
		this.tracker = tracker;
	}


	//
	// TimerTask interface.
	//

	public final void run(
		)
	{
		this.tracker.updatePosition();
	}
}
