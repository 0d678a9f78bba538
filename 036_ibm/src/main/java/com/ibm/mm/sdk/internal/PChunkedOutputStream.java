package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.OutputStream;

public class PChunkedOutputStream extends java.io.OutputStream
{
	private        long        totalSize         = 0;
	private static final int   defaultChunkBufferSize = 32768;

	private        OutputStream os;

	private        int         chunkBufferCursor;
	private        byte[]      chunkBuffer;

	private        boolean     finalChunkSent = false;

	/**
	 * Set in every constructor and shared by all instances; these bytes frame each chunk.
	 */
	private static byte       crlf[];

	public  static final String ENCODING_UTF8				= "UTF-8";

	// Construct a chunked output stream with the default chunk buffer size.

	public PChunkedOutputStream( OutputStream os )
	{
		this( os, defaultChunkBufferSize );
	}

	// Construct a chunked output stream with the specified chunk buffer size.

	public PChunkedOutputStream( OutputStream os, int chunkBufferSize )
	{
		if ( logger.isEnabled_debug() )
			logger.debug( "  PChunkedOutputStream: Create chunked stream --> " +
						  "chunk buffer size: " + chunkBufferSize + " " +
						  "outputStream: " + os
						);

		this.os               = os;
		this.chunkBuffer      = new byte[ chunkBufferSize ];
		this.chunkBufferCursor = 0;

		try
		{
			crlf = "\r\n".getBytes( ENCODING_UTF8 );
		}
		catch ( java.io.UnsupportedEncodingException uee )
		{
		}
	}

	// Write the specfied byt to this chunked output stream.

	public void write( int byt ) throws java.io.IOException
	{
		// A full buffer is sent as one chunk before the byte is stored, so no chunk is longer than
		// the buffer.
		if ( chunkBufferCursor >= chunkBuffer.length )
			flush();

		chunkBuffer[ chunkBufferCursor ++ ] = (byte) byt;
	}

	// Flushes ths chunked output stream and forces any buffered output bytes to be
	// transmitted. 

	public void flush() throws java.io.IOException
	{
		// Skipping an empty buffer matters, because sendChunk with nothing buffered writes the
		// zero-size terminating chunk.
		if ( chunkBufferCursor > 0 )
			sendChunk();

		os.flush();
	}

	// Writes the contents of the current chunk buffer to the underlying output stream
	// as one chunk: the hex size, CRLF, the data and a trailing CRLF. With an empty
	// buffer this writes the final "0" chunk.

	private void sendChunk() throws java.io.IOException
	{
		// Example: 32768 buffered bytes give the size line "8000".
		String s = Integer.toHexString( chunkBufferCursor );

		try
		{
			os.write( s.getBytes( ENCODING_UTF8 ) );
		}
		catch ( java.io.UnsupportedEncodingException ue )
		{
			// should never happen
		}

		os.write( crlf );

		if ( chunkBufferCursor > 0 )
			os.write( chunkBuffer, 0, chunkBufferCursor );

		os.write( crlf );

		totalSize += chunkBufferCursor;

		chunkBufferCursor = 0;
	}

	// Sends the final chunk to the server - consisting of "0" followed by a pair of CRLFs.

	public void sendFinalChunk() throws java.io.IOException
	{
		if ( logger.isEnabled_debug() )
			logger.debug( "  PChunkedOutputStream: Send final chunk --> " +
						  "outputStream: " + os
						);

		// OutputStream.close does nothing, so the wrapped stream stays open here.
		super.close();

		flush();
		// flush has just emptied the buffer, so this sends the zero-size chunk "0" CRLF CRLF.
		sendChunk();
		os.flush();

		finalChunkSent = true;
	}

	// Closes the chunked output stream and releases any system resources associated with
	// it.
	
	public void close() throws java.io.IOException
	{
		if ( logger.isEnabled_debug() )
			logger.debug( "  PChunkedOutputStream: Close chunked stream --> " +
						  "chunk buffer size: " + chunkBuffer.length + " " +
						  "outputStream: " + os
						);

		// This keeps close from sending the terminating chunk a second time.
		if ( !finalChunkSent )
			sendFinalChunk();

		os.close();
	}
	
	private static dkLog logger =
		DKLogAccessor.getInstance( PChunkedOutputStream.class.getName() );

	private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\n\n";
}
