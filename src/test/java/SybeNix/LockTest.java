/*
 * Drives the GPS icon, the lock, the password and the demo message through the real screens, with
 * the GPS file setting the position and commands pressed as a user would. The tests share one
 * running midlet, so each one resets the canvas through Phone.home or lockAndType before it acts.
 */
package SybeNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.FileWriter;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class LockTest
{
	// The colour of the GPS icon in the lower left corner.
	private static int gpsIcon( MainCanvas canvas )
	{
		// Phone.pixel paints the canvas into an image, so this reads the bottom row one pixel in
		// from the left.
		return Phone.pixel( canvas, 1, canvas.getHeight() - 1 );
	}

	@Test
	public void theIconAndThePositionFollowTheGps() throws Exception
	{
		MainCanvas canvas = Phone.home( "", null );
		assertEquals( 2, canvas.tracker.fixState );
		assertEquals( 0xFFC800, gpsIcon( canvas ) );

		// The tracker's own timer picks up a new position within its 5-second poll.
		try ( FileWriter writer = new FileWriter( Phone.GPS ) )
		{
			writer.write( "-33.86882 151.20929" );
		}
		// Up to 70 waits of 100 ms, 7 seconds in all, leave room for one full 5-second poll after
		// the write.
		for ( int i = 0; i < 70 && canvas.tracker.fixState != 3; i++ )
			Thread.sleep( 100 );
		assertEquals( 3, canvas.tracker.fixState );
		assertEquals( "-33.86882", MapView.formatCoordinate( canvas.tracker.latitude ) );
		assertEquals( "151.20929", MapView.formatCoordinate( canvas.tracker.longitude ) );
		assertEquals( 0x00C800, gpsIcon( canvas ) );

		// Without the property, LocationProvider.getInstance returns null, so this tracker has no
		// provider and is expected to report fixState 1; the property is put back before polling
		// so later tests still read the GPS file.
		System.clearProperty( "sybenix.gps" );
		LocationTracker tracker = new LocationTracker();
		System.setProperty( "sybenix.gps", Phone.GPS.getPath() );
		tracker.updatePosition();
		assertEquals( 1, tracker.fixState );
	}

	@Test
	public void lockNeedsANumberAsksAtZeroAndSavesTheFix() throws Exception
	{
		MainCanvas canvas = Phone.home( "", "1.5 2.5" );
		Phone.press( canvas, "lockCommand" );
		assertEquals( SybeNixMidlet.LngGetByID( "ID_ERR_NO" ), Phone.alertText() );
		assertFalse( canvas.locked );

		// At position "0 0" locking is expected to ask for confirmation first, and No must leave
		// the canvas shown and unlocked.
		Phone.home( "+15551234", "0 0" );
		Phone.press( canvas, "lockCommand" );
		ConfirmForm confirm = (ConfirmForm)Phone.current();
		Phone.press( confirm, "noCommand" );
		assertSame( canvas, Phone.current() );
		assertFalse( canvas.locked );
		Phone.press( canvas, "lockCommand" );
		Phone.press( confirm, "yesCommand" );
		assertTrue( canvas.locked );
		assertTrue( Phone.current() instanceof PasswordForm );

		// lockAndType unlocks and locks again at 1.5, 2.5, where no confirmation is expected since
		// it casts the next screen to PasswordForm, and the saved position must be that fix.
		PasswordForm form = lockAndType( canvas, "" );
		assertTrue( canvas.locked );
		assertEquals( 1.5, canvas.savedLatitude, 0 );
		assertEquals( 2.5, canvas.savedLongitude, 0 );
		assertEquals( "4321", form.password );
	}

	// Locks at a fix with the password 4321 and types the given password on the password form.
	private static PasswordForm lockAndType( MainCanvas canvas, String typed ) throws Exception
	{
		Phone.home( "+15551234", "1.5 2.5" );
		canvas.settings.password = "4321";
		Phone.press( canvas, "lockCommand" );
		PasswordForm form = (PasswordForm)Phone.current();
		( (TextField)Phone.field( form, "passwordField" ) ).setString( typed );
		return form;
	}

	@Test
	public void onlyTheConfiguredPasswordUnlocks() throws Exception
	{
		MainCanvas canvas = Phone.canvas();
		PasswordForm form = lockAndType( canvas, "9999" );
		Phone.press( form, "unlockCommand" );
		assertSame( form, Phone.current() );
		assertTrue( canvas.locked );

		( (TextField)Phone.field( form, "passwordField" ) ).setString( "4321" );
		Phone.press( form, "unlockCommand" );
		assertSame( canvas, Phone.current() );
		assertFalse( canvas.locked );
	}

	@Test
	public void theDemoMessageShowsEveryIntervalWhileLocked() throws Exception
	{
		MainCanvas canvas = Phone.canvas();
		canvas.settings.interval = 2;
		PasswordForm form = lockAndType( canvas, "4321" );
		// The task is run by hand instead of waiting on the checker's one-minute timer.
		DemoTimerTask task = new DemoTimerTask( canvas, (DemoChecker)Phone.field( canvas, "demoChecker" ) );

		// A poll between the ticks leaves the checker running.
		task.run();
		canvas.tracker.updatePosition();
		assertSame( form, Phone.current() );
		// With the interval at 2, only this second tick shows the demo message, over the password
		// form.
		task.run();
		assertTrue( Phone.current() instanceof Alert );
		assertEquals( SybeNixMidlet.LngGetByID( "ID_DEMO" ), Phone.alertText() );
		assertSame( form, Phone.afterAlert() );

		Phone.show( form );
		Phone.press( form, "unlockCommand" );
		canvas.tracker.updatePosition();
		// Once unlocked, two further ticks, a full interval, must leave the canvas shown with no
		// message.
		task.run();
		task.run();
		assertSame( canvas, Phone.current() );
	}
}
