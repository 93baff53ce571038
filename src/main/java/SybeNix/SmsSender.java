package SybeNix;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text SMS at a time; a call made while a send is in progress is skipped.
 */
public final class SmsSender
{
	private boolean sending = false;


	public final boolean sendSms( 
		String destination,
		String text
		)
	{
		MessageConnection smsConnection = null;

		try
		{
			// A call skipped because a send is in progress still returns true.
			if ( this.sending == false )
			{

				// Create connection.
				this.sending = true;

				String smsAddress = "sms://" + destination;
				smsConnection = (MessageConnection) Connector.open(smsAddress);

				// Create message.
				TextMessage smsMessage = (TextMessage) smsConnection.newMessage( MessageConnection.TEXT_MESSAGE );

				smsMessage.setPayloadText( text );

				// Send the message
				smsConnection.send( smsMessage );

				// Close the connection.
				smsConnection.close();

				this.sending = false;
			}
		}
		catch ( Exception e )
		{
			// The flag is cleared on failure so later sends are not blocked, and an open connection
			// is closed.
			this.sending = false;
			try
			{
				if ( smsConnection != null )
					smsConnection.close();
			}
			catch ( Exception ex )
			{
			}
			SybeNixMidlet.DbgString( e.getMessage() );
			return false;
		}

		return true;
	}
}
