package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class provides an interface for an object that represents all or a part
 * of a query expression.
 */
public class DKQExpr implements Serializable
{

    /**
     * Construct a DKQExpr object.
     */
    public DKQExpr()
    {
    }

    /**
     * Gets the type of query language.
     * 
     */
    public short getQLType()
    {
        return _qlType;
    }

    /**
     * Sets the type of query language.
     * 
     * @param ql
     *            the type of query language.
     */
    public void setQLType(short ql)
    {
        _qlType = ql;
    }

    /**
     * Gets the type of the datastore that is processing the query.
     * 
     */
    public String getDatastoreType()
    {
        return _dsType;
    }

    /**
     * Sets a String that specifies the name of the native datastore manager
     * that is processing the query.
     * 
     * @param dsType
     *            The name of the native data store manager the query is
     *            processing.
     */
    public void setDatastoreType(String dsType)
    {
        _dsType = dsType;
    }

    /**
     * Gets the name of the native resource the query is acting on.
     * 
     */
    public String getDatastoreName()
    {
        return _dsName;
    }

    /**
     * Sets the name of the native resource the query is acting on.
     * 
     * @param dsName
     *            The name of the native resource the query is acting on.
     */
    public void setDatastoreName(String dsName)
    {
        _dsName = dsName;
    }

    /**
     * Indicates whether any clause of the expression is a translation
     * expression.
     * 
     */
    public boolean isTranslation()
    {
        // A leaf answers from its own sub-expressions, and a leaf with none gives false. An AND/OR
        // node answers only from its children and ignores any sub-expressions added to it.
        if (_left == null && _right == null)
        {
            int size = subQueryCount();
            DKQSubExpr expr = null;
            while (0 <= --size)
            {
                expr = getSubQuery(size);
                if (expr.isTranslation())
                    return true;
            }
            return false;
        } else
        {
            return (_left != null && _left.isTranslation())
                    || (_right != null && _right.isTranslation());
        }
    }

    /**
     * Construct an array of Strings specifying the logical mappings associated
     * with the left-most attribute of each clause of the expression. Each
     * element corresponds to the mapping associated with the so numbered
     * clause. This array is best read along with the getMappingTypes method.
     * 
     */
    public String[] getMappingNames()
    {
        int lsize = 0;
        int rsize = 0;
        int size = 0;
        String smNames[] = null;
        String rsmNames[] = null;
        String lsmNames[] = null;

        // For a leaf, the result has one entry per sub-expression at the same position. For a
        // branch, it is the left child's entries followed by the right child's, e.g. left [a, b]
        // and right [c] give [a, b, c]. A null child adds nothing.
        if (_left == null && _right == null)
        {
            size = subQueryCount();
            smNames = new String[size];
            int i = size;
            DKQSubExpr expr = null;
            while (0 <= --i)
            {
                expr = getSubQuery(i);
                smNames[i] = expr.getMappingName();
            }
        } else
        {
            if (_left != null)
            {
                lsmNames = _left.getMappingNames();
                lsize = lsmNames.length;
            }

            if (_right != null)
            {
                rsmNames = _right.getMappingNames();
                rsize = rsmNames.length;
            }

            size = lsize + rsize;
            smNames = new String[size];
            int i = 0;
            int j = 0;
            for (j = 0; j < lsize; j++)
            {
                smNames[i++] = lsmNames[j];
            }
            for (j = 0; j < rsize; j++)
            {
                smNames[i++] = rsmNames[j];
            }
            if (size != i)
            {
                throw new InternalError(DKMessage
                        .getMessage(562)
                        + ": size != " + Integer.toString(i));
            }
        }
        return smNames;
    }

    /**
     * Construct an array of integers specifying the logical mapping types of
     * the left-most attribute of each clause of the expression. Each element
     * corresponds to the mapping type of the so numbered clause. This array is
     * best read along with the getMappingNames method.
     * 
     */
    public int[] getMappingTypes()
    {
        int lsize = 0;
        int rsize = 0;
        int size = 0;
        int smTypes[] = null;
        int rsmTypes[] = null;
        int lsmTypes[] = null;
        DKQSubExpr expr = null;

        // Same layout as getMappingNames, so entry n of both arrays describes the same clause.
        if (_left == null && _right == null)
        {
            size = subQueryCount();
            smTypes = new int[size];
            int i = size;

            while (0 <= --i)
            {
                expr = getSubQuery(i);
                smTypes[i] = expr.getMappingType();
            }
        } else
        {
            if (_left != null)
            {
                lsmTypes = _left.getMappingTypes();
                lsize = lsmTypes.length;
            }

            if (_right != null)
            {
                rsmTypes = _right.getMappingTypes();
                rsize = rsmTypes.length;
            }

            size = lsize + rsize;
            smTypes = new int[size];
            int i = 0;
            int j = 0;
            for (j = 0; j < lsize; j++)
            {
                smTypes[i++] = lsmTypes[j];
            }
            for (j = 0; j < rsize; j++)
            {
                smTypes[i++] = rsmTypes[j];
            }
            if (size != i)
            {
                throw new InternalError(DKMessage
                        .getMessage(562)
                        + ": size != " + Integer.toString(i));
            }
        }
        return smTypes;
    }

    /**
     * Gets the name of the associated mapping.
     * 
     */
    public String getAssociatedMapping()
    {
        return _associatedMapping;
    }

    /**
     * Sets the name of the associated mapping.
     * 
     * @param assoc
     *            A String that specifies the name of the associated mapping.
     */
    public void setAssociatedMapping(String assoc)
    {
        _associatedMapping = assoc;
    }

    /**
     * Construct an array of the entity names of the search clauses of the
     * expression. This array is best read along with the getMappingTypes
     * method.
     * 
     */
    public String[] getEntityNames()
    {
        int lsize = 0;
        int rsize = 0;
        int size = 0;
        String entityNames[] = null;
        String rentityNames[] = null;
        String lentityNames[] = null;
        DKQSubExpr expr = null;
        String ets[] = null;
        Vector gotEntityNames = null;

        // A leaf's result is not one entry per sub-expression. Sub-expressions are visited last to
        // first, and each adds all its names in their own order, so A{a1, a2} then B{b1} give [b1,
        // a1, a2].
        if (_left == null && _right == null)
        {
            size = subQueryCount();
            int i = size;
            gotEntityNames = new Vector();
            while (0 <= --i)
            {
                expr = getSubQuery(i);
                ets = expr.getEntityNames();
                // A sub-expression whose names were never set returns null and adds nothing.
                int length = (ets != null) ? ets.length : 0;
                for (int k = 0; k < length; k++)
                {
                    gotEntityNames.addElement(ets[k]);
                }
            }
            entityNames = new String[gotEntityNames.size()];
            gotEntityNames.copyInto(entityNames);
        } else
        {
            if (_left != null)
            {
                lentityNames = _left.getEntityNames();
                lsize = lentityNames.length;
            }

            if (_right != null)
            {
                rentityNames = _right.getEntityNames();
                rsize = rentityNames.length;
            }

            size = lsize + rsize;
            entityNames = new String[size];
            int i = 0;
            int j = 0;
            for (j = 0; j < lsize; j++)
            {
                entityNames[i++] = lentityNames[j];
            }
            for (j = 0; j < rsize; j++)
            {
                entityNames[i++] = rentityNames[j];
            }
            if (size != i)
            {
                throw new InternalError(DKMessage
                        .getMessage(562)
                        + ": size != " + Integer.toString(i));
            }
        }
        return entityNames;
    }

    /**
     * Returns the associated entity name of the first sub-expression of a leaf
     * node. Returns an empty string otherwise.
     * 
     */
    public String getAssociatedEntityName()
    {
        // Empty string for a branch node and for a leaf with no sub-expressions. Only the first
        // sub-expression is consulted.
        String assocEntity = "";
        int size = 0;

        if (_left == null && _right == null)
        {
            size = subQueryCount();
            DKQSubExpr expr = null;
            if (0 < size)
            {
                expr = getSubQuery(0);
                assocEntity = expr.getAssociatedEntityName();
            }
        }
        return assocEntity;
    }

    /****************************************************************************
     * Routines to manage the Query Expression.
     ***************************************************************************/

    /**
     * Gets a count of the number of sub-expressions currently defined for the
     * query expression.
     * 
     */
    public int subQueryCount()
    {
        return _subQE.size();
    }

    /**
     * Adds a DKQSubExpr object (sub-expression) to the collection of
     * sub-expressions for the query expression.
     * 
     * @param subE
     *            A DKQSubExpr object specifying a sub-expression of the query
     *            expression.
     */
    public int addSubQuery(DKQSubExpr subE)
    {
        _subQE.addElement(subE);
        // The new count, which is one more than the index of the element just added.
        return _subQE.size();
    }

    /**
     * Removes a specific sub-expression from the collection of sub-expressions
     * for the query expression.
     * 
     * @param subE
     *            A DKQSubExpr object specifying the sub-expression to remove
     *            from the query expression.
     */
    public int removeSubQuery(DKQSubExpr subE)
    {
        // indexOf matches by equals. Only the first match is removed, and -1 is returned when
        // there is none.
        int index = _subQE.indexOf(subE);
        if (index >= 0)
            _subQE.removeElementAt(index);
        return index;
    }

    /**
     * Removes the sub-expression at a specified position in the collection of
     * sub-expressions.
     * 
     */
    public void removeSubQuery(int position)
    {
        // Vector throws ArrayIndexOutOfBoundsException for a position outside 0 to count - 1.
        _subQE.removeElementAt(position);
    }

    /**
     * Returns the sub-expression at a specified position in the collection of
     * sub-expressions.
     * 
     * @param position
     *            position of the DKQSubExpr object in the internal list.
     */
    public DKQSubExpr getSubQuery(int position)
    {
        return (DKQSubExpr) _subQE.elementAt(position);
    }

    /****************************************************************************
     * Routines to manage options
     ***************************************************************************/

    /**
     * Gets the number of options currently defined for this detailed Query
     * Expression.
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

        // The array is new on each call, but the DKNVPair objects in it are the same instances
        // held in the list.
        DKNVPair[] options = new DKNVPair[size];
        _optionList.copyInto(options);
        return options;
    }

    /**
     * Sets a collection of options for the DKQExpr object.
     * 
     */
    public void setOptionList(DKNVPair[] newOptionList)
    {
        if (newOptionList == null)
        {
            // null clears the options. Otherwise the pairs are copied by reference into a new
            // list, and duplicate names are kept as given.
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
        // Searched from the end, so with duplicate names the last entry wins. null when no name
        // matches.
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

        // Replaces the last entry with this name by a new pair and returns its index. Otherwise it
        // appends and returns the old size, which is the new entry's index (3 entries, no match:
        // returns 3).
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
     * options for the DKQExpr object.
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
     * options for the DKQExpr object.
     * 
     */
    public int removeOption(String name)
    {
        int size = _optionList.size();
        // Removes only the last entry with this name, leaving earlier duplicates. Returns its
        // index, or -1 when none matches.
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
        // null rather than an empty array when there are no parameters, so callers must check for
        // null.
        if (size == 0)
            return null;

        // The array is new on each call, but the pairs in it are shared with the list.
        DKNVPair[] parameters = new DKNVPair[size];
        _parameterList.copyInto(parameters);
        return parameters;
    }

    /**
     * Sets a collection of datastore parameters for the DKQExpr object.
     * 
     */
    public void setParameterList(DKNVPair[] newParameterList)
    {
        if (newParameterList == null)
        {
            // null clears the parameters. Otherwise the pairs are copied by reference, and
            // duplicate names are kept.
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

    /**
     * Returns the OpCode value assigned to this node.
     * 
     */
    public short opCode()
    {
        // -1 for a node built with the no-argument constructor. 6 or 7 for a node built by and,
        // or, or the three-argument constructor.
        return _opCode;
    }

    /**
     * Returns the left branch DKQExpr, if any, of an expression or subexpression.
     * 
     */
    public DKQExpr left()
    {
        return _left;
    }

    /**
     * Returns the right branch DKQExpr, if any, of an expression or subexpression.
     * 
     */
    public DKQExpr right()
    {
        return _right;
    }

    /**
     * Indicates whether the query expression subtree rooted at this node is a
     * leaf.
     * 
     */
    public boolean isLeaf()
    {
        // A node built by and or or with both operands null also counts as a leaf.
        return (_left == null && _right == null);
    }

    /****************************************************************************
     * Routines to combine query expressions.
     ***************************************************************************/

    /**
     * Constructs a new node joining this expression and the given one with AND.
     * 
     */
    public DKQExpr and(DKQExpr right)
    {
        // Neither operand is copied. The new node shares this expression and right, so later
        // changes to either show through it.
        return new DKQExpr(this, (short) 6, right);
    }

    /**
     * Constructs a new node joining this expression and the given one with OR.
     * 
     */
    public DKQExpr or(DKQExpr right)
    {
        return new DKQExpr(this, (short) 7, right);
    }

    /**************************************************************************
     * Routine to construct a query expression node.
     *************************************************************************/

    public DKQExpr(DKQExpr left, short opCode, DKQExpr right)
    {
        // only AND (6) and OR (7) nodes are allowed
        if (opCode == 6 || opCode == 7)
        {
            // Either operand may be null, and the collecting methods skip a null child.
            _left = left;
            _opCode = opCode;
            _right = right;
        } else
        {
            // Any other opcode is rejected before any field is set.
            throw new IllegalArgumentException(DKMessage
                    .getMessage(571)
                    + DKOpCode.toString(opCode));
        }
    }

    /**
     * Internal state of the expression node.
     */
    private short _qlType = 0;

    /**
     * Read only while the node is a leaf. The collecting methods ignore it once either child is
     * set.
     */
    private Vector _subQE = new Vector();

    private DKQExpr _left = null;
    private DKQExpr _right = null;
    /**
     * -1 marks a node with no operator.
     */
    private short _opCode = -1;

    private Vector _optionList = new Vector();
    private Vector _parameterList = new Vector();
    private String _dsType = "";
    private String _dsName = "";

    private String _associatedMapping = "";
}
