package com.ibm.mm.viewer.mstech;

/**
 * Decompression of modified Huffman data (TIFF compression 2, CCITT RLE): the G3 one-dimensional
 * codes, each row starting on a byte boundary and without end-of-line codes.
 */
class CG3_Type2_Decomp extends CG3_1D_Decomp
{
	CG3_Type2_Decomp()
	{
		bRowsByteAligned = true;
	}

	public void G3_Type2_Decompress(byte[] u8CompData, IFDBLOCK pTable, int nStripPos,
			int nCurStripStart, double fScaleFactor, boolean bEnhance,
			float[] outBuf, int[] outStartLines, boolean m_bISMERGE_ENABLED)
	{
		G3_1D_Decompress(u8CompData, pTable, nStripPos, nCurStripStart, fScaleFactor, bEnhance,
				outBuf, outStartLines, m_bISMERGE_ENABLED);
	}

	public void G3_Type2_DecompressWithTraces(byte[] u8CompData, IFDBLOCK pTable, int nStripPos,
			int nCurStripStart, double fScaleFactor, boolean bEnhance,
			float[] outBuf, int[] outStartLines, boolean m_bISMERGE_ENABLED)
	{
		G3_1D_DecompressWithTraces(u8CompData, pTable, nStripPos, nCurStripStart, fScaleFactor, bEnhance,
				outBuf, outStartLines, m_bISMERGE_ENABLED);
	}
}
