package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

/**
 * Internal use only. Holds the from component of an SQL statement.
 * <p>
 * Without components the FROM clause uses the fictitious table aliased ONE.
 */
class SqlFrom
{
    //////////////////////////////////////////////////////////////////////////
    ////////////////////////// SqlFrom Data Members //////////////////////////
    //////////////////////////////////////////////////////////////////////////

    Vector components; // of ComponentTableAlias

    //////////////////////////////////////////////////////////////////////////
    /////////////////////////// SqlFrom Constructor //////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * <b>Constructor.</b>
     * <p>
     * Constructs a SQL FROM element.
     * <p>
     * 
     * @param theComponents A list of the table/view definitions with which to
     *           build this FROM clause.
     */
    SqlFrom (Vector theComponents)
    {
        components = theComponents;
    }

    /**
     * * CREATE SQL STATEMENT METHODS
     */
    String toString (PQueryEngineICM queryEngine)
        throws DKQueryException, Exception
    {
        String retString;

        // An empty list still yields a FROM clause, using the fictitious table with alias ONE.
        if (0 == components.size ()) 
        {
            retString = ("FROM " + queryEngine.getFictitiousTableName ()
                         + " ONE"
                         );
        } 
        else 
        {
            Iterator iter = components.iterator ();

            ComponentTableAlias firstComp = (ComponentTableAlias) iter.next ();
            // Each entry renders as "table alias", joined by ", " in list order. Two entries give
            // "FROM T1 A1, T2 A2", a plain cross product. Any join conditions belong in the
            // predicate.
            retString = (firstComp.getTableName (queryEngine) + " "
                          + firstComp.toString (queryEngine));

            while (iter.hasNext ()) 
            {
                ComponentTableAlias compTableAlias =
                    (ComponentTableAlias) iter.next ();
                retString = (retString + ", "
                              + compTableAlias.getTableName (queryEngine) + " "
                              + compTableAlias.toString (queryEngine));
            }

            retString = ("FROM " + retString);
        }

        return (retString);
    }

    /**
     * * PARSE TREE METHODS
     */

    /**
     * Copy content by cloning this vector.
     */
    Object deepCopy ()
    {
        // Only the vector is cloned. The ComponentTableAlias elements are shared with the
        // original, so a change to an alias shows in both.
        return new SqlFrom ((Vector) this.components.clone ());
    }
};
