/*
 * Fills the settings form as a user would and checks what OK saves, what each bad entry refuses,
 * what Cancel restores, and how the record store named SybeNix is kept or reset by its version
 * record. Each ConfigForm built here reads the store as a program start would.
 */
package SybeNix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SettingsTest
{
	// Fills the form as a user would and presses OK.
	private static void submit( ConfigForm form, int language, String password, String distance, String interval, String number ) throws Exception
	{
		Phone.show( form );
		( (ChoiceGroup)Phone.field( form, "languageChoice" ) ).setSelectedIndex( language, true );
		( (TextField)Phone.field( form, "passwordField" ) ).setString( password );
		( (TextField)Phone.field( form, "distanceField" ) ).setString( distance );
		( (TextField)Phone.field( form, "intervalField" ) ).setString( interval );
		( (TextField[])Phone.field( form, "numberFields" ) )[ 0 ].setString( number );
		Phone.press( form, "okCommand" );
	}

	private static String text( ConfigForm form, String field ) throws Exception
	{
		return ( (TextField)Phone.field( form, field ) ).getString();
	}

	@Test
	public void okKeepsAGoodFormSavesItAndReturns() throws Exception
	{
		ConfigForm form = Phone.canvas().settings;
		submit( form, 1, "4321", "75", "3", "+15551234" );

		assertSame( Phone.canvas(), Phone.current() );
		assertEquals( "4321", form.password );
		assertEquals( 75, form.distance );
		assertEquals( 3, form.interval );
		assertEquals( "+15551234", form.phoneNumbers.elementAt( 0 ) );
		SettingsStore store = new SettingsStore( "SybeNix" );
		assertTrue( store.exists() );
		// Record 1 holds the version, the same "1.0.4" as the midlet's g_strVer.
		assertEquals( "1.0.4", store.read( 1 ) );
		store.close();

		// The next start reads them back.
		ConfigForm next = new ConfigForm( Phone.canvas() );
		assertEquals( "4321", text( next, "passwordField" ) );
		assertEquals( "75", text( next, "distanceField" ) );
		assertEquals( "3", text( next, "intervalField" ) );
		assertEquals( "+15551234", ( (TextField[])Phone.field( next, "numberFields" ) )[ 0 ].getString() );
	}

	@Test
	public void eachWrongEntryShowsItsErrorAndKeepsTheEarlierSettings() throws Exception
	{
		ConfigForm form = Phone.canvas().settings;
		String[][] wrong = {
			{ "", "75", "3", "+15551234", "ID_ERR_PASS" },
			{ "1111", "0", "3", "+15551234", "ID_ERR_DIST" },
			{ "1111", "75", "", "+15551234", "ID_ERR_INTERVAL" },
			{ "1111", "75", "3", "", "ID_ERR_NO" } };
		for ( int i = 0; i < wrong.length; i++ )
		{
			// Each round first saves a known good set in language 1, then changes one field to a
			// bad value and asks for language 0, so the checks below show that nothing of the bad
			// submit was kept.
			submit( form, 1, "4321", "50", "2", "555" );
			submit( form, 0, wrong[ i ][ 0 ], wrong[ i ][ 1 ], wrong[ i ][ 2 ], wrong[ i ][ 3 ] );

			assertTrue( Phone.current() instanceof Alert );
			assertEquals( SybeNixMidlet.LngGetByID( wrong[ i ][ 4 ] ), Phone.alertText() );
			assertSame( form, Phone.afterAlert() );
			assertEquals( "4321", form.password );
			assertEquals( 50, form.distance );
			assertEquals( 2, form.interval );
			assertEquals( "555", form.phoneNumbers.elementAt( 0 ) );
			// A fresh Language that still reads 1 shows the language choice was not saved either.
			assertEquals( 1, new Language().getLanguage() );

			// Cancel returns to the canvas and is expected to put the last saved values back into
			// the fields.
			Phone.press( form, "cancelCommand" );
			assertSame( Phone.canvas(), Phone.current() );
			assertEquals( "4321", text( form, "passwordField" ) );
			assertEquals( "50", text( form, "distanceField" ) );
			assertEquals( "2", text( form, "intervalField" ) );
			assertEquals( "555", ( (TextField[])Phone.field( form, "numberFields" ) )[ 0 ].getString() );
		}
	}

	@Test
	public void anotherVersionIsResetAtStartAndTheChosenLanguageIsReadNextTime() throws Exception
	{
		ConfigForm form = Phone.canvas().settings;
		SettingsStore store = new SettingsStore( "SybeNix" );
		store.exists();
		// A store whose version record matches is kept by a new ConfigForm, so record 2 survives.
		store.write( 1, "1.0.4" );
		store.write( 2, "kept" );
		store.close();
		new ConfigForm( Phone.canvas() );
		store.exists();
		assertEquals( "kept", store.read( 2 ) );
		// With another version, the next ConfigForm resets the store, and record 2, now missing,
		// reads as "" through SettingsStore.read.
		store.write( 1, "0.9" );
		store.close();
		new ConfigForm( Phone.canvas() );
		store.exists();
		assertEquals( "", store.read( 2 ) );
		store.close();

		submit( form, 0, "4321", "50", "2", "555" );
		// This Language is made while language 0 is saved and must keep it after language 1 is
		// saved, so it reads the choice once, when it is made; a Language made afterwards gives
		// the English text.
		Language next = new Language();
		submit( form, 1, "4321", "50", "2", "555" );
		assertEquals( 0, next.getLanguage() );
		assertEquals( "\u0645\u0648\u0627\u0641\u0642", next.getString( "ID_OK" ) );
		assertEquals( "OK", new Language().getString( "ID_OK" ) );
	}
}
