package zero.assemble.flow.stream.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

/**
 * Records every byte read until rewind(). After that it replays the recorded bytes, then continues
 * with the unread rest of the source. Only one rewind is allowed.
 */
public class RewindableInputStream extends InputStream {
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor, " +
	", (C) 5724-U69 Copyright Example Vendor 2008 - All Rights reserved." +
	" US Government Users Restricted Rights - Use, duplication or disclosure" +
	" restricted by GSA ADP Schedule Contract with Example Vendor.";

	public RewindableInputStream( InputStream inputStream ) {
		in = inputStream;
	}

	private InputStream				in = null;
	private boolean					rewind = false;
	private boolean					completeFlag = false;
	/**
	 * The 32768 bytes are only the starting capacity. The buffer grows to hold everything read
	 * before rewind.
	 */
	private ByteArrayOutputStreamExt	buffer = new ByteArrayOutputStreamExt(1024*32);
	
	public int read() throws IOException {
		// If we've rewound the stream then simply pass the call on to the underlying stream
		if( rewind ) {
			return in.read();
		}
		
		int ret = in.read();
		
		// If OK then add the byte to the buffer
		if( ret >= 0 ) {
			buffer.write(ret);
		}
		else if( ret == -1 ) {
			// EOF reached
			completeFlag = true;
		}
		
		return ret;
	}
	
	public int read( byte[] b, int off, int len ) throws IOException {
		if( rewind ) {
			return in.read(b, off, len);
		}
		
		int ret = in.read( b, off, len );
		
		// A read of zero bytes records nothing. Only bytes actually returned are recorded.
		if( ret > 0 ) {
			buffer.write( b, off, ret );
		}
		else if( ret == -1 ) {
			// EOF reached
			completeFlag = true;
		}
		
		return ret;
	}
	
	public int read( byte[] b ) throws IOException {
		// Routed through the three-argument read so these bytes are recorded too.
		return read( b, 0, b.length );
	}
	
	public void close() throws IOException {
		in.close();
	}
	
	public void rewind() throws IOException {
		if( rewind )
			throw( new IOException("Cannot rewind more than once"));
		
		// Set first, so bytes replayed from the buffer pass straight through and are not recorded
		// a second time.
		rewind = true;
		
		buffer.flush();
		ByteArrayInputStream bais = buffer.createInputStream();

		// At end of input the source is closed and replaced by the buffer alone. Otherwise the
		// buffered bytes come before the source's unread bytes.
		if( completeFlag ) {
			in.close();
			in = bais;
		}
		else {
			// Create a new Sequence stream with all stuff from before and still from now
			in = new SequenceInputStream( bais, in );
		}
	}
}
