/*
 * Collects the payloads of consecutive records whose three-byte identifier is 0xD3EE9B into one
 * buffer. It then parses that buffer as a stream of 0x2BD3-prefixed control sequences, tracking
 * inline and baseline position, color, orientation and a one-byte id, and appends a TEXTAXIS node
 * to the list headed by m_pTextAxis for each text run or rule. A gathering method (GetPtocaDataA
 * from an in-memory array, GetPtocaData from the download buffer) must run before a resolving
 * method, because the resolvers read the m_pu8PtocaData and m_nPtocaDataSize that the gatherers
 * set. ExtractText runs this sequence on an array and returns the text runs joined by newlines.
 * Each method ending in _T repeats its partner's parsing with trace output, and the partner hands
 * off to it whenever MSTechTrace.m_bTraceEnabled is set.
 */
package com.ibm.mm.viewer.inso;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

public class MSPtoca
{
	/**
	 * m_TraceLevel is captured once here, so later changes to MSTechTrace.m_nTraceNo do not reach
	 * this instance, while m_bTraceEnabled is read again on every call.
	 */
	public MSPtoca()
	{
		// Baseline orientation copied into text nodes until a 0xF6/0xF7 sequence replaces it.
		m_nBorntion = 0x2d00;
		m_TraceLevel = MSTechTrace.m_nTraceNo;
	}

	/**
	 * Stores the reference to hFile, points both position fields at nIpdPos, gathers the records
	 * and returns the text found. m_nTempIPDPos must be set here because the copy pass rewinds to
	 * it. Only the list head is cleared: inline and baseline position, color, orientation and the
	 * id field keep whatever an earlier call on this instance left.
	 */
	public String ExtractText(byte[] hFile, int nIpdPos)
	{
		m_hFile = hFile;
		m_pTextAxis = null;
		m_nTempIPDPos = nIpdPos;
		m_nIPDPos = m_nTempIPDPos;
		GetPtocaDataA();
		return ResolveParametersA();
	}

	/**
	 * Reads records from m_hFile starting at m_nIPDPos in two passes. The first only sums payload
	 * sizes so the buffer can be allocated at its exact size, and the second rewinds and copies.
	 * Each record is an optional 0x5A byte, a two-byte big-endian length d, three identifier
	 * bytes, three more bytes and d - 8 payload bytes, so it spans d bytes from its length field.
	 * Example: length 0x0014 (20) yields 12 payload bytes, and the next header starts 20 bytes
	 * after the length field.
	 */
	public void GetPtocaDataA()
	{
		if (MSTechTrace.m_bTraceEnabled)
		{
			GetPtocaDataA_T();
			return;
		}
		int d = 0;
		int f = 0;
		nByteCount = 0;
		m_nPtocaDataSize = 0;
		// first pass: add up the sizes of all consecutive PTOCA data records
		do
		{
			// If the first byte is 0x5A it is skipped and the next byte becomes the high length
			// byte; otherwise the byte read is already the high byte.
			d = m_hFile[m_nIPDPos++] & 0xff;
			if (d == 0x5a)
			{
				d = m_hFile[m_nIPDPos++] & 0xff;
			}
			d <<= 8;
			d |= m_hFile[m_nIPDPos++] & 0xff;
			// f packs the three identifier bytes big-endian, and any other value ends the run of
			// records.
			f = (m_hFile[m_nIPDPos++] & 0xff) << 16;
			f |= (m_hFile[m_nIPDPos++] & 0xff) << 8;
			f |= m_hFile[m_nIPDPos++] & 0xff;
			// Stops on a length too short for the fixed eight bytes or on a payload that would run
			// past the end of m_hFile, so such a record is excluded from both the size and the
			// copy.
			if (f == 0xd3ee9b && (d < 8 || m_nIPDPos + d - 5 > m_hFile.length))
				break;
			if (f == 0xd3ee9b)
			{
				// Five of the d bytes (length and identifier) are already consumed, so d - 5 lands
				// on the next header; only d - 8 counts as payload.
				m_nIPDPos += (d - 5);
				m_nPtocaDataSize += (d - 8);
			}
		}
		while (f == 0xd3ee9b);
		// The copy pass revisits exactly the records the sizing pass accepted, since both apply
		// the same checks to the same bytes, so the copy never exceeds the allocation.
		m_nIPDPos = m_nTempIPDPos;
		// Sixteen zero bytes follow the payload. The resolvers stop at m_nPtocaDataSize, not at
		// the array length.
		m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];
		// second pass: copy the record payloads into one buffer
		do
		{
			d = m_hFile[m_nIPDPos++] & 0xff;
			if (d == 0x5a)
			{
				d = m_hFile[m_nIPDPos++] & 0xff;
			}
			d <<= 8;
			d |= m_hFile[m_nIPDPos++] & 0xff;
			f = (m_hFile[m_nIPDPos++] & 0xff) << 16;
			f |= (m_hFile[m_nIPDPos++] & 0xff) << 8;
			f |= m_hFile[m_nIPDPos++] & 0xff;
			if (f == 0xd3ee9b && (d < 8 || m_nIPDPos + d - 5 > m_hFile.length))
				break;
			if (f == 0xd3ee9b)
			{
				// Skips the three bytes between the identifier and the payload.
				m_nIPDPos += 3;
				// nByteCount is the write offset into the combined buffer here; the resolvers
				// later reuse the same field as their read cursor after resetting it to 0.
				System.arraycopy(m_hFile, m_nIPDPos, m_pu8PtocaData, nByteCount, d - 8);
				nByteCount += (d - 8);
				m_nIPDPos += (d - 8);
			}
		}
		while (f == 0xd3ee9b);
	}

	/**
	 * Same two-pass gathering as GetPtocaDataA, wrapped in entry and exit trace messages when
	 * m_TraceLevel is 2 or 3. A change to the record layout has to be made in both methods.
	 */
	public void GetPtocaDataA_T()
	{
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaDataA_T() entered.");
		int d = 0;
		int f = 0;
		nByteCount = 0;
		m_nPtocaDataSize = 0;
		do
		{
			d = m_hFile[m_nIPDPos++] & 0xff;
			if (d == 0x5a)
			{
				d = m_hFile[m_nIPDPos++] & 0xff;
			}
			d <<= 8;
			d |= m_hFile[m_nIPDPos++] & 0xff;
			f = (m_hFile[m_nIPDPos++] & 0xff) << 16;
			f |= (m_hFile[m_nIPDPos++] & 0xff) << 8;
			f |= m_hFile[m_nIPDPos++] & 0xff;
			// This stop condition mirrors the one in the copy loop below, which keeps the copy
			// within the allocation.
			if (f == 0xd3ee9b && (d < 8 || m_nIPDPos + d - 5 > m_hFile.length))
				break;
			if (f == 0xd3ee9b)
			{
				m_nIPDPos += (d - 5);
				m_nPtocaDataSize += (d - 8);
			}
		}
		while (f == 0xd3ee9b);
		m_nIPDPos = m_nTempIPDPos;
		m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];
		do
		{
			d = m_hFile[m_nIPDPos++] & 0xff;
			if (d == 0x5a)
			{
				d = m_hFile[m_nIPDPos++] & 0xff;
			}
			d <<= 8;
			d |= m_hFile[m_nIPDPos++] & 0xff;
			f = (m_hFile[m_nIPDPos++] & 0xff) << 16;
			f |= (m_hFile[m_nIPDPos++] & 0xff) << 8;
			f |= m_hFile[m_nIPDPos++] & 0xff;
			if (f == 0xd3ee9b && (d < 8 || m_nIPDPos + d - 5 > m_hFile.length))
				break;
			if (f == 0xd3ee9b)
			{
				m_nIPDPos += 3;
				System.arraycopy(m_hFile, m_nIPDPos, m_pu8PtocaData, nByteCount, d - 8);
				nByteCount += d - 8;
				m_nIPDPos += d - 8;
			}
		}
		while (f == 0xd3ee9b);
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaDataA_T() exited.");
	}

	/**
	 * Polls every 50 ms until fileDownLoad reports at least nByte2Read bytes received or the
	 * download is concatenated, and returns null if bToTerminate is seen after a sleep. It returns
	 * either a fresh buffer holding the range from StartPos, or the whole file array. In both
	 * cases it sets nByteCount so that it indexes the byte at absolute position StartPos in the
	 * returned buffer, so callers must read through nByteCount rather than through the absolute
	 * position.
	 */
	private byte[] GetDownLoadedData(int StartPos, int nByte2Read)
	{
		byte Buffer[] = null;
		// wait until the download has delivered enough bytes
		while (fileDownLoad.nTotBufGot < nByte2Read && !fileDownLoad.bConcatenated)
		{
			try
			{
				// Any exception from the sleep is caught and ignored, and the wait continues.
				Thread.sleep(50);
				if (fileDownLoad.bToTerminate)
				{
					return null;
				}
			}
			catch(Exception e)
			{
			}
		}
		// With no part size and no concatenation, the range is copied into a buffer sized
		// nByte2Read - StartPos + 1. Example: StartPos 100 and nByte2Read 104 give a five-byte
		// buffer with nByteCount 0.
		if (fileDownLoad.m_nPartSize == 0 && !fileDownLoad.bConcatenated)
		{
			Buffer = new byte[nByte2Read - StartPos + 1];
			fileDownLoad.GetBuffer(StartPos, nByte2Read, Buffer);
			nByteCount = 0;
		}
		else
		{
			// Otherwise the whole downloaded file is used and nByteCount is set to StartPos, so
			// indices stay absolute.
			Buffer = fileDownLoad.TotalFileData;
			nByteCount = StartPos;
		}
		return Buffer;
	}

	/**
	 * Gathers records like GetPtocaDataA, but from fileDownLoad, waiting for bytes as they arrive.
	 * fileDownLoad must be set, and m_nIPDPos and m_nTempIPDPos must both hold the start, because
	 * the sizing pass begins at the first and the copy pass at the second. A terminated download
	 * makes it return before any payload is copied.
	 */
	public void GetPtocaData()
	{
		if (MSTechTrace.m_bTraceEnabled)
		{
			GetPtocaData_T();
			return;
		}
		int d = 0;
		int f = 0;
		m_nPtocaDataSize = 0;
		int StartPos = m_nIPDPos;
		int nByte2Read = m_nIPDPos;
		do
		{
			// Each header is fetched in pieces (one byte, an optional second, then four) at
			// absolute position m_nIPDPos, so only the bytes needed so far have to be downloaded.
			int Start = m_nIPDPos;
			m_hFile = GetDownLoadedData(Start, Start + 1);
			if (m_hFile == null)
				return;
			d = m_hFile[nByteCount++] & 0xff;
			m_nIPDPos++;
			if (d == 0x5a)
			{
				Start = m_nIPDPos;
				m_hFile = GetDownLoadedData(Start, Start + 1);
				if (m_hFile == null)
					return;
				d = m_hFile[nByteCount++] & 0xff;
				m_nIPDPos++;
				Start = m_nIPDPos;
			}
			d <<= 8;
			Start = m_nIPDPos;
			m_hFile = GetDownLoadedData(Start, Start + 4);
			if (m_hFile == null)
				return;
			d |= m_hFile[nByteCount++] & 0xff;
			f = (m_hFile[nByteCount++] & 0xff) << 16;
			f |= (m_hFile[nByteCount++] & 0xff) << 8;
			f |= m_hFile[nByteCount++] & 0xff;
			m_nIPDPos += 4;
			// Only a short length stops the sizing pass; there is no end-of-data check here, and
			// payloads are skipped by advancing m_nIPDPos without being fetched.
			if (f == 0xd3ee9b && d < 8)
				break;
			if (f == 0xd3ee9b)
			{
				m_nIPDPos += (d - 5);
				m_nPtocaDataSize += (d - 8);
			}
		}
		while (f == 0xd3ee9b);
		// The sizing pass leaves m_nIPDPos just past the five header bytes (six with a leading
		// 0x5A) of the record that ended it, so fetching up to there covers every accepted record.
		nByte2Read = m_nIPDPos;
		StartPos = m_nTempIPDPos;
		m_nIPDPos = m_nTempIPDPos;
		m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];
		int k = 0;
		// One fetch covers the whole span. nByteCount then indexes m_nTempIPDPos in the returned
		// buffer, and k is the write offset into m_pu8PtocaData.
		m_hFile = GetDownLoadedData(StartPos, nByte2Read);
		if (m_hFile == null)
			return;
		do
		{
			d = m_hFile[nByteCount++] & 0xff;
			if (d == 0x5a)
			{
				d = m_hFile[nByteCount++] & 0xff;
			}
			d <<= 8;
			d |= m_hFile[nByteCount++] & 0xff;
			f = (m_hFile[nByteCount++] & 0xff) << 16;
			f |= (m_hFile[nByteCount++] & 0xff) << 8;
			f |= m_hFile[nByteCount++] & 0xff;
			// The end-of-data check applies only to this copy pass and is measured against the
			// fetched buffer.
			if (f == 0xd3ee9b && (d < 8 || nByteCount + d - 5 > m_hFile.length))
				break;
			if (f == 0xd3ee9b)
			{
				nByteCount += 3;
				System.arraycopy(m_hFile, nByteCount, m_pu8PtocaData, k, d - 8);
				k += (d - 8);
				nByteCount += (d - 8);
			}
		}
		while (f == 0xd3ee9b);
	}

	/**
	 * Traced copy of GetPtocaData. The early returns on a terminated download skip the exit trace
	 * message.
	 */
	public void GetPtocaData_T()
	{
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaData_T() entered.");
		int d = 0;
		int f = 0;
		m_nPtocaDataSize = 0;
		int StartPos = m_nIPDPos;
		int nByte2Read = m_nIPDPos;
		do
		{
			int Start = m_nIPDPos;
			m_hFile = GetDownLoadedData(Start, Start + 1);
			if (m_hFile == null) return;
			d = m_hFile[nByteCount++] & 0xff;
			m_nIPDPos++;
			if (d == 0x5a)
			{
				Start = m_nIPDPos;
				m_hFile = GetDownLoadedData(Start, Start + 1);
				if (m_hFile == null) return;
				d = m_hFile[nByteCount++] & 0xff;
				m_nIPDPos++;
				Start = m_nIPDPos;
			}
			d <<= 8;
			Start = m_nIPDPos;
			m_hFile = GetDownLoadedData(Start, Start + 4);
			if (m_hFile == null) return;
			d |= m_hFile[nByteCount++] & 0xff;
			f = (m_hFile[nByteCount++] & 0xff) << 16;
			f |= (m_hFile[nByteCount++] & 0xff) << 8;
			f |= m_hFile[nByteCount++] & 0xff;
			m_nIPDPos += 4;
			if (f == 0xd3ee9b && d < 8)
				break;
			if (f == 0xd3ee9b)
			{
				m_nIPDPos += (d - 5);
				m_nPtocaDataSize += (d - 8);
			}
		}
		while (f == 0xd3ee9b);
		nByte2Read = m_nIPDPos;
		StartPos = m_nTempIPDPos;
		m_nIPDPos = m_nTempIPDPos;
		m_pu8PtocaData = new byte[m_nPtocaDataSize + 16];
		int k = 0;
		m_hFile = GetDownLoadedData(StartPos, nByte2Read);
		if (m_hFile == null) return;
		do
		{
			d = m_hFile[nByteCount++] & 0xff;
			if (d == 0x5a)
			{
				d = m_hFile[nByteCount++] & 0xff;
			}
			d <<= 8;
			d |= m_hFile[nByteCount++] & 0xff;
			f = (m_hFile[nByteCount++] & 0xff) << 16;
			f |= (m_hFile[nByteCount++] & 0xff) << 8;
			f |= m_hFile[nByteCount++] & 0xff;
			if (f == 0xd3ee9b && (d < 8 || nByteCount + d - 5 > m_hFile.length))
				break;
			if (f == 0xd3ee9b)
			{
				nByteCount += 3;
				System.arraycopy(m_hFile, nByteCount, m_pu8PtocaData, k, d - 8);
				k += (d - 8);
				nByteCount += (d - 8);
			}
		}
		while (f == 0xd3ee9b);
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPtoca.GetPtocaData_T() exited.");
	}

	/**
	 * Parses m_pu8PtocaData from offset 0 up to m_nPtocaDataSize and appends one node per text run
	 * or rule. m_pTextAxis must be null on entry: pOld starts null, so appending to an existing
	 * list throws, and the catch at the end swallows that. Any exception ends the parse silently
	 * and keeps the nodes built so far. The margin, increment and one-shot flags start fresh each
	 * call.
	 */
	public void ResolveParameters(Graphics g)
	{
		if (MSTechTrace.m_bTraceEnabled)
		{
			ResolveParameters_T(g);
			return;
		}
		nByteCount = 0;
		short nRlMvBsline = 0;
		short nRlMvInline = 0;
		short nBaselineInc = 0;
		short nInlineMargin = 0;
		byte nPrevByte = 0;
		int bChained = 0;
		int bInlineMarginSet = 0;
		boolean bAbsBlPos = false;
		boolean bAbsIlPos = false;
		int bInlineMovement = 0;
		int bBaselineMovement = 0;
		// Starts true so the first emitted item is flagged as changing its vertical position.
		boolean bYPosChange = true;
		TEXTAXIS pOld = null;
		int bBaselineIncSet = 0;
		// -1 means no baseline increment was known at the last line break, 0 follows an absolute
		// baseline, and any other value is the increment applied at the last 0xD8/0xD9.
		short int_BeginLineHeight = -1;
		try
		{
			while (nByteCount < m_nPtocaDataSize)
			{
				// 0x2BD3 introduces a control sequence unless the previous one was chained
				int nPrefix = 0x2bd3;
				if (bChained == 0)
				{
					// The second byte is kept in nPrevByte so the text scan can also match a 0x2B
					// 0xD3 pair that straddles the scan start.
					int nHigh = (m_pu8PtocaData[nByteCount++] & 0xff) << 8;
					nPrevByte = m_pu8PtocaData[nByteCount++];
					nPrefix = nHigh | (nPrevByte & 0xff);
				}
				int nLen;
				int nFunction;
				if (nPrefix != 0x2bd3)
				{
					// bytes outside a control sequence are taken as text up to the next 0x2BD3
					int I = nByteCount;
					do
					{
						byte nByte = m_pu8PtocaData[I++];
						if ((((nPrevByte & 0xff) == 0x2b) && ((nByte & 0xff) == 0xd3)) || (I >= m_nPtocaDataSize))
						{
							nLen = I - nByteCount + 2;
							// At the data end no trailing prefix is excluded, so two more are
							// added; text from p to the end then gives nLen - 2 = m_nPtocaDataSize
							// - p.
							if (I >= m_nPtocaDataSize)
								nLen += 2;
							nFunction = 0xda;
							// The two bytes read as a prefix belong to the text, so the cursor
							// backs up over them and the run is handled as a 0xDA text sequence.
							nByteCount -= 2;
							break;
						}
						nPrevByte = nByte;
					}
					while (true);
				}
				else
				{
					// nLen counts itself and the function byte, so nLen - 2 data bytes follow; a
					// length below 2 or data past the buffer ends the parse.
					nLen = m_pu8PtocaData[nByteCount++] & 0xff;
					nFunction = m_pu8PtocaData[nByteCount++] & 0xff;
					if (nLen < 2 || nByteCount + nLen - 2 > m_pu8PtocaData.length)
						break;
				}
				bChained = 0;
				// these function types are followed by a chained control sequence without prefix
				for (int k = 0; k < 23; k++)
				{
					// The scan checks all 23 entries even after a match; the bound 23 is tied to
					// the array's length.
					if (nFunction == nChainedFunctions[k])
						bChained = 1;
				}
				// Each even code and the odd code above it are handled alike. Handled functions
				// advance the cursor by the bytes they read, not by nLen - 2.
				switch (nFunction)
				{
				case 0x74:
				case 0x75:
					// Two-byte big-endian color, so bytes 0x00 0x08 give 8. With nLen 5 a third
					// data byte follows and is skipped.
					m_u16TextColor = m_pu8PtocaData[nByteCount++] & 0xff;
					m_u16TextColor <<= 8;
					m_u16TextColor |= (m_pu8PtocaData[nByteCount++] & 0xff);
					if (nLen == 5)
					{
						nByteCount++;
					}
					break;

				case 0xc0:
				case 0xc1:
					// This is the margin that a 0xD8/0xD9 line break returns the inline position
					// to.
					nInlineMargin = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					bInlineMarginSet = 1;
					break;

				case 0xc4:
				case 0xc5:
					m_n16VSpaceInc = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					break;

				case 0xc6:
				case 0xc7:
					// Absolute inline position read as a signed 16-bit value, so 0xFF 0xF6 gives
					// -10. If no margin was set yet, this position also becomes the margin.
					m_n16ILDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					if (bInlineMarginSet == 0)
					{
						nInlineMargin = m_n16ILDsplcmnt;
						bInlineMarginSet = 1;
					}
					bYPosChange = true;
					bAbsIlPos = true;
					break;

				case 0xc8:
				case 0xc9:
					nRlMvInline = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					// Compound assignment narrows to short, so the sum wraps: 32760 plus 10 gives
					// -32766.
					m_n16ILDsplcmnt += nRlMvInline;
					// Marks that the next emitted item carries this relative move; the flag clears
					// once an item is emitted.
					bInlineMovement = 1;
					break;

				case 0xd0:
				case 0xd1:
					// Stored for the next line break and noted in bBaselineIncSet so the break can
					// report it as the line height.
					nBaselineInc = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					bBaselineIncSet = 1;
					break;

				case 0xd2:
				case 0xd3:
					// Absolute baseline position; it also sets int_BeginLineHeight to 0 and flags
					// the next item as absolutely placed on the baseline.
					m_n16BLDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					bAbsBlPos = true;
					int_BeginLineHeight = 0;
					break;

				case 0xd4:
				case 0xd5:
					nRlMvBsline = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					// Relative baseline move, wrapping as a short like the inline move.
					m_n16BLDsplcmnt += nRlMvBsline;
					bBaselineMovement = 1;
					break;

				case 0xd8:
				case 0xd9:
					// Line break. Example: margin 100, baseline 500 and increment 240 give inline
					// 100 and baseline 740. With no increment ever set, the baseline stays put and
					// the height becomes -1.
					m_n16ILDsplcmnt = nInlineMargin;
					m_n16BLDsplcmnt += nBaselineInc;
					if (bBaselineIncSet != 0)
						int_BeginLineHeight = nBaselineInc;
					else
						int_BeginLineHeight = -1;
					bYPosChange = true;
					bAbsIlPos = true;
					bAbsBlPos = true;
					break;

				case 0xda:
				case 0xdb:
				{
					// A text run becomes a new node linked after the tail pOld and takes a
					// snapshot of the current positions, orientation, color, id, line height and
					// one-shot flags.
					TEXTAXIS pTextAxis = new TEXTAXIS();
					PTOCATEXT pText = new PTOCATEXT();
					pTextAxis.pTextObj = pText;
					if (m_pTextAxis == null)
					{
						m_pTextAxis = pTextAxis;
					}
					else
					{
						pOld.pNext = pTextAxis;
					}
					pOld = pTextAxis;
					pText.u8LID = m_u8Lid;
					pText.bAbsBlPos = bAbsBlPos;
					pText.bAbsIlPos = bAbsIlPos;
					pText.nIc = m_n16ILDsplcmnt;
					pText.nBc = m_n16BLDsplcmnt;
					pText.u16Iorntion = m_nIorntion;
					pText.u16Borntion = m_nBorntion;
					pText.u16TextColor = m_u16TextColor;
					pText.nBeginLineHeight = int_BeginLineHeight;
					if (bBaselineMovement != 0)
						pText.nRlMvBsline = nRlMvBsline;
					else
						pText.nRlMvBsline = 0;
					if (bInlineMovement != 0)
						pText.nRlMvInline = nRlMvInline;
					else
						pText.nRlMvInline = 0;
					pText.bYPosChange = bYPosChange;
					// The array holds nLen - 2 characters plus one terminating slot, and each byte
					// is widened to 0..255.
					pText.pchText = new char[nLen - 1];
					pText.size = nLen - 1;
					pText.pchText[nLen - 2] = '\0';
					for (int I = 0; I < nLen - 2; I++)
						pText.pchText[I] = (char) (m_pu8PtocaData[I + nByteCount] & 0xff);
					// Without EBCDIC, bytes 0x80 to 0x9F are replaced from
					// CEbcdicTOAscii.BlockChars at index byte - 0x80 (0 to 31), and byte 0xE1
					// becomes U+00DF; other bytes are kept.
					if (!m_bIsEbcdic)
					{
						for (int I = 0; I < nLen - 2; I++)
						{
							int chapchText = pText.pchText[I] & 0x00ff;
							if ((chapchText > 0x007f) && (chapchText < 0x00a0))
							{
								pText.pchText[I] = CEbcdicTOAscii.BlockChars[chapchText - 0x0080];
							}
							if (chapchText == 0x00e1)
								pText.pchText[I] = '\u00DF';
						}
					}
					else
					{
						// With EBCDIC, the whole array, including the terminating slot, is passed
						// to CEbcdicTOAscii for conversion.
						CEbcdicTOAscii AsciiConv = new CEbcdicTOAscii();
						AsciiConv.ConvertToAscii(pText.pchText, pText.size);
					}
					// Every char whose low eight bits are zero becomes a space, including the
					// terminating slot, so pchText ends in a space.
					int len1Len = pText.pchText.length;
					for (int I = 0; I < len1Len; I++)
					{
						if ((byte) pText.pchText[I] == 0)
						{
							pText.pchText[I] = ' ';
						}
					}
					// Clearing the one-shot flags keeps this run's positioning from being applied
					// again to the next item.
					nByteCount += nLen - 2;
					bYPosChange = false;
					bAbsIlPos = false;
					bAbsBlPos = false;
					bBaselineMovement = 0;
					bInlineMovement = 0;
					break;
				}

				case 0xe4:
				case 0xe5:
				{
					// A rule along the inline axis, drawn in the current text color and positioned
					// from the same state as text.
					TEXTAXIS pTextAxis2 = new TEXTAXIS();
					DRAWAXIS pDrawAxis = new DRAWAXIS();
					pTextAxis2.pAxis = pDrawAxis;
					if (m_pTextAxis == null)
					{
						m_pTextAxis = pTextAxis2;
					}
					else
					{
						pOld.pNext = pTextAxis2;
					}
					pOld = pTextAxis2;
					pDrawAxis.nIc = m_n16ILDsplcmnt;
					pDrawAxis.nBc = m_n16BLDsplcmnt;
					pDrawAxis.bIAxis = true;
					pDrawAxis.bAbsBlPos = bAbsBlPos;
					pDrawAxis.bAbsIlPos = bAbsIlPos;
					pDrawAxis.bYPosChange = bYPosChange;
					pDrawAxis.u16PenColor = m_u16TextColor;
					if (bBaselineMovement != 0)
						pDrawAxis.nRlMvBsline = nRlMvBsline;
					else
						pDrawAxis.nRlMvBsline = 0;
					if (bInlineMovement != 0)
						pDrawAxis.nRlMvInline = nRlMvInline;
					else
						pDrawAxis.nRlMvInline = 0;
					byte chapRFDh = m_pu8PtocaData[nByteCount++];
					byte chapRFDl = m_pu8PtocaData[nByteCount++];
					// The rule length is a signed 16-bit value. A sequence longer than 4 also
					// carries a two-byte width and a one-byte fraction, five data bytes in all.
					pDrawAxis.nRLength = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
					if (nLen > 4)
					{
						chapRFDh = m_pu8PtocaData[nByteCount++];
						chapRFDl = m_pu8PtocaData[nByteCount++];
						pDrawAxis.n16RWidth = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
						pDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
					}
					// bYPosChange is left as it was, unlike after text or a baseline-axis rule.
					bAbsIlPos = false;
					bAbsBlPos = false;
					bBaselineMovement = 0;
					bInlineMovement = 0;
					break;
				}

				case 0xe6:
				case 0xe7:
				{
					// A rule along the baseline axis; no pen color is assigned to it.
					TEXTAXIS pTextAxis3 = new TEXTAXIS();
					DRAWAXIS pDrawAxis2 = new DRAWAXIS();
					pTextAxis3.pAxis = pDrawAxis2;
					if (m_pTextAxis == null)
					{
						m_pTextAxis = pTextAxis3;
					}
					else
					{
						pOld.pNext = pTextAxis3;
					}
					pOld = pTextAxis3;
					pDrawAxis2.nIc = m_n16ILDsplcmnt;
					pDrawAxis2.nBc = m_n16BLDsplcmnt;
					pDrawAxis2.bAbsBlPos = bAbsBlPos;
					pDrawAxis2.bAbsIlPos = bAbsIlPos;
					pDrawAxis2.bYPosChange = bYPosChange;
					pDrawAxis2.bIAxis = false;
					if (bBaselineMovement != 0)
						pDrawAxis2.nRlMvBsline = nRlMvBsline;
					else
						pDrawAxis2.nRlMvBsline = 0;
					if (bInlineMovement != 0)
						pDrawAxis2.nRlMvInline = nRlMvInline;
					else
						pDrawAxis2.nRlMvInline = 0;
					byte chapRFDh = m_pu8PtocaData[nByteCount++];
					byte chapRFDl = m_pu8PtocaData[nByteCount++];
					pDrawAxis2.nRLength = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
					if (nLen > 4)
					{
						chapRFDh = m_pu8PtocaData[nByteCount++];
						chapRFDl = m_pu8PtocaData[nByteCount++];
						pDrawAxis2.n16RWidth = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
						pDrawAxis2.u8Fraction = m_pu8PtocaData[nByteCount++];
					}
					// After this rule, the next item is flagged with bYPosChange.
					bYPosChange = true;
					bAbsIlPos = false;
					bAbsBlPos = false;
					bBaselineMovement = 0;
					bInlineMovement = 0;
					break;
				}

				case 0xf0:
				case 0xf1:
					// One-byte id copied into later text nodes as u8LID.
					m_u8Lid = m_pu8PtocaData[nByteCount++];
					break;

				case 0xf6:
				case 0xf7:
					// Two big-endian pairs, inline orientation then baseline orientation, both
					// copied into later text nodes.
					m_nIorntion = m_pu8PtocaData[nByteCount++] & 0xff;
					m_nIorntion <<= 8;
					m_nIorntion |= (m_pu8PtocaData[nByteCount++] & 0xff);
					m_nBorntion = m_pu8PtocaData[nByteCount++] & 0xff;
					m_nBorntion <<= 8;
					m_nBorntion |= (m_pu8PtocaData[nByteCount++] & 0xff);
					break;

				case 0xf8:
				case 0xf9:
				default:
					// 0xF8/0xF9 and unknown functions are skipped by their declared data length.
					nByteCount += (nLen - 2);
					break;
				}
			}
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Traced copy of ResolveParameters. An exception is reported through the trace callback
	 * whatever m_TraceLevel is, and the exit message is then not written.
	 */
	public void ResolveParameters_T(Graphics g)
	{
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParameters_T() entered.");
		nByteCount = 0;
		short nRlMvBsline = 0;
		short nRlMvInline = 0;
		short nBaselineInc = 0;
		short nInlineMargin = 0;
		byte nPrevByte = 0;
		int bChained = 0;
		int bInlineMarginSet = 0;
		boolean bAbsBlPos = false;
		boolean bAbsIlPos = false;
		int bInlineMovement = 0;
		int bBaselineMovement = 0;
		boolean bYPosChange = true;
		TEXTAXIS pOld = null;
		int bBaselineIncSet = 0;
		// Same meaning as in ResolveParameters: -1 no increment, 0 absolute baseline, otherwise
		// the last increment.
		short int_BeginLineHeight = -1;
		try
		{
			while (nByteCount < m_nPtocaDataSize)
			{
				int nPrefix = 0x2bd3;
				if (bChained == 0)
				{
					int nHigh = (m_pu8PtocaData[nByteCount++] & 0xff) << 8;
					nPrevByte = m_pu8PtocaData[nByteCount++];
					nPrefix = nHigh | (nPrevByte & 0xff);
				}
				int nLen;
				int nFunction;
				if (nPrefix != 0x2bd3)
				{
					int I = nByteCount;
					do
					{
						byte nByte = m_pu8PtocaData[I++];
						if ((((nPrevByte & 0xff) == 0x2b) && ((nByte & 0xff) == 0xd3)) || (I >= m_nPtocaDataSize))
						{
							nLen = I - nByteCount + 2;
							if (I >= m_nPtocaDataSize)
								nLen += 2;
							nFunction = 0xda;
							nByteCount -= 2;
							break;
						}
						nPrevByte = nByte;
					}
					while (true);
				}
				else
				{
					nLen = m_pu8PtocaData[nByteCount++] & 0xff;
					nFunction = m_pu8PtocaData[nByteCount++] & 0xff;
					// A bad length only leaves the loop, so the exit trace is still written.
					if (nLen < 2 || nByteCount + nLen - 2 > m_pu8PtocaData.length)
						break;
				}
				bChained = 0;
				for (int k = 0; k < 23; k++)
				{
					if (nFunction == nChainedFunctions[k])
						bChained = 1;
				}
				switch (nFunction)
				{
				case 0x74:
				case 0x75:
					m_u16TextColor = m_pu8PtocaData[nByteCount++] & 0xff;
					m_u16TextColor <<= 8;
					m_u16TextColor |= (m_pu8PtocaData[nByteCount++] & 0xff);
					if (nLen == 5)
					{
						nByteCount++;
					}
					break;

				case 0xc0:
				case 0xc1:
					nInlineMargin = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					bInlineMarginSet = 1;
					break;

				case 0xc4:
				case 0xc5:
					m_n16VSpaceInc = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					break;

				case 0xc6:
				case 0xc7:
					m_n16ILDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					if (bInlineMarginSet == 0)
					{
						nInlineMargin = m_n16ILDsplcmnt;
						bInlineMarginSet = 1;
					}
					bYPosChange = true;
					bAbsIlPos = true;
					break;

				case 0xc8:
				case 0xc9:
					nRlMvInline = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					m_n16ILDsplcmnt += nRlMvInline;
					bInlineMovement = 1;
					break;

				case 0xd0:
				case 0xd1:
					nBaselineInc = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					bBaselineIncSet = 1;
					break;

				case 0xd2:
				case 0xd3:
					m_n16BLDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					bAbsBlPos = true;
					int_BeginLineHeight = 0;
					break;

				case 0xd4:
				case 0xd5:
					nRlMvBsline = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
					m_n16BLDsplcmnt += nRlMvBsline;
					bBaselineMovement = 1;
					break;

				case 0xd8:
				case 0xd9:
					m_n16ILDsplcmnt = nInlineMargin;
					m_n16BLDsplcmnt += nBaselineInc;
					if (bBaselineIncSet != 0)
						int_BeginLineHeight = nBaselineInc;
					else
						int_BeginLineHeight = -1;
					bYPosChange = true;
					bAbsIlPos = true;
					bAbsBlPos = true;
					break;

				case 0xda:
				case 0xdb:
				{
					TEXTAXIS pTextAxis = new TEXTAXIS();
					PTOCATEXT pText = new PTOCATEXT();
					pTextAxis.pTextObj = pText;
					if (m_pTextAxis == null)
					{
						m_pTextAxis = pTextAxis;
					}
					else
					{
						pOld.pNext = pTextAxis;
					}
					pOld = pTextAxis;
					pText.u8LID = m_u8Lid;
					pText.bAbsBlPos = bAbsBlPos;
					pText.bAbsIlPos = bAbsIlPos;
					pText.nIc = m_n16ILDsplcmnt;
					pText.nBc = m_n16BLDsplcmnt;
					pText.u16Iorntion = m_nIorntion;
					pText.u16Borntion = m_nBorntion;
					pText.u16TextColor = m_u16TextColor;
					pText.nBeginLineHeight = int_BeginLineHeight;
					if (bBaselineMovement != 0)
						pText.nRlMvBsline = nRlMvBsline;
					else
						pText.nRlMvBsline = 0;
					if (bInlineMovement != 0)
						pText.nRlMvInline = nRlMvInline;
					else
						pText.nRlMvInline = 0;
					pText.bYPosChange = bYPosChange;
					pText.pchText = new char[nLen - 1];
					pText.size = nLen - 1;
					pText.pchText[nLen - 2] = '\0';
					for (int I = 0; I < nLen - 2; I++)
						pText.pchText[I] = (char) (m_pu8PtocaData[I + nByteCount] & 0xff);
					if (!m_bIsEbcdic)
					{
						for (int I = 0; I < nLen - 2; I++)
						{
							int chapchText = pText.pchText[I] & 0x00ff;
							if ((chapchText > 0x007f) && (chapchText < 0x00a0))
							{
								pText.pchText[I] = CEbcdicTOAscii.BlockChars[chapchText - 0x0080];
							}
							if (chapchText == 0x00e1)
								pText.pchText[I] = '\u00DF';
						}
					}
					else
					{
						CEbcdicTOAscii AsciiConv = new CEbcdicTOAscii();
						AsciiConv.ConvertToAscii(pText.pchText, pText.size);
					}
					int len1Len = pText.pchText.length;
					for (int I = 0; I < len1Len; I++)
					{
						if ((byte) pText.pchText[I] == 0)
						{
							pText.pchText[I] = ' ';
						}
					}
					nByteCount += nLen - 2;
					bYPosChange = false;
					bAbsIlPos = false;
					bAbsBlPos = false;
					bBaselineMovement = 0;
					bInlineMovement = 0;
					break;
				}

				case 0xe4:
				case 0xe5:
				{
					TEXTAXIS pTextAxis2 = new TEXTAXIS();
					DRAWAXIS pDrawAxis = new DRAWAXIS();
					pTextAxis2.pAxis = pDrawAxis;
					if (m_pTextAxis == null)
					{
						m_pTextAxis = pTextAxis2;
					}
					else
					{
						pOld.pNext = pTextAxis2;
					}
					pOld = pTextAxis2;
					pDrawAxis.nIc = m_n16ILDsplcmnt;
					pDrawAxis.nBc = m_n16BLDsplcmnt;
					pDrawAxis.bIAxis = true;
					pDrawAxis.bAbsBlPos = bAbsBlPos;
					pDrawAxis.bAbsIlPos = bAbsIlPos;
					pDrawAxis.bYPosChange = bYPosChange;
					pDrawAxis.u16PenColor = m_u16TextColor;
					if (bBaselineMovement != 0)
						pDrawAxis.nRlMvBsline = nRlMvBsline;
					else
						pDrawAxis.nRlMvBsline = 0;
					if (bInlineMovement != 0)
						pDrawAxis.nRlMvInline = nRlMvInline;
					else
						pDrawAxis.nRlMvInline = 0;
					byte chapRFDh = m_pu8PtocaData[nByteCount++];
					byte chapRFDl = m_pu8PtocaData[nByteCount++];
					pDrawAxis.nRLength = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
					if (nLen > 4)
					{
						chapRFDh = m_pu8PtocaData[nByteCount++];
						chapRFDl = m_pu8PtocaData[nByteCount++];
						pDrawAxis.n16RWidth = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
						pDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
					}
					bAbsIlPos = false;
					bAbsBlPos = false;
					bBaselineMovement = 0;
					bInlineMovement = 0;
					break;
				}

				case 0xe6:
				case 0xe7:
				{
					TEXTAXIS pTextAxis3 = new TEXTAXIS();
					DRAWAXIS pDrawAxis2 = new DRAWAXIS();
					pTextAxis3.pAxis = pDrawAxis2;
					if (m_pTextAxis == null)
					{
						m_pTextAxis = pTextAxis3;
					}
					else
					{
						pOld.pNext = pTextAxis3;
					}
					pOld = pTextAxis3;
					pDrawAxis2.nIc = m_n16ILDsplcmnt;
					pDrawAxis2.nBc = m_n16BLDsplcmnt;
					pDrawAxis2.bAbsBlPos = bAbsBlPos;
					pDrawAxis2.bAbsIlPos = bAbsIlPos;
					pDrawAxis2.bYPosChange = bYPosChange;
					pDrawAxis2.bIAxis = false;
					if (bBaselineMovement != 0)
						pDrawAxis2.nRlMvBsline = nRlMvBsline;
					else
						pDrawAxis2.nRlMvBsline = 0;
					if (bInlineMovement != 0)
						pDrawAxis2.nRlMvInline = nRlMvInline;
					else
						pDrawAxis2.nRlMvInline = 0;
					byte chapRFDh = m_pu8PtocaData[nByteCount++];
					byte chapRFDl = m_pu8PtocaData[nByteCount++];
					pDrawAxis2.nRLength = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
					if (nLen > 4)
					{
						chapRFDh = m_pu8PtocaData[nByteCount++];
						chapRFDl = m_pu8PtocaData[nByteCount++];
						pDrawAxis2.n16RWidth = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
						pDrawAxis2.u8Fraction = m_pu8PtocaData[nByteCount++];
					}
					bYPosChange = true;
					bAbsIlPos = false;
					bAbsBlPos = false;
					bBaselineMovement = 0;
					bInlineMovement = 0;
					break;
				}

				case 0xf0:
				case 0xf1:
					m_u8Lid = m_pu8PtocaData[nByteCount++];
					break;

				case 0xf6:
				case 0xf7:
					m_nIorntion = m_pu8PtocaData[nByteCount++] & 0xff;
					m_nIorntion <<= 8;
					m_nIorntion |= (m_pu8PtocaData[nByteCount++] & 0xff);
					m_nBorntion = m_pu8PtocaData[nByteCount++] & 0xff;
					m_nBorntion <<= 8;
					m_nBorntion |= (m_pu8PtocaData[nByteCount++] & 0xff);
					break;

				case 0xf8:
				case 0xf9:
				default:
					nByteCount += (nLen - 2);
					break;
				}
			}
			// Reached after normal completion or a length-check stop, not after an exception.
			if (m_TraceLevel == 2 || m_TraceLevel == 3)
				MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParameters_T() exited.");
		}
		catch(Exception e)
		{
			MSTechTrace.engineCallbacks.trace("MSPage.ResolveParameters_T() exited abnormally." + e);
		}
	}

	/**
	 * The same parse as ResolveParameters, used by ExtractText. It also returns the characters of
	 * each text run followed by a newline and keeps no line-height state. With no catch, an
	 * exception from malformed data reaches the caller. An empty buffer returns an empty string.
	 */
	public String ResolveParametersA()
	{
		if (MSTechTrace.m_bTraceEnabled)
		{
			return ResolveParametersA_T();
		}
		String sText = "";
		nByteCount = 0;
		short nRlMvBsline = 0;
		short nRlMvInline = 0;
		short nBaselineInc = 0;
		short nInlineMargin = 0;
		byte nPrevByte = 0;
		int bChained = 0;
		int bInlineMarginSet = 0;
		boolean bAbsBlPos = false;
		boolean bAbsIlPos = false;
		int bInlineMovement = 0;
		int bBaselineMovement = 0;
		boolean bYPosChange = true;
		TEXTAXIS pOld = null;
		do
		{
			if (nByteCount >= m_nPtocaDataSize)
				break;
			int nPrefix = 0x2bd3;
			if (bChained == 0)
			{
				int nHigh = (m_pu8PtocaData[nByteCount++] & 0xff) << 8;
				nPrevByte = m_pu8PtocaData[nByteCount++];
				nPrefix = nHigh | (nPrevByte & 0xff);
			}
			int nLen;
			int nFunction;
			if (nPrefix != 0x2bd3)
			{
				int I = nByteCount;
				do
				{
					byte nByte = m_pu8PtocaData[I++];
					if ((((nPrevByte & 0xff) == 0x2b) && ((nByte & 0xff) == 0xd3)) || (I >= m_nPtocaDataSize))
					{
						nLen = I - nByteCount + 2;
						if (I >= m_nPtocaDataSize)
							nLen += 2;
						nFunction = 0xda;
						nByteCount -= 2;
						break;
					}
					nPrevByte = nByte;
				}
				while (true);
			}
			else
			{
				nLen = m_pu8PtocaData[nByteCount++] & 0xff;
				nFunction = m_pu8PtocaData[nByteCount++] & 0xff;
				if (nLen < 2 || nByteCount + nLen - 2 > m_pu8PtocaData.length)
					break;
			}
			bChained = 0;
			for (int k = 0; k < 23; k++)
			{
				if (nFunction == nChainedFunctions[k])
					bChained = 1;
			}
			switch (nFunction)
			{
			case 0x74:
			case 0x75:
				m_u16TextColor = m_pu8PtocaData[nByteCount++] & 0xff;
				m_u16TextColor <<= 8;
				m_u16TextColor |= (m_pu8PtocaData[nByteCount++] & 0xff);
				if (nLen == 5)
				{
					nByteCount++;
				}
				break;

			case 0xc0:
			case 0xc1:
				nInlineMargin = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				bInlineMarginSet = 1;
				break;

			case 0xc4:
			case 0xc5:
				m_n16VSpaceInc = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				break;

			case 0xc6:
			case 0xc7:
				m_n16ILDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				if (bInlineMarginSet == 0)
				{
					nInlineMargin = m_n16ILDsplcmnt;
					bInlineMarginSet = 1;
				}
				bYPosChange = true;
				bAbsIlPos = true;
				break;

			case 0xc8:
			case 0xc9:
				nRlMvInline = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				m_n16ILDsplcmnt += nRlMvInline;
				bInlineMovement = 1;
				break;

			case 0xd0:
			case 0xd1:
				// Here the increment is only stored; no line height is recorded.
				nBaselineInc = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				break;

			case 0xd2:
			case 0xd3:
				m_n16BLDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				bAbsBlPos = true;
				break;

			case 0xd4:
			case 0xd5:
				nRlMvBsline = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				m_n16BLDsplcmnt += nRlMvBsline;
				bBaselineMovement = 1;
				break;

			case 0xd8:
			case 0xd9:
				m_n16ILDsplcmnt = nInlineMargin;
				// Same line break as in ResolveParameters, without setting a line height on later
				// text nodes.
				m_n16BLDsplcmnt += nBaselineInc;
				bYPosChange = true;
				bAbsIlPos = true;
				bAbsBlPos = true;
				break;

			case 0xda:
			case 0xdb:
			{
				TEXTAXIS pTextAxis = new TEXTAXIS();
				PTOCATEXT pText = new PTOCATEXT();
				pTextAxis.pTextObj = pText;
				if (m_pTextAxis == null)
				{
					m_pTextAxis = pTextAxis;
				}
				else
				{
					pOld.pNext = pTextAxis;
				}
				pOld = pTextAxis;
				pText.u8LID = m_u8Lid;
				pText.bAbsBlPos = bAbsBlPos;
				pText.bAbsIlPos = bAbsIlPos;
				pText.nIc = m_n16ILDsplcmnt;
				pText.nBc = m_n16BLDsplcmnt;
				pText.u16Iorntion = m_nIorntion;
				pText.u16Borntion = m_nBorntion;
				pText.u16TextColor = m_u16TextColor;
				if (bBaselineMovement != 0)
					pText.nRlMvBsline = nRlMvBsline;
				else
					pText.nRlMvBsline = 0;
				if (bInlineMovement != 0)
					pText.nRlMvInline = nRlMvInline;
				else
					pText.nRlMvInline = 0;
				pText.bYPosChange = bYPosChange;
				pText.pchText = new char[nLen - 1];
				pText.size = nLen - 1;
				pText.pchText[nLen - 2] = '\0';
				for (int I = 0; I < nLen - 2; I++)
					pText.pchText[I] = (char) (m_pu8PtocaData[I + nByteCount] & 0xff);
				if (!m_bIsEbcdic)
				{
					for (int I = 0; I < nLen - 2; I++)
					{
						int chapchText = pText.pchText[I] & 0x00ff;
						if ((chapchText > 0x007f) && (chapchText < 0x00a0))
						{
							pText.pchText[I] = CEbcdicTOAscii.BlockChars[chapchText - 0x0080];
						}
						if (chapchText == 0x00e1)
							pText.pchText[I] = '\u00DF';
					}
				}
				else
				{
					CEbcdicTOAscii AsciiConv = new CEbcdicTOAscii();
					AsciiConv.ConvertToAscii(pText.pchText, pText.size);
				}
				// The string is built before zero chars become spaces, so a NUL in the data stays
				// in the returned text, while the terminating slot is left out. Example: runs ABC
				// and DE give "ABC\nDE\n".
				sText = sText + new String(pText.pchText, 0, nLen - 2) + "\n";
				int len1Len = pText.pchText.length;
				for (int I = 0; I < len1Len; I++)
				{
					if ((byte) pText.pchText[I] == 0)
					{
						pText.pchText[I] = ' ';
					}
				}
				nByteCount += nLen - 2;
				bYPosChange = false;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bBaselineMovement = 0;
				bInlineMovement = 0;
				break;
			}

			case 0xe4:
			case 0xe5:
			{
				TEXTAXIS pTextAxis2 = new TEXTAXIS();
				DRAWAXIS pDrawAxis = new DRAWAXIS();
				pTextAxis2.pAxis = pDrawAxis;
				if (m_pTextAxis == null)
				{
					m_pTextAxis = pTextAxis2;
				}
				else
				{
					pOld.pNext = pTextAxis2;
				}
				pOld = pTextAxis2;
				pDrawAxis.nIc = m_n16ILDsplcmnt;
				pDrawAxis.nBc = m_n16BLDsplcmnt;
				pDrawAxis.bIAxis = true;
				pDrawAxis.bAbsBlPos = bAbsBlPos;
				pDrawAxis.bAbsIlPos = bAbsIlPos;
				pDrawAxis.bYPosChange = bYPosChange;
				pDrawAxis.u16PenColor = m_u16TextColor;
				if (bBaselineMovement != 0)
					pDrawAxis.nRlMvBsline = nRlMvBsline;
				else
					pDrawAxis.nRlMvBsline = 0;
				if (bInlineMovement != 0)
					pDrawAxis.nRlMvInline = nRlMvInline;
				else
					pDrawAxis.nRlMvInline = 0;
				byte chapRFDh = m_pu8PtocaData[nByteCount++];
				byte chapRFDl = m_pu8PtocaData[nByteCount++];
				pDrawAxis.nRLength = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
				if (nLen > 4)
				{
					chapRFDh = m_pu8PtocaData[nByteCount++];
					chapRFDl = m_pu8PtocaData[nByteCount++];
					pDrawAxis.n16RWidth = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
					pDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
				}
				bAbsIlPos = false;
				bAbsBlPos = false;
				bBaselineMovement = 0;
				bInlineMovement = 0;
				break;
			}

			case 0xe6:
			case 0xe7:
			{
				TEXTAXIS pTextAxis3 = new TEXTAXIS();
				DRAWAXIS pDrawAxis2 = new DRAWAXIS();
				pTextAxis3.pAxis = pDrawAxis2;
				if (m_pTextAxis == null)
				{
					m_pTextAxis = pTextAxis3;
				}
				else
				{
					pOld.pNext = pTextAxis3;
				}
				pOld = pTextAxis3;
				pDrawAxis2.nIc = m_n16ILDsplcmnt;
				pDrawAxis2.nBc = m_n16BLDsplcmnt;
				pDrawAxis2.bAbsBlPos = bAbsBlPos;
				pDrawAxis2.bAbsIlPos = bAbsIlPos;
				pDrawAxis2.bYPosChange = bYPosChange;
				pDrawAxis2.bIAxis = false;
				if (bBaselineMovement != 0)
					pDrawAxis2.nRlMvBsline = nRlMvBsline;
				else
					pDrawAxis2.nRlMvBsline = 0;
				if (bInlineMovement != 0)
					pDrawAxis2.nRlMvInline = nRlMvInline;
				else
					pDrawAxis2.nRlMvInline = 0;
				byte chapRFDh = m_pu8PtocaData[nByteCount++];
				byte chapRFDl = m_pu8PtocaData[nByteCount++];
				pDrawAxis2.nRLength = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
				if (nLen > 4)
				{
					chapRFDh = m_pu8PtocaData[nByteCount++];
					chapRFDl = m_pu8PtocaData[nByteCount++];
					pDrawAxis2.n16RWidth = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
					pDrawAxis2.u8Fraction = m_pu8PtocaData[nByteCount++];
				}
				bYPosChange = true;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bBaselineMovement = 0;
				bInlineMovement = 0;
				break;
			}

			case 0xf0:
			case 0xf1:
				m_u8Lid = m_pu8PtocaData[nByteCount++];
				break;

			case 0xf6:
			case 0xf7:
				m_nIorntion = m_pu8PtocaData[nByteCount++] & 0xff;
				m_nIorntion <<= 8;
				m_nIorntion |= (m_pu8PtocaData[nByteCount++] & 0xff);
				m_nBorntion = m_pu8PtocaData[nByteCount++] & 0xff;
				m_nBorntion <<= 8;
				m_nBorntion |= (m_pu8PtocaData[nByteCount++] & 0xff);
				break;

			case 0xf8:
			case 0xf9:
			default:
				nByteCount += (nLen - 2);
				break;
			}
		}
		while (true);
		// Reached once the cursor passes m_nPtocaDataSize or a sequence length is out of range;
		// the text found so far is returned either way.
		return sText;
	}

	/**
	 * Traced copy of ResolveParametersA with the same result and the same lack of a catch.
	 */
	public String ResolveParametersA_T()
	{
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParametersA_T() entered.");
		String sText = "";
		nByteCount = 0;
		short nRlMvBsline = 0;
		short nRlMvInline = 0;
		short nBaselineInc = 0;
		short nInlineMargin = 0;
		byte nPrevByte = 0;
		int bChained = 0;
		int bInlineMarginSet = 0;
		boolean bAbsBlPos = false;
		boolean bAbsIlPos = false;
		int bInlineMovement = 0;
		int bBaselineMovement = 0;
		boolean bYPosChange = true;
		TEXTAXIS pOld = null;
		do
		{
			if (nByteCount >= m_nPtocaDataSize)
				break;
			int nPrefix = 0x2bd3;
			if (bChained == 0)
			{
				int nHigh = (m_pu8PtocaData[nByteCount++] & 0xff) << 8;
				nPrevByte = m_pu8PtocaData[nByteCount++];
				nPrefix = nHigh | (nPrevByte & 0xff);
			}
			int nLen;
			int nFunction;
			if (nPrefix != 0x2bd3)
			{
				int I = nByteCount;
				do
				{
					byte nByte = m_pu8PtocaData[I++];
					if ((((nPrevByte & 0xff) == 0x2b) && ((nByte & 0xff) == 0xd3)) || (I >= m_nPtocaDataSize))
					{
						nLen = I - nByteCount + 2;
						if (I >= m_nPtocaDataSize)
							nLen += 2;
						nFunction = 0xda;
						nByteCount -= 2;
						break;
					}
					nPrevByte = nByte;
				}
				while (true);
			}
			else
			{
				nLen = m_pu8PtocaData[nByteCount++] & 0xff;
				nFunction = m_pu8PtocaData[nByteCount++] & 0xff;
				if (nLen < 2 || nByteCount + nLen - 2 > m_pu8PtocaData.length)
					break;
			}
			bChained = 0;
			for (int k = 0; k < 23; k++)
			{
				if (nFunction == nChainedFunctions[k])
					bChained = 1;
			}
			switch (nFunction)
			{
			case 0x74:
			case 0x75:
				m_u16TextColor = m_pu8PtocaData[nByteCount++] & 0xff;
				m_u16TextColor <<= 8;
				m_u16TextColor |= (m_pu8PtocaData[nByteCount++] & 0xff);
				if (nLen == 5)
				{
					nByteCount++;
				}
				break;

			case 0xc0:
			case 0xc1:
				nInlineMargin = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				bInlineMarginSet = 1;
				break;

			case 0xc4:
			case 0xc5:
				m_n16VSpaceInc = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				break;

			case 0xc6:
			case 0xc7:
				m_n16ILDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				if (bInlineMarginSet == 0)
				{
					nInlineMargin = m_n16ILDsplcmnt;
					bInlineMarginSet = 1;
				}
				bYPosChange = true;
				bAbsIlPos = true;
				break;

			case 0xc8:
			case 0xc9:
				nRlMvInline = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				m_n16ILDsplcmnt += nRlMvInline;
				bInlineMovement = 1;
				break;

			case 0xd0:
			case 0xd1:
				nBaselineInc = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				break;

			case 0xd2:
			case 0xd3:
				m_n16BLDsplcmnt = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				bAbsBlPos = true;
				break;

			case 0xd4:
			case 0xd5:
				nRlMvBsline = (short) (((m_pu8PtocaData[nByteCount++] & 0xff) << 8) | (m_pu8PtocaData[nByteCount++] & 0xff));
				m_n16BLDsplcmnt += nRlMvBsline;
				bBaselineMovement = 1;
				break;

			case 0xd8:
			case 0xd9:
				m_n16ILDsplcmnt = nInlineMargin;
				m_n16BLDsplcmnt += nBaselineInc;
				bYPosChange = true;
				bAbsIlPos = true;
				bAbsBlPos = true;
				break;

			case 0xda:
			case 0xdb:
			{
				TEXTAXIS pTextAxis = new TEXTAXIS();
				PTOCATEXT pText = new PTOCATEXT();
				pTextAxis.pTextObj = pText;
				if (m_pTextAxis == null)
				{
					m_pTextAxis = pTextAxis;
				}
				else
				{
					pOld.pNext = pTextAxis;
				}
				pOld = pTextAxis;
				pText.u8LID = m_u8Lid;
				pText.bAbsBlPos = bAbsBlPos;
				pText.bAbsIlPos = bAbsIlPos;
				pText.nIc = m_n16ILDsplcmnt;
				pText.nBc = m_n16BLDsplcmnt;
				pText.u16Iorntion = m_nIorntion;
				pText.u16Borntion = m_nBorntion;
				pText.u16TextColor = m_u16TextColor;
				if (bBaselineMovement != 0)
					pText.nRlMvBsline = nRlMvBsline;
				else
					pText.nRlMvBsline = 0;
				if (bInlineMovement != 0)
					pText.nRlMvInline = nRlMvInline;
				else
					pText.nRlMvInline = 0;
				pText.bYPosChange = bYPosChange;
				pText.pchText = new char[nLen - 1];
				pText.size = nLen - 1;
				pText.pchText[nLen - 2] = '\0';
				for (int I = 0; I < nLen - 2; I++)
					pText.pchText[I] = (char) (m_pu8PtocaData[I + nByteCount] & 0xff);
				if (!m_bIsEbcdic)
				{
					for (int I = 0; I < nLen - 2; I++)
					{
						int chapchText = pText.pchText[I] & 0x00ff;
						if ((chapchText > 0x007f) && (chapchText < 0x00a0))
						{
							pText.pchText[I] = CEbcdicTOAscii.BlockChars[chapchText - 0x0080];
						}
						if (chapchText == 0x00e1)
							pText.pchText[I] = '\u00DF';
					}
				}
				else
				{
					CEbcdicTOAscii AsciiConv = new CEbcdicTOAscii();
					AsciiConv.ConvertToAscii(pText.pchText, pText.size);
				}
				// One line per text run; rules add nothing to the returned string.
				sText = sText + new String(pText.pchText, 0, nLen - 2) + "\n";
				int len1Len = pText.pchText.length;
				for (int I = 0; I < len1Len; I++)
				{
					if ((byte) pText.pchText[I] == 0)
					{
						pText.pchText[I] = ' ';
					}
				}
				nByteCount += nLen - 2;
				bYPosChange = false;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bBaselineMovement = 0;
				bInlineMovement = 0;
				break;
			}

			case 0xe4:
			case 0xe5:
			{
				TEXTAXIS pTextAxis2 = new TEXTAXIS();
				DRAWAXIS pDrawAxis = new DRAWAXIS();
				pTextAxis2.pAxis = pDrawAxis;
				if (m_pTextAxis == null)
				{
					m_pTextAxis = pTextAxis2;
				}
				else
				{
					pOld.pNext = pTextAxis2;
				}
				pOld = pTextAxis2;
				pDrawAxis.nIc = m_n16ILDsplcmnt;
				pDrawAxis.nBc = m_n16BLDsplcmnt;
				pDrawAxis.bIAxis = true;
				pDrawAxis.bAbsBlPos = bAbsBlPos;
				pDrawAxis.bAbsIlPos = bAbsIlPos;
				pDrawAxis.bYPosChange = bYPosChange;
				pDrawAxis.u16PenColor = m_u16TextColor;
				if (bBaselineMovement != 0)
					pDrawAxis.nRlMvBsline = nRlMvBsline;
				else
					pDrawAxis.nRlMvBsline = 0;
				if (bInlineMovement != 0)
					pDrawAxis.nRlMvInline = nRlMvInline;
				else
					pDrawAxis.nRlMvInline = 0;
				byte chapRFDh = m_pu8PtocaData[nByteCount++];
				byte chapRFDl = m_pu8PtocaData[nByteCount++];
				pDrawAxis.nRLength = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
				if (nLen > 4)
				{
					chapRFDh = m_pu8PtocaData[nByteCount++];
					chapRFDl = m_pu8PtocaData[nByteCount++];
					pDrawAxis.n16RWidth = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
					pDrawAxis.u8Fraction = m_pu8PtocaData[nByteCount++];
				}
				bAbsIlPos = false;
				bAbsBlPos = false;
				bBaselineMovement = 0;
				bInlineMovement = 0;
				break;
			}

			case 0xe6:
			case 0xe7:
			{
				TEXTAXIS pTextAxis3 = new TEXTAXIS();
				DRAWAXIS pDrawAxis2 = new DRAWAXIS();
				pTextAxis3.pAxis = pDrawAxis2;
				if (m_pTextAxis == null)
				{
					m_pTextAxis = pTextAxis3;
				}
				else
				{
					pOld.pNext = pTextAxis3;
				}
				pOld = pTextAxis3;
				pDrawAxis2.nIc = m_n16ILDsplcmnt;
				pDrawAxis2.nBc = m_n16BLDsplcmnt;
				pDrawAxis2.bAbsBlPos = bAbsBlPos;
				pDrawAxis2.bAbsIlPos = bAbsIlPos;
				pDrawAxis2.bYPosChange = bYPosChange;
				pDrawAxis2.bIAxis = false;
				if (bBaselineMovement != 0)
					pDrawAxis2.nRlMvBsline = nRlMvBsline;
				else
					pDrawAxis2.nRlMvBsline = 0;
				if (bInlineMovement != 0)
					pDrawAxis2.nRlMvInline = nRlMvInline;
				else
					pDrawAxis2.nRlMvInline = 0;
				byte chapRFDh = m_pu8PtocaData[nByteCount++];
				byte chapRFDl = m_pu8PtocaData[nByteCount++];
				pDrawAxis2.nRLength = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
				if (nLen > 4)
				{
					chapRFDh = m_pu8PtocaData[nByteCount++];
					chapRFDl = m_pu8PtocaData[nByteCount++];
					pDrawAxis2.n16RWidth = (short) (((chapRFDh & 0xff) << 8) | (chapRFDl & 0xff));
					pDrawAxis2.u8Fraction = m_pu8PtocaData[nByteCount++];
				}
				bYPosChange = true;
				bAbsIlPos = false;
				bAbsBlPos = false;
				bBaselineMovement = 0;
				bInlineMovement = 0;
				break;
			}

			case 0xf0:
			case 0xf1:
				m_u8Lid = m_pu8PtocaData[nByteCount++];
				break;

			case 0xf6:
			case 0xf7:
				m_nIorntion = m_pu8PtocaData[nByteCount++] & 0xff;
				m_nIorntion <<= 8;
				m_nIorntion |= (m_pu8PtocaData[nByteCount++] & 0xff);
				m_nBorntion = m_pu8PtocaData[nByteCount++] & 0xff;
				m_nBorntion <<= 8;
				m_nBorntion |= (m_pu8PtocaData[nByteCount++] & 0xff);
				break;

			case 0xf8:
			case 0xf9:
			default:
				nByteCount += (nLen - 2);
				break;
			}
		}
		while (true);
		if (m_TraceLevel == 2 || m_TraceLevel == 3)
			MSTechTrace.engineCallbacks.trace("MSPtoca.ResolveParametersA_T() exited.");
		return sText;
	}

	/**
	 * The 23 odd function codes that set bChained. The loops that scan this list use the literal
	 * bound 23, so adding a code means raising that bound.
	 */
	int nChainedFunctions[] = { 0xc1, 0xc3, 0xc5, 0xc7, 0xc9, 0xd1, 0xd3, 0xd5, 0xd9, 0xf7, 0xdb, 0xef, 0xf9, 0xe5, 0xe7, 0x75, 0x81, 0xf1, 0xf3, 0xf5, 0x73, 0x77, 0x79 };
	/**
	 * Concatenated payloads from the gathering pass, followed by 16 zero bytes.
	 */
	byte m_pu8PtocaData[];
	/**
	 * Head of the list of text and rule nodes, linked through pNext in parse order.
	 */
	TEXTAXIS m_pTextAxis;
	boolean m_bExtracted;
	/**
	 * Source bytes: the array passed to ExtractText, or the buffer most recently returned by
	 * GetDownLoadedData.
	 */
	byte m_hFile[];
	int m_nIorntion;
	int m_nBorntion;
	/**
	 * Absolute position of the next record header during gathering.
	 */
	int m_nIPDPos;
	/**
	 * Number of payload bytes gathered; the resolvers parse only this many.
	 */
	int m_nPtocaDataSize;
	/**
	 * Start of the first record; the copy pass rewinds to it.
	 */
	int m_nTempIPDPos;
	/**
	 * Shared cursor: the write offset in GetPtocaDataA, the read offset into the fetched buffer in
	 * GetPtocaData, and the parse offset in the resolvers.
	 */
	int nByteCount;
	int m_u16TextColor;
	/**
	 * Current inline position, kept across parses on the same instance.
	 */
	short m_n16ILDsplcmnt;
	short m_n16VSpaceInc;
	/**
	 * Current baseline position, likewise kept across parses.
	 */
	short m_n16BLDsplcmnt;
	byte m_u8Lid;
	float m_fXResInch;
	float m_fYResInch;
	/**
	 * Selects full conversion through CEbcdicTOAscii over the partial remapping of bytes 0x80 to
	 * 0x9F and 0xE1.
	 */
	boolean m_bIsEbcdic = false;
	int m_nTotalBytes;
	Graphics2D g2D = null;
	/**
	 * Download source read by GetDownLoadedData; it must be set before GetPtocaData runs.
	 */
	FileDownLoad fileDownLoad = null;
	Vector ptocaindexes = null;
	/**
	 * Levels 2 and 3 enable the entry and exit trace messages.
	 */
	int m_TraceLevel;
}
