/*
 * Checks that the map commands fetch an image of the canvas size from a local map server, and that
 * a refused connection leaves the map unloaded and the canvas shown. Also checks the coordinate,
 * distance and angle helpers.
 */
package SybeNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import mapservice.MapServer;

public class MapTest
{
	private static String openAndWait( MainCanvas canvas, String command, int tenths ) throws Exception
	{
		Phone.press( canvas, command );
		// openMap clears loaded before it starts the fetch thread, so the flag is false right
		// after the press whatever the server does.
		assertFalse( canvas.map.loaded );
		for ( int i = 0; i < tenths && !canvas.map.loaded; i++ )
			Thread.sleep( 100 );
		MapView map = canvas.map;
		return map.buildUrl( map.host, map.path, map.width, map.height, map.zoom );
	}

	@Test
	public void theCityAndStreetMapsArriveAtTheCanvasSize() throws Exception
	{
		MainCanvas canvas = Phone.home( "", "1.5 -2.5" );
		String host = canvas.map.host;
		// The server listens on the port taken from the Map-Host setting, after its colon.
		HttpServer server = MapServer.start( Integer.parseInt( host.substring( host.indexOf( ':' ) + 1 ) ) );
		try
		{
			String url = openAndWait( canvas, "mapCityCommand", 100 );
			assertTrue( canvas.map.loaded );
			assertEquals( canvas.getWidth(), canvas.map.mapImage.getWidth() );
			assertEquals( canvas.getHeight(), canvas.map.mapImage.getHeight() );
			assertTrue( url, url.contains( "center=1.50000,-2.50000" ) && url.contains( "zoom=13" ) );

			url = openAndWait( canvas, "mapStreetCommand", 100 );
			assertTrue( canvas.map.loaded );
			assertTrue( url, url.contains( "zoom=18" ) );
		}
		finally
		{
			server.stop( 0 );
		}
	}

	@Test
	public void withNoServerTheMapStaysUnloadedAndTheProgramGoesOn() throws Exception
	{
		MainCanvas canvas = Phone.home( "", "1.5 2.5" );
		String host = canvas.map.host;
		// Binding port 0 and then closing the socket yields a port nothing listens on, so the
		// fetch fails.
		ServerSocket socket = new ServerSocket( 0 );
		canvas.map.host = "localhost:" + socket.getLocalPort();
		socket.close();
		try
		{
			openAndWait( canvas, "mapCityCommand", 20 );
			assertFalse( canvas.map.loaded );
			assertSame( canvas, Phone.current() );
		}
		finally
		{
			canvas.map.host = host;
		}
	}

	@Test
	public void distanceAndItsAngleFollowTheGreatCircle()
	{
		assertEquals( 111200, LocationTracker.distanceMeters( 10, 20, 11, 20 ), 100 );
		assertEquals( 0, LocationTracker.distanceMeters( 10, 20, 10, 20 ), 0 );
		for ( int i = -8; i <= 8; i++ )
		{
			double y = Math.sin( i * Math.PI / 8 ), x = Math.cos( i * Math.PI / 8 );
			// Seventeen points at radius 3 from -pi to pi in steps of pi/8 cover both half planes,
			// the mirrored ends included.
			assertEquals( Math.atan2( y, x ), MapView.angleBetween( 3 * y, 3 * x ), 1e-12 );
		}
		assertEquals( Math.PI / 2, MapView.angleBetween( 1, 0 ), 1e-12 );
		assertEquals( -Math.PI / 2, MapView.angleBetween( -1, 0 ), 1e-12 );
	}

	@Test
	public void coordinatesShowFiveDecimalsAndTheirSign()
	{
		assertEquals( "-0.50000", MapView.formatCoordinate( -0.5 ) );
		assertEquals( "12.34568", MapView.formatCoordinate( 12.345678 ) );
		// -179.000006 scales to 17900000.6, adding 0.5 and flooring gives 17900001, and 100000 + 1
		// gives "100001", whose tail "00001" keeps the leading zeros.
		assertEquals( "-179.00001", MapView.formatCoordinate( -179.000006 ) );
		assertEquals( "0.00000", MapView.formatCoordinate( 0 ) );
	}
}
