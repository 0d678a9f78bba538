/*
 * Serialises a java.awt.Font and an attribute map into a fixed 60-byte record on an OutputStream.
 * update writes five 4-byte big-endian integers through GetRevInt: height, width, escapement,
 * orientation and weight. It then writes eight single bytes: italic, underline, strikeout,
 * charset, out precision, clip precision, quality, and pitch and family. It ends with the family
 * name cut or zero-padded to exactly 32 bytes. Values come from the font, from TextAttribute keys
 * or from plain string keys in the map. An absent key leaves the field's current value in place,
 * so values from an earlier call on the same object carry over.
 */
package com.ibm.mm.viewer.msannotation;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class MSWriteNoteNOP {
	// font attributes
	public int m_nHeight, m_nWidth, m_nEscapement, m_nOrientation;
	public int m_nWeight =  400;
	public byte m_BItalic = 0;
	public byte m_BUnderline = 0;
	public boolean m_bisBold;
	public boolean m_bisItalic;
	public byte m_BStrikeout;
	public byte m_BCharset;
	public byte m_BOutPrecision;
	public byte m_BClipPrecision;
	public byte m_BQuality;
	public byte m_BPitch_Family;
	public String m_sFaceName;
	
	public Font font;
	public Map ht;
	
	MSWriteNoteNOP() {
	}
	
	/**
	 * Both arguments are only stored here; update reads both, and a null in either ends in an
	 * IOException.
	 */
	public MSWriteNoteNOP( Font font, Map ht ) {
		
		this.font = font;
		this.ht = ht;
	}

	// Writes nNum into pu8IntRev in big-endian byte order
	public void GetRevInt(byte[] pu8IntRev, int nNum) throws IOException{
		// Example: 0x01020304 gives bytes 01, 02, 03, 04; the byte cast keeps only the low eight
		// bits, so sign extension from >> on the top byte does no harm.
		pu8IntRev[0] = (byte) ((nNum & 0xFF000000) >> 24);
		pu8IntRev[1] = (byte) ((nNum & 0x00FF0000) >> 16);
		pu8IntRev[2] = (byte) ((nNum & 0x0000FF00) >> 8);
		pu8IntRev[3] = (byte) (nNum & 0x000000FF);
	}
	
	public void update( OutputStream fos) throws IOException {
		try {
			byte[] nrevInteger = new byte[4];

			//get font metrics
			Toolkit.getDefaultToolkit().getFontMetrics(font);
			// The point size is divided by 0.7518797 and rounded half up; size 12 gives 15.96 +
			// 0.5 = 16.46, written as 16.
			m_nHeight = (int) (font.getSize() / 0.7518797F + 0.5);

			GetRevInt(nrevInteger, m_nHeight);
			fos.write(nrevInteger);

			m_nWidth = font.getSize();
			  
			GetRevInt(nrevInteger, m_nWidth);
			fos.write(nrevInteger);

			// String-keyed values are parsed from their toString; a non-numeric value throws
			// NumberFormatException, which update rethrows as IOException.
			if ( ht.get("Escapement") != null )
				m_nEscapement = Integer.parseInt(ht.get("Escapement").toString());
			GetRevInt(nrevInteger, m_nEscapement);
			fos.write(nrevInteger);

			if ( ht.get("Orientation") != null )
				m_nOrientation = Integer.parseInt(ht.get("Orientation").toString());
			GetRevInt(nrevInteger, m_nOrientation);
			fos.write(nrevInteger);
			
			
			//get font weight
			if ( ht.get(java.awt.font.TextAttribute.WEIGHT) != null )
				if ( ht.get(TextAttribute.WEIGHT).equals(TextAttribute.WEIGHT_BOLD) )
					m_nWeight = 700;
				else m_nWeight = 400;
			

			// With no WEIGHT entry the value stays as it was (400 at first); any weight other than
			// WEIGHT_BOLD becomes 400.
			GetRevInt(nrevInteger, m_nWeight);
			fos.write(nrevInteger);

			//get font italic
			if ( ht.get(TextAttribute.POSTURE) != null ) {
				// Only POSTURE_OBLIQUE sets the byte to 0xFF, and nothing resets it to 0, so an
				// oblique font from an earlier call still writes 0xFF.
				if ( ht.get(TextAttribute.POSTURE).equals(TextAttribute.POSTURE_OBLIQUE) ) {
					m_BItalic = (byte)0xFF;
				}
			}

			fos.write(m_BItalic);

			//get font underline
			if ((ht.get(TextAttribute.UNDERLINE)) != null)
				m_BUnderline = (byte) (Integer.parseInt(ht.get(TextAttribute.UNDERLINE).toString()) >= 0 ? -1 : 0);
			
			// An underline value of 0 or more, such as UNDERLINE_ON, writes 0xFF; a negative value
			// writes 0.
			fos.write(m_BUnderline);

      //get font Strikeout
			if ((ht.get(TextAttribute.STRIKETHROUGH)) != null)
				m_BStrikeout = (ht.get(TextAttribute.STRIKETHROUGH) instanceof Boolean)
					? (byte) (((Boolean) ht.get(TextAttribute.STRIKETHROUGH)).booleanValue() ? 1 : 0)
					: (byte) Integer.parseInt(ht.get(TextAttribute.STRIKETHROUGH).toString());
			// A Boolean strikethrough writes 1 or 0; any other value is parsed as an integer and
			// cut to its low byte.
			fos.write(m_BStrikeout);

			//get font Charset
			if ((ht.get("CharSet")) != null)
				m_BCharset = (byte) Integer.parseInt(ht.get("CharSet").toString());
			fos.write(m_BCharset);

			//get font OutPrecision
			if ((ht.get("OutPrecision")) != null)
				m_BOutPrecision = (byte) Integer.parseInt(ht.get("OutPrecision").toString());
			fos.write(m_BOutPrecision);

			//get font ClipPrecision
			if ((ht.get("ClipPrecision")) != null)
				m_BClipPrecision = (byte) Integer.parseInt(ht.get("ClipPrecision").toString());
			fos.write(m_BClipPrecision);

			//get font Quality
			if ((ht.get("Quality")) != null)
				m_BQuality = (byte) Integer.parseInt(ht.get("Quality").toString());
			fos.write(m_BQuality);

			//get font PitchAndFamily
			if ((ht.get("PitchAndFamily")) != null)
				m_BPitch_Family = (byte) Integer.parseInt(ht.get("PitchAndFamily").toString());
			fos.write(m_BPitch_Family);

			//copy the font family name, padded with zeros to 32 bytes
			byte[] fontname = font.getFamily().getBytes();
			// getBytes uses the platform default charset, and at most 32 of its bytes are written.
			fos.write(fontname, 0, Math.min(fontname.length, 32));

			// A name longer than 32 bytes makes this negative, so the loop adds no padding and the
			// field stays 32 bytes.
			int nRemainingBytes = 32 - fontname.length;
			for ( int i = 0; i < nRemainingBytes; i++ ) {
				byte v = 0x00;
				fos.write(v);
			}
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// Parse errors and null arguments reach callers as IOException only.
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * Produces the same bytes as update.
	 */
	public void updateNOP( OutputStream fos )  throws IOException {
		update(fos);
	}
}
