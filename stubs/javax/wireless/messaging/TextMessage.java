/* Stand-in for the phone's SMS radio (JSR-120): a message of text. */
package javax.wireless.messaging;

public interface TextMessage extends Message
{
	/**
	 * Has no getPayloadText, unlike JSR-120.
	 */
	void setPayloadText( String text );
}
