/*
 * Holds one rectangle or ellipse annotation. SetAll copies an ANNOTATIONVALUES record into
 * inherited fields: it moves the start corner to the top-left in document coordinates, builds the
 * bounding rectangle and converts both colors. SetAnnWndPos maps those corners into window
 * coordinates for a clip origin and zoom. Draw scales and rotates the corners and paints the shape
 * either straight onto the Graphics or, when transparent, into a scratch image that
 * MERGE.MergeTransANN copies onto the page image. Both later methods read the corners that SetAll
 * stores, so SetAll must run first.
 */
package com.ibm.mm.viewer.inso;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Vector;

public class MSCircleBox extends MSAnnotation
{
   
   public MSCircleBox( ) {    
   }
   
    public Rectangle getRectangle()
    {  return rect;  }
    
    public int getBorderColor()
    {  return m_nColor;  }
    
    public int getFillColor()
    {  return  m_nFillColor;  }
    
    public boolean isTransparent()
    {  return  m_bTransparent;  }
    
    /**
     * This annotation carries no font, pen points, text or angle, so these getters return null or
     * zero.
     */
    public Font getFont()
    {  return  null;  }

    public Vector getPenPoints()
    {  return  null;  }
                    
    public String getText()
    {  return  null;  }
                    
    public int getAngle()
    {  return  0;  } 
   
    public int getBorderWidth()
    {  return  m_nWidth;  }   

public long SetAll(ANNOTATIONVALUES pAnnValues) {
	m_bTransparent = pAnnValues.bTransparent;
	m_nDocStartXPos = pAnnValues.nXStartDocPos; //Origin of the bounding rectangle of the circle
	m_nDocStartYPos = pAnnValues.nYStartDocPos;
	m_nDocEndXPos = pAnnValues.nXEndDocPos;
	m_nDocEndYPos = pAnnValues.nYEndDocPos;
	int dx, dy;
	dx = Math.abs(m_nDocStartXPos - m_nDocEndXPos);
	dy = Math.abs(m_nDocStartYPos - m_nDocEndYPos);
	// The sizes are taken before this step, so the rectangle keeps its size; only the start corner
	// is moved to the minimum, and the end fields keep their given values. For example, start
	// (50,40) and end (10,20) give rect (10,20,40,20).
	if (m_nDocStartXPos > m_nDocEndXPos)
		m_nDocStartXPos = m_nDocEndXPos;
	if (m_nDocStartYPos > m_nDocEndYPos)
		m_nDocStartYPos = m_nDocEndYPos;
	// Store rect coordinate(with respect to the doc) of this annotation
	rect = new Rectangle(m_nDocStartXPos, m_nDocStartYPos, dx, dy);

	m_nWidth = (int) pAnnValues.fWidth; //Width of the border

	//bgr->rgb
	int color = pAnnValues.nBorderColor;
	// Swaps the low and high bytes and keeps the top byte, so 0x00112233 becomes 0x00332211.
	m_nColor =
		(color & 0xff000000)
			| ((color & 0xff0000) >> 16)
			| (color & 0xff00)
			| ((color & 0xff) << 16);

	color = pAnnValues.nFillColor;
	m_nFillColor =
		(color & 0xff000000)
			| ((color & 0xff0000) >> 16)
			| (color & 0xff00)
			| ((color & 0xff) << 16);

	//Get the remaining parameters
	m_nTotAnnotations = pAnnValues.nTotAnnotations;
	m_nPageNo = pAnnValues.nPageNo;

	m_pchObjectName = pAnnValues.pchObjectName;
	// Takes the current annotation number from index 3 of the object name, which must therefore
	// have at least four elements.
	m_nCurAnnNum = m_pchObjectName[3];

	return 0l;
}

public void SetAnnWndPos(	float x,
	float y,
	float dx,
	float dy,
	int nImagewi,
	int nImagehi,
	boolean bRotate,
	float fZoomFactor) {
	m_fZoomFactor = fZoomFactor;

	//The following incorporates the zooming offset of the clipped
	//image
	m_nOriginX = (int) x;
	m_nOriginY = (int) y;

	//Calculate the annotation window pos
	m_nAnnWndStartXPos =
		(int) (((m_nDocStartXPos - x) * m_fZoomFactor) + 0.5);
	m_nAnnWndStartYPos =
		(int) (((m_nDocStartYPos - y) * m_fZoomFactor) + 0.5);

	m_nAnnWndEndXPos =
		(int) (((m_nDocEndXPos - x) * m_fZoomFactor) + 0.5);
	m_nAnnWndEndYPos =
		(int) (((m_nDocEndYPos - y) * m_fZoomFactor) + 0.5);
}

public long Draw(	BufferedImage pImage,
	Graphics ga,
	double AnnZoom,
	int Annrotation,
	int nwdAH,
	int nwdAW) {
	mZoomFactor = AnnZoom;

	//rotation
	m_nRotation = Annrotation;

	Graphics2D FrameG2d = (Graphics2D) ga;
	// The border width is scaled and rounded, then held at a minimum of one pixel: a width of 1 at
	// zoom 0.1 rounds to 0 and is raised to 1.
	int mwidth = (int) ((double) m_nWidth * mZoomFactor + 0.5);

	if (mwidth <1)
		mwidth = 1;
	ga.setColor(new Color(m_nColor));

	Graphics2D g2d = (Graphics2D) ga;

	int nNewx = 0;
	int nNewy = 0;
	int i = 0;
	int j = 0;
	int x = 0;
	int y = 0;

	// Rotation 0 to 3 picks how document axes map onto the window. In case 1, with nwdAH 800, zoom
	// 1 and a start of (100,50), the corner becomes (750,100). Any other rotation leaves every
	// coordinate at zero.
	switch (m_nRotation) {
		case 0 :
			nNewx = (int) (m_nDocStartXPos * mZoomFactor);
			nNewy = (int) (m_nDocStartYPos * mZoomFactor);
			i = (int) (m_nDocEndXPos * mZoomFactor);
			j = (int) (m_nDocEndYPos * mZoomFactor);
			break;
		case 1 :
			nNewx = nwdAH - (int) (m_nDocStartYPos * mZoomFactor);
			nNewy = (int) (m_nDocStartXPos * mZoomFactor);
			i = nwdAH - (int) (m_nDocEndYPos * mZoomFactor);
			j = (int) (m_nDocEndXPos * mZoomFactor);
			break;
		case 2 :
			nNewx = nwdAH - (int) (m_nDocStartXPos * mZoomFactor);
			nNewy = nwdAW - (int) (m_nDocStartYPos * mZoomFactor);
			i = nwdAH - (int) (m_nDocEndXPos * mZoomFactor);
			j = nwdAW - (int) (m_nDocEndYPos * mZoomFactor);
			break;
		case 3 :
			nNewx = (int) (m_nDocStartYPos * mZoomFactor);
			nNewy = nwdAW - (int) (m_nDocStartXPos * mZoomFactor);
			i = (int) (m_nDocEndYPos * mZoomFactor);
			j = nwdAW - (int) (m_nDocEndXPos * mZoomFactor);
			break;
	}
	// Subtracting from nwdAH or nwdAW reverses the order of the corners, so the sizes use absolute
	// differences and the swaps below put the top-left corner into nNewx and nNewy.
	x = Math.abs(i - nNewx);
	y = Math.abs(j - nNewy);
	if (j < nNewy) {
		int t = 0;
		t = j;
		j = nNewy;
		nNewy = t;
	}
	if (i < nNewx) {
		int t1 = 0;
		t1 = i;
		i = nNewx;
		nNewx = t1;
	}

	if (m_bTransparent == false) { // Non transparent case
		switch (m_nType) {
			// Type 3 is filled with no border; types 11 and 12 fill first and then draw the border
			// on top. Any other type paints no shape.
			case 3 :
				g2d.setColor(new Color(m_nFillColor));
				g2d.fillRect(nNewx, nNewy, x, y);
				break;
			case 11 :
				g2d.setStroke(new BasicStroke(mwidth));
				g2d.setColor(new Color(m_nFillColor));
				g2d.fillOval(nNewx, nNewy, x, y);
				g2d.setColor(new Color(m_nColor));
				g2d.drawOval(nNewx, nNewy, x, y);
				break;
			case 12 :
				g2d.setStroke(new BasicStroke(mwidth));
				g2d.setColor(new Color(m_nFillColor));
				g2d.fillRect(nNewx, nNewy, x, y);
				g2d.setColor(new Color(m_nColor));
				g2d.drawRect(nNewx, nNewy, x, y);
				break;
		}
	} else { // bTransparent == true


		// buffer image sized to hold the shape plus its border
		int nw = x + mwidth;
		int nh = y + mwidth;

		int nx = nNewx;
		int ny = nNewy;

		BufferedImage aBImage = null;
		// The scratch image is binary when the target is, and RGB otherwise; it starts all white,
		// so anything left unpainted stays white.
		if (pImage.getType() == BufferedImage.TYPE_BYTE_BINARY) {
			aBImage =
				new BufferedImage(
					nw,
					nh,
					BufferedImage.TYPE_BYTE_BINARY);
		} else {
			aBImage =
				new BufferedImage(
					nw,
					nh,
					BufferedImage.TYPE_INT_RGB);
		}

		Graphics ga0 = aBImage.getGraphics();
		ga0.setColor(Color.white);
		ga0.fillRect(0, 0, nw, nh);
		Graphics2D g2d0 = (Graphics2D) ga0;

		switch (m_nType) {
		
			case 3:
				g2d0.setColor(new Color(m_nFillColor));
				// The shape is offset by half the stroke width so a border centred on the outline
				// stays inside the buffer; the merge position is moved back by the same half
				// width. With mwidth 4 the offset is 2 and the buffer is x + 4 wide.
				g2d0.fillRect(0 + mwidth / 2, 0 + mwidth / 2, x, y);
				break;
			case 11:
				g2d0.setStroke(new BasicStroke(mwidth));
				g2d0.setColor(new Color(m_nFillColor));
				g2d0.fillOval(0 + mwidth / 2, 0 + mwidth / 2, x, y);

				g2d0.setColor(new Color(m_nColor));
				g2d0.drawOval(0 + mwidth / 2, 0 + mwidth / 2, x, y);
				break;
			case 12:
				g2d0.setStroke(new BasicStroke(mwidth));
				g2d0.setColor(new Color(m_nFillColor));
				g2d0.fillRect(0 + mwidth / 2, 0 + mwidth / 2, x, y);

				g2d0.setColor(new Color(m_nColor));
				g2d0.drawRect(0 + mwidth / 2, 0 + mwidth / 2, x, y);
				break;
		}
		
		// transfer aBImage to pImage 

		MERGE.MergeTransANN(
			pImage,
			aBImage,
			nx - mwidth / 2,
			ny - mwidth / 2);
	}
	
	return 0l;
}

}
