package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
 * 
 * <p>
 * This class collects a number of functions for inspecting the <i>filter</i>
 * of the query and for generating the XQPE and SQL that apply it.
 * <p>
 * 
 * @see PFilterQueryEngineICM
 * 
 * 
 */

final class PFilterAnalyzerICM
{
  //*******************************************************************
  //  Instance Variables
  //*******************************************************************

  private PQueryEngineICM _queryEngine;

  /* This instance is necessary to:
          -  get the filter components
   */
  private PFilterQueryEngineICM _filterQueryEngine;

  /**
   * the logger
   */
  private dkLog logger = new PLogAccessorICM("PFilterAnalyzerICM").getLogger();

  /**
  * the copyright statement
  */
  private final static String copyright = "\n\nLicensed Materials - Property of Example Corp.\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  //*******************************************************************
  //  Constructors
  //*******************************************************************

  /**
   * 
   * @param queryEngine - an instance of {@link PQueryEngineICM PQueryEngineICM}
   * @param filterQueryEngine - an instance of {@link PFilterQueryEngineICM PFilterQueryEngineICM}
   * 
   */

  PFilterAnalyzerICM(PQueryEngineICM queryEngine, PFilterQueryEngineICM filterQueryEngine)
  {
    // Both engines are stored as given. _filterQueryEngine is dereferenced by every filtering
    // check and XQPE builder, so it must not be null when those run.
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PFilterAnalyzerICM.PFilterAnalyzerICM(-)");
      logger.trace("parm queryEngine: " + queryEngine);
      logger.trace("parm filterQueryEngine: " + filterQueryEngine);
    }
    _queryEngine = queryEngine;
    _filterQueryEngine = filterQueryEngine;
    logger.trace(" - PFilterAnalyzerICM.PFilterAnalyzerICM(-)");
  }

  //*******************************************************************
  //  Public Methods
  //*******************************************************************

  /**
   *  This method tells if <i>filtering</i> is necessary on the
   *  given component.
   *  <p>
   *  Special values of the filtering scope:
   *  <ul>
   *      <li> -301, -208, -210: necessary if there are root filters </li>
   *      <li> -302: necessary if there are backward reference traversal filters </li>
   *      <li> -303, -304: always necessary </li>
   *  </ul>
   *  Any other value is checked by the filter query engine.
   *  <p>
   *
   *  @param filteringScope - the compTypeViewId of the component for which filtering question is asked
   *
   *  @return true if filtering necessary
   *
   *  @exception DKQueryException
   *
   */

  boolean isFilteringNecessary(int filteringScope)
      throws DKQueryException, DKException, Exception
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PFilterAnalyzerICM.isFilteringNecessary(filteringScope)");
      logger.trace("parm filteringScope: " + filteringScope);
    }

    // initially set to false
    boolean filteringNecessary = false;

    // it depends on the nature of the filtering scope
    if ((filteringScope == -301) ||
        (filteringScope == -208) ||
        (filteringScope == -210))
    {
      // filtering is needed if there is one or more ROOT FILTERS
      if (_filterQueryEngine.getRootFilterCompTypeIds().size() > 0)
        filteringNecessary = true;
    }
    else if (filteringScope == -302)
    {
      // filtering is needed if there is one or more BACKWARD REF TRAVERSAL FILTERS
      if (_filterQueryEngine.getBackwardRefTraversalFilterCompTypeIds().size() > 0)
        filteringNecessary = true;
    }
    else if ((filteringScope == -303) ||
             (filteringScope == -304))
    {
      // wildcard scopes always need filtering
      filteringNecessary = true;
    }
    else
    {
      // at the last resort, use the component to check for filtering
      filteringNecessary = _filterQueryEngine.isFilteringNecessary(filteringScope);
    }

    // Every branch above sets the result. The scopes -303 and -304 give true even when the
    // matching filter id lists are empty.
    logger.debug("return isFilteringNeeded?: " + filteringNecessary);

    logger.trace(" - PFilterAnalyzerICM.isFilteringNecessary(filteringScope)");

    return filteringNecessary;
  }

  /**
   *  Simple function to see if any filtering is necessary on the paths
   *  to a list of "concrete" components specified by their compTypeViewIds.
   *
   *  @param paths - a Vector of Vectors of compTypeViewIds representing
   *                 the paths to "concrete" components.
   *
   *  @return true if any filtering is necessary.
   */

  boolean isFilteringNecessaryOnPathsToComponents(Vector paths)
      throws DKQueryException, DKException, Exception
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PFilterAnalyzerICM.isFilteringNecessaryOnPathsToComponents(paths)");
      logger.trace("parm paths: " + paths);
    }

    // Paths are first reduced to their unique last ids, so each concrete component is checked
    // once.
    boolean filteringNecessary = isFilteringNecessaryOnListOfComponents(getListOfComponentsFromPathsToComponents(paths));

    logger.debug("return isFilteringNeeded?: " + filteringNecessary);

    logger.trace(" - PFilterAnalyzerICM.isFilteringNecessaryOnPathsToComponents(paths)");

    return filteringNecessary;
  }

  /**
   *  Simple function to see if any filtering is necessary on this
   *  list of components.  This is isFilteringNecessary run on each one
   *  in the list, stopping at first occurrence.
   *
   *  @param components - a Vector of Integers representing
   *                 the compTypeViewIds of components to check
   *                 for filtering.
   *
   *  @return true if any filtering is necessary.
   */

  boolean isFilteringNecessaryOnListOfComponents(Vector components)
      throws DKQueryException, DKException, Exception
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PFilterAnalyzerICM.isFilteringNecessaryOnListOfComponents(components)");
      logger.trace("parm components: " + components);
    }

    // initially set to false
    boolean filteringNecessary = false;

    // This stops at the first component that needs filtering, so later ids are not checked. An
    // empty vector gives false.
    for (int i=0; i<components.size(); i++)
      if (isFilteringNecessary((Integer)components.get(i)))
      {
        filteringNecessary = true;
        break;
      }

    logger.debug("return isFilteringNeededOnList?: " + filteringNecessary);

    logger.trace(" - PFilterAnalyzerICM.isFilteringNecessaryOnListOfComponents(components)");

    return filteringNecessary;
  }

  /**
   *  Generates the SQL for the filters on the "concrete" components at
   *  the end of the given paths.  Only the last compTypeViewId of each
   *  path is used, and each one only once.
   *
   *  @param paths - a Vector of Vectors of compTypeViewIds representing
   *                 the paths to "concrete" components.
   *  @param context - the SqlContext for the query
   *  @param originalElement - the original ElementNodeGenerator.  Its
   *                   limits give the range within the XQPE the
   *                   generated filter belongs to.
   *
   *  @return the SQL for the generated filter
   */

  SqlStatement getSqlUsingPathsToComponents(Vector paths,
                                            SqlContext context,
                                            ElementNodeGenerator originalElement) throws DKQueryException, Exception
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PFilterAnalyzerICM.getSqlUsingPathsToComponents(-)");
      logger.trace("parm paths: " + paths);
      logger.trace("parm context: " + context);
      logger.trace("parm originalElement: " + originalElement);
      if (originalElement != null)
      {
        logger.trace("originalElement ID: " + originalElement.componentTypeId);
      }
    }

    // If every path is empty, the derived list is empty too, so the rule for
    // getSqlUsingListOfComponents applies.
    SqlStatement sql = getSqlUsingListOfComponents(getListOfComponentsFromPathsToComponents(paths), context, originalElement);

    logger.trace(" - PFilterAnalyzerICM.getSqlUsingPathsToComponents(-)");

    return sql;
  }

  /**
   *  This SQL-generating method generates the SQL for the combination of the
   *  filters for all components in the list.
   *
   *  @param components - a Vector of Integers representing
   *                 the compTypeViewIds of components for which to
   *                 generate sql for filtering.
   *  @param context - the SqlContext for the query
   *  @param originalElement - the originating ElementNodeGenerator.  See
   *                      {@link #getSqlUsingPathsToComponents getSqlUsingPathsToComponents}
   *                      for more details.
   *
   *  @return the SQL for the generated filter
   */

  SqlStatement getSqlUsingListOfComponents(Vector components,
                                           SqlContext context,
                                           ElementNodeGenerator originalElement) throws DKQueryException, Exception
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PFilterAnalyzerICM.getSqlUsingListOfComponents(-)");
      logger.trace("parm components: " + components);
      logger.trace("parm context: " + context);
      logger.trace("parm originalElement: " + originalElement);
      if (originalElement != null)
      {
        logger.trace("originalElement ID: " + originalElement.componentTypeId);
      }
    }

    // components must hold at least one id. getXqpe returns null for an empty list, and getSql is
    // then called on that result.
    SqlStatement sql = getXqpe(components, originalElement).getSql(context, _queryEngine);

    logger.trace(" - PFilterAnalyzerICM.getSqlUsingListOfComponents(-)");

    return sql;
  }

  //*******************************************************************
  //  Private Methods
  //*******************************************************************

  /**
   *  This function returns the XQPE combining, with "|", the filters of
   *  the given list of compTypeViewIds.
   *
   *  @param components - a Vector of Integers representing
   *                 the compTypeViewIds of components for which to
   *                 generate sql for filtering.
   *  @param originalElement - the original ElementNodeGenerator.
   *
   *  @return the combined XQPE
   */

  private Expression getXqpe(Vector components, ElementNodeGenerator originalElement) throws DKQueryException, DKException, Exception
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PFilterAnalyzerICM.getXqpe(components,originalElement)");
      logger.trace("parm components: " + components);
      logger.trace("parm originalElement: " + originalElement);
      if (originalElement != null)
      {
        logger.trace("originalElement ID: " + originalElement.componentTypeId);
      }
    }

    // originalElement must not be null, because its left and right are read here. Every node built
    // below reuses this one range, so the combined XQPE belongs to the same span of the query as
    // originalElement.
    int left = originalElement.left;
    int right = originalElement.right;

    Expression combinedXqpe = null;

    for (int i=0; i<components.size(); i++)
    {
      // Each id goes through the single-component getXqpe. Wildcard values therefore become NOT IN
      // steps, and concrete values become filtered steps.
      Expression xqpe = getXqpe(((Integer)components.get(i)).intValue(), originalElement);
      if (combinedXqpe == null)
        combinedXqpe = xqpe;
      else
      {
        // The chain is left-associative. For components [a, b, c] the result is (a | b) | c. A
        // single component is returned as its own step with no "|" node. An empty list leaves
        // combinedXqpe null, and null is returned.
        combinedXqpe = (Expression)(new LogicalOrSetExpressionWithBinaryOperator((LogicalOrSetExpression)combinedXqpe, "|", (LogicalOrSetTerm)xqpe, left, right));
      }
    }

    logger.trace(" - PFilterAnalyzerICM.getXqpe(components,originalElement)");

    return combinedXqpe;
  }

  /**
   *  @param compTypeViewId - the compTypeViewId of the component to be used
   *                 for filter generation.  It can be an actual compTypeViewId,
   *                 or one of the wildcard values -303 and -304.
   *                 The values -301 and -302 are not allowed here.
   *  @param originalElement - the original ElementNodeGenerator
   *
   *  @return the XQPE for the single filter associated with the type specified
   *          by compTypeViewId
   */

  private Expression getXqpe(int compTypeViewId,
                                  ElementNodeGenerator originalElement) throws DKQueryException, DKException, Exception
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PFilterAnalyzerICM.getXqpe(compTypeViewId,originalElement)");
      logger.trace("parm compTypeViewId: " + compTypeViewId);
      logger.trace("parm originalElement: " + originalElement);
      if (originalElement != null)
      {
        logger.trace("originalElement ID: " + originalElement.componentTypeId);
      }
    }

    Expression xqpe = null;
    int left = originalElement.left;
    int right = originalElement.right;

    // Only -303 and -304 go to the wildcard branch, and -301 and -302 are rejected. Every other
    // value, including -208 and -210, is treated as a concrete compTypeViewId.
    if ((compTypeViewId == -303) ||
        (compTypeViewId == -304))
    {
      // WILDCARD CASE

      xqpe = getXqpeForWildcard(compTypeViewId, left, right);
    }

    else if ((compTypeViewId == -301) ||
             (compTypeViewId == -302))
    {
      String errorMessage = "Cannot use compTypeViewId = " + compTypeViewId +
                              " to represent an actual wildcard to be used" +
                              " in the generation of filtering XQPE.";
      logger.error(errorMessage);
      new PQExceptionHelperICM(5002, left, right);
    }

    else // CONCRETE CASE that is, filter on an actual concrete component
    {
      // make an element node generator out of the compTypeViewId

      int componentTypeIdToUse = compTypeViewId;

      // When originalElement has componentTypeId -209, the step is built on -209 instead of on
      // compTypeViewId. The predicate below is still taken from compTypeViewId's filter.
      if (originalElement.componentTypeId == -209)
        componentTypeIdToUse = -209;

      ElementNodeGenerator elementNodeGenerator = new ElementNodeGenerator(componentTypeIdToUse,
                                                                 left,
                                                                 right);
      // the filter is applied through the predicate built here
      elementNodeGenerator.setCheckForFiltering(false);

      Predicate  predicate = null;

      // If the filter engine reports no filtering for this component, the predicate stays null.
      // The step then selects the component without any condition.
      if (_filterQueryEngine.isFilteringNecessary(compTypeViewId))
      {
        ComparisonWithOperator relationalExpression = _filterQueryEngine.getFilter(compTypeViewId).getXqpe(left, right);
        predicate = new Predicate(relationalExpression, left, right);
      }

      // The step pairs the concrete generator with its filter predicate, which may be null.
      xqpe = ((Expression)(new Step(elementNodeGenerator, predicate, left, right)));
    }

    logger.trace(" - PFilterAnalyzerICM.getXqpe(compTypeViewId,originalElement)");

    return xqpe;
  }

  /**
   *  Generates the XQPE for a wildcard compTypeViewId: a step on any
   *  component whose component type id is NOT IN the list of filter
   *  component type ids the wildcard stands for.
   *
   *  @param wildcardCompTypeViewId - -304 for the backward reference
   *             traversal filters, -303 for the root filters
   *  @param left - the left portion of the range meaningful to this XQPE
   *  @param right - the right portion of the range meaningful to this XQPE
   */

  private Expression getXqpeForWildcard(int wildcardCompTypeViewId,
                                        int left,
                                        int right) throws DKQueryException, DKException, Exception
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PFilterAnalyzerICM.getXqpeForWildcard(-)");
      logger.trace("parm wildcardCompTypeViewId: " + wildcardCompTypeViewId);
      logger.trace("parm left: " + left);
      logger.trace("parm right: " + right);
    }

    Expression xqpe;   // to be returned

    // step 1 - create a step on any component
    ElementNodeGenerator abstractGenerator = new ElementNodeGenerator(-208, left, right);
    // As in the concrete case, the filter here is carried by the predicate built below, not by the
    // generator.
    abstractGenerator.setCheckForFiltering(false);

    // step 2 - create the NOT IN (<list-of-comp-type-ids>) expression on the component type id attribute

    AttributeNodeGenerator attributeGenerator = new AttributeNodeGenerator(-114, false, left, right);
    // This attribute step has no predicate of its own. It serves only as the left side of the NOT
    // IN comparison built below.
    Step attributeStep = new Step(attributeGenerator, (Predicate)null, left, right);

    String operatorText = "NOT IN";

    Vector concreteCompTypeIds = null;

    // The mapping matches isFilteringNecessary. -304 uses the backward reference traversal filter
    // ids, and -303 uses the root filter ids.
    switch (wildcardCompTypeViewId)
    {
      case -304 :
      {
        concreteCompTypeIds = _filterQueryEngine.getBackwardRefTraversalFilterCompTypeIds();
        break;
      }

      case -303 :
      {
        concreteCompTypeIds = _filterQueryEngine.getRootFilterCompTypeIds();
        break;
      }

      default :
      {
        String errorMessage = "Unknown wildcardCompTypeViewId = " + wildcardCompTypeViewId;
        logger.error(errorMessage);
        new PQExceptionHelperICM(5002, left, right);
      }
    }

    // loop to construct the Literals for the filter component type ids

    Vector xqpes = new Vector();

    // The resulting predicate keeps a component only if its -114 attribute is not one of the
    // filter ids. With ids [12, 40] the comparison is NOT IN (12, 40). An empty id list gives an
    // empty expression list.
    for (int i=0; i<concreteCompTypeIds.size(); i++)
    {
      int constCompTypeId = ((Integer)concreteCompTypeIds.get(i)).intValue();
      // Each int id is widened to a Long for the literal. The values are unchanged.
      Literal literal = new Literal(new Long(constCompTypeId), left, right);
      xqpes.add(new BasicExpressionWithPredicate(literal, (Predicate)null, left, right));
    }

    ExpressionList expressionList = new ExpressionList(xqpes, left, right);

    InLiteralExpressions inLiteralExpressions = new InLiteralExpressions(expressionList, left, right);

    // step 3 - construct the comparison to be applied as a predicate to the step

    ComparisonWithOperator relationalExpression = new ComparisonWithOperator(attributeStep, operatorText, inLiteralExpressions, left, right);

    Predicate predicate = new Predicate(relationalExpression, left, right);

    // step 4 - construct the Step

    xqpe = new Step(abstractGenerator, predicate, left, right);

    logger.trace(" - PFilterAnalyzerICM.getXqpeForWildcard(-)");

    return xqpe;

  }

  /**
   *  This method looks at the paths, and builds a list of component type view ids
   *  for the "concrete" object of each path (the last item in each path).  Only
   *  unique component type view ids are kept.
   *
   *  @param paths - a Vector of vectors, which represent paths
   *
   *  @return Vector of unique compType view ids
   */

  private Vector getListOfComponentsFromPathsToComponents(Vector paths)
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PFilterAnalyzerICM.getListOfComponentsFromPathsToComponents(-)");
      logger.trace("parm paths: " + paths);
    }

    Vector resultList = new Vector();

    // Each entry of paths must be a Vector whose elements are Integers.
    for (int i=0; i<paths.size(); i++)
    {
      Vector path = (Vector)paths.get(i);

      // only use the last element of the path
      int size = path.size();
      if (size > 0)
      {
        Integer last = (Integer)path.get(size - 1);
        // lastIndexOf compares by equals, so a repeated Integer value is added only once. The
        // order of first appearance is kept. For paths [[1,5],[2,5],[],[3,7]] the result is [5,7],
        // and the empty path adds nothing.
        if (resultList.lastIndexOf(last) == -1)
          resultList.addElement(new Integer(last.intValue()));
      }
    }

    if (logger.isEnabled_debug())
      logger.debug("result list: " + resultList);

    logger.trace(" - PFilterAnalyzerICM.getListOfComponentsFromPathsToComponents(-)");

    return resultList;
  }

}
