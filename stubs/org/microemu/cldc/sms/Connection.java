/*
 * Stand-in for the phone's SMS radio: the "sms://" protocol for MicroEmulator's Connector. A sent
 * message is printed and appended to the file named by the system property "sybenix.outbox"; an
 * address that is not a phone number is refused.
 */
package org.microemu.cldc.sms;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection
{
	private String number;

	public javax.microedition.io.Connection open( String name ) throws IOException
	{
		this.number = name.substring( name.indexOf( "//" ) + 2 );
		if ( !this.number.matches( "\\+?[0-9]+" ) )
			throw new IllegalArgumentException( "not a phone number: " + this.number );
		return this;
	}

	/**
	 * Ignores the type and always gives text, unlike JSR-120, which rejects unknown types.
	 */
	public Message newMessage( String type )
	{
		return new Text();
	}

	public void send( Message message ) throws IOException
	{
		String line = "SMS to " + this.number + ": " + ( (Text)message ).text;
		System.out.println( line );

		String outbox = System.getProperty( "sybenix.outbox" );
		if ( outbox != null )
		{
			try ( Writer writer = new FileWriter( outbox, true ) )
			{
				writer.write( line.replace( '\n', ' ' ) + "\n" );
			}
		}
	}

	public void close()
	{
	}

	private static final class Text implements TextMessage
	{
		private String text = "";

		public void setPayloadText( String text )
		{
			this.text = text;
		}
	}
}
