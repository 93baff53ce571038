/*
 * Shows an about screen with the program's version and two web addresses, and offers four commands
 * that commandAction handles. Back returns to the owning canvas. Each of the other three commands
 * hands a web address to the platform through the midlet's platformRequest, and any exception from
 * that call is only logged.
 */
package SybeNix;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class AboutForm extends Form implements CommandListener
{
	private MainCanvas owner = null;
	private Command backCommand, homeCommand, helpCommand, updateCommand;
	private StringItem infoItem;

	AboutForm(
		MainCanvas owner
		)
	{
		super( SybeNixMidlet.LngGetByID( "ID_ABOUT" ) );
		this.owner = owner;

		this.backCommand = new Command(
			SybeNixMidlet.LngGetByID( "ID_BACK" ),
			Command.BACK,
			0 );

		this.addCommand( this.backCommand );

		this.homeCommand = new Command(
			SybeNixMidlet.LngGetByID( "ID_ABOUT_HOME" ),
			Command.ITEM,
			1 );

		this.addCommand( this.homeCommand );

		this.helpCommand = new Command(
			SybeNixMidlet.LngGetByID( "ID_ABOUT_HLP" ),
			Command.ITEM,
			1 );

		this.addCommand( this.helpCommand );

		this.updateCommand = new Command(
			SybeNixMidlet.LngGetByID( "ID_ABOUT_UPDATE" ),
			Command.ITEM,
			1 );

		this.addCommand( this.updateCommand );

		this.setCommandListener( this );

		// The version and both addresses go in the item's label, and its text stays empty.
		this.infoItem = new StringItem( 
			"SybeNix " + SybeNixMidlet.g_strVer + "\nhttp://vendor.example/cg\n\n" + SybeNixMidlet.LngGetByID( "ID_ABOUT_HLP" ) + "\nhttp://vendor.example/cg/tech.htm\n\n",
			"" );

		this.append( this.infoItem );
	}


	public final void commandAction(
		Command c,
		Displayable s
		)
	{
		// Commands are told apart by identity, so each must be the same instance built in the
		// constructor.
		if ( c == this.backCommand )
		{
			this.owner.midlet.switchDisplayable( null, this.owner );
		}
		else if ( c == this.homeCommand )
		{
			try
			{
				this.owner.midlet.platformRequest( "http://vendor.example/cg" );
			}
			catch ( Exception e )
			{
				// A failed request only logs here, so this form stays on screen.
				SybeNixMidlet.DbgString( e.getMessage());
			}
		}
		else if ( c == this.helpCommand )
		{
			try
			{
				this.owner.midlet.platformRequest( "http://vendor.example/cg/tech.htm" );
			}
			catch ( Exception e )
			{
				SybeNixMidlet.DbgString(e.getMessage());
			}
		}
		else if ( c == this.updateCommand )
		{
			try
			{
				// The update address carries the current version as its ver query parameter.
				this.owner.midlet.platformRequest( "http://vendor.example/cg/update.asp?ver=" + SybeNixMidlet.g_strVer );
			}
			catch ( Exception e )
			{
				SybeNixMidlet.DbgString(e.getMessage());
			}
		}
	}
}
