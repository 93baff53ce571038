/*
 * Shows a phone number and the tracker's position as the SMS text, and on Send passes exactly
 * those two item texts to the owner's SMS sender. showData must run first, because the constructor
 * leaves both items empty. A sent message alerts and returns to the owner canvas; a refused one
 * alerts and returns here, keeping the texts for another try.
 */
package SybeNix;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Shows the test SMS, the first number and the current position, and sends it on request.
 */
public final class DataForm extends Form implements CommandListener
{
	/**
	 * The canvas that supplies the tracker, the SMS sender and the midlet; every exit from this
	 * form returns to it except a failed send.
	 */
	private MainCanvas owner = null;
	private Command sendCommand, backCommand;
	private StringItem numberItem, messageItem;

	DataForm( MainCanvas owner )
	{
		super( SybeNixMidlet.LngGetByID( "ID_TEST" ) );
		this.owner = owner;

		this.sendCommand = new Command( SybeNixMidlet.LngGetByID( "ID_SEND" ), Command.OK, 0 );
		this.backCommand = new Command( SybeNixMidlet.LngGetByID( "ID_BACK" ), Command.BACK, 0 );
		this.addCommand( this.sendCommand );
		this.addCommand( this.backCommand );
		this.setCommandListener( this );

		this.numberItem = new StringItem( SybeNixMidlet.LngGetByID( "ID_NUM" ), "" );
		this.messageItem = new StringItem( SybeNixMidlet.LngGetByID( "ID_MSG" ), "" );
		this.append( this.numberItem );
		this.append( this.messageItem );
	}


	//
	// Fills the form before it is shown.
	//

	public final void showData( String phoneNumber )
	{
		this.numberItem.setText( phoneNumber );
		// Each coordinate gets five decimals and its sign, so a longitude of -2.5 reads
		// "-2.50000"; both lines go into one item, joined by a newline.
		this.messageItem.setText(
			SybeNixMidlet.LngGetByID( "ID_LAT" ) + MapView.formatCoordinate( this.owner.tracker.latitude ) + "\n" +
			SybeNixMidlet.LngGetByID( "ID_LON" ) + MapView.formatCoordinate( this.owner.tracker.longitude ) );
	}


	public final void commandAction(
		Command c,
		Displayable s
		)
	{
		if ( c == this.sendCommand )
		{
			if ( this.owner.sms.sendSms( this.numberItem.getText(), this.messageItem.getText() ) )
			{
				Alert alert = new Alert( SybeNixMidlet.LngGetByID( "ID_TEST" ), SybeNixMidlet.LngGetByID( "ID_SENT" ), null, AlertType.INFO );
				this.owner.midlet.switchDisplayable( alert, this.owner );
			}
			else
			{
				Alert alert = new Alert( SybeNixMidlet.LngGetByID( "ID_ERR" ), SybeNixMidlet.LngGetByID( "ID_ERR_SEND" ), null, AlertType.ERROR );
				this.owner.midlet.switchDisplayable( alert, this );
			}
		}
		else if ( c == this.backCommand )
		{
			this.owner.midlet.switchDisplayable( null, this.owner );
		}
	}
}
