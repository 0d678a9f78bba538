package Snow;
import java.awt.BasicStroke;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

public class SnowAnn implements Serializable {

	// 0: ok
	// -11: can't find ANN info, possibly that page has no annotations
	private int seek_ann_page(MultiSourceReader sourcereader,int page_no)  {
		
		int current_page = 0;
		ANN_FILEHEADER filehead = new ANN_FILEHEADER();
		filehead.sig = new byte[4];
		
		sourcereader.seek(0, 0);        
		sourcereader.read(filehead.sig, 0, 4);        
		        
		int bytes_read = 0;
		        
		if(filehead.sig[0]!=0x53 || filehead.sig[1]!=0x41 || 
			filehead.sig[2]!=0x4E || filehead.sig[3]!=0x4E) { // "SANN" are magic bytes
			sourcereader.seek(-4,1); // step back over the signature
			return 0;
		}
		
		sourcereader.seek(0, 0);        
		
		do
		{
			sourcereader.read(filehead.sig, 0, 4); // read sig
			     
			filehead.width=sourcereader.readInt();
			filehead.height=sourcereader.readInt();
			filehead.xdpi=sourcereader.readInt();
			filehead.ydpi=sourcereader.readInt();
			filehead.extra_size=sourcereader.readInt();
			
	        // skip extra header data
	        if(filehead.extra_size != 0) {
	        	sourcereader.seek(filehead.extra_size,1);
	        }

			byte[] sig = filehead.sig;
			sig[0]=0;
			sig[1]=0;
			sig[2]=0;
			sig[3]=0;

	        // read 4 bytes
	        bytes_read = sourcereader.read(sig, 0, 4);
	        
	        ANN_GRAPHIC_STRUCT graphic = new ANN_GRAPHIC_STRUCT();
			graphic.rc = new SANN_RECT();
	        
			boolean pass_error = false;			
			
	        while(sig[0]==0x53 && sig[1]==0x41 && // ANN data marker is "SANN"
	        		sig[2]==0x4E && sig[3]==0x4E) {
	        	
	        	// handle annotation
	        	
				sourcereader.seek(20,1);        // skip annotation rect
	        	
				graphic.data_size=sourcereader.readInt();
				graphic.data_size=sourcereader.readInt();
				graphic.rotation_angle=sourcereader.readInt();
				graphic.hmem=sourcereader.readInt();
				graphic.thmem=sourcereader.readInt();
				graphic.imghandle=sourcereader.readInt();					
				
				graphic.data_size=ByteUtil.toLittleEndian(graphic.data_size);
				
				sourcereader.read(new byte[48], 0, 48);
				sourcereader.seek(32,1);
				
				if(graphic.data_size<0) {
					return -11;
				}
				
				if(graphic.data_size!=0) {
					sourcereader.seek(graphic.data_size,1); // skip annotation data
				} 
				
				if(graphic.data_size!=0) {
					graphic.data_size=0;
				}
	            
	            sig[0] = 0x58; // clear the marker before reading the next one
				bytes_read = sourcereader.read(sig, 0, 4);

	            if(bytes_read != 4) {
	            	return -11;
	            }
	            	            	
	        }    
	        
	        if(sig[0]==0x53 && sig[1]==0x45 && // and then...
	        		sig[2]==0x4E && sig[3]==0x44) { // "SEND"
	            // we found terminator!
	        	current_page++; // if we found terminator, we switched another page
	            if(current_page>=page_no) {
	                break;
	            }
	        	
	        } else {
	        	
	        	if(bytes_read == 4) {
	                 // seek back to the start of this page's header
	        		sourcereader.seek(-(28+filehead.extra_size),1);
	            }
	        	
	            // exit from while
	            pass_error = true;
	        }
	        
	        if(pass_error) {
				return -11;
			}
	            
	    
		}
        while(current_page<page_no);
		
	    return 0;		
		
	}
	
	
	// Draws an ellipse; pen widths above 2 use a thick stroke.
	private static void sann_draw_thick_ellipse(int left, int up, int right, int down,
		int midsize, Graphics biminfoheader) {
		
		Graphics2D g2 = (Graphics2D) biminfoheader;
	    if(midsize>2) {
	        g2.setStroke(new BasicStroke(midsize,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
	    }
		g2.drawOval(left, up, right, down);
	    g2.setStroke(new BasicStroke(1.0f,0,0));
		
	}
	
	
	// Draws a thick cubic Bezier curve as a chain of thick line segments.
	private static void sann_draw_thick_curve(double left, double Up, double right, double Down,
			double rx2, double ry2, double lx2, double ly2,int thickness, Graphics gpen) {
		
	    int nOldx, nOldy;
	    int nMax;

	    nOldx=(int)lx2;
	    nOldy=(int)ly2;

	    if(lx2 > left) {
	        nMax = (int)(lx2 - left);
	    } else {
	        nMax = (int)(left - lx2);
	    }

	    if(ly2 > Up) {
	    		if( (int)(ly2 - Up) > nMax ) {
	    		 nMax = (int)(ly2 - Up);
	    		}
	    } else {
	    		if( (int)(Up - ly2)>nMax ) {
	    		nMax = (int)(Up - ly2);
	    		}
	    }

	    if(nMax<2) {
	        sann_draw_thick_line((int)left, (int)Up, (int)lx2, (int)ly2, thickness, gpen);
	        return;
	    }

	    //Calculate points around the Bezier curve.
	    for(int i=0; i!=nMax; i++) {
	        double dbl = (double)i / (double)(nMax - 1);
	        double dbl2 = 1 - dbl;
	        double nNewx = 
	        	dbl * dbl * dbl * left + 3 * dbl * dbl * dbl2 * right 
	        		+ 3 * dbl * dbl2 * dbl2 * rx2 + dbl2 * dbl2 * dbl2 * lx2;
	        double nNewy = 
	        	dbl * dbl * dbl * Up + 3 * dbl * dbl * dbl2 * Down
	        	+ 3 * dbl * dbl2 * dbl2 * ry2 + dbl2 * dbl2 * dbl2 * ly2;
	        
	        sann_draw_thick_line(nOldx, nOldy, (int)nNewx, (int)nNewy, thickness, gpen);
	        
	        nOldx = (int)nNewx;
	        nOldy = (int)nNewy;
	    }
	    
	}
	
	

	// Draws a thick straight line as a run of small filled circles along the line.
	private static void sann_draw_thick_line(int positionx1, int positiony1, 
			int positionx2, int positiony2,
			int thickness, Graphics gpen) {

	    int nStep, nPointX, nPointY, nFixed, nSlope;
	    int nAbsDx, nAbsDy, Dx, Dy;

	    if(thickness<=1) {
	        gpen.drawLine(positionx1, positiony1, positionx2, positiony2);
	    } 

	    if(thickness == 2) {
	        thickness=3;
	    }
	    
	    nAbsDx = ((positionx2 >= positionx1) ? (positionx2 - positionx1) : positionx1-positionx2);
	    nAbsDy = ((positiony2 >= positiony1) ? (positiony2 - positiony1) : positiony1-positiony2);

	    Dx = (positionx2 - positionx1);
	    Dy = (positiony2 - positiony1);

	    if(Dx == 0) {
	        // vertical line
	        nStep = (Dy >= 0) ? 1 : -1;
	        for(int nPtr=positiony1; nPtr!=positiony2; nPtr=nPtr+nStep) {					

	            gpen.fillOval(positionx1-(thickness>>1),nPtr-(thickness>>1),thickness,thickness);
	            
	        }
	        return;
	    }
	    
	    if(Dy == 0) {
	        // horizontal line
	        nStep = (Dx >= 0) ? 1 : -1;
	        for(int nPtr=positionx1; nPtr!=positionx2; nPtr=nPtr+nStep) {
	            
	        	gpen.fillOval(nPtr-(thickness>>1),positiony1-(thickness>>1),thickness,thickness);
	            	
	        }        
	        return;
	    }

	    // step along the longer axis, tracking the other one in 16.16 fixed point
	    if(nAbsDx >= nAbsDy) {
	        nPointY=positiony1;
	        nSlope=(Dy<<16)/nAbsDx;
	        nStep=(Dx>=0) ? 1 : -1;					

	        nFixed=(positiony1<<16) + (nPointY%(Dx/Dy)*nSlope>>16);
	        for(int nPtr=positionx1; nPtr!=positionx1+Dx; nPtr=nPtr+nStep) {
	        	
	        	gpen.fillOval(nPtr-(thickness>>1),nPointY-(thickness>>1),thickness,thickness);
	            nFixed+=nSlope;
	            nPointY=nFixed>>16;
	            
	        }
	    }
	    else {
	        nPointX=positionx1;
	        nSlope=(Dx<<16)/nAbsDy;
	        nStep=(Dy>=0) ? 1:-1; 

	        nFixed=(positionx1<<16) + (nPointX%(Dy/Dx)*nSlope>>16);
	        for(int nPtr=positiony1; nPtr!=positiony1+Dy; nPtr=nPtr+nStep) {
	        	
	            gpen.fillOval(nPointX-(thickness>>1),nPtr-(thickness>>1),thickness,thickness);
	            
	            nFixed+=nSlope;
	            nPointX=nFixed>>16;            
	        }
	    }
	    
	}
	
	/* Seeks to the annotation data of the given page in a TIFF file. */
	private static int ann_tiff_seek(MultiSourceReader r, int pagenum) {
		
		boolean notdone = true;
		short b = 0;	
		int offset = 0;
		
		b = r.readShort(); // byte order
		r.seek(2,1);
	    offset = r.readInt();
		offset = TiffUtil.readValue(offset, b);
		r.seek(offset,0);
		
		short numEntries = TiffUtil.readShort(r.readShort(), b);
	   	
	    int jx = 0;
	    int ik = 0;
	    
	    TiffDirEntry[] csdestination = new TiffDirEntry[numEntries+20];
	    
		for(int index=0; index<numEntries+20; index++) {
	    	if((csdestination[index] = new TiffDirEntry()) == null) {
	    		return -1;
	    	}
	    }
		
	    while(ik < pagenum && notdone) {

			r.seek( 12 * numEntries, 1 );
			offset = r.readInt();
			
			if(r.bytesRead != 4) { // read error
				return -3;
			}
	    	
	    	offset = TiffUtil.readValue(offset, b); // zero means there is no further directory
	        if(offset!=0) {	
	        	
	            r.seek(offset, 0);// seek next entry
	            numEntries = TiffUtil.readShort(r.readShort(), b);
	            ik++;
	        } else {
	            notdone = false;
	        }
	    }
	    
	    if(!notdone && ik < pagenum) {
	        return -11;
	    }
	    
		TiffUtil.readDirEntries(r, csdestination, numEntries);	    
		TiffUtil.readValues(csdestination, b, numEntries);
	    
		int error = -3;
		
		for(jx=0; jx<numEntries; jx++) {
			if(csdestination[jx].tag == -32604 && // annotation tag
				(csdestination[jx].type == 2 || csdestination[jx].count > 4)) { // type 2: ASCII
				r.seek(csdestination[jx].offset, 0);
				error = 0;
				break;
			}
		}
		return error;
	}
	
	
	/* Merges annotations into a bitmap */
	public int SANN_merge_annotations(Snowbnd bitmap, Container dialog) {          
        
        BitmapGraphicsBinder gdata = new BitmapGraphicsBinder();       
        int x = bitmap.getWidth();
        int y = bitmap.getHeight();
        Graphics offscreentext = gdata.init(bitmap,x,y);
        bitmap.IMG_display_bitmap(
        	offscreentext,
        	0,
        	0,
        	x,
        	y
        		);
            
        SANN_display_annotations(offscreentext, dialog,0,0,x,y);

        gdata.finish(bitmap);
        
		return(0);

		}
		
	
	public int SANN_write_ann_xml(byte[] annotation, SnowXMLWriter writer) throws IOException {
		MultiSourceReader m = new MultiSourceReader();
        m.open(annotation,0,3);
        if(m.bytesRead < 0) {
			return -2; //file read error
		}

		Writer tempwriter = writer.getWriter();

        m.write(tempwriter.toString().getBytes(),0,tempwriter.toString().getBytes().length);
        int size = m.size();
        m.close();
        return size;
	}

}
