/*
 * Holds one font's settings as public fields with no logic of its own, so callers set each field
 * directly after construction.
 */
package com.ibm.mm.viewer.msannotation;

public class LOGFONT
{

	public long lfHeight;
	public long lfWidth;
	public long lfEscapement;
	public long lfOrientation;
	public long lfWeight;
	public byte lfItalic;
	public byte lfUnderline;
	public byte lfStrikeOut;
	public byte lfCharSet;
	public byte lfOutPrecision;
	public byte lfClipPrecision;
	public byte lfQuality;
	public byte lfPitchAndFamily;
	public String lfFaceName;

	/**
	 * Sets nothing, so every numeric field starts at zero and lfFaceName starts as null.
	 */
	public LOGFONT() {
	}
}
