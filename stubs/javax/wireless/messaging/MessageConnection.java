/* Stand-in for the phone's SMS radio (JSR-120): the connection Connector opens for "sms://". */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * Has no receive or listener methods, unlike JSR-120.
 */
public interface MessageConnection extends Connection
{
	String TEXT_MESSAGE = "text";

	Message newMessage( String type );

	void send( Message message ) throws IOException;
}
