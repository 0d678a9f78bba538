/*
 * Turns an element step of a parsed query into an SQL statement that selects the matching
 * component tables. getSql takes one of two routes. When the step is relative to a context and a
 * join is required, it asks the query engine for paths of component type ids from the context's
 * type to the target, joins each component on a path to the one before it, and unions one
 * primitive statement per path. Otherwise it builds a list of component type ids and unions one
 * unjoined select per id. On either route the filter analyzer may take over and return its own
 * statement, so both flags must be set through their setters before getSql runs.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

// *******************************************************************
// ** Element node generator **
// *******************************************************************
class ElementNodeGenerator extends NodeGenerator
{

	/**
	 * Type id of the target component; getSql has special branches for the negative ids -202,
	 * -203, -204, -208, -209, -215 and -216.
	 */
	int componentTypeId;
	/**
	 * Source positions handed to the query exception helpers built here and returned by left() and
	 * right().
	 */
	int left;
	int right;
  /**
   * When false, getSql never hands work to the filter analyzer and passes false to
   * getIntermediate, so paths and component lists are used as found.
   */
  private boolean checkForFiltering;
  /**
   * Passed to getSysAttrID and blocks the shortcut that keeps a status 1 reference on the context
   * alias; getSql ORs the -208 rule into this field, so once true it stays true for later calls.
   */
  private boolean forceJoinToTable;

  private dkLog logger = new PLogAccessorICM("ElementNodeGenerator").getLogger();

	/**
	 * Filtering checks start enabled and forced joins start disabled until the setters change
	 * them.
	 */
	ElementNodeGenerator(int componentTypeId, int left, int right)
	{
		this.componentTypeId = componentTypeId;
		this.left = left;
		this.right = right;
    checkForFiltering = true;
    forceJoinToTable = false;
	}


  void setCheckForFiltering(boolean checkForFiltering) {
    this.checkForFiltering = checkForFiltering;
  }

  void setForceJoinToTable(boolean forceJoinToTable) {
    this.forceJoinToTable = forceJoinToTable;
  }

	/**
	 * Returns one of three things: an empty-set statement when no path or component is found, the
	 * filter analyzer's statement when filtering applies, or a UNION chain of primitive statements
	 * with one per path or component, in list order.
	 */
	SqlStatement getSql(SqlContext sqlContext, PQueryEngineICM queryEngine)
	throws DKQueryException, Exception
	{

    String dbgmsg;

		if( logger.isEnabled_trace() ) {
			logger.trace(" + ElementNodeGenerator.getSql(SqlContext, PQueryEngineICM)");
      logger.trace("  componentTypeId: "+componentTypeId);
      logger.trace("  checkForFiltering?: "+checkForFiltering);
      logger.trace("  forceJoinToTable?: "+forceJoinToTable);
      if( sqlContext != null ) {
        logger.trace("  context.child?: "+sqlContext.child);
        logger.trace("  context.wildcardAttrsOnly?: "+sqlContext.wildcardAttrsOnly);
      } else {
        logger.trace("context: null");
      }
		}

			int numberOfPaths;
			int aliasNumber;
			int alias1;
			int componentTypeId1;
			int componentTypeId2;
			int referenceAttrId;
			int i1;
			int i2;
			int index;
			int targetCompTypeID;
			int referenceType1;
			Vector component;
			SqlLogicalExpression and;
			SqlFrom from1;
			SqlComponentResult right3;
			SqlPrimitiveStatement statementForNode;
			SqlStatement statement;
			SqlStatement statement1;
			SqlStatement resultStatement;
			Vector intermediate = null;

			statement = null;
      // Fetched once because both routes consult the same analyzer, first to test whether
      // filtering is needed and then to build the filtered statement.
      PFilterAnalyzerICM filterAnalyzer = queryEngine.getFilterAnalyzer();

			if( sqlContext == null )
      {
				new PQExceptionHelperICM(5012, left, right);
      }

      // Only a relative context carries the alias of the component the step starts from; for other
      // contexts it stays null and the join branch below is skipped by the instanceof test.
      ComponentTableAlias context_componentTableAlias = null;
      if( sqlContext instanceof SqlRelativeContext )
        context_componentTableAlias = ((SqlRelativeContext)sqlContext).componentTableAlias;

			// Joins are built only for a relative context that is a predicate, is forced, has a
			// system component on either side, or whose alias holds a reference (status not 0);
			// every other case goes to the plain branch.
			if( sqlContext instanceof SqlRelativeContext
          && (((SqlRelativeContext)sqlContext).predicate
            || forceJoinToTable
            || queryEngine.isSysComp(componentTypeId)
            || queryEngine.isSysComp(context_componentTableAlias.componentTypeId)
            || context_componentTableAlias.getReferenceStatus() != 0
          ))
			{
				SqlRelativeContext sqlRelativeContext = (SqlRelativeContext)sqlContext;
				int contextCompTypeId = context_componentTableAlias.componentTypeId;
        int contextReferenceType = context_componentTableAlias.getReferenceStatus();
        // A -208 target that is not matched by wildcard attributes only always joins to the table
        boolean forceJoinForAnyComponent =
                  componentTypeId == -208 &&
                  !sqlContext.wildcardAttrsOnly;
        // The result is written back to the field, so a forced join for -208 also holds for later
        // getSql calls on this generator.
        forceJoinToTable = forceJoinToTable | forceJoinForAnyComponent;

				// -209 uses the context's parent: only a non-reference, non-system context is
				// looked up with getParentCompId, and the parent id is wrapped as a single path
				// holding one component.
				if( componentTypeId == -209)
				{
          if( contextReferenceType == 0
              && !queryEngine.isSysComp(contextCompTypeId))
				  {
            Integer i;
            try {
              i = queryEngine.getParentCompId(contextCompTypeId);
            } catch(DKException e) { 
              throw new DKQueryException(e, left, right);
            }

						if(i == null)
              new PQExceptionHelperICM(5010, left, right);
            else
            {
              Vector p = new Vector();
              p.add(i);
              intermediate = new Vector();
              intermediate.add(p);
            }
					}
					else if( contextReferenceType == 1 )
					{
            // Reference status 1 and 2 contexts each get their own error code for a -209 target.
            new PQExceptionHelperICM(7127);
					}
					else if( contextReferenceType == 2 )
					{
            new PQExceptionHelperICM(7128);
					}
          else
          {   // unexpected reference status
            // Any other reference status is passed on with the query text as its message insert.
            DKLogMessageInserts parms = new DKLogMessageInserts();
              parms.insert(
                  queryEngine.getQueryString()
              );
            new PQExceptionHelperICM(5263, parms);
          }
        }
				else
        {
					try {
						// For other targets the engine returns every path of component type ids
						// from the context type to the target; the context's reference data and a
						// nonzero attribute id (passed as true) shape which paths it returns.
						intermediate = queryEngine.getIntermediate(
                context_componentTableAlias.componentTypeId,
                componentTypeId,
                sqlContext.child,
                sqlRelativeContext.attrId == 0
                  ? false
                  : true,
                context_componentTableAlias.getReferenceStatus(),
                context_componentTableAlias.getReferenceTargetCompTypeID(),
                checkForFiltering,
                sqlContext.wildcardAttrsOnly
            );
					}
					catch(DKException e) {
						throw new DKQueryException(e, left, right);
					}
          catch(Exception e) {
            new PQExceptionHelperICM(e.toString(),
              5011, left, right);
          }
        }
//
// If there are no aggregation paths between the context element and
// the target element, this query cannot return anything because the
// target element does not belong to the hierarchy of the context element.
//
// Now, build an appropriate SQL statement.
//
				numberOfPaths = intermediate.size();
        if( logger.isEnabled_debug() ) {
          logger.debug(
            "numberOfPaths = "+numberOfPaths);
          logger.debug(
            "paths: "+intermediate);
        }

        if( numberOfPaths == 0 )
        {
          statement1 = SqlPrimitiveStatement.emptySet(queryEngine);
          logger.trace(
            " - ElementNodeGenerator.getSql(-)");
          return statement1;
        }

        // When filtering is on and some path needs it, the analyzer builds the whole statement
        // from the paths and this generator, and no joins are built here.
        if( checkForFiltering
            && filterAnalyzer.isFilteringNecessaryOnPathsToComponents(
              intermediate) )
        {
  				resultStatement = filterAnalyzer.getSqlUsingPathsToComponents(
            intermediate, sqlContext, this);

          logger.trace(
            " - ElementNodeGenerator.getSql(-)");

          return resultStatement;
        } else {
          if( logger.isEnabled_debug() ) {
            dbgmsg = "Do NOT do filtering on paths: "+intermediate
              +" for element node generator with ID "+componentTypeId;
              logger.debug(dbgmsg);
          }
        }

        // Every path restarts from the context alias with its own FROM list and its own predicate;
        // the variables set here hold the left side of the next join and are advanced after each
        // component is added.
        for( index = 0; index < numberOfPaths; index++ )
        {
          componentTypeId1 = context_componentTableAlias.componentTypeId;
          alias1 = context_componentTableAlias.alias;
          referenceType1 = context_componentTableAlias.getReferenceStatus();
          referenceAttrId = context_componentTableAlias.getReferenceAttrID();
					targetCompTypeID =
						context_componentTableAlias.getReferenceTargetCompTypeID();
          from1 = new SqlFrom(new Vector());
          and = null;
          component = (Vector)intermediate.get(index);
          i1 = component.size();
//
// Each component along the path is joined to the previous one.
//
					for(i2 = 0; i2 < i1; i2++)
          {
            componentTypeId2 = ((Integer)component.get(i2)).intValue();
            // A fresh alias number is drawn for every component on the path, even when the
            // shortcut below keeps that component out of the FROM list.
            aliasNumber = queryEngine.aliasNumber();

						int leftCompTypeId = componentTypeId1;
						int leftAlias = alias1;
						int leftRefStatus = referenceType1;
						int leftRefAttrId = referenceAttrId;
						int leftRefTargetId = targetCompTypeID;
						int rightCompTypeId = componentTypeId2;
						int rightAlias = aliasNumber;

						// For -209 the sides are swapped so the parent, under the new alias, is
						// the left side with no reference data and the context becomes the right
						// side; a reference or system left side gets code 5002 instead.
						if( componentTypeId == -209)
            {  // the join runs in the opposite direction
              if( leftRefStatus == 0
                  && !queryEngine.isSysComp(leftCompTypeId))
              {
                leftCompTypeId = componentTypeId2;
                leftAlias = aliasNumber;
                leftRefStatus = 0;
                leftRefAttrId = 0;
                leftRefTargetId = 0;
                rightCompTypeId = componentTypeId1;
                rightAlias = alias1;
              }
              else
              {
                new PQExceptionHelperICM(5002);
              }
            }
//
// Get the join columns of both sides
//
            SqlLogicalExpression pathJoin = null;
            Vector columns;
            Vector components;
            try {
              // getSysAttrID is called twice with the same arguments except the flag: false yields
              // the left-side join values and true the right-side values, and the two vectors are
              // read pairwise by index.
              columns = queryEngine.getSysAttrID(
                leftCompTypeId,
                rightCompTypeId,
                false,
                sqlRelativeContext.attrId,
                leftRefStatus,
                forceJoinToTable);

              components = queryEngine.getSysAttrID(
                leftCompTypeId,
                rightCompTypeId,
                true,
                sqlRelativeContext.attrId,
                leftRefStatus,
                forceJoinToTable);
            }
            catch(DKException e) {
              throw new DKQueryException(e, left, right);
            }
//
            int o1_columns_size = columns.size();
            int i1_alk = 0;
            // Each index gives one equality, left value = right value, and all of them are ANDed
            // into pathJoin; for example, two column pairs give (a1 = b1) AND (a2 = b2).
            while( i1_alk < o1_columns_size ) {

              boolean useFirst = true;
              boolean done1st = false;
              boolean done2nd = false;
              SqlArithmeticPrimitive last1st = null;
              SqlArithmeticPrimitive last2nd = null;
              SqlArithmeticPrimitive subquery = null;
              Object object;
              // Runs exactly twice: the first pass reads the left value from columns, the second
              // reads the right value from components at the same index.
              while( !done1st  || !done2nd ) {
                if( useFirst ) {
                  object = columns.get(i1_alk);
                } else { // second set
                  object = components.get(i1_alk);
                }
                if( object instanceof String ) {
                  String string_val = new String((String)object);
	                subquery = new SqlLiteral(string_val);
                } else if( object instanceof Integer ) {
                  // Negative integers become column references on that side's alias; zero and
                  // positive integers become numeric literals.
                  int int_val = ((Integer)object).intValue();
                  if( int_val < 0 ) { // A PredefinedAttr is used
                    ComponentTableAlias obj;
                    int attr_id = 0;
                    if( useFirst ) {
                      obj = new ComponentTableAlias(
                        leftCompTypeId,
                        leftAlias,
                        leftRefStatus,
                        leftRefAttrId,
                        leftRefTargetId);
                      // On the left side, reference status 1 or 2 makes the column come from the
                      // reference attribute leftRefAttrId; in every other case attribute id 0 is
                      // passed.
                      if( leftRefStatus == 1
                          || leftRefStatus == 2)
                      {
                        attr_id = leftRefAttrId;
                      }
                    } else { // 2nd
                      obj = new ComponentTableAlias(
                        rightCompTypeId,
                        rightAlias
                      );
                    }
                    subquery = new SqlColumnReference(
                      obj,
                      attr_id,
                      int_val
                    );
                  } else {
									  subquery = new SqlLiteral(new Long(int_val));
                  }
						    } else {
                  // A join value that is neither String nor Integer is logged and handed to
                  // PQExceptionHelperICM with code 5002.
                  dbgmsg = "Unknown join type code for join column = "
                    +object;
                  logger.error(dbgmsg);
							  	new PQExceptionHelperICM(5002, left, right);
						    }
                if( useFirst ) {
                  useFirst = false;
                  done1st = true;
                  last1st = subquery;
                } else {
                  last2nd = subquery;
                  done2nd = true;
                }
              }
//
              SqlComparisonWithOperator operator
                = new SqlComparisonWithOperator( last1st, "=", last2nd);

              if( pathJoin == null ) {
						    pathJoin = operator;
              } else {
                pathJoin = LogicalOrSetExpression.combinePredicates(
							    pathJoin, operator, "AND");
              }
              i1_alk++;
            }

            // and is reset to null for each path, so the first component of a path passes null as
            // the first predicate.
            and = LogicalOrSetExpression.combinePredicates(
              and, pathJoin, "AND");

            // True when the analyzer reports that filtering is necessary on the right component;
            // never true for -208.
            boolean hasLeftJoin = rightCompTypeId != -208
                                      && filterAnalyzer.isFilteringNecessary(rightCompTypeId);
            // A status 1 left side that is not forced, not filtered and not -208 adds no new
            // table: the status becomes 2, the target becomes this generator's type, and the
            // context alias stays the left side and the result alias.
            if( leftRefStatus == 1
                && !forceJoinToTable
                && !hasLeftJoin
                && !forceJoinForAnyComponent
               )
            {
              referenceType1 = 2;
              targetCompTypeID = componentTypeId;
            } else {
              // Otherwise the right component is added to the FROM list under its new alias and
              // becomes the plain left side, with no reference data, for the next join.
              ComponentTableAlias table = new ComponentTableAlias(
                componentTypeId2,
                aliasNumber);

              short componentTableType = -1;
              short componentMappingType = -1;
              // Only positive type ids are looked up, reading entries 2 and 3 of
              // getEntityTypeInfo; for other ids both values stay -1, so the special ACL case
              // never applies to them.
              if (componentTypeId2 > 0) {
                int[] itemTypeInfo = queryEngine.getEntityTypeInfo(componentTypeId2);
                componentTableType = (short) itemTypeInfo[2];
                componentMappingType = (short) itemTypeInfo[3];
              }

              // Hidden part children and document part item types always need the ACL marker.
              if (componentTableType == 3 || componentMappingType == 2) {
                if( logger.isEnabled_debug() ) {
                  dbgmsg = "ElementNodeGenerator::getSql(): Disallowing attempts optimize ACL Marker.  "
                            + "Detected special case that always requires ACL marker information to "
                            + "enforce the correct ACL.  (hidden part child or document part item type)"
                            + "(found itemTypeClassification='"+componentTableType
                            + "' and componentTypeClass='"+componentMappingType
                            + "'.";
                  logger.debug(dbgmsg);
                }
                table.setCompACLCheckNeeded(true);
              } else {
                if( logger.isEnabled_debug() ) {
                  dbgmsg = "ElementNodeGenerator::getSql(): Green light to try optimize "
                            + "ACL Marker.  Passed special case checks where optimizations "
                            + "cannot be used. (is not a hidden part child and is not a "
                            + "document part item type)  (found itemTypeClassification="
                            + "'"+componentTableType
                            + "' and componentTypeClass='"+componentMappingType
                            + "'.";
                  logger.debug(dbgmsg);
                }

                // The ACL check is not needed when the join is made without a reference.
                if((!queryEngine.isSysComp(leftCompTypeId)
                  || leftCompTypeId == -210)
                  && !queryEngine.isSysComp(rightCompTypeId)
                  && leftRefStatus == 0
                ) {
                  table.setCompACLCheckNeeded(false);
                }
                // A -215 right side also drops the ACL check under the same left-side conditions,
                // whatever isSysComp says about -215. When neither rule applies, the table keeps
                // the ACL setting ComponentTableAlias starts with.
                if( rightCompTypeId == -215
                      && (!queryEngine.isSysComp(leftCompTypeId)
                        || leftCompTypeId == -210
                      )
                      && leftRefStatus == 0
                  )
                {
                  table.setCompACLCheckNeeded(false);
                }
              }

              from1.components.add(table);
              componentTypeId1 = componentTypeId2;
              alias1 = aliasNumber;
              referenceType1 = 0;
              referenceAttrId = 0;
              targetCompTypeID = 0;
            }

					} // End of "for i2" loop for each path traversal
//
// Create one statement to find components along a single path.
//
          if( referenceType1 == 1 )
					{
						// Each loop pass sets the status to 0 or 2, so status 1 survives only on a
						// path with no components; it is then raised to 2, as in the shortcut.
						referenceType1 = 2;
					}
					else if( contextReferenceType == 0
                && contextCompTypeId == -215
                && referenceType1 == 0
                && componentTypeId1 == -215
      				)
      			{
            // A path that starts and ends at -215 with no reference marks its result alias with
            // status 3.
            referenceType1 = 3;
          }

		   		// The result is the last alias reached on the path, with whatever reference data
		   		// the loop left on it.
		   		right3 = new SqlComponentResult(new ComponentTableAlias(
            componentTypeId1,
            alias1,
            referenceType1,
            referenceAttrId,
            targetCompTypeID));
		  		statementForNode = new SqlPrimitiveStatement(
            right3, from1, and, true);
//
// Several paths within a single node generator return a single result.
//
	  		if( statement == null ) {
          statement = statementForNode;
        } else {
          // Statements are chained left to right, so three paths give (p1 UNION p2) UNION p3.
          statement = new SqlStatementWithSetOperator(
            statement, "UNION", statementForNode);
        }
			}
		} // end of "if" to see whether joins for the context are needed.
		else
		{  // *** BEGIN ELSE ***
			// Here the step needs no join to the context, and each listed component is selected
			// from its own table alone.
			logger.debug("No joins are needed with the context");

			Vector componentsList = null;

			// -208 chooses its list by context: a non-child context takes getAllComponents(false,
			// -1); a child context that is not wildcard-only takes getAllComponents(true, -1); a
			// filtered wildcard-only child takes getAllComponents(true, -2) plus -303; any other
			// case takes only -210.
			if ( componentTypeId == -208
				)
			{
				if (!sqlContext.child)
				{ 
					try {
						componentsList = queryEngine.getAllComponents(false, -1);
					}
					catch( DKException e )
          {
						throw new DKQueryException(e, left, right);
          }
				}
				else if (!sqlContext.wildcardAttrsOnly)
				{
      		try {
						componentsList = queryEngine.getAllComponents(true, -1);
          }
					catch( DKException e )
          {
						throw new DKQueryException(e, left, right);
          }
				}
        else if( checkForFiltering
                  && filterAnalyzer.isFilteringNecessary(-301)) 
        {
					try {
						componentsList = queryEngine.getAllComponents(true, -2);
          }
					catch( DKException e )
          {
						throw new DKQueryException(e, left, right);
          }
        	componentsList.add(new Integer(-303));
        }
        else 
        {
          componentsList = new Vector(1);
          componentsList.add(new Integer(-210));
        }
			}
			else if( componentTypeId == -209 )
        new PQExceptionHelperICM(5012, left, right);
      
			else if( componentTypeId == -202 ||
               componentTypeId == -203 ||
  	           componentTypeId == -215 ||
               componentTypeId == -204)
			{
				// These four ids select their own table only for a non-child context; a child
				// context gets an empty list and so an empty-set statement.
				if (!sqlContext.child)
				{
					componentsList = new Vector(1);
					componentsList.add(new Integer(componentTypeId));
				}
				else
				{
					componentsList = new Vector();
				}
			}
      else if( componentTypeId == -216 )
      {
        // -216 maps to the engine's getAllICMPARTSComponents(-4) list for a non-child context and
        // to an empty list for a child one.
        if(!sqlContext.child)
        {
          componentsList = queryEngine.getAllICMPARTSComponents(-4);
        }
        else
        {
          componentsList = new Vector();
        }
      }
			else
			{
				// Any other type lists itself unless it is unreachable. With a relative context it
				// is unreachable when getIntermediate finds no path; without one, -1 is omitted,
				// and so is a type that is not a root when the context is a child.
				componentsList = new Vector();
        boolean omitComponent = false;

        // Omit the component when it cannot be reached from the context
        if( sqlContext instanceof SqlRelativeContext ) {
          intermediate = null;
    			try {
	    			intermediate = queryEngine.getIntermediate(
                 ((SqlRelativeContext)sqlContext).componentTableAlias.componentTypeId,
                  componentTypeId,
                  sqlContext.child,
                  ((SqlRelativeContext)sqlContext).attrId == 0
                      ? false
                      : true,
                 ((SqlRelativeContext)sqlContext).componentTableAlias.getReferenceStatus()
                  , ((SqlRelativeContext)sqlContext).componentTableAlias.getReferenceTargetCompTypeID()
                    , checkForFiltering
                    , sqlContext.wildcardAttrsOnly
              );
	    		}
		    	catch(DKException e) {
			    	throw new DKQueryException(e, left, right);
          }
          catch(Exception e) {
            new PQExceptionHelperICM(e.toString(),
              5011, left, right);
          }

          omitComponent = (intermediate.size() == 0) ? true : false;
        } else {
          omitComponent = componentTypeId == -1 ||
                             (sqlContext.child && !queryEngine.isRootComp(componentTypeId));
        }

        if( !omitComponent ) {
          componentsList.add(new Integer(componentTypeId));
        }
			}

			int numberOfComponents = componentsList.size();
      if( logger.isEnabled_debug() ) {
        logger.debug("numberOfComponents = "+numberOfComponents);
        logger.debug("components: "+componentsList);
      }

      // The empty-set statement survives because the loop below has no passes, but the filter
      // check still runs first and may replace it.
      if( numberOfComponents == 0 ) {
        statement = SqlPrimitiveStatement.emptySet(queryEngine);
      }

      // As with paths, the analyzer builds the whole statement from the component list when
      // filtering is on and needed.
      if( checkForFiltering
          && filterAnalyzer.isFilteringNecessaryOnListOfComponents(componentsList) )
      {
				resultStatement = filterAnalyzer.getSqlUsingListOfComponents(componentsList, sqlContext, this);
        logger.trace(" - ElementNodeGenerator.getSql(-)");
				return resultStatement;
      } else {
        if( logger.isEnabled_debug() ) {
          dbgmsg = "Do NOT do filtering on list of components: "+componentsList
            +" for element node generator with ID "+componentTypeId;
            logger.debug(dbgmsg);
        }
      }

			// Each component becomes a select of its own table under a fresh alias, with no
			// predicate, and the selects are chained with UNION in list order.
			for( int o = 0; o < numberOfComponents; o++ )
			{
				aliasNumber = queryEngine.aliasNumber();
        int componentId = ((Integer)componentsList.get(o)).intValue();
				right3 = new SqlComponentResult(
          new ComponentTableAlias(
            componentId,
            aliasNumber));
				from1 = new SqlFrom(new Vector());
				from1.components.add(
          new ComponentTableAlias(
            componentId,
            aliasNumber));

        statementForNode = new SqlPrimitiveStatement(
          right3, from1, null, false);
//
// Several components within a single node generator return a single result.
//
	  		if( statement == null ) {
          statement = statementForNode;
        } else {
          statement =
            new SqlStatementWithSetOperator(
              statement,
              "UNION",
              statementForNode
            );
        }
			}
		}  // *** END ***
		logger.trace(" - ElementNodeGenerator.getSql(-)");
		return statement;
	} // END of getSql


  int left()
  {
    return left;
  }

  int right()
  {
    return right;
  }

  /**
   * Only a -209 target, found through the context's parent, counts as a singleton set.
   */
  boolean isSingletonSet()
  {
    return componentTypeId == -209;
  }

} //end of ElementNodeGenerator
