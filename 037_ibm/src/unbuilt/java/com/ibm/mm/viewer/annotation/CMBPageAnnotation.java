package com.ibm.mm.viewer.annotation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class CMBPageAnnotation implements CMBAnnotationPropertiesInterface, CMBAnnotationConstants, Serializable,
        Transferable, Cloneable {

    private final static String copyright = "Licensed Materials - Property of Example Corp\n" +
                                            "Example Corp Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" +
                                            "(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Corporation\n";

    protected transient boolean allowedToDraw = true;

    protected transient boolean showHandles = false;
    protected int type;
    protected int pageNumber = 1;

    protected int creationIndex = 0;
    protected int currentIndex = 0;

    private transient Rectangle boundingRect;	//	square region that encloses the annotation line(s)
    // the min,max x and y of boundingRect correspond to the 4 sides of the 
    // square region...

    private transient Rectangle drawRect;

    //	this area will be filled with the AreaAnnotation's fillColor...
    private Rectangle fillRect;

    private transient Vector annotationListeners;


    protected boolean invertedHorz = false;
    protected boolean invertedVert = false;
    private boolean rotateWithImage = true;

    // cached class object used to build the data flavor
    static Class pageAnnotationClass;

    /**
     * The flavor's representation class is this class. A missing class surfaces as
     * NoClassDefFoundError while the class initializes.
     */
    public static DataFlavor pageAnnotationFlavor = new DataFlavor( pageAnnotationClass == null ?
            (pageAnnotationClass = classForName( "com.ibm.mm.viewer.annotation.CMBPageAnnotation" )) :
            pageAnnotationClass, "Page Annotation" );

    private static DataFlavor flavors[] = { pageAnnotationFlavor };


    // bounding rects for each anchor handle
    // to mimimize gc, these are positioned in setupHandlesRects
    private transient Rectangle rectTop;
    private transient Rectangle rectBottom;
    private transient Rectangle rectLeft;
    private transient Rectangle rectRight;
    private transient Rectangle rectBottomRight;
    private transient Rectangle rectBottomLeft;
    private transient Rectangle rectTopRight;
    private transient Rectangle rectTopLeft;

    protected transient boolean isInMotion = false;

    protected boolean isVisibleWhileDragging = false;

    protected transient boolean applyPropertiesNow = false;

    protected boolean canShow = true, canHide = true, canUpdate = true;

    /**
     * Handle numbering runs clockwise: 0 top, 1 top right, 2 right, 3 bottom right, 4 bottom, 5
     * bottom left, 6 left, 7 top left.
     */
    private transient int currentHandle = 0;

    //	constants help to define the default area annotation...
    protected final static int DEFAULT_BORDER_WIDTH = 3;
    protected final static boolean DEFAULT_TRANSPARENCY = true;

    private int nBorderWidth = DEFAULT_BORDER_WIDTH;
    private boolean transparent = DEFAULT_TRANSPARENCY;

    private transient Stroke borderStroke = new BasicStroke( nBorderWidth );		//	default border stroke

    private transient Stroke outlineStroke = 
        new BasicStroke( 1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0f, new float[] {5f, 5f}, 0f );
    private Color borderColor;
    private Color fillColor;


    private transient int iRotation = 0;
    private transient int annoRotation = 0;
    private transient int imageRotationWhenAnnoWasCreated = 0;
    
    /**
     * The scale is numerator / denominator, and 1000/1000 is 1:1.
     */
    private transient int iScaleNum = 1000;
    private transient int iScaleDeNum = 1000;

    private transient int iImageHeight = 0;
    private transient int iImageWidth = 0;

    private transient boolean imageHeightSet = false;
    private transient boolean imageWidthSet = false;

    public CMBPageAnnotation () {
      this.type = 0;
      annotationListeners = new Vector();
      boundingRect = new Rectangle();
      // setup the bounding rects for all the anchors
      rectTop = new Rectangle();
      rectBottom = new Rectangle();
      rectLeft = new Rectangle();
      rectRight = new Rectangle();
      rectBottomRight = new Rectangle();
      rectBottomLeft = new Rectangle();
      rectTopRight = new Rectangle();
      rectTopLeft = new Rectangle();
      drawRect = new Rectangle();
      fillRect = new Rectangle();

      //
      // Static handles dimensions
      //
      Rectangle handle;
      handle = rectBottomRight;
      // These sizes are fixed at construction, where the scale is still 1000/1000, so every handle
      // rect is 5 x 5. Later scale changes do not resize them; hit testing and drawing use
      // getUnscaledValue(5) instead of these widths.
      handle.height = rectTopLeft.height = rectTopRight.height = rectBottomLeft.height = 
                      rectRight.height = rectLeft.height = rectBottom.height = rectTop.height = 
                      getUnscaledValue (5);      
      handle.width = rectTopLeft.width = rectTopRight.width = rectBottomLeft.width = 
                     rectRight.width = rectLeft.width = rectBottom.width = rectTop.width =
                     getUnscaledValue (5);

      borderStroke = new BasicStroke( nBorderWidth );
      outlineStroke = 
          new BasicStroke( 1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0f, new float[] {5f, 5f}, 0f );
      borderColor = new Color (255, 0, 0, 255);
      fillColor = new Color (0, 255, 0, 130);

      // boundingRect is still empty here, so the draw rect starts with a negative size until
      // setDrawRect runs.
      boundingRectWasModified ();
    }

    public CMBPageAnnotation (Rectangle r) {
        this();
        this.type = 0;

        setDrawRect (r.x, r.y, r.width, r.height);
    } //end constructor

    public CMBPageAnnotation (Rectangle r, int page) {
        this (r);
        pageNumber = page;
    } //end constructor

    public int getRotation() {
        return (iRotation);
    } //end getRotation

    //UP is 0, Down is 2,
    //Left is 3, Right is 1
    double getRotationInRadians(int rotIndex) {

        switch (rotIndex) {

            case 0 :
                return (Math.toRadians((double) 0.0));
            case 1 :
                return (Math.toRadians((double) 90.0));
            case 2 :
                return (Math.toRadians((double) 180.0));
            case 3 :
                return (Math.toRadians((double) 270.0));
            default :
                return (Math.toRadians((double) 0.0));
        } //end switch

    } //end getRotationInRadians

    public void setRotation(int value) {
        iRotation = value;
        // This is the annotation's rotation relative to the image rotation recorded by
        // setAnnotationRotation, in quarter turns. Example: recorded 1, image now 3 gives 2.
        // The difference is wrapped into 0..3, so recorded 3 with image 0 gives 1.
        annoRotation = ((iRotation - imageRotationWhenAnnoWasCreated) % 4 + 4) % 4;
    } //end setRotation

    public void setAnnotationRotation (int rotation) {
        annoRotation = rotation;
        // The current image rotation becomes the reference for later setRotation calls, so
        // iRotation must already hold the image rotation.
        imageRotationWhenAnnoWasCreated = iRotation;
    } // setAnnotationRotation

    public int getAnnotationRotation () {
        return (annoRotation);
    }

    int getScaleNum() {
        return (iScaleNum);
    } //end getScaleNum

    public void setScaleNum(int value) {
        iScaleNum = value;
    } //end setScaleNum

    int getScaleDeNum() {
        return (iScaleDeNum);
    } //end getScaleDeNum

    void setScaleDeNum(int value) {
        iScaleDeNum = value;
    } //end setScaleDeNum

    // methods added to handle rotation of annotations with the image...
    public boolean getRotateWithImage() {
        return (rotateWithImage);
    } //end getRotateWithImage

    public void setRotateWithImage(boolean b) {
        rotateWithImage = b;
    } //end setRotateWithImage


    /***************************************************************************/
    //	add method to return current border stroke if caller wants to draw a 
    //	border round an annotation...

    Stroke getBorderStroke() {
        // borderStroke is transient, so it is null after deserialization and is rebuilt here from
        // the serialized width.
        if (borderStroke == null) {
            borderStroke = new BasicStroke( nBorderWidth );
        } // if

        return (borderStroke);
    } //end getBorderStroke



    /***************************************************************************/
    /**
     *	add method to set the border width so we can recreate the Stroke
     *		whenever the border width is changed...
     */
    public void setBorderWidth(int width) {
        nBorderWidth = width;

        //	if we change the border width, need to recreate the stroke here
        borderStroke = new BasicStroke(nBorderWidth);
    } //end setBorderWidth

    public int getImageHeight() {
        return iImageHeight;
    }

    public int getImageWidth() {
        return iImageWidth;
    }

    /**
     * Only the first call takes effect; later values are ignored.
     */
    public void setImageHeight(int value) {
        if (imageHeightSet != true) {
            iImageHeight = value;
            imageHeightSet = true;
        } // if

    }

    public void setImageWidth(int value) {
        if (imageWidthSet != true) {
            iImageWidth = value;
            imageWidthSet = true;
        } // if

    }


    /***************************************************************************/
    public int getBorderWidth() {
        return ( nBorderWidth );
    }


    /***************************************************************************/
    public boolean getInvertHorizontal() {
        return ( invertedHorz );
    }


    /***************************************************************************/
    public boolean getInvertVertical() {
        return ( invertedVert );
    }


    /***************************************************************************/
    public void setInvertHorizontal( boolean b ) {
        invertedHorz = b;
    }


    /***************************************************************************/
    public void setInvertVertical( boolean b ) {
        invertedVert = b;
    }


    protected Stroke getOutlineStroke() {
        // outlineStroke is transient as well and is recreated on first use.
        if ( outlineStroke == null )
            //	recreate the stroke we use for the outlines...
            outlineStroke = new BasicStroke( 1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0f, new float[] {5f, 5f}, 0f );

        return (outlineStroke);
    }


    /***************************************************************************/

    public boolean getTransparent() {
        return ( transparent );
    }


    /***************************************************************************/
    /**
     *	sets the transparency and reapplies it to the border and fill colors
     */
    public void setTransparent( boolean b ) {
        transparent = b;

        // The stored colors are set again so the new alpha is applied; both colors must be
        // non-null.
        setBorderColor(getBorderColor());
        setFillColor(getFillColor());
    } //end setTransparent


    /***************************************************************************/
    public Color getBorderColor() {
        return ( borderColor );
    }


    /***************************************************************************/
    public void setPageNumber( int page ) {
        pageNumber = page;
    }


    /***************************************************************************/
    public int getPageNumber() {
        return ( pageNumber );
    }


    /***************************************************************************/
    protected Rectangle rotateDocRect(Rectangle document_rect) {
        // Maps document coordinates to the image turned by a quarter turn. Width and height swap
        // for rotations 1 and 3. Example, rotation 1 with image height 1000: left 100, top 200,
        // right 150, bottom 260 becomes left 740, top 100, right 800, bottom 150. Any rotation
        // outside 0..3 leaves the copy unchanged. Image sizes are 0 until setImageWidth and
        // setImageHeight have run.
        PMFCRect rotated_rect = new PMFCRect(document_rect);
        PMFCRect doc_rect = new PMFCRect(document_rect);
        int rotation = getRotation();

        switch (rotation) {

            case 0 :
                rotated_rect.left = doc_rect.left;
                rotated_rect.right = doc_rect.right;
                rotated_rect.top = doc_rect.top;
                rotated_rect.bottom = doc_rect.bottom;

                break;
            case 1 :
                // After a quarter turn the displayed width is the image height, so x is measured
                // from that edge.
                rotated_rect.left = getImageHeight() - doc_rect.bottom;
                rotated_rect.top = doc_rect.left;

                rotated_rect.right = getImageHeight() - doc_rect.top;
                rotated_rect.bottom = doc_rect.right;

                break;
            case 2 :
                rotated_rect.left = getImageWidth() - doc_rect.right;
                rotated_rect.top = getImageHeight() - doc_rect.bottom;

                rotated_rect.right = getImageWidth() - doc_rect.left;
                rotated_rect.bottom = getImageHeight() - doc_rect.top;

                break;
            case 3 :
                rotated_rect.left = doc_rect.top;
                rotated_rect.top = getImageWidth() - doc_rect.right;

                rotated_rect.right = doc_rect.bottom;
                rotated_rect.bottom = getImageWidth() - doc_rect.left;

                break;

        } //end switch

        return ( rotated_rect.toJavaRect() );		//	 convert back to java rectangle
    } //end rotateDocRect


    /***************************************************************************/
    protected Rectangle translateDocRect(Rectangle document_rect) {
        // Moves the rect so the bounding rect's corner lands where rotation would put it, but
        // keeps its size and orientation. Example, rotation 2 with image 800 x 600 and bounding at
        // (100, 50): the box goes to (700, 550), so every rect shifts by (600, 500). Rotation 0
        // gives a zero shift.
        Rectangle offset = new Rectangle( document_rect );
        int imageBoxX = 0;		//	location of box in image
        int imageBoxY = 0;
        int offset_x = 0;		//	absolute location of box in image
        int offset_y = 0;

        int rotation = getRotation();
        switch (rotation) {

            case 0 :
                imageBoxX = boundingRect.x;
                imageBoxY = boundingRect.y;

                break;
            case 1 :
                imageBoxX = getImageHeight() - boundingRect.y;
                imageBoxY = boundingRect.x;

                break;
            case 2 :
                imageBoxX = getImageWidth() - boundingRect.x;
                imageBoxY = getImageHeight() - boundingRect.y;

                break;
            case 3 :
                imageBoxX = boundingRect.y;
                imageBoxY = getImageWidth() - boundingRect.x;

                break;

        } //end switch

        // The shift comes from boundingRect, not from the argument, so the handles, draw rect and
        // fill rect all move by the same amount and keep their layout.
        offset_x = imageBoxX - boundingRect.x;
        offset_y = imageBoxY - boundingRect.y;

        offset.x += offset_x;
        offset.y += offset_y;

        // dont scroll new scale values
        offset.width = document_rect.width;
        offset.height = document_rect.height;

        return ( offset );		//	offset of image box in rect
    } //end translateDocRect


    /***************************************************************************/
    protected Rectangle translateRotateDocRect(Rectangle doc_rect) {
        if (rotateWithImage)
            return ( rotateDocRect(doc_rect) );
        else
            return ( translateDocRect(doc_rect) );
    } //end translateRotateDocRect


    /***************************************************************************/
    public void setBorderColor( Color c ) {
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();
        // Any alpha in the given color is discarded and replaced by 130 when transparent or 255
        // otherwise. A null color throws NullPointerException.
        int a = (transparent == true) ? 130 : 255;

        borderColor = new Color( r, g, b, a );	//	alpha depends on transparency
    }


    /***************************************************************************/
    public Color getFillColor() {
        return ( fillColor );
    } 	//	end getFillColor


    /***************************************************************************/
    public void setFillColor( Color c ) {
        int r = c.getRed();
        int g = c.getGreen();
        int b = c.getBlue();
        int a = (transparent == true) ? 130 : 255;

        fillColor = new Color( r, g, b, a );	//	alpha depends on transparency
    }


    /***************************************************************************/
    public Font getFont() {
        return (null);		//	override to change
    }


    /***************************************************************************/
    public void setFont( Font f ) {}


    /***************************************************************************/
    public int getType() {
        return ( type );
    }


    /***************************************************************************/
    public String getName() {
        try {
            // Any failure to look up the name, such as a type outside ANN_NAMES, falls back to the
            // class name.
            return ( CMBAnnotationConstants.ANN_NAMES[type] );
        } catch ( Exception e ) {
            return ( getClass().getName() );
        }
    } //end getName


    /***************************************************************************/
    public void setInMotion( boolean whether ) {
        isInMotion = whether;
    } //end setInMotion


    /***************************************************************************/
    public void setApplyNow( boolean whether ) {
        applyPropertiesNow = whether;
    }


    /***************************************************************************/
    /**
     *	set flag that lets this annotation know when it is okay to display itself
     *	drag for this annotation and all others in the viewer panel
     */
    public void setVisibleWhileDragging( boolean whether ) {
        isVisibleWhileDragging = whether;
    } //end setVisibleWhileDragging


    /***************************************************************************/
    /**
     *	get flag that lets this annotation know when it is okay to display itself
     *	drag for this annotation and all others in the viewer panel
     */
    public boolean getVisibleWhileDragging() {
        return ( isVisibleWhileDragging );
    } //end getVisibleWhileDragging


    /***************************************************************************/
    public void dontDraw() {
        allowedToDraw = false;
    }


    /***************************************************************************/
    public void pleaseDraw() {
        allowedToDraw = true;
    }


    /***************************************************************************/
    public boolean contains( Point pt ) {
        // The point must be in the rotated but unscaled coordinates that translateRotateDocRect
        // produces, because no scaling is applied here. The test uses the bounding rect, so the
        // handle margin counts as inside.
        return ( translateRotateDocRect( boundingRect ).contains( pt ) );
    }


    /***************************************************************************/
    void setBoundingRect( Rectangle rectangle ) {
        // don't reference memory
        boundingRect.x = rectangle.x;
        boundingRect.y = rectangle.y;
        boundingRect.width = rectangle.width;
        boundingRect.height = rectangle.height;

        boundingRectWasModified();
    } //end setBoundingRect


    /***************************************************************************/
    /**
     *	resize the DRAW rectangle of this annotation (need to resize the
     *		bounding rect around the draw rect to keep the window that displays
     *		this annotation refreshed as required)
     *
     *	need to grow the bounding rect so that it is always larger than the draw 
     *		rect by the size of the handles.  (i.e. DRAW = BOUND - handle size)
     */
    protected void resizeDrawRect(int width, int height) {
        // don't reference memory
        drawRect.width = width;
        drawRect.height = height;

        // The draw origin is kept and only the size changes. The bounding rect is then rebuilt,
        // and drawRect is recomputed from it.
        setBoundingRect (new Rectangle( drawRect.x - getUnscaledValue(5),
                                        drawRect.y - getUnscaledValue(5), 
                                        drawRect.width + 2 * getUnscaledValue(5),
                                        drawRect.height + 2 * getUnscaledValue(5) ));
    }


    /***************************************************************************/
    /**
     *	sets up the draw rect for the annotation and the corresponding bounding rect
     *
     *	need to grow the bounding rect so that it is always larger than the draw 
     *		rect by the size of the handles.  (i.e. DRAW = BOUND - handle size)
     */
    protected void setDrawRect( int x, int y, int width, int height ) {
        // Only the bounding rect is stored: it is the draw rect grown by the handle size on every
        // side. Example: (100, 100, 50, 30) gives a bounding rect of (95, 95, 60, 40), and
        // setupDrawRect derives the draw rect back from it.
        setBoundingRect( new Rectangle( x - getUnscaledValue( 5 ),
                                        y - getUnscaledValue( 5 ),
                                        width + 2 * getUnscaledValue( 5 ),
                                        height + 2 * getUnscaledValue( 5 ) ) );


    } //end setDrawRect


    //	add new method to set the draw rect from the current bounding rect
    private void setupDrawRect() {
        // don't reference memory
        drawRect.x = boundingRect.x + getUnscaledValue( 5 );
        drawRect.y = boundingRect.y + getUnscaledValue( 5 );
        drawRect.width = boundingRect.width - (2 * getUnscaledValue(5));
        drawRect.height = boundingRect.height - (2 * getUnscaledValue(5));

    }


    /***************************************************************************/
    private void boundingRectWasModified() {
        // The handles and the draw rect are both derived from boundingRect, so every change to
        // boundingRect must end with this call.
        setupHandlesRects();
        setupDrawRect();

    }


    /*******************************************************************************/
    /*******************************************************************************/
    public void translateBy( int a, int b ) {
        //	get the values of a,b according to rotation for motion handling
        Point thePoint = new Point( a, b );
        modifyDeltas( thePoint );
        a = thePoint.x;
        b = thePoint.y;

        // The delta is turned into document orientation first, and only the position changes.
        boundingRect.x += a;
        boundingRect.y += b;

        boundingRectWasModified();

    }	//	end translateBy


    /*********************************************************************/
    /**
     *	returns the scaled rectangle that has to be repainted for this annotation
     */
    public Rectangle getRefreshRect() {
        // The work is done on a copy so drawRect is not changed.
        Rectangle refreshRect = new Rectangle( drawRect );

        // The padding covers both the half of the border stroke outside drawRect and the handles.
        // Example: border 3 and handle 5 give a pad of 5; border 20 gives 10.
        int xPad = Math.max( nBorderWidth / 2, getUnscaledValue(5) );
        int yPad = Math.max( nBorderWidth / 2, getUnscaledValue(5) );


        refreshRect.x -= xPad;
        refreshRect.y -= yPad;
        refreshRect.width += (2 * xPad);
        refreshRect.height += (2 * yPad);

        return ( scaleRectangle(translateRotateDocRect (refreshRect)) );
    } //end getRefreshRect




    /***************************************************************************/
    Rectangle getBoundingRect() {
        return ( boundingRect );
    }


    /***************************************************************************/
    public Rectangle getDrawRect() {

        Rectangle tempRect = translateRotateDocRect( drawRect );
        return ( tempRect );

    }


    /**************************************************************/
    /**
     *	returns the rectangle used to fill this annotation with it's selected
     *	fill color.  Needs to be drawn inside the draw rect, just outside of the
     *	border...
     */
    protected Rectangle getFillRect() {

        // fillRect is reused and overwritten on every call, so only the returned rectangle
        // reflects this call.
        fillRect.x = drawRect.x;
        fillRect.y = drawRect.y;
        fillRect.height = drawRect.height;
        fillRect.width = drawRect.width;

        // The fill starts just inside the border. The left and top inset is the border width / 2
        // rounded up; the right and bottom inset is rounded down. Example: width 3 gives an offset
        // of 2 and a size 3 smaller, and width 4 gives 2 and 4.
        int offset = (nBorderWidth / 2) + (nBorderWidth % 2 == 0 ? 0 : 1);
        fillRect.x += offset;
        fillRect.y += offset;
        fillRect.width -= nBorderWidth;
        fillRect.height -= nBorderWidth;

        return ( translateRotateDocRect( fillRect ) );
    } //end getFillRect




    /***************************************************************************/
    protected int getDefaultHandleWidth() {
        return ( getUnscaledValue( 5 ) );
    }


    /***************************************************************************/
    protected int getDefaultHandleHeight() {
        return ( getUnscaledValue( 5 ) );
    }


    /***************************************************************************/
    /**
     *	returns the current handle that we "have" (referred to when "growing")
     */
    int getCurrentHandleType() {
        return ( currentHandle );
    } //end getCurrentHandleType



    /***************************************************************************/
    /**
     *
     *	Propertied Interface methods
     *
     *
     */


    /***************************************************************************/
    public void addAnnotationPropertiesListener( CMBAnnotationPropertiesListener l ) {
        annotationListeners.addElement( l );
    }


    /***************************************************************************/
    public void firePropertiesChangeEvent() {
        // The size is read once, so a listener added during dispatch is not called in this round.
        int size = annotationListeners.size();

        if ( size <= 0 ) {
            return;
        } //end if

        for ( int i = 0; i < size; i++ )
            ((CMBAnnotationPropertiesListener) annotationListeners.elementAt( i )).handleAnnPropChangedEvent( this );

    } //end firePropertiesChangeEvent


    /***************************************************************************/
    public void firePropertiesWillChangeEvent() {
        int size = annotationListeners.size();

        if ( size <= 0 )
            return;

        for ( int i = 0; i < size; i++ )
            ((CMBAnnotationPropertiesListener) annotationListeners.elementAt( i )).handleAnnPropWillChangeEvent( this );

    } //end firePropertiesWillChangeEvent



    public JPanel getPropertiesPanel() {
        return null;
    } //getPropertiesPanel

    public void updateValues(int spec) {
    } //updateValues



    /***************************************************************************/
    public void handlePropertyChange( String key, JComponent who, int spec ) {
    }	//	end handlePropertyChange


    /***************************************************************************/
    /**
     *	Adds a user interface component that represents the specified annotation
     *		property to a list of components that will be used to display the
     *		properties for the annotation.
     *
     */
    public void addPropertyComponent( String _key, JComponent _theComponent ) {

    } //end addPropertyComponent



    /***************************************************************************/
    public String getPropertiesGroupTitle() {
        new String();
        // Unlike getName, a type outside ANN_NAMES is not caught here.
        return ( CMBAnnotationConstants.ANN_NAMES[getType()] + " Settings" );
    } //end getPropertiesGroupTitle


    /***************************************************************************/
    /**
     *	draws the handles of this annotation when they are showing
     *
     *	derived classes should always do their drawing a call this method.  It
     *		always assumes that a stroke and a "draw" color are set!
     */
    public void draw( Graphics2D g2d ) {

        // dontDraw also suppresses the handles.
        if ( allowedToDraw != true )
            return;

        if ( showHandles == true )
            drawHandles( g2d );

    } //end draw


    /***************************************************************************/
    public void drawOutline( Graphics2D g2d ) {
        //	do nothing in base class
    }	//	end drawOutline



    /***************************************************************************/
    public boolean handlesShowing() {
        return ( showHandles );
    }	//	end handlesShowing


    /***************************************************************************/
    public void showHandles( boolean toggle ) {
        showHandles = toggle;
    }	//	end showHandles



    private void setupHandlesRects() {
        // Edge handles are centred using integer division. Example: bounding (95, 95, 60, 40) with
        // handle 5 puts the top handle at x 95 + 30 - 2 = 123 and the right handle at x 95 + 60 -
        // 5 = 150.
        rectTop.x = boundingRect.x + (boundingRect.width / 2 - getUnscaledValue(5) / 2);
        rectTop.y = boundingRect.y;
        rectBottom.x = boundingRect.x + (boundingRect.width / 2 - getUnscaledValue(5) / 2);
        rectBottom.y = boundingRect.y + boundingRect.height - getUnscaledValue(5);
        rectLeft.x = boundingRect.x;
        rectLeft.y = boundingRect.y + (boundingRect.height / 2 - getUnscaledValue(5)/ 2);
        rectRight.x = boundingRect.x + boundingRect.width - getUnscaledValue(5);
        rectRight.y = boundingRect.y + (boundingRect.height / 2 - getUnscaledValue(5) / 2);
        rectBottomRight.x = boundingRect.x + boundingRect.width - getUnscaledValue(5);
        rectBottomRight.y = boundingRect.y + boundingRect.height - getUnscaledValue(5);
        rectTopRight.x = boundingRect.x + boundingRect.width - getUnscaledValue(5);
        rectTopRight.y = boundingRect.y;
        rectTopLeft.x = boundingRect.x;
        rectTopLeft.y = boundingRect.y;
        rectBottomLeft.x = boundingRect.x;
        rectBottomLeft.y = boundingRect.y + boundingRect.height - getUnscaledValue(5);
    }



    /***************************************************************************/
    /**
     * @abstract returns whether or not point is contained in any of the rectangles
     *		defining this boxannotation's anchor "handles"
     */
    public boolean pointInHandle( Point pt ) {
        // Edge handles are tested before corners, and the first match wins where handles overlap
        // on a small annotation. As a side effect, currentHandle is set for the following growBy
        // calls.
        Rectangle tempRect;
        int handleWidth = getUnscaledValue(5);
        int handleHeight = getUnscaledValue(5);

        tempRect = translateRotateDocRect (rectTop);
        if ((new Rectangle( tempRect.x, tempRect.y, handleWidth, handleHeight )).contains( pt )) {
            currentHandle = 0;	// top
            return ( true );
        }

        tempRect = translateRotateDocRect (rectBottom);
        if ((new Rectangle( tempRect.x, tempRect.y, handleWidth, handleHeight )).contains( pt )) {
            currentHandle = 4;	// bottom
            return ( true );
        }

        tempRect = translateRotateDocRect (rectLeft);
        if ((new Rectangle( tempRect.x, tempRect.y, handleWidth, handleHeight )).contains( pt )) {
            currentHandle = 6;	// left
            return ( true );
        }

        tempRect = translateRotateDocRect (rectRight);
        if ((new Rectangle( tempRect.x, tempRect.y, handleWidth, handleHeight )).contains( pt )) {
            currentHandle = 2;	// right
            return ( true );
        }

        tempRect = translateRotateDocRect (rectBottomRight);
        if ((new Rectangle( tempRect.x, tempRect.y, handleWidth, handleHeight )).contains( pt )) {
            currentHandle = 3;	// bottom right
            return ( true );
        }

        tempRect = translateRotateDocRect (rectBottomLeft);
        if ((new Rectangle( tempRect.x, tempRect.y, handleWidth, handleHeight )).contains( pt )) {
            currentHandle = 5;	// bottom left
            return ( true );
        }

        tempRect = translateRotateDocRect (rectTopRight);
        if ((new Rectangle( tempRect.x, tempRect.y, handleWidth, handleHeight )).contains( pt )) {
            currentHandle = 1;	// top right
            return ( true );
        }

        tempRect = translateRotateDocRect (rectTopLeft);
        if ((new Rectangle( tempRect.x, tempRect.y, handleWidth, handleHeight )).contains( pt )) {
            currentHandle = 7;	// top left
            return ( true );
        }

        return ( false );		//	none of the handles contain this point, sorry
    } //end pointInHandle


    // method to get type of cursor needed at current handle position (due to rotation)
    int getCurrentHandleCursorType( int requestedHandle ) {
        // When the annotation does not turn with the image, the handle is already in screen
        // orientation.
        if (rotateWithImage == false)
            return ( requestedHandle );


        int newCursor;

        switch (getRotation()) {
            case 0 :		// 0 degrees

                newCursor = requestedHandle;
                break;

            case 1 :		// 90 degrees
                // Handles are numbered clockwise from 0 (top) to 7 (top left), and each quarter
                // turn advances them by 2. Example: the right handle (2) at rotation 1 becomes 4
                // (bottom).
                newCursor = (requestedHandle + 2) % 8;
                break;

            case 2 :		// 180 degrees

                newCursor = (requestedHandle + 4) % 8;
                break;

            case 3 :		// 270 degrees

                newCursor = (requestedHandle + 6) % 8;
                break;

            default :		// default work as 0 degrees

                newCursor = requestedHandle;
                break;

        } //end switch

        return ( newCursor );

    }	//	end getCurrentHandleCursorType


    /**************************************************************/
    /**
     *	draws the draw rect as the current selection box
     */
    protected void drawSelectionBox( Graphics2D g2d ) {

        g2d.draw( drawRect );

    } //end drawSelectionBox


    /***************************************************************************/
    protected void drawHandles( Graphics2D g2d ) {
        // The caller's draw color is saved and restored after the black handles are drawn.
        Color tempColor = g2d.getColor();

        g2d.setColor( Color.black );
        Rectangle tempRect;
        double scaleFactor = (double) getScaleDeNum() / getScaleNum();
        int handleWidth = getUnscaledValue( 5 );
        int handleHeight = getUnscaledValue( 5 );
        tempRect = translateRotateDocRect(rectLeft);
        g2d.fillRect(tempRect.x, tempRect.y, handleWidth, handleHeight);
        tempRect = translateRotateDocRect(rectRight);
        g2d.fillRect (tempRect.x, tempRect.y, handleWidth, handleHeight);
        tempRect = translateRotateDocRect(rectTop);
        g2d.fillRect (tempRect.x, tempRect.y, handleWidth, handleHeight);
        tempRect = translateRotateDocRect(rectBottom);
        g2d.fillRect (tempRect.x, tempRect.y, handleWidth, handleHeight);
        tempRect = translateRotateDocRect(rectBottomRight);
        g2d.fillRect (tempRect.x, tempRect.y, handleWidth, handleHeight);
        tempRect = translateRotateDocRect(rectBottomLeft);
        g2d.fillRect (tempRect.x, tempRect.y, handleWidth, handleHeight);
        tempRect = translateRotateDocRect(rectTopRight);
        g2d.fillRect (tempRect.x, tempRect.y, handleWidth, handleHeight);
        tempRect = translateRotateDocRect(rectTopLeft);
        g2d.fillRect (tempRect.x, tempRect.y, handleWidth, handleHeight);

        g2d.setColor( tempColor );

    } //end drawHandles


    /***************************************************************************/
    /**
     *	changes delta passed in according to the current image rotation
     *
     *	the deltas are translated so they are correct relative to the images
     *		current rotation..
     */
    protected void modifyDeltas( Point pt ) {
        //	get deltas relative to image's current rotation
        switch (getRotation()) {

            case 0 :
                break;

            case 1 :
                // A quarter turn maps (dx, dy) to (dy, -dx). Example: (3, 1) becomes (1, -3).
                int rotatedX = pt.y;
                pt.y = -pt.x;
                pt.x = rotatedX;
                break;

            case 2 :
                pt.x = -pt.x;
                pt.y = -pt.y;
                break;

            case 3 :
                // The opposite quarter turn maps (dx, dy) to (-dy, dx). Rotations outside 0..3
                // leave the point unchanged.
                int newX = pt.y;
                pt.y = pt.x;
                pt.x = -newX;
                break;

        } //end switch

    }	//	end modifyDeltas


    /***************************************************************************/
    /**
     *	used to grow the boxannotation.  a, b are relative to the current rotation
     *		and the type of handle being dragged (all handled in modifyDeltas
     */
    public void growBy( int x, int y ) {
        // The delta is first turned into document orientation, then applied to the edge of the
        // current handle. Moving the top or left edge shifts the origin and takes the same amount
        // off the size, so the opposite edge stays fixed. Example: left handle, x 100, width 50,
        // dx 10 gives x 110, width 40.
        Point theDelta = new Point( x, y );

        modifyDeltas( theDelta );

        x = theDelta.x;
        y = theDelta.y;

        // need to check if we will flip horiz. or vert.
        switch (currentHandle) {

            case 0 :	// top
                boundingRect.height -= y;			//	top is negative/positive to indicate up/down
                boundingRect.y += y;			//	top is negative/positive to indicate up/down
                break;

            case 1 :	// top right
                boundingRect.width += x;
                boundingRect.height -= y;
                boundingRect.y += y;
                break;

            case 2 :	// right
                boundingRect.width += x;	//	right is negative/positive to indicate shrink/grow
                break;

            case 3 :	// bottom right
                boundingRect.width += x;
                boundingRect.height += y;		//	bottom is negative/positive to indicate up/down
                break;

            case 4 :	// bottom
                boundingRect.height += y;		//	bottom is negative/positive to indicate up/down
                break;

            case 5 :	// bottom left
                boundingRect.x += x;		
                boundingRect.width -= x;
                boundingRect.height += y;		//	bottom is negative/positive to indicate up/down				
                break;

            case 6 :	// left
                boundingRect.x += x;		//	left is negative/positive to indicate shrink/grow
                boundingRect.width -= x;
                break;
            case 7 :	// top left
                boundingRect.x += x;		//	left is negative/positive to indicate shrink/grow
                boundingRect.y += y;			//	top is negative/positive to indicate up/down
                boundingRect.width -= x;
                boundingRect.height -= y;
                break;

        } //end switch


        int test1 = boundingRect.x;                        // left
        int test2 = boundingRect.x + boundingRect.width;   // right
        int test3 = boundingRect.y;                        // top
        int test4 = boundingRect.y + boundingRect.height;  // bottom

        // If the drag carried the edge past the opposite one, the extent is negative. The edges
        // are swapped so the width stays non-negative, and the invert flag and current handle
        // follow. Example: right handle, x 100, width 20, delta -30 gives right 90 < left 100. The
        // result is x 90, width 10, and the handle becomes left (6).
        if (test1 > test2) {
            // swap
            invertedHorz = !invertedHorz;

            int temp = test1;
            test1 = test2;
            test2 = temp;

            //	need to get the current handle that we should now be called to handle
            setOppositeHandleAsCurrent (true);
        } //end if

        // This is the same normalisation for height. A corner handle can flip both ways in one
        // call, and each flip mirrors the handle once.
        if (test3 > test4) {
            int temp = test3;
            test3 = test4;
            test4 = temp;

            invertedVert = !invertedVert;

            //	need to get the current handle that we should now be called to handle
            setOppositeHandleAsCurrent (false);
        } //end if


        // The normalised edges are written back before the handles and draw rect are rebuilt from
        // them.
        boundingRect.x = test1;
        boundingRect.width = test2 - test1;
        boundingRect.y = test3;
        boundingRect.height = test4 - test3;

        boundingRectWasModified();
    } //end growBy

    /**
     * A flip mirrors the handle being dragged so that later deltas move the edge now under the
     * pointer. A horizontal flip swaps left and right. The top and bottom handles only change
     * height, so a horizontal flip reported for them throws IllegalArgumentException. For a
     * vertical flip, the left and right handles throw in the same way.
     */
    private void setOppositeHandleAsCurrent (boolean isHorz) {

        if ( isHorz ) {

            //	need to get the current handle that we should now be called to handle
            switch ( currentHandle ) {

                case 4:	// bottom
                    throw (new IllegalArgumentException( "cannot be BOTTOM_HANDLE and horz" ));

                case 0:	// top
                    throw (new IllegalArgumentException( "cannot be TOP_HANDLE and horz" ));

                case 5:	// bottom left
                    currentHandle = 3;
                    break;
                case 3:	// bottom right
                    currentHandle = 5;
                    break;

                case 7:	// top left
                    currentHandle = 1;
                    break;
                case 1:	// top right
                    currentHandle = 7;
                    break;
                case 6:	// left
                    currentHandle = 2;
                    break;
                case 2:	// right
                    currentHandle = 6;
                    break;
            }

        }

        else {

            //	need to get the current handle that we should now be called to handle
            switch ( currentHandle ) {
                case 4:	// bottom
                    currentHandle = 0;
                    break;

                case 2:	// right
                    throw (new IllegalArgumentException ("cannot be RIGHT_HANDLE and vertical flipp at same time!"));

                case 0:	// top
                    currentHandle = 4;
                    break;

                case 7:	// top left
                    currentHandle = 5;
                    break;
                case 5:	// bottom left
                    currentHandle = 7;
                    break;

                case 6:	// left
                    throw (new IllegalArgumentException("cannot be LEFT_HANDLE and vertical flipp at same time!"));

                case 3:	// bottom right
                    currentHandle = 1;
                    break;
                case 1:	// top right
                    currentHandle = 3;
                    break;
            }

        }

    }







    /**
     * This is the opposite of getUnscaledValue: each field is multiplied by numerator /
     * denominator and truncated. The argument is changed in place and also returned. Example:
     * 1500/1000 turns x 7 into 10.
     */
    protected Rectangle scaleRectangle( Rectangle _inbound ) {

        double scaleFactor = (double)getScaleNum() / (double)getScaleDeNum();
        _inbound.x *= scaleFactor;
        _inbound.y *= scaleFactor;
        _inbound.width *= scaleFactor;
        _inbound.height *= scaleFactor;

        return ( _inbound );
    }


    /**
     * Converts a screen size to document units: base * denominator / numerator, truncated to int.
     * Example: 1000/2000 turns 5 into 2 (2.5 truncated), and 1000/500 turns it into 10. A zero
     * numerator gives an infinite product, which the int conversion turns into Integer.MAX_VALUE.
     */
    private int getUnscaledValue( int _baseValue ) {
        int returnValue = _baseValue;

        double scaleFactor = (double)getScaleDeNum() / (double)getScaleNum();
        returnValue *= scaleFactor;

        return ( returnValue );
    }

    void setCreationIndex( int index ) {
        creationIndex = index;
        // Setting the creation index also resets the current index to it.
        currentIndex = creationIndex;

    } // setCreationIndex


    public int getCreationIndex() {
        return ( creationIndex );

    } // getCreationIndex



    public void setCurrentIndex( int index ) {
        currentIndex = index;

    } // setCurrentIndex



    public int getCurrentIndex() {
        return ( currentIndex );

    } // getCurrentIndex













    /***************************************************************************/
    /**
     *	unscale the point
     */
    private void UnScalePoint( Point pt ) {
        double scaleFactor = getScaleNum() / 1000.0;

        pt.x *= scaleFactor;
        pt.y *= scaleFactor;

    }	//	end UnScalePoint



    /***************************************************************************/
    private void readObject( java.io.ObjectInputStream s )
    throws java.io.IOException, java.lang.ClassNotFoundException {

        // Read this object from the stream
        // Read in all fields declared in this class, plus type.
        s.defaultReadObject();

        // transient rectangles are not restored by the stream
        boundingRect = new Rectangle();
        drawRect = new Rectangle();
        rectTop = new Rectangle();
        rectBottom = new Rectangle();
        rectLeft = new Rectangle();
        rectRight = new Rectangle();
        rectBottomRight = new Rectangle();
        rectBottomLeft = new Rectangle();
        rectTopRight = new Rectangle();
        rectTopLeft = new Rectangle();

        // recompute the handle and draw rectangles from the bounding rect
        boundingRectWasModified();
    } //end readObject


    /***************************************************************************/
    private void writeObject( java.io.ObjectOutputStream s )
    throws java.io.IOException {

        // Write this object to the stream
        // Write out all fields declared in this class, plus type.
        s.defaultWriteObject();

    } //end writeObject


    //
    // Implementation of the Transferable interface
    //
    public synchronized Object getTransferData( DataFlavor flavor )
    throws UnsupportedFlavorException, IOException {
        // The live annotation is returned, not a copy.
        if ( flavor.equals( pageAnnotationFlavor ) )
            return ( this );
        else
            throw ( new UnsupportedFlavorException( flavor ) );
    } //end getTransferData


    public DataFlavor[] getTransferDataFlavors() {
        // The shared static array is returned, so a change by a caller is seen by every instance.
        return ( flavors );
    }


    public boolean isDataFlavorSupported( DataFlavor flavor ) {
        return ( flavor.equals( pageAnnotationFlavor ) );
    }

    public Object clone ()
    {
        try {
            // super.clone is shallow, so each Rectangle is copied to let the clone move and resize
            // on its own. The colors, strokes and listener Vector stay shared with the original.
            CMBPageAnnotation ann = (CMBPageAnnotation) super.clone ();

            ann.boundingRect = (Rectangle) boundingRect.clone ();
            ann.drawRect = (Rectangle) drawRect.clone ();
            ann.fillRect = (Rectangle) fillRect.clone ();
            ann.rectTop = (Rectangle) rectTop.clone ();
            ann.rectBottom = (Rectangle) rectBottom.clone ();
            ann.rectBottomLeft = (Rectangle) rectBottomLeft.clone ();
            ann.rectBottomRight = (Rectangle) rectBottomRight.clone ();
            ann.rectLeft = (Rectangle) rectLeft.clone ();
            ann.rectRight = (Rectangle) rectRight.clone ();
            ann.rectTopLeft = (Rectangle) rectTopLeft.clone ();
            ann.rectTopRight = (Rectangle) rectTopRight.clone ();

            return ann;
        }
        catch (CloneNotSupportedException e) {
            // This cannot be reached, since the class implements Cloneable.
            return null;
        }
    }

    public boolean canShow () {
        return true;
    }

    public boolean canHide () {
        return true;
    }

    public boolean canUpdate () {
        return true;
    }

    public void setCanShow (boolean canShow) {
        this.canShow = canShow;
    }

    public void setCanHide (boolean canHide) {
        this.canHide = canHide;
    }

    public void setCanUpdate (boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    /**
     * After this call the object cannot be used: drawing, hit testing, moving and color updates
     * throw NullPointerException.
     */
    public void dispose () {
        boundingRect = null;
        drawRect = null;
        fillRect = null;
        borderStroke = null;
        outlineStroke = null;
        borderColor = null;
        fillColor = null;
        rectTop = null;
        rectBottom = null;
        rectLeft = null;
        rectRight = null;
        rectBottomRight = null;
        rectBottomLeft = null;
        rectTopRight = null;
        rectTopLeft = null;
    } //dispose

    public String toString () {
      return new String ("[Annotation:" + getName () + " ,page:" + pageNumber + " ,drawRect:" + drawRect +
                          " ,fillColor:" + fillColor +" ,borderColor:" + borderColor + "]");
    } //toString


    /***************************************************************************/
    /**
     *	loads the named class, rethrowing a missing class as NoClassDefFoundError
     */
    static Class classForName( String s ) {
        try {
            return Class.forName( s );
        } catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

} //end CMBPageAnnotation
