/*
 * Builds the SQL statement that yields the set of component ids selected by one element step of a
 * query path, given the context that step is evaluated in. getSql takes one of two routes. In a
 * refining context, it asks PQueryEngineICM for the chains of component types that lead from the
 * context component to the target, and joins one freshly aliased table per hop using equality
 * predicates on system attributes. Otherwise, it picks a list of component type ids directly and
 * emits one plain single-table select per type. The statements are unioned, and if none is built
 * the result is the engine's empty set.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.Iterator;
import java.util.Vector;

/**
 * One element step, read-only after construction; left and right are the source span handed to
 * every error report and returned by left() and right().
 */
class ElementNodeGenerator extends NodeGenerator{

  /**
   * Target component type of the step, or one of the negative codes that getSql tests, such as
   * -209 for $PARENT() or -216 for n$icmparts.
   */
  int componentTypeId;
  
  int left;
  int right;
 
  ElementNodeGenerator(int p, int l, int r) 
  {
    componentTypeId = p; 
    left = l;
    right = r;
  }

// returns a statement that evaluates the sets of node ids specified
// by the element in context specified by ctx.

  SqlStatement getSql(SqlContext ctx, PQueryEngineICM cat)
       throws DKQueryException,
	      Exception
  {
    Vector components = null;
    int compTypeId, alias;
    SqlComponentResult compRes;
    SqlFrom compFrom;
    Vector fromVec;
    SqlPrimitiveStatement stmt; 
    Vector tmp;
    Iterator j = null;
    Iterator k = null;
    SqlLogicalExpression where = null;
    SqlStatement result = null;
    ComponentTableAlias componentTableAlias = null;

    /* with no context we should report error */
    if (ctx == null)
       new PQExceptionHelperICM(5012,
			     left, right);	

    /* get componentTableAlias from SqlRelativeContext */
    if (ctx instanceof SqlRelativeContext)
       componentTableAlias = ((SqlRelativeContext)ctx).componentTableAlias;
    else
       componentTableAlias = null;

    // The && short-circuit makes the casts safe, and componentTableAlias is non-null whenever this
    // branch runs. A predicate context, a system component on either side, or any non-zero
    // reference status routes to the join-building path.
    if ((ctx instanceof SqlRelativeContext) &&
        (((SqlRelativeContext) ctx).predicate ||
          cat.isSysComp(componentTypeId) ||
          cat.isSysComp(((SqlRelativeContext) ctx).componentTableAlias.componentTypeId) ||
          componentTableAlias.getReferenceStatus() != 0))
    {
       /* We are in a refining context, e.g. B1/ELEMENT_NODE */
       SqlRelativeContext ctx1 = (SqlRelativeContext)ctx;

       // compTypeId is the context's own type, distinct from the target componentTypeId; it is
       // read again after the chain loop for the -215 case.
       compTypeId = componentTableAlias.componentTypeId;
       int refStatus = componentTableAlias.getReferenceStatus(); 

       // $PARENT() needs no engine lookup of paths: the parent type itself is the single one-hop
       // chain.
       if (componentTypeId == -209)
       {
            if (refStatus == 0 && !cat.isSysComp(compTypeId))
            {
                components = new Vector();
                Integer parentId;
                try
                {
                    parentId = cat.getParentCompId(compTypeId);
                }
                catch (DKException dkse)
                {
                    // Engine errors are rewrapped with this step's source span so the failure
                    // points at the element in the query text.
                    throw new DKQueryException(dkse, left, right);
                }
                if (parentId == null) // $PARENT() cannot get the valid ParentCompTypeID 
                    new PQExceptionHelperICM(5010, left, right);
                components.add(parentId);

                // Wrapping the one-element list in an outer Vector gives j the same shape as
                // getIntermediate's result, a sequence of chains of Integer type ids; for example,
                // a parent id of 7 makes j yield [[7]].
                Vector v1 = new Vector();
                v1.add(components);
                j = v1.iterator();
            }
            // Not support $PARENT() after source triple 
            else if (refStatus == 1) 
                new PQExceptionHelperICM (7127);
            // Not support $PARENT() after target triple 
            else if (refStatus == 2)
                new PQExceptionHelperICM (7128);
            else // $PARENT() is not supported here
            {
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(cat.getQueryString());
                new PQExceptionHelperICM(5263, inserts);
            }
       } // Handling for $PARENT()
       else
       {
          try {
              // get all the intermediate component types by joining
              // component tables with each other.
    
              j = cat.getIntermediate( ((SqlRelativeContext)ctx).componentTableAlias.componentTypeId,
                                                   componentTypeId,
                                                   ctx.child, 
                                                   ((SqlRelativeContext)ctx).attrId != 0,
                                                   ((SqlRelativeContext)ctx).componentTableAlias.getReferenceStatus(),
                                                   ((SqlRelativeContext)ctx).componentTableAlias.getReferenceTargetCompTypeID()).iterator();
    
           }
           catch (DKException dkse) {
              throw new DKQueryException(dkse, left, right);
          }
          // handle Exceptions other than DKException
          catch(Exception e) {
             new PQExceptionHelperICM(e.toString(),
                                   5011, left, right);
          }
    
        }
    
        // No path from context to target means the step selects nothing, so an explicit empty-set
        // statement is returned instead of null.
        if (!j.hasNext())
            return SqlPrimitiveStatement.emptySet(cat);
    
        // for each possible path through the intermediates produce
        // a SQL statement that navigates from one component to the
        // next collecting the value of the attributes that match
        // the identifying_attribute(s) of the intermediates
        // as the result.

        int comp1, alias1, refStatus1, attrID1, tgtCompTypeID1;
    
        // Iterate all possible join relationship
        while (j.hasNext()) { 
          // Every chain restarts from the context table; comp1 and alias1 then advance hop by hop
          // as the chain is walked.
          comp1 = ctx1.componentTableAlias.componentTypeId;
          alias1 = ctx1.componentTableAlias.alias;
          refStatus1 = ctx1.componentTableAlias.getReferenceStatus();
          attrID1 = ctx1.componentTableAlias.getReferenceAttrID();
          tgtCompTypeID1 = ctx1.componentTableAlias.getReferenceTargetCompTypeID();
          // Each chain gets its own FROM list, and only hop tables are appended to it (see the
          // else branch after the attribute loop), never the context table.
          fromVec = new Vector();
          compFrom = new SqlFrom(fromVec);
          where = null;
    
          tmp = (Vector)j.next();
           k = tmp.iterator();
    
          while(k.hasNext()) {
             int nextCompTypeId = ((Integer)k.next()).intValue(); 
             // A new alias per hop lets the same component type appear several times in one join.
             alias = cat.aliasNumber();

             // By default the join runs from the current table (source) to the next hop (target).
             int srcComp = comp1;
             int srcAlias = alias1;
             int tgtComp = nextCompTypeId;
             int tgtAlias = alias;

             // For $PARENT() the join runs from the next component
             // back to the current one.
             if (componentTypeId == -209)
             {
                // Reversal is allowed only when no reference is in play and the current type is
                // not a system component; any other case is reported as error 5002.
                if (refStatus1 == 0 && !cat.isSysComp(comp1))
                {
                   srcComp = nextCompTypeId;
                   srcAlias = alias;
                   tgtComp = comp1;
                   tgtAlias = alias1;
                }
                else
                   new PQExceptionHelperICM(5002);
             }
    
              // get attr id list for the entity type/super type 
              Iterator it = cat.getSysAttrID(srcComp, tgtComp, false, 
                                           ((SqlRelativeContext) ctx).attrId, refStatus1).iterator();
              // get attr name list for the entity type/super type
              Iterator it1 = cat.getSysAttrID(srcComp, tgtComp, true, 
                                            ((SqlRelativeContext) ctx).attrId, refStatus1).iterator();
              SqlLogicalExpression e = null; 
    
              // while loop for the component type
              while (it.hasNext()) {
    
                 SqlArithmeticPrimitive ae = null;
                 Object attrObj = it1.next();
    
                 // The right-hand side is chosen by type. A String becomes a literal. A positive
                 // Integer becomes a numeric literal, so 5 compares against 5. Zero or a negative
                 // value becomes a column of the target alias, so -3 compares against column -3 of
                 // the target table.
                 if (attrObj instanceof String) { // string
                    ae = new SqlLiteral((String)attrObj);
                 } else if (attrObj instanceof Integer) { // integer
                    // attrID
                    Long longAttrObj = new Long(((Integer)attrObj).intValue());
                    if (longAttrObj.intValue() > 0) 
                              ae = new SqlLiteral(longAttrObj);
                    else 
                              ae = new SqlColumnReference(
                                    new ComponentTableAlias(tgtComp, tgtAlias), longAttrObj.intValue());
                 } else { // error
                    new PQExceptionHelperICM (5002,
                                          9);
                 }
                 // The reference attribute id is used only while the hop starts from a reference
                 // (status 1 or 2); in every other case it is 0.
                 int attrID = 0;
                 if (refStatus1 == 1 ||
                     refStatus1 == 2)
                   attrID = attrID1;
    
                 SqlComparisonWithOperator ce = 
                   new SqlComparisonWithOperator(
                       new SqlColumnReference(
                              new ComponentTableAlias(srcComp, srcAlias),
                              attrID, 
                              ((Integer)it.next()).intValue()),
                       "=",
                       ae);
                 // The matches for one hop are ANDed into e, then each hop's e is ANDed into the
                 // chain's where clause.
                 e = LogicalOrSetExpression.combinePredicates(e, ce, "AND");
              }
              where = LogicalOrSetExpression.combinePredicates(where, e, "AND");

             // adjust inputs for next iteration
             if (refStatus1 == 1)
                refStatus1 = 2;
             else 
             {
                // A status-1 hop only moves to status 2 and keeps the current table. Otherwise the
                // hop table joins the FROM list, becomes the current table, and the reference
                // fields are cleared. So with status 1 and chain [A, B], A adds no table and B is
                // added.
                compFrom.components.addElement(new  ComponentTableAlias(nextCompTypeId, alias));
                comp1 = nextCompTypeId;
                alias1 = alias;
                refStatus1 = 0;
                attrID1 = 0;
                tgtCompTypeID1 = 0;
             }
          } //end of while from k.hasNext()
    
          // Status 1 can survive only an empty chain, and it is advanced to 2 here just as a hop
          // would. Status 3 is set only when both the context and the chain's end are -215 with no
          // reference.
          if (refStatus1 == 1) 
             refStatus1 = 2;
          // Special predicate-less containment case
          else if (refStatus1 == 0 &&
                   compTypeId == -215 &&
                   comp1 == -215) 
             refStatus1 = 3;

          // The selected column is the last table reached, carrying whatever reference state the
          // walk ended in.
          compRes = new SqlComponentResult(
                                new ComponentTableAlias(comp1, alias1, refStatus1, attrID1, tgtCompTypeID1));
              stmt = new SqlPrimitiveStatement(compRes, compFrom, where, true);
    
          // Statements fold left: chains P1, P2 and P3 give (P1 UNION P2) UNION P3.
          if (result == null)
              result = stmt;
          else
              result = 
                   new SqlStatementWithSetOperator(result, "UNION", stmt);
          }
        }
        else 
        { // The context is other than left path of relative node (non-containment)
            // Set when the target cannot be reached from the context; components then stays empty
            // and the step yields the empty set.
            boolean excludeIntc = false;
    
            if (componentTypeId == -208)
            {
                // For -208 at root level, all component types are used; under a child context,
                // either only -210 (when bPidAttrsOnly is set) or getAllComponents(true).
                if (!ctx.child) 
                {
                    // get all component types from root (document) component
                    try {
                        j = cat.getAllComponents(ctx.child).iterator(); 
                    } catch (DKException dkse) {
                        throw new DKQueryException(dkse, left, right);
                    }
                }
                else if (ctx.bPidAttrsOnly) // EX - B1/.[PIDATTRS]
                {
                    components = new Vector();
                    components.add(new Integer(-210));
                    j = components.iterator();
                }
                else 
                    j = cat.getAllComponents(true).iterator();
            }
            else if (componentTypeId == -209)
            {  // $PARENT() is only valid in a refining context
                new PQExceptionHelperICM(5012, left, right);
            }
            else if (componentTypeId == -202 ||
                     componentTypeId == -203 ||
                     componentTypeId == -215)
            {
                // These three codes select only at root level; under a child context the empty
                // iterator yields no statements.
                if (!ctx.child)
                {
                    components = new Vector();
                    components.add(new Integer(componentTypeId));
                    j = components.iterator();
                }
                else
                    j = new Vector().iterator(); // set iterator's has next to false
            }
            else if (componentTypeId == -216)
            {
                if (!ctx.child) // n$icmparts could only appear in the root level
                    j = cat.getAllICMPARTSComponents().iterator();
                else // otherwise there is no component type
                    j = new Vector().iterator();
            }
            else
            { // Regular non-containment case
                components = new Vector();
                // check for ctx component is connected to comp
                // EX: B1/CMPNT/.
                if (ctx instanceof SqlRelativeContext)
                {
                    try {
                         // Only the number of paths matters here; zero paths excludes the type,
                         // and the paths themselves are discarded.
                         if (cat.getIntermediate( ((SqlRelativeContext)ctx).componentTableAlias.componentTypeId,
                                                  componentTypeId,
                                                  ctx.child,
                                                  ((SqlRelativeContext)ctx).attrId != 0,
                                                  ((SqlRelativeContext)ctx).componentTableAlias.getReferenceStatus(),
                                                  ((SqlRelativeContext)ctx).componentTableAlias.getReferenceTargetCompTypeID()).size() == 0)
                                excludeIntc = true;
                     } catch (DKException dkse) {
                         throw new DKQueryException(dkse, left, right);
                     }
                     // handle Exceptions other than DKException
                     catch(Exception e) {
                         new PQExceptionHelperICM(e.toString(),
                             5011, left, right);
                     }
                }
                else if (componentTypeId == -1 ||
                         (ctx.child && 
                          !(cat.isRootComp(componentTypeId))))
                {
                    excludeIntc = true;
                }
                if (!excludeIntc)
                {
                    components.add(new Integer(componentTypeId));
                }
                j = components.iterator();
            }

           // Each chosen type becomes its own single-table select with a fresh alias and no
           // predicate, unioned in the same left-fold order.
           while(j.hasNext()) {
              alias = cat.aliasNumber();
    
              compTypeId = ((Integer)j.next()).intValue(); 
        
    	  compRes = new SqlComponentResult(
    	                  new ComponentTableAlias (compTypeId, alias));

             fromVec = new Vector();
             compFrom = new SqlFrom(fromVec);
             compFrom.components.add(new ComponentTableAlias(compTypeId, alias));
        
             stmt = new SqlPrimitiveStatement(compRes, compFrom, null, false);
             if (result == null)
                result = stmt;
             else 
                result = 
                   new SqlStatementWithSetOperator(result, "UNION", stmt);
           }
       }
    
       // Reached with null when j produced no elements, so callers always receive a statement.
       if (result == null) {
          result = SqlPrimitiveStatement.emptySet(cat);
       }
       return result;
  } // end of getSql


  int left() {
       return left;
  }

  int right() {
       return right;
  }

  /**
   * True only for $PARENT(). Sort specs in ExpressionWithSortBy accept a set-valued key only when
   * this returns true.
   */
  boolean isSingletonSet() {
    if (componentTypeId == -209) 
      return true;
	return false;
 }

}
