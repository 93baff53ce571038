/* Stand-in for the phone's SMS radio (JSR-120): a message to send. */
package javax.wireless.messaging;

/**
 * Empty here; JSR-120 Message has address and timestamp methods.
 */
public interface Message
{
}
