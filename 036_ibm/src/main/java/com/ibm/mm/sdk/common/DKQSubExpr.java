package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class provides an interface for an object that represents a leaf (or
 * sub-expression) of a query expression.
 */
public class DKQSubExpr implements Serializable
{

    /**
     * Gets the name of the entity type associated with this search clause.
     * 
     */
    public String getEntityName()
    {
        // Empty string when no names were set. Otherwise only the first of possibly several names
        // is returned.
        String entityName = "";
        if (_entityNames != null && _entityNames.length > 0)
        {
            entityName = _entityNames[0];
        }
        return entityName;
    }

    /**
     * Sets the name of the entity type associated with this search clause.
     * 
     */
    public void setEntityName(String entityName)
    {
        // Replaces any earlier list with a single-element array.
        _entityNames = new String[1];
        _entityNames[0] = entityName;
    }

    /**
     * Returns the entity name of the associated mapping.
     * Returns an empty string if it was not set.
     * 
     */
    public String getAssociatedEntityName()
    {
        return _assocEntityName;
    }

    public void setAssociatedEntityName(String entityName)
    {
        _assocEntityName = entityName;
    }

    /**
     * Returns an array of the names of the entity types associated with this
     * search clause.
     * 
     */
    public String[] getEntityNames()
    {
        // null until setEntityName or setEntityNames is called, and DKQExpr.getEntityNames treats
        // that as no names. The array itself is returned, so writing to it changes this clause.
        return _entityNames;
    }

    /**
     * Sets the names of the entity type associated with this search clause.
     * 
     */
    public void setEntityNames(String[] names)
    {
        // names must not be null. The array is copied, so later changes by the caller do not reach
        // this clause.
        int len = names.length;

        _entityNames = new String[len];
        for (int i = 0; i < len; i++)
        {
            _entityNames[i] = names[i];
        }
    }

    /**
     * Gets the name of the logical mapping associated with the left-most
     * attribute of the clause.
     * 
     */
    public String getMappingName()
    {
        return _smName;
    }

    /**
     * Sets the name of the logical mapping associated with the left-most
     * attribute of the clause.
     * 
     * @param smName
     *            A String that specifies the name of the logical mapping
     *            associated with the left-most attribute of the clause.
     */
    public void setMappingName(String smName)
    {
        _smName = smName;
    }

    /**
     * Gets the type of the logical mapping associated with the left-most
     * attribute of the clause.
     * 
     * @return mapping type
     */
    public int getMappingType()
    {
        return _smType;
    }

    /**
     * Sets the type of the logical mapping associated with the left-most
     * attribute of the clause.
     * 
     * @param smType
     *            An int value that specifies the type of the logical mapping
     *            associated with the left-most attribute of the clause.
     */
    public void setMappingType(int smType)
    {
        _smType = smType;
    }

    /**
     * Indicates if the clause is a translation expression or a simple search
     * clause.
     * 
     * @return Indicates if the clause is a translation expression or a simple
     *         search clause.
     */
    public boolean isTranslation()
    {
        // DKQExpr.isTranslation is true for a leaf when any of its sub-expressions returns true
        // here.
        return _translation;
    }

    /**
     * Sets the boolean value that indicates if the clause is a translation
     * expression or a simple search clause.
     * 
     * @param transIndicator
     *            A boolean type value that specifies if the clause is a
     *            translation expression or a simple search clause.
     */
    public void setTranslation(boolean transIndicator)
    {
        _translation = transIndicator;
    }

    /**
     * Gets an array of String objects listing the attributes to complete the
     * current query.
     * 
     * @return List of attributes returned on the current search query
     */
    public String[] getDisplayList()
    {
        // Returns the stored copy itself, or null when never set or when cleared.
        return _displayList;
    }

    /**
     * Sets an array of String data specifying a list of attributes by symbolic
     * or logical name to complete the current query. A copy of the array is
     * kept.
     * 
     */
    public void setDisplayList(String[] displayList)
    {
        if (displayList == null)
        {
            // null clears the list rather than storing an empty one.
            _displayList = null;
        } else
        {
            int size = displayList.length;
            _displayList = null;
            _displayList = new String[size];
            for (int i = 0; i < size; i++)
            {
                _displayList[i] = displayList[i];
            }
        }
    }

    /**
     * Gets the leaf clause.
     * 
     */
    public DKQTerm getQueryTerm()
    {
        return _qTerm;
    }

    /**
     * Sets the leaf clause.
     * 
     * @param qTerm
     *            The leaf clause.
     */
    public void setQueryTerm(DKQTerm qTerm)
    {
        _qTerm = qTerm;
    }

    /****************************************************************************
     * Routines to manage options
     ***************************************************************************/

    /**
     * Gets the number of options defined for this detailed Query Expression.
     * 
     */
    public int optionCount()
    {
        return _optionList.size();
    }

    /**
     * Gets the options currently defined for this detailed Query Expression,
     * or null if there are none.
     * 
     */
    public DKNVPair[] getOptionList()
    {
        int size = _optionList.size();
        if (size == 0)
            return null;

        // The array is new on each call, but the pairs in it are shared with the list.
        DKNVPair[] options = new DKNVPair[size];
        _optionList.copyInto(options);
        return options;
    }

    /**
     * Sets a collection of options for the DKQSubExpr object.
     * 
     */
    public void setOptionList(DKNVPair[] newOptionList)
    {
        if (newOptionList == null)
        {
            // null clears the options. Otherwise the pairs are copied by reference and duplicate
            // names are kept.
            _optionList = new Vector();
        } else
        {
            int size = newOptionList.length;
            _optionList = null;
            _optionList = new Vector(size);
            for (int i = 0; i < size; i++)
            {
                _optionList.addElement(newOptionList[i]);
            }
        }
    }

    /**
     * Gets the name/value pair option entry at the indexed position in the
     * current search options.
     * 
     */
    public DKNVPair getOption(int position)
    {
        return (DKNVPair) _optionList.elementAt(position);
    }

    /**
     * Gets the DKNVPair option entry with the indicated name from the current
     * query options.
     * 
     */
    public DKNVPair getOption(String name)
    {
        DKNVPair option = null;
        int size = _optionList.size();
        // Searched from the end, so with duplicate names the last entry wins.
        while (0 <= --size)
        {
            option = (DKNVPair) _optionList.elementAt(size);
            if (option.getName().equals(name))
            {
                return option;
            }
        }
        return null;
    }

    /**
     * Sets the name/value pair option entry at the indexed position of the
     * current search information.
     * <br>The previous DKNVPair option entry is, in effect, replaced.
     * 
     * @param position
     *            The position of the DKNVPair option entry to replace in the
     *            internal list.
     * @param option
     *            A DKNVPair object that specifies the name and value to set
     *            into the internal list.
     */
    public void setOption(int position, DKNVPair option)
    {
        _optionList.setElementAt(option, position);
    }

    /**
     * Sets a name/value pair option entry with the indicated name into the
     * current search information.
     * 
     */
    public int setOption(String name, Object value)
    {
        int size = _optionList.size();

        // Replaces the last entry with this name and returns its index. Otherwise it appends and
        // returns the old size, which equals the new index.
        int i = size;
        while (0 <= --i)
        {
            if (((DKNVPair) _optionList.elementAt(i)).getName().equals(name))
            {
                _optionList.setElementAt(new DKNVPair(name, value), i);
                return i;
            }
        }
        _optionList.addElement(new DKNVPair(name, value));
        return size;
    }

    /**
     * Removes the DKNVPair object at a specified position in the collection of
     * options for the DKQSubExpr object.
     * 
     * @param position
     *            The position of the DKNVPair option entry to remove from the
     *            internal list.
     */
    public void removeOption(int position)
    {
        _optionList.removeElementAt(position);
    }

    /**
     * Removes an DKNVPair object with the specified name from the collection of
     * options for the DKQSubExpr object.
     * 
     */
    public int removeOption(String name)
    {
        int size = _optionList.size();
        // Removes only the last entry with this name; -1 when none matches.
        while (0 <= --size)
        {
            if (((DKNVPair) _optionList.elementAt(size)).getName().equals(name))
            {
                _optionList.removeElementAt(size);
                return size;
            }
        }
        return -1;
    }

    /****************************************************************************
     * Routines to manage datastore parameters.
     ***************************************************************************/

    /**
     * Gets the number of datastore parameters in the current query expression.
     * 
     */
    public int parameterCount()
    {
        return _parameterList.size();
    }

    /**
     * Gets the datastore parameters in the current query expression.
     * 
     */
    public DKNVPair[] getParameterList()
    {
        int size = _parameterList.size();
        // null rather than an empty array when there are no parameters.
        if (size == 0)
            return null;

        DKNVPair[] parameters = new DKNVPair[size];
        _parameterList.copyInto(parameters);
        return parameters;
    }

    /**
     * Sets a collection of datastore parameters for the DKQSubExpr object.
     * 
     */
    public void setParameterList(DKNVPair[] newParameterList)
    {
        if (newParameterList == null)
        {
            // null clears the parameters. Otherwise the pairs are copied by reference.
            _parameterList = new Vector();
        } else
        {
            int size = newParameterList.length;
            _parameterList = null;
            _parameterList = new Vector(size);
            for (int i = 0; i < size; i++)
            {
                _parameterList.addElement(newParameterList[i]);
            }
        }
    }

    /**
     * Gets the name/value pair parameter entry at the indexed position in the
     * current query datastore parameters.
     * 
     */
    public DKNVPair getParameter(int position)
    {
        return (DKNVPair) _parameterList.elementAt(position);
    }

    /**
     * Gets the name/value pair parameter entry with the indicated name from the
     * current query datastore parameters.
     * 
     * @param name
     *            The name of the parameter to get.
     */
    public DKNVPair getParameter(String name)
    {
        DKNVPair parameter = null;
        int size = _parameterList.size();
        // Searched from the end, so the last matching parameter wins.
        while (0 <= --size)
        {
            parameter = (DKNVPair) _parameterList.elementAt(size);
            if (parameter.getName().equals(name))
            {
                return parameter;
            }
        }
        return null;
    }

    /**
     * Sets the name/value pair parameter entry into the indexed position in the
     * current query datastore parameters.
     * <br>The previous DKNVPair parameter entry is, in effect, replaced.
     * 
     * @param position
     *            The position in which to set the name/value pair parameter.
     * @param parameter
     *            Name/value pair parameter to set into the position.
     */
    public void setParameter(int position, DKNVPair parameter)
    {
        _parameterList.setElementAt(parameter, position);
    }

    /**
     * Sets the name/value pair parameter entry into the current query datastore
     * parameters.
     * 
     * @param name
     *            The name of the parameter to set into the search information.
     * @param value
     *            The object that represents the value of the parameter to set
     *            into the search information.
     */
    public int setParameter(String name, Object value)
    {
        int size = _parameterList.size();

        // Same replace-or-append rule and return value as setOption(String, Object).
        int i = size;
        while (0 <= --i)
        {
            if (((DKNVPair) _parameterList.elementAt(i)).getName().equals(name))
            {
                _parameterList.setElementAt(new DKNVPair(name, value), i);
                return i;
            }
        }
        _parameterList.addElement(new DKNVPair(name, value));
        return size;
    }

    /**
     * Removes the DKNVPair parameter entry at a specified position in the
     * collection of query datastore parameters.
     * 
     * @param position
     *            Position of the DKNVPair object in the internal list.
     */
    public void removeParameter(int position)
    {
        _parameterList.removeElementAt(position);
    }

    /**
     * Removes an DKNVPair object with the specified name from the collection of
     * query datastore parameters.
     * 
     */
    public int removeParameter(String name)
    {
        int size = _parameterList.size();
        // Only the last matching parameter is removed; -1 when none matches.
        while (0 <= --size)
        {
            if (((DKNVPair) _parameterList.elementAt(size)).getName().equals(name))
            {
                _parameterList.removeElementAt(size);
                return size;
            }
        }
        return -1;
    }

    public String toString()
    {
        return null;
    }

    private String _entityNames[] = null;
    private String _displayList[] = null;

    private DKQTerm _qTerm = null;
    private Vector _optionList = new Vector();
    private Vector _parameterList = new Vector();
    private String _smName = "";
    /**
     * 0 until setMappingType is called. DKQExpr.getMappingTypes reports this value per clause.
     */
    private int _smType = 0;
    private boolean _translation = false;
    /**
     * DKQExpr.getAssociatedEntityName returns this value from the first sub-expression of a leaf.
     */
    private String _assocEntityName = "";
}
