package SybeNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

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
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		Image image = Image.createImage( width, height );
		canvas.paint( image.getGraphics() );
		int[] pixels = new int[ 3 ];
		image.getRGB( pixels, 0, 1, width - 1, 0, 1, 1 );
		image.getRGB( pixels, 1, 1, 1, height - 1, 1, 1 );
		image.getRGB( pixels, 2, 1, 12 + 5 + 1, height - 1, 1, 1 );
		assertEquals( 0x000000, pixels[ 0 ] & 0xFFFFFF );
		assertEquals( 0xFFC800, pixels[ 1 ] & 0xFFFFFF );
		assertEquals( 0x0078FF, pixels[ 2 ] & 0xFFFFFF );
	}

	@Test
	public void exitEndsTheMidlet() throws Exception
	{
		MainCanvas canvas = Phone.home( "", null );
		SybeNixMidlet midlet = Phone.midlet();
		Phone.press( canvas, "exitCommand" );
		assertNotSame( midlet, MIDletBridge.getCurrentMIDlet() );
	}
}
