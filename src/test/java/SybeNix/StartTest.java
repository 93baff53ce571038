/*
 * Checks the first screen, its English command labels in the order they were added, its icon
 * colours, and that Exit ends the midlet.
 */
package SybeNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest
{
	@Test
	public void startShowsTheMainCanvasWithItsCommandsInEnglish() throws Exception
	{
		MainCanvas canvas = Phone.home( "", null );
		assertTrue( Phone.current() instanceof MainCanvas );

		Vector commands = Phone.commands( canvas );
		String labels = "";
		for ( int i = 0; i < commands.size(); i++ )
			labels += ( (Command)commands.elementAt( i ) ).getLabel() + ";";
		assertEquals( "Exit;Config;Lock;Map (city);Map (street);Test;About;", labels );

		// Black, with the no-fix GPS icon and the open lock icon in the lower left corner.
		int height = canvas.getHeight();
		// The top right corner is the black background.
		assertEquals( 0x000000, Phone.pixel( canvas, canvas.getWidth() - 1, 0 ) );
		assertEquals( 0xFFC800, Phone.pixel( canvas, 1, height - 1 ) );
		// x is 18, to the right of the GPS icon's pixel at x 1, where the test expects the open
		// lock icon.
		assertEquals( 0x0078FF, Phone.pixel( canvas, 12 + 5 + 1, height - 1 ) );
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		MainCanvas canvas = Phone.home( "", null );
		SybeNixMidlet midlet = Phone.midlet();
		Phone.press( canvas, "exitCommand" );
		// Once the midlet has ended, the emulator's current midlet is no longer this one.
		assertNotSame( midlet, MIDletBridge.getCurrentMIDlet() );
	}
}
