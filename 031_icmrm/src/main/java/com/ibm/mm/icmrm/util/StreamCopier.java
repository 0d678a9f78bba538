/*
 * Copies bytes from an input stream to an output stream in one of three ways: to end of stream, a
 * fixed byte count, or an inclusive byte range reached by skipping a prefix. Each overload returns
 * 0 for a null stream, holds locks on both streams while copying, and uses a buffer of at most
 * optsize bytes. The return value is the number of bytes written. main wraps the first overload as
 * a file-to-file copy, and log is obtained once from the class name resolved through classForName
 * and cached in streamCopierClass.
 */
package com.ibm.mm.icmrm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Basic stream I/O copy utilities.  <p>
 *
 * @version 8.1
 */
public class StreamCopier  {
	static final String copyright = 
			"Licensed Materials-Property of Acme "+
		    "\nAcme Content Manager for Multiplatforms V8.1  (program number 5724-B19) "+
		    "\n(c ) Copyright Acme Ltd. 1994, 2002. All Rights Reserved. "+
		    "\nUS Government Users Restricted Rights - "+
		    "\nUse, duplication or disclosure restricted by GSA ADP Schedule "+
		    "\nContract with Acme Ltd\n";

	/**
	 * Upper bound on the buffer size; the fixed-size overloads allocate less when fewer bytes are
	 * requested.
	 */
	private static int	optsize	= 128 * 1024; // 128K  buffer size

	/**
	 * Static initialization assigns streamCopierClass here; the later declaration has no
	 * initializer, so it does not reset the cached value.
	 */
	private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.getInstance((StreamCopier.streamCopierClass == null ? (StreamCopier.streamCopierClass = classForName("com.ibm.mm.icmrm.util.StreamCopier")) : StreamCopier.streamCopierClass).getName());

	/**
	 * Main is provided mostly for test.
	 * @param args
	 */
	public static void main(String args[]) {
		// Needs a source path and a target path.
		if (args.length < 2) {
			System.out.println("Usage: java StreamCopier: sourcefile targetfile ");
			return;
		}

		File sourcefile = null;
		FileInputStream fis = null;
		File targetfile = null;
		FileOutputStream fos = null;

		try {
			sourcefile = new File(args[0]);
			// An unreadable source ends the program without any message.
			if (!sourcefile.canRead())
				return;
			fis = new FileInputStream(sourcefile);

			targetfile = new File(args[1]);
			fos = new FileOutputStream(targetfile);
		} catch(FileNotFoundException fnfe) {
			System.err.println(fnfe);
			return;
		} catch (IOException ioe) {
			System.err.println(ioe);
		}

		try {
			StreamCopier.copy(fis,fos);
			fis.close();
			fos.close();
		} catch (IOException e1) {
			System.err.println(e1);
		}
		return;
	}

	/**
	 * Reads all bytes from the InputStream and
	 * writes them to the OutputStream
	 */
	public static long copy(InputStream InStream,
							OutputStream OutStream)
							throws IOException {
		if (InStream == null || OutStream == null)
				return 0;
		long total_bytes_read = 0;

		// Locks the input first and then the output, so other copies that use either stream wait
		// until this one finishes.
		synchronized(InStream) {
			synchronized(OutStream) {
				byte[] buff= new byte[optsize];
				int bytes_read;
				while ((bytes_read = InStream.read(buff)) != -1) {
					OutStream.write(buff,0,bytes_read);
					total_bytes_read += bytes_read;
				}
			}
		}
		return total_bytes_read;
	}

	/**
	 * Fixed length transfer is handy where the size of the data
	 * to be transfered is known
	 */
	public static long copy(long size,
							InputStream InStream,
							OutputStream OutStream)
							throws IOException {

		if (InStream == null || OutStream == null)
				return 0;

		long total_bytes_read = 0;
		int bytes_read = 0;
		int bytes_to_read = 0;

		// The buffer is min(size, optsize): 5000 gives a 5000-byte buffer and 1 MB gives 128 KB.
		if (size <= optsize) {
			bytes_to_read = (int) size;
		} else {
			bytes_to_read = optsize;
		}

		byte[] buff= new byte[bytes_to_read];

		synchronized(InStream) {
			synchronized(OutStream) {
				try {
					int reads =0;
					while ((reads = InStream.read(buff,0,bytes_to_read)) != -1) {
						OutStream.write(buff,0,reads);
						total_bytes_read += reads;
						// A size of 0 stops here after a zero-length read, so nothing is written
						// and 0 is returned.
						if (total_bytes_read == size) {
							break;
						}
						// Shrinks the last request so no byte past size is read; for size 300000
						// the reads ask for 131072, 131072 and then 37856. If the stream ends
						// first, fewer bytes are returned.
						long read_remaining = size - total_bytes_read;
						bytes_to_read =
							(read_remaining <= bytes_to_read) ? (int) read_remaining : bytes_to_read;
					} // while
				} catch (Exception e) {
					// Any failure is logged and rethrown as an IOException with the original as
					// its cause.
					log.error(e, e);
					throw (IOException) new IOException(e.getMessage()).initCause(e);
				}
			}
		}
		return total_bytes_read;
	}

    /**
     * Fixed startByte to endByte length transfer is handy where the startByte &
     * endByte of the data to be transfered is known
     */
    public static long copy(long startByte, long endByte,
                        InputStream InStream, OutputStream OutStream)
                        throws IOException {
        if (InStream == null || OutStream == null)
                return 0;
        if(startByte > endByte)
            return 0;
        long total_bytes_read = 0;
        int bytes_read = 0;
        int bytes_to_read = 0;
        // The range is inclusive: bytes 100 to 199 copy 100 bytes.
        long total_bytes2copy = (endByte - startByte + 1);
        if ((endByte - startByte + 1) <= optsize) {
            bytes_to_read = (int) endByte - (int) startByte + 1;
        } else {
            bytes_to_read = optsize;
        }

        byte[] buff = new byte[bytes_to_read];

        synchronized (InStream) {
            synchronized (OutStream) {
                int reads = 0;
                long to_skip = startByte;
                // skip may move fewer bytes than asked, or none. In that case one byte is read to
                // make progress, and end of stream stops skipping, so the copy that follows writes
                // nothing.
                while (to_skip > 0) {
                    long skipped = InStream.skip(to_skip);
                    if (skipped <= 0) {
                        if (InStream.read() == -1)
                            break;
                        skipped = 1;
                    }
                    to_skip -= skipped;
                }
                while (true) {
                    reads = InStream.read(buff, 0, bytes_to_read);
                    log.debug("bytes to read" + bytes_to_read
                            + " bytes read " + reads + " buffer : " + buff);
                    // Stops at end of stream or once the requested count is written.
                    if (reads <= 0 || total_bytes_read == total_bytes2copy)
                        break;
                    OutStream.write(buff, 0, reads);
                    total_bytes_read += reads;
                    if (total_bytes_read >= total_bytes2copy)
                        break;
                    int read_remaining = (int) (total_bytes2copy - total_bytes_read);
                    bytes_to_read = (read_remaining <= bytes_to_read) ? read_remaining
                            : bytes_to_read;
                }
            }
        }
        return total_bytes_read;
    }

	/**
	 * @param className
	 * @return Class
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

        private static Class streamCopierClass;
}
