package com.ibm.mm.viewer.msannotation;

public class MSAbic {

	public int[] m_u16Qe = { 0xAC1, 0xA81, 0xA01, 0x901, 0x701, 0x681, 0x601,
			0x501, 0x481, 0x441, 0x381, 0x301, 0x2C1, 0x281, 0x241, 0x181,
			0x121, 0xE1, 0xA1, 0x71, 0x59, 0x53, 0x27, 0x17, 0x13, 0xB, 0x7, 0x5, 0x3, 0x1 };
	public short[] m_u8IncrMps = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0 };
	public short[] m_u8DecrLps = { 0, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2,
			2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 2, 3, 2, 3, 2 };

	public short[] m_u8Ones = { 0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01 };

	public int m_u16Amin = 4096;

	ABIC_ARDEC_STATE m_pstState;

	int m_u8CurCompByte;

	byte[] m_pu8CompData;

	byte[] m_pu8UncompData;

	int m_nCompIndex;

	int m_nCompSize;

	public MSAbic() {

		m_pstState = new ABIC_ARDEC_STATE();

		m_nCompIndex = 0;
	}

	// ***************************************************************************
	// * Function: InitalizeDecode
	// * Description: Loads the first compressed bytes into the C register.
	// ***************************************************************************/
	void InitalizeDecode() {

		long unTemp;

		m_u8CurCompByte = m_pu8CompData[m_nCompIndex++] & 0xff;
		m_pstState.unAReg = 0x1000;
		unTemp = ((long) (m_u8CurCompByte & 0xff));
		m_pstState.unCReg = unTemp << 16;
		ByteIn();
		m_pstState.unCReg <<= 4;
	}

	// ***************************************************************************
	// * Function: ByteIn
	// * Description: Reads the next compressed byte into the C register.
	// ***************************************************************************/
	void ByteIn() {

		int nTemp;
		int u8PrevByte;

		u8PrevByte = m_u8CurCompByte;

		m_u8CurCompByte = m_pu8CompData[m_nCompIndex++] & 0xff;

		nTemp = m_u8CurCompByte & 0xff;

		if (u8PrevByte == 0xff) {
			// after a 0xFF byte the next byte is shifted one bit further
			m_pstState.unCReg &= ~0xff;
			m_pstState.unCReg |= 2;
			m_pstState.unCReg &= ~0xff00;
			m_pstState.unCReg += ((long) (nTemp << 9));
		} else {
			m_pstState.unCReg &= ~0xff;
			m_pstState.unCReg |= 1;
			m_pstState.unCReg &= ~0xff00;
			m_pstState.unCReg |= ((long) (nTemp << 8));
		}
	}

	// ***************************************************************************
	// * Function: Renorm
	// * Output: updated status value for the current context
	// * Description: Renormalizes the A and C registers and updates the status.
	// ***************************************************************************/
	short Renorm(short bMPS, // Whether MPS occurred
			short pu8Status // status entry for current context
	) {

		short u8Ss;
		short u8Cf;

		do {
			u8Cf = (short) (m_pstState.unCReg & 0xff); // Normalize CX if needed
			if (u8Cf == 0) {
				ByteIn();
			}
			m_pstState.unAReg <<= 1;
			m_pstState.unCReg <<= 1;
		} while (m_pstState.unAReg < m_u16Amin);

		// *************update status values

		u8Ss = (short) ((pu8Status) & 0x1f);
		if (bMPS != 0) {
			u8Ss += m_u8IncrMps[u8Ss];
		} else {
			if (u8Ss == 0) {
				pu8Status ^= 0x80;
			}
			u8Ss -= m_u8DecrLps[u8Ss];
		}
		pu8Status &= 0x80;
		pu8Status |= u8Ss;
		return pu8Status;

	} // Renorm

	// ***************************************************************************
	// * Function: Arith_Decode
	// * Input: u8Context->Context for the bit to be decoded
	// * Output: returns next decoded bit for this context (0 or 1)
	// * Description: Decodes one bit for the specified context based on Q-coder.
	// ***************************************************************************
	long Arith_Decode(short u8Context) {

		long u16Temp;
		short st;
		long var;
		long unTemp;

		long unQe;
		long u16Cx;

		short u8YN;

		st = m_pstState.u8Status[u8Context];
		var = st & 0x1f;
		unQe = m_u16Qe[(int) var];

		u16Cx = m_pstState.unCReg >>> 16; // Look at C register

		if ((u16Cx) >= unQe) {

			// ****************** MPS pixel

			// *** scale C register.

			u8YN = (short) (st >>> 7);
			u16Temp = (m_pstState.unCReg >>> 16);
			u16Temp -= unQe;
			unTemp = u16Temp;
			unTemp <<= 16;
			m_pstState.unCReg &= 0xffff; // clear hi word
			m_pstState.unCReg |= unTemp;

			m_pstState.unAReg -= unQe;

			// ** if result normalized, don't do anything

			// ** else may have to switch MPS/LPS or get a new status

			if (m_pstState.unAReg < m_u16Amin) {

				st = Renorm((short) 1, st);
			}
		} else { // ************ LPS pixel

			// *** scale C register.

			u8YN = (short) ((1 - (st >>> 7)));

			m_pstState.unAReg = unQe;

			// ** There must be a conditional Exchange, because
			// ** LPS can't be bigger than C.

			st = Renorm((short) 0, st);
		}
		m_pstState.u8Status[u8Context] = st;
		return u8YN;
	} // Arith_Decode

	// ***************************************************************************
	// * Function: Decompress
	// * Description: Decompresses one block of ABIC data.
	// ***************************************************************************/
	public void Decompress(byte[] pu8CompData, IFDBLOCK Attribs) {

		int nUncompSize;
		int nWidthBytes;
		int nBmpWidthBytes;
		int nPadBytes;
		int chBitShift;
		int nUncompLineByteCount, nTmpltLineByteCount;
		int nUncompBitIndex;
		int nUncompByteIndex;
		int nAbicImgWidth;
		int nPrvLnTmpltBitIndex, nPrvLnTmpltByteIndex;
		short u8PrevLineTmplt, u8CurLineTmplt, u8Cx;
		short u8YN;
		int nTotCount;
		int nCurLine;

		nCurLine = 0;
		nTotCount = 0;
		nUncompByteIndex = 0;
		nUncompBitIndex = 0;
		nTmpltLineByteCount = 0;
		nUncompLineByteCount = 0;
		nPrvLnTmpltByteIndex = 0;
		nPrvLnTmpltBitIndex = 0;
		u8CurLineTmplt = 0;
		u8PrevLineTmplt = 0;

		m_pu8CompData = pu8CompData;
		m_nCompIndex = 0;
		m_nCompSize = Attribs.nStripByteCount[0];

		nWidthBytes = Attribs.nImageWidth / 8;
		if (Attribs.nImageWidth % 8 != 0) {
			++nWidthBytes;
		}

		nAbicImgWidth = (nWidthBytes) * 8;

		nPrvLnTmpltBitIndex = 2 - nAbicImgWidth;

		nPadBytes = 4 - nWidthBytes % 4;

		if (nPadBytes == 4)
			nPadBytes = 0;
		nPadBytes = 0;

		nBmpWidthBytes = nWidthBytes + nPadBytes;
		nUncompSize = (nBmpWidthBytes) * Attribs.nImageHeight;

		m_pu8UncompData = Attribs.pu8ImageData;
		if (Attribs.nCompression != 8) {
			nUncompSize = Attribs.nBitsPerPixel * nUncompSize;
			m_pu8UncompData = new byte[nUncompSize + 512];
		}

		InitalizeDecode();

		do {

			// ***** calc u16CX context *****

			u8Cx = 0;

			// * Pixel to left in Prev line

			if (nPrvLnTmpltBitIndex >= 0) {
				u8PrevLineTmplt = (short) (u8PrevLineTmplt << 1 & 0x78);
				chBitShift = 5 - nPrvLnTmpltBitIndex;

				if (chBitShift != 0) {
					if (chBitShift > 0) {
						u8PrevLineTmplt |= ((m_pu8UncompData[nPrvLnTmpltByteIndex] >>> chBitShift) & (m_u8Ones[5]));
					} else {
						chBitShift = 0 - chBitShift;
						u8PrevLineTmplt |= ((m_pu8UncompData[nPrvLnTmpltByteIndex] << chBitShift) & (m_u8Ones[5]));
					}
				} else {

					// bit aligned
					u8PrevLineTmplt |= ((m_pu8UncompData[nPrvLnTmpltByteIndex] & 0xff) & (m_u8Ones[5]));
				}
			}

			u8Cx = (short) (u8PrevLineTmplt | u8CurLineTmplt);

			u8YN = (short) Arith_Decode(u8Cx);

			if (u8YN != 0) {
				m_pu8UncompData[nUncompByteIndex] |= m_u8Ones[nUncompBitIndex];
			}

			u8CurLineTmplt = (short) (u8CurLineTmplt << 1 & 2);

			u8CurLineTmplt |= u8YN;

			// ***********************************************

			++nUncompBitIndex;
			if (nUncompBitIndex == 8) {
				++nUncompByteIndex;
				++nUncompLineByteCount;
				nUncompBitIndex = 0;

				if (nUncompLineByteCount == nWidthBytes) {
					nUncompLineByteCount = 0;
					nUncompByteIndex += nPadBytes;
					nCurLine++;
				}
			}

			++nPrvLnTmpltBitIndex;
			if (nPrvLnTmpltBitIndex == 8) {
				++nPrvLnTmpltByteIndex;
				++nTmpltLineByteCount;
				nPrvLnTmpltBitIndex = 0;

				if (nTmpltLineByteCount == nWidthBytes) {
					nPrvLnTmpltByteIndex += nPadBytes;
					nTmpltLineByteCount = 0;
				}
			}
		} while (m_nCompIndex < m_nCompSize);
	}
}
