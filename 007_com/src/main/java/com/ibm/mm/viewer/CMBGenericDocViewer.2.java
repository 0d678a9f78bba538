package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDefaultsChangedEvent;
import com.ibm.mm.viewer.annotation.CMBAnnotationDefaultsChangedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationEngineException;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.prefs.Preferences;

import javax.print.CancelablePrintJob;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
  A viewer for documents and annotations that supports print, save and export and manages document and 
  annotation engine services.

  The CMBGenericDocViewer is a JPanel containing the views of the open documents.
*/
public class CMBGenericDocViewer extends JPanel implements javax.swing.event.ChangeListener, CMBAnnotationCreatedListener, 
      CMBAnnotationDeletedListener, 
      CMBAnnotationPropertiesUpdatedListener, CMBAnnotationReorderedListener, CMBAnnotationMovedListener,
      CMBAnnotationResizedListener, CMBAnnotationSelectedListener,
      CMBDocStateChangedListener, CMBGenericDocStateChangedListener,
      java.awt.datatransfer.ClipboardOwner,
      CMBViewerConstants
      
{
   /**
    * Toolbars shown in the viewer.
    */
   private Hashtable activeToolbars = null;
   private Vector activeViewers = null; //list of available document viewers
   PViewerLayout currentLayout; //layout that manages all current viewers
   private PToolbarsBorderLayout toolbarsBorderLayout;
   private JPanel toolbarsPanel;
   /**
    * Border position of the thumbnail bar, East by default. It is replaced from the configuration
    * during layout setup.
    */
   private String thumbnailsPosition = BorderLayout.EAST;
   private boolean thumbnailsDocked = true;
    
   private CMBStreamingDocServices docServices = null;
   private CMBAnnotationServices annoServices = null;

   private Vector docOpenListeners = new Vector();
   private Vector docSelectListeners = new Vector();
   private Vector docStateChangedListeners = new Vector();
   private ArrayList docSaveListeners = new ArrayList();
   private Vector docClosedListeners = new Vector();
   private Vector docHelpListeners = new Vector();
   private ArrayList docPrintStatusListeners = new ArrayList();
      
   private boolean bShowThumbnails = true;
    
   private JPopupMenu pagePopupMenu = null;
   private JPopupMenu doctabPopupMenu = null;
   private JPopupMenu annoPopupMenu = null;
   private JPopupMenu thumbPopupMenu = null;
   private JPopupMenu selectAreaPopupMenu = null;

      
   /**
    * Configuration read during layout setup for thumbnail placement, size and visibility, and for
    * the display resolution.
    */
   private Properties configProperties = new Properties();
   private Preferences userPrefs = null;
   DefaultMutableTreeNode preferenceSets = null;

   // the registered keyboard actions are kept so that they can be
   // restored after a layout change
   private class RegisteredKeyboardAction
   {
      javax.swing.Action action;
      javax.swing.KeyStroke keystroke;
      int inputMapID;
   }
   /**
    * Entries of RegisteredKeyboardAction, in registration order.
    */
   private ArrayList registeredKeyboardActions = new ArrayList();

   /**
    * Walks up the parent chain and returns null when the viewer is not inside a Frame.
    */
   public java.awt.Frame getOwningFrame()
   {
      Component doc = this;
      while (doc != null)
      {
         if (doc instanceof java.awt.Frame)
            return (java.awt.Frame)doc;
         doc = doc.getParent();
      }
      return null;
   }
        
   /**
    * Popup menus and preference views are not children of this panel. They would keep the old look
    * and feel unless they are updated explicitly here.
    */
   public void updateUI() {
      super.updateUI();
      if (annoServices!=null)
         annoServices.updateComponentUI();
      
      if (pagePopupMenu != null) SwingUtilities.updateComponentTreeUI(pagePopupMenu);
      if (selectAreaPopupMenu != null) SwingUtilities.updateComponentTreeUI(selectAreaPopupMenu);
      if (doctabPopupMenu != null) SwingUtilities.updateComponentTreeUI(doctabPopupMenu);
      if (annoPopupMenu != null) SwingUtilities.updateComponentTreeUI(annoPopupMenu);
      if (thumbPopupMenu != null) SwingUtilities.updateComponentTreeUI(thumbPopupMenu); 
          
      if (preferenceSets != null) {
         //update the user interface for all viewable components of
         //each preference set ..view displayed in preference dialog
         Enumeration all = getPreferenceSets().preorderEnumeration();
         while (all.hasMoreElements()) {
             DefaultMutableTreeNode node = (DefaultMutableTreeNode)all.nextElement();
             if(node.getUserObject() instanceof CMBPreferenceSet
               && ((CMBPreferenceSet)node.getUserObject()).getComponent() != null) {
                CMBPreferenceSetView panel    = ((CMBPreferenceSet)node.getUserObject()).getComponent();
                if (panel != null) SwingUtilities.updateComponentTreeUI(panel);
             }
         }
      }
   }
    
   /** Lays out the viewers according to current layout. */
    private void initializeLayout() {
      
      this.setLayout( new BorderLayout() );
      this.setPreferredSize( new Dimension( 500, 200 ) );
      
      String position = configProperties.getProperty("Thumbnailbar.position", thumbnailsPosition);
      // The center slot of the layout holds the viewer component, so a thumbnail bar configured
      // for the center is moved to the east side.
      if(position.equalsIgnoreCase("Center")) //thumbs not valid in center
         position=BorderLayout.EAST;
      _setThumbnailsPosition( position );
        
      String docked = configProperties.getProperty("Thumbnails.dock", "true");
      thumbnailsDocked = docked.equalsIgnoreCase( "true" );
      _dockThumbnails(thumbnailsDocked);

      String show = configProperties.getProperty("Thumbnailbar.show", "true");
      bShowThumbnails = show.equalsIgnoreCase("true");
      _showThumbnails( bShowThumbnails );
    
      // A non-numeric thumbnail size in the configuration throws NumberFormatException out of the
      // layout setup. The default size is 60 x 78.
      int width = (new Integer(configProperties.getProperty("ThumbnailSize.width", "60"))).intValue();
      int height = (new Integer(configProperties.getProperty("ThumbnailSize.height", "78"))).intValue();
      setThumbnailsSize(new Dimension(width, height));
           
      toolbarsBorderLayout = new PToolbarsBorderLayout();
      toolbarsPanel = new JPanel(toolbarsBorderLayout);
      
      // record the toolbar position when a toolbar is added
      toolbarsPanel.addContainerListener(new java.awt.event.ContainerListener()
      {
         public void componentAdded(java.awt.event.ContainerEvent e)
         {
            if (e.getChild() instanceof javax.swing.JToolBar)
            {
               JToolBar toolbar = (JToolBar) e.getChild();
               
               activeToolbars.keys();
               
               String toolbarName = getToolBarName(toolbar);
               
               String position = (String)toolbarsBorderLayout.getPosition(toolbar);
               // save position to client properties
               putClientProperty(toolbarName + ".position", position);
                  
               // save position to preferences
               if (userPrefs != null)
                  userPrefs.put(toolbarName + ".position", position);
            }
         }
         public void componentRemoved(java.awt.event.ContainerEvent e)
         {
         }        
      }
      );

      // The viewer component must take the center of the toolbar panel, because the toolbars
      // occupy the border positions around it.
      toolbarsPanel.add( currentLayout.getViewerComponent(), BorderLayout.CENTER);

      this.add(toolbarsPanel, BorderLayout.CENTER);
      
      setupToolbars();
      setupPopupMenus();
      
      toolbarsPanel.setFocusable(false);

      // need to update when defaults change
      if (annoServices!=null)
         annoServices.addAnnotationDefaultsChangedListener(new CMBAnnotationDefaultsChangedListener()
         {
            public void annotationDefaultsChanged(CMBAnnotationDefaultsChangedEvent event)
            {
               Properties props = new Properties();
               annoServices.getDefaultAnnotationProperties(event.getAnnotationClassName(), props);
               updateUserPreferencesFromProperties(props);
            }
         }
         );
   
   }

   /**
    * A "DisplayResolution" entry in the configuration overrides the screen resolution. An
    * unparsable entry falls back to the screen value. If the result is 0, the document keeps its
    * own resolution. Without configuration properties, no resolution is applied at all.
    */
   private void setDocumentDisplayResolution(CMBDocument document){
      int resolution = 0;
      try { 
         resolution = Toolkit.getDefaultToolkit().getScreenResolution();
      }
      catch (Exception excp) { 
         excp.printStackTrace();
      }
      
      if (configProperties == null) {
         System.out.println( PViewerUtilities.getMessage("DocumentViewer.configPropertiesNotSet"));
      } else {
         String sResolution = configProperties.getProperty("DisplayResolution");
         if (sResolution != null) {
            try {
               resolution = Integer.parseInt(sResolution);
            }
            catch (NumberFormatException nfe) {
               // do nothing - use the default screen resolution
            }
         }
         if (resolution != 0){
            document.setDisplayResolution(resolution);
         }
      }
   }

   /** Registers a GenericDocOpened listener.  
    * 
    * @param l A CMBGenericDocOpenedListener implementation.
    */    
   public void addDocOpenedListener(CMBGenericDocOpenedListener l)
   {
      docOpenListeners.addElement(l);
   }
    
   /** Removes a GenericDocOpened listener.  
    * 
    * @param l A CMBGenericDocOpenedListener implementation.
    */
   public void removeDocOpenedListener(CMBGenericDocOpenedListener l)
   {
      docOpenListeners.removeElement(l);
   }
    
   /** Fires a GenericDocOpened event on all registered listeners.
    * @param doc The CMBDocument opened.
    * @see CMBGenericDocOpenedEvent
    */
   public void fireCMBDocOpenedEvent(CMBDocument doc)
   {
      CMBGenericDocOpenedEvent evt = new CMBGenericDocOpenedEvent(this, doc);
      for (int i=0;i<docOpenListeners.size();i++)
         ((CMBGenericDocOpenedListener)docOpenListeners.elementAt(i)).genericDocOpened(evt);
   }
   
   /** Registers a GenericDocSelected listener.  
    * 
    * @param l A CMBGenericDocSelectedListener implementation.
    */    
   public void addDocSelectedListener(CMBGenericDocSelectedListener l)
   {
      docSelectListeners.addElement(l);
   }
    
   /** Removes a GenericDocSelected listener.  
    * 
    * @param l A CMBGenericDocSelectedListener implementation.
    */
   public void removeDocSelectedListener(CMBGenericDocSelectedListener l)
   {
      docSelectListeners.removeElement(l);
   }
    
   /** Fires a GenericDocSelected event on all registered listeners.
    * @param doc The CMBDocument selected.
    * @see CMBGenericDocSelectedEvent
    */
   public void fireCMBDocSelectedEvent(CMBDocument doc)
   {
      CMBGenericDocSelectedEvent evt = new CMBGenericDocSelectedEvent(this, doc);
      for (int i=0;i<docSelectListeners.size();i++)
         ((CMBGenericDocSelectedListener)docSelectListeners.elementAt(i)).genericDocSelected(evt);
   }
   
   /** Registers a GenericDocStateChanged listener.  
    * An event will be fired following a change in the state or content of a document.
    * 
    * @param l A CMBGenericDocStateChangedListener implementation.
    */    
   public void addDocStateChangedListener(CMBGenericDocStateChangedListener l)
   {
      docStateChangedListeners.addElement(l);
   }
    
   /** Removes a GenericDocStateChanged listener.  
    * 
    * @param l A CMBGenericDocStateChangedListener implementation.
    */
   public void removeDocStateChangedListener(CMBGenericDocStateChangedListener l)
   {
      docStateChangedListeners.removeElement(l);
   }
   
   /** Fires a GenericDocStateChanged event on all registered listeners.
    * The event carries the current page number of the selected model, or 1 if none is selected.
    * @param doc The CMBDocument selected.
    * @param changeType The kind of state change, passed on to the event.
    * @see CMBGenericDocStateChangedEvent
    */
   public void fireCMBDocStateChangedEvent(CMBDocument doc, int changeType)
   {
      // The event carries a one-element page array holding the selected model's current page, or 1
      // when no model is selected.
      int pageNumbers[] = new int[1];
      if (getSelectedModel() != null)
         pageNumbers[0] = getSelectedModel().getCurrentPageNumber();
      else
         pageNumbers[0] = 1;
      CMBGenericDocStateChangedEvent evt = new CMBGenericDocStateChangedEvent(this, doc, pageNumbers, changeType);        
      fireCMBDocStateChangedEvent(evt);
   }
   
   /** Fires a GenericDocStateChanged event on all registered listeners.
    * @see CMBGenericDocStateChangedEvent
    */
   private void fireCMBDocStateChangedEvent(CMBGenericDocStateChangedEvent evt)
   {
      for (int i=0;i<docStateChangedListeners.size();i++)
         ((CMBGenericDocStateChangedListener)docStateChangedListeners.elementAt(i)).genericDocStateChanged(evt);
   }

   /** Registers a GenericDocPrintStatus listener.  
    * 
    * @param l A CMBGenericDocPrintStatusListener implementation.
    */    
   public void addDocPrintStatusListener(CMBGenericDocPrintStatusListener l)
   {
      docPrintStatusListeners.add(l);
   }
    
   /** Removes a GenericDocPrintStatus listener.  
    * 
    * @param l A CMBGenericDocPrintStatusListener implementation.
    */
   public void removeDocPrintStatusListener(CMBGenericDocPrintStatusListener l)
   {
      docPrintStatusListeners.remove(l);
   }

   /** Fires a GenericDocPrintStatus event on all registered listeners.
    */
   void fireCMBDocPrintStatusEvent(int progressCurrent, int progressMin, int progressMax,
      CancelablePrintJob printJob, CMBDocument doc)
   {
      CMBGenericDocPrintStatusEvent evt = new CMBGenericDocPrintStatusEvent(this,
         progressCurrent, progressMin, progressMax, printJob, doc);
      for (int i=0;i<docPrintStatusListeners.size();i++)
         ((CMBGenericDocPrintStatusListener)docPrintStatusListeners.get(i)).printStatusChanged(evt);
   }

   /** Registers a GenericDocSave listener.  
    * If listeners are registered, saving fires a CMBGenericDocSave event instead of
    * saving the annotations directly; the listener is then responsible for the save.
    * 
    * @param l A CMBGenericDocSaveListener implementation.
    */    
   public void addDocSaveListener(CMBGenericDocSaveListener l)
   {
      docSaveListeners.add(l);
   }
    
   /** Removes a GenericDocSave listener.  
    * 
    * @param l A CMBGenericDocSaveListener implementation.
    */
   public void removeDocSaveListener(CMBGenericDocSaveListener l)
   {
      docSaveListeners.remove(l);
   }

   private void fireCMBDocSaveEvent(CMBDocument doc, CMBAnnotationSet annotationSet, boolean saveAsNew)
   {
      String saveKey=null;
      // The save key is the action command of the current action, or null when there is no current
      // action.
      if(getCurrentAction()!=null)
         saveKey=(String)getCurrentAction().getValue(Action.ACTION_COMMAND_KEY);
      CMBGenericDocSaveEvent evt = new CMBGenericDocSaveEvent(this, 
         doc, annotationSet, 
         saveAsNew, saveKey);
      for (int i=0;i<docSaveListeners.size();i++)
         ((CMBGenericDocSaveListener)docSaveListeners.get(i)).genericDocSave(evt);
   }

   /** Registers a GenericDocClosed listener.  
    * 
    * @param l A CMBGenericDocClosedListener implementation.
    */    
   public void addDocClosedListener(CMBGenericDocClosedListener l)
   {
      docClosedListeners.addElement(l);
   }
    
   /** Removes a GenericDocClosed listener.  
    * 
    * @param l A CMBGenericDocClosedListener implementation.
    */
   public void removeDocClosedListener(CMBGenericDocClosedListener l)
   {
      docClosedListeners.removeElement(l);
   }
    
   /** Fires a GenericDocClosed event on all registered listeners.
    * @param doc The CMBDocument closed.
    * @see CMBGenericDocClosedEvent
    */
   public void fireCMBDocClosedEvent(CMBDocument doc)
   {
      CMBGenericDocClosedEvent evt = new CMBGenericDocClosedEvent(this, doc);
      for (int i=0;i<docClosedListeners.size();i++)
         ((CMBGenericDocClosedListener)docClosedListeners.elementAt(i)).genericDocClosed(evt);
   }

   /** Registers a GenericDocHelp listener.
    * A CMBGenericDocHelpEvent event will be fired if the user requests application specific help.
    *
    * @param l A CMBGenericDocHelpListener implementation.
    */
   public void addDocHelpListener(CMBGenericDocHelpListener l)
   {
      docHelpListeners.addElement(l);
      // Tool states are refreshed because the set of help listeners has changed.
      updateToolStates();
   }

   /** Removes a GenericDocHelp listener.
    *
    * @param l A CMBGenericDocHelpListener implementation.
    */
   public void removeDocHelpListener(CMBGenericDocHelpListener l)
   {
      docHelpListeners.removeElement(l);
   }

   /** Fires a GenericDocHelp event on all registered listeners.
    * @see CMBGenericDocHelpEvent
    */
   public void fireCMBDocHelpEvent()
   {
      CMBGenericDocHelpEvent evt = new CMBGenericDocHelpEvent(this);
      for (int i=0;i<docHelpListeners.size();i++)
         ((CMBGenericDocHelpListener)docHelpListeners.elementAt(i)).onHelp(evt);
   }
   
   /** Registers an Action for a KeyStroke with this viewer and the current layout.
     * The registration is remembered so that it can be applied again to a new layout.
     */
   public void registerKeyboardAction(javax.swing.Action action, javax.swing.KeyStroke keystroke, int inputMapID)
   { 
      // The action's command key names the binding, and its NAME is the fallback. An action with
      // neither is neither bound nor remembered.
      String actionName = (String)action.getValue(Action.ACTION_COMMAND_KEY);
      if (actionName == null || actionName.equals(""))
         actionName = (String)action.getValue(Action.NAME);
      
      if (actionName != null && !actionName.equals(""))
      {         
         // Bindings are keyed by name, so a second action with the same name replaces the first
         // one in this viewer's action map.
         getInputMap(inputMapID).put(keystroke, actionName);
         getActionMap().put(actionName, action);
         
         // The binding is also made on the current layout, because key events may reach the
         // layout's components rather than this panel.
         currentLayout.registerKeyboardAction(action, keystroke, inputMapID);
         
         RegisteredKeyboardAction registered = new RegisteredKeyboardAction();
         registered.action = action;
         registered.keystroke = keystroke;
         registered.inputMapID = inputMapID;
         // Registrations are kept so that reregisterKeyboardActions can apply them to a
         // replacement layout. Registering the same action twice keeps both entries.
         registeredKeyboardActions.add(registered);
      }
   }
   
   /** Registers all previously registered keyboard actions. */
   void reregisterKeyboardActions()
   {
      // Only the current layout is updated, because this viewer's own input and action maps keep
      // their bindings across layout changes.
      for (int i = 0; i < registeredKeyboardActions.size(); i++)
      {
         RegisteredKeyboardAction keyboardAction = (RegisteredKeyboardAction) registeredKeyboardActions.get(i);
         currentLayout.registerKeyboardAction(keyboardAction.action, keyboardAction.keystroke, keyboardAction.inputMapID);
      }
   }

   /**  Loads a document from an InputStream through the document services.  

         The method will return the document instance created, or null if
         no document services are set.
         
         @param docSource                 A stream containing the document.
         @param docMode                   Sets how the document source is structured.
         @param docMimeType               The MIME type of the document or an empty string if not known.
         @param docAnnoType               The MIME type of the annotation set  or an empty string if not known.
         @param annSource                 A stream containing the annotations, this can be null.
         @param prepSource                An optional stream which may contain data used by preprocess engines.
   */
   public synchronized CMBDocument loadDocument(InputStream docSource, int docMode, String docMimeType, 
      String docAnnoType, InputStream annSource, InputStream prepSource)
   throws java.io.IOException, java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.InstantiationException
   {
      // Callers must handle a null result when no document services are set.
      if (docServices == null)
      {
         System.out.println(PViewerUtilities.getMessage("DocumentViewer.docservicesNotSet"));
         return null;
      }

      return docServices.loadDocument(docSource, docMode, docMimeType,  
         docAnnoType, annSource, prepSource);
   }

   /** Loads the Annotation Set for an InputStream. 

       @param annSource         The stream containing the annotations,
       @param sourceName        The name of the archive document.
       @param annMode           The mode of the annotation source.
       @param annOffset         The offset of the annotations in the source.
       @param annCount          The byte count for the annotation header.

       @return A new annotation set or null if no annotation services are set.
   */
   public synchronized CMBAnnotationSet loadAnnotations(InputStream annSource, String sourceName, 
      int annMode, int annOffset, int annCount)
   throws java.lang.ClassNotFoundException, java.lang.IllegalAccessException, java.lang.InstantiationException,
      CMBAnnotationEngineException
   {
      // Callers must handle a null result when no annotation services are set.
      if (annoServices == null)
      {  
         System.out.println(PViewerUtilities.getMessage("DocumentViewer.annoservicesNotSet"));
         return null;
      }
      
      return annoServices.loadAnnotationSet(annSource, sourceName, 
         annMode, annOffset, annCount);
   }

   /** Set flag to indicate that related info is modified.
    * @param doc Document whose PDocModel is to be marked.
    * @param isModified True if modified; otherwise false.
    */
   public void setRelatedInfoModified(CMBDocument doc, boolean isModified)
   {
      getViewer(doc).getDocModel().setRelatedInfoModified(isModified);
      updateToolStates();
   }

   /** Determines if a save is possible on the selected document and/or annotations.

     @return True if the document, its annotations or its related info have been modified.
   */
   public boolean canSave()
   {  
      // no page selected
      
      if (getSelectedModel()!=null && getSelectedModel().getCurrentPageNumber() <= 0)
         return false;
      else if (getSelectedDocument() != null && getSelectedDocument().isModified())
         return true;
      else if (getSelectedAnnotationSet()!=null && getSelectedAnnotationSet().isDirty())
         return true;
      else if (getSelectedModel()!= null && getSelectedModel().isRelatedInfoModified())
         return true;
      else
         return false;
   }
   
   /** Saves the selected document and annotations. 
       The CMBAnnotationServices commitPen is called to save any pending pen annotations.
       If save listeners have been registered with the viewer, a save event will be fired;
       otherwise modified annotations are saved by the viewer.
       @see CMBAnnotationServices     
   */
   public void save()
   {
      if (annoServices != null)
         annoServices.commitPen();      
      save(getSelectedDocument(), getSelectedAnnotationSet());
   }

   
   private void save(CMBDocument doc, CMBAnnotationSet annotationSet)
   {
      // Any registered save listener takes over the whole save. The viewer then writes nothing
      // itself and leaves the dirty flags to the listener.
      if (docSaveListeners.size() > 0) {
         // A document still marked new is reported as a save-as-new.
         fireCMBDocSaveEvent(doc, annotationSet, doc.isNew());
      }
      else if (annotationSet!=null && annotationSet.isDirty()) {
         //otherwise save annotations in the context of the viewer only
         try{
            annoServices.saveAnnotationSet(annotationSet);
            // The dirty flag is cleared only after the save returns. On an engine exception the
            // set stays dirty, so it can be saved again.
            annotationSet.setDirty(false);
         } catch (CMBAnnotationEngineException aee){
            aee.printStackTrace();
         }
      }   
   }
   
   /** Saves all modified documents and annotations.
   
       The CMBAnnotationServices commitPen is called to save any pending pen annotations.
       Each open document whose content, annotations or related info have been modified is saved.
     @see CMBAnnotationServices     
   */
   public void saveAll()
   {
      if (annoServices!=null)
         annoServices.commitPen();  //save any pending pen annotations
      
      // The viewer list is copied to an array first, so a save listener that opens or closes
      // documents cannot disturb the loop.
      Object [] viewerArray = activeViewers.toArray();
      for (int i = 0; i < viewerArray.length; i++)
      {
         PSingleDocViewer viewer = (PSingleDocViewer)viewerArray[i];
         PDocModel model = viewer.getDocModel();
         CMBDocument document=model.getDocument();
         CMBAnnotationSet annotationSet= model.getAnnotationSet();
         
         if((document.isModified()) || (annotationSet!=null && annotationSet.isDirty()) || model.isRelatedInfoModified())
            save(document, annotationSet);
      }
   }
   
   /** Signals that the open document should be saved as a new document and/or annotation. 
     * A CMBGenericDocSaveEvent is fired to the registered listeners.
     */   
   public void saveAsNew()
   {
      if (annoServices != null)
         annoServices.commitPen();
      // An event is fired even when nothing is selected. With no save listeners, nothing is saved
      // beyond the pending pen annotations.
      fireCMBDocSaveEvent(getSelectedDocument(), getSelectedAnnotationSet(), true);
   }
   
   /** Saves the annotations for the open document. 
   
       The CMBAnnotationServices commitPen is called to save any pending pen annotations.
     @see CMBAnnotationServices     
   */
   public synchronized void saveAnnotations()
   {  
      if (annoServices == null)
         return;
        
      try {
         annoServices.commitPen();
         // The dirty flag is cleared only after the save succeeds, and the tools are updated so
         // that save actions reflect the new state.
         annoServices.saveAnnotationSet(getSelectedAnnotationSet());
         if(getSelectedAnnotationSet() != null)
            getSelectedAnnotationSet().setDirty(false);
         updateToolStates();
      }catch (CMBAnnotationEngineException aee){
         aee.printStackTrace();
      }
   }
    
   /** Saves modified annotations for all open documents.
     @see CMBAnnotationServices     
   */
   public synchronized void saveAllAnnotations()
   {  
      if (annoServices == null)
         return;
        
      try {
         Object [] viewerArray = activeViewers.toArray();
         for (int i = 0; i < viewerArray.length; i++)
         {
            PSingleDocViewer viewer = (PSingleDocViewer)viewerArray[i];
            CMBAnnotationSet annotationSet= viewer.getDocModel().getAnnotationSet();
            // An engine exception ends the loop. Sets saved before it stay clean, and the rest
            // stay dirty.
            if(annotationSet != null && annotationSet.isDirty())
            {
               annoServices.saveAnnotationSet(annotationSet);
               annotationSet.setDirty(false);
            }
         }
      }catch (CMBAnnotationEngineException aee){
         aee.printStackTrace();
      }
   }

   /** Get if a document can be exported. 

     @return True if it is possible to export the document.
   */      
   public boolean canExport()
   {
      // Without a selected model nothing can be exported.
      if (getSelectedModel() == null)
         return false;
      else
         return getSelectedModel().canExport();
   }
   
   /** Exports the selected document to a stream in a specified format. 
       
      @param outputStream      The stream where output will be written.
      @param mergeAnnotations  Passed as the first flag of the document write.
      @param exportAllPages    Passed as the second flag of the document write.
      @param format            The MIME type of the desired output format.
      @exception CMBViewerException An unexpected error occured.
   */      
   public void exportDocument(OutputStream outputStream, 
      boolean mergeAnnotations, boolean exportAllPages, 
      String format)
      throws CMBViewerException, OutOfMemoryError
   {
      if (!canExport())
         throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
         
      if ((getSelectedModel() == null) || (getSelectedModel().getDocument() == null))
        throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
         
      String docMimeType = getSelectedModel().getDocument().getMimeType();
      // The document's engine decides whether its current MIME type can be written in the
      // requested format. The check happens before anything is written to the stream.
      boolean exportOK = getSelectedModel().document.getEngine().canWriteDocument(docMimeType, format);
       
      if (!exportOK)
        throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
      else
         exportDocument(getSelectedModel(), outputStream, mergeAnnotations, exportAllPages, format);
   }
    
   void exportDocument(PDocModel model, OutputStream outputStream, boolean mergeAnnotations, boolean exportAllPages, 
      String exportFormat)
   throws CMBViewerException, OutOfMemoryError
   {
      try {
         CMBDocument exportDoc;
         
         // The original document is written directly only when annotations are not merged and no
         // page subset is set. Every other case works on a loaded copy so that the open document
         // keeps its pages and annotations.
         if (!mergeAnnotations && (!(model instanceof PPageModel)
            || ((PPageModel)model).getViewablePageNumbers() == null))
            exportDoc = (CMBDocument) model.getDocument();
          else { // export a copy of the document

            CMBDocument doc = (CMBDocument) model.getDocument();
            CMBAnnotationSet as = model.getAnnotationSet();
            
            // write out the annotations as one stream and the doc
            // as the content stream
            
            ByteArrayOutputStream outAnnotations = new ByteArrayOutputStream();
            ByteArrayOutputStream outContent     = new ByteArrayOutputStream();
            
            // The copy's content is written with the same flag positions as the final write: merge
            // off and all pages on. The copy therefore starts with every page, and the annotations
            // travel in their own stream.
            doc.write(false, true, 
              outContent, doc.getMimeType());
            
            outContent.close();
            as.write( outAnnotations );
            outAnnotations.close();
            
            byte[] contentByteArray     = outContent.toByteArray();
            byte[] annotationsByteArray = outAnnotations.toByteArray();
            
            InputStream inAnnotations = new ByteArrayInputStream(annotationsByteArray);
            InputStream inContent     = new ByteArrayInputStream(contentByteArray);
              
            // The encoding of the first part is passed along, so the copy is loaded with the same
            // encoding as the original.
            String encoding = docServices.getServiceCallbacks().
              getPartEncoding(doc, 0);

            // now load a doc from these streams

            exportDoc = docServices.loadDocument(inContent, 1,
               doc.getMimeType(), doc.getMimeType(), 
               inAnnotations, null, encoding);
               
            if (model instanceof PPageModel)
            { // now delete out pages not in the subset

               // For a page model, only the viewable pages are kept in the exported copy.
               int[] pageNumbers = ((PPageModel)model).getViewablePageNumbers();
               int pageCount = exportDoc.getPageCount();
               
               // Pages are deleted from the back toward the front so that each deletion leaves the
               // lower page numbers still valid for the next one. This relies on the viewable page
               // numbers being 1-based and in ascending order. For example, with 10 pages and
               // viewable pages {2, 5, 6}, pages 7-10 go first, then the empty gap between 5 and 6
               // is skipped, then 3-4, then 1, which leaves the original 2, 5 and 6. When every
               // page is viewable (length equals the page count), nothing is deleted.
               if (pageNumbers!=null && pageNumbers.length > 0
                   && pageNumbers.length < pageCount)
               {
                  // pages after the last viewable page
                  int start = pageNumbers[pageNumbers.length - 1] + 1;
                  int end = pageCount;
                  if (start <= end)
                     exportDoc.deletePages(start, end);

                  // gaps between viewable pages, from the back
                  for (int i = (pageNumbers.length - 1); i > 0; i--)
                  {
                     int gapEnd = pageNumbers[i] - 1;
                     int gapStart = pageNumbers[i - 1] + 1;
                      if (gapStart <= gapEnd)
                         exportDoc.deletePages(gapStart, gapEnd);
                  }
                    
                  // pages before the first viewable page
                  start = 1;
                  end = pageNumbers[0] - 1;
                  if (start <= end)
                     exportDoc.deletePages(start, end);
               }
              }
            }
         
         exportDoc.write(mergeAnnotations, exportAllPages, outputStream, exportFormat);
         
         // Only the temporary copy is dropped from the document services. The document still shown
         // in the viewer is left open.
         if (exportDoc != model.document)
            docServices.dropDocument(exportDoc);
      }catch (OutOfMemoryError oom){
         throw oom;
      }catch(Exception e){
         throw new CMBViewerException(PViewerUtilities.getMessage("exportDialog.cannotBeExported", new Object[] {e.getMessage()}));
      }      
   }   
}
