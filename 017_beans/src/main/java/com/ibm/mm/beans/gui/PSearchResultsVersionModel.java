/*
 * Adds a leading version column to the search-results model. Index 0 answers with the item's
 * version, and every other index is shifted down by one and passed to the parent model. As a
 * result, counts grow by one and names, widths and values line up one place to the right.
 */
package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBItem;

import java.util.Hashtable;

class PSearchResultsVersionModel
    extends PSearchResultsModel
{

    public PSearchResultsVersionModel(PExplorer explorerIn)
    {
        super(explorerIn);
        // Replaces the localized title set by the parent constructor.
        NAME = "Version2";
    }

    public int getAttributeCount(Object item)
    {
        // For example, a template with 3 criteria gives 4 columns.
        return super.getAttributeCount(item) + 1;
    }

    public String getAttributeName(Object item, int index)
    {
        String name = null;
        try
        {
            if (index > 0)
            {
                // Shifts past the version column, e.g. index 2 asks the parent for attribute 1.
                index--;
                name = super.getAttributeName(item, index);
            } else
                name = "Version";
        } catch (Exception e)
        {
        }
        return name;
    }

    public int getAttributeWidth(Object item, int index)
    {
        int width = 0;
        try
        {
            if (index > 0)
            {
                index--;
                width = super.getAttributeWidth(item, index);
            } else
                width = 20;
        } catch (Exception e)
        {
        }
        return width;
    }

    public Object getAttributeValue(Object item, int index)
    {
        Object value = null;
        try
        {
            if (index > 0)
            {
                index--;
                value = super.getAttributeValue(item, index);
            } else
                value = ((CMBItem) item).getVersion();
        } catch (Exception e)
        {
        }
        return value;
    }

    public String[] getAttributeNames(Object item)
    {
        String[] at = super.getAttributeNames(item);
        String[] av = new String[at.length + 1];
        // The first name is `NAME`, not the "Version" label that `getAttributeName` gives for
        // index 0.
        av[0] = NAME;
        for (int i = 1; i < av.length; ++i)
            av[i] = at[i - 1];
        return av;
    }

    public Hashtable getAttributeValues(Object item)
    {
        Hashtable vals = super.getAttributeValues(item);
        // The version is stored under the same `NAME` key used in `getAttributeNames`.
        vals.put(NAME, ((CMBItem) item).getVersion());
        return vals;
    }
}
