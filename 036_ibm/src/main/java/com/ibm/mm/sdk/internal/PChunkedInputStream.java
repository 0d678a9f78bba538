/*
 * Decodes a chunked byte stream in which each chunk is a hex size line ending in CRLF, then that
 * many data bytes, then CRLF, and a zero-size chunk ends the data. read hands out bytes from a
 * 4096-byte buffer. When the buffer is drained, fillChunkBuffer either continues the current chunk
 * or skips its CRLF and calls getNextChunkSize to start the next one. The cursor, extent, chunk
 * size and consumed count are shared state that these methods must keep in step.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.IOException;
import java.io.InputStream;

public class PChunkedInputStream extends java.io.InputStream
{
	/**
	 * Caps a single refill, so a larger chunk is read across several fills; for example, a
	 * 10000-byte chunk takes 4096, then 4096, then 1808.
	 */
	private static final int    chunkBufferSize = 4096;

	private InputStream is;
    private int    chunkBufferCursor;
    private int    chunkBufferExtent;
    private byte[] chunkBuffer;
    private int    currentChunkSize;
    /**
     * Counts the bytes of the current chunk already pulled into the buffer; when it equals
     * currentChunkSize, the next fill starts a new chunk.
     */
    private int    numConsumedFromCurrentChunk;
    /**
     * Set once a zero-size chunk yields no data; after that, read returns -1 without touching the
     * underlying stream.
     */
    private boolean eof;

    // Construct an input stream capable of decoding the chunks sent by a Chunked Output Stream.

    public PChunkedInputStream( InputStream is )
    {
		// The guard skips building the message when debug logging is off.
		if ( logger.isEnabled_debug() )
			logger.debug( "  PChunkedInputStream: Create chunked stream --> " +
						  "chunk buffer size: " + chunkBufferSize + " " +
						  "inputStream: " + is
						);

        this.is                          = is;
        this.chunkBufferCursor           = 0;
        this.chunkBufferExtent           = 0;
        this.currentChunkSize            = 0;
        this.numConsumedFromCurrentChunk = 0;
        this.chunkBuffer                 = new byte[chunkBufferSize];
        this.eof                         = false;
    }

    // Return the number of bytes that can be read (or skipped over) from this input stream.

    public int available() throws IOException
    {
        // Counts only bytes already buffered, not what remains of the chunk or of the underlying
        // stream.
        return chunkBufferExtent - chunkBufferCursor;
    }

	// Read the next byte of data from this chunked input stream.

	public int read() throws IOException
	{
		if ( eof )
			return -1;

		int result = -1;

		if ( chunkBufferCursor >= chunkBufferExtent )
		{
			// A fill returns 0 only for the terminating zero-size chunk, because reading 0 bytes
			// from an InputStream returns 0.
			int byteCount = fillChunkBuffer();

			if ( byteCount == 0 )
				eof = true;
		}

		if ( eof )
			return -1;

		// Masking keeps a 0xFF byte as 255, so it cannot be mistaken for the -1 end-of-stream
		// value.
		return chunkBuffer[ chunkBufferCursor ++ ] & 0x00FF;
	}

	// Closes the chunked input stream and releases any system resources associated with
	// it.
	
	public void close() throws java.io.IOException
	{
		if ( logger.isEnabled_debug() )
			logger.debug( "  PChunkedInputStream: Close chunked stream --> " +
						  "chunk buffer size: " + chunkBufferSize + " " +
						  "inputStream: " + is
						);

		super.close();

		is.close();
	}
	
	private int fillChunkBuffer() throws IOException
	{
		// Both counts start at 0, so the first fill goes straight to reading a size line.
		if ( numConsumedFromCurrentChunk == currentChunkSize )
		{
			// Only a finished non-empty chunk is followed by CRLF; on the first fill there is
			// nothing to skip.
			if ( currentChunkSize > 0 )
			{
				is.read();  // Consume trailing CRLFs.
				is.read();
			}

			numConsumedFromCurrentChunk = 0;
            currentChunkSize = getNextChunkSize();

            if ( currentChunkSize == -1 )
                throw new IOException( "Invalid chunk size specified in input stream" );
        }

		chunkBufferCursor = 0;

		// Reads at most what remains of the chunk; for example, size 10000 with 8192 consumed
		// gives min(1808, 4096) = 1808, and for the zero chunk this is 0.
		int amountToRead = Math.min( currentChunkSize    -
					                 numConsumedFromCurrentChunk,    
                                     chunkBufferSize
                                   );

		// May return fewer bytes than asked; the consumed count absorbs this, so the next fill
		// continues the same chunk.
		int bytesRead = is.read( chunkBuffer, 0, amountToRead );

		if ( bytesRead == -1 )
			throw new IOException( "Premature EOF found on input stream" );

		numConsumedFromCurrentChunk += bytesRead;

        chunkBufferExtent = bytesRead;

        return bytesRead;
    }

    // Reads a hex chunk-size line ending in CRLF; anything after ';' is ignored.
    // Returns -1 if the size cannot be parsed.

    private int getNextChunkSize() throws IOException
    {
        boolean br  = false;
        boolean idf = false;
        boolean ehr = false;
        int    csz = -1;
        StringBuffer sb = new StringBuffer();

        while ( !br )
        {
            int byt = is.read();
    
            if ( byt == -1 )
                throw new IOException( "Premature EOF found on input stream" );
            else
            {
                char ch = (char) byt;
                switch ( ch )
                {
                    case '\r':
                        idf = true;
				        break;
                    // The line ends only on LF after a CR; for example, "1a;name=x\r\n" leaves
                    // "1a" in the buffer and parses to 26.
                    case '\n':
                        if ( idf )
                        {
                            br = true;

                            try
                            {
                                // A parse failure leaves csz at -1, which fillChunkBuffer turns
                                // into an IOException.
                                csz = Integer.parseInt( sb.toString(), 16 );
                            }
                            catch ( NumberFormatException nfe ) { }
                        }
				        break;
                    // Everything after ';' is a chunk extension and is kept out of the number.
                    case ';':
                        ehr = true;
                        break;
                    default:
                        if ( !ehr )
						    sb.append( ch );
				}
            }
		}

        return csz;
	}

    /**
     * Prints the chunk counters and the buffered bytes to standard output as a hex dump, 16 bytes
     * per row, each row prefixed by its 8-digit hex offset.
     */
    private void dumpChunkBuffer()
    {
        String itos = "";

        System.out.println( "---------------------------------------------------------" );
        System.out.println( "chunk buffer dump: " );
        System.out.println( "  chunk size: " + currentChunkSize );
        System.out.println( "  consumed:   " + numConsumedFromCurrentChunk );
        System.out.println( "  extent:     " + chunkBufferExtent );
        System.out.println( "  buf size:   " + chunkBufferSize );
        System.out.println( "  buf cursor: " + chunkBufferCursor );
        System.out.println( "  -1        : " + Integer.toHexString( -1 & 0x00FF ) );

        System.out.println( "---------------------------------------------------------" );

        for ( int i = 0; i < chunkBufferExtent; i ++ )
        {
            if ( (i % 16) == 0 )
            {
                itos = Integer.toHexString( i );
                while ( itos.length() < 8 )
                    itos = "0" + itos;
                System.out.println();
                System.out.print(  itos + ": " );
            }
            String s = Integer.toHexString( chunkBuffer[i] & 0x00FF );
            if ( s.length() < 2 )
		        s = "0" + s;
            System.out.print( s + " " );
        }
        System.out.println();
        System.out.println( "---------------------------------------------------------" );
    }

	private static dkLog logger =
		DKLogAccessor.getInstance( PChunkedInputStream.class.getName() );

	private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\n\n";
}
