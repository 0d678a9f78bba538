/*
 * Writes a fixed-layout font record to a stream, taking values from a Font and an attribute map.
 * The order is five 4-byte big-endian ints (height, width, escapement, orientation, weight), then
 * eight single bytes, then a 32-byte face name. With a name shorter than 32 bytes, the record is
 * 52 bytes. An attribute missing from the map leaves its field at the value it already had, so
 * repeated update calls carry earlier settings forward. The weight field starts at 400 and the
 * other fields start at 0.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.Font;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

public class MSWriteNoteNOP {
	
	
	public int m_nHeight;
	public int m_nWidth;
	public int m_nEscapement; 
	public int m_nOrientation;
	public int m_nWeight=400;
	public byte m_BItalic=0;
	public byte m_BUnderline=0;
	public boolean m_bisBold;
	public boolean m_bisItalic;
	public byte m_BStrikeout;
	public byte m_BCharset;
	public byte m_BOutPrecision;
	public byte m_BClipPrecision;
	public byte m_BQuality;
	public byte m_BPitch_Family;
	public String m_sFaceName;
	/**
	 * font and ht are set only by the two-argument constructor. With the no-argument constructor,
	 * update fails on null.
	 */
	public Font font;
	public Map ht;
	
	MSWriteNoteNOP(){
	}
	
	public MSWriteNoteNOP(Font font,Map ht){
		this.font=font;
		this.ht=ht;
	}
	
	public void update(OutputStream fos) throws IOException{
		
		try{
			byte[] nrevInteger=new byte[4];
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			toolkit.getFontMetrics(font);
			// Rounds size/0.7518797 to the nearest int: for size 12, 15.96 plus 0.5 is 16.46,
			// which becomes 16.
			m_nHeight=(int)((font.getSize())/.7518797f+.5);
			// The 4-byte buffer is reused, so each value must be written before the next GetRevInt
			// call overwrites it.
			GetRevInt(nrevInteger,m_nHeight);
			fos.write(nrevInteger);
			m_nWidth=font.getSize();
			GetRevInt(nrevInteger,m_nWidth);
			fos.write(nrevInteger);
			// The value is parsed from its string form; text that is not a number throws, and the
			// catch below turns that into an IOException.
			if(ht.get("Escapement")!=null){
				m_nEscapement=Integer.parseInt(ht.get("Escapement").toString());
			}
			GetRevInt(nrevInteger,m_nEscapement);
			fos.write(nrevInteger);
			if(ht.get("Orientation")!=null){
				m_nOrientation=Integer.parseInt(ht.get("Orientation").toString());
			}
			GetRevInt(nrevInteger,m_nOrientation);
			fos.write(nrevInteger);
			// Bold gives 700, and any other weight value gives 400.
			if(ht.get(TextAttribute.WEIGHT)!=null){
				if(ht.get(TextAttribute.WEIGHT).equals(TextAttribute.WEIGHT_BOLD))
				m_nWeight=700;
				else
					m_nWeight=400;
			}
			GetRevInt(nrevInteger,m_nWeight);
			fos.write(nrevInteger);
			// Only POSTURE_OBLIQUE sets -1, and nothing resets it to 0 on a later call.
			if(ht.get(TextAttribute.POSTURE)!=null){
				if(ht.get(TextAttribute.POSTURE).equals(TextAttribute.POSTURE_OBLIQUE)){
					m_BItalic=-1;
				}
			}
			// OutputStream.write(int) keeps the low 8 bits, so -1 goes out as 0xFF.
			fos.write(m_BItalic);
			if(ht.get(TextAttribute.UNDERLINE)!=null){
				// Any value that parses to 0 or more, including UNDERLINE_ON, which is 0, gives
				// 0xFF; a negative value gives 0.
				m_BUnderline=(byte)(Integer.parseInt(ht.get(TextAttribute.UNDERLINE).toString())>=0?-1:0);
			}
			fos.write(m_BUnderline);
			if(ht.get(TextAttribute.STRIKETHROUGH)!=null){
				// A Boolean value maps to 1 or 0; any other value is parsed and cut to a byte.
				m_BStrikeout=(ht.get(TextAttribute.STRIKETHROUGH) instanceof Boolean)
					? (byte)(((Boolean)ht.get(TextAttribute.STRIKETHROUGH)).booleanValue() ? 1 : 0)
					: (byte)Integer.parseInt(ht.get(TextAttribute.STRIKETHROUGH).toString());
			}
			fos.write(m_BStrikeout);
			if(ht.get("CharSet")!=null){
				// The cast keeps only the low 8 bits: 300 becomes 44.
				m_BCharset=(byte)Integer.parseInt(ht.get("CharSet").toString());
			}
			fos.write(m_BCharset);
			if(ht.get("OutPrecision")!=null){
				m_BOutPrecision=(byte)Integer.parseInt(ht.get("OutPrecision").toString());
			}
			fos.write(m_BOutPrecision);
			if(ht.get("ClipPrecision")!=null){
				m_BClipPrecision=(byte)Integer.parseInt(ht.get("ClipPrecision").toString());
			}
			fos.write(m_BClipPrecision);
			if(ht.get("Quality")!=null){
				m_BQuality=(byte)Integer.parseInt(ht.get("Quality").toString());
			}
			fos.write(m_BQuality);
			if(ht.get("PitchAndFamily")!=null){
				m_BPitch_Family=(byte)Integer.parseInt(ht.get("PitchAndFamily").toString());
			}
			fos.write(m_BPitch_Family);
			// Uses the platform default charset. A name of 32 bytes or more gets no padding and is
			// cut to 32 bytes.
			byte[] fontname=font.getFamily().getBytes();
			fos.write(fontname,0,Math.min(fontname.length,32));
			// A 5-byte name such as "Arial" is followed by 27 zero bytes. A name of 32 bytes or
			// more gives zero or a negative count, so no padding is written.
			int nRemainingBytes = 32-fontname.length;
			for (int i=0;i<nRemainingBytes;i++)
			{
				fos.write(0);
			}
			
		}catch(IOException e){
			throw e;
		}catch(Exception e){
			throw new IOException(e.getMessage(),e);
		}
	}
	
	public void updateNOP(OutputStream fos) throws IOException{
		update(fos);
	}
	/**
	 * Stores nNum big-endian in the first four slots of an array that must hold at least 4 bytes:
	 * 700 (0x000002BC) becomes 00 00 02 BC. The cast to byte drops the sign bits that the shift
	 * spreads.
	 */
	public void GetRevInt(byte[] pu8IntRev, int nNum) throws IOException
	{
	
			pu8IntRev[0] =  (byte)((nNum & 0xFF000000) >> 24);
			pu8IntRev[1] =  (byte)((nNum & 0x00FF0000) >> 16);
			pu8IntRev[2] =  (byte)((nNum & 0x0000FF00) >> 8);
			pu8IntRev[3] =  (byte)(nNum & 0x000000FF);
	}

}
