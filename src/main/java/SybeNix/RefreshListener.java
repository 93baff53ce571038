package SybeNix;

/**
 * Told by the tracker after each poll, so the screen can be redrawn.
 */
public interface RefreshListener
{
	public void refresh();
}
