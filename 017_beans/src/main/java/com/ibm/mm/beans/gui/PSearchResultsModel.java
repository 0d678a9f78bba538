/*
 * Supplies the explorer's view of a search-results node. The node is labelled with a localized
 * folder title, and it accepts only `CMBSearchResults` objects. Every node is reported as a
 * container whose children are the result items. Column names and count come from the template
 * when one is set, and from the entity's attributes otherwise. Widths come only from a template.
 * Most lookup failures are swallowed and turn into 0 or null, so the view gets a blank cell
 * instead of an error.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBEntity;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBSearchResults;

class PSearchResultsModel
    extends PAbstractModel
{

    protected CMBEntity entity;
	/**
	 * Field initializers run before the constructor body, so this default-locale title is replaced
	 * at once by the explorer's locale; subclasses overwrite it again.
	 */
	protected String NAME = PUtilities.getResourceBundle().getString("SearchResultsViewer.searchResultsFolderTitle");

    public PSearchResultsModel(PExplorer explorerIn)
    {
        super(explorerIn);
        NAME = PUtilities.getResourceBundle(PUtilities.getSafeComponentLocale(explorerIn)).getString("SearchResultsViewer.searchResultsFolderTitle");
    }

    public void setEntity(CMBEntity cmbentity)
    {
        entity = cmbentity;
        // Clearing the template makes the attribute methods fall back to the entity's attributes
        // until a template is set again after this call.
        setTemplate(null);
    }

    public boolean isInClass(Object item)
    {
        return (item instanceof CMBSearchResults);
    }

    public String getName(Object item)
    {
        return NAME;
    }

    public String getEntityName(Object item)
    {
        return getName(item);
    }

    public int getAttributeCount(Object item)
    {
        int counts = 0;
        try
        {
            // A set template wins over the entity; with neither, the exception is printed and the
            // count stays 0.
            if (getTemplate() != null)
                counts = getTemplate().getCriterionDisplayName().length;
            else
                counts = entity.getAttributes().length;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return counts;
    }

    public String getAttributeName(Object item, int index)
    {
        String name = null;
        try
        {
            // An index past the last criterion or attribute throws inside the try, so the caller
            // gets null.
            if (getTemplate() != null)
                name = getTemplate().getDisplayCriterion(index).getDisplayName();
            else
                name = entity.getAttributeNames()[index];
        } catch (Exception e)
        {
        }
        return name;
    }

    public int getAttributeWidth(Object item, int index)
    {
        short width = 0;
        try
        {
            // With no template the width stays 0.
            if (getTemplate() != null)
                width = getTemplate().getDisplayCriterion(index).getDisplayWidth();
        } catch (Exception e)
        {
        }
        return width;
    }

    public Object getAttributeValue(Object item, int index)
    {
        String value = null;
        try
        {
            // A non-`CMBItem` or a bad index is swallowed and yields null.
            value = ((CMBItem) item).getAttrValue(index);
        } catch (Exception e)
        {
        }
        return value;
    }

    public boolean isContainer(Object item)
    {
        return true;
    }

    public boolean isContainerContainer(Object item)
    {
        return true;
    }

    public Object[] getChildren(Object container)
    {
        // The cast is not guarded, so a container that is not a `CMBSearchResults` throws here.
        return ((CMBSearchResults) container).getItem();
    }

}
