/*
 * Gives one cursor-style read/write interface over three backends: a RandomAccessFile, a growable
 * in-memory byte array, or a DataInputStream over a byte array that a background thread fills from
 * a URL. The fields set by open or setBuffer decide which branch each method takes; reads test
 * randomAccess first, then dataStream, then buffer. Each operation leaves its outcome in status
 * (-1 on failure, otherwise a byte count or 0) and advances position by the bytes moved. For URL
 * sources, run fills urlBuffer and raises loaded, and readers call waitForData first so they block
 * until their bytes arrive.
 */
package Snow;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;

class MultiSourceReader implements Runnable {

	RandomAccessFile randomAccess;
	DataInputStream dataStream;
	byte [] buffer;
	URL url;
	URLConnection connection;
	/**
	 * Set to null by run once the download ends; readers treat input == null as meaning length is
	 * now final.
	 */
	volatile InputStream input;
	volatile byte [] urlBuffer;
	/**
	 * Means the file length, the byte-array capacity, or the expected download size, depending on
	 * the backend.
	 */
	volatile int length;
	int position, status, flags;
	/**
	 * Count of downloaded bytes; it is -1 for plain stream or buffer sources, and is pushed beyond
	 * length + Defines.IBUFFSZ to release any waiter.
	 */
	volatile int loaded = 0;
	/**
	 * Growth step used by the write methods on the in-memory backend; 0 keeps the array at its
	 * given size.
	 */
	int chunkSize;
	Thread thread;

	MultiSourceReader() { position = 0; dataStream = null; buffer = null; input = null;
		randomAccess = null; connection = null; thread = null; }

	byte readByte() {
		byte value=0;
		
		status = 0;
		
		try {
			if (randomAccess != null)
				value = randomAccess.readByte();
			 else
			 if (dataStream == null) {
				 if (buffer != null) {
					 if (position < 0 || position >= buffer.length) {
						 status = -1;
						 return 0;
					 }
					 value = buffer[position];
				 }
			 } else {
				 // Once the download has finished and the cursor is at or past length, no more
				 // bytes can come, so this reports end of data.
				 if (position >= length && input == null) {
					 status = -1;
					 return 0;
				 }
				 // Passing position + 1 makes it wait until the byte at index position has been
				 // loaded.
				 if (!waitForData(position + 1) ) {
					 status = -1;
					 return 0;
				 }
				 value = dataStream.readByte();
			 }
				
		} catch (IOException e) { 
			status = -1; 
			return 0;
		}
		status = 0;
		position ++;
		
		return value;
	}

	byte writeByte(byte value) {
		status = 0;
		try {
			if (buffer == null)	randomAccess.writeByte(value);
			else {
				// Grows the array by one chunk before it would fill; e.g. length 10, chunkSize 5,
				// position 9 gives a 15-byte array with the old 10 bytes copied in.
				if (position + 1 >= length && chunkSize != 0) {
					byte[] tempBuf = buffer;
					buffer = new byte[length + chunkSize];
					System.arraycopy(tempBuf, 0, buffer, 0, length);
					length += chunkSize;
					tempBuf = null;
				}
				buffer[position] = value;
			}
		} catch (IOException e) {
			status = -1;
			return 0;
		}
		status = 0;
		position ++;
		
		return 1;
	}

	int readInt() {
		int value=0;
		try {
			if (randomAccess != null) {
				value = randomAccess.readInt();
			} else
			if (dataStream == null) {
				// Assembles a big-endian int; the & 0xff stops sign extension, so bytes 00 00 01
				// 02 give 258.
				if (buffer != null) 
					value = 
					(((((buffer[position] & 0xff) << 8 |
					buffer[position+1] & 0xff) << 8 |
					buffer[position+2] & 0xff) << 8 |
					buffer[position+3] & 0xff)); 
			} else {
				if (position >= length && input == null) {
					status = -1;
					return 0;
				}
				if (!waitForData(position + 4) ) {
					status = -1;
					return 0;
				} 
				value = dataStream.readInt();
			}


		} catch (IOException e) { 
			status = -1; 
			return 0;
		}
		status = 4;
		position += 4;
		return value;
	}

	int writeInt(int value) {
		try {
			if (buffer == null) randomAccess.writeInt(value);
			else {
				// Growth is checked once, so a single chunk must cover the 4 bytes being written.
				if (position + 4 >= length && chunkSize != 0) {
					byte[] tempBuf = buffer;
					buffer = new byte[length + chunkSize];
					System.arraycopy(tempBuf, 0, buffer, 0, length);
					length += chunkSize;
					tempBuf = null;
				}
				// Stores the most significant byte first, matching the order
				// RandomAccessFile.writeInt uses.
				buffer[position]    = (byte)((value >> 24) & 0xff);
				buffer[position +1] = (byte)((value >> 16) & 0xff);
				buffer[position +2] = (byte)((value >>  8) & 0xff);
				buffer[position +3] = (byte)(value & 0xff);
			}
		} catch (IOException e) {
			status = -1;
			return 0;
		}
		status = 4;
		position += 4;
		return 4;
	}    

	short readShort() {
		short value=0;
		try {
			if (randomAccess != null)
				value = randomAccess.readShort();
			else
				if (dataStream == null) {
					if (buffer != null) 
						value = (short) (((((short)(buffer[position] & 0xff)) << 8) |
								(short)(buffer[position+1] & 0xff)));
				} else {
					if (position >= length && input == null) {
						status = -1;
						return 0;
					}
					if (!waitForData(position + 2) ) {
						status = -1;
						return 0;}
					value = dataStream.readShort();
				}

		} catch (IOException e) {
			status = -1; 
			return 0;
		}
		status = 2;
		position += 2;
		
		return value;
	}

	short writeShort(short value) {
		try {
			if (buffer == null) randomAccess.writeShort(value);
			else {
				if (position + 2 >= length && chunkSize != 0) {
					byte[] tempBuf = buffer;
					buffer = new byte[length + chunkSize];
					System.arraycopy(tempBuf, 0, buffer, 0, length);
					length += chunkSize;
					tempBuf = null;

				}
				buffer[position]   = (byte)((value >>  8) & 0xff);
				buffer[position+1] = (byte)(value & 0xff);
			}
		} catch (IOException e) {
			status = -1; 
			return 0;
		}
		status = 2;
		position += 2;
		return 2;
	}

	int readChecked(byte [] bytes, int offset, int size) throws IOException {

		// After the download ends, a request past length is cut to the bytes left: length 100,
		// position 90, size 20 reads 10. A cursor already beyond length returns -1.
		if (size + position > length && input == null) {
			size = length - position;
			status = -1;
			if (size < 0) return -1;
		}
		if (randomAccess != null)
			randomAccess.readFully(bytes, offset, size);
		else
			if (dataStream != null) {
				if (!waitForData(position + size) ) {
					status = -1;
					return 0;
				}
				dataStream.readFully(bytes, offset, size);
			} else
				for (int ii = 0; ii < size; ii++)
					bytes[ii + offset] = buffer[position + ii];

		// status ends as the clamped count, replacing the -1 set above.
		status = size;
		position += size;
		return size;
	}

	int readBytes(byte [] bytes, int offset, int size) {
		try {
			return readChecked(bytes, offset, size);
		} catch (IOException e) {
			status = -1; 
			return 0;
		}
	}

	int writeBytes(byte [] buf, int offset, int size) {
		try {
			if (buffer == null)
				randomAccess.write(buf, offset, size);
			else {
				// Loops so that one large write can add several chunks until position + size fits.
				while (position + size >= length && chunkSize != 0) {
					byte[] tempBuf = buffer;
					buffer = new byte[length + chunkSize];
					System.arraycopy(tempBuf, 0, buffer, 0, length);
					length += chunkSize;
					tempBuf = null;
				}
				for (int ii = 0; ii < size; ii ++) buffer[position+ii] = buf[ii+offset];
			}
		} catch (IOException e) {
			status = -1;
			return 0;
		}
		status = size;
		position += size;
		if (position > length)
			length = position;
		return size;
	}

	/**
	 * where works as 0 = absolute, 1 = relative to position, 2 = relative to size(); returns the
	 * new position. Stream backends cannot move backward directly, so they reset to the start of
	 * the array and skip forward; the buffer backend only moves position.
	 */
	int seek(int offset, int where) throws IOException {
		
		int ret = position;
		if (where == 1) {
			if (offset < 0) {
				if (dataStream == null && buffer == null) randomAccess.seek(position + offset);
				else {
					// Moving backward on a stream needs the target byte loaded before the reset
					// and skip.
					if (dataStream != null && waitForData(position + offset)) {
						dataStream.reset();
						dataStream.skipBytes(position + offset);
					}
				}
				position += offset;
			} else {
				if (dataStream == null && buffer == null) randomAccess.seek(position + offset);
				else {
					if (dataStream != null) {
						// A forward move past the final download length is refused and leaves
						// position unchanged.
						if (position + offset > length && input == null) {
							position = ret;
							status = -1;
							return ret;
						}
						if (waitForData(offset)) {
							dataStream.skipBytes(offset);
						}
					}
				}
				position += offset;
			}
		} else if (where == 0) {
				if (offset > position) {
					if (dataStream == null && buffer == null) randomAccess.seek(offset);
					else {
						if (dataStream != null && waitForData(offset - position)) {
							dataStream.skip(offset - position);
						}
					}
					position = offset;
				} else if (position > offset) {
					if (dataStream == null && buffer == null) randomAccess.seek(offset);
					else {
						if (dataStream != null) {
							dataStream.reset();
							if (offset < 0) offset = 0;
							dataStream.skipBytes(offset);
						}
					}
					position = offset;
				}
			} else if (where == 2) {
					// For the buffer backend size() is position, so it is recomputed below from
					// length and capped at length.
					position = size() + offset;
					if (dataStream == null && buffer == null) randomAccess.seek(position);
					else {
						if (dataStream != null) {
							dataStream.reset();
							dataStream.skipBytes(position);
						} else if (buffer != null) {
							position = length + offset;
							if (position > length) position = length;
						}
					}
				}
		return position;
	}

	int setPosition(int offset, int flag) {
		// An I/O failure inside seek restores the old position and sets status to -1.
		int ret = position;
		try {
			seek(offset, flag);
		} catch (IOException e) { position = ret; status = -1; return ret; }
		return position;
	}

	int open(String name, int flag) {
		if (name == null) { status = -1; return status; };
		status = 0;
		// flag 3 only checks that the file exists and returns 1 or -1 without opening anything.
		if (flag == 3) {
			File aFile = new File(name);
			if (aFile.exists()) status = 1; else status = -1;
			return status;
		}
		try {
			// flag 0 opens read-only; flag 1 opens read-write keeping the contents; flag 2 deletes
			// and recreates the file; flag 4 downloads a URL. Each returns 1 on success and -2 on
			// an I/O error.
			if (flag == 0) {
				randomAccess = new RandomAccessFile(name, "r"); 
				dataStream = null;
				length = (int)randomAccess.length();
				return 1;
			}
			if (flag == 4) {
				randomAccess = null;
				url = new URL(name);
				if (url == null) return -2;
				connection = url.openConnection();
				if (connection == null) return -2;
				connection.connect();
				input = connection.getInputStream();
				length = connection.getContentLength();
				// An unknown content length (reported as -1) falls back to a 200000-byte guess;
				// waitForData grows the array if more arrives.
				if (length <= 0) length = 200000;
				urlBuffer = new byte[length + Defines.IBUFFSZ];
				dataStream = new DataInputStream( new ByteArrayInputStream(urlBuffer));
				if (dataStream != null) {
					loaded = 0;
					thread = new Thread(this);
					// From here run fills urlBuffer while the caller reads through dataStream.
					thread.start();
					return 1;
				} else return -2;
			}
			if (flag == 1) {
				randomAccess = new RandomAccessFile(name, "rw");
				dataStream = null;
				length = (int)randomAccess.length();
				return 1;}
			if (flag == 2) {
				File aFile = new File(name);
				if (aFile.exists()) aFile.delete();
				randomAccess = new RandomAccessFile(name, "rw");
				dataStream = null;
			}

		} catch (IOException e) { status = -2; return -2; }
		return 1;
	}


	int open(DataInputStream a, int flag) { 
		status = 0;
		try {
			// loaded = -1 keeps run out of the picture; waitForData returns at once when
			// connection is null.
			if (flag == 0) {    // length taken from the stream itself
				randomAccess = null;
				length = a.available();
				loaded = -1;
				dataStream = a;
			} else 
				if (flag == 1) { // length taken from the open connection
					randomAccess = null;
					// Needs connection from an earlier open(name, 4).
					length = connection.getContentLength();
					loaded = -1;
					dataStream = a;
				}
			return 1;

		} catch (IOException e) { status = -1;  return -1; }
	}

	int setBuffer(byte [] buf, int size, int zero) {
		if (buf == null) { status = -1; return status; } 
		status = 0; // all OK
		randomAccess = null;
		dataStream = null;
		// length is the capacity, while size() later reports position as the written amount.
		length = buf.length;
		loaded = -1;
		buffer = buf;
		chunkSize = size;
		return 1;
	}

	int close() {
		urlBuffer = null;
		try {
			if (randomAccess != null) 
				randomAccess.close();
			else 
				if (dataStream != null) {
					// Pushing loaded past the buffer end makes any waitForData loop in progress
					// return.
					loaded = length + Defines.IBUFFSZ;
					if (thread != null) thread.stop();
					thread = null;
					dataStream.reset();
					dataStream.close();
					input = null;
					dataStream = null;
					connection = null;
				}
		} catch (IOException e) { } ;

		return 0;
	}

	int delete(String name) {
		File aFile = new File(name);
		aFile.delete();
		return 0;
	}

	int size() {
		int ret = length;
		try {
			// Reports the file length, the bytes written so far for the buffer backend, or the
			// expected length for streams.
			if (randomAccess != null) ret = (int)randomAccess.length();
			else if (buffer != null) ret = position;
			else if (dataStream != null) ret = length;
		} catch (IOException e) { }
		return ret;
	}

	// Downloads the URL content into urlBuffer in the background.
	public void run() {
		// Reads in 1000-byte pieces at offset loaded until length is reached or read returns -1;
		// the final line sets loaded beyond length so every waiter returns.
		try {
			if (urlBuffer == null) {
				input = null;
				return;
			}
			int amt = 1000;
			do {

				if (loaded < length) {
					amt = input.read(urlBuffer, loaded, 1000);
					loaded += amt;
				}
			} while (loaded < length && amt > 0);

		} catch (IOException e) { loaded = length + Defines.IBUFFSZ + 1; }

		// input is cleared before loaded is raised, so a reader that sees the larger loaded also
		// sees the download as finished.
		input = null;
		loaded = length + Defines.IBUFFSZ + 1;
	}

	// Waits until the download has passed offset, growing the buffer when it is full; gives up after 30 seconds.
	boolean waitForData(int offset) {
		// Without a URL connection every byte is already present.
		if (connection == null) return true;
		if (offset < loaded) return true;
		long time = System.currentTimeMillis();

		// Polls without sleeping; returning false after 30 seconds makes callers set status to -1.
		while (offset >= getLoaded()) {
			if (time + 30000 < System.currentTimeMillis()) return false;
			// If the buffer filled while the download is still open, it copies into a larger
			// array, rebuilds dataStream and skips to position so the cursor is kept, then raises
			// length by 200000.
			if (getLoaded() >= length && input != null) {
				byte[] newBuff = new byte[getLoaded() + 202000];
				System.arraycopy(urlBuffer, 0, newBuff, 0, getLoaded());
				dataStream = new DataInputStream( new ByteArrayInputStream(newBuff));
				try { dataStream.skipBytes(position); } catch (IOException e) { }
				urlBuffer = newBuff;
				newBuff = null;
				length += 200000;
			}
		}
		return true;
	}

	/**
	 * Reads the volatile field on every call, so the wait loop sees updates from the download
	 * thread.
	 */
	int getLoaded() { return loaded; }

	// Ends a write; the number of bytes written.
	int finish() { return size(); }

  }
