package com.ibm.mm.viewer;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;
import com.ibm.mm.viewer.annotation.CMBPageAnnotation;
import java.awt.datatransfer.ClipboardOwner;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 *  The default document viewer.
 */
public class CMBGenericDocViewer extends JPanel 
                                 implements ChangeListener,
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

  private Vector activeViewers = null;

  private JPanel toolbarsPanel;

  private CMBAnnotationServices annoServices = null;

  //
  // Configuration properties
  //
  
  private Properties configProperties = new Properties();
  private Properties systemProperties = new Properties();
  private PropertyHandler propertyHandler = new PropertyHandler();

  /**
   * Baseline that haveUserPreferencesChanged compares the current preference sets against.
   */
  private Properties startingUserProperties = new Properties();

  //
  // Preferences
  //
  private Preferences userPrefs = null;
  private Preferences systemPrefs = null;
  /**
   * Gates every write made by updateSystemPreferencesFromProperties.
   */
  private boolean systemPrefsUpdateAccess = false;

  //
  //  Application state
  // 

  PViewerLayout currentLayout;
  int previousLayout = 0;
  /**
   * Applied to each newly installed layout in setViewerLayout.
   */
  int tabPosition = SwingConstants.TOP;

  /**
   * Reads the user's viewer preferences from a file.
   */

  public static void importUserPreferences( InputStream fin )
    throws IOException, InvalidPreferencesFormatException
  {
    // The user node is emptied first so keys missing from the imported file do not linger. A
    // failure to clear is only logged and the import still runs.
    Preferences p = Preferences.userNodeForPackage( CMBGenericDocViewer.class );
    try 
    {
      p.clear();
    }
    catch ( BackingStoreException e )
    {
      System.out.println( PViewerUtilities.getMessage( "preference.backingStoreException" ) ); 
      //$NON-NLS-1$
    }
    Preferences.importPreferences(fin);

    // The caller's stream is closed here, but only after a successful import.
    fin.close();
  }

  /**
   * Saves the system viewer preferences to a file.
   */
  public void exportSystemPreferences( OutputStream fout )
    throws IOException, 
           BackingStoreException,
           IllegalStateException
  {
    Preferences p = Preferences.systemNodeForPackage( CMBGenericDocViewer.class );
    p.exportNode(fout);
  }
  /**
   * Saves the user's viewer preferences to a file.
   */

  public void exportUserPreferences( OutputStream fout )
    throws IOException, 
           BackingStoreException,
           IllegalStateException
  {
    // Current preference-set values are pushed into userPrefs first, so the export reflects what
    // the viewer shows.
    updateUserPreferencesFromPreferenceSets();

    Preferences p = Preferences.userNodeForPackage( CMBGenericDocViewer.class );
    p.exportNode( fout );
  }
  
  Properties getSystemProperties()
  {
    return systemProperties;
  }
  
  /*
   * Returns Java Properties that incorporate backing system preferences.
   */
  private Properties getSystemProperties( Properties parent )
  {
    // The parent serves only as defaults: getProperty falls back to it, but containsKey and keys()
    // on pout see only the preference entries. "Unknown" is returned only if a key disappears
    // between keys() and get().
    Properties pout = new Properties( parent );
    if (systemPrefs == null) return pout;
    try 
    {
      String _keys[] = systemPrefs.keys();
      for (int i = 0; i < _keys.length; i++)
      {
        pout.put( _keys[i], systemPrefs.get( _keys[i], "Unknown" )); //$NON-NLS-1$
      }
    } 
    catch (BackingStoreException e)
    {
      System.out.println( PViewerUtilities.getMessage( "preference.backingStoreException" ) ); //$NON-NLS-1$
    }
    return pout;
  }

  /*
   * Returns Java Properties that incorporate backing user preferences.
   * The property set can be preset with an application default property set.
   */
  Properties getUserProperties( Properties parent )
  {
    Properties pout = new Properties( parent );
    if (userPrefs == null) return pout;
    try
    {
      String _keys[] = userPrefs.keys();
      for (int i = 0; i < _keys.length; i++)
      {
        String k = _keys[i];
        pout.put( k, userPrefs.get( k, "Unknown" ) ); //$NON-NLS-1$
      }
    } 
    catch (BackingStoreException e)
    {
      System.out.println( PViewerUtilities.getMessage( "preference.backingStoreException" ) ); //$NON-NLS-1$
    }
    return pout;
  }

  public Properties getConfigProperties()
  {
    return configProperties;
  }

  public void setConfigProperties( Properties newProperties )
  {
    configProperties = newProperties;
    // The given object is kept by reference and the viewer is refreshed from it at once.
    updateViewerFromProperties( false );
  }

  /*
   * Assigns any user preference whose property key 
   * has a non-null value from this property set.
   */
  void updateUserPreferencesFromProperties( Properties p )
  {
    if (p == null || userPrefs == null) return;

    String keyName;
    // propertyNames also lists keys inherited from default property sets, so those defaults are
    // written into userPrefs too.
    Enumeration propertyEnum = p.propertyNames();
    while (propertyEnum.hasMoreElements())
    {
      keyName = (String) propertyEnum.nextElement();
      userPrefs.put( keyName, p.getProperty( keyName ) );
    }
  } 

  /*
   * Assigns any property to the system preferences master object.
   */
  void updateSystemPreferencesFromProperties( Properties p, boolean overwrite )
  {
    // Does nothing unless write access to the system node was granted. Only keys listed in
    // PPreferenceSet.preferenceKeys and per-toolbar keys are copied. An existing system key is
    // replaced only when overwrite is true.
    if (systemPrefs == null || p == null || !systemPrefsUpdateAccess ) return;

    for (int i=0; i<PPreferenceSet.preferenceKeys.length; i++)
    {
      String k = PPreferenceSet.preferenceKeys[i];
      // containsKey ignores defaults, so keys present only in a parent property set are skipped.
      if (p.containsKey( k ))
      {
        if (!keyExists( systemPrefs, k ) || 
            keyExists( systemPrefs, k ) && overwrite)
        {
          systemPrefs.put( k, p.getProperty( k ) );
        }
      }
    } 

    //
    // Update all available toolbars.
    //
    String bars = p.getProperty( "Toolbars" ); //$NON-NLS-1$
    if (bars != null) 
    {
      // "Toolbars" is a comma-separated list, e.g. "A,B" checks A.position, A.show, B.position and
      // B.show. Empty tokens are skipped by StringTokenizer.
      StringTokenizer st = new StringTokenizer( bars, "," ); //$NON-NLS-1$
      while (st.hasMoreTokens())
      {
        String bb = st.nextToken();
        String key = bb + ".position"; //$NON-NLS-1$
        if (p.containsKey( key )) 
        {
          if (!keyExists( systemPrefs, key ) || 
              keyExists( systemPrefs, key ) && overwrite)
          {
              systemPrefs.put( key, p.getProperty( key ) );
          }
        }
        key = bb + ".show"; //$NON-NLS-1$
        if (p.containsKey( key )) 
        {
          if (!keyExists( systemPrefs, key ) || 
              keyExists( systemPrefs, key ) && overwrite)
          {
            systemPrefs.put( key, p.getProperty( key ) );
          }
        }
      }
    }
  } 

  /**
   * Returns true if user preferences have changed since the time 
   * the viewer configuration was first loaded.
   */
  public boolean haveUserPreferencesChanged() throws BackingStoreException
  {
    Properties userProps = new Properties();
    
    // Properties of all preference sets are merged in preorder, so a later set overwrites an
    // earlier one's value for the same key.
    Enumeration preferenceSets = getPreferenceSets().preorderEnumeration();
    while (preferenceSets.hasMoreElements())
    {
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)preferenceSets.nextElement();
      if (treeNode.getUserObject() instanceof CMBPreferenceSet)
      {
        CMBPreferenceSet prefSet = (CMBPreferenceSet)treeNode.getUserObject();
        Properties p = prefSet.exportAction();
        if (p != null)
        {
          Enumeration e = p.propertyNames();
          while (e.hasMoreElements())
          {
            String key = (String)e.nextElement();
            userProps.setProperty( key, p.getProperty( key ));
          }
        }
      }
    }
    
    String key;
    Enumeration e = userProps.propertyNames();
    while (e.hasMoreElements())
    {
      key = (String)e.nextElement();
      String value = userProps.getProperty( key );
      // Only keys currently exported are compared. A key present at start but no longer exported
      // does not count as a change. Values are compared ignoring case. No preference sets means
      // false.
      if (!startingUserProperties.containsKey( key))
        return true;
      int i = startingUserProperties.getProperty( key ).compareToIgnoreCase( value );
      if (i != 0)
      {
        return true;
      }
    }
    
    return false;
  }
  
  /*
   * Assigns any non-null preference in this viewer
   * to the user preferences master object.
   */
  private void updateUserPreferencesFromPreferenceSets()
  {
    Enumeration preferenceSets = getPreferenceSets().preorderEnumeration();
    while (preferenceSets.hasMoreElements())
    {
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)preferenceSets.nextElement();
      if (treeNode.getUserObject() instanceof CMBPreferenceSet)
      {
        CMBPreferenceSet prefSet = (CMBPreferenceSet)treeNode.getUserObject();
        updateUserPreferencesFromPreferenceSet( prefSet );
      }
    }
  }
  
  /*
   * Assigns any non-null preference in this preference set
   * to the user preferences master object.
   */
  void updateUserPreferencesFromPreferenceSet( CMBPreferenceSet p )
  {
    Properties props = p.exportAction();
    if (props != null)
    {
      updateUserPreferencesFromProperties( props );
    }
  }
  
  
  /*
   * Returns True if the key exists. Don't confuse with a null preference value,
   * which is allowed.
   */
  private boolean keyExists( Preferences prefs, String key )
  {
    // Linear scan over all keys of the node; i<n holds only when the loop broke on a match.
    Object o = null;
    String[] keys = null;
    try
    {
      keys = prefs.keys();
    }
    catch (BackingStoreException e)
    {
      // A backing-store failure reads as "absent", so callers go ahead and write the key.
      return false;
    }
    int i, n;
    for (i=0, n = keys.length; i<n; i++)
    {
      String k = (String)keys[i];
      if (k.equals( key )) break;
    }
    return i<n;
  }
  
  /**
   * Tests write access by flipping a boolean in the system node and flushing it. Each successful
   * call toggles the stored test value. Denied access, by security manager or backing store,
   * yields false.
   */
  private static boolean systemPrefsAuthorization()
  {
    try 
    {
      Preferences p = Preferences.systemNodeForPackage( CMBGenericDocViewer.class );
      p.putBoolean( "SystemPrefsUpdateTest", !p.getBoolean( "SystemPrefsUpdateTest", false) ); //$NON-NLS-1$ //$NON-NLS-2$
      p.flush();
      return true;
    }
    catch (BackingStoreException e)
    {
      return false;
    }
    catch (SecurityException e)
    {
      return false;
    }
  }
  /*
   * 
   * Master viewer layout controller.
   * 
   */

  public void setViewerLayout( int viewType )
  {
    // Assumes a layout is already installed: currentLayout is read here before any null check
    // below. View types handled are 0 tabbed, 1 and 2 split (horizontal and vertical), 3
    // thumbnails only and 4 single. Any other value replaces nothing but still records
    // previousLayout and re-adds the current component.
    if (currentLayout.getViewType() == viewType)
      return; // nothing to do.

    // Floating thumbnails are docked before the old layout is disposed.
    if (!areThumbnailsDocked())
      dockThumbnails( true );

    // A scrolling lock survives only into the split layouts 1 and 2; every other target releases
    // it first.
    if (isScrollingLocked() &&
        viewType != 1 && 
        viewType != 2)
    {
      _unlockScrolling();
    }

    // Recorded before the 1/2 shortcut returns, so switching between the two split orientations
    // also updates previousLayout.
    previousLayout = currentLayout.getViewType();

    if (viewType == 0)
    {
      if (currentLayout != null)
      {
        toolbarsPanel.remove( currentLayout.getViewerComponent() );
        currentLayout.dispose();
      }
      currentLayout = new PTabbedViewerLayout( this );
    }
    else if (viewType == 1)
    {
      if (currentLayout != null) 
      {
        if (currentLayout.getViewType() == 2)
        {
          //
          // shortcut; just change the orientation.
          // 
          ((PSplitViewerLayout)currentLayout).setHorizontalSplit( true );
          // give initial focus to the view
          currentLayout.getViewerComponent().requestFocus();
          return;
        }
        toolbarsPanel.remove( currentLayout.getViewerComponent() );
        currentLayout.dispose();
      }
      currentLayout = new PSplitViewerLayout( this, true );
    }
    else if (viewType == 2)
    {
      if (currentLayout != null) 
      {
        if (currentLayout.getViewType() == 1)
        {
          //
          // shortcut; just change the orientation.
          // 
          ((PSplitViewerLayout)currentLayout).setHorizontalSplit( false );
          // give initial focus to the view
          currentLayout.getViewerComponent().requestFocus();
          return;
        }
        toolbarsPanel.remove( currentLayout.getViewerComponent() );
        currentLayout.dispose();
      }
      currentLayout = new PSplitViewerLayout( this, false );
    }
    else if (viewType == 3) 
    {
      if (currentLayout != null)
      {
        toolbarsPanel.remove( currentLayout.getViewerComponent() );
        currentLayout.dispose();
      }
      currentLayout = new PThumbnailsOnlyViewerLayout( this );
    }
    else if (viewType == 4) 
    {
      if (currentLayout != null)
      {
        toolbarsPanel.remove( currentLayout.getViewerComponent() );
        currentLayout.dispose();
      }
      currentLayout = new PSingleViewerLayout( this );
    }
    toolbarsPanel.add( currentLayout.getViewerComponent(), "Center" ); //$NON-NLS-1$
    toolbarsPanel.validate();
    currentLayout.setTabPlacement( tabPosition );

    // force re-registration of menu and toolbar listeners:
    reregisterKeyboardActions();

    // give initial focus to the view
    currentLayout.getViewerComponent().requestFocus();
  } 
  
  int getPreviousLayout()
  {
    return previousLayout;
  }
  
  /**
   * 
   * @return the viewer layout type.
   */
  public int getViewerLayout()
  {
    return currentLayout.getViewType();
  }

  private static Object printMutex = new Object();

  /*
   * 
   * Property change and proxy methods.
   * 
   */

  private class PropertyHandler implements PropertyChangeListener
  {
    public void propertyChange( final PropertyChangeEvent e )
    {
      // Exact names are matched, ignoring case, before the generic ".show" and ".position" suffix
      // tests further down. So "Annotations.show", "Thumbnailbar.show" and "Thumbnailbar.position"
      // never reach the toolbar branches. Keep new specific names above those two branches.
      if (e.getPropertyName().equalsIgnoreCase( "Annotations.show" )) // boolean //$NON-NLS-1$
      {
        // Each branch casts the new value to the type noted beside its name; a null or differently
        // typed value throws.
        Boolean boo = (Boolean) e.getNewValue();
        if (annoServices != null)
        {
          // toggle all annotation sets under control of this class.
          if (getSelectedModel() != null) 
          {
            _showAnnotations( boo.booleanValue() );
          }
          CMBAnnotationSet sets[] = annoServices.getAllAnnotationSets();
          for (int i=0; i<sets.length; i++)
          {
            CMBPageAnnotation[] annos = sets[i].getPageAnnotations();
            for (int j=0; j<annos.length; j++)
            {
              CMBPageAnnotation anno = annos[j];
              if (boo.booleanValue())
                anno.pleaseDraw();
              else
                anno.dontDraw();
            }
          }
        }
        // Runs even when no annotation services are attached.
        validate(); // force draw and paint.
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Annotations.immediatePreview" ))  // boolean //$NON-NLS-1$
      {
        Boolean boo = (Boolean) e.getNewValue();
        PViewerUtilities.setBooleanProperty( "Annotations.immediatePreview", //$NON-NLS-1$
            configProperties, boo );
        if (annoServices != null)
        {
          CMBAnnotationSet sets[] = annoServices.getAllAnnotationSets();
          for (int i=0; i<sets.length; i++)
          {
            CMBPageAnnotation[] annos = sets[i].getPageAnnotations();
            for (int j=0; j<annos.length; j++)
            {
              annos[j].setApplyNow( boo.booleanValue() );
            }
          }
        }
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Annotations.visibleWhileDrag" ))  // boolean //$NON-NLS-1$
      {
        Boolean boo = (Boolean) e.getNewValue();
        PViewerUtilities.setBooleanProperty( "Annotations.visibleWhileDrag", //$NON-NLS-1$
            configProperties, boo );
        if (annoServices != null)
        {
          CMBAnnotationSet sets[] = annoServices.getAllAnnotationSets();
          for (int i=0; i<sets.length; i++)
          {
            CMBPageAnnotation[] annos = sets[i].getPageAnnotations();
            for (int j=0; j<annos.length; j++)
            {
              annos[j].setVisibleWhileDragging( boo
                  .booleanValue() );
            }
          }
        }
      }
      else if (e.getPropertyName().equalsIgnoreCase( "AnnotationTool.sticky" ))  // boolean //$NON-NLS-1$
      {
        Boolean boo = (Boolean) e.getNewValue();
        PViewerUtilities.setBooleanProperty( "AnnotationTool.sticky", //$NON-NLS-1$
            configProperties, boo );
        _setAnnotationToolSticky( boo.booleanValue() );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "History.queue" )) // integer //$NON-NLS-1$
      {
        Integer intgr = (Integer) e.getNewValue();
        // all viewers.
        Enumeration viewEnum = activeViewers.elements();
        while(viewEnum.hasMoreElements())
        {
          PDocModel docModel = ((PSingleDocViewer)viewEnum.nextElement()).getDocModel();
          docModel.getTaskManager().setMaxHistoryLength( intgr.intValue() );
        }
        PViewerUtilities.setIntegerProperty( "History.queue", //$NON-NLS-1$
            configProperties, intgr );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Document.rotate" ))  // string //$NON-NLS-1$
      {
        String intgr = (String) e.getNewValue();
        PViewerUtilities.setStringProperty( "Document.rotate", //$NON-NLS-1$
            configProperties, intgr );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Document.invert" ))  // boolean //$NON-NLS-1$
      {
        Boolean newBool = (Boolean)e.getNewValue();
        PViewerUtilities.setBooleanProperty( "Document.invert", //$NON-NLS-1$
            configProperties, newBool );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Document.enhance" ))  // boolean //$NON-NLS-1$
      {
        Boolean newBool = (Boolean)e.getNewValue();
        PViewerUtilities.setBooleanProperty( "Document.enhance", //$NON-NLS-1$
            configProperties, newBool );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Document.ocr" ))  // boolean //$NON-NLS-1$
      {
        Boolean newBool = (Boolean)e.getNewValue();
        PViewerUtilities.setBooleanProperty( "Document.ocr", //$NON-NLS-1$
            configProperties, newBool );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Zoom.factor" )) // integer //$NON-NLS-1$
      {
        Integer intgr = (Integer) e.getNewValue();
        double factor = intgr.doubleValue();
        // Only percentages from 1 to 100 are applied, e.g. 75 becomes 0.75 on every viewer. Values
        // outside that range are dropped and not stored in configProperties.
        if (factor > 0 && factor <= 100)
        {
          factor = factor / 100.0000;
          // all viewers
          Enumeration viewEnum = activeViewers.elements();
          while(viewEnum.hasMoreElements())
          {
            ((PSingleDocViewer)viewEnum.nextElement()).getDocModel().setZoomFactor( factor );
          }
          PViewerUtilities.setIntegerProperty( "Zoom.factor", //$NON-NLS-1$
              configProperties, intgr );
        }
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Zoom.default" )) // string //$NON-NLS-1$
      {
        String defzoom = (String) e.getNewValue();
        PViewerUtilities.setStringProperty( "Zoom.default", //$NON-NLS-1$
            configProperties, defzoom );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Appearance.tab.indicate" )) // boolean //$NON-NLS-1$
      {
        Boolean intgr = (Boolean) e.getNewValue();
        checkToIndicateDocument();
        indicateViewedDocuments( intgr.booleanValue() );
        PViewerUtilities.setBooleanProperty( "Appearance.tab.indicate", //$NON-NLS-1$
            configProperties, intgr );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Appearance.tab.fontstyle" )) // string //$NON-NLS-1$
      {
        String intgr = (String) e.getNewValue();
        PViewerUtilities.setStringProperty( "Appearance.tab.fontstyle", //$NON-NLS-1$
            configProperties, intgr );
        // Requires the "Appearance.tab.indicate" client property to hold a non-null Boolean.
        boolean isEnabled = ((Boolean) getClientProperty( "Appearance.tab.indicate" )).booleanValue(); //$NON-NLS-1$
        indicateViewedDocuments( isEnabled );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Appearance.tab.color" )) // string //$NON-NLS-1$
      {
        String intgr = (String) e.getNewValue();
        PViewerUtilities.setColorProperty( "Appearance.tab.color", //$NON-NLS-1$
            configProperties, intgr );
        boolean isEnabled = ((Boolean) getClientProperty( "Appearance.tab.indicate" )).booleanValue(); //$NON-NLS-1$
        indicateViewedDocuments( isEnabled );
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Appearance.tab.delay" )) // integer //$NON-NLS-1$
      {
        Integer intgr = (Integer) e.getNewValue();
        PViewerUtilities.setIntegerProperty( "Appearance.tab.delay", //$NON-NLS-1$
            configProperties, intgr );
        ((Boolean) getClientProperty( "Appearance.tab.indicate" )).booleanValue(); //$NON-NLS-1$
        checkToIndicateDocument();
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Thumbnailbar.show" )) // boolean //$NON-NLS-1$
      {
        Boolean intgr = (Boolean) e.getNewValue();
        _showThumbnails( intgr.booleanValue() );
        // force paint
        validate();
      }
      else if (e.getPropertyName().equalsIgnoreCase( "ThumbnailSize" )) // string //$NON-NLS-1$
      {
        String intgr = (String) e.getNewValue();
        setThumbnailsRelativeSize( intgr );
        // force paint
        validate();
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Thumbnailbar.position" )) // string //$NON-NLS-1$
      {
        String pos = (String) e.getNewValue();
        _setThumbnailsPosition( pos );
        // force paint
        validate();
      }
      else if (e.getPropertyName().equalsIgnoreCase( "Thumbnails.dock" )) // boolean //$NON-NLS-1$
      {
        Boolean docked = (Boolean) e.getNewValue();
        _dockThumbnails( docked.booleanValue() );
        // force paint
        validate();
      }
      else if (e.getPropertyName().endsWith( ".show" )) // boolean //$NON-NLS-1$
      {
        String prop = e.getPropertyName();
        // The toolbar name is everything before the last dot, e.g. "a.b.show" gives "a.b". This
        // suffix test is case-sensitive, unlike the exact-name tests above.
        String bar = prop.substring( 0, prop.lastIndexOf( "." ) ); //$NON-NLS-1$
        Boolean boo = (Boolean) e.getNewValue();
        //
        // Set aside listeners while the toolbar changes
        // and reset them when done.
        //
        removePropertyChangeListener( bar + ".show", propertyHandler ); //$NON-NLS-1$
        removePropertyChangeListener( bar + ".position", propertyHandler ); //$NON-NLS-1$
        setToolbarVisible( bar, boo );
        // force paint.
        validate();
        addPropertyChangeListener( bar + ".show", propertyHandler ); //$NON-NLS-1$
        addPropertyChangeListener( bar + ".position", propertyHandler ); //$NON-NLS-1$
      }
      else if (e.getPropertyName().endsWith( ".position" )) // string //$NON-NLS-1$
      {
        String prop = e.getPropertyName();
        String bar = prop.substring( 0, prop.lastIndexOf( "." ) ); //$NON-NLS-1$
        //
        // Set aside listeners while the toolbar moves
        // and reset them when done.
        //
        removePropertyChangeListener( bar + ".show", propertyHandler ); //$NON-NLS-1$
        removePropertyChangeListener( bar + ".position", propertyHandler ); //$NON-NLS-1$
        String pos = (String) e.getNewValue();
        setToolbarPosition( bar, pos );
        addPropertyChangeListener( bar + ".show", propertyHandler ); //$NON-NLS-1$
        addPropertyChangeListener( bar + ".position", propertyHandler ); //$NON-NLS-1$
      }
    }
  }
  
  /**
   * A document that supplies its own viewer gets the title set on that viewer's model; otherwise
   * the title goes to the page viewer's constructor.
   */
  PSingleDocViewer createSingleDocViewer( final CMBDocument doc, final CMBAnnotationSet annoSet, final String title )
  {
    PSingleDocViewer view;
    if (doc.getCanProvideViewer())
    {
      view = doc.getViewerComponent( this, annoSet );
      view.getDocModel().setDocName( title );
    }
    else
    {
      view = new PPageViewer( this, doc, annoSet, title );
    }
    return view;
  }

}
