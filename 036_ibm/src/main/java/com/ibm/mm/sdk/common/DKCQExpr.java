package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Class DKCQExpr is a class for query expressions. It holds a query
 * expression together with its query language type, data source type and
 * name, and search template information. <p>
 * 
 * The toSQL() method builds an SQL string of the form
 * " SELECT ... FROM entity WHERE term" from the first leaf sub-query
 * of query language type 3 found in the expression tree. <p>
 */
public class DKCQExpr implements Serializable
{

  /**
   * Independent of the QL type of the expression nodes, which is what toSQL checks.
   */
  private short _qlType = 0;
  private DKQExpr _queryExpr = null;
  private String _dsType = "";
  private String _dsName = "";
  private String _stName = "";
  private dkSearchTemplate _st = null;
  private static final String copyright = "\n\nLicensed Materials - Property of Examplesoft\n" + "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Examplesoft Inc. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";


  /**
   * Constructor: default
   */
  public DKCQExpr()
  {
  }

  /**
   * Constructor: searched by Query without Template specified
   * This creates an expression without a search template name or object.
   */
  public DKCQExpr(DKQExpr queryExpr)
  {
    _queryExpr = queryExpr;
  }

  /** 
   * Obtains the querying language type. <p>
   * 
   * @return	short		the querying language type.
   */

  public short getQLType()
  {
    return _qlType;
  }

  /** 
   * Sets the querying language type. <p>
   * 
   * @param qlType	the querying language type.
   */

  public void setQLType(short qlType)
  {
    _qlType = qlType;
  }

  /** 
   * Obtains the data source type. <p>
   */

  public String getDatastoreType()
  {
    return _dsType;
  }

  /** 
   * Sets the data source type. <p>
   * 
   * @param dsType	name of the data source type to place into this DKCQExpr
   */

  public void setDatastoreType(String dsType)
  {
    _dsType = dsType;
  }

  /** 
   * Obtains the data source name. <p>
   */

  public String getDatastoreName()
  {
    return _dsName;
  }

  /** 
   * Sets the data source name. <p>
   * 
   * @param dsName	name of the data source to place into this DKCQExpr
   */

  public void setDatastoreName(String dsName)
  {
    _dsName = dsName;
  }

  /** 
   * Obtains the search template name. <p>
   */

  public String getSearchTemplateName()
  {
    return _stName;
  }

  /** 
   * Sets the search template name. <p>
   * 
   * @param stName	search template name to place into this DKCQExpr
   */

  public void setSearchTemplateName(String stName)
  {
    _stName = stName;
  }

  /** 
   * Obtains the mapping names. <p>
   * @return mapping names
   */

  public String[] getMappingNames()
    throws DKException
  {
    // These delegating getters return null when no query expression is set.
    String[] mappingNames = null;
    if (_queryExpr != null) {
      mappingNames = _queryExpr.getMappingNames();
    } 
    return mappingNames;
  }


  /** 
   * Obtains the mapping types. <p>
   * @return mapping types
   */

  public int[] getMappingTypes()
    throws DKException
  {
    int[] mappingTypes = null;
    if (_queryExpr != null) {
      mappingTypes = _queryExpr.getMappingTypes();
    }
    return mappingTypes;
  }

  /** 
   * Obtains a list of entity names. <p>
   * @return	array of Strings that contains the entity names.
   */

  public String[] getEntityNames()
    throws DKException
  {
    String[] entityNames = null;
    if (_queryExpr != null) {
      entityNames = _queryExpr.getEntityNames();
    }
    return entityNames;
  }

  /** 
   * Tests if the query parsed from the string needs translation or not. <p>
   * @return true if it needs translation, otherwise, false.
   */

  public boolean isTranslation()
  {
    if (_queryExpr != null) {
      return _queryExpr.isTranslation();
    }
    return false;
  }

  /** 
   * Obtains the query expression. <p>
   * @return	query expression
   */
  public DKQExpr getQueryExpr()
  {
      return _queryExpr;
  }

  /** 
   * Sets the query expression. <p>
   * @param queryExpr	query expression to place into this DKCQExpr
   */
  public void setQueryExpr(DKQExpr queryExpr)
  {
      _queryExpr = queryExpr;
  }

	/** 
	 * Obtains the search template. <p>
	 * @return dkSearchTemplate
	 */
	public dkSearchTemplate getSearchTemplate()
	{
	    return _st;
	}

	/** 
	 * Sets the dkSearchTemplate. <p>
	 * @param st dkSearchTemplate to place into this DKCQExpr
	 */
	public void setSearchTemplate(dkSearchTemplate st)
	{
	    _st = st;
	}

  /**
   * Generates the SQL query-string for a DKCQExpr obj.
   * @return String representation of this object using SQL syntax 
   */

  public String toSQL() 
  {
    // Also returns "" when the tree has no leaf of QL type 3.
    if (_queryExpr == null) return "";
    StringBuffer result = _generateSQL(_queryExpr);
    return result.toString();
  }

  /**
   * Generates the result string for the toSQL function.
   * @param param query expression
   * @return String representation of this object using SQL syntax 
   */

  StringBuffer _generateSQL(DKQExpr param)
  {
    // Depth-first, left before right. The first non-empty result wins and the rest of the tree is
    // ignored. Only a leaf (no left and no right child) with QL type 3 produces text. Every other
    // node yields an empty buffer, which tells the caller to keep searching.
    DKQExpr p1 = param.left();
    DKQExpr p2 = param.right();
    StringBuffer result = null;

    if (p1 != null) {
      result = _generateSQL(p1);
      if (result.length() > 0) return result;
    }
    if (p2 != null) {
      result = _generateSQL(p2);
      if (result.length() > 0) return result;
    }
    
    result = new StringBuffer();
    if ((p1 == null) && (p2 == null)) {
      if (param.getQLType() == 3) {
        // Only sub-query 0 of the leaf is used.
        DKQSubExpr qs = param.getSubQuery(0);
        result.append(" SELECT ");
        String[] dl = qs.getDisplayList();
        int ndl = 0;
        if (dl != null) {
          ndl = dl.length;
        }
        int nAttrs = 0;
        // A null or empty display list selects "*". For example, display list {"A","B"}, entity
        // "E" and term text "X = 1" give " SELECT A,B FROM E WHERE X = 1", with a leading space.
        // Names and term text are appended unquoted.
        if (ndl == 0) {
          result.append("* FROM ");          
        } else {
          for (int i=0; i<ndl; i++) {
            if (i > 0) result.append(','); 
            result.append(dl[i]);
          }
          result.append(" FROM ");
        }
        result.append(qs.getEntityName());
        result.append(" WHERE ");
        result.append(qs.getQueryTerm().toSQL());
      }
    }
    return result;
  }

//
// end class DKCQExpr
//
}
