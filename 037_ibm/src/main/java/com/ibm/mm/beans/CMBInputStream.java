package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKBlobDL;
import com.ibm.mm.sdk.common.DKException;

import java.io.IOException;
import java.io.InputStream;

/**
 * CMBInputStream is the stream that is returned by the getDataStream method of
 * a CMBObject
 */
class CMBInputStream extends InputStream {
   /**
    * The stream reads a DKBlobDL through async retrieval. The first read fetches the larger of len
    * and the minimum block, and later blocks are appended to one cache sized to the whole object.
    */
   DKBlobDL axdo;
   boolean        start;
   boolean        closed;
   int            blockSize;
   byte[] cache;
   int   pos;
   int   leftInCache;
   int   lenLeft;
   int   miniBlockSize;
   int   fetchTimes;

    private final CMBObject owner;

    /**
	 * The constructor for CMBInputStream
	 * @param object
	 * @exception CMBException
	 */
    CMBInputStream(CMBObject object) throws CMBException
    {
        owner = object;
        // The default minimum for the first fetch is 1024*10 = 10240 bytes.
        miniBlockSize = 1024*10;
        axdo = (DKBlobDL)owner._xdoObj;
        axdo.setNull();
        start = true;
        closed = false;
        blockSize = 0;
        pos = 0;
        leftInCache = 0;
        fetchTimes = 0;
        try {
            // lenLeft holds the total size until the first read, then the remaining length the
            // server reports.
            lenLeft = axdo.getSize();
        } catch (Exception e) {
            throw new CMBException(e.getMessage());
        }
    }

	/**
	 * Set the minimum block size for each retrieval from server site.
	 * @param minSize The minimum block size in bytes.
	 */
    public void setMinFetchSize(int minSize) {
        // This takes effect only before the first read; after that the block size is fixed.
        miniBlockSize = minSize;
    }


	/**
	 * Returns the next character in the input stream. The
     * character is returned as an integer ranging from 0 to 255. A -1 indicates
     * that the end of the stream is reached.  This method is blocked until the character is read,
     * an I/O error occurs, or the end of the stream is reached.
	 * @return int
	 * @exception IOException
	 */
    public int read() throws IOException {
        if (closed)
            return -1;
        byte[] value = new byte[1];
        if (read(value, 0, 1) < 0)
            return -1;
        // This converts the signed byte to the 0..255 range, e.g. -1 (0xFF) becomes 255.
        int retVal = (int) value[0];
        if (retVal <0){
            retVal += 0x100;
        }
        return retVal;
    }

	/**
	 * Read up to len bytes from the input stream into the array
	 * pValue, starting at offset off.
	 * <br>
	 * <br>The method returns the actual number of byte that is read. A -1 indicates that the end
     * of the stream is reached. This method is blocked until the input data
     * is available, an I/O error occurs, or the end of the file is reached.
	 * @param pValue The buffer into which the data is read.
	 * @param off the offset where the data read is stored.
	 * @param len the maximum number of bytes to read.
	 * @exception IOException
	 * @return int The number of characters that is read.
	 */
    public int read(byte pValue[], int off, int len) throws IOException {

        // These are the usual InputStream argument checks. (off+len)<0 catches int overflow of the
        // sum.
        if (pValue == null) {
			throw new NullPointerException();
        } else if ((off<0) || (off>pValue.length) || (len<0) ||
                   ((off+len)>pValue.length) || ((off+len)<0)) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return 0;
        }
		int retVal = 0;
        try {
            if ( start) {
                int lenToRetreive;
                // With the default, a 100-byte read fetches 10240 bytes, while a 20000-byte read
                // fetches 20000.
                if ( len < miniBlockSize)
                    lenToRetreive = miniBlockSize;
                else
                    lenToRetreive = len;

                // The cache is sized from the total length before the retrieve replaces lenLeft
                // with the remaining count.
                cache = new byte[lenLeft];
                lenLeft = axdo.retrieveAsync(lenToRetreive, false);
                // Later blocks are copied to blockSize*fetchTimes, which assumes every block has
                // this size. For example, the third block lands at 2*10240 = 20480.
                blockSize = lenToRetreive;
                start = false;
                pos = 0;
                byte[] cache1 = axdo.getContent();
                System.arraycopy(cache1, 0, cache, 0, cache1.length);
                fetchTimes++;
	        leftInCache = cache1.length;
            } else if (closed)
                return -1;


            // More blocks are fetched only while the cache holds fewer unread bytes than requested
            // and the server still has data.
            while ((lenLeft > 0) && (leftInCache < len) && (pos < cache.length)) {
                lenLeft = axdo.retrieveAsyncNext();
                byte[] cache2 = axdo.getContent();
                System.arraycopy(cache2, 0, cache, blockSize*(fetchTimes++), cache2.length);
                leftInCache += cache2.length;

                if (lenLeft == 0)
                    break;
            }

            // Fewer than len bytes are returned only when the cache cannot supply them.
            if (leftInCache >= len)
                retVal = len;
            else
                retVal = leftInCache;

            System.arraycopy(cache, pos, pValue, off, retVal);

            pos += len;
            leftInCache -= len;

            // The async retrieval ends automatically once everything has been consumed.
            if (( leftInCache <= 0) && (lenLeft <= 0)) {
                axdo.retrieveAsyncEnd();
	        closed = true;
                cache = null;
            }
            if (retVal == 0)
                retVal = -1;
        }
	    catch (DKException e)
        {
            int errno = e.errorCode();
            String errn = e.name();
            String errmsg = e.getMessage();
            throw new IOException(errno + ": " + errn + " " + errmsg);
        }
        catch (Exception e) {
        	throw new IOException();
        }
        return retVal;
    }

	/**
	 * Get the number of bytes that can be read from this file input stream.
	 * @return int
	 */
    public int available() {
        // This counts only bytes already fetched, not data still on the server.
        return leftInCache;
    }

	/**
	 * After finishing reading the input stream, the client must call the close method to
     * end the asynchronous retrieval.
	 * @exception IOException
	 */
    public void close() throws IOException{
        try
		 {
            // close must be called when reading stops early, because only this ends the async
            // retrieval.
            axdo.retrieveAsyncEnd();
	    closed = true;
            cache = null;
        }
        catch (DKException e)
        {
            int errno = e.errorCode();
            String errn = e.name();
            String errmsg = e.getMessage();
            throw new IOException(errno + ": " + errn + " " + errmsg);
       	}
        catch (Exception e) {
        	throw new IOException();
        }
	}
}
