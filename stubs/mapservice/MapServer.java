/*
 * Stand-in for the map service SybeNix downloads maps from: a small HTTP server on localhost that
 * answers /map?center=LAT,LON&size=WxH&zoom=Z with a PNG of that size, a plain background with the
 * center and zoom written on it, and 400 to a request without a size or a center.
 * Start: java -cp target/SybeNix-stubs.jar mapservice.MapServer PORT
 */
package mapservice;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class MapServer
{
	public static HttpServer start( int port ) throws IOException
	{
		HttpServer server = HttpServer.create( new InetSocketAddress( "localhost", port ), 0 );
		server.createContext( "/map", MapServer::answer );
		server.start();
		return server;
	}

	public static void main( String[] args ) throws IOException
	{
		start( Integer.parseInt( args[ 0 ] ) );
	}

	private static void answer( HttpExchange exchange ) throws IOException
	{
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getQuery();
		for ( String pair : raw == null ? new String[ 0 ] : raw.split( "&" ) )
		{
			int equals = pair.indexOf( '=' );
			if ( equals > 0 )
				query.put( pair.substring( 0, equals ), pair.substring( equals + 1 ) );
		}

		byte[] body;
		try
		{
			String center = query.get( "center" );
			String[] size = query.get( "size" ).split( "x" );
			BufferedImage image = new BufferedImage( Integer.parseInt( size[ 0 ] ), Integer.parseInt( size[ 1 ] ), BufferedImage.TYPE_INT_RGB );
			Graphics2D g = image.createGraphics();
			g.setColor( new Color( 0xE8E0C8 ) );
			g.fillRect( 0, 0, image.getWidth(), image.getHeight() );
			g.setColor( Color.DARK_GRAY );
			g.drawString( center.replace( ",", ", " ), 10, image.getHeight() / 2 );
			g.drawString( "zoom " + query.get( "zoom" ), 10, image.getHeight() / 2 + 20 );
			g.dispose();

			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write( image, "png", png );
			body = png.toByteArray();
			exchange.getResponseHeaders().set( "Content-Type", "image/png" );
			exchange.sendResponseHeaders( 200, body.length );
		}
		catch ( RuntimeException ex )
		{
			body = "size and center are needed\n".getBytes( "UTF-8" );
			exchange.sendResponseHeaders( 400, body.length );
		}

		try ( OutputStream out = exchange.getResponseBody() )
		{
			out.write( body );
		}
	}
}
