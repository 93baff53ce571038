/*
 * Counts runs while the checker is running and the canvas is locked, and shows the demo message
 * each time the count reaches the configured interval.
 */
package SybeNix;

import java.util.TimerTask;

final class DemoTimerTask extends TimerTask
{
	private DemoChecker checker = null;
	private MainCanvas canvas = null;
	private int ticks = 0;


	//
	// Constructor.
	//

	DemoTimerTask(
		MainCanvas canvas,
		DemoChecker checker
		)
	{
		this.canvas = canvas;
		this.checker = checker;
	}


	//
	// TimerTask interface.
	//

	public final void run(
		)
	{
		if ( this.checker.running )
		{
			if ( this.canvas.locked )
			{
				this.ticks++;

				// With interval 3, runs one and two return here, and run three shows the message
				// and resets the count.
				if ( this.ticks < this.canvas.settings.interval )
					return;

				String message = SybeNixMidlet.LngGetByID("ID_DEMO");

				this.checker.showMessage( message );
			}
		}
		this.ticks = 0;
	}
}
