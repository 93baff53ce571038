package SybeNix;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Main configuration form
 */
public final class ConfigForm extends Form implements CommandListener {

    /** Parent canvas */
    private MainCanvas parent = null;
    /** Phone numbers */
    public Vector phoneNumbers;
    /** Password */
    public String password = "00000";
    /** Distance */
    public int distance = 50;
    /** Interval */
    public int interval = 2;
    /** Command */
    private Command okCommand;
    /** Command */
    private Command cancelCommand;
    /** Phone number text field */
    private TextField[] numberFields;
    /** Distance text field */
    private TextField distanceField;
    /** Password text field */
    private TextField passwordField;
    /** Interval text field */
    private TextField intervalField;
    /** Language combo box */
    private ChoiceGroup languageChoice = null;

    /** Settings storage */
    private SettingsStore settingsStore = null;

    /**
     * Creates a new instance of ConfigForm
     * 
     * @param parent Parent canvas
     */
    ConfigForm( MainCanvas parent ) {
        super( SybeNixMidlet.LngGetByID( "ID_CONFIG" ) );
        
        // Store the parent canvas
        this.parent = parent;

        // Create the settings store
        settingsStore = new SettingsStore( "SybeNix" );

        // Add the OK command
        okCommand = new Command( SybeNixMidlet.LngGetByID( "ID_OK" ), 
                Command.OK, 0 );
        // OK has priority 0 and Cancel has priority 1, so OK is placed before Cancel where the
        // device orders commands.
        addCommand( okCommand );

        // Add the cancel command
        cancelCommand = new Command( SybeNixMidlet.LngGetByID( "ID_CANCEL" ), 
                Command.CANCEL, 1 );
        addCommand( cancelCommand );
        
        // Fill the phone numbers vector
        phoneNumbers = new Vector();
        // All five slots must exist before the number fields are built, since each field reads its
        // initial text with elementAt(i). The 5 here, the array size and both loops in
        // commandAction must stay equal.
        for ( int i = 0; i < 5; i++ ) {
            phoneNumbers.addElement( "" );
        }

        // Set the command listener
        setCommandListener( this );
        
        // Check if it exists
        if ( settingsStore.exists() ) {
            
            // Read the version number
            String strVer;
            // Record 1 holds the version string, the same record written back on save.
            strVer = settingsStore.read( 1 );
            // The stored version must match SybeNixMidlet.g_strVer exactly, ignoring case, for the
            // store to be kept. Any other value resets it, so records written under a different
            // version are not reused.
            if ( strVer.equalsIgnoreCase( SybeNixMidlet.g_strVer ) ) {

                // Read the settings saved after the version: password, distance, interval and numbers
                password = settingsStore.read( 2 );
                distance = settingsStore.read( 3, distance );
                interval = settingsStore.read( 4, interval );
                for ( int i = 0; i < 5; i++ ) {
                    phoneNumbers.setElementAt( settingsStore.read( 5 + i ), i );
                }

                // Close the store
                settingsStore.close();

            } else {
                
                // Close the store
                settingsStore.close();
                
                // Reset the store
                settingsStore.reset();

            }
        }


        // Create the language choice group
        languageChoice = new ChoiceGroup( SybeNixMidlet.LngGetByID( "ID_LANG" ), 
                Choice.POPUP );
        
        // Populate the choices with the available languages
        String[] languageNames = new String[]{ "Arabic", "English" };
        // The list order is the index used by g_LangMgr: 0 is Arabic and 1 is English.
        // setSelectedIndex below throws IndexOutOfBoundsException if getLanguage returns an index
        // outside this list.
        for ( int i = 0; i < languageNames.length; i++ ) 
            languageChoice.append( languageNames[ i ], null );
        // Set the one in need selected
        languageChoice.setSelectedIndex( SybeNixMidlet.g_LangMgr.getLanguage(), true );
        // And append it to the form
        append( languageChoice );

        // Add the password setting
        passwordField = new TextField( SybeNixMidlet.LngGetByID( "ID_PASS" ), password, 5, TextField.PASSWORD );
        // The maximum size of 5 matches the five-character default. TextField throws
        // IllegalArgumentException if the initial text is longer than the maximum.
        append( passwordField );
        
        // Add the distance setting
        distanceField = new TextField( SybeNixMidlet.LngGetByID( "ID_DIST" ), String.valueOf( distance ), 5, TextField.NUMERIC );
        append( distanceField );
        
        // Add the interval setting
        intervalField = new TextField( SybeNixMidlet.LngGetByID( "ID_INTERVAL" ), String.valueOf( interval ), 3, TextField.NUMERIC );
        append( intervalField );
        
        // Add the phone number text fields
        numberFields = new TextField[ 5 ];
        for ( int i = 0; i < 5; i++ ) {
            // Labels are numbered from 1, so slot 0 shows as "1" and slot 4 as "5". Each field
            // takes at most 20 characters.
            numberFields[ i ] = new TextField( SybeNixMidlet.LngGetByID( "ID_NUM" ) + " " +
                    String.valueOf( i + 1 ), (String)phoneNumbers.elementAt( i ), 20, TextField.PHONENUMBER );
            append( numberFields[ i ] );
        }
    }

    /**
     * Called when a command is selected
     * 
     * @param c Command
     * @param d Displayable
     */
    public final void commandAction( Command c, Displayable d ) {
        
        // *** SAVE ***
        if( c == okCommand ) {
            
            // Read the password
            // The entries are read into locals and checked first; the members and the language
            // are kept only when every check passes, so an alert leaves the earlier settings.
            String newPassword = passwordField.getString();
            
            // Read the distance
            String strTemp = distanceField.getString();
            int newDistance;
            
            // Convert it to a number, an empty entry counts as zero
            try {
                // parseInt throws NumberFormatException on an empty or non-numeric entry, and 0 is
                // then used so the check below rejects it. The field holds at most 5 digits, so
                // the value is at most 99999 and cannot overflow an int.
                newDistance = Integer.parseInt( strTemp );
            } catch ( NumberFormatException e ) {
                newDistance = 0;
            }
            
            // Read the interval
            strTemp = intervalField.getString();
            int newInterval;
            
            // Convert it to a number, an empty entry counts as zero
            try {
                // Same rule as distance. The field allows 3 digits, so the interval ranges from 1
                // to 999 once accepted.
                newInterval = Integer.parseInt( strTemp );
            } catch ( NumberFormatException e ) {
                newInterval = 0;
            }

            // Some password must be entered
            boolean entriesValid = false;
            // The checks run in this order and stop at the first failure, so only one alert is
            // shown per attempt. entriesValid stays false for every failing branch.
            if ( newPassword.equals( "" ) ) {
                
                // Create an alert
                Alert alert = new Alert( SybeNixMidlet.LngGetByID( "ID_ERR" ), SybeNixMidlet.LngGetByID( "ID_ERR_PASS" ), null, AlertType.ERROR );
                
                // Return to the config form
                parent.midlet.switchDisplayable( alert, this );
                
            } 
            
            // The distance must be bigger than zero
            else if ( newDistance <= 0 ) {
                
                // Create an alert
                Alert alert = new Alert( SybeNixMidlet.LngGetByID( "ID_ERR" ), SybeNixMidlet.LngGetByID( "ID_ERR_DIST" ), null, AlertType.ERROR );
                
                // Return to the config form
                parent.midlet.switchDisplayable( alert, this );

            } 
            
            // The interval must be bigger than zero
            else if ( newInterval <= 0 ) {
                
                // Create an alert
                Alert alert = new Alert( SybeNixMidlet.LngGetByID( "ID_ERR" ), SybeNixMidlet.LngGetByID( "ID_ERR_INTERVAL" ), null, AlertType.ERROR );
                
                // Return to the config form
                parent.midlet.switchDisplayable( alert, this );

            } 
            
            // The phone numbers must have at least one element
            else {
                // No number was entered
                strTemp = numberFields[ 0 ].getString();
                // Only the first slot is checked, so numbers 2 to 5 may stay empty. A form with an
                // empty first slot is refused even if later slots are filled.
                if ( strTemp.equals( "" ) ) {
                    
                    // Create an alert
                    Alert alert = new Alert( SybeNixMidlet.LngGetByID( "ID_ERR" ), SybeNixMidlet.LngGetByID( "ID_ERR_NO" ), null, AlertType.ERROR );
                    
                    // Return to the config form
                    parent.midlet.switchDisplayable( alert, this );
                    
                } else {
                    
                    // All conditions are passed
                    entriesValid = true;
                    
                }
            }

            // Wrong data. Back to the config form, now!
            if ( ! entriesValid ) return;
            
            // Keep the checked entries
            password = newPassword;
            distance = newDistance;
            interval = newInterval;
            
            // Read the language
            SybeNixMidlet.g_LangMgr.setLanguage( languageChoice.getSelectedIndex() );
            
            // Loop on the text fields
            for ( int i = 0; i < 5; i++ ) {
                
                // Read the phone number
                strTemp = numberFields[ i ].getString();
                
                // Store the phone number
                phoneNumbers.setElementAt( strTemp, i );
                
            }

            // Check if the persist store exists
            if ( settingsStore.exists() ) {
                
                // Write the version string
                settingsStore.write( 1, SybeNixMidlet.g_strVer );
                
                // Write the settings in the records read at start
                settingsStore.write( 2, password );
                settingsStore.write( 3, distance );
                settingsStore.write( 4, interval );
                for ( int i = 0; i < 5; i++ ) {
                    settingsStore.write( 5 + i, (String)phoneNumbers.elementAt( i ) );
                }

                // Close the store
                settingsStore.close();
            }
            
            // Return back to the main screen
            parent.midlet.switchDisplayable( null, parent );
            
            // *** CANCEL ***
        } else if( c == cancelCommand ) {
            
            // Load the language
            languageChoice.setSelectedIndex( SybeNixMidlet.g_LangMgr.getLanguage(), true );

            // Set the password
            passwordField.setString( password );
            
            // Set the distance
            distanceField.setString( String.valueOf( distance ) );

            // Set the interval
            intervalField.setString( String.valueOf( interval ) );

            // Loop on the text fields
            for ( int i = 0; i < 5; i++ ) {
                
                // Update the text field
                numberFields[ i ].setString( (String)phoneNumbers.elementAt( i ) );
                
            }
            
            // Return back to the main screen
            parent.midlet.switchDisplayable( null, parent );
            
        }
    }
}
