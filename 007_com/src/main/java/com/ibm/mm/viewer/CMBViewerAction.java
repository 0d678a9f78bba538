package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationConstants;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * <br><p><h2>com.ibm.mm.viewer.CMBViewerAction</h2><p>
 * This class models actions that may be applied to Img Pushbuttons
 */
public class CMBViewerAction extends AbstractAction implements CMBAnnotationConstants
{
	/**
	 * Constant object to hold the copyright
	 */
	private static final String copyright = "Licensed Materials - Property of Northwind Imaging\n" +
    "© Copyright Northwind Imaging  1998, 2006.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Northwind Imaging\n";

	/**
	 * Constant <code>String UNFORMATTED_NAME = "UNFORMATTED_NAME").</code>
	 */
	final static String UNFORMATTED_NAME = "UNFORMATTED_NAME";
	
	/**
	 * UNFORMATTED_DESCRIPTION			= "UNFORMATTED_DESCRIPTION"
	 */
	final static String UNFORMATTED_DESCRIPTION 	= "UNFORMATTED_DESCRIPTION";

	/**
	 * TOGGLE_KEY						= "toggle"
	 */
	final static String TOGGLE_KEY 					= "toggle";
	
	/**
	 * a handle back to the viewer
	 */
	private CMBGenericDocViewer viewer;
	
	/**
	 * a flag indicating if the action is selected or not
	 */
	private boolean selected;
	
	/**
	 * The set of components associated with this action
	 */
	LinkedList components = new LinkedList();
	  
	/**
	 * The viewer refers to the GUI that this action is attached to.
	 * 
	 * @param viewer A reference to this viewer.
	 */
	public CMBViewerAction(CMBGenericDocViewer viewer)
	{
		// This constructor sets no ACTION_COMMAND_KEY, so actionPerformed does nothing until a
		// command value is put.
		this.viewer	= viewer;
	}
	
	/**
	 * <p>Create an action with the specified name. The name is stored as
	 * the action command, the name and the short description.
	 * 
	 * @param viewer A reference to this viewer
	 * @param name   An action name. The action name is accessed later by the CMBViewerAction's
	 *               <code>getValue(Action.ACTION_COMMAND_KEY)</code> for the key.
	 */
	public CMBViewerAction(CMBGenericDocViewer viewer, String name)
	{
		super(name);
		// The action command is read back in actionPerformed
		putValue(ACTION_COMMAND_KEY, name);

		// SHORT_DESCRIPTION is what Swing shows as the tooltip, so the tooltip equals the command
		// name.
		putValue(NAME, 				name);
		putValue(SHORT_DESCRIPTION, 	name);

		this.viewer	= viewer;
	}
	
	/**
	 * <p>Create an action with the specified name and an image icon. The name is 
	 * stored as the action command, the name and the short description.
	 * 
	 * @param viewer A reference to this viewer
	 * @param name   An action name.
	 *               <code>getValue(NAME)</code> for the name.
	 * @param icon   The image icon.
	 */
	public CMBViewerAction(CMBGenericDocViewer viewer, String name, Icon icon)
	{
		super(name, icon);
		
		// The action command is read back in actionPerformed
		putValue(ACTION_COMMAND_KEY, name);

		putValue(NAME, 				name);
		putValue(SHORT_DESCRIPTION, 	name);
		
		this.viewer	= viewer;
	}	

	/**
	 * Returns a handle back to the viewer
	 * 
	 * @return a handle back to the viewer
	 */
	public CMBGenericDocViewer getViewer()
	{ 
		return this.viewer; 
	}

	/**
	 * This method performs the action set up for this menu item.
	 * 
	 * @param evt the event causing the actionPerformed operation
	 */
	public void actionPerformed(ActionEvent evt)
	{
		String formalName 		= null;

		// Set in the CMBViewerAction constructors.
		formalName = (String) getValue(ACTION_COMMAND_KEY);

		// After dispose() clears the viewer, or when there is no command, the event is ignored
		// completely, including the updateToolStates call.
		if ((formalName != null) && (viewer != null))
		{
			// Update the viewer to this action
			viewer.setCurrentAction(this);
			// The current action is recorded before any step that may throw.
			try
			{
				PDocModel model = viewer.getSelectedModel();
				CMBDocument doc = viewer.getSelectedDocument();
				PDocView view   = viewer.getSelectedView();
				// Every command except Copy (compared case-insensitively) first commits pending
				// pen input.
				if (!formalName.equalsIgnoreCase("copy"))
				{
					if (viewer.getAnnotationServices() != null)
						viewer.getAnnotationServices().commitPen();
				}
				// A non-annotation command returns the viewer to tool 0. This is skipped when the
				// tool is sticky or when select-area or select-text mode is active.
				if (!isAnnotationAction(formalName))
				{
					if (viewer.getAnnotationServices() != null)
						if(!viewer.isAnnotationToolSticky())
							if(viewer.getSelectedAnnotationTool() != 0)
								if (viewer.getCurrentMode() != CMBViewerConstants.SELECT_AREA_MODE && viewer.getCurrentMode() != CMBViewerConstants.SELECT_TEXT_MODE)
									viewer.setSelectedAnnotationTool(0);
				}
				// Falls back to page 1 when there is no model. Only the Paste branch uses this
				// value.
				int pageNumber = 1;
				if (model!=null)
					pageNumber 	= model.getCurrentPageNumber();
				// Names match case-insensitively and the first match wins. An unknown name runs
				// only the common steps above and updateToolStates.
				if (formalName.equalsIgnoreCase("fit_height"))
				{
			 		viewer.fitHeight();
				}
				else if (formalName.equalsIgnoreCase("fit_width"))
				{
				 	viewer.fitWidth();
				}
                else if (formalName.equalsIgnoreCase("fit_window"))
                {
                    viewer.fitInWindow();
                }						
                else if (formalName.equalsIgnoreCase("fit_actualsize"))
                {
                    viewer.fitActualSize();
                }						
				else if (formalName.equalsIgnoreCase("zoom_in"))
				{
				 	viewer.zoomIn();
				}
				else if (formalName.equalsIgnoreCase("zoom_out"))
				{
				 	viewer.zoomOut();
				}
				else if (formalName.equalsIgnoreCase("zoom_custom"))
				{
				 	viewer.zoom();
				}
				else if (formalName.equalsIgnoreCase("enhance"))
				{
				  	viewer.setEnhance(!viewer.isEnhanced());
				}
				else if (formalName.equalsIgnoreCase("invert"))
				{
				  	viewer.setInvert(!viewer.isInverted());
				}
				else if (formalName.equalsIgnoreCase("rotate_90"))
				{
	                viewer.rotatePages(CMBViewerConstants.ROTATE_90, 0, 0);
				}
				else if (formalName.equalsIgnoreCase("rotate_270"))
				{
	                viewer.rotatePages(CMBViewerConstants.ROTATE_270, 0, 0);
				}
				else if (formalName.equalsIgnoreCase("rotate_180"))
				{
	                viewer.rotatePages(CMBViewerConstants.ROTATE_180, 0, 0);
				}
                else if (formalName.equalsIgnoreCase("rotate_pages"))
                {
                    // rotate_pages, like goto_page, does nothing unless the selected model is a
                    // PPageModel.
                    if (model instanceof PPageModel)
                    {
                        new PRotatePagesDialog(((PPageModel)model).getPageCount(), viewer).showRotatePagesDialog();
                    }
                }						
				else if (formalName.equalsIgnoreCase("print_preview"))
				{
					viewer.printPreview();
				}
				else if (formalName.equalsIgnoreCase("page_setup"))
				{
					viewer.pageSetup();
				}
				else if (formalName.equalsIgnoreCase("print"))
				{
					viewer.printDocument();
				}
				else if (formalName.equalsIgnoreCase("print_all"))
				{
					viewer.printAllDocuments();
				}
				else if (formalName.equalsIgnoreCase("close_doc"))
				{
					viewer.closeDocument();
				}
				else if (formalName.equalsIgnoreCase("close_all_doc"))
				{
					viewer.closeAllDocuments();
				}
				else if (formalName.equalsIgnoreCase("help"))
				{
					viewer.fireCMBDocHelpEvent();
				}
				else if (formalName.equalsIgnoreCase("save_doc"))
				{
					viewer.save();
				}
				else if (formalName.equalsIgnoreCase("page_first"))
				{
					viewer.firstPage();
				}
                else if (formalName.equalsIgnoreCase("page_last"))
                {
                    viewer.lastPage();
                }
                else if (formalName.equalsIgnoreCase("page_next"))
                {
                    viewer.nextPage();
                }	
                else if (formalName.equalsIgnoreCase("goto_page"))
                {
                    if (model instanceof PPageModel)
                    {
                        ((PPageModel)model).gotoPage(viewer);
                    }
                }	
				else if (formalName.equalsIgnoreCase("page_prev"))
				{
					viewer.prevPage();
				}
				else if (formalName.equalsIgnoreCase("doc_first"))
				{
					viewer.firstDocument();
				}	
				else if (formalName.equalsIgnoreCase("doc_prev"))
				{
					viewer.prevDocument();
				}	
				else if (formalName.equalsIgnoreCase("doc_next"))
				{
					viewer.nextDocument();
				}					
				else if (formalName.equalsIgnoreCase("doc_last"))
				{
					viewer.lastDocument();
				}
				else if (formalName.equalsIgnoreCase("Undo"))
				{
					viewer.undo();
				}						
				else if (formalName.equalsIgnoreCase("Redo"))
				{
					viewer.redo();
				}
				else if (formalName.equalsIgnoreCase("Cut"))
				{
					viewer.cut();
				}
				else if (formalName.equalsIgnoreCase("Copy"))
				{
					viewer.copy();
				}
				else if (formalName.equalsIgnoreCase("Paste"))
				{
					Point p 	= null;
	                // The cast requires a PPageModel. Any other model throws here, and the
	                // exception ends in the generic error dialog below.
	                pageNumber 	= ((PPageModel)viewer.getSelectedModel()).getCurrentPageNumber();
					Object obj = evt.getSource();
					// The paste point comes from the popup that owns the menu item. From any other
					// source, p stays null and the current page is used.
					if ((obj instanceof JComponent) && (((JComponent)obj).getParent() instanceof JPopupMenu))
					{
						JPopupMenu popup = ((JPopupMenu)((JComponent)obj).getParent());
						if (popup.equals(viewer.getPagePopupMenu()))
						{
							view = viewer.getSelectedView();
							p = view.getPopupPoint();
						}
						// The thumbnail popup also replaces the page number with the page under
						// the popup.
						if (popup.equals(viewer.getThumbPopupMenu()))
						{
							view = viewer.getSelectedThumbnailView();
							p = view.getPopupPoint();
							pageNumber 	= ((PThumbnailsView)view).getPopupPage();
						}						
					}					
					viewer.paste(p, pageNumber);
				}
				else if (formalName.equalsIgnoreCase("Arrow"))
				{
					// Tool ids used in this method: 0 is pointer, 1 to 9 are the tools in the
					// branch order below, and 20 is eraser. isAnnotationAction must list the same
					// names.
					viewer.setSelectedAnnotationTool(1);
				}
				else if (formalName.equalsIgnoreCase("Circle"))
				{
					viewer.setSelectedAnnotationTool(2);
				}
				else if (formalName.equalsIgnoreCase("Highlight"))
				{
					viewer.setSelectedAnnotationTool(3);
				}
				else if (formalName.equalsIgnoreCase("Line"))
				{
					viewer.setSelectedAnnotationTool(4);
				}
				else if (formalName.equalsIgnoreCase("note"))
				{
					viewer.setSelectedAnnotationTool(5);
				}
				else if (formalName.equalsIgnoreCase("Pen"))
				{
					viewer.setSelectedAnnotationTool(6);
				}
				else if (formalName.equalsIgnoreCase("Rect"))
				{
					viewer.setSelectedAnnotationTool(7);
				}
				else if (formalName.equalsIgnoreCase("Stamp"))
				{
					viewer.setSelectedAnnotationTool(8);
				}
				else if (formalName.equalsIgnoreCase("Text"))
				{
					viewer.setSelectedAnnotationTool(9);
				}
				else if (formalName.equalsIgnoreCase("hide_show"))
				{
					viewer.hideShowAnnotations();
				}
                else if (formalName.equalsIgnoreCase("move_front"))
                {
                    // Annotation engine failures show their own message instead of the generic
                    // error dialog.
                    try {
						viewer.moveAnnotationFront();
					} catch (CMBAnnotationEngineException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog (viewer,e.getLocalizedMessage());
					}										
                }
                else if (formalName.equalsIgnoreCase("send_back"))
                {
                    try {
						viewer.sendAnnotationBack();
					} catch (CMBAnnotationEngineException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog (viewer,e.getLocalizedMessage());
					}										
                }	
                else if (formalName.equalsIgnoreCase("eraser"))
                {
            		viewer.setSelectedAnnotationTool(20);
                }										
				else if (formalName.equalsIgnoreCase("delete"))
				{
					viewer.delete();
				}
				else if (formalName.equalsIgnoreCase("properties"))
				{
					viewer.changeAnnotationProperties();
				}
				else if (formalName.equalsIgnoreCase("pointer"))
				{
					viewer.setSelectedAnnotationTool(0);
				}
				else if (formalName.equalsIgnoreCase("selectArea"))
				{
					viewer.setCurrentMode(CMBViewerConstants.SELECT_AREA_MODE);
				}
				else if (formalName.equalsIgnoreCase("showhidethumb"))
				{
					viewer.showThumbnails();
				}
				else if (formalName.equalsIgnoreCase("selectAll"))
				{
					viewer.selectAllPages();
				}
				else if (formalName.equalsIgnoreCase("deselectAll"))
				{
					viewer.deselectAll();
				}
				else if (formalName.equalsIgnoreCase("new_doc"))
				{
					// Unlike move_front and send_back, this branch shows the message without
					// printing a stack trace.
					try {
						viewer.createDocument();
					} catch (CMBAnnotationEngineException e) {
						JOptionPane.showMessageDialog (viewer,e.getLocalizedMessage());
					}
				}
				else if (formalName.equalsIgnoreCase("save_as"))
				{
					viewer.saveAsNew();
				}
				else if (formalName.equalsIgnoreCase("export_doc"))
				{
					viewer.export();
				}
				else if (formalName.equalsIgnoreCase("preferences"))
				{
					viewer.editPreferences();
				}
                else if (formalName.equalsIgnoreCase("find"))
                {
                    viewer.find();
                }	
                else if (formalName.equalsIgnoreCase("layout_tabbed"))
                {
                    viewer.setViewerLayout(CMBViewerConstants.LAYOUT_TABBED);
                }
                else if (formalName.equalsIgnoreCase("layout_split_horizontal"))
                {
                    viewer.setViewerLayout(CMBViewerConstants.LAYOUT_SPLIT_HORIZONTAL);
                }
                else if (formalName.equalsIgnoreCase("layout_split_vertical"))
                {
                    viewer.setViewerLayout(CMBViewerConstants.LAYOUT_SPLIT_VERTICAL);
                }																							
                else if (formalName.equalsIgnoreCase("layout_thumbnails_only"))
                {
                    viewer.setViewerLayout(CMBViewerConstants.LAYOUT_THUMBNAILS_ONLY);
                }																												
			}
			catch (Exception e)
			{
				e.printStackTrace();

				JOptionPane.showMessageDialog(
					viewer,
					PViewerUtilities.getMessage("DocumentViewer.unexpectedError"), 
					PViewerUtilities.getMessage("DocumentViewer.errorMessageTitle"), 
					JOptionPane.ERROR_MESSAGE);
			}
			// Runs after both success and failure, so tool states reflect whatever did change.
			viewer.updateToolStates();
		}
	}

	/**
	 * Dispose of class instance reference
	 */
	void dispose()
	{
		// After this call, actionPerformed ignores every event.
		viewer = null;
	}

	/**
	 * Return components.
	 * 
	 * @return the set of components associated with this action
	 */
	LinkedList getComponents()
	{ 
		return components; 
	}

	/**
	 * adds the component as a tool associated with this action
	 * 
	 * @param component  The component associated with Action <code>actionPerformed(event)<code>
	 */
	void addComponent(Component component)
	{
		// Duplicates are kept. setSelected casts each entry to JComponent, so a plain Component
		// here makes it throw ClassCastException.
		components.add(component);
	}

	/**
	 * removes the component associated with this action.
	 * No operation is performed if the component is not found.
	 * 
	 * @param component  The component associated with Action actionPerformed(event)
	 */
	void removeComponent(JComponent component)
	{
		// LinkedList.remove drops only the first occurrence of the component.
		components.remove(component);
	}

	/**
	 * Called from actionPerformed.
	 * 
	 * @param name the action name
	 * @return true if the action is annotation related
	 */
	boolean isAnnotationAction(String name)
	{
		// Names listed here skip the tool reset in actionPerformed. selectArea is included, so
		// entering that mode keeps the current tool. pointer and eraser are not listed; they are
		// reset first and then set.
		if (name.equalsIgnoreCase("Arrow")
			|| name.equalsIgnoreCase("Circle")
			|| name.equalsIgnoreCase("Highlight")
			|| name.equalsIgnoreCase("Line")
			|| name.equalsIgnoreCase("note")
			|| name.equalsIgnoreCase("Pen")
			|| name.equalsIgnoreCase("Rect")
			|| name.equalsIgnoreCase("Stamp")
			|| name.equalsIgnoreCase("Text")
			|| name.equalsIgnoreCase("selectArea")
			)
			return true;
		else
			return false;		
	}

	/**
	 * returns whether the action is selected or not
	 * 
	 * @return true if the action is selected
	 */
	public boolean isSelected()
	{
		return selected;
	}
	
	/**
	 * sets whether the action is selected or not
	 * 
	 * @param selected  isSelected returns true when <code>true</code>.
	 */
	public void setSelected(boolean selected)
	{
	    this.selected = selected;
	    // Only AbstractButton entries mirror the flag. Other components are left untouched.
	    for (int i=0; i < components.size(); i++)
	    {
	    	JComponent component = (JComponent)components.get(i);
	    	if (component instanceof AbstractButton)
	    	{
	    		((AbstractButton) component).setSelected(selected);
	    	}
	    }
	}	
}
