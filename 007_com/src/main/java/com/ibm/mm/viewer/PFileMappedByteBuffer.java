package com.ibm.mm.viewer;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Append-only byte store, backed by a temp file or, failing that, a growing array. Every method is
 * synchronized because one thread writes while others read.
 */
class PFileMappedByteBuffer
{
	/**
	 * 1,000,000 bytes, used when no initial length is given in memory mode.
	 */
	private static final int INITIAL_DATA_ARRAY_LENGTH = 1000000;
	private static final int INCREMENTAL_DATA_ARRAY_LENGTH = 1000000;

    private File dataFile;
    private RandomAccessFile randomFile;
    private byte[] dataArray;
    private int validDataLength;
    private boolean disposed;


    /**
     * Creates a new file mapped byte buffer for data access.
     * 
     * @param useMemory If true, the buffer will use memory only,
     * 		no temporary files will be created.
     * @param initialLength The intial length of the byte buffer.
     */
    public PFileMappedByteBuffer(boolean useMemory, int initialLength)
    {
        // A temp file is preferred. Any failure while creating or opening it silently falls back
        // to memory.
        if(!useMemory)
        {
            try
            {
                dataFile = File.createTempFile("cmbview", "tmp");
                randomFile = new RandomAccessFile(dataFile, "rw");
                return;
            }
            catch (Throwable t)
            {
            }
        }

        //fall down into here if the file didn't get created
        if(initialLength <= 0)
            initialLength = INITIAL_DATA_ARRAY_LENGTH; //temp file creation failed or shouldn't be done
        dataArray = new byte[initialLength];
    }

    
    /**
     * Reads a byte from the given position.
     * 
     * @param index The position to read the byte from.
     * @return The read byte.
     */
    public synchronized byte readByte(int index)
    {
		if (disposed)
			throw new CMBDocumentEngineException(PViewerUtilities.getMessage("Document.usedAfterDropped"));

		// In file mode, a read past the end of the file gets -1 and becomes
		// IndexOutOfBoundsException. In memory mode, an index at or past validDataLength also
		// becomes IndexOutOfBoundsException.
		if (randomFile != null)
        {
			try
			{
				randomFile.seek(index);
				int readByte = randomFile.read();
				if (readByte < 0)
					throw new IndexOutOfBoundsException();
				else
					return (byte) readByte;
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw new IndexOutOfBoundsException();
			}
        }
        else if (index >= validDataLength)
            throw new IndexOutOfBoundsException();
        else
            return dataArray[index];
    }

    
    /**
     * Reads the given amount of bytes from the given position.
     * 
     * @param index The start position in the current buffer.
     * @param length The amount of bytes to read.
     * @return The read byte array.
     */
    public synchronized byte[] readBytes(int index, int length)
    {
		if (disposed)
			throw new CMBDocumentEngineException(PViewerUtilities.getMessage("Document.usedAfterDropped"));

		byte[] returnedBytes = new byte[length];

        if (randomFile != null)
        {
			try
			{
				randomFile.seek(index);
				// A single read must fill the whole request; a short read counts as out of range.
				if (randomFile.read(returnedBytes) == length)
					return returnedBytes;
				else
					throw new IndexOutOfBoundsException();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw new IndexOutOfBoundsException();
			}
        }
        else
        {
            for(int i = 0; i < length; i++)
            {
                returnedBytes[i] = dataArray[i + index];
            }
        }
        
        return returnedBytes;
    }
    
    
    /**
     * Read the given amount of bytes from the given position to a target byte array.
     * 
     * @param index The start position in this byte buffer.
     * @param length The amount of bytes to read.
     * @param targetBytes The array to read the bytes into.
     * @param targetIndex The position in the given array, where the bytes should begin.
     */
    public synchronized void readBytes(int index, int length, byte[] targetBytes, int targetIndex)
    {
		if (disposed)
			throw new CMBDocumentEngineException(PViewerUtilities.getMessage("Document.usedAfterDropped"));

		if (randomFile != null)
        {
			try
			{
				randomFile.seek(index);
				if (randomFile.read(targetBytes, targetIndex, length) != length)
					throw new IndexOutOfBoundsException();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				throw new IndexOutOfBoundsException();
			}
        }
        else
        {
            for(int i = 0; i < length; i++)
            {
                targetBytes[i + targetIndex] = dataArray[i + index];
            }
        }
    }


    /**
     * Stores the given bytes from the byte array at the end of this byte buffer.
     * 
     * @param newData The data to store.
     * @param newDataLength The amount of bytes to store.
     * @throws IOException If an file I/O error occurs.
     */
    public synchronized void writeBytes(byte[] newData, int newDataLength) throws IOException
    {
        if (disposed)
            throw new CMBDocumentEngineException(PViewerUtilities.getMessage("Document.usedAfterDropped"));

        if(randomFile != null)
        {
            // Reads move the file pointer, so every write seeks back to the end of the valid data
            // first.
            randomFile.seek(validDataLength);
            randomFile.write(newData, 0, newDataLength);
        }
        else
        {
            if(dataArray.length < validDataLength + newDataLength)
            {
                //enlarge array
                byte[] newDataArray = new byte[dataArray.length + Math.max(newDataLength, INCREMENTAL_DATA_ARRAY_LENGTH)];
                int toCopy = dataArray.length;
                for(int i = 0; i < toCopy; i++)
                    newDataArray[i] = dataArray[i];
                dataArray = newDataArray;
            }
			for(int i=0; i<newDataLength; i++)
				dataArray[validDataLength+i] = newData[i];
        }
        // The length is advanced only after the bytes are stored, so readers never see an
        // unwritten range.
        validDataLength += newDataLength;
    }


    /**
     * Returns the length of the byte buffer.
     * 
     * @return The length of this byte buffer.
     */
    public synchronized int getLength()
    {	
        if (disposed == true)
            throw new CMBDocumentEngineException(PViewerUtilities.getMessage("Document.usedAfterDropped"));

        return validDataLength;
    }


    /**
     * Releases all resources. The content of the byte buffer gets cleared and
     * all opened streams are closed.
     * 
     * @throws IOException If a file I/O error occurs.
     */
    public synchronized void dispose() throws IOException 
    {
        // This is set first, so every later call throws even if closing or deleting below fails.
        disposed = true;

		if (randomFile != null)
        {
			randomFile.close();
            randomFile = null;
        }
        if (dataFile != null)
        {
			if (dataFile.delete() == false)
                throw new IOException(PViewerUtilities.getMessage("DocumentEngine.tempFileDeleteFailed", new String[]{dataFile.getAbsolutePath()})); 
            else
                dataFile = null;
        }
        dataArray = null;
        validDataLength = 0;
    }
}
