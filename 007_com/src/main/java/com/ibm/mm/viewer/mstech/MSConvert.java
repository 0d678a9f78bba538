package com.ibm.mm.viewer.mstech;

import java.io.InputStream;

/**
 * Helper class for detecting plain text input.
 */
public class MSConvert
{
	public boolean IsTextFile( InputStream inputStream)
	{
		try{
			if ( inputStream == null ) {
				return( false );
			}

			// Check every available byte for non-text characters,
			// then step back to the start of the stream
			int nSize = inputStream.available();
			boolean bMark = inputStream.markSupported();
			if ( bMark ) inputStream.mark( nSize );
			for ( int i=0; i < nSize; ++i )
			{
				byte u8Byte = ( byte) inputStream.read();
				if (( u8Byte < 0x20 && u8Byte != 0x0d && u8Byte != 0x0a && u8Byte != 0x09) || u8Byte > 0x7f )
				{
                    if ( bMark ) inputStream.reset(); else inputStream.skip( -(i+1) );
                    return(false);
				}
			}

			if ( bMark ) inputStream.reset(); else inputStream.skip( -nSize );
			return( true );
		}
		catch (Exception ee)
		{
		}
		return( false );
	}
}
