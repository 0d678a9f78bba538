package com.ibm.mm.viewer;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.ClipboardOwner;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.prefs.Preferences;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicToolBarUI;

/**
 * Generic document viewer. Handles, among others, toolbar registration,
 * visibility and position, and the setup of the popup menus.
 */
@SuppressWarnings("serial")

public class CMBGenericDocViewer extends JPanel implements ChangeListener,
                                                           CMBAnnotationCreatedListener,
                                                           CMBAnnotationDeletedListener,
                                                           CMBAnnotationPropertiesUpdatedListener,
                                                           CMBAnnotationReorderedListener,
                                                           CMBAnnotationMovedListener,
                                                           CMBAnnotationResizedListener,
                                                           CMBAnnotationSelectedListener,
                                                           CMBDocStateChangedListener,
                                                           CMBGenericDocStateChangedListener,
                                                           ClipboardOwner,
                                                           CMBViewerConstants
{
	private Hashtable activeToolbars;

	private Hashtable actions = null;

	private PSingleDocViewer selectedViewer;

	private JPanel toolbarsPanel;

	private boolean isEditable = false;

	private boolean bShowThumbnails = true;

	private Hashtable cursorTable = new Hashtable();

	private JPopupMenu annoPopupMenu;

	private JPopupMenu thumbPopupMenu;

	private Properties configProperties = new Properties();

	private Properties systemProperties = new Properties();

	private PropertyHandler propertyHandler = new PropertyHandler();

	private Preferences systemPrefs = null;

	private boolean systemPrefsUpdateAccess = false;

	private int toolbarOrder;

	PViewerLayout currentLayout;

	/**
	 * Caches the unformatted template under "UNFORMATTED_NAME" and "UNFORMATTED_DESCRIPTION" on
	 * first use, so later calls always format from the template. For example, "Select {0}" with
	 * "Arrow" gives "Select Arrow", and a later call with "Line" gives "Select Line" instead of
	 * reusing the already-filled text.
	 */
	private void updateToolDescriptions(String toolString, String selToolString )
	{
		Action action = getAction(toolString);
		String origToolTip = (String)action.getValue("UNFORMATTED_NAME");
		if(origToolTip==null)
		{
			origToolTip = (String)action.getValue(Action.NAME);
			action.putValue("UNFORMATTED_NAME", origToolTip);
		}
		action.putValue(Action.NAME,MessageFormat.format(origToolTip, new String[]{selToolString}));

		origToolTip = (String)action.getValue("UNFORMATTED_DESCRIPTION");
		if(origToolTip==null)
		{
			origToolTip = (String)action.getValue(Action.SHORT_DESCRIPTION);
			action.putValue("UNFORMATTED_DESCRIPTION", origToolTip);
		}
		action.putValue(Action.SHORT_DESCRIPTION,MessageFormat.format(
				origToolTip, new String[]{selToolString}));
	}
	
	public CMBDocument getSelectedDocument()
	{
		/* verify selected viewer is valid */
		if (selectedViewer == null)
			return null;
		if (selectedViewer.getDocModel() == null)
			return null;
		/* Get document from selected viewer model */
		return selectedViewer.getDocModel().getDocument();
	}
	
	public CMBAnnotationSet getSelectedAnnotationSet()
	{
		/* verify selected viewer is valid */
		if (selectedViewer == null)
			return null;
		if (selectedViewer.getDocModel() == null)
			return null;
		/* Get annotationSet from selected viewer model */
		return selectedViewer.getDocModel().getAnnotationSet();
	}
	
	public CMBAnnotationSet getAnnotationSetForDocument(CMBDocument document)
	{
		// The document must be shown by an active viewer, because getViewer returns null
		// otherwise.
		PSingleDocViewer viewer = getViewer(document); 
		return viewer.getDocModel().getAnnotationSet();
	}
	
	PSingleDocViewer getSelectedViewer()
	{
		return selectedViewer;
	}

	/**
	 * @param document
	 * @return The PSingleDocViewer showing this document.
	 * Returns null if we can't find it.
	 */
	PSingleDocViewer getViewer(CMBDocument document)
	{
		for (int i = 0; i < activeViewers.size(); i++)
		{
			PSingleDocViewer viewer =
				(PSingleDocViewer) activeViewers.get(i) ;
			// Matches by identity, not equals.
			if(viewer.getDocModel().getDocument() == document)
				return viewer;
		}
		return null;
	}
	
	PFullSizeView getSelectedView()
	{
		if(currentLayout == null)
			return null;
		return currentLayout.getSelectedFullSizeView();
	}
	
	PFullSizeView getOtherView()
	{
		if(currentLayout == null)
			return null;
		return currentLayout.getOtherFullSizeView();
	}
	
	PThumbnailsView getSelectedThumbnailView()
	{
		if(selectedViewer == null) 
			return null;
		return selectedViewer.getThumbnailsView();
	}
	
	PDocModel getSelectedModel()
	{
		if (selectedViewer == null) 
			return null;
		return selectedViewer.getDocModel();
	}
	
	//activate the given document and its annotation set
	public void activateDocument(CMBDocument newDocument)
	{
		// un-activate current annotationSet
		if(getSelectedAnnotationSet() != null)
		{
			getSelectedAnnotationSet().setActive(false);
		}
		currentLayout.activateDocument(newDocument);
		
		if (getAnnotationServices() != null) 
		{
			// reset to no annotation tool unless the tool is sticky
			if (!isAnnotationToolSticky() && getSelectedAnnotationTool() != 0)
				setSelectedAnnotationTool(0);
		}

		updateToolStates();
		setCursorFromSelectedAnnotationTool();

		// make new annotationSet active
		if(getSelectedAnnotationSet() != null)
		{
			getSelectedAnnotationSet().setActive(true);
		}
	}
	
	public void setCurrentPageNumber(int newPageNumber) throws ArrayIndexOutOfBoundsException,
															   UnsupportedOperationException
	{
		PDocModel docModel = getSelectedModel();
		// With no selected viewer there is no page to set, so the call is rejected.
		if (docModel != null)
			docModel.setCurrentPageNumber(newPageNumber);
		else
			throw new UnsupportedOperationException();
	}
	
	
	private void buildThumbnails(CMBDocument doc)
	{
		PSingleDocViewer viewer = null;
		PThumbnailsView thumbnailsView = null;
		
		viewer = getViewer(doc);
		if(viewer != null)
		{
			thumbnailsView = viewer.getThumbnailsView(); 
			// Skipped while thumbnails are hidden. A build failure is printed, not thrown.
			if(thumbnailsView != null && bShowThumbnails)
			{
				try {
					thumbnailsView.buildThumbnails();
				}
				catch(Exception e)
				{
					System.out.println(PViewerUtilities.getMessage("DocumentViewer.thumbnailsNotBuilt")+e);
				}
			}
		}
	}
	
	void setupThumbnailPopupMenu(PThumbnailsView v)
	{
		v.setPopupMenu(thumbPopupMenu, "thumbpopup");
	}

	/** setup the various popup menus that can occur. */
	void setupPageViewPopupMenus(PDocView v)
	{
		v.setPopupMenu(pagePopupMenu, "pagepopup");
		v.setPopupMenu(doctabPopupMenu, "doctabpopup");
		v.setPopupMenu(selectAreaPopupMenu, "selectareapopup");
		
		// The annotation menu goes through setAnnoPopupMenu, not onto the view.
		setAnnoPopupMenu(annoPopupMenu);
	}
	
	private Vector activeViewers;
	private JPopupMenu pagePopupMenu = null;
	private JPopupMenu doctabPopupMenu = null;
	private JPopupMenu selectAreaPopupMenu = null;

	private void setDocumentEditable(boolean isEditable)
	{
		this.isEditable = isEditable;
	}
	
	private boolean isDocumentEditable()
	{
		return isEditable;
	}

	public void addToolbar(JToolBar toolBar, String name, String position)
	{
		activeToolbars.put(name, toolBar);
		String defString = name+".position";
		this.putClientProperty(defString, position);
		this.addPropertyChangeListener(defString, propertyHandler);
		// Preferences and system properties are written only when the key is absent, so values
		// that are already stored are kept.
		if(systemPrefs != null && systemPrefsUpdateAccess && !keyExists(systemPrefs, defString))
			systemPrefs.put(defString, position);
		if (!systemProperties.containsKey(defString))
			PViewerUtilities.setStringProperty(defString, systemProperties, position);

		defString = name + ".show";
		// An existing ".show" client property takes precedence over the configuration, which
		// defaults to "true". new Boolean(String) is true only for "true", ignoring case.
		if(this.getClientProperty(defString) == null)
		{
			String propString = configProperties.getProperty(defString, "true");
			this.putClientProperty(defString, new Boolean(propString));
		}
		this.addPropertyChangeListener(defString, propertyHandler);
		boolean visible = ((Boolean)this.getClientProperty(defString)).booleanValue();
		if(systemPrefs != null && systemPrefsUpdateAccess && !keyExists(systemPrefs, defString))
			systemPrefs.putBoolean(defString, visible);
		if (!systemProperties.containsKey(defString))
			PViewerUtilities.setBooleanProperty(defString, systemProperties, visible);
		// A hidden toolbar stays registered in activeToolbars but is not added to the panel.
		if(!visible)
			return;
		try
		{
			if(position.equalsIgnoreCase("NORTH"))
			{
				toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
				toolBar.setOrientation(SwingConstants.HORIZONTAL);
				toolbarsPanel.add(toolBar, BorderLayout.NORTH);
			}
			else if(position.equalsIgnoreCase("SOUTH"))
			{
				toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
				toolBar.setOrientation(SwingConstants.HORIZONTAL);
				toolbarsPanel.add(toolBar, BorderLayout.SOUTH);
			}
			else if(position.equalsIgnoreCase("EAST"))
			{
				toolBar.setAlignmentY(Component.TOP_ALIGNMENT);
				toolBar.setOrientation(SwingConstants.VERTICAL);
				toolbarsPanel.add(toolBar, BorderLayout.EAST);
			}
			else
			{
				toolBar.setAlignmentY(Component.TOP_ALIGNMENT);
				toolBar.setOrientation(SwingConstants.VERTICAL);
				toolbarsPanel.add(toolBar, BorderLayout.WEST);
			}
		}
		catch (IllegalArgumentException iae)
		{
			// A rejected constraint falls back to docking NORTH.
			toolBar.setAlignmentX(Component.LEFT_ALIGNMENT);
			toolbarsPanel.add(toolBar, BorderLayout.NORTH);
		}
	}
	
	private void setToolbarVisible(String toolbarName, boolean b)
	{
		JToolBar toolBar = getToolBar(toolbarName);
		if(toolBar != null)
		{
			if(b)
			{
				// A floating toolbar is not in toolbarsPanel, so it is removed from wherever it is
				// and re-added at its stored position.
				this.removeToolbar(toolbarName); //remove if had been floating
				addToolbar(toolBar,toolbarName,((CMBViewerToolbar)toolBar).getPosition());
				this.validate();
			}
			else
			{
				//check if not previously visible, but still floating
				if(((BasicToolBarUI) toolBar.getUI()).isFloating())				
				{
					((BasicToolBarUI) toolBar.getUI()).setFloating(false, null);
				}
				if(toolBar.getParent() != null)
				{
					Container c = toolBar.getParent();
					c.remove(toolBar);
					c.validate();
				}
			}
			toolBar.setVisible(b);
		}
	}
	
	boolean isToolbarVisible(String toolbarName)
	{
		// The ".show" client property wins. The fallback requires the toolbar to be registered.
		Object visible = getClientProperty(toolbarName+".show");
		if(visible != null)
			return ((Boolean)visible).booleanValue();
		//otherwise just use getToolbar
		return getToolBar(toolbarName).isVisible();
	}
	
	private String getToolbarPosition(String toolbarName)
	{
		return ((CMBViewerToolbar)(getToolBar(toolbarName))).getPosition();
	}
	
	private void setToolbarPosition(String toolbarName, String position)
	{
		CMBViewerToolbar toolbar = (CMBViewerToolbar) getToolBar(toolbarName);
		if(isToolbarVisible(toolbarName))
		{
			try {
				// Uses reflection, so any UI that has isFloating and setFloating is docked. If the
				// methods are missing or fail, the toolbar is left as is.
				if((Boolean) toolbar.getUI().getClass().getMethod("isFloating",null).invoke(toolbar.getUI(), null))
				{
					Class[] paramTypes = {boolean.class, java.awt.Point.class};
					toolbar.getUI().getClass().getMethod("setFloating",paramTypes).invoke(toolbar.getUI(),Boolean.FALSE, null);
				}
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// The toolbar is moved only when the position differs, ignoring case. The position is
			// stored even while the toolbar is hidden, so the next show uses it.
			if(!getToolbarPosition(toolbarName).equalsIgnoreCase(position))
			{
				this.removeToolbar(toolbarName); //remove old position
				addToolbar(toolbar,toolbarName,position);
				this.validate();
			}
		}
		toolbar.setPosition(position);
	}
	
	public JToolBar removeToolbar(String toolbarName)
	{
		JToolBar toolbar = (JToolBar)activeToolbars.remove(toolbarName);
		// Returns null if the name is not registered.
		if (toolbar != null && toolbar.getParent() != null)
		    toolbar.getParent().remove(toolbar);
		
		return toolbar;
	}
	
	public JToolBar getToolBar(String name)
	{
		return (JToolBar) activeToolbars.get(name);
	}
	
	
	String getToolBarName(JToolBar toolBar)
	{
		Enumeration e = activeToolbars.keys();
		boolean found = false;
		String keyName = null;
		
		while(e.hasMoreElements() && !found)
		{
			keyName = (String) e.nextElement();
			if(toolBar.equals(getToolBar(keyName)))
			{
				found = true;
				return keyName;
			}
		}
		return null;
	}	

	public void setAllToolbarsVisible(boolean visible)
	{
		// Only component visibility changes. The ".show" client properties are left as they are,
		// so isToolbarVisible may still report the old value.
		Enumeration initEnum = activeToolbars.elements() ;
		while(initEnum.hasMoreElements()){
			JToolBar bar = (JToolBar) initEnum.nextElement();
			bar.setVisible(visible);
		}

	}

	public JToolBar[] getAllToolbars()
	{
		// The array order follows Hashtable enumeration, not registration order or toolbarOrder.
		if (activeToolbars == null || activeToolbars.isEmpty())
			return new JToolBar[0];
		
		JToolBar[] toolbars = new JToolBar[activeToolbars.size()];
		Enumeration initEnum = activeToolbars.elements() ;
		JToolBar bar = null;
		int i = 0;
		while(initEnum.hasMoreElements()){
			bar = (JToolBar) initEnum.nextElement();
			toolbars[i] = bar;
			i++;
		}
		return toolbars;
	}

	private void setupToolbars()
	{
		try
		{
			if (configProperties == null)
			{
				System.out.println(PViewerUtilities.getMessage("DocumentViewer.configPropertiesNotSet"));
				return;
			}
			
			// "Toolbars" is a comma list of names, which are not trimmed. Each name reads
			// ".position" (default NORTH), ".displayName" and ".tools". Tool names are trimmed,
			// and "separator" inserts a separator.
			String toolBarString = configProperties.getProperty("Toolbars");
			if (toolBarString != null)
			{
				StringTokenizer toolbarTokenizer = new StringTokenizer(toolBarString, ",");
				
				while (toolbarTokenizer.hasMoreTokens())
				{
					String currentToolbar = null;
					currentToolbar = toolbarTokenizer.nextToken();
					String position = configProperties.getProperty(currentToolbar + ".position", "NORTH");
					
					CMBViewerToolbar toolbar = new CMBViewerToolbar(this);
					// toolbarOrder keeps counting across calls.
					toolbar.setOrder(toolbarOrder++);
					String toolbarNameKey = currentToolbar + ".displayName";
					String displayName = configProperties.getProperty(toolbarNameKey);
					if(displayName != null)
					{
						toolbar.setName(displayName);
					}
					
					// This check is case-sensitive. addToolbar sets the orientation again,
					// ignoring case.
					if(position.equals("NORTH") || position.equals("SOUTH"))
						toolbar.setOrientation(SwingConstants.HORIZONTAL);
					else
						toolbar.setOrientation(SwingConstants.VERTICAL);
					
					toolbar.setPosition(position);
					toolbar.getAccessibleContext().setAccessibleName(currentToolbar);
					
					String toolsString = configProperties.getProperty(currentToolbar + ".tools");
					if (toolsString != null)
					{
						StringTokenizer toolsTokenizer = new StringTokenizer(toolsString, ",");
						while (toolsTokenizer.hasMoreTokens())
						{
							String toolString = toolsTokenizer.nextToken().trim();
							if (toolString.equals("separator"))
							{
								toolbar.addSeparator();
							}
							else
							{
								Action viewerAction = createAction(toolString);
								//Custom component tools
								String componentClassName = getConfigPropertyOrMessage(toolString+".class");
								if(componentClassName != null && componentClassName.length() > 0)
								{
									try {
										//create
										JComponent cpt = (JComponent) Class.forName(componentClassName).
										getConstructor(new Class[]{CMBGenericDocViewer.class}).
										newInstance(new Object[]{this});
										
										//set tooltip
										String ttString = getConfigPropertyOrMessage(toolString+".tooltip");
										if(ttString == null)
											ttString = "";
										try {
											// A "{0" placeholder is filled with an empty string.
											// Tooltip errors are ignored.
											if(ttString.indexOf("{0") >= 0)
												ttString = MessageFormat.format(ttString,
												new String[]{""});
											cpt.setToolTipText(ttString);
											int numSubComps = cpt.getComponentCount();
											for(int j=0; j<numSubComps; j++)
											{
												((JComponent) cpt.getComponent(j)).setToolTipText(ttString);
											}
										}
										catch (Exception e)
										{
										}
										//If cpt is dd, then add the active button to the toolbar, and
										//pick up the toggle from inside it
										if(cpt instanceof PDropDownButton)
										{
											// For a drop-down, the sub-tools come from
											// "<tool>.tools". The toolbar shows the currently
											// selected sub-tool button, and the drop-down is also
											// registered under the main action.
											String toolsStringSelectMoveCopy = getConfigPropertyOrMessage(toolString+".tools");
											
											StringTokenizer toolsTokenizerMC = new StringTokenizer(toolsStringSelectMoveCopy, ",");
											Action action = null;
											ArrayList actions = new ArrayList();
											while (toolsTokenizerMC.hasMoreTokens())
											{
												String toolStringMC = toolsTokenizerMC.nextToken().trim();
												action = createAction(toolStringMC);
												loadIconsAndCursors(toolStringMC, action, null);
												actions.add(action);
											}

											Action[] selectActions = new Action[actions.size()];
											actions.toArray(selectActions);
											
											
											((PDropDownButton)cpt).setTools(selectActions);
											toolbar.addActionComponent(((PDropDownButton)cpt).getSelectedToolButton());
											//also register the component under the main action
											toolbar.addActionComponent(viewerAction, cpt);
										}
										else
											toolbar.addActionComponent(viewerAction, cpt);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								else
								//tools
								{
									String toggleProperty = getConfigPropertyOrMessage(toolString+".toggle");
									// Only the exact string "true" makes a toggle button.
									if (toggleProperty != null && toggleProperty.equals("true"))
									{
										JToggleButton buttonForTool = new JToggleButton(viewerAction);
										if (viewerAction instanceof CMBViewerAction)
										{
											viewerAction.putValue("Toggle", new Boolean(true));
											((CMBViewerAction)viewerAction).addComponent(buttonForTool);
										}
										toolbar.addActionComponent(buttonForTool);
									}
									else
										toolbar.addActionComponent(viewerAction);
									viewerAction.addPropertyChangeListener(toolbar);
								}
								
							}
						}
						// A toolbar without ".tools" is never registered.
						addToolbar(toolbar, currentToolbar, position);
					}
				}
			}
			validate();
		}
		catch (Exception e)
		{
			System.err.println("Error in setupToolbars()");
			e.printStackTrace(System.err);
		}
		
		/* Load icons and cursors for the buttons of every toolbar */
		
		Object key;
		CMBViewerToolbar curToolBar;
		Component comps[];
		String actionName;

		Enumeration keyEnum = activeToolbars.keys();
		while(keyEnum.hasMoreElements())
		{
			key = keyEnum.nextElement();
			
			curToolBar = (CMBViewerToolbar)getToolBar((String)key);
			comps = curToolBar.getComponents();
			for (int i=0; i < comps.length; i++)
			{
				// Only buttons get icons. Their action command is used as the tool name for the
				// lookup.
				if (comps[i] instanceof AbstractButton)
				{
					actionName = ((AbstractButton)comps[i]).getActionCommand();
					loadIconsAndCursors(actionName, curToolBar.getAction(actionName), (AbstractButton)comps[i]);
				}
			}
		}
		
		
		updateToolStates();
	}

	private void loadIconsAndCursors(String toolString, Action viewerAction, AbstractButton jb )
	{
		ImageIcon imgIcon = null;
		String props = null;
		AbstractButton ab = jb;
		
		props = getConfigPropertyOrMessage(toolString + ".icon");
		imgIcon = getImageIcon(props);
		if(imgIcon == null)
		{
			props = configProperties.getProperty(toolString + ".label");
			if(props != null)
				ab.setText(props);
		}
		else 
		{
			/* Strip the trailing _p or _pressed suffix from the icon name. */
			int index = props.lastIndexOf('_');
			String baseName;
			
			try {
				baseName = props.substring(0,index);
			}
			catch(Exception e)
			{
				System.out.println("Exception :"+e);
				return;
			}
			
			if(baseName == null)
			{
				return;
			}
			if(viewerAction != null)
				viewerAction.putValue(Action.SMALL_ICON,imgIcon);
		}
		props = getConfigPropertyOrMessage(toolString + ".cursor");
		if(props != null)
		{
			String pointString = getConfigPropertyOrMessage(toolString + ".hotspot");
			Point hotSpot;
			if(pointString != null)
			{
				// The hotspot is "x,y" in integers, for example "7,7". A missing or non-numeric
				// part throws. Without a hotspot the default is (1,1).
				StringTokenizer tokens = new StringTokenizer(pointString, ",");
				int x = (new Integer(tokens.nextToken())).intValue();
				int y = (new Integer(tokens.nextToken())).intValue();
				hotSpot = new Point(x,y);
			}
			else
				hotSpot = new Point(1,1); //defaults 
			// A cursor is created and stored under the tool name only when annotation services
			// exist.
			if(getAnnotationServices() != null)
			{
				Cursor newCursor = getAnnotationServices().createCustomCursor(props, hotSpot);
				cursorTable.put(toolString, newCursor);
			}
		}
	}
	
	private void setupPopupMenus()
	{
		pagePopupMenu = new JPopupMenu();
		// Heavyweight popups so the menus can appear over heavyweight components.
		pagePopupMenu.setLightWeightPopupEnabled(false);
		// These keys must match the ones used in setupPageViewPopupMenus and
		// setupThumbnailPopupMenu, and this method must run before those.
		setupPopupMenu(pagePopupMenu, "pagepopup");
		
		selectAreaPopupMenu = new JPopupMenu();
		selectAreaPopupMenu.setLightWeightPopupEnabled(false);
		setupPopupMenu(selectAreaPopupMenu, "selectareapopup");
		
		doctabPopupMenu = new JPopupMenu();
		doctabPopupMenu.setLightWeightPopupEnabled(false);
		setupPopupMenu(doctabPopupMenu, "doctabpopup");
		
		annoPopupMenu = new JPopupMenu();
		annoPopupMenu.setLightWeightPopupEnabled(false);
		setupPopupMenu(annoPopupMenu, "annotationpopup");
		
		thumbPopupMenu = new JPopupMenu();
		thumbPopupMenu.setLightWeightPopupEnabled(false);
		setupPopupMenu(thumbPopupMenu, "thumbpopup");
	}

}
