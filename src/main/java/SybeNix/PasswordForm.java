/*
 * Shows a masked field of up to five characters and an unlock command. Unlock compares the entry
 * with password, which lock() sets from the settings. On a match it clears the field and the
 * canvas's locked flag, then returns to the canvas; otherwise the form stays as it is.
 */
package SybeNix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class PasswordForm extends Form implements CommandListener
{
	public String password = "";
	private MainCanvas owner;
	private TextField passwordField;
	private Command unlockCommand;

	PasswordForm( MainCanvas owner )
	{
		super( SybeNixMidlet.LngGetByID( "ID_ENTER_PASS" ) );
		this.owner = owner;

		this.unlockCommand = new Command(
			SybeNixMidlet.LngGetByID( "ID_UNLOCK" ),
			Command.ITEM,
			0 );

		this.addCommand( this.unlockCommand );

		this.setCommandListener( this );

		this.passwordField = new TextField(
			SybeNixMidlet.LngGetByID( "ID_PASS" ),
			"",
			5,
			TextField.PASSWORD );

		this.append( this.passwordField );
	}


	//
	// CommandListener interface.
	//

	public final void commandAction(
		Command c,
		Displayable s
		)
	{
		if ( c == this.unlockCommand )
		{
			if ( this.passwordField.getString().equals( this.password ) )
			{
				// Clearing the field keeps the last entry from showing at the next lock.
				this.passwordField.setString( "" );

				this.owner.locked = false;

				this.owner.midlet.switchDisplayable( null, this.owner );
			}
		}
	}
}
