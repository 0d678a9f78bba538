package com.ibm.mm.viewer.inso;

import java.io.InputStream;
import java.util.Vector;

/**
 * public class downloads a large file in async fashion. It caches all the
 * packets maintaining the order.
 */
public class FileDownLoad extends Thread {
	private InputStream inputStream;

	byte[] TotalFileData = null;

	boolean m_isException;

	Exception m_Exception;

	public byte[] GetFileData()
	{
		return TotalFileData;
	}

	Vector FilePacketBuffers = new Vector();

	int nPacketCounts = 0;

	int nTotBufGot = 0;

	boolean m_bDownloadCompleted;

	boolean bEof = false;

	boolean bConcatenated = false;

	boolean bPacketsFreed = false;

	boolean bAtGetBuffer = false;

	boolean bMaxDataNeededFound = false;

	boolean bToTerminate = false;

	int nMaxDataNeeded = Integer.MAX_VALUE;

	Packet tempPacket = null;

	int m_nPartSize = 0;

	/**
	 * public Load Constructor
	 */
	public FileDownLoad(InputStream inputStream, byte[] FileBuffer, int nSize)
	{
		// nSize 0 means the length is unknown and data is cached as packets. Otherwise data goes
		// straight into a TotalFileData array of nSize bytes. When FileBuffer is given, its first
		// 10 bytes count as already read, so it needs at least 10 bytes.
		m_nPartSize = nSize;

		this.inputStream = inputStream;

		if (m_nPartSize == 0) {
			if (FileBuffer != null) {
				tempPacket = new Packet();
				tempPacket.nPacketSize = 10;
				tempPacket.nStartOffset = 0;
				tempPacket.PacketBuffer = new byte[10];

				System.arraycopy(FileBuffer, 0, tempPacket.PacketBuffer, 0, 10);

				FilePacketBuffers.add(0, tempPacket);

				nPacketCounts = 1;

				nTotBufGot = 10;
			}
		}
		else {
			TotalFileData = new byte[m_nPartSize];
			if (FileBuffer != null) {
				System.arraycopy(FileBuffer, 0, TotalFileData, 0, 10);
				nTotBufGot = 10;
			}
			else {
				nTotBufGot = 0;
			}
		}
	}

	/**
	 * public Waits until no buffer copy is in progress and marks the packets
	 * as released.
	 * 
	 * @return nothing
	 */
	public synchronized void ReleasePackets() throws Exception
	{
		// Waits while GetBuffer is copying, checking every 50 ms. An exception recorded by run is
		// rethrown here instead of waiting.
		while (bAtGetBuffer) {
			if (m_isException)
				throw m_Exception;
			try {
				Thread.sleep(50);
			}
			catch (Exception e) {}
		}

		bPacketsFreed = true;

		m_bDownloadCompleted = true;
	}

	/**
	 * public This function concatenates all the packets in the Vector to form a
	 * single document.
	 * 
	 * @return nothing
	 */
	public void Concatenate() throws Exception
	{
		// A single packet's buffer is used directly instead of being copied.
		if (nPacketCounts == 1) {
			tempPacket = (Packet) FilePacketBuffers.elementAt(0);
			TotalFileData = tempPacket.PacketBuffer;

			bConcatenated = true;

			try {
				Thread.sleep(100);
			}
			catch (Exception e) {}

			ReleasePackets();

			return;
		}

		// nTotBufGot is the sum of all packet sizes, so the copies fill the array exactly.
		// Example: packets of 10, 4096 and 300 bytes start at 0, 10 and 4106, giving 4406 bytes.
		TotalFileData = new byte[nTotBufGot];

		int nOffset = 0;

		for (int i = 0; i < nPacketCounts; i++) {
			tempPacket = (Packet) FilePacketBuffers.elementAt(i);

			System.arraycopy(tempPacket.PacketBuffer, 0, TotalFileData, nOffset,
					tempPacket.nPacketSize);

			nOffset += tempPacket.nPacketSize;
		}

		bConcatenated = true;

		try {
			Thread.sleep(100);
		}
		catch (Exception e) {}

		bPacketsFreed = true;

		ReleasePackets();

	} // end of public void Concatenate()

	/**
	 * public Copies the given byte range from the cached packets into the user
	 * buffer.
	 * 
	 * @return nothing
	 */
	public void GetBuffer(int nStartOffSet, int nEndOffSet, byte[] UserBuffer)
	{
		// Offsets are inclusive, so 100..199 needs 100 bytes and UserBuffer must hold at least
		// that many. This reads only FilePacketBuffers, so it serves the nSize == 0 mode. A range
		// past the bytes cached so far makes Vector.get throw.
		int i = 0, nTotalOffSet = 0, nNeedSize = 0;

		bAtGetBuffer = true;
		try {

		nNeedSize = nEndOffSet - nStartOffSet + 1;

		int nCurrentPacketEndIndex = 0;

		Packet tempPacket = (Packet) FilePacketBuffers.get(0);

		nCurrentPacketEndIndex = (tempPacket.nStartOffset + tempPacket.nPacketSize) - 1;

		while (nCurrentPacketEndIndex < nStartOffSet) {
			i++;

			// get next packet

			tempPacket = (Packet) FilePacketBuffers.get(i);

			nCurrentPacketEndIndex = (tempPacket.nStartOffset + tempPacket.nPacketSize) - 1;

		}

		int nFirstOffset = nStartOffSet - tempPacket.nStartOffset;

		int nEndCurrentPacketIndex = (tempPacket.nStartOffset + tempPacket.nPacketSize) - 1;

		if (nEndCurrentPacketIndex >= nEndOffSet) {
			// size fits in this packet itself
			System.arraycopy(tempPacket.PacketBuffer, nFirstOffset, UserBuffer, 0,
					nNeedSize);

			bAtGetBuffer = false;

			return;
		}

		// Example: a packet covering 0..9 and a request for 5..20 copies 5 bytes here, and later
		// packets supply 10..20.
		int n1stPieceSize = tempPacket.nPacketSize - nFirstOffset;

		System.arraycopy(tempPacket.PacketBuffer, nFirstOffset, UserBuffer, 0,
				n1stPieceSize);

		nTotalOffSet += n1stPieceSize;

		// get next packet

		i++;

		tempPacket = (Packet) FilePacketBuffers.get(i);

		nCurrentPacketEndIndex = (tempPacket.nStartOffset + tempPacket.nPacketSize) - 1;

		int nFirstOffset_next = 0;

		while (tempPacket.nStartOffset <= nEndOffSet) {
			if (nCurrentPacketEndIndex >= nEndOffSet) {
				// The count runs from the packet start up to and including nEndOffSet.
				int nLastOffset_next = nEndOffSet - tempPacket.nStartOffset + 1;

				System.arraycopy(tempPacket.PacketBuffer, nFirstOffset_next,
						UserBuffer, nTotalOffSet, nLastOffset_next);

				bAtGetBuffer = false;

				return;

			}

			System.arraycopy(tempPacket.PacketBuffer, nFirstOffset_next, UserBuffer,
					nTotalOffSet, tempPacket.nPacketSize);

			nTotalOffSet += tempPacket.nPacketSize;

			// get next packet
			i++;

			tempPacket = (Packet) FilePacketBuffers.get(i);

			nCurrentPacketEndIndex = (tempPacket.nStartOffset + tempPacket.nPacketSize) - 1;

		}

		bAtGetBuffer = false;
		}
		finally {
			bAtGetBuffer = false;
		}

	} // end of public void GetBuffer(int nStartOffSet, int nEndOffSet, byte[]
		// UserBuffer)

	/**
	 * public Starts the thread.
	 * 
	 * @return nothing
	 */
	public void startrun()
	{
		start();
	}

	/**
	 * public Reads the stream until its end or until termination is requested.
	 * 
	 * @return nothing
	 */
	public void run()
	{
		int iPartial = 0, part = 0;
		int b, index = 0, bytesRead = 0;

		try {
			if (m_nPartSize == 0) {
				while (!bToTerminate) {
					b = inputStream.read();

					// Checked again after the blocking read, so a termination request made during
					// the wait drops that byte.
					if (bToTerminate) {
						break;
					}

					if (b == -1) {
						bEof = true;
						break;
					}
					else {
						// The blocking single-byte read waits for data; the bytes then available
						// are read into one packet of nAvailable + 1 bytes.
						int nAvailable = inputStream.available();

						tempPacket = new Packet();

						tempPacket.PacketBuffer = new byte[nAvailable + 1];

						tempPacket.PacketBuffer[0] = (byte) b;

						index = 0;
						bytesRead = 0;
						// read may return fewer bytes than asked for, so keep reading until all
						// nAvailable bytes are in the packet.
						while (index < nAvailable) {
							bytesRead = inputStream.read(tempPacket.PacketBuffer, index + 1,
									nAvailable - index);
							index += bytesRead;
						}

						tempPacket.nPacketSize = nAvailable + 1;

						tempPacket.nStartOffset = nTotBufGot;

						// Packets are appended in arrival order and nStartOffset is the byte count
						// before each one. GetBuffer depends on this to walk offsets in order.
						FilePacketBuffers.add(nPacketCounts, tempPacket);

						nPacketCounts++;

						nTotBufGot += (nAvailable + 1); // + 1 for the single
						// byte read first

					} // end of Else
				} // while for each part in a document

				Concatenate();
				return;
			}
			else {
				// Writing starts after the 10 prefilled bytes, if any. Data beyond nSize overruns
				// the array, and that exception is recorded in m_Exception.
				int nStartPosition = nTotBufGot;
				// In this mode the data is contiguous from the start, so there is nothing to
				// concatenate.
				bConcatenated = true;
				while (!bToTerminate) {
					b = inputStream.read();

					if (bToTerminate) {
						break;
					}

					if (b == -1) {
						bEof = true;
						break;
					}
					else {

						int nAvailable = inputStream.available();

						TotalFileData[nStartPosition++] = (byte) b;

						index = 0;
						bytesRead = 0;
						while (bytesRead < nAvailable) {
							index = inputStream.read(TotalFileData, nStartPosition,
									(nAvailable - bytesRead));
							bytesRead += index;
							nStartPosition += index;
						}

						nTotBufGot += (nAvailable + 1); // + 1 for the single
						// byte read first

					} // end of Else
				} // while for each part in a document

				bPacketsFreed = true;

				return;

			}

		}
		catch (Exception e) {
			// Recorded so that ReleasePackets can rethrow it to the caller.
			m_isException = true;
			m_Exception = e;
			bToTerminate = true;
		} // end of inner catch

	} // end of public void run()

} // end of class FileDownLoad
