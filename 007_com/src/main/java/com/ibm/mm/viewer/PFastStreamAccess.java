package com.ibm.mm.viewer;

import java.io.IOException;
import java.io.InputStream;

/**
 * Random access over bytes that a background thread is still streaming in. Reads block until the
 * requested index has arrived, the stream has ended, or the read thread has failed; a failure is
 * rethrown to the reader.
 */
final class PFastStreamAccess implements PDataAccessInterface
{
	private PFileMappedByteBuffer dataBuffer;
	private boolean bigEndian;
	private int contentLength = -1;
	private boolean dataComplete;
	private Object dataCompleteMonitor = new Object();
	private Object moreDataAvailableMonitor = new Object();
	private ReadThread readThread;
	private RuntimeException readThreadError;


	public PFastStreamAccess(InputStream inputStream, int contentLength, boolean useMemory) throws IOException
	{
		this.contentLength = contentLength;
		dataBuffer = new PFileMappedByteBuffer(useMemory, contentLength);

		readThread = new ReadThread(inputStream);
		readThread.start();
	}


	public int getCurrentSize()
	{
		return dataBuffer.getLength();
	}


	/**
	 * Blocks until the read thread finishes. An interrupt returns 0 unless the read thread has
	 * recorded an error.
	 */
	public int getTotalSize()
	{
		try
		{
			synchronized (dataCompleteMonitor)
			{
				while (dataComplete == false && readThreadError == null)
				{
					dataCompleteMonitor.wait();
				}
				if (readThreadError != null)
					throw readThreadError;
			}
			return dataBuffer.getLength();
		}
		catch (InterruptedException e)
		{
			if (readThreadError != null)
				throw readThreadError;
			else
				return 0;
		}
	}

	
	private void waitTillAvailable(int neededIndex)
	{
		try
		{
			// The size is checked again under the monitor before waiting. The read thread notifies
			// under the same monitor after writing, so a notify between this check and the wait
			// cannot be lost.
			while (getCurrentSize() <= neededIndex)
				//wait for more data to arrive or for all data to be read
				synchronized (moreDataAvailableMonitor)
				{
					if (readThreadError != null)
						throw readThreadError;
					// Returns without the index being present; the buffer read that follows
					// decides what happens past the end.
					if (dataComplete)
						return;
					if (getCurrentSize() <= neededIndex)
					{
						moreDataAvailableMonitor.wait();
						if (readThreadError != null)
							throw readThreadError;
					}
				}
		}
		catch (InterruptedException e)
		{
			if (readThreadError != null)
				throw readThreadError;
		}
	}


	// Interface Functions
	public boolean getBigEndian()
	{
		return bigEndian;
	}

	
	public byte getByte(int i)
	{
		waitTillAvailable(i);
		return dataBuffer.readByte(i);
	}

	
	public byte[] getByteArray(int start, int length)
	{
		return getByteArray(start, length, false);
	}

	
	public byte[] getByteArray(int start, int length, boolean invert)
	{
		// With length 0 this waits only for start - 1.
		waitTillAvailable(start + length - 1);
		byte[] array = new byte[length];
		for (int i = 0; i < length; i++)
		{
			if (invert)
				array[i] = invertBits(dataBuffer.readByte(start + i));
			else
				array[i] = dataBuffer.readByte(start + i);
		}
		return array;
	}

	
	private byte invertBits(byte in)
	{
		byte out = 0x00;

		if ((in & 0x80) == 0x80)
			out |= 0x01;
		if ((in & 0x40) == 0x40)
			out |= 0x02;
		if ((in & 0x20) == 0x20)
			out |= 0x04;
		if ((in & 0x10) == 0x10)
			out |= 0x08;
		if ((in & 0x08) == 0x08)
			out |= 0x10;
		if ((in & 0x04) == 0x04)
			out |= 0x20;
		if ((in & 0x02) == 0x02)
			out |= 0x40;
		if ((in & 0x01) == 0x01)
			out |= 0x80;

		return out;
	}


	/*
	 * Copies up to count bytes starting at offset into the given buffer at
	 * destOffset, limited to the data currently available, and returns the
	 * number of bytes actually copied.
	 */
	public int getByteArray(int offset, int count, byte[] buffer, int destOffset)
	{
		waitTillAvailable(offset + count - 1);
		// Once the stream has ended, fewer bytes than requested may exist. Example: offset 100,
		// count 50, 120 bytes read gives 20.
		int returnValue = Math.max(0, Math.min(count, getCurrentSize() - offset));
		dataBuffer.readBytes(offset, returnValue, buffer, destOffset);
		return returnValue;
	}

	
	public int getInt(int i)
	{
		int returnValue;
		waitTillAvailable(i + 3);
		// Bytes 01 02 03 04 give 0x01020304 here and 0x04030201 in the little-endian branch.
		if (bigEndian)
			returnValue = (((((dataBuffer.readByte(i) & 0x000000FF) << 8) + (dataBuffer.readByte(i + 1) & 0x000000FF)) << 8) + (dataBuffer.readByte(i + 2) & 0x000000FF) << 8) + (dataBuffer.readByte(i + 3) & 0x000000FF);
		else
			returnValue = (((((dataBuffer.readByte(i + 3) & 0x000000FF) << 8) + (dataBuffer.readByte(i + 2) & 0x000000FF)) << 8) + (dataBuffer.readByte(i + 1) & 0x000000FF) << 8) + (dataBuffer.readByte(i) & 0x000000FF);
		return returnValue;
	}
	
	
	public int[] getIntArray(int start, int length)
	{
		int[] array = new int[length];
		for (int i = 0; i < length; i++)
		{
			// Values lie 4 bytes apart, and each one waits for its own bytes.
			array[i] = getInt(start + i * 4);
		}
		return array;
	}

	
	public int getShort(int i)
	{
		int returnValue;
		waitTillAvailable(i + 1);
		// Bytes FF 01 in the big-endian branch, and 01 FF in the little-endian one, give 65281.
		if (bigEndian)
			returnValue = ((dataBuffer.readByte(i) & 0x000000FF) << 8) + (dataBuffer.readByte(i + 1) & 0x000000FF);
		else
			returnValue = ((dataBuffer.readByte(i + 1) & 0x000000FF) << 8) + (dataBuffer.readByte(i) & 0x000000FF);
		return returnValue;
	}
	
	
	public int[] getShortArray(int start, int length)
	{
		int[] array = new int[length];
		for (int i = 0; i < length; i++)
		{
			array[i] = getShort(start + i * 2);
		}
		return array;
	}

	
	public void setBigEndian(boolean b)
	{
		bigEndian = b;
	}

	
	public boolean isValidOffset(int i)
	{
		waitTillAvailable(i);
		// After the stream has ended, this is false for every index past the last byte read.
		return (i < getCurrentSize());
	}

	
	/**
	 * Returns an InputStream to our data, synchronized with data currently
	 * coming in from the streaming thread in this instance. Reads will block
	 * when more data needs to be read from the streaming thread.
	 */
	public InputStream getInputStream()
	{
		// Each call returns an independent stream that starts at offset 0.
		return new FastStreamAccessInputStream();
	}
	
	
	public void dispose()
	{
		try
		{
			dataBuffer.dispose();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	
	private class FastStreamAccessInputStream extends InputStream
	{
		/**
		 * Index of the next byte to return. markedLocation starts at 0, so reset() without mark()
		 * rewinds to the start.
		 */
		int location;
		int markedLocation;
		private boolean zeroReturnedOneTime;
		
		
		public FastStreamAccessInputStream()
		{
		}
		
		
		public int read() throws IOException
		{	
			try
			{
				// Out-of-range reads and use after dispose both surface as exceptions here, and
				// both are mapped to end of stream.
				int value = PFastStreamAccess.this.getByte(location) & 0xff;
				location++;
				return value;
			}
			catch (IndexOutOfBoundsException e)
			{
				return -1; //end of file, no more bytes
			}
			catch (NullPointerException e)
			{
				//the document has been dropped, gotta return end of file
				return -1;
			}
		}
		
		
		public int available() throws IOException
		{
			// With a known length, this counts bytes not yet read, including bytes that have not
			// arrived yet.
			if (contentLength >= 0)
				return contentLength - location; //not entirely accurate, but we can pretend
			else
			{
				//with an unknown length, the first call reports nothing available
				if (zeroReturnedOneTime == false)
				{
					zeroReturnedOneTime = true;
					return 0;
				}
				return Math.max(PFastStreamAccess.this.getCurrentSize() - location, 0); //not entirely accurate, but we can pretend
			}
		}
		
		
		public int read(byte[] b, int off, int len) throws IOException
		{
			if (b == null)
			{
				throw new NullPointerException();
			}
			//the following takes care of integer summation siding negative if
			//off+len are larger than Integer.MAX_VALUE
			else if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0)
			{
				throw new IndexOutOfBoundsException();
			}
			else
			{
				// This may block until the requested range arrives or the stream ends.
				int actualBytesRead = PFastStreamAccess.this.getByteArray(location, len, b, off);
				location += actualBytesRead;
				//if getByteArray retrieves 0 bytes, check to see if it's okay because
				//len == 0
				if (actualBytesRead == 0 && len > 0)
				{
					return -1;
				}
				return actualBytesRead;
			}
		}


		public boolean markSupported()
		{
			return true;
		}


		public synchronized void mark(int readLimit)
		{
			markedLocation = location;
		}

		
		public synchronized void reset() throws IOException
		{
			location = markedLocation;
		}
		
		
		public long skip(long n) throws IOException
		{
			//can't skip more bytes than are in the stream
			if (contentLength >= 0 && location + n > contentLength)
				n = contentLength - location;
			//can't skip less than 0 (negative skip is a rewind)
			if (n < 0)
				return 0;
			else
			{
				location += n;
				return n;
			}
		}
	}
	
	
	/**
	 * Daemon thread, so an unfinished download never keeps the JVM alive.
	 */
	private class ReadThread extends Thread
	{
		InputStream inputStream;
		
		
		public ReadThread(InputStream inputStream)
		{
			this.inputStream = inputStream;
			setName("PFastStreamAccess.ReadThread");
			setDaemon(true);
		}
		
		
		public void run() 
		{
			try
			{
				int bytesRead = 0;
				// Data is copied in chunks of up to 65536 bytes.
				byte[] readBuffer = new byte[65536];
				do
				{
					bytesRead = inputStream.read(readBuffer);
					if (bytesRead > 0)
					{
						// Data is appended before the notify, so woken readers see the new length.
						dataBuffer.writeBytes(readBuffer, bytesRead);
						//notify anyone interested that there is more data available
						synchronized (moreDataAvailableMonitor)
						{
							moreDataAvailableMonitor.notifyAll();
						}
					}
				}
				while (bytesRead != -1);
				// A stream that is shorter or longer than contentLength is reported as an error
				// rather than as completion.
				if (contentLength >= 0 && dataBuffer.getLength() != contentLength)
					throw new RuntimeException(PViewerUtilities.getMessage("DocumentEngine.documentDataNotExpectedLength"));
				//notify the world that the data is fully read
				synchronized (dataCompleteMonitor)
				{
					dataComplete = true;
					synchronized (moreDataAvailableMonitor)
					{
						moreDataAvailableMonitor.notifyAll();
					}
					dataCompleteMonitor.notifyAll();
				}
			}
			catch (Exception e)
			{
				// The error is stored before notifying, so every woken waiter finds it and throws
				// it.
				if (e instanceof RuntimeException)
					readThreadError = (RuntimeException) e;
				else
					readThreadError = new RuntimeException(e);
				//if something's gone horribly wrong and we will never read
				//the data completely, still notify anyone that may be waiting
				//so that they don't wait forever
				synchronized (dataCompleteMonitor)
				{
					synchronized (moreDataAvailableMonitor)
					{
						moreDataAvailableMonitor.notifyAll();
					}
					dataCompleteMonitor.notifyAll();
				}
			}
			finally
			{
				// This thread owns the input stream and closes it on both success and failure.
				if (inputStream != null)
				{
					try
					{
						inputStream.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
}
