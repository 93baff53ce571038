/*
 * Starts the program by creating the language table and the main canvas on the first startApp
 * only, and routes every screen change through switchDisplayable.
 */
package SybeNix;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The program's start: loads the texts, builds the main canvas once and switches the screens.
 */
public final class SybeNixMidlet extends MIDlet
{
	public static Language g_LangMgr = null;
	public static String g_strVer = "1.0.4";
	private MainCanvas canvas = null;


	public static String LngGetByID( String ID )
	{
		// g_LangMgr is only set in startApp, so a lookup before the first start throws
		// NullPointerException.
		return g_LangMgr.getString( ID );
	}


	public static void DbgString( String text )
	{
		System.out.println( text );
	}


	protected final void startApp(
		)
	{
		// A resume keeps the screen that was shown.
		if ( this.canvas == null )
		{
			g_LangMgr = new Language();
			this.canvas = new MainCanvas( this );
			this.switchDisplayable( null, this.canvas );
		}
	}

	protected final void pauseApp() {}

	protected final void destroyApp( boolean unconditional ) {}


	public final void switchDisplayable(
		Alert alert,
		Displayable next
		)
	{
		Display display = Display.getDisplay( this );

		// With an alert, the display shows it first and moves to next once it is dismissed.
		if ( alert == null )
			display.setCurrent( next );
		else
			display.setCurrent( alert, next );
	}


	public final void exitMIDlet(
		)
	{
		this.destroyApp( true );
		this.notifyDestroyed();
	}
}
