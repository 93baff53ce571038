/* Stand-in for the phone's GPS (JSR-179): what is asked of a provider; the stand-in asks nothing. */
package javax.microedition.location;

public class Criteria
{
}
