package SybeNix;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts SybeNix in MicroEmulator as the program starts, with the GPS and SMS stand-ins on files in
 * target/, and works its screens as a user would.
 */
final class Phone
{
	/**
	 * Both files sit in target/ and are shared by every test.
	 */
	static final File GPS = new File( "target/gps.txt" );
	static final File OUTBOX = new File( "target/outbox.txt" );

	static SybeNixMidlet midlet() throws Exception
	{
		if ( !( MIDletBridge.getCurrentMIDlet() instanceof SybeNixMidlet ) )
		{
			System.setProperty( "sybenix.gps", GPS.getPath() );
			System.setProperty( "sybenix.outbox", OUTBOX.getPath() );
			// With the system class loader, the cast below sees the same SybeNixMidlet class the
			// emulator runs.
			Headless.main( new String[] { "--usesystemclassloader", "--propertiesjad", "SybeNix.jad", "SybeNix.SybeNixMidlet" } );
			// Waits up to 10 seconds for the main canvas. Later calls reuse the running MIDlet
			// unless it has exited.
			for ( int i = 0; i < 100 && !( shown() instanceof MainCanvas ); i++ )
				Thread.sleep( 100 );
		}
		return (SybeNixMidlet)MIDletBridge.getCurrentMIDlet();
	}

	// The screen shown once the screen changes asked for so far have been made.
	static Displayable current() throws Exception
	{
		midlet();
		return shown();
	}

	private static Displayable shown() throws Exception
	{
		Object midlet = MIDletBridge.getCurrentMIDlet();
		if ( !( midlet instanceof SybeNixMidlet ) )
			return null;
		Display display = Display.getDisplay( (SybeNixMidlet)midlet );
		CountDownLatch done = new CountDownLatch( 1 );
		// callSerially runs after events already queued, so any setCurrent asked for earlier is
		// done before getCurrent. The wait is at most 5 seconds.
		display.callSerially( done::countDown );
		done.await( 5, TimeUnit.SECONDS );
		return display.getCurrent();
	}

	static MainCanvas canvas() throws Exception
	{
		return (MainCanvas)field( midlet(), "canvas" );
	}

	// The main canvas unlocked and shown, with a first number and the GPS file given.
	static MainCanvas home( String number, String gps ) throws Exception
	{
		MainCanvas canvas = canvas();
		// All tests share one canvas, so each test starts from unlocked.
		canvas.locked = false;
		canvas.settings.phoneNumbers.setElementAt( number, 0 );
		gps( gps );
		show( canvas );
		return canvas;
	}

	static void show( Displayable screen ) throws Exception
	{
		midlet().switchDisplayable( null, screen );
		current();
	}

	// Writes the GPS file, or deletes it for null, and polls it as the tracker's timer does.
	static void gps( String position ) throws Exception
	{
		GPS.delete();
		if ( position != null )
			try ( FileWriter writer = new FileWriter( GPS ) )
			{
				writer.write( position );
			}
		// Polls at once instead of waiting for the tracker's timer.
		canvas().tracker.updatePosition();
	}

	static void press( Displayable screen, String command ) throws Exception
	{
		( (CommandListener)screen ).commandAction( (Command)field( screen, command ), screen );
	}

	static String alertText() throws Exception
	{
		return ( (Alert)current() ).getString();
	}

	// The screen shown when the alert now shown is dismissed.
	static Object afterAlert() throws Exception
	{
		Field next = Alert.class.getDeclaredField( "nextDisplayable" );
		next.setAccessible( true );
		// get(null) works only because nextDisplayable is static in this Alert.
		return next.get( null );
	}

	static Vector commands( Displayable screen ) throws Exception
	{
		Method method = Displayable.class.getDeclaredMethod( "getCommands" );
		method.setAccessible( true );
		return (Vector)method.invoke( screen );
	}

	// The colour the canvas paints at x, y.
	static int pixel( MainCanvas canvas, int x, int y )
	{
		Image image = Image.createImage( canvas.getWidth(), canvas.getHeight() );
		canvas.paint( image.getGraphics() );
		int[] pixel = new int[ 1 ];
		image.getRGB( pixel, 0, 1, x, y, 1, 1 );
		// Drops the alpha byte, leaving 0xRRGGBB.
		return pixel[ 0 ] & 0xFFFFFF;
	}

	static Object field( Object owner, String name ) throws Exception
	{
		// getDeclaredField searches only the runtime class, not its superclasses.
		Field field = owner.getClass().getDeclaredField( name );
		field.setAccessible( true );
		return field.get( owner );
	}
}
