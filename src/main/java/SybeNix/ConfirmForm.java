/*
 * Asks the user to confirm locking. showMessage puts the given text in the form's single item and
 * makes the form current. Yes hands over to the owner's lock(), which switches the display itself.
 * No returns to the owning canvas.
 */
package SybeNix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class ConfirmForm extends Form implements CommandListener
{
	private MainCanvas owner = null;
	private Command yesCommand, noCommand;
	private StringItem messageItem;

	ConfirmForm( MainCanvas owner )
	{
		// The title stays empty, so only the message item carries text.
		super("");
		this.owner = owner;

		this.yesCommand = new Command(SybeNixMidlet.LngGetByID("ID_YES"),
				Command.OK, 0);
		this.noCommand = new Command(SybeNixMidlet.LngGetByID("ID_NO"),
				Command.CANCEL, 0);
		addCommand(this.yesCommand);
		addCommand(this.noCommand);

		setCommandListener(this);

		messageItem = new StringItem("", "");
		append(messageItem);
	}

	public final void showMessage(String message)
	{
		messageItem.setText(message);
		this.owner.midlet.switchDisplayable(null, this);
	}

	public final void commandAction( Command c, Displayable s )
	{
		if ( c == this.yesCommand )
		{
			owner.lock();
		}
		else if ( c == this.noCommand )
		{
			owner.midlet.switchDisplayable( null, owner );
		}
	}
}
