/*
 * Builds the SELECT list for one component as five identifying columns: item id, component id,
 * version id, component type id and item type id. The columns are chosen by whether the component
 * type is a system type and by the reference status of its table alias. toString returns the SQL
 * text and also records state in fields: the alias string and, for the reference cases, the column
 * names the other side of a join must use. Those fields keep their defaults until toString has
 * run.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

/**
 * Internal use only. Holds the description of a component. Used in the &lt;SELECT&gt;
 * clause of an SQL query.
 */
class SqlComponentResult extends SqlResult
{
    ComponentTableAlias componentTableAlias;

    // We need to get the following component specific attribute names in order to 
    //   "join" to the reference table attribute value in the reference attribute case
    String itemIdColumn;
    String itemTypeIdColumn;
    String versionIdColumn;

    // Alias string of the component table, set by toString
    String componentTableAliasString;

    SqlComponentResult (ComponentTableAlias componentTableAlias)
    {
        this.componentTableAlias = componentTableAlias;
        componentTableAliasString = null;

        // Initialize to the default column names
        itemIdColumn = "ITEMID";
        // The defaults stay in place on the non-reference paths. toString overwrites them for
        // reference status 3 on type -215 and for reference status 2.
        itemTypeIdColumn = "ITEMTYPEID";
        versionIdColumn = "VERSIONID";
    }

    //
    //  A component result carries no arithmetic expression
    //
    SqlArithmeticExpression getSqlArithmeticExpression()
    {
        return null;
    }
  
    String getComponentName (PQueryEngineICM queryEngine) throws DKQueryException, Exception
    {
    	return (componentTableAlias.getComponentName (queryEngine));
    }

    // Selects ITEMID, COMPONENTID, VERSIONID, COMPONENTTYPEID and ITEMTYPEID
    // for the component, depending on its type and reference status.
    String toString (PQueryEngineICM queryEngine) throws DKQueryException, Exception
    {
    	String retString = "";

        // The alias string is stored in the field as well as used below. The -210/-211 branch
        // calls the alias's toString again instead of reusing it.
        componentTableAliasString = componentTableAlias.toString(queryEngine);  		
        int refStatus = componentTableAlias.getReferenceStatus();
    	
    	// System types get fixed column layouts. Every other type is handled by the reference
    	// status read above.
    	if (queryEngine.isSysComp(componentTableAlias.componentTypeId)) 
    	{   if ((componentTableAlias.componentTypeId == -210) || (componentTableAlias.componentTypeId == -211))
            {
            	retString = "SELECT DISTINCT " + componentTableAlias.toString(queryEngine) + ".ITEMID, " +
            		componentTableAlias.toString(queryEngine) + ".COMPONENTID, " +
            		componentTableAlias.toString(queryEngine) + ".VERSIONID, " +
            		componentTableAlias.toString(queryEngine) + ".COMPONENTTYPEID, " +
            		componentTableAlias.toString(queryEngine) + ".ITEMTYPEID";
            }
            else if (componentTableAlias.componentTypeId == -299)
            {
            	// Type -299 selects constant values under the same five result names instead of
            	// reading any table columns.
            	retString = "SELECT DISTINCT '' AS ITEMID, '' AS COMPONENTID, 0 AS VERSIONID, " +
            		"0 AS COMPONENTTYPEID, 0 AS ITEMTYPEID";
            }
    		else if ((componentTableAlias.componentTypeId == -202) ||
            		(componentTableAlias.componentTypeId == -203) ||
            		(componentTableAlias.componentTypeId == -204))			
        	        {
            			// These three types select only a constant, without the five identifying
            			// columns.
            			retString = "SELECT 1 ";
        	        }
    		else if (componentTableAlias.componentTypeId == -215)
            {
           		// For type -215 only reference status 3 is rendered. The SOURCE columns are
           		// renamed to the standard result names, and the SOURCE names are also kept in the
           		// join-column fields.
           		if (refStatus == 3) 
    			{
    				itemIdColumn = "SOURCEITEMID";
    				itemTypeIdColumn = "SOURCEITEMTYPEID";
    				versionIdColumn = "SOURCEVERSIONID";
    				retString = "SELECT DISTINCT " + componentTableAliasString + ".SOURCEITEMID AS ITEMID, " +
	    				componentTableAliasString + ".SOURCECOMPID AS COMPONENTID, " +
	        			componentTableAliasString + ".SOURCEVERSIONID AS VERSIONID, " +
	        			componentTableAliasString + ".SOURCECOMPTYPEID AS COMPONENTTYPEID, " +
	        			componentTableAliasString + ".SOURCEITEMTYPEID AS ITEMTYPEID";
    			} 
    			else 
    			{ 
                    // retString is left empty here and on the following else path.
                    new PQExceptionHelperICM(5001);
                }
            }
    		else
            {
                new PQExceptionHelperICM(5002, 6);
            }
    	} 
    	else 
    	{
			// For status 0, the id columns are read from the table. The component type id is
			// written as a literal, and the item type id is looked up from it.
			if (refStatus == 0)
			{
				retString = "SELECT DISTINCT " + componentTableAliasString + ".ITEMID, " +
					componentTableAliasString + ".COMPONENTID, " +
					componentTableAliasString + ".VERSIONID, " +
					componentTableAlias.componentTypeId + " AS COMPONENTTYPEID, " +
					queryEngine.getItemTypeID(componentTableAlias.componentTypeId) + " AS ITEMTYPEID";
			}
			else if (refStatus == 2) 
			{
				// For status 2, all five columns come from the reference attribute group with this
				// id. Each name combines the group id with an attribute id looked up by name. The
				// item id, version id and item type id names are kept in fields; the other two are
				// kept only locally.
				int referencedColumnId = componentTableAlias.getReferenceAttrID();

				// Get the local copy of the attr identifiers
				itemIdColumn = queryEngine.createColumnName(new Integer(referencedColumnId), queryEngine.getAttrID("RTARGETITEMID", false, 0, 0));
				String tempCompIdColumn = queryEngine.createColumnName(new Integer(referencedColumnId), queryEngine.getAttrID("RTARGETCOMPID", false, 0, 0));
				versionIdColumn = queryEngine.createColumnName(new Integer(referencedColumnId), queryEngine.getAttrID("RTARGETVERSIONID", false, 0, 0));
				String tempComponentType = queryEngine.createColumnName(new Integer(referencedColumnId), queryEngine.getAttrID("RTARGETCOMPTYPEID", false, 0, 0));
				itemTypeIdColumn = queryEngine.createColumnName(new Integer(referencedColumnId), queryEngine.getAttrID("RTARGETITEMTYPEID", false, 0, 0));

	            retString = "SELECT DISTINCT " + componentTableAliasString +
					"." + itemIdColumn + " AS ITEMID, " + 
					componentTableAliasString + "." + tempCompIdColumn +
					" AS COMPONENTID, " + componentTableAliasString + "." + versionIdColumn +
					" AS VERSIONID, " + componentTableAliasString + "." + tempComponentType +
					" AS COMPONENTTYPEID, " + componentTableAliasString + "." + itemTypeIdColumn +
					" AS ITEMTYPEID";

	        } 
            else if (refStatus == 3) 
            {
               // For status 3 outside type -215, retString stays empty.
               new PQExceptionHelperICM(5270);
			}
			else
            {
           		// Any other reference status is unknown
				DKLogMessageInserts msgInserts = new DKLogMessageInserts(); 
				// The alias string is the only message insert.
				msgInserts.insert(componentTableAliasString);
                new PQExceptionHelperICM(7124, msgInserts);
        	}
		}
    	   	
    	return (retString);
    }

    //
    //  Deep copies the component table alias.
    //
    Object deepCopy() throws DKQueryException {
        // Only the alias is copied. The copy starts with the default column names and a null alias
        // string until its own toString runs.
        return new SqlComponentResult( (ComponentTableAlias) componentTableAlias.deepCopy() );
    }

    //
    // Returns true if both results refer to equivalent component table aliases.
    //
    boolean isEquivalent (SqlResult b)
    {
        boolean isEquivalent = false;

        // A SqlGeneralResult also passes this type check, since it extends this class. Only the
        // aliases are compared, not any expression lists.
        if ((null != b) &&
            (b instanceof SqlComponentResult)) {
            ComponentTableAlias a =
                componentTableAlias;
            ComponentTableAlias refA =
                ((SqlComponentResult) b).componentTableAlias;

            if ((null != a) &&
                (null != refA) &&
                (a.isEquivalent(refA))) {
                isEquivalent = true;
            }
        }

        return (isEquivalent);
    }
    
 }
