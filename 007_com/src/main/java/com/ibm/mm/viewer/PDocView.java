package com.ibm.mm.viewer;

import java.awt.Point;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * An abstract view.
 */
abstract class PDocView extends JComponent
    implements CMBGenericDocOpenedListener,
               CMBGenericDocClosedListener,
               Accessible
{
    private static final String copyright = "Licensed Materials - Property of Example\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";
	
	
    /** Constant that sets the view orientation to horizontal. The thumbnails are
     *  shown next to each other.
     */
    public final static int HORIZONTAL = 0;

     /** Constant that sets the view orientation to vertical. The thumbnails are
     *  shown on top of each other.
     */
    public final static int VERTICAL = 1;

     /** Constant that sets the view orientation to horizontal_wrap. The thumbnails are
     *  shown next to each other and wrap on the end of the frame. 
     */
    public final static int HORIZONTAL_WRAP = 2;

    /**
     * Expected to be HORIZONTAL, VERTICAL or HORIZONTAL_WRAP; setOrientation does not check the
     * value.
     */
    private int orientation = HORIZONTAL;
    private PSingleDocViewer viewer;
    private PDocModel model;
    protected boolean bDisplayNeeded=true;
    Point popupPoint;
    
    /**
     * Private constructor, so subclasses must supply a viewer and model.
     */
    private PDocView( )
    {
    }
    protected PDocView( PSingleDocViewer viewer,
                        PDocModel model )
    {
        this.viewer = viewer;
        this.model = model;
    }
    public PSingleDocViewer getViewer()
    {
        return viewer;
    }
    public PDocModel getDocModel()
    {
        return model;
    }
    
    void setDisplayNeeded( boolean bDisplayNeeded) {
    	this.bDisplayNeeded = bDisplayNeeded;
    }
    
    boolean isDisplayNeeded() {
    	return this.bDisplayNeeded;
    }
    
    Point getPopupPoint() {
        return popupPoint;
    }
    
    /**
     * Only drops the references. The model is not disposed here; PDocModel.dispose is a separate
     * call.
     */
    void dispose()
    {
        viewer = null;
        model = null;
    }    
    
    /**
     * No-op defaults. getPopupMenu returns null for every id, and the open and close events are
     * ignored.
     */
    public void setPopupMenu(JPopupMenu menu, String id) {};
    public JPopupMenu getPopupMenu(String id) { return null; };
    public void genericDocOpened( CMBGenericDocOpenedEvent event ){};
    public void genericDocClosed( CMBGenericDocClosedEvent event ){};  
    
	/**
	 * @return Returns the orientation.
	 */
	public int getOrientation()
	{
		return orientation;
	}
    
	/**
	 * @param orientation The orientation to set.
	 */
	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}
	
    /**
     * This method should be overridden by the derived class if the class
     * provides an annotation component. The default implementation is that the
     * annotation component is the same as this doc view component.
	 * @return Returns the annotation component.
	 */
    public JComponent getAnnotationComponent()
    {
        return this;
    }   
    
    /** Return accessibility context.
     *  @see javax.accessibility.Accessible 
     */
    @Override
    public AccessibleContext getAccessibleContext()
    {
        // accessibleContext is the protected field inherited from JComponent. It is built on the
        // first request and reused afterwards.
        if (accessibleContext == null)          
            accessibleContext = new AccessiblePDocView();
        return accessibleContext;
    }
    
    /**
     * This class implements accessibility support for the <code>
     * PDocView</code> class.&nbsp; It provides an implementation of the Java
     * Accessibility API appropriate to the <code>PDocView</code> 
     * user-interface elements.
     */ 
    protected class AccessiblePDocView extends AccessibleJComponent
    {
        /** Constructor */
        protected AccessiblePDocView()
        {
        }
    }
}
