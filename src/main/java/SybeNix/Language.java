/*
 * Loads two key=value string tables from resources at construction and answers lookups from the
 * table picked by the language index. That index is read from a settings store when the store
 * opens. Index 0 selects the Arabic table and 1 the English one. Any other index, or a missing
 * key, gives an empty string, and setLanguage writes a new index back to the store.
 */
package SybeNix;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public final class Language
{
	private int languageIndex = 1;
	private int savedLanguage = 1;
	private Hashtable arabicStrings = new Hashtable();
	private Hashtable englishStrings = new Hashtable();
	private SettingsStore settingsStore = null;


	Language(
		)
	{
		loadLanguageFile("Ar.lng", this.arabicStrings);
		loadLanguageFile("En.lng", this.englishStrings);

		this.settingsStore = new SettingsStore( "SybeNix_Lang" );
		if (this.settingsStore.isOpen())
		{
			// The stored index replaces the default 1 only when the store reports open, and the
			// store is closed right after.
			this.languageIndex = this.settingsStore.read(1, 1);
			this.settingsStore.close();
		}
	}


	public final String getString( String ID )
	{
		String str = "";
		
		if ( this.languageIndex == 0 )
			str = (String)this.arabicStrings.get( ID );
		else if ( this.languageIndex == 1 )
			str = (String)this.englishStrings.get( ID );

		if ( str == null )
			str = "";

		return str;
	}


	private void loadLanguageFile( String fileName, Hashtable table )
	{
		// A missing resource yields null here, so read throws, the exception is logged and the
		// table stays empty.
		InputStream inputStream = getClass().getResourceAsStream( "/Lang/" + fileName );

		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int ch = -1;

			while ( ( ch = inputStream.read() ) != -1 )
				baos.write( ch );
			inputStream.close();

			byte[] data = baos.toByteArray();
			baos.close();

			String str = new String( data, "UTF-8" );

			parseTable(str, table);
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString(ex.getMessage());
		}
	}


	private void parseTable( String data, Hashtable table )
	{
		String[] strings = splitString( data, "\n" );
		for ( int i = 0; i < strings.length; i++ )
		{
			// Only the first two pieces count, so the line A=b=c stores b under A.
			String[] items = splitString(strings[i], "=");
			// A line with no "=" (such as an empty last line) gives a one-element array and is
			// skipped.
			if ( items.length > 1 )
				table.put( items[0], items[1] );
		}
	}

	//
	// Splits a string into an array of strings using the specified separator.
	//

	private static String[] splitString(
		String text,
		String separator
		)
	{
		Vector components = new Vector();

		// Splitting "a\nb\n" gives a, b and a trailing empty string, so the result always has at
		// least one element.
		int index = text.indexOf( separator );

		while ( index >= 0 )
		{
			components.addElement( text.substring( 0, index ) );

			text = text.substring( index + separator.length() );

			index = text.indexOf( separator );
		}

		components.addElement( text );

		String[] resultString = new String[ components.size() ];

		if ( components.size() > 0 )
		{
			for ( int i = 0; i < components.size(); i++ )
				resultString[ i ] = (String)components.elementAt( i );
		}

		return resultString;
	}


	public final int getLanguage()
	{
		return this.languageIndex;
	}


	public final void setLanguage( int languageIndex )
	{
		this.savedLanguage = languageIndex;
		
		if ( this.settingsStore.isOpen() )
		{
			this.settingsStore.write(1, this.savedLanguage);
			this.settingsStore.close();
		}
	}
}
