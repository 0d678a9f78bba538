/*
 * Compresses raw image data row by row into a PackBits-style byte stream. Each row is scanned for
 * stretches of equal bytes and stretches of differing bytes. Each stretch is written as a signed
 * count byte followed by either the single repeated byte or the literal bytes. Rows are encoded
 * one at a time, so no stretch crosses into the next row.
 */
package com.ibm.mm.viewer.mstech;

import java.io.ByteArrayOutputStream;

public class MSPackBits {
	
	public byte[] packbits(byte[] newimagedata,int cx,int bpp){
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		try {
			
			// Bytes per row round up to whole bytes: cx=10 and bpp=1 give 10 bits, so 1 byte plus
			// 1, which is 2.
			int m_i_bytesinrow=(cx*bpp)/8;
			if( (cx*bpp)%8 != 0 )
				m_i_bytesinrow=m_i_bytesinrow+1;
			int i =0;
			int count =0;
			int cur = 0;
			int prev =newimagedata[0]&0xFF;
			int totalcount=0;
			// Only whole rows are encoded, and bytes past the last full row are ignored. Each row
			// reads its first three bytes before the loop starts.
			for(int z=0;z<(newimagedata.length)/m_i_bytesinrow;z++)
			{
		
				// True while a stretch of differing bytes is being gathered, false while a repeat
				// is being counted; it is seeded from the row's first two or three bytes.
				boolean run;
				if(newimagedata[totalcount+0]==newimagedata[totalcount+1])
				{
					
					if(newimagedata[totalcount+1]==newimagedata[totalcount+2])
					{
						run=false;
						prev=newimagedata[totalcount+2]&0xFF;				
						count=3;
						i=3;
					}
					else
					{
						
						run=true;
						prev=newimagedata[totalcount+2]&0xFF;
						count=3;
						i=3;
					}
				}
				else
				{
				
					run=true;
					prev=newimagedata[totalcount+1]&0xFF;
					count=2;
					i=2;
				}
				while(i<m_i_bytesinrow)	
				{
					cur=(int)newimagedata[totalcount+i++]&0xFF;
					if(run)
					{
						if(cur!=prev)
						{
							count++;
							
							// Once a stretch reaches 128, a chunk is flushed and counting restarts
							// at 2.
							if(count==128)
							{				
								out.write(125);
								out.write(newimagedata,(totalcount+i)-128,126);
								count=2;
							}
						}
						else
						{
							
							out.write((byte)(count-2));
							out.write(newimagedata,(totalcount+i)-count-1,count-1);
							run=false;
							count=2;
						}
						
					}
					else
					{
						if (cur==prev)
						{
							
							count++;
							 if (count==128)
							{
								
								out.write(-125);
								out.write(prev);
								count=2;
							}
						}
						else
						{
							
							out.write((byte)-(count-2));
							out.write(prev);
							run=true;
							count=2;
						}
					
					}
				prev=cur;
				}
			 // Flushes the stretch still open at the row end: a literal stretch gets count-1 as
			 // its header, and a repeat gets the negated value.
			 if(run)
		      {
		    	
		    	out.write((byte)(count-1));
		    	out.write(newimagedata,(totalcount+i)-count,count);
		      }
		      else
		      {
		    	
		    	out.write((byte)-(count-1));
		    	out.write(prev);
		      }
			 totalcount=totalcount + i ;
			 i= 0;
			}
			
		}catch (Exception e) {
			e.printStackTrace();
		}
		return out.toByteArray();
		
	}


}
