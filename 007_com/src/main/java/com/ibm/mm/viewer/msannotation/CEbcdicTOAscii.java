package com.ibm.mm.viewer.msannotation;

import java.nio.charset.Charset;

/**
 * EBCDIC to ASCII conversion of MO:DCA names and PTOCA text, through the JDK's EBCDIC charset.
 * BlockChars holds the characters of the bytes 0x80-0x9F of Windows text.
 */
public class CEbcdicTOAscii {

	static final Charset EBCDIC = Charset.forName("Cp037");

	public static final char[] BlockChars = new char[32];

	static {
		byte[] b = new byte[32];
		for (int i = 0; i < 32; i++)
			b[i] = (byte) (0x80 + i);
		String s = new String(b, Charset.forName("windows-1252"));
		for (int i = 0; i < 32; i++)
			BlockChars[i] = s.charAt(i) == '\ufffd' ? (char) (0x80 + i) : s.charAt(i);
	}

	public CEbcdicTOAscii() {
	}

	public CEbcdicTOAscii(boolean bFormOverlay) {
	}

	/** Converts the first nSize characters of pchText (EBCDIC bytes) in place. */
	public void ConvertToAscii(char[] pchText, int nSize) {
		int n = Math.min(nSize, pchText.length);
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++)
			b[i] = (byte) pchText[i];
		String s = new String(b, EBCDIC);
		for (int i = 0; i < n; i++)
			if (pchText[i] != 0)
				pchText[i] = s.charAt(i);
	}

	/**
	 * Copies an 8-byte name from pu8Src at nOffset into pchDest: a name with no byte above 0x7F
	 * is already ASCII, others are EBCDIC. A zero byte ends the name.
	 */
	public void ConvertCheckAscii(char[] pchDest, byte[] pu8Src, int nOffset) {
		int n = Math.max(0, Math.min(Math.min(8, pchDest.length), pu8Src.length - nOffset));
		for (int i = 0; i < n; i++)
			if (pu8Src[nOffset + i] == 0)
				n = i;
		boolean bAscii = true;
		for (int i = 0; i < n; i++)
			bAscii &= (pu8Src[nOffset + i] & 0x80) == 0;
		String s = new String(pu8Src, nOffset, n, bAscii ? Charset.forName("US-ASCII") : EBCDIC);
		s.getChars(0, n, pchDest, 0);
		if (n < pchDest.length)
			pchDest[n] = '\0';
	}
}
