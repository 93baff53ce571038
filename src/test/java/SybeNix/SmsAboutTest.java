/*
 * Checks that Test refuses an empty first number and that Send writes one outbox line holding the
 * number and position, or alerts when the phone refuses the number. Also checks that About's three
 * links are passed on and that Back returns.
 */
package SybeNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import org.junit.Test;
import org.microemu.app.ui.Message;

public class SmsAboutTest
{
	private static List<String> outbox() throws Exception
	{
		// Creating the file when it is missing lets the first read return an empty list rather
		// than fail.
		Phone.OUTBOX.createNewFile();
		return Files.readAllLines( Phone.OUTBOX.toPath() );
	}

	@Test
	public void testNeedsAFirstNumber() throws Exception
	{
		MainCanvas canvas = Phone.home( "", "1.5 2.5" );
		Phone.press( canvas, "testCommand" );
		assertEquals( SybeNixMidlet.LngGetByID( "ID_ERR_NO" ), Phone.alertText() );
	}

	// Test, then Send, with the given first number.
	private static DataForm testAndSend( String number ) throws Exception
	{
		MainCanvas canvas = Phone.home( number, "1.5 -2.5" );
		Phone.press( canvas, "testCommand" );
		DataForm form = (DataForm)Phone.current();
		Phone.press( form, "sendCommand" );
		return form;
	}

	@Test
	public void sendPutsThePositionInAnSmsToTheFirstNumber() throws Exception
	{
		// Counting the earlier lines keeps the check right whatever other tests have sent.
		int sent = outbox().size();
		testAndSend( "+15551234" );

		List<String> lines = outbox();
		assertEquals( sent + 1, lines.size() );
		String sms = lines.get( sent );
		assertTrue( sms, sms.contains( "+15551234" ) && sms.contains( "1.50000" ) && sms.contains( "-2.50000" ) );
		assertSame( AlertType.INFO, ( (Alert)Phone.current() ).getType() );
		// A sent message returns to the canvas once the info alert is dismissed.
		assertSame( Phone.canvas(), Phone.afterAlert() );
	}

	@Test
	public void aNumberThePhoneRefusesShowsTheErrorAndKeepsTheForm() throws Exception
	{
		int sent = outbox().size();
		DataForm form = testAndSend( "555-CALL" );

		// No line is added for the refused number, and the error alert goes back to the form so
		// the message can be sent again.
		assertEquals( sent, outbox().size() );
		assertSame( AlertType.ERROR, ( (Alert)Phone.current() ).getType() );
		assertSame( form, Phone.afterAlert() );
	}

	@Test
	public void aboutPassesItsLinksToThePhoneAndBackReturns() throws Exception
	{
		final Vector requests = new Vector();
		// Each message the emulator reports is cut down to the part from "http" on, so the list
		// holds just the requested addresses.
		Message.addListener( ( level, title, text, throwable ) -> requests.addElement( text.substring( text.indexOf( "http" ) ) ) );
		MainCanvas canvas = Phone.home( "", null );
		Phone.press( canvas, "aboutCommand" );
		AboutForm form = (AboutForm)Phone.current();
		Phone.press( form, "homeCommand" );
		Phone.press( form, "helpCommand" );
		Phone.press( form, "updateCommand" );
		// Waits up to 5 seconds for all three requests.
		for ( int i = 0; i < 50 && requests.size() < 3; i++ )
			Thread.sleep( 100 );
		assertTrue( requests.contains( "http://vendor.example/cg" ) );
		assertTrue( requests.contains( "http://vendor.example/cg/tech.htm" ) );
		assertTrue( requests.contains( "http://vendor.example/cg/update.asp?ver=1.0.4" ) );

		Phone.press( form, "backCommand" );
		assertSame( canvas, Phone.current() );
	}
}
