package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * This class is used to rewrite and consolidate statements that are
 * combined by the 'UNION' set operator. 
 * 
 * Primitive statements of a union whose results refer to the same
 * component table and have equivalent results are merged into a single
 * statement over a new outer alias. The predicate of the merged statement
 * combines an EXISTS subquery for each original statement with a logical OR.
 */
class SQLUnionRewrite extends SQLTreeOptimizer {
  
  // keep track of the statements' alias
  private ArrayList m_stmtAliases = new ArrayList();  
  
  // key for the optimizer's state argument
  private static final String KEY_STATE = "STATE";
  
  // return argument
  private static final String KEY_STATEMENT = "STMT";

  // flag passed along with actual statements indicate their position in the tree
  private static final String KEY_INOUTSTATUS = "INOUTSTATUS";
  
  // key used for returning a ComponentTableAlias object
  private static final String KEY_COMPTBLALIAS = "KEY_COMPALIAS";
  
  // group key for statements that are not primitive statements
  private static final String NOT_ONE_COMPALIAS = "NOT_ONE_COMPALIAS";
  
  // key for retrieving the current alias replacement map
  private static final String KEY_REPLACEMENTMAP = "KEY_REPLMAP";
  
  /**
   * Constructor for this class
   * @param pQueryEngine   reference to PQueryEngineICM object
   */  
  public SQLUnionRewrite(PQueryEngineICM pQueryEngine)
  {
    super( pQueryEngine );
  }

  /**
   * Entry point for the optimizer of the SQLUnionRewrite class
   * 
   * @param sqlStatement     statement tree to be optimized
   * @param argObject        argument object, must be null
   * @return SqlStatement    The optimized SQL statement.
   * @throws DKException     if internal error
   * @throws Exception
   */
  @Override
  public SqlStatement optimize(SqlStatement sqlStatement, OptObjCol argObject) 
      throws DKException, Exception
  {
    // A null tree gives null. Any non-null tree that does not come back as exactly one single
    // statement is turned into the empty set further down.
    if (null == sqlStatement) {
      return null;
    }
    
    // Callers must pass null. This optimizer builds its own argument object, with state 1 and an
    // outside InOutStatus, the same way createInitialArgs does.
    if (null != argObject)
    {
      // implementation error
      throw new DKException(DKMessage.getMessage(303), 303);
    }
    
    SQLUnionRewriteState state = new SQLUnionRewriteState();
    // initial state
    state.setState(1);
    
    InOutStatus ioStatus = new InOutStatus();
    ioStatus.setOutside();
    
    OptObjCol colObj = new OptObjCol();
    colObj.add(KEY_STATE, state);
    colObj.add(KEY_INOUTSTATUS, ioStatus);
    
    // invoke rewrite
    OptObjCol returnArg = rewrite(sqlStatement, colObj);

    // handle return argument
    boolean empty = true;
    SqlStatement retVal = null;
    if (null != returnArg) 
    {
      ArrayList stmtArr = returnArg.getObjects(KEY_STATEMENT);
      // Only a result of exactly one entry counts. Zero or several entries, or a container that is
      // not a single statement, leave the result empty.
      if (null != stmtArr && 1 == stmtArr.size()) 
      {
        OptObj optObj = (OptObj)stmtArr.get(0);
        if (null != optObj && optObj.isSqlStatementContainer()) 
        {
          SqlStatementContainer container = (SqlStatementContainer)optObj;
          if (container.isSingleStatement()) 
          {
            empty = false;
            SqlSingleStatement sqlSingleStmt = (SqlSingleStatement)container;
            retVal = sqlSingleStmt.getStatement();                      
          }
        }
      }      
    }

    // make the optimizer return an empty set in case the returned object is empty
    if (empty) {
      // For a non-null input the caller always receives a statement, never null.
      retVal = SqlPrimitiveStatement.emptySet( m_pQueryEngine );
    }
    return retVal;
  }
  
  /**
   * In the initial state a non-empty SqlPrimitiveStatement is returned as the
   * statement; otherwise it is passed to the super class.
   * 
   *  @param p       The SqlPrimitiveStatement to rewrite
   *  @param a       An object collection of SQLUnionRewriteState object
   *                 encapsulating the present state of the optimizer
   *  @return        OptObjCol object containg a OptObjCol
   *  @throws DKException
   *  @throws Exception
   */
  @Override
  protected OptObjCol rewrite(SqlPrimitiveStatement p, OptObjCol a) 
     throws DKException, Exception
  {
    OptObjCol retVal = null;
    
    if (null == p) 
    {
      return retVal;
    }
    
    // getStateFromArg throws instead of returning null, so a missing or foreign state object fails
    // here.
    int state = getStateFromArg(a).getState();
    // State 1 is the collecting pass. The statement is wrapped unchanged so that an enclosing
    // UNION can gather it.
    if(1 == state) 
    {

      // any SqlPrimitiveStatement is stored as the return value
      if(p.isEmpty())
      {
    	  // An empty primitive contributes no statement. At the top level, optimize turns this
    	  // null into the empty set.
    	  return null;
      }
      retVal = new OptObjCol();      
      retVal.add(KEY_STATEMENT, new SqlSingleStatement(p));       
    }
    else 
    {
      retVal = super.rewrite(p, a);
    }

    return retVal;
  }

  /**
   * Rewrites the SqlFrom only when in rewriting mode
   * 
   * @param f    SqlFrom to rewrite
   * @param a    OptObjCol of SQLUnionRewriteState stored in it
   * @return     OptObjCol, remmember there are only single return values
   *             of this object so far    
   * @throws DKException
   * @throws Exception
   */
  @Override
  protected OptObjCol rewrite(SqlFrom f, OptObjCol a) 
     throws DKException, Exception
  {
    OptObjCol retVal = null;
    
    if (null == f) 
    {
      return retVal;
    }
    
    SQLUnionRewriteState state = getStateFromArg(a);
    
    // rewrite state
    if (4 == state.getState())
    {
      // get the current replacement map for this statement group
      BaseTableReplacementMap rtr = getReplacementMapFromCol(a);
      // State 4 is set only by createNewSqlStatement, which always adds a map.
      // getReplacementMapFromCol already throws when the map is absent.
      if (null == rtr) {
        QLog.debug("no replacement map passed in!");
        throw new DKException(DKMessageICM.getMessage(5002), 5002);
      }
      
      // Remove the replaced table alias
      ComponentTableAlias compTblAlias = null;
      Vector v = f.components;
      int length = v.size();
      
      // Only the first alias that maps into the group is dropped. The merged statement lists that
      // table once, under the outer alias, so the subquery's own entry must go.
      for (int k = 0; k < length; k++) 
      {
        ComponentTableAlias tblAlias = (ComponentTableAlias)v.get(k);
        int unusedRef = tblAlias.alias;
        if (rtr.mapsToAlias(unusedRef)) 
        {
          // Removal shifts the later elements down, and length was read before it, so the loop has
          // to stop right here.
          v.remove(k);
          break;
        }
      }
    }
    else {
      // traverse down the tree like normal
      retVal = super.rewrite(f, a);
    }
    
    // In state 4 this is always null; createNewSqlStatement ignores the return value.
    return retVal;
  }
    
  /**
   * Helper method, returning SQLUnionRewriteState from function argument object
   * 
   * @param a    OptObjCol
   * @return     SQLUnionRewriteState
   * @throws DKException
   */
  private SQLUnionRewriteState getStateFromArg(OptObjCol a) throws DKException 
  {
    OptObj optObj = null;
    boolean foundState = false;
    
    SQLUnionRewriteState state = null;
    if (null != a) 
    {
      ArrayList s = a.getObjects(KEY_STATE);
      if (null != s && s.size() > 0) 
      {
        optObj = (OptObj)s.get(0);
        if(null != optObj && optObj.isOptimizationState())
        {
          OptimizationState optSt = (OptimizationState)optObj;
          if(optSt.isSQLUnionRewriteState()) 
          {
            foundState = true;
          }
        }
      }
    }
    
    // Only the first object under KEY_STATE is examined. A missing, null or different object is
    // reported as DKException 5002 rather than failing with a cast error.
    if(!foundState)
    {
      throw new DKException(DKMessageICM.getMessage(5002), 5002);
    }
    state = (SQLUnionRewriteState)optObj;

    return state;
  }
  
  /**
   * Helper method to retrieve the current BaseTableReplacementMap argument from 
   * the function's argument object.  Resides with the col object with KEY_REPLACEMENTMAP
   * 
   * @param a    OptObjCol object
   * @return     BaseTableReplacementMap
   * @throws DKException
   */
  private BaseTableReplacementMap getReplacementMapFromCol(OptObjCol a) 
     throws DKException
  {
    BaseTableReplacementMap rtr = null;
    boolean foundArg = false;
    OptObj optObj = null;
    
    if (null != a)
    {
      ArrayList arr = a.getObjects(KEY_REPLACEMENTMAP);
      if (null != arr && arr.size() > 0) 
      {
        optObj = (OptObj)arr.get(0);
        if(null != optObj && optObj.isBaseTableReplacementMap())
        {
          foundArg = true;
        }
      }
    }

    // Same rule as getStateFromArg: only the first object under KEY_REPLACEMENTMAP is examined,
    // and anything else raises 5002.
    if (!foundArg)
    {
      throw new DKException(DKMessageICM.getMessage(5002), 5002);
    }
    
    rtr = (BaseTableReplacementMap)optObj;
    
    return rtr;
  }
   
  /**
   * Rewrites the SqlStatementWithOrderBy object.  In the initial state the
   * statement is returned as it is, but an error is reported if it is found
   * within a UNION.
   * 
   * @param sqlStmt                The SqlStatementWithOrderBy object to rewrite
   * @param a                      argument object holding the rewriter state
   * @return                       OptObjCol object
   * @throws DKException
   * @throws Exception
   */
  @Override
  protected OptObjCol rewrite(SqlStatementWithOrderBy sqlStmt, OptObjCol a)
    throws DKException, Exception
  {
    OptObjCol retValue = null;
    
    if (null == sqlStmt) 
    {
      return retValue;
    }
    
    // get the rewriter state
    SQLUnionRewriteState state = getStateFromArg(a); 
    // Only the collecting pass needs special handling here; every other state defers to the super
    // class.
    if (1 != state.getState())
    {
      // invoke the super class
      retValue = super.rewrite(sqlStmt, a);
    }
    else 
    {
      InOutStatus status = getInOutStatusFromArg(a, KEY_INOUTSTATUS);
      // Inside status means an enclosing UNION set it. An ordered statement cannot be one of its
      // operands.
      if(status.isInside()) 
      {
        QLog.debug("Error, unexpected SqlStatementWithOrderBy within a UNION.");
        throw new DKException(DKMessageICM.getMessage(5002), 5002);
      }
      else 
      {      
        // nothing needs to be done 
        SqlSingleStatement sqlSingleStmt = new SqlSingleStatement(sqlStmt);
        retValue = new OptObjCol();
        retValue.add(KEY_STATEMENT, sqlSingleStmt);               
      }      
    }
    
    return retValue;
  }  
  
  /**
   * Rewrite of the SQLStatementWithSetOperator object.  Operands of set
   * operators other than 'UNION' are rewritten from a fresh initial state.
   * For a 'UNION' the statements of both operands are collected; the
   * current InOutStatus is managed locally to this method, and when the
   * outermost UNION is reached the collected statements are rewritten as
   * a SqlUnionStatement.
   * 
   * @param sqlSetOpStmt  statement with a set operator
   * @param a             argument object holding the rewriter state
   * @return              OptObjCol object
   * @throws DKException
   * @throws Exception
   */
  @Override
  protected OptObjCol rewrite(SqlStatementWithSetOperator sqlSetOpStmt, OptObjCol a)
    throws DKException, Exception
  {
    OptObjCol retValue = null;
    
    if (null == sqlSetOpStmt)
    {
      return retValue;
    }
    
    // Operands of any operator other than UNION each get a fresh state and an outside status. A
    // UNION nested in such an operand is therefore grouped on its own and never merged with
    // statements across this operator.
    String setOp = sqlSetOpStmt.setOperator;
    
    // This rewrite will only act on a 'UNION' setOperator.
    if (!setOp.equalsIgnoreCase("UNION"))
    {
      // rewrite left and right operands
      OptObjCol leftArg = rewrite(sqlSetOpStmt.LStatement, createInitialArgs());
      OptObjCol rightArg = rewrite(sqlSetOpStmt.RStatement, createInitialArgs());
        
      // note the statements may or may not contain a SqlSingleStatement object
      SqlStatement leftStmt = getStatementFromCol(leftArg);
      // getStatementFromCol never returns null. An operand that produced nothing becomes an
      // empty-set statement, so the operator always keeps two operands.
      SqlStatement rightStmt = getStatementFromCol(rightArg);
      
      sqlSetOpStmt.LStatement = leftStmt;
      sqlSetOpStmt.RStatement = rightStmt;

      retValue = new OptObjCol();
      retValue.add(KEY_STATEMENT, new SqlSingleStatement(sqlSetOpStmt));
    }
    else 
    {
      // get the rewriter state
      SQLUnionRewriteState state = getStateFromArg(a);
    
      // let the super handle everything else for now
      if (1 != state.getState())
      {
        retValue = super.rewrite(sqlSetOpStmt, a);
      }
      else 
      { 
        // get the current InOutStatus of this object
        InOutStatus ioStatus = getInOutStatusFromArg(a, KEY_INOUTSTATUS);
        // Nested UNIONs share one InOutStatus object. Only the call that switches it from outside
        // to inside is the outermost UNION. For (A UNION B) UNION C, the inner call sees inside
        // and just returns A and B. The outer call then gathers A, B and C into one
        // SqlUnionStatement.
        boolean changeStatus = false;
        if(!ioStatus.isInside()) 
        {
          changeStatus = true;
        }
        ioStatus.setInside();
       
        // combine the results from both rewrite calls.
        OptObjCol leftArg = super.rewrite(sqlSetOpStmt.LStatement, a);
        OptObjCol rightArg = super.rewrite(sqlSetOpStmt.RStatement, a);
        
        retValue = OptObjCol.combine(leftArg, rightArg);
        
        // now reset and return back
        if (changeStatus) 
        {
          // The status is restored before the null check, so it is reset even when both operands
          // yield nothing.
          ioStatus.setOutside();
        }
        
        // Both operands were empty. optimize, or getStatementFromCol, turns this null into the
        // empty set.
        if (null == retValue) {
          return null;
        }
        
        // now create the new string returned of SQLStatement values when status was set
        // to outside
        if (changeStatus)
        {
          ArrayList statementArr = retValue.getObjects(KEY_STATEMENT);      
          SqlUnionStatement unionStmt = new SqlUnionStatement();
          unionStmt.setSingleStatements(statementArr);
          // The state is still 1, so the SqlUnionStatement overload groups and merges the
          // collected statements.
          retValue = rewrite(unionStmt, a);
        }           
      }
    }
    
    return retValue;
  }

  /**
   * Method to create initial state information argument object
   * @return argument object in the initial state with an outside status
   * @throws DKException
   */
  private OptObjCol createInitialArgs() throws DKException
  { 
    // Each call builds new state and status objects, so the left and right operands of a non-UNION
    // operator never share an InOutStatus.
    SQLUnionRewriteState state = new SQLUnionRewriteState();
    // initial state
    state.setState(1);
    
    InOutStatus ioStatus = new InOutStatus();
    ioStatus.setOutside();

    OptObjCol colObj = new OptObjCol();
    colObj.add(KEY_STATE, state);
    colObj.add(KEY_INOUTSTATUS, ioStatus);
    
    return colObj;       
  }
  
  /**
   * Filter out and return a SqlStatement based on the contents of a arg object
   * @param rtnArgs
   * @return the contained statement, or an empty set statement
   */
  private SqlStatement getStatementFromCol(OptObjCol rtnArgs){
    
    SqlStatement stmt = null;    
    boolean empty = true;
    if(null != rtnArgs) 
    {
      ArrayList stmtArr = rtnArgs.getObjects(KEY_STATEMENT);

      // Same acceptance rule as optimize: exactly one single statement, otherwise the empty set.
      if (null != stmtArr && 1 == stmtArr.size()) 
      {            
        OptObj optObj = (OptObj)stmtArr.get(0);
        if (null != optObj && optObj.isSqlStatementContainer()) 
        {
          SqlStatementContainer container = (SqlStatementContainer)optObj;
          if (container.isSingleStatement()) 
          {
            empty = false;
            SqlSingleStatement sqlSingleStmt = (SqlSingleStatement)container;
            stmt = sqlSingleStmt.getStatement();                      
          }
        }        
      }
    }
    
    if(empty)
    {
      stmt = SqlPrimitiveStatement.emptySet( m_pQueryEngine );
    }
    
    return stmt;
  }
  
  /**
   * Rewrite a SqlUnionStatement.  We assume that our input is left 
   * heavy and that if we were to see one union statement, then we
   * would see all of them.       
   * 
   * @param unionStmt      SqlUnionStatement object
   * @param argObjCol      argument object holding the rewriter state
   * @return               OptObjCol object 
   * @throws DKException
   * @throws Exception
   */
  @Override
  protected OptObjCol rewrite(SqlUnionStatement unionStmt, OptObjCol argObjCol)
    throws DKException, Exception
  {
    OptObjCol retValue = null;
    
    if (null == unionStmt) {
      return retValue;
    }

    // clear the alias for this union group
    m_stmtAliases.clear();
    
    // get the rewriter state
    SQLUnionRewriteState state = getStateFromArg(argObjCol);
    // m_stmtAliases was cleared above because the statement ids assigned during grouping index it.
    // Ids restart at 0 for every union.
    if (1 == state.getState())
    { 
      // group the statements
      groupStatements(unionStmt);
      
      // rewrite the different statement groups
      rewriteGroups(unionStmt);
      
      // At this point the union holds one statement per group, with merged groups already
      // rewritten.
      SqlSingleStatement sqlSingleStmt = new SqlSingleStatement(unionStmt);
      
      // note that the SqlSingleStatement object needs to be aggregated in return value.
      // this is necessary when this statement is an operatnd of a union
      retValue = new OptObjCol();
      retValue.add(KEY_STATEMENT, sqlSingleStmt);      
    
    } 
    else
    {
      // simply invoke the super rewriting class
      retValue = super.rewrite(unionStmt, argObjCol);
    }
    
    return retValue;
  }  
  
  /**
   * Record table reference found
   * @param componentTableAlias
   * @param argObjCol
   * @return the copied table alias when grouping, otherwise null or the super class result
   * @throws DKException
   * @throws Exception
   */
  @Override
  protected OptObjCol rewrite(ComponentTableAlias componentTableAlias, OptObjCol argObjCol) 
    throws DKException, Exception
  {
    OptObjCol retValue = null;    

    if (null == componentTableAlias) {
      return retValue;
    }
    // State 3 is used by getInitialCompViewGroups to read the table reference of a result. State 4
    // is used by createNewSqlStatement to rename aliases.
    int state = getStateFromArg(argObjCol).getState();
    // grouping state
    if (3 == state) 
    {
      // make a copy of the current ComponentTableAlias and return it
      ComponentTableAlias copyCompTblAlias = (ComponentTableAlias)componentTableAlias.deepCopy();
      ComponentTableAliasObj compTblAgg = new ComponentTableAliasObj(copyCompTblAlias);
      
      retValue = new OptObjCol();
      retValue.add(KEY_COMPTBLALIAS, compTblAgg);
    }
    // rewrite state
    else if (4 == state)
    {
      // get the current replacement map
      BaseTableReplacementMap rtr = getReplacementMapFromCol(argObjCol);
      
      // replace the alias with the outer alias of this replacement group if it matches 
      int current = componentTableAlias.alias;
      // Aliases that are not in the group's map belong to other tables of the statement and keep
      // their names.
      if(rtr.mapsToAlias(current)) 
      {
        int outer = rtr.getOuterAlias();
        // The node is changed in place and null is returned.
        componentTableAlias.alias = outer;
      }
    }
    else 
    {
      // simply invoke the super rewriting class
      retValue = super.rewrite(componentTableAlias, argObjCol);
    }

    return retValue;
  }

  /**
   * Create groups of statements. Statements are first grouped by the table
   * reference of their result; within each such group, statements with
   * equivalent results are gathered into a SqlStatementGroup.
   * 
   * @param uStmt
   * @return false if there were no statements to group
   * @throws DKException
   * @throws Exception
   */
  private boolean groupStatements(SqlUnionStatement uStmt) 
    throws DKException, Exception
  {
    // null only when the union has no statements. The union is then left as it is.
    TreeMap groups = getInitialCompViewGroups(uStmt);
    if (null == groups) {
      return false;
    }
    
    // now compute the optimum groups among the different lists
    ArrayList settledGroups = new ArrayList();
    SqlSingleStatement singlyStmt = null;
    SqlStatementWithOrderBy orderBy = null;
    ArrayList moreGroups = new ArrayList(); // keep adding the groups to this array.
    ArrayList arrTemp = null;
    int nTemp = 0;
    int groupNum = 0;
    
    // get the main non-comp view or not one component view group 
    String defaulGroupKey = NOT_ONE_COMPALIAS;         
    // Statements that are not primitive cannot be merged. Each one goes to settledGroups
    // unchanged, ahead of all merged groups.
    ArrayList arrStmts = (ArrayList)groups.get(NOT_ONE_COMPALIAS);
    if (null != arrStmts)
    {
      nTemp = arrStmts.size();
      for (int j = 0; j < nTemp; j++)
      {
        SqlStatementContainer container = (SqlStatementContainer)arrStmts.get(j);
        SqlStatement statement = ((SqlSingleStatement)container).getStatement();
        singlyStmt = new SqlSingleStatement(statement);
        settledGroups.add(singlyStmt);
      }
      
      // remove this group of statements because they've been dealt with
      groups.remove(NOT_ONE_COMPALIAS);
    }
    
    // Iterate each array list and add the statements to the existing groups.
    // When finished, update the moreGroups Array List. 
    for( Iterator iter = groups.values().iterator();  iter.hasNext(); ) 
    {
      // groups is a TreeMap, so component keys are visited in sorted order, and that fixes the
      // order of the output statements. A statement is only compared with others under the same
      // key.
      arrTemp = (ArrayList)iter.next();
      nTemp = arrTemp.size();
      for (int k = 0; k < nTemp; k++)
      {
        // get the current statement
        SqlSingleStatement sqlSingleStm = (SqlSingleStatement)arrTemp.get(k);
        
        // add the statement to the groups of this table reference
        addStatementToGroups(sqlSingleStm, moreGroups);
      }
      
      // add any new groups to the main set of groups
      settledGroups.addAll(moreGroups);
      // Clearing moreGroups after copying it keeps statements under different table keys from ever
      // landing in the same group.
      moreGroups.clear();
    }
    
    // update the snapshot of table reference statements
    uStmt.setStatementGroups(settledGroups);
    
    return true;
  }
  
  /**
   * This method adds the statement to the an existing group of statements found in either
   * a SqlStatementGroup object or a SqlSingleStatement.  
   * @param sqlSingleStm    singly statement containing the SqlStatement to be added
   * @param groups          array list of groups may be a group list or a statement list
   * @throws DKException
   */
  private void addStatementToGroups(SqlSingleStatement sqlSingleStm, ArrayList groups) 
    throws DKException 
  {
    if (null == sqlSingleStm || null == groups)
    {
      throw new DKException(DKMessageICM.getMessage(5002), 5002);
    }
    
    SqlStatement stmt = sqlSingleStm.getStatement(); 
    // Only primitive statements reach this point, because getInitialCompViewGroups files every
    // other statement under NOT_ONE_COMPALIAS.
    if(!(stmt instanceof SqlPrimitiveStatement)) 
    {
      QLog.debug("Error, statement can only be SqlPrimitiveStatements");
      throw new DKException(DKMessageICM.getMessage(5002), 5002);
    }    
    SqlPrimitiveStatement stm = (SqlPrimitiveStatement)stmt;    

    boolean added = false;
    SqlStatementContainer container = null;
    SqlSingleStatement sqlSingleStmt = null;
    SqlResult result = null;
    SqlStatementGroup stmtGroup = null;
    
    int size = groups.size();
    for (int client = 0; client < size; client++)
    {
      container = (SqlStatementContainer)groups.get(client);
      result = container.getResult(); 
      
      // see if the statements are comparable
      if (!stm.result.isEquivalent(result))
      {
        continue;
      }
      else 
      {
        // Both SqlPrimitiveStatements.               
        if (container.isStatementGroup()) 
        {
          stmtGroup = (SqlStatementGroup)container;
          stmtGroup.addStatement(stm);
        }
        else 
        {
          // It must be a SqlSingleStatement.  It gets substituted for a 
          // SqlStatementGroup
          sqlSingleStmt = (SqlSingleStatement)container;
          SqlStatement rightObj = sqlSingleStmt.getStatement();
          if(!(rightObj instanceof SqlPrimitiveStatement)) 
          {
            QLog.debug("Error, statement can only be SqlPrimitiveStatements");
            throw new DKException(DKMessageICM.getMessage(5002), 5002);
          }         
          SqlPrimitiveStatement rightStm = (SqlPrimitiveStatement)rightObj;
          
          // first remove the SqlSingleStatement From the array list.
          groups.remove(client);     
          
          // now substitute for a group statement and insert it into the array list
          stmtGroup = new SqlStatementGroup();
          // The new statement is added first and the earlier one second. That sets the order of
          // the EXISTS terms in the merged predicate.
          stmtGroup.addStatement(stm);
          stmtGroup.addStatement(rightStm);
           
          // The replaced single statement was removed from its position and the group goes to the
          // end. The loop breaks right after, so the shifted indices are never used.
          groups.add(stmtGroup);
        }
        added = true;
        break;
      }
    }
    
    // if not yet added, then add the component as a SqlSingleStatement
    if (!added) 
    {
      // A statement with no equivalent partner stays single. It becomes a group only when a later
      // equivalent statement arrives.
      sqlSingleStmt = new SqlSingleStatement(stm);
      groups.add(sqlSingleStmt);
    }
  }
  
  /**
   * This method looks at a union statement and groups the statements
   * by the component key of the table reference found in their result.
   * Statements that are not primitive statements are collected under
   * the NOT_ONE_COMPALIAS key.  Each grouped statement gets an id that
   * indexes its table alias in m_stmtAliases.
   * 
   * @param uStmt   SqlUnionStatement object
   * @return        table of statement groups, null if there are no statements
   * @throws DKException
   * @throws Exception
   */
  private TreeMap getInitialCompViewGroups(SqlUnionStatement uStmt)
    throws DKException, Exception
  {
    if (null == uStmt)
    {
      QLog.debug("passed in null union statement");
      throw new DKException(DKMessageICM.getMessage(5002), 5002);
    }
    
    TreeMap groups = null;
    
    int nStatements = uStmt.getNumObjects();
    // null tells groupStatements that nothing was grouped.
    if (0 == nStatements)
    {
      // unlikely
      return groups;
    }
    
    groups = new TreeMap();
    SqlSingleStatement singleStmt = null;
    SqlStatement statement = null;
    ArrayList arrStatements = null;
    Object obj = null;
    
    // set up the grouping state
    SQLUnionRewriteState state = new SQLUnionRewriteState();
    OptObjCol argObjCol = new OptObjCol();
    // In state 3 the ComponentTableAlias override returns a copy of the alias instead of rewriting
    // it. Only the statement's result is walked.
    state.setState(3);
    argObjCol.add(KEY_STATE, state);
    
    OptObjCol retValue = null;
    String nameAlias = NOT_ONE_COMPALIAS;
    ComponentTableAlias compTblAlias = null;

    int currStmtIndex = 0;
    
    // process each statement, looking for component views and grouping them together
    for (int i = 0; i < nStatements; i++)
    {
      singleStmt = (SqlSingleStatement)uStmt.getObjectAtPosition(i);
      
      statement = singleStmt.getStatement();
      
      if (statement instanceof SqlPrimitiveStatement)
      {
        // get the table reference from the statement
        retValue = super.rewrite(singleStmt.getResult(), argObjCol);
        // getComponentTableAliasFromCol returns null unless the result produced exactly one table
        // alias.
        compTblAlias = getComponentTableAliasFromCol(retValue);       
        nameAlias = (null == compTblAlias) ? NOT_ONE_COMPALIAS : PQueryUtil.generateCompKey(compTblAlias);
      }
      else
      {
        nameAlias = NOT_ONE_COMPALIAS;
      }
      
      // look for an arrayList with the table alias key
      arrStatements = (ArrayList)groups.get(nameAlias);
      if (null == arrStatements)
      {
        arrStatements = new ArrayList();
        groups.put(nameAlias, arrStatements);
      }
      
      // add the statement to the list of statements. Make sure you mark the statement 
      // index when adding it to this array list  
      if(!nameAlias.equals(NOT_ONE_COMPALIAS))
      {
        // Ids count up from 0 over primitive statements only, so each id equals the index of that
        // statement's alias in m_stmtAliases. createReplacementMap depends on this. For statements
        // P0, X, P1 where X is not primitive, P0 gets id 0, P1 gets id 1, and m_stmtAliases holds
        // two entries.
        m_stmtAliases.add(compTblAlias.deepCopy());
        statement.setStatementId(currStmtIndex++);        
      }     
           
      arrStatements.add(new SqlSingleStatement(statement));
    }
    
    return groups;
  }
  
  /**
   * Helper method for the Component table alias object.  Receives an optcol argument
   * containing a ComponentTableAliasObj.
   * 
   * @param optCol OptObjCol object
   * @return ComponentTableAlias object
   */
  private ComponentTableAlias getComponentTableAliasFromCol(OptObjCol optCol) 
  {
    ComponentTableAlias compTbl = null;
    OptObj optObj = null;
    
    if (null != optCol)
    {
      ArrayList arrObj = optCol.getObjects(KEY_COMPTBLALIAS);
      if (null != arrObj && 1 == arrObj.size())
      {
        optObj = (OptObj)arrObj.get(0);
        if (null != optObj && optObj.isComponentTableAliasObj())
        {
          compTbl = ((ComponentTableAliasObj)optObj).getComponentTableAlias();
        }
      }
    }
    
    return compTbl;
  }
  
  /**
   * Rewrite the grouped statements
   * @param uStmt   SqlUnionStatement object
   * @throws DKException
   * @throws Exception
   */
  private void rewriteGroups(SqlUnionStatement uStmt) 
    throws DKException, Exception
  {
    if (null == uStmt)
    {
      QLog.debug("passed in null union statement");
      throw new DKException(DKMessageICM.getMessage(5002), 5002);
    }
    
    Object obj = null;
    SqlStatementContainer stmtGrpObj = null;
    
    // After groupStatements the union holds single statements and statement groups. Each container
    // becomes exactly one statement.
    int nStatementGrps = uStmt.getNumObjects();
    ArrayList newStatements = new ArrayList(nStatementGrps);
    
    // create new SqlStatements based on the group statements
    for (int i = 0; i < nStatementGrps; i++)
    {
      // get the group statement 
      stmtGrpObj = (SqlStatementContainer)uStmt.getObjectAtPosition(i);
      
      // the SqlSingleStatement objects are returned
      SqlSingleStatement sqlSingleStmt = createNewSqlStatement(stmtGrpObj);
      newStatements.add(sqlSingleStmt);
    }
    
    // set the updated statements
    uStmt.setSingleStatements(newStatements);
  }
  
  /**
   * Create a new SqlStatement based on a single statement or a statement group
   * @param stmtGrpObj
   * @return the new statement
   * @throws DKException
   */
  private SqlSingleStatement createNewSqlStatement(SqlStatementContainer stmtGrpObj)
    throws DKException, Exception 
  {
    if (null == stmtGrpObj)
    {
      QLog.debug("passed in null SQLSTATEMENTCONTAINER");
      throw new DKException(DKMessageICM.getMessage(5002), 5002);
    }
    
    if (stmtGrpObj.isSingleStatement())
    {
      // no need to process further
      SqlSingleStatement singlyStmt = (SqlSingleStatement)stmtGrpObj;
      // A lone statement passes through unchanged.
      return new SqlSingleStatement(singlyStmt.getStatement());
    }
    
    SqlSingleStatement newStmt = null; 
    
    SqlStatementGroup group = (SqlStatementGroup)stmtGrpObj;
    int nStatements = group.numberStatements();
    if (0 == nStatements)
    {
      QLog.debug("The statement group passed in has no statements");
      throw new DKException(DKMessageICM.getMessage(5002), 5002);
    }
    
      
    // The statements of the group are merged into one statement over a new
    // outer alias whose predicate combines an EXISTS subquery for each of
    // the group's statements            
    BaseTableReplacementMap refs = createReplacementMap(group);
    // assign the alias replacement map to the OptObjCol.
    OptObjCol argObjCol1 = new OptObjCol();
    argObjCol1.add(KEY_REPLACEMENTMAP, refs);
    
    // rewrite state
    SQLUnionRewriteState state = new SQLUnionRewriteState();
    state.setState(4);
    argObjCol1.add(KEY_STATE, state);
    
    // using the replacement map make changes the current statements of the group and concatonate it with
    // a logical OR
    SqlResult subResult = null;
    SqlLogicalExpression subPred = null;
    SqlFrom subFrom = null;
       
    int nStmts = group.numberStatements();
    SqlPrimitiveStatement stmt = null;                          
    // Inside EXISTS only the existence of a row matters. Every grouped statement therefore selects
    // the literal 1.
    SqlArithmeticExpressionResult parentResult = new SqlArithmeticExpressionResult(new SqlLiteral("1"));                        
    
    for (int i = 0; i < nStmts; i++)
    {
      stmt = group.getStatementAtPosition(i);
      if (0 == i)
      {
        // Only the first statement's result is renamed to the outer alias and reused as the merged
        // result. The results of the others are equivalent and are dropped.
        subResult = stmt.result;
        super.rewrite(subResult, argObjCol1);
        subPred = new SqlLogicalPrimitiveSubQuery("EXISTS", stmt);
      }
      else           
      {
        // make the predicate of this statement equal to a subquery combined with the existing
        // subquery predicate with a logical OR
        SqlLogicalPrimitiveSubQuery newPred = new SqlLogicalPrimitiveSubQuery("EXISTS", stmt);
        // For statements S1, S2 and S3 the predicate becomes EXISTS(S1) OR EXISTS(S2) OR
        // EXISTS(S3).
        subPred = LogicalOrSetExpression.combinePredicates(subPred, newPred, "OR");                        
      }
      
      // The result is replaced only after the first one was taken. The FROM then loses the grouped
      // alias and the predicate is renamed to the outer alias, which ties each subquery to the
      // outer table.
      stmt.result = parentResult; 
      
      // now rewrite the current statements: from and predicate
      rewrite(stmt.from, argObjCol1);
      super.rewrite(stmt.predicate, argObjCol1);         
    }                                             
    
    // now create new predicte and table references
    ComponentTableAlias refComp = refs.getComponentTableAlias();
    // The outer FROM lists the group's component type once, under the new outer alias.
    ComponentTableAlias refChild = new ComponentTableAlias(refComp.componentTypeId, refs.getOuterAlias());

    Vector v = new Vector(1);
    v.add(refChild);                                           
    subFrom = new SqlFrom(v);              
    
    // The merged statement selects the first result over the outer alias, from that single table,
    // with the OR of EXISTS subqueries as its predicate.
    SqlPrimitiveStatement parentStatement = new SqlPrimitiveStatement(subResult, subFrom, subPred);
    
    newStmt = new SqlSingleStatement(parentStatement);   
    
    return newStmt;
    
  }
  
  /**
   * Based on an array of statements, mock-up an alias replacement map 
   */
  private BaseTableReplacementMap createReplacementMap(SqlStatementGroup g)
    throws DKException
  {
    if (null == g) {
      return null;
    }
    
    BaseTableReplacementMap rtrSet = null;
    int pid = -1;
    
    ComponentTableAlias tblAlias = null;
    String key = null;
    SqlPrimitiveStatement stmt = null;
    
    int totalStmts = m_stmtAliases.size();
    int nTmp = g.numberStatements();
    
    for (int i = 0; i < nTmp; i++)
    {
      stmt = g.getStatementAtPosition(i);
      pid = stmt.getStatementId();
      // -1 means getInitialCompViewGroups gave this statement no id.
      if (-1 == pid || pid > totalStmts)
      {
        QLog.debug("no id or invalid ID set.");
        throw new DKException(DKMessageICM.getMessage(5002), 5002);
      }
 
      // get the Component Table Alias of this statement
      tblAlias = (ComponentTableAlias)m_stmtAliases.get(pid);
      
      // The map is built from the first statement's alias. All statements in a group share one
      // component key, so that alias stands for the group's table. The outer alias is drawn from
      // the query engine once per group, and every statement's own alias is then added to the map.
      if(null == rtrSet)
      {
        // create a new map on the first time around
        rtrSet = new BaseTableReplacementMap((ComponentTableAlias)tblAlias.deepCopy());
        rtrSet.setOuterAlias(m_pQueryEngine.aliasNumber());                
      }
      
      // add the table alias to the map
      rtrSet.addAlias(tblAlias.alias);           
    }                       
    
    return rtrSet;
  }
  
  /**
   * Find the common table references among a group of statements and return
   * them as an array
   * @param g  SqlStatementGroup object
   * @return   ArrayList of component keys of the common table references
   * @throws DKException
   */
  private ArrayList getCommonTableRefs(SqlStatementGroup g)
    throws DKException
  {
    QLog.traceEE("+ SQLUnionRewrite.getCommonTableRefs(SqlStatementGroup");
    
    if (null == g || 0 == g.numberStatements()) 
    {
      QLog.debug("null group or group with no statement");
      PQueryUtil.internalError();
    }
    
    // Collect the table keys of the first statement; keys that are not found
    // in the table references of a later statement are removed.
    int nTmp = g.numberStatements();
    SqlPrimitiveStatement sqlStmt0 = g.getStatementAtPosition( 0 );
    SqlFrom from = sqlStmt0.from;
    Vector vAlias  = from.components;
    int nTblAlias = vAlias.size();
    ArrayList arrSqlTblRefs =  new ArrayList( nTblAlias );
    ComponentTableAlias tblAlias = null;
    String qualifiedName = null;
    boolean found = false;
    int posn = 0;
    
    // get the first set of table names
    for ( int k1 = 0; k1 < nTblAlias; k1++ )
    {
      tblAlias = (ComponentTableAlias)vAlias.get( k1 );    
      qualifiedName = PQueryUtil.generateCompKey( tblAlias );
      arrSqlTblRefs.add(qualifiedName);
    }

    // now start walking down the list of the statements looking for common alias      
    SqlStatement stmt = null;
    TreeSet sqlTblRefs = null;
    int nAliases = 0;
    ArrayList aliasArr = null;
    // The scan stops early once no common key is left.
    for ( int k1 = 1; k1 < nTmp && 0 != arrSqlTblRefs.size(); k1++ )
    {
      
      vAlias  = g.getStatementAtPosition( k1 ).from.components;
      sqlTblRefs = new TreeSet( vAlias );

      int i = 0;
      // The index advances only when nothing was removed, since a removal shifts the later keys
      // down.
      while ( i < arrSqlTblRefs.size() )
      {
        if( !sqlTblRefs.contains( (String)arrSqlTblRefs.get( i ) ) )
        {
          arrSqlTblRefs.remove( i );
        }
        else
        {
          i++;
        }
      }

    }

    QLog.traceEE("- SQLUnionRewrite.getCommonTableRefs(SqlStatementGroup");   
    return arrSqlTblRefs;
  }
  
  /**
   * Returns an array of String IDs that are dependent together with 
   * a join column
   * @param g                 SqlStatementGroup object
   * @param baseComponentId   key of table component on which the dependency is to
   *                          be determined
   * @return                  Array of AliasReplacementPair object containin objects with
   *                          dependent references deliminited by a comma           
   */
  private BaseTableReplacementMap[] getDependentReplacementMaps(SqlStatementGroup g, String baseComponentId)
  {
    
    
    return null;
  }
  
  /**
   * Helper function opt arg object based on replacement map and key from AliasReplacementMap
   * object
   * @param baseRefs Array of AliasReplacementMap Objects used for search
   * @return         OptObjCol object 
   */
  private OptObjCol buildArgsForCommon(ArrayList baseRefs)
  {
    
    
    return null;
  }
}
