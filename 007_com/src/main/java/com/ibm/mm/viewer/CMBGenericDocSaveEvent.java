package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.util.EventObject;

/**
 * The event fired when the user has selected the Save Whole Document or Save Selection command from
 * the viewer GUI.
 */
public class CMBGenericDocSaveEvent extends EventObject
{
    private final static String copyright = "Licensed Materials - Property of Example Corp\n\u00a9 Copyright Example Corp.  1998, 2006.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation\n";

    private CMBDocument  document;
    private CMBAnnotationSet annoSet;
    /**
     * saveAsNew and actionName are package-private, so classes in this package can read or replace
     * them directly, not only through the getters.
     */
    boolean   saveAsNew;
    String    actionName;

    /**
     * Constructs a new CMBGenericDocSaveEvent
     * 
     * @param source   the source of the event, typically the component that generated
     *                 the event, usually but not necessarily the CMBGenericDoc object
     * @param document the document from which pages are to be exported
     * @param annoSet  the set of annotations that the export operation applies to
     * 
     * @param saveAsNew TRUE if the annotations should be saved as new.
     */
    public CMBGenericDocSaveEvent(Object source, CMBDocument document, CMBAnnotationSet annoSet, boolean saveAsNew)
    {
        // EventObject rejects a null source with IllegalArgumentException, so every save event
        // must name a source; document and annoSet may be null.
        super(source);
        this.document = document;
        this.annoSet = annoSet;
        this.saveAsNew = saveAsNew;
        // This constructor never leaves actionName null. Listeners get the marker "ActionUnknown"
        // when no action name was given.
        this.actionName = "ActionUnknown";
    }

    /**
     * Constructs a new CMBGenericDocSaveEvent
     * 
     * @param source    the source of the event, typically the component that generated
     *                  the event, usually but not necessarily the CMBGenericDoc object
     * @param document  the document from which pages are to be exported
     * @param annoSet   the set of annotations that the export operation applies to
     * @param saveAsNew TRUE if the annotations should be saved as new
     * @param actionName the name of the action that triggered this export
     */
    public CMBGenericDocSaveEvent(Object source, CMBDocument document, CMBAnnotationSet annoSet, boolean saveAsNew, String actionName)
    {
        super(source);
        this.document = document;
        this.annoSet = annoSet;
        this.saveAsNew = saveAsNew;
        // Stored as passed, so a null here reaches getActionName unchanged, unlike the
        // "ActionUnknown" default of the four-argument constructor.
        this.actionName = actionName;
    }
    /**
     * Retrieves the document from which pages are to be exported
     * 
     * @return the document
     */
    public CMBDocument getDocument()
    {
        return document;
    }

    /**
     * Retrieves the set of annotations that the export operation applies
     * 
     * @return the annotation set
     */
    public CMBAnnotationSet getAnnotationSet()
    {
        return annoSet;
    }
    
    /**
     * Retrieves the flag indicating if annotation should be saved as new
     * 
     * @return TRUE, if the annotations should be saved as new.
     */
    public boolean getSaveAsNew()
    {
        return saveAsNew;
    }
    
    /**
     * Retrieves the name of the action that triggered this export
     * 
     * @return the name of the action
     */
    public String getActionName() {
    	return actionName;
    }
}
