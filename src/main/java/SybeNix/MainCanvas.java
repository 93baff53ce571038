/*
 * Main screen and hub of the program: it builds the tracker, the SMS sender, the map and every
 * form, and routes menu commands among them. It paints the map, icons for fix and lock state, and
 * the current coordinates. It repaints whenever a tracker poll calls refresh(). Locking saves the
 * current position, copies the configured password to the password form, starts the demo checker
 * and shows that form. The password form clears locked when the right password is entered.
 */
package SybeNix;

import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas extends Canvas implements RefreshListener, CommandListener
{
	public LocationTracker tracker = null;
	public SmsSender sms = null;
	public MapView map = null;
	private PasswordForm passwordForm = null;
	public ConfigForm settings = null;
	/**
	 * Read on timer threads by refresh() and the demo task, set by lock(), and cleared by the lock
	 * command and the password form.
	 */
	public boolean locked = false;
	/**
	 * Copied from the tracker by lock(), so it stays 0 until the first lock.
	 */
	public double savedLatitude = 0;
	public double savedLongitude = 0;
	public SybeNixMidlet midlet = null;
	private DataForm dataForm = null;
	private AboutForm aboutForm = null;
	private DemoChecker demoChecker;
	private ConfirmForm confirmForm;

	private Command exitCommand, configCommand;
	private Command lockCommand, mapCityCommand, mapStreetCommand, testCommand, aboutCommand;

	private Image satOnImage = null;
	private Image satOffImage = null;
	private Image satLocImage = null;
	private Image lockOnImage = null;
	private Image lockOffImage = null;

	private int canvasWidth = 0;
	private int canvasHeight = 0;

	MainCanvas( SybeNixMidlet midlet )
	{
		this.midlet = midlet;

		// The checker is built before the tracker, whose first poll comes at once and ends in
		// refresh(), which uses it; lock() calls it too.
		demoChecker = new DemoChecker( this );

		// This canvas registers as the tracker's listener, so every poll ends in refresh() and a
		// repaint.
		this.tracker = new LocationTracker();
		this.tracker.addListener( this );

		this.sms = new SmsSender();

		this.map = new MapView( this );
		this.passwordForm = new PasswordForm( this );
		this.settings = new ConfigForm( this );
		dataForm = new DataForm( this );

		this.aboutForm = new AboutForm( this );
		confirmForm = new ConfirmForm( this );


		exitCommand = new Command( SybeNixMidlet.LngGetByID( "ID_EXIT" ), Command.EXIT, 0 );
		configCommand = new Command( SybeNixMidlet.LngGetByID( "ID_CONFIG" ), Command.ITEM, 1 );
		lockCommand = new Command( SybeNixMidlet.LngGetByID( "ID_LOCK" ), Command.ITEM, 1 );
		mapCityCommand = new Command( SybeNixMidlet.LngGetByID( "ID_MAP_CITY" ), Command.ITEM, 1 );
		mapStreetCommand = new Command( SybeNixMidlet.LngGetByID( "ID_MAP_STREET" ), Command.ITEM, 1 );
		testCommand = new Command( SybeNixMidlet.LngGetByID( "ID_TEST" ), Command.ITEM, 1 );
		aboutCommand = new Command( SybeNixMidlet.LngGetByID( "ID_ABOUT" ), Command.ITEM, 1 );
		this.addCommand( exitCommand );
		this.addCommand( configCommand );
		this.addCommand( lockCommand );
		this.addCommand( mapCityCommand );
		this.addCommand( mapStreetCommand );
		this.addCommand( testCommand );
		this.addCommand( aboutCommand );
		this.setCommandListener( this );

		// The size is read once here and passed to the map for both zoom levels.
		canvasWidth = this.getWidth();
		canvasHeight = this.getHeight();


		// Load images
		Class curClass = getClass();
		InputStream inputStream = null;

		// Each image loads on its own, so a missing one only leaves its field null and is logged.
		inputStream = curClass.getResourceAsStream( "/Images/saton.png" );
		try
		{
			this.satOnImage = Image.createImage( inputStream );
			inputStream.close();
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString( ex.getMessage() );
		}

		inputStream = curClass.getResourceAsStream( "/Images/satoff.png" );
		try
		{
			this.satOffImage = Image.createImage( inputStream );
			inputStream.close();
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString( ex.getMessage() );
		}

		inputStream = curClass.getResourceAsStream( "/Images/satloc.png" );
		try
		{
			this.satLocImage = Image.createImage( inputStream );
			inputStream.close();
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString( ex.getMessage() );
		}

		inputStream = curClass.getResourceAsStream( "/Images/lockon.png" );
		try
		{
			this.lockOnImage = Image.createImage( inputStream );
			inputStream.close();
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString( ex.getMessage() );
		}

		inputStream = curClass.getResourceAsStream( "/Images/lockoff.png" );
		try
		{
			this.lockOffImage = Image.createImage( inputStream );
			inputStream.close();
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString( ex.getMessage() );
		}
	}

	protected final void paint( Graphics g )
	{
		// The background is filled over the clip area only. The icons use the clip height h as
		// their bottom edge, so with h = 320 a 16-pixel icon is drawn at y 304.
		int x = g.getClipX();
		int y = g.getClipY();
		int w = g.getClipWidth();
		int h = g.getClipHeight();

		Font f = g.getFont();

		g.setColor( 0x00000000 );
		g.fillRect( x, y, w, h );


		this.map.draw( g );


		// Fix state: 1 = no provider, 2 = no fix, 3 = fix.
		if ( this.tracker.fixState == 1 )
			g.drawImage( this.satOffImage, x, h - this.satOffImage.getHeight(), Graphics.TOP | Graphics.LEFT );
		else if ( this.tracker.fixState == 2 )
			g.drawImage( this.satOnImage, x, h - this.satOnImage.getHeight(), Graphics.TOP | Graphics.LEFT );
		else if ( this.tracker.fixState == 3 )
			g.drawImage( this.satLocImage, x, h - this.satLocImage.getHeight(), Graphics.TOP | Graphics.LEFT );


		// The lock icon sits 5 pixels right of the no-fix satellite image's width, whichever
		// satellite image was drawn.
		if ( this.locked )
			g.drawImage( this.lockOnImage,
				x + this.satOnImage.getWidth() + 5, h - this.lockOnImage.getHeight(),
				Graphics.TOP | Graphics.LEFT );
		else
			g.drawImage( this.lockOffImage,
				x + this.satOnImage.getWidth() + 5, h - this.lockOffImage.getHeight(),
				Graphics.TOP | Graphics.LEFT );

		g.setColor( 0x00FFFFFF );
		// The second line sits one font height below the first.
		g.drawString( SybeNixMidlet.LngGetByID( "ID_LAT" ) + MapView.formatCoordinate( this.tracker.latitude ), x, y, Graphics.TOP | Graphics.LEFT );
		g.drawString( SybeNixMidlet.LngGetByID( "ID_LON" ) + MapView.formatCoordinate( this.tracker.longitude ), x, y + f.getHeight(), Graphics.TOP | Graphics.LEFT );
	}

	public final void commandAction( Command c, Displayable s )
	{
		if ( c == exitCommand )
		{
			this.midlet.exitMIDlet();
		}
		else if ( c == configCommand )
		{
			this.midlet.switchDisplayable( null, this.settings );
		}
		else if ( c == lockCommand )
		{
			// The command toggles, so when locked it unlocks at once without the password form.
			if ( this.locked )
			{
				this.locked = false;
			}
			else
			{
				// The first configured number must be set before locking, and an empty one shows
				// an error alert that returns to this canvas.
				String phoneNumber = (String)this.settings.phoneNumbers.elementAt( 0 );
				if ( phoneNumber.equals( "" ) )
				{
					Alert alert = new Alert(
						SybeNixMidlet.LngGetByID( "ID_ERR" ),
						SybeNixMidlet.LngGetByID( "ID_ERR_NO" ),
						null,
						AlertType.ERROR );

					this.midlet.switchDisplayable( alert, this );
					return;
				}

				// Latitude and longitude both 0 is what a poll without a fix publishes, so the
				// user must confirm through the confirm form before locking.
				if (this.tracker.latitude == 0 && this.tracker.longitude == 0)
				{
					confirmForm.showMessage( SybeNixMidlet.LngGetByID( "ID_MSG_WARNING" ) );
				}
				else
					lock();
			}
		}
		else if ( c == mapCityCommand )
		{
			// The map opens at the tracker's current position, at zoom 13 for city and 18 for
			// street.
			this.map.openMap( this.tracker.latitude, this.tracker.longitude, this.canvasWidth, this.canvasHeight, 13 );
		}
		else if ( c == mapStreetCommand )
		{
			this.map.openMap( this.tracker.latitude, this.tracker.longitude, this.canvasWidth, this.canvasHeight, 18 );
		}
		else if ( c == testCommand )
		{
			// Test uses the same first-number check, then fills the data form with that number and
			// shows it.
			String phoneNumber = (String)this.settings.phoneNumbers.elementAt( 0 );
			if ( phoneNumber.equals( "" ) )
			{
				Alert alert = new Alert(
					"Error",
					SybeNixMidlet.LngGetByID( "ID_ERR_NO" ),
					null,
					AlertType.ERROR );

				this.midlet.switchDisplayable( alert, this );
				return;
			}

			this.dataForm.showData( phoneNumber );
			this.midlet.switchDisplayable( null, this.dataForm );
		}
		else if ( c == this.aboutCommand )
		{
			this.midlet.switchDisplayable( null, this.aboutForm );
		}
	}


	/**
	 * Reached from the lock command or from Yes on the confirm form, and the position saved here
	 * stays fixed while the tracker keeps updating.
	 */
	public final void lock(
		)
	{
		this.locked = true;

		this.savedLatitude = this.tracker.latitude;
		this.savedLongitude = this.tracker.longitude;

		// The password is copied at lock time, so a later change in the settings takes effect only
		// at the next lock.
		this.passwordForm.password = this.settings.password;

		this.demoChecker.start();

		this.midlet.switchDisplayable( null, this.passwordForm );
	}


	//
	// RefreshListener - indicates a request to re-paint the screen.
	//

	public final void refresh(
		)
	{
		// Called from the tracker's timer thread on every poll; the checker stops only when not
		// locked.
		if ( !this.locked )
			this.demoChecker.stop();
		this.repaint();
	}
}
