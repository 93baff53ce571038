package SybeNix;

import javax.microedition.rms.RecordStore;

/**
 * One record store of numbered text records. It opens on demand and is closed after each use.
 */
public final class SettingsStore
{
	private String name = null;
	private RecordStore store = null;


	SettingsStore( String name )
	{
		this.name = name;
	}


	//
	// Opens the store, creating it when missing, and tells whether it is open.
	//

	public final boolean isOpen(
		)
	{
		if ( this.store == null )
		{
			try
			{
				// Passing true creates a missing store. On failure the store stays null, so the
				// next call tries again.
				this.store = RecordStore.openRecordStore( this.name, true );
			}
			catch ( Exception ex )
			{
				SybeNixMidlet.DbgString( ex.getMessage() );
			}
		}

		return this.store != null;
	}

	public final boolean exists(
		)
	{
		// This opens or creates the store, so it also returns true for a store that was never
		// written.
		return this.isOpen();
	}


	//
	// The record as text, "" when it is missing.
	//

	public final String read( int id )
	{
		try
		{
			// The store must be opened first; a null store throws and reads as "". Padding records
			// have no data, give null and also read as "".
			byte[] data = this.store.getRecord( id );
			if ( data != null )
				return new String( data, "UTF-8" );
		}
		catch ( Exception ex )
		{
			// A missing record reads as "".
		}

		return "";
	}

	public final int read( int id, int defaultValue )
	{
		try
		{
			// A missing record or non-numeric text gives defaultValue.
			return Integer.parseInt( this.read( id ) );
		}
		catch ( NumberFormatException ex )
		{
			return defaultValue;
		}
	}


	//
	// Sets the record, adding empty records until that id exists.
	//

	public final void write( int id, String value )
	{
		try
		{
			// Record ids start at 1. In a fresh store, write(2, ...) first adds records 1 and 2.
			while ( this.store.getNextRecordID() <= id )
				this.store.addRecord( null, 0, 0 );

			byte[] data = value.getBytes( "UTF-8" );
			this.store.setRecord( id, data, 0, data.length );
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString( ex.getMessage() );
		}
	}

	public final void write( int id, int value )
	{
		this.write( id, String.valueOf( value ) );
	}


	public final void close(
		)
	{
		try
		{
			if ( this.store != null )
				this.store.closeRecordStore();
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString( ex.getMessage() );
		}

		// The field is cleared even if closing failed, so the next isOpen reopens the store.
		this.store = null;
	}


	//
	// Deletes the store with all its records.
	//

	public final void reset(
		)
	{
		// Closed first, because a store this MIDlet still has open cannot be deleted.
		this.close();

		try
		{
			RecordStore.deleteRecordStore( this.name );
		}
		catch ( Exception ex )
		{
			SybeNixMidlet.DbgString( ex.getMessage() );
		}
	}
}
