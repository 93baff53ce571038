package SybeNix;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Runs the demo timer while locked; its task shows the demo message over the password form.
 */
public final class DemoChecker
{
	public boolean running = false;
	private MainCanvas canvas = null;
	private Timer timer = null;


	DemoChecker( MainCanvas canvas )
	{
		this.canvas = canvas;
	}


	public final void start(
		)
	{
		this.running = true;

		// One task for the whole run; it ticks once a minute, as the interval is in minutes.
		if ( this.timer == null )
		{
			// A second start reuses the existing timer instead of adding a second task.
			this.timer = new Timer();
			this.timer.schedule( new DemoTimerTask( this.canvas, this ), 60000, 60000 );
		}
	}

	public final void stop(
		)
	{
		// Only the flag changes here; the timer and its task keep ticking.
		this.running = false;
	}


	//
	// Shows the message over the form now shown; never over the main canvas, whose menu unlocks.
	//

	public final void showMessage( String message )
	{
		Displayable current = Display.getDisplay( this.canvas.midlet ).getCurrent();

		// An Alert is not a Form, so a message is never stacked on an alert already shown.
		if ( current instanceof Form )
			this.canvas.midlet.switchDisplayable( new Alert( "", message, null, AlertType.INFO ), current );
	}
}
