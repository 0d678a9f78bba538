/*
 * Builds the SQL that selects one attribute's column. In a relative context it asks the engine for
 * chains of intermediate component types leading to the attribute. For each chain it joins the
 * tables step by step from the context's table and selects the attribute from the last table. In a
 * root context it UNIONs one single-table select per component type that holds the attribute. Each
 * table gets a fresh alias from engine.aliasNumber(), and per-chain or per-type statements are
 * combined with UNION.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Iterator;
import java.util.Vector;

class AttributeNodeGenerator extends NodeGenerator
{
  /**
   * Attribute id to select; isReferenceAttr is passed to the engine lookups.
   */
  int attributeId;
  boolean isReferenceAttr;

  int left;

  int right;

  AttributeNodeGenerator(int attributeId, boolean isReferenceAttr, int left,
      int right)
  {
    this.attributeId = attributeId;
    this.isReferenceAttr = isReferenceAttr;
    this.left = left;
    this.right = right;
  }

  SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM engine)
      throws DKQueryException, Exception
  {
    Iterator iterator3 = null;
    Iterator iterator2 = null;
    Iterator iterator1 = null;
    int componentTypeId = 0;
    SqlStatement sql = null;
    Iterator iterator = null;

    // A null context is refused with 5012.
    if (sqlContext == null)
      new PQExceptionHelperICM(5012, left, right);

    if (sqlContext instanceof SqlRelativeContext)
    {
      SqlRelativeContext relativeContext = (SqlRelativeContext) sqlContext;
      try
      {
        // Each element returned is a Vector of Integer component type ids, walked in order
        // starting from the context's component.
        iterator1 = engine
            .attrGetIntermediate(relativeContext.componentTableAlias.componentTypeId,
                attributeId, relativeContext.child, isReferenceAttr, 
                relativeContext.componentTableAlias.getReferenceStatus(),
                relativeContext.componentTableAlias.getReferenceTargetCompTypeID()).iterator();
        // attrGetIntermediate will return intermediate component type ids for the final
        // attribute in the path
      }
      catch (DKException dke)
      {
        // Engine errors keep their cause and gain this node's span; other exceptions are reported
        // as 5011 with their message.
        throw new DKQueryException(dke, left, right);
      }
      catch (Exception e)
      {
        new PQExceptionHelperICM(e.toString(),
            5011, left, right);
      }
      // No chain to the attribute gives the empty set.
      if (!iterator1.hasNext())
        return SqlPrimitiveStatement.emptySet(engine);
      while (iterator1.hasNext())
      {
        // Each chain restarts from the context's own table and alias, so its first join links to
        // the enclosing query's table.
        int parentComponentTypeId = relativeContext.componentTableAlias.componentTypeId;
        int aliasNo = relativeContext.componentTableAlias.alias;
        int parentReferenceStatus = relativeContext.componentTableAlias.getReferenceStatus();
        int parentReferenceAttrID = relativeContext.componentTableAlias.getReferenceAttrID();
        int parentReferenceTargetCompTypeID = relativeContext.componentTableAlias.getReferenceTargetCompTypeID();
        SqlLogicalExpression predicate = null;
        SqlFrom from = new SqlFrom(new Vector());
        
        Iterator iterator0 = ((Vector) iterator1.next()).iterator();
        while (iterator0.hasNext())
        {
          int nextComponentTypeId = ((Integer) iterator0.next()).intValue();
          // A fresh alias per table keeps repeated component types within a chain, or across UNION
          // branches, from colliding.
          int nextAliasNo = engine.aliasNumber();
          int nextReferenceStatus = 0;
          int nextReferenceAttrID = 0;
          int nextReferenceTargetCompTypeID = 0;
          from.components.addElement(new ComponentTableAlias(nextComponentTypeId,
              nextAliasNo, nextReferenceStatus, nextReferenceAttrID, nextReferenceTargetCompTypeID));
          // iterator2 yields parent-side keys and iterator3 child-side column ids. One of each is
          // consumed per join condition, so iterator3 needs at least as many entries as iterator2.
          iterator2 = engine.getSysAttrID(parentComponentTypeId, nextComponentTypeId,
                  false, 0, parentReferenceStatus).iterator();
          iterator3 = engine.getSysAttrID(parentComponentTypeId, nextComponentTypeId,
                  true, 0, parentReferenceStatus).iterator();
          // join conditions between the parent and the next component table
          SqlLogicalExpression joinPredicate = null;
          while (iterator2.hasNext())
          {
        	SqlArithmeticPrimitive key =  null;
            Object value = iterator2.next();
            // A String key becomes a literal. An Integer above zero becomes a numeric literal,
            // while zero or below names a parent-table column. Any other type is reported with
            // 5002. The parent's reference attribute id is carried only when its reference status
            // is 2.
            if (value instanceof String)
              key = new SqlLiteral((String) value);
            else if (value instanceof Integer) {
              Long lValue = new Long(((Integer) value).intValue()); // magic numbers in PID cols on child
        	  int tempParentReferenceAttrID = 0;
	      	  if (parentReferenceStatus == 2)
	      		  tempParentReferenceAttrID = parentReferenceAttrID;
              key = lValue.intValue() > 0 ? 
        	    new SqlLiteral(lValue) :
                new SqlColumnReference(
                  new ComponentTableAlias(
                	parentComponentTypeId, 
                	aliasNo,
                	parentReferenceStatus,
                	parentReferenceAttrID,
                	parentReferenceTargetCompTypeID),
                	tempParentReferenceAttrID,
                	lValue.intValue()
                	);                
            }
            else
              new PQExceptionHelperICM(5002, 9);
            // Each key is equated with its child column, and the conditions for one step are ANDed
            // together.
            joinPredicate = LogicalOrSetExpression.combinePredicates(joinPredicate,
                new SqlComparisonWithOperator(
            			key,
	                    "=", 
	                    new SqlColumnReference(
	                      new ComponentTableAlias(nextComponentTypeId, nextAliasNo, nextReferenceStatus, nextReferenceAttrID,nextReferenceTargetCompTypeID), 
	                      ((Integer) iterator3.next()).intValue()
	                      )
                ), "AND");
          }
          predicate = LogicalOrSetExpression.combinePredicates(predicate,
              joinPredicate, "AND");
          // The child becomes the parent for the next step. After the loop, these variables
          // therefore describe the last table in the chain, which the select reads from.
          parentComponentTypeId = nextComponentTypeId;
          aliasNo = nextAliasNo;
      	  parentReferenceStatus = nextReferenceStatus;
      	  parentReferenceAttrID = nextReferenceAttrID;
      	  parentReferenceTargetCompTypeID = nextReferenceTargetCompTypeID;
        }
      	
        int tempParentReferenceAttrID = 0;
      	int physColumnID = 0;
      	
      	// A PID attribute is read from the join column the engine chooses for the last table. Any
      	// other attribute uses its own id as the column id.
      	if (engine.isPIDAttr(attributeId,isReferenceAttr)){
    		physColumnID = engine.getJoinColumnForPIDAttr(attributeId, false, parentComponentTypeId, parentReferenceStatus); 
    		if (parentReferenceStatus == 2)
    			tempParentReferenceAttrID = parentReferenceAttrID; 
        }else {
    		physColumnID = attributeId;
        }
      	
        SqlStatement sqlTemp = new SqlPrimitiveStatement(
        		new SqlArithmeticExpressionResult(
        			new SqlColumnReference( 
        				new ComponentTableAlias(
        					parentComponentTypeId,
        					aliasNo,
        					parentReferenceStatus,
        					parentReferenceAttrID,
        					parentReferenceTargetCompTypeID), 
        				tempParentReferenceAttrID,
        				physColumnID
        			)
    			),
    			from, 
    			predicate, 
    			true
        	  );
        // The first chain's statement is used as is, and later ones are UNIONed: chains A, B, C
        // give (A UNION B) UNION C.
        if (sql == null)
          sql = sqlTemp;
        else
          sql = new SqlStatementWithSetOperator(sql, "UNION", sqlTemp);
      }
      return sql;
    }

    // In a root context, a child flag is refused with 5013.
    if (sqlContext.child)
      new PQExceptionHelperICM(5013, left,
          right);

    // For this id the node rebuilds itself as the second step of a "//" absolute path whose first
    // step is an element node generator, and returns that path's SQL.
    if (attributeId == -110)
    {
      /* expand to an absolute path over all component elements */

      return new AbsolutePathExpression("//",
          new ComplexPath(
              new Step(new ElementNodeGenerator(-202, left, right),
                  null, left, right), "/",
              new Step(
                  this, null, left, right), left, right), left, right)
                      .getSql(null, engine);

    }

    try
    {
      // Asks the engine for the component types that hold the attribute.
      iterator = engine.getParents(attributeId, false, isReferenceAttr).iterator();
    }
    catch (DKException dke)
    {
      throw new DKQueryException(dke, left, right);
    }
    catch (Exception e)
    {
      new PQExceptionHelperICM(e.toString(),
          5011, left, right);
    }
    // No holders gives the empty set.
    if (!iterator.hasNext())
      sql = SqlPrimitiveStatement.emptySet(engine);
    while (iterator.hasNext())
    {
      // Each holder type selects the attribute from its own aliased table with no predicate, and
      // these selects are UNIONed in the order returned.
      int nextAliasNo = engine.aliasNumber();
      componentTypeId = ((Integer) iterator.next()).intValue();
      SqlArithmeticExpressionResult expression = new SqlArithmeticExpressionResult(
          new SqlColumnReference(
            new ComponentTableAlias(componentTypeId, nextAliasNo),             
            attributeId
            )
          );
      SqlFrom f = new SqlFrom(new Vector());
      f.components.addElement(new ComponentTableAlias(componentTypeId,
          nextAliasNo));
      SqlPrimitiveStatement sql0 = new SqlPrimitiveStatement(expression, f, null);
      if (sql == null)
        sql = sql0;
      else
        sql = new SqlStatementWithSetOperator(sql, "UNION", sql0);
    }
    return sql;
  }

  int left()
  {
    return left;
  }

  int right()
  {
    return right;
  }

  boolean isSingletonSet()
  {
    return true;
  }
}
