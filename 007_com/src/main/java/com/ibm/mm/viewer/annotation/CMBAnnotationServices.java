package com.ibm.mm.viewer.annotation;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class CMBAnnotationServices
{

    private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
                                            "Example Corp DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
                                            "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Corp\n";
    private Properties engineProperties;
    private Vector annotationSets; // The annotation sets which are loaded into the annotation services.
    /**
     * This vector runs parallel to annotationSets: index n here is the item handle of the set at
     * index n there. Every add and remove must touch both vectors at the same index.
     */
    private Vector hAnnotationSets; // A client specific Annotation Set Handle plugs the annotations sets into.
    private Vector engines; // The annotation engines which are used by the annotation services.

    private CMBAnnotationServicesCallbacks servicesCallbacks;

    private Vector annotationHelpListeners; // the repository of annotationHelpListeners waiting
    // to be added to the propertiesDialog when it is
    // created.

    private Vector annotationDefaultsListeners; // the repository of annotationDefaultsListeners
    // waiting to be added
    private Vector annotationToolListeners;
    private JPopupMenu annoPopupMenu = null; // The Annotation Services popup menu managed globally for all
    // annotation sets.
    private int annotationTool = 0; // The current annotation tool.
    private boolean annotationToolSticky = false; // If set to true, the annotation tool "sticks". I.e. the tool
    // does not automatically revert back to select annotation.

    private CMBAnnotationView activeView; // the annotation view which
    // is select for rendering
    private int mode = 3; // The current annotation drawing mode (3 = idle).

    OutputStream writeAnnotationStream = null; // Used internally while saving the annotations, to store what
    // we have been given.
    boolean annotationStreamWritten = false; // Used internally while saving the annotations, to make sure that we
    // can satisfy a save request with one stream.

    private PPropertiesDialog propertiesDialog = null; // The properties dialog
    private PStampSelectDialog stampSelectDialog = null;
    private CMBStampAnnotation selectedStamp;

    /**
     * This is static, so it is shared by every instance and filled lazily by createHandleCursors.
     */
    private static Cursor[] cursorArray; // The array of handle cursors.

    String customAnnoClassName = null; // The class name of the User defined annotation being "drawn"

    /**
     * Transient, and created lazily on first use.
     */
    private transient PStampImageProvider stampImageProvider;

    /**
     * Creates a new CMBAnnotationServices instance with default callbacks and default engine properties.
     */
    public CMBAnnotationServices()
    {

        // Create the services with default callbacks.
        _init(new CMBAnnotationServicesCallbacks()
        {
        }, null);

    }

    /**
     * Creates a new CMBAnnotationServices instance with given callbacks, and default engine properties.
     *
     * @param inputServicesCallbacks the services callbacks to use.
     */
    public CMBAnnotationServices(CMBAnnotationServicesCallbacks inputServicesCallbacks)
    {
        _init(inputServicesCallbacks, null);
        this.servicesCallbacks = inputServicesCallbacks;
    }

    /**
     * Creates a new CMBAnnotationServices instance with given callbacks and engine properties.
     *
     * @param inputServicesCallbacks the services callbacks to use.
     * @param properties             the engine properties to use - if null, the default properties will be used.
     */
    public CMBAnnotationServices(CMBAnnotationServicesCallbacks inputServicesCallbacks, Properties properties)
    {

        _init(inputServicesCallbacks, properties);
    }

    /**
     * Internal method to initialize fields.
     *
     * @param inputServicesCallbacks the services callbacks to use.
     * @param properties             the engine properties to use - if null, the default properties will be used.
     */
    private void _init(CMBAnnotationServicesCallbacks inputServicesCallbacks, Properties properties)
    {
        annotationSets = new Vector();
        hAnnotationSets = new Vector();
        engines = null;
        annotationHelpListeners = new Vector();
        annotationDefaultsListeners = new Vector();
        annotationToolListeners = new Vector();

        this.servicesCallbacks = inputServicesCallbacks;

        // If we weren't given any engine properties via the properties, or we do have properties but no
        // engine properties were supplied, then load the default set of properties from this class's
        // resource file.
        try
        {
            // Defaults are used when no properties are given, or when the given ones lack
            // ANNOTATION_ENGINES. In the second case the caller's properties are replaced, not
            // merged, so none of their other keys reach the engines.
            if (properties == null || properties != null && properties.get("ANNOTATION_ENGINES") == null)
            {
                properties = new Properties();
                InputStream in = getClass().getClassLoader().getResourceAsStream("com/ibm/mm/viewer/annotation/cmbannotationengine.properties");
                try
                {
                    properties.load(in);
                }
                finally
                {
                    if (in != null) in.close();
                }
                if (traceEnabled())
                    trace("Default engine properties used from com/ibm/mm/viewer/annotation/cmbannotationengine.properties");
            }
        }
        catch (IOException e)
        {
            if (traceEnabled())
                trace("IO exception loading properties from com/ibm/mm/viewer/annotation/cmbannotationengine.properties");
        }

        engineProperties = properties;
    }

    /**
     * Get the current annotation engine properties.
     *
     * @return the current annotation engine properties.
     */
    public Properties getEngineProperties()
    {
        return engineProperties;
    }

    /**
     * Set the annotation engine properties.
     * Note, if the engines have not been loaded yet, i.e. no annotation sets have been loaded,
     * then these will be the properties used when loading the engines. If the engines are already
     * loaded, the properties can still be set, but they won't take effect until the services
     * have been terminated.
     *
     * @param properties the annotation engine properties to use at initialization time.
     */
    public void setEngineProperties(Properties properties)
    {
        engineProperties = properties;
    }

    /**
     * Get an array of all current annotation sets in this annotation services.
     *
     * @return An array of current annotation sets being managed by this CMBAnnotationServices instance.
     */
    public synchronized CMBAnnotationSet[] getAllAnnotationSets()
    {
        // The returned array is a snapshot. Later loads and drops do not change it.
        CMBAnnotationSet[] annotationSetArray = new CMBAnnotationSet[annotationSets.size()];
        annotationSets.copyInto(annotationSetArray);
        return annotationSetArray;
    }

    /**
     * Get an annotation set from the current set of annotation sets matching the given index.
     *
     * @param index the index of the annotation set to return.
     * @return An annotation set, if known to the annotation services.
     * @throws ArrayIndexOutOfBoundsException if no such index exists in the collection.
     */
    public synchronized CMBAnnotationSet getAnnotationSet(int index) throws ArrayIndexOutOfBoundsException
    {
        return (CMBAnnotationSet) annotationSets.elementAt(index);
    }

    /**
     * Load and add an annotation set from the given arguments to the current set of annotation sets
     * in the annotation services.
     * <p/>
     * If this is the first annotation set to be loaded, this causes the Annotation Engines to be loaded.
     *
     * @param inputStream      The stream from which the annotation set will be created
     * @param annotationFormat The annotation format
     * @param annoPos          The annotation position
     * @param partCount        The number of parts
     * @param partNumber       The part number
     * @return the loaded annotation set.
     * @throws ClassNotFoundException, IllegalAccessException and InstantiationException can be thrown when
     *                                 instatiating the annotation engines.
     * @throws CMBAnnotationEngineException an exception propagated from an Annotation Engine.
     */
    public synchronized CMBAnnotationSet loadAnnotationSet(InputStream inputStream, String annotationFormat, int annoPos, int partCount, int partNumber) throws ClassNotFoundException, IllegalAccessException, InstantiationException, CMBAnnotationEngineException
    {
        // Engines are loaded lazily on the first load or format query, using whatever engine
        // properties are current at that moment.
        if (engines == null) loadEngines();

        CMBAnnotationSet annoSet = null;

        if (traceEnabled())
            trace("annotation format is " + annotationFormat + ", anno Pos:" + annoPos + ", number of parts:" + partCount + ", part number:" + partNumber);

        // For each engine
        int len = engines.size();
        // The first engine that claims the format and returns a non-null handle wins. An engine
        // that claims the format but returns null lets the next engine try.
        for (int i = 0; i < len && annoSet == null; i++)
        {
            CMBAnnotationEngine engine = (CMBAnnotationEngine) engines.elementAt(i);
            if (engine != null)
            {

                // If the engine knows about the input type
                if (engine.canLoadAnnotationFormat(annotationFormat))
                {
                    if (traceEnabled())
                        trace("Engine " + engine.getClass().getName() + " can load annotation format:" + annotationFormat);

                    // Try to load the annotation set using the engine.
                    Object handle = engine.loadAnnotationSet(inputStream, annotationFormat, annoPos, partCount, partNumber);
                    if (handle != null)
                    {
                        annoSet = new CMBAnnotationSet(this, engine, handle, annotationFormat, annoPos, partNumber);
                        // Handles are turned off on every loaded annotation, so a freshly loaded
                        // set shows no selection handles.
                        for (int h = 0; h < annoSet.getAnnotationCount(); h++)
                        {
                            annoSet.getAnnotationAt(h).showHandles(false);
                        }
                    }
                    if (traceEnabled())
                        trace("Engine load annotation set completed :" + annoSet);
                }
            }
        }

        // If still no annotation set, create a "generic" one.
        if (annoSet == null)
        {
            if (traceEnabled())
            {
                trace("None of the engines can load this annotation format :" + annotationFormat);
            }

            // When no engine produced a handle, the set is built without an engine. A load
            // therefore always adds exactly one set.
            annoSet = new CMBAnnotationSet(this, inputStream, annotationFormat, partNumber);
        }

        // Add the new annotation set to the vector of current annotation sets, and add a null handle
        // in the handles vector.
        annotationSets.addElement(annoSet);
        // A null placeholder keeps hAnnotationSets the same length as annotationSets until
        // setItemHandle fills it in.
        hAnnotationSets.addElement(null);

        return annoSet;
    }

    /**
     * Save all of the annotation sets currently loaded in the annotation services.
     * For internal use only.
     *
     * @throws CMBAnnotationEngineException an exception propagated from an Annotation Engine.
     */
    public synchronized void saveAllAnnotationSets() throws CMBAnnotationEngineException
    {
        CMBAnnotationSet annoSet = null;
        for (int n = 0; n < annotationSets.size(); n++)
        {
            annoSet = (CMBAnnotationSet) annotationSets.elementAt(n);

            // Save the annotation set
            saveAnnotationSet(annoSet);

        }
    }

    /**
     * Save the given annotation set. For internal use only.
     *
     * @param annoSet the annotation set to save.
     * @throws CMBAnnotationEngineException an exception propagated from an Annotation Engine.
     */
    public synchronized void saveAnnotationSet(CMBAnnotationSet annoSet) throws CMBAnnotationEngineException
    {
        // If valid annotation set, save it.
        if (annoSet != null) annoSet.saveAnnotations();
    }

    /**
     * Drop all of the current annotation sets in the annotation services.
     */
    public synchronized void dropAllAnnotationSets()
    {
        // Drop all annotation sets
        while (annotationSets.size() > 0)
        {
            // Always takes element 0, because each drop shifts the rest down. The loop ends when
            // the vector is empty.
            dropAnnotationSet((CMBAnnotationSet) annotationSets.elementAt(0));
        }
    }

    /**
     * Drop the given annotation set from the annotation services.
     *
     * @param annoSet The annotation set to drop
     */
    public synchronized void dropAnnotationSet(CMBAnnotationSet annoSet)
    {

        // Remove the annotation set, and the annotation set handle in the same location.
        int annoSetToDrop = annotationSets.indexOf(annoSet);
        if (annoSetToDrop >= 0)
        {

            // Drop the annotation set
            annoSet.dispose();

            // Remove the annotation set, and the handle from the array
            Object handle = null;

            annotationSets.removeElementAt(annoSetToDrop);
            // Removing at the same index in both vectors keeps the set-to-handle pairing aligned.
            hAnnotationSets.removeElementAt(annoSetToDrop);

        }
    }

    /**
     * Sets the item handle which is associated with this annotation set. This allows clients to map their
     * item handles to the annotation sets used within the services.
     *
     * @param annoSet The annotation set to which the handle should be associated
     * @param itemHandle    The item handle to associate with the annotation set
     */
    public synchronized void setItemHandle(CMBAnnotationSet annoSet, Object itemHandle)
    {
        // For each annotation set known
        for (int n = 0, annoCount = annotationSets.size(); n < annoCount; n++)
        {

            // Find the annotation set matching
            if (annotationSets.elementAt(n).equals(annoSet))
            {
                // Add the handle in the matching location, so we can get it back later.
                hAnnotationSets.setElementAt(itemHandle, n);
            }
        }
    }

    /**
     * Gets the item handle which is associated with this annotation set. This allows clients to map their
     * item handles to the annotation sets used within the services.
     *
     * @param annoSet The annotation set from which the handle should be returned
     * @return      The item handle associated with the annotation set, or null if not found.
     */
    public synchronized Object getItemHandle(CMBAnnotationSet annoSet)
    {
        // For each annotation set known
        for (int n = 0, annoCount = annotationSets.size(); n < annoCount; n++)
        {

            // Find the annotation set matching
            if (annotationSets.elementAt(n).equals(annoSet))
            {

                // Return the handle in the matching location.
                return hAnnotationSets.elementAt(n);
            }
        }

        // Not found, return null;
        return null;
    }

    /**
     * Returns the annotation set from the given item handle.
     *
     * @param itemHandle The item handle whose annotation set is to be returned.
     * @return the annotation set associated with the item handle, or null if not found.
     */
    public synchronized CMBAnnotationSet getAnnotationSet(Object itemHandle)
    {
        // For each handle known
        for (int n = 0, handleCount = hAnnotationSets.size(); n < handleCount; n++)
        {

            // Find the handle matching; sets without a handle hold null
            Object handle = hAnnotationSets.elementAt(n);
            // Sets with no item handle hold null and are skipped, so a null itemHandle never
            // matches.
            if (handle != null && handle.equals(itemHandle))
            {

                // Return the annotation set handle in the matching location.
                return (CMBAnnotationSet) annotationSets.elementAt(n);
            }
        }

        // Not found, return null;
        return null;
    }

    /**
     * Passed onto the callbacks - The intention is that the client code will know what privileges are
     * associated with who is in the desktop at the current time.
     *
     * @param annoSet  the annotation set
     * @param privilege the required privilege
     * @return true if has the ask privilege.
     * @throws CMBAnnotationEngineException propagated from the services callbacks.
     */
    public boolean getPrivilege(CMBAnnotationSet annoSet, int privilege) throws CMBAnnotationEngineException
    {
        boolean result = false;

        // Without callbacks every privilege is refused.
        if (servicesCallbacks != null)
        {
            result = servicesCallbacks.getPrivilege(annoSet, privilege);
        }

        return result;
    }

    /**
     * Terminate the services, closing down and removing all annotation sets and engines.
     */
    public synchronized void terminate()
    {

        // Drop any sets we still have
        dropAllAnnotationSets();

        // For each engine
        if (engines != null)
        {
            for (int n = 0, len = engines.size(); n < len; n++)
            {
                ((CMBAnnotationEngine) engines.elementAt(n)).terminate();
                Object engine = null;
            }
            engines.removeAllElements();
            // Clearing engines means the next load reads engineProperties again. This is how
            // properties set after loading take effect.
            engines = null;
        }

        // Dispose of the listener vectors.
        annotationHelpListeners.clear();
        annotationDefaultsListeners.clear();
        annotationToolListeners.clear();
        annotationSets.clear();
        hAnnotationSets.clear();

        annoPopupMenu = null;

        // Dispose of the properties dialog.
        if (propertiesDialog != null) propertiesDialog.dispose();
        propertiesDialog = null;

        if (stampSelectDialog != null)
        {
            stampSelectDialog.dispose();
        }
        stampSelectDialog = null;
    }

    /**
     * Check if tracing is enabled.
     *
     * @return true, if tracing is enabled.
     */
    boolean traceEnabled()
    {
        return servicesCallbacks != null && servicesCallbacks.traceEnabled();
    }

    /**
     * Write the given message to the trace log.
     *
     * @param message The message to write to the log
     */
    void trace(String message)
    {
        if (servicesCallbacks == null) return;
        servicesCallbacks.trace(message);
    }

    /**
     * Gets whether or not one of the Annotation Engines can load a given annotation set.
     *
     * @param annotationClass The annotation class for the annotation set
     * @return Boolean indicating whether or not the annotation set can be loaded.
     * @throws ClassNotFoundException,   IllegalAccessException and InstantiationException can be thrown while instantiating the annotation engines.
     */
    public synchronized boolean getCanLoadAnnotationFormat(String annotationClass)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        if (engines == null) loadEngines();

        // For each engine registered
        for (int i = 0, len = engines.size(); i < len; i++)
        {
            CMBAnnotationEngine engine = (CMBAnnotationEngine) engines.elementAt(i);
            if (engine != null)
            {
                // See if the engine can load the annotation format
                if (engine.canLoadAnnotationFormat(annotationClass))
                {
                    if (traceEnabled())
                        trace("Engine " + engine.getClass().getName() + " can load annotation format:" + annotationClass);

                    return true;
                }
            }
        }

        // No engine can load it, return false.
        return false;
    }

    /**
     * Add a listener for annotation defaults changed events.
     *
     * @param listener the listener
     */
    public void addAnnotationDefaultsChangedListener(CMBAnnotationDefaultsChangedListener listener)
    {
        annotationDefaultsListeners.addElement(listener);
    }

    /**
     * Remove a listener for annotation defaults changed events.
     *
     * @param listener the listener
     */
    public void removeAnnotationDefaultsChangedListener(CMBAnnotationDefaultsChangedListener listener)
    {
        annotationDefaultsListeners.removeElement(listener);
    }

    void fireCMBAnnotationDefaultsChangedEvent(Class cls)
    {
        CMBAnnotationDefaultsChangedEvent event = new CMBAnnotationDefaultsChangedEvent(this, cls);
        for (int j = 0; j < annotationDefaultsListeners.size(); j++)
            ((CMBAnnotationDefaultsChangedListener) annotationDefaultsListeners.elementAt(j)).annotationDefaultsChanged(event);
    }

    /**
     * Remove a annotation tool changed listener.
     *
     * @param listener the listener
     */
    public void removeAnnotationToolListener(CMBSelectedAnnotationToolChangedListener listener)
    {
        annotationToolListeners.removeElement(listener);
    }

    /**
     * Add a annotation tool changed listener.
     *
     * @param listener the listener
     */
    public void addAnnotationToolListener(CMBSelectedAnnotationToolChangedListener listener)
    {
        annotationToolListeners.addElement(listener);
    }

    void fireCMBSelectedToolChangedEvent(int sat)
    {
        // The event carries the active view and its set, or null for both when there is no active
        // view.
        CMBSelectedAnnotationToolChangedEvent event = new CMBSelectedAnnotationToolChangedEvent(this, sat, activeView != null ? activeView.getModel() : null, activeView);

        for (int j = 0; j < annotationToolListeners.size(); j++)
            ((CMBSelectedAnnotationToolChangedListener) annotationToolListeners.elementAt(j)).annotationToolChanged(event);
    }

    /**
     * Indicates the annotation tool that is currently set.
     *
     * @return A constant that indicates the selected annotation tool
     */
    public int getSelectedAnnotationTool()
    {
        return annotationTool;
    }

    /**
     * This method is used to select new annotation tool.
     *
     * @param tool new annotation tool
     */
    public void setSelectedAnnotationTool(int tool)
    {
        // No event is fired when the tool does not change.
        if (tool == annotationTool) return;

        annotationTool = tool;

        fireCMBSelectedToolChangedEvent(annotationTool);
    }

    /**
     * Set required page and annotation tool.
     *
     * @param tool    the tool type
     * @param pageNum the page number
     */
    public void prepareToAddAnnotation(int tool, int pageNum)
    {
        // Choosing a stamp first opens the stamp selection dialog. If it is cancelled, the tool
        // goes back to 0, drawing mode is never entered and the page is left unchanged.
        if (tool == 8) // stamp tool
        {
            if (!selectStampAnnotation())
            {
                setSelectedAnnotationTool(0);
                return;
            }
        }

        // The mode is set before the tool, so listeners notified of the tool change already see
        // drawing mode 4.
        setMode(4); // Switch to drawing mode
        setSelectedAnnotationTool(tool); // Set the selected tool

        setCurrentPageNumber(pageNum); // Set the page to draw the annotation on.
    }

    private boolean selectStampAnnotation()
    {
        selectedStamp = new CMBStampAnnotation(new Rectangle());
        // The chosen stamp sits in its own set, which is never added to annotationSets. It only
        // gives the stamp a set while it is being chosen.
        CMBAnnotationSet annotationSet = new CMBAnnotationSet(this, null, null, 0);
        selectedStamp.setAnnotationSet(annotationSet);

        selectedStamp.addAnnotationDefaultsChangedListener(new CMBAnnotationDefaultsChangedListener()
        {

            public void annotationDefaultsChanged(CMBAnnotationDefaultsChangedEvent ev)
            {
                fireCMBAnnotationDefaultsChangedEvent(ev.getAnnotationClassName());
            }
        });

        selectedStamp.setDummyStamp(true);

        if (stampSelectDialog == null)
        {
            stampSelectDialog = new PStampSelectDialog(activeView == null ? null : activeView.getOwningFrame(), this);
        }

        stampSelectDialog.setAnnotation(this.selectedStamp); //the dialog must already exist by now
        stampSelectDialog.setLocationRelativeTo(activeView == null ? null : activeView.getOwningFrame());
        // isOkPressed is read right after setVisible returns, so this depends on the dialog
        // blocking until it is closed.
        stampSelectDialog.setVisible(true);

        if (!stampSelectDialog.isOkPressed())
        {
            // On cancel the stamp is discarded and the mode goes back to idle (3).
            selectedStamp = null;
            setMode(3);
            return false;
        }

        selectedStamp.setDummyStamp(false);
        selectedStamp.setInMotion(false);
        return true;
    }

    CMBStampAnnotation getSelectedStamp()
    {
        return selectedStamp;
    }

    /**
     * Set the required annotation page and tool type.
     * If the tool type is custom, the custom class name is specified.
     *
     * @param tool            the tool type
     * @param customClassName the custom class name
     * @param pageNum         the page number
     */
    public void prepareToAddAnnotation(int tool, String customClassName, int pageNum)
    {
        customAnnoClassName = customClassName;
        prepareToAddAnnotation(tool, pageNum);
    }

    String getCustomAnnoClassName()
    {
        return customAnnoClassName;
    }

    /**
     * Set the current page which annotations will be drawn to.
     *
     * @param page the page number (0 .. number of pages -1)
     */
    public void setCurrentPageNumber(int page)
    {
        if (activeView != null)
            activeView.setCurrentPage(page);
    }

    /**
     * This method is used to set "idle" annotation drawing mode.
     */
    public void setIdleDrawingMode()
    {

        // Already idle: only a non-zero tool is reset, so no tool event is sent if the tool is
        // already 0.
        if (mode == 3)
        {

            // If the current tool is not tool 0 then reset it, even if already in idle mode.
            if (getSelectedAnnotationTool() != 0)
            {
                setSelectedAnnotationTool(0);
            }

            // We're already in idle mode so we don't have to change anything!
            return;
        }

        // First set the mode
        setMode(3);

        // Now tell annotation services to set the tool
        setSelectedAnnotationTool(0);

    } // End of setIdleDrawingMode.

    /**
     * This method is used to set select annotation area drawing mode.
     */
    public void setSelectAreaMode()
    {
        // First set the mode
        setMode(112);

        // Now tell annotation services to set the tool
        setSelectedAnnotationTool(21);

    } // End of setSelectAreaMode.

    /**
     * Indicates whether the select area tool is currently selected
     *
     * @return boolean value
     */
    public boolean isSelectAreaMode()
    {
        return (getMode() == 112);
    }

    /**
     * This method is used to set erase drawing mode.
     */
    public void setEraseMode()
    {
        // First set the mode
        setMode(5);

        // Now tell annotation services to set the tool
        setSelectedAnnotationTool(20);

    } // End of setEraseMode.

    /**
     * Gets the currently selected annotation.
     *
     * @return                  - CMBAnnotation, if one is selected
     *         otherwise the returned element may be a null value.
     */
    public CMBPageAnnotation getSelectedAnnotation()
    {
        if (activeView == null) return null;
        CMBPageAnnotation[] selected = activeView.getModel().getSelectedAnnotations();
        if (selected.length == 0)
        {
            return null;
        }

        // Only the first selected annotation is returned, even when more are selected.
        return selected[0];
    }

    /**
     * Sets the specified annotation as current selection.
     *
     * @param ann A CMBAnnotation to set up as current selection
     */
    public void setSelectedAnnotation(CMBPageAnnotation ann) throws IllegalArgumentException
    {
        if (activeView == null) return;
        CMBAnnotationSet aset = activeView.getModel();
        // Null clears the selection. A non-null annotation that is not in the active view's set
        // throws IllegalArgumentException, and so does any annotation when the view has no set.
        if (ann == null)
        {
            aset.setSelectedAnnotations(new CMBPageAnnotation[0]);
            return;
        }

        if (aset != null && aset.getPageAnnotations().length > 0 && Arrays.asList(aset.getPageAnnotations()).contains(ann))
        {
            aset.setSelectedAnnotations(new CMBPageAnnotation[]{ann});
        }
        else
            throw new IllegalArgumentException();
    }

    /**
     * Add this new Annotation to the annotation set.
     * This operation will have no effect if there is no annotation set in the view.
     */
    public void addAnnotation(CMBPageAnnotation ann) throws CMBAnnotationEngineException
    {
        if (activeView != null)
            activeView.getModel().addAnnotation(ann);
    }

    /**
     * Remove the given annotation from its annotation set.
     *
     * @param ann the annotation to remove.
     */
    public void removeAnnotation(CMBPageAnnotation ann) throws CMBAnnotationEngineException
    {
        // An annotation without a set is ignored.
        if (ann.getAnnotationSet() == null) return;
        ann.getAnnotationSet().removeAnnotation(ann);
    }

    /**
     * Reorder the given annotation to the new position in the annotations of its annotation set.
     *
     * @param annotation the annotation to reorder
     * @param place      the new position
     * @throws CMBAnnotationEngineException this exception is thrown if anything goes wrong.
     */
    public void reorderAnnotation(CMBPageAnnotation annotation, int place) throws CMBAnnotationEngineException
    {
        if (annotation.getAnnotationSet() == null) return;
        annotation.getAnnotationSet().reorderAnnotation(annotation, place);
    }

    /**
     * Hide all of the annotations associated with all of the annotation sets current established in
     * the annotation services, and unselect any current selections.
     */
    public void hideAllAnnotations()
    {
        // For each annotation set, hide it.
        for (CMBAnnotationSet aset : (Vector<CMBAnnotationSet>) annotationSets)
        {
            aset.setVisible(false);
            // Hiding also clears each set's selection. Showing does not bring it back.
            aset.setSelectedAnnotations(new CMBPageAnnotation[0]);
        }
    }

    /**
     * Show all the annotations associated with all the annotation sets currently established in
     * the annotation services.
     */
    public void showAllAnnotations()
    {
        // For each annotation set, show it.
        for (CMBAnnotationSet aset : (Vector<CMBAnnotationSet>) annotationSets)
        {
            aset.setVisible(true);
        }
    }

    /**
     * Respond to the native menu selection to bring up anotation properties dialog.
     *
     * @param ann annotaion to change
     */
    public void changeAnnotationProperties(CMBPageAnnotation ann)
    {
        boolean readOnly = !(ann.canUpdate() && (ann.getAnnotationSet() == null || ann.getAnnotationSet().isEditable()));
        // Read-only annotations get the dialog for viewing only. They get no defaults listener and
        // no update event.
        if (readOnly)
        {
            showPropertiesDialog(ann);
            return;
        }
        //remember the new defaults.
        ann.addAnnotationDefaultsChangedListener(new CMBAnnotationDefaultsChangedListener()
        {

            public void annotationDefaultsChanged(CMBAnnotationDefaultsChangedEvent ev)
            {
                fireCMBAnnotationDefaultsChangedEvent(ev.getAnnotationClassName());
            }
        });

        // Copies are taken before and after the dialog, so the update event carries both the old
        // and the new state. No event is fired on cancel.
        CMBPageAnnotation oldAnn = (CMBPageAnnotation) ann.clone();
        if (showPropertiesDialog(ann))
        {
            CMBPageAnnotation newAnn = (CMBPageAnnotation) ann.clone();

            if (ann.getAnnotationSet() != null)
            {
                ann.getAnnotationSet().fireCMBAnnPropertiesUpdatedEvent(activeView, ann, oldAnn, newAnn);
            }

            if (activeView != null)
            {
                activeView.refreshSlightlyBiggerRect(ann.getRefreshRect());
            }
        }
    }

    boolean showPropertiesDialog(CMBPageAnnotation ann)
    {
        Frame owningFrame = null;
        if (activeView != null) owningFrame = activeView.getOwningFrame();

        // The dialog is created once and then reused. Its owner frame is the one of the active
        // view at creation time, and queued help listeners are attached only at that point.
        if (propertiesDialog == null)
        {
            propertiesDialog = new PPropertiesDialog(owningFrame, false);

            // Add any annotation help listeners waiting to be added to the properties dialog.
            if (!annotationHelpListeners.isEmpty())
            {
                for (int h = 0, listenerCount = annotationHelpListeners.size(); h < listenerCount; h++)
                {
                    propertiesDialog.addAnnHelpListener((CMBAnnotationHelpListener) annotationHelpListeners.elementAt(h));
                }
            }
        }

        propertiesDialog.setEditable(ann.canUpdate() && (ann.getAnnotationSet() == null || ann.getAnnotationSet().isEditable()));

        propertiesDialog.setAnnotation(ann);
        propertiesDialog.setLocationRelativeTo(owningFrame);
        propertiesDialog.setVisible(true);
        return propertiesDialog.isOkPressed();
    }

    /**
     * Set the popup menu to be used by any component using the annotation services.
     *
     * @param menu the java.swing.JPopupMenu which maps to the requested popup menu on the calling component we are
     *             using for our component.
     */
    public void setPopupMenu(Object menu)
    {
        // If the object given is a JPopupMenu, then use it.
        if (menu instanceof JPopupMenu) annoPopupMenu = (JPopupMenu) menu;
    }

    /**
     * Get the popup menu to be used by any component using the annotation services.
     */
    JPopupMenu getPopupMenu()
    {
        return annoPopupMenu;
    }

    /**
     * Causes the views current in the AnnotationServices to have their Component trees update their UI.
     * Really just used for when the Look and Feel changes.
     */
    public void updateComponentUI()
    {
        // The dialogs, every set and the popup menu are all refreshed, so a look-and-feel change
        // reaches every component owned by the services.
        if (propertiesDialog != null) SwingUtilities.updateComponentTreeUI(propertiesDialog);

        if (stampSelectDialog != null)
        {
            SwingUtilities.updateComponentTreeUI(stampSelectDialog);
        }

        // For each annotation set, update its component UI.
        for (int n = 0; n < annotationSets.size(); n++)
        {
            ((CMBAnnotationSet) annotationSets.get(n)).updateComponentUI();
        }

        // Update the popup menu on the CMBAnnotationServices instance
        if (annoPopupMenu != null) annoPopupMenu.updateUI();
    }

    /**
     * Prepare a new AnnotationView to show an AnnotationSet.
     * The first time an annotation set is showed on a view, this method must be called to create
     * the view.
     */
    public CMBAnnotationView prepareAnnotationView(JComponent component, CMBAnnotationSet annotationSet)
    {
        // The new view gets the set as its model and becomes the active view.
        CMBAnnotationView view = new CMBAnnotationView(annotationSet);
        view.setViewComponent(component);
        setAnnotationView(view, annotationSet);
        return view;
    }

    /**
     * Set and prepare an Annotation View to be used, and make it the active view.
     *
     * @param view       the view to set
     * @param annotationSet the annotation set to set
     */
    public void setAnnotationView(CMBAnnotationView view, CMBAnnotationSet annotationSet)
    {
        // The view is registered as a properties listener on each annotation and repainted only
        // when it gets a new model. Either way it becomes the active view.
        if (view.getModel() != annotationSet)
        {

            view.setModel(annotationSet);

            for (Iterator it = annotationSet.getIterator(); it.hasNext();)
            {
                ((CMBPageAnnotation) it.next()).addAnnotationPropertiesListener(view);
            }
            //for this anno set refresh the entire drawing area of the view which is using this annotationset
            view.refreshEntireDrawArea();
        }
        setActiveAnnotationView(view);
    }

    void setActiveAnnotationView(CMBAnnotationView activeAnnoView)
    {
        this.activeView = activeAnnoView;
    }

    CMBAnnotationView getActiveAnnotationView()
    {
        return this.activeView;

    }

    /**
     * This method is used to set whether an annotation set is editable or not. Sets unknown to the
     * annotation services are ignored.
     *
     * @param ann        the annotation set.
     * @param isEditable   information to indicate whether an annotation is editable
     */
    public void setAnnotationSetEditable(CMBAnnotationSet ann, boolean isEditable)
    {
        // Sets not managed by these services are ignored.
        if (annotationSets.indexOf(ann) >= 0)
        {
            ann.setEditable(isEditable);
        }
    }

    /**
     * This method is used to set the annotation tool to "sticky".   This means that the tool
     * does not automatically revert back to select annotation.
     */
    public void setAnnotationToolSticky(boolean sticky)
    {
        annotationToolSticky = sticky;
    }

    /**
     * This method is used to determine if the annotation tool is sticky or not.
     *
     * @return true of the tool is sticky.  False if not.
     */
    boolean isAnnotationToolSticky()
    {
        return annotationToolSticky;
    }

    /**
     * This method is used to add an annotationHandleListeners for Help topics.  This
     * will be passed to each Annotation Property dialog created.
     */
    public void addAnnHelpListener(CMBAnnotationHelpListener l)
    {
        // Before the dialog exists, help listeners are queued. Afterwards they go straight to the
        // dialog.
        if (propertiesDialog != null)
        {
            propertiesDialog.addAnnHelpListener(l);
        }
        else
        {
            annotationHelpListeners.addElement(l);
        }
    }

    /**
     * This method is used to remove an annotationHandleListener.
     */
    public void removeAnnHelpListener(CMBAnnotationHelpListener l)
    {
        if (propertiesDialog != null) propertiesDialog.removeAnnHelpListener(l);
        // Removal touches both the dialog and the queue, wherever the listener ended up.
        annotationHelpListeners.removeElement(l);
    }

    /**
     * This method is used to define default properties that all
     * new annotations will inherit.
     *
     * @param defs defaults properties.
     */
    public void setDefaultAnnotationProperties(Properties defs)
    {
        // The same defs object is given to every annotation type in turn.
        CMBArrowAnnotation.setDefaultAnnotationProperties(defs);
        CMBCircleAnnotation.setDefaultAnnotationProperties(defs);
        CMBHighlightAnnotation.setDefaultAnnotationProperties(defs);
        CMBLineAnnotation.setDefaultAnnotationProperties(defs);
        CMBNoteAnnotation.setDefaultAnnotationProperties(defs);
        CMBPenAnnotation.setDefaultAnnotationProperties(defs);
        CMBRectAnnotation.setDefaultAnnotationProperties(defs);
        CMBStampAnnotation.setDefaultAnnotationProperties(defs);
        CMBTextAnnotation.setDefaultAnnotationProperties(defs);
    }

    /**
     * This method is used to define default properties that only specific
     * annotation types will inherit.
     *
     * @param c  one of cmb annotation classes.
     * @param defs defaults properties.
     */
    public void setDefaultAnnotationProperties(Class c, Properties defs)
    {
        // Classes are matched exactly, so subclasses and any other class are ignored without
        // error.
        if (c.equals(CMBArrowAnnotation.class))
            CMBArrowAnnotation.setDefaultAnnotationProperties(defs);
        else if (c.equals(CMBCircleAnnotation.class))
            CMBCircleAnnotation.setDefaultAnnotationProperties(defs);
        else if (c.equals(CMBHighlightAnnotation.class))
            CMBHighlightAnnotation.setDefaultAnnotationProperties(defs);
        else if (c.equals(CMBLineAnnotation.class))
            CMBLineAnnotation.setDefaultAnnotationProperties(defs);
        else if (c.equals(CMBNoteAnnotation.class))
            CMBNoteAnnotation.setDefaultAnnotationProperties(defs);
        else if (c.equals(CMBPenAnnotation.class))
            CMBPenAnnotation.setDefaultAnnotationProperties(defs);
        else if (c.equals(CMBRectAnnotation.class))
            CMBRectAnnotation.setDefaultAnnotationProperties(defs);
        else if (c.equals(CMBStampAnnotation.class))
            CMBStampAnnotation.setDefaultAnnotationProperties(defs);
        else if (c.equals(CMBTextAnnotation.class))
            CMBTextAnnotation.setDefaultAnnotationProperties(defs);
    }

    /**
     * This method is used to get  default properties that will be used by all
     * new annotations.
     *
     * @param defs defaults properties.
     */
    public void getDefaultAnnotationProperties(Properties defs)
    {
        // The caller's defs object is passed to each annotation type in turn.
        CMBArrowAnnotation.getDefaultAnnotationProperties(defs);
        CMBCircleAnnotation.getDefaultAnnotationProperties(defs);
        CMBHighlightAnnotation.getDefaultAnnotationProperties(defs);
        CMBLineAnnotation.getDefaultAnnotationProperties(defs);
        CMBNoteAnnotation.getDefaultAnnotationProperties(defs);
        CMBPenAnnotation.getDefaultAnnotationProperties(defs);
        CMBRectAnnotation.getDefaultAnnotationProperties(defs);
        CMBStampAnnotation.getDefaultAnnotationProperties(defs);
        CMBTextAnnotation.getDefaultAnnotationProperties(defs);
    }

    /**
     * This method is used to get default properties that will only be used by specific
     * annotation types.
     *
     * @param c  one of cmb annotation classes.
     * @param defs defaults properties.
     */
    public void getDefaultAnnotationProperties(Class c, Properties defs)
    {
        if (c.equals(CMBArrowAnnotation.class))
            CMBArrowAnnotation.getDefaultAnnotationProperties(defs);
        else if (c.equals(CMBCircleAnnotation.class))
            CMBCircleAnnotation.getDefaultAnnotationProperties(defs);
        else if (c.equals(CMBHighlightAnnotation.class))
            CMBHighlightAnnotation.getDefaultAnnotationProperties(defs);
        else if (c.equals(CMBLineAnnotation.class))
            CMBLineAnnotation.getDefaultAnnotationProperties(defs);
        else if (c.equals(CMBNoteAnnotation.class))
            CMBNoteAnnotation.getDefaultAnnotationProperties(defs);
        else if (c.equals(CMBPenAnnotation.class))
            CMBPenAnnotation.getDefaultAnnotationProperties(defs);
        else if (c.equals(CMBRectAnnotation.class))
            CMBRectAnnotation.getDefaultAnnotationProperties(defs);
        else if (c.equals(CMBStampAnnotation.class))
            CMBStampAnnotation.getDefaultAnnotationProperties(defs);
        else if (c.equals(CMBTextAnnotation.class))
            CMBTextAnnotation.getDefaultAnnotationProperties(defs);

    }

    Cursor getHandleCursor(int position)
    {
        if (cursorArray == null) createHandleCursors();
        // position must be 0 to 9. The cursors are built once and shared by all instances.
        return cursorArray[position];
    }

    private void createHandleCursors()
    {
        // Opposite handles share one custom image: 0/4, 6/2, 1/5 and 7/3. Predefined directional
        // cursors are used only when createCustomCursor returns null. If an exception occurs, the
        // entries not yet filled stay null.
        cursorArray = new Cursor[10];
        try
        {
            Cursor custom;
            // Handles 0 and 4 (north / south)
            custom = createCustomCursor(CMBAnnotationConstants.HANDLE_CURSOR[0], CMBAnnotationConstants.HANDLE_HOTSPOT);
            if (custom != null)
            {
                cursorArray[0] = custom;
                cursorArray[4] = custom;
            }
            else
            {
                cursorArray[0] = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
                cursorArray[4] = Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
            }

            // Handles 6 and 2 (west / east)
            custom = createCustomCursor(CMBAnnotationConstants.HANDLE_CURSOR[6], CMBAnnotationConstants.HANDLE_HOTSPOT);
            if (custom != null)
            {
                cursorArray[6] = custom;
                cursorArray[2] = custom;
            }
            else
            {
                cursorArray[6] = Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
                cursorArray[2] = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
            }

            // Handles 1 and 5 (north-east / south-west)
            custom = createCustomCursor(CMBAnnotationConstants.HANDLE_CURSOR[1], CMBAnnotationConstants.HANDLE_HOTSPOT);
            if (custom != null)
            {
                cursorArray[1] = custom;
                cursorArray[5] = custom;
            }
            else
            {
                cursorArray[1] = Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
                cursorArray[5] = Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
            }

            // Handles 7 and 3 (north-west / south-east)
            custom = createCustomCursor(CMBAnnotationConstants.HANDLE_CURSOR[7], CMBAnnotationConstants.HANDLE_HOTSPOT);
            if (custom != null)
            {
                cursorArray[7] = custom;
                cursorArray[3] = custom;
            }
            else
            {
                cursorArray[7] = Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
                cursorArray[3] = Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
            }

            // MOVE CURSOR
            custom = createCustomCursor(CMBAnnotationConstants.HANDLE_CURSOR[8], CMBAnnotationConstants.MOVE_CURSOR_HOTSPOT);
            if (custom != null)
                cursorArray[8] = custom;
            else
                cursorArray[8] = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);

            // DEFAULT CURSOR
            custom = createCustomCursor(CMBAnnotationConstants.HANDLE_CURSOR[9], CMBAnnotationConstants.DEFAULT_CURSOR_HOTSPOT);
            if (custom != null)
                cursorArray[9] = custom;
            else
                cursorArray[9] = Cursor.getDefaultCursor();
        }
        catch (Exception ex)
        {
            System.err.println("Error during createHandleCursors");
            ex.printStackTrace(System.err);
        }
    }

    ImageIcon getImageIcon(String name)
    {
        //  look the image up by the given resource name first, then in the com/ibm/mm/viewer/images
        //  directory, and convert it to an ImageIcon
        if (name == null) return null;
        // The name is first tried as a full resource path, then under the images directory. For
        // example, "stamp.gif" is retried as "com/ibm/mm/viewer/images/stamp.gif".
        URL imgURL = getClass().getClassLoader().getResource(name);
        if (imgURL == null)
        {
            imgURL = getClass().getClassLoader().getResource("com/ibm/mm/viewer/images/" + name);
        }
        if (imgURL == null) return null;
        URLConnection urlConn;

        ImageIcon imageIcon = null;
        try
        {
            urlConn = imgURL.openConnection();
            urlConn.setUseCaches(true);
            InputStream stream = urlConn.getInputStream();

            try
            {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int count;
                while ((count = stream.read(chunk)) != -1)
                {
                    buffer.write(chunk, 0, count);
                }
                imageIcon = new ImageIcon(buffer.toByteArray());
            }
            finally
            {
                stream.close();
            }
        }
        catch (IOException ioe)
        {
            // A read failure is traced and gives null, just like a missing resource.
            if (traceEnabled()) trace("ERROR: Creating image icon for " + imgURL.toString() + " failed.");
            return null;
        }

        if (imageIcon == null) return null;

        return imageIcon;
    }

    /**
     * Create a java.awt.Cursor from the given resource path to an image file.
     *
     * @param cursorPath Resource path for the image file to load.
     * @param hotSpot    The Cursor hotspot to use.
     * @return            the custom java.awt.Cursor for the image file, if a Cursor instance can be created, otherwise
     *         the default cursor.
     */
    public Cursor createCustomCursor(String cursorPath, Point hotSpot)
    {

        try
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Cursor cursor = null;
            try
            {
                // A missing image makes getImageIcon return null. The resulting exception is
                // caught below and gives the default cursor, not null. Null is returned only after
                // an IndexOutOfBoundsException.
                cursor = toolkit.createCustomCursor(getImageIcon(cursorPath).getImage(), hotSpot, "");
            }
            catch (IndexOutOfBoundsException ioobe)
            {
                ioobe.printStackTrace();
            }

            return cursor;
        }
        catch (Exception ex)
        {
            if (traceEnabled()) trace("ERROR: Creating custom cursor for " + cursorPath + " failed. Using default cursor.");
        }

        return Cursor.getDefaultCursor();
    }

    /**
     * Set the current drawing mode.
     *
     * @param newMode The new drawing mode
     */
    void setMode(int newMode)
    {
        mode = newMode;
    }

    /**
     * Get the current drawing mode.
     *
     * @return the current drawing mode
     */
    int getMode()
    {
        return mode;
    }

    /**
     * Get the current active CMBAnnotationView
     *
     * @return the active view
     */
    CMBAnnotationView getActiveView()
    {
        return activeView;
    }

    /**
     * Usually called by loadAnnotationSet, if the engines have not been loaded.
     *
     * @throws ClassNotFoundException    thrown while instantiating an engine.
     * @throws IllegalAccessException    thrown while instantiating an engine.
     * @throws InstantiationException    thrown while instantiating an engine.
     */
    private void loadEngines() throws ClassNotFoundException, IllegalAccessException, InstantiationException
    {
        // With no engine properties, engines stays null.
        if (engineProperties == null)
            return;

        // Engines are collected in a local vector and kept only after all of them load, so engines
        // stays null if any engine throws.
        Vector loaded = new Vector();
        int annoEngineCount = 0;

        // Check for engines to load using the engine properties given as input.
        try
        {
            // A missing ANNOTATION_ENGINES falls back to 0 engines; a non-numeric one is thrown.
            annoEngineCount = Integer.parseInt(engineProperties.getProperty("ANNOTATION_ENGINES", "0"));
            if (traceEnabled())
                trace("Annotation Engine count from properties:" + engineProperties.getProperty("ANNOTATION_ENGINES", "0"));
        }
        catch (NumberFormatException nfe)
        {
            throw nfe;
        }

        if (traceEnabled())
            trace("Annotation Engine count:" + annoEngineCount);

        for (int n = 0; n < annoEngineCount; n++)
        {
            Object engineInstance = null;
            // Engines are numbered from 1 in the properties while n counts from 0. With
            // ANNOTATION_ENGINES=2, this reads ANNOTATION_ENGINE1_CLASSNAME and
            // ANNOTATION_ENGINE2_CLASSNAME. A missing class name becomes "" and Class.forName
            // throws, which leaves engines null.
            String engineClassName = engineProperties.getProperty("ANNOTATION_ENGINE" + String.valueOf((n + 1)) + "_CLASSNAME", "");

            // Instantiate the annotation engine class
            engineInstance = Class.forName(engineClassName).newInstance();

            CMBAnnotationEngine engine = (CMBAnnotationEngine) engineInstance;
            if (traceEnabled()) trace("Loading annotation engine:" + engineClassName + "...");

            // Create the properties for the engine. These consist of any global properties
            // first, then any properties prefixed with ANNOTATION_ENGINEn_.
            Properties prps = new Properties();

            // Get any global properties in the properties given
            Enumeration properties = engineProperties.propertyNames();

            while (properties.hasMoreElements())
            {
                String propName = (String) properties.nextElement();
                // Global properties are all keys that do not start with ANNOTATION_ENGINE. This
                // also keeps the engine count and every other engine's keys away from this engine.
                if (!propName.startsWith("ANNOTATION_ENGINE")) prps.put(propName, engineProperties.getProperty(propName));
            }

            // Now add any properties specific for the prefix (ANNOTATION_ENGINEn_) for this annotation engine
            Enumeration names = engineProperties.propertyNames();
            while (names.hasMoreElements())
            {
                String aname = (String) names.nextElement();
                // The match string keeps its trailing underscore. For example, engine 1 matches
                // "ANNOTATION_ENGINE1_" but not "ANNOTATION_ENGINE10_HOST", so with ten or more
                // engines each one only gets its own keys. A key such as
                // ANNOTATION_ENGINE2_CLASSNAME reaches engine 2 as "CLASSNAME".
                String matchStr = "ANNOTATION_ENGINE" + (n + 1) + "_";

                // The property is specific for this engine - add it without it's prefix.
                if (aname.startsWith(matchStr)) prps.put(aname.substring(matchStr.length()), engineProperties.getProperty(aname));
            }

            if (traceEnabled())
            {
                trace("Engine " + engineClassName + " loaded.");
            }

            // Initialize the engine.
            if (traceEnabled())
                trace(engineClassName + " :initialized" + "\nproperties: " + prps);

            // Each engine gets its own AnnotationEngineCallbacks and its own Properties copy.
            // Initialization happens before the engine is added, so a throwing initialize leaves
            // that engine out.
            engine.initialize(new AnnotationEngineCallbacks(), prps);

            // Add the engine to the set of engines managed by the annotation services
            loaded.addElement(engine);
        }
        engines = loaded;
        if (traceEnabled())
            trace("Annotation engines loaded successfully.");
    }

    /**
     * Get the AnnotationSet from the given AnnotationSet Handle.
     *
     * @param handle the CMBAnnotationEngineCallbacks handle
     */
    private synchronized CMBAnnotationSet getAnnotationSetFromHandle(Object handle)
    {
        // Look for the handle
        for (int n = 0, handleCount = annotationSets.size(); n < handleCount; n++)
        {
            CMBAnnotationSet aset = (CMBAnnotationSet) annotationSets.elementAt(n);
            // Sets are matched by the engine handle they were created with, not by the client item
            // handle held in hAnnotationSets.
            if (aset.getAnnotationSetHandle().equals(handle)) return aset;
        }

        // Not found, so return null.
        return null;

    }

    /**
     * Commit pen.
     */
    public void commitPen()
    {
        if (getMode() != 112)
        {
            int annoTool = getSelectedAnnotationTool();
            if (annoTool == 6) // pen tool
            {
                // Moving to 0 and back to 6 when sticky sends two tool events. The second one
                // fires because 0 differs from 6. In select-area mode (112) the pen tool is left
                // alone.
                setSelectedAnnotationTool(0);
                if (isAnnotationToolSticky()) setSelectedAnnotationTool(annoTool);
            }
        }
    }

    PStampImageProvider getStampImageProvider()
    {
        if (stampImageProvider == null)
        {
            // Created on first request and then reused.
            stampImageProvider = new PStampImageProvider(this);
        }
        return stampImageProvider;
    }

    /**
     * Inner class used to implement 'hooks' used by the annotation engines to make callbacks to the annotation services.
     */
    private class AnnotationEngineCallbacks extends CMBAnnotationEngineCallbacks
    {
        /**
         * Creates a new AnnotationEngineCallbacks instance.
         */
        AnnotationEngineCallbacks()
        {
        }

        /**
         * Get an annotation part given the AnnotationSet Handle  and the part number.
         *
         * @param handle         the CMBAnnotationEngineCallbacks handle
         * @param partNumber        the part number
         * @throws CMBAnnotationEngineException    Exception
         */
        @Override
        public InputStream getAnnotationPart(Object handle, int partNumber) throws CMBAnnotationEngineException
        {
            // With no services callbacks or an unknown handle, engine requests get an empty
            // answer: null here, false for privileges, -1 for a new part, and a silent return for
            // update and remove.
            if (servicesCallbacks == null) return null;
            CMBAnnotationSet aSet = getAnnotationSetFromHandle(handle);
            if (aSet == null) return null;
            return servicesCallbacks.getAnnotationPart(aSet, partNumber);
        }

        /**
         * Check if the user as the required privileges.
         *
         * @param handle         the CMBAnnotationEngineCallbacks handle
         * @param privilege required privilege flag
         * @throws CMBAnnotationEngineException    Exception
         */
        @Override
        public boolean getPrivilege(Object handle, int privilege) throws CMBAnnotationEngineException
        {
            if (servicesCallbacks == null) return false;
            CMBAnnotationSet aSet = getAnnotationSetFromHandle(handle);
            if (aSet == null) return false;
            return servicesCallbacks.getPrivilege(aSet, privilege);
        }

        /**
         * Add an annotation part given the AnnotationSet Handle  and the part stream.
         *
         * @param handle            the CMBAnnotationEngineCallbacks handle
         * @param partStream the part stream
         * @throws CMBAnnotationEngineException Exception
         */
        @Override
        public int addAnnotationPart(Object handle, byte[] partStream) throws CMBAnnotationEngineException
        {
            // Check callbacks valid
            if (servicesCallbacks == null) return -1;

            // Get the annotation set for the specified handle
            CMBAnnotationSet aSet = getAnnotationSetFromHandle(handle);
            if (aSet == null) return -1;

            // When writeAnnotationStream is set, the part goes into that stream and is not passed
            // to the services callbacks, so only one part fits. After one write,
            // annotationStreamWritten stays true and every later add or update throws until the
            // flag is cleared again. The flag is not cleared anywhere in this class.
            if (writeAnnotationStream != null)
            {

                // If a stream is set up to write to, we don't support the concept of multi-part annotations.
                if (annotationStreamWritten)
                {
                    throw new CMBAnnotationEngineException(PAnnotationUtilities.getMessage("Annotation.cannotWriteMultipartAnnotation"));

                }
                else
                {
                    try
                    {
                        writeAnnotationStream.write(partStream);
                    }
                    catch (java.io.IOException ioe)
                    {
                        throw new CMBAnnotationEngineException(PAnnotationUtilities.getMessage("Annotation.ioErrorWritingAnnotations"), ioe);
                    }
                    // Mark this flag so if the annotation engine writes another part (for
                    // a multi-part annotation) then we can issue the appropriate exception.
                    annotationStreamWritten = true;
                }
                // The part written to the stream is always reported as index 0. This matches the
                // rule that only a single part can be saved this way.
                return 0; // 0 = index of new part
            }
            else
            {
                return servicesCallbacks.addAnnotationPart(aSet, partStream);
            }
        }

        /**
         * Update an annotation part given the AnnotationSet Handle  and part stream and the part number.
         *
         * @param handle       the CMBAnnotationEngineCallbacks handle
         * @param partStream   the input stream
         * @param partNumber   the part number
         * @throws CMBAnnotationEngineException   Exception
         */
        @Override
        public void updateAnnotationPart(Object handle, byte[] partStream, int partNumber) throws CMBAnnotationEngineException
        {
            // Check callbacks valid
            if (servicesCallbacks == null) return;

            // Get the annotation set for the specified handle
            CMBAnnotationSet aSet = getAnnotationSetFromHandle(handle);
            if (aSet == null) return;

            if (writeAnnotationStream != null)
            {

                // If a stream is set up to write to, we only support the concept of a single part.
                if (partNumber >= 1 || annotationStreamWritten)
                {
                    throw new CMBAnnotationEngineException(PAnnotationUtilities.getMessage("Annotation.cannotWriteMultipartAnnotation"));
                }
                else
                {
                    try
                    {
                        writeAnnotationStream.write(partStream);
                    }
                    catch (java.io.IOException ioe)
                    {
                        throw new CMBAnnotationEngineException(PAnnotationUtilities.getMessage("Annotation.ioErrorWritingAnnotations"), ioe);
                    }
                    // Mark this stream has been flagged so if the annotation engine call updateAnnotationPart() again (for an
                    // a multi-part annotation) then we can issue the appropriate exception.
                    annotationStreamWritten = true;
                }
            }
            else
            {
                servicesCallbacks.updateAnnotationPart(aSet, partStream, partNumber);
            }

        }

        /**
         * Remove an annotation part given the AnnotationSet Handle and the part number.
         *
         * @param handle      the CMBAnnotationEngineCallbacks handle
         * @param partNumber  the part number
         * @throws CMBAnnotationEngineException Exception
         */
        @Override
        public void removeAnnotationPart(Object handle, int partNumber) throws CMBAnnotationEngineException
        {
            if (servicesCallbacks == null) return;
            CMBAnnotationSet aSet = getAnnotationSetFromHandle(handle);
            if (aSet == null) return;

            servicesCallbacks.removeAnnotationPart(aSet, partNumber);
        }

        /**
         * Check if tracing is enabled.
         *
         * @return returns whether tracing is enabled or not.
         */
        @Override
        public boolean traceEnabled()
        {
            if (servicesCallbacks == null) return false;
            return servicesCallbacks.traceEnabled();
        }

        /**
         * Write the given message to the trace log.
         *
         * @param message the message to trace
         */
        @Override
        public void trace(String message)
        {
            if (servicesCallbacks == null) return;
            servicesCallbacks.trace(message);
        }
    }

}
