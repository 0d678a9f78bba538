/*
 * Generates SQL that reads one attribute's column, asking the query engine where that attribute
 * can be found. In a relative context it fetches every intermediate component path from the
 * context component to the attribute. Each path becomes a chain of element steps joined by "//",
 * compiled in an adjusted relative context, and the column is read from the last table the chain
 * reaches; the per-path statements are then combined with UNION. In any other non-null context it
 * looks up the component types holding the attribute and compiles one absolute path per type,
 * combined with "|". The checkForFiltering flag is handed to each element step built for an
 * intermediate path.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

class AttributeNodeGenerator
  extends NodeGenerator
{
  int attributeId;
  boolean isReferenceAttr;
  /**
   * Starts true and can be changed only through setCheckForFiltering. It is copied onto each
   * intermediate element step, except where a reference target overrides it.
   */
  private boolean checkForFiltering;
  int left;
  int right;
  private dkLog logger = new PLogAccessorICM("AttributeNodeGenerator").getLogger();

  AttributeNodeGenerator(int anAttributeId, boolean aIsReferenceAttr, int aLeft, int aRight)
  {
    this.attributeId = anAttributeId;
    this.isReferenceAttr = aIsReferenceAttr;
    this.checkForFiltering = true;
    this.left = aLeft;
    this.right = aRight;
  }

  void setCheckForFiltering(boolean aValue)
  {
    this.checkForFiltering = aValue;
  }

  SqlStatement getSql(SqlContext aContext, PQueryEngineICM aQueryEngine) throws DKQueryException, Exception {
    if (this.logger.isEnabled_trace())
    {
      this.logger.trace(" + AttributeNodeGenerator.getSql(SqlContext,PQueryEngineICM)");
      this.logger.trace(toString());
    }

    SqlStatement result = null;
    Vector paths = null;

    // A null context cannot be resolved; the generator is logged and code 5012 is used.
    if (aContext == null)
    {
      this.logger.debug(toString());
      new PQExceptionHelperICM(5012, this.left, this.right);
    }

    if ((aContext instanceof SqlRelativeContext))
    {
      SqlRelativeContext ctx = (SqlRelativeContext)aContext;
      ComponentTableAlias ca = ctx.componentTableAlias;
      StringBuffer marker = new StringBuffer();
      // A DKException from the engine is rewrapped as a DKQueryException carrying this attribute's
      // span. Any other exception becomes code 5011 with its text.
      try
      {
        // The engine fills marker. A non-empty marker later turns the reference-attribute ACL
        // check off, unless the special case below applies.
        paths = aQueryEngine.attrGetIntermediate(ca.componentTypeId, this.attributeId, ctx.child, this.isReferenceAttr, ca.getReferenceStatus(), ca.getReferenceTargetCompTypeID(), marker);
      }
      catch (DKException e)
      {
        throw new DKQueryException(e, this.left, this.right);
      }
      catch (Exception e) {
        new PQExceptionHelperICM(e.toString(), 5011, this.left, this.right);
      }

      short itemTypeClassification = -1;
      short componentTypeClass = -1;
      // Type info is looked up only for positive component type ids. Otherwise both values stay
      // -1, which counts as not being the special case.
      if (ca.componentTypeId > 0) {
        int[] entityTypeInfo = aQueryEngine.getEntityTypeInfo(ca.componentTypeId);
        itemTypeClassification = (short)entityTypeInfo[2];
        componentTypeClass = (short)entityTypeInfo[3];
      }

      // According to the log text, classification 3 or component class 2 always needs ACL marker
      // information, so the check is forced on. In every other case the check is turned off only
      // when marker is non-empty; otherwise it is left as it was.
      if ((itemTypeClassification != 3) && (componentTypeClass != 2)) {
        if (this.logger.isEnabled_debug())
          this.logger.debug(new StringBuffer().append("AttributeNodeGenerator::getSql(): Green light to try optimize ACL Marker.  Passed special case checks where optimizations cannot be used. (is not a hidden part child and is not a document part item type)  (found itemTypeClassification='").append(itemTypeClassification).append("' and componentTypeClass='").append(componentTypeClass).append("'.").toString());
        if (marker.length() != 0)
        {
          ca.setRefAttrACLCheckNeeded(false);
        }
      }
      else
      {
        if (this.logger.isEnabled_debug())
        {
          this.logger.debug(new StringBuffer().append("AttributeNodeGenerator::getSql(): Disallowing attempts optimize ACL Marker.  Detected special case that always requires ACL marker information to enforce the correct ACL.  (hidden part child or document part item type)(found itemTypeClassification='").append(itemTypeClassification).append("' and componentTypeClass='").append(componentTypeClass).append("'.").toString());
        }

        ca.setRefAttrACLCheckNeeded(true);
      }

      int numberOfPaths = paths.size();
      if (this.logger.isEnabled_debug()) {
        this.logger.debug(new StringBuffer().append("numberOfPaths = ").append(numberOfPaths).toString());
        this.logger.debug(new StringBuffer().append("paths: ").append(paths).toString());
      }
      // When there is no intermediate path, the method returns the empty set at once, without
      // building any SQL.
      if (numberOfPaths == 0)
      {
        result = SqlPrimitiveStatement.emptySet(aQueryEngine);
        this.logger.trace(" - AttributeNodeGenerator.getSql(-)");
        return result;
      }

      for (int pIx = 0; pIx < numberOfPaths; pIx++)
      {
        Vector papath = (Vector)paths.get(pIx);
        int pathSize = papath.size();
        if (this.logger.isEnabled_debug()) {
          this.logger.debug(new StringBuffer().append("singlePathSize = ").append(pathSize).toString());
          this.logger.debug(new StringBuffer().append("singlePath: ").append(papath).toString());
        }

        ComponentTableAlias lastTable = null;
        SqlFrom pathfrom = null;
        SqlLogicalExpression predicate = null;

        // An empty path means the column is read from the context component's own table. A deep
        // copy of its alias is used, with an empty from list and no predicate.
        if (pathSize == 0)
        {
          lastTable = (ComponentTableAlias)ca.deepCopy();
          pathfrom = new SqlFrom(new Vector());
        }
        else
        {
          int i = 0;
          Path complexP = null;
          int firstComponentInPath = 0;

          // Component ids are chained left to right, so the path [A, B] becomes Step(A) //
          // Step(B).
          for (i = 0; i < pathSize; i++)
          {
            int currentComponent = ((Integer)papath.get(i)).intValue();
            if (this.logger.isEnabled_debug()) {
              this.logger.debug(new StringBuffer().append("currentComponent: + ").append(currentComponent).toString());
            }

            if (i == 0) firstComponentInPath = currentComponent;

            ElementNodeGenerator element = new ElementNodeGenerator(currentComponent, this.left, this.right);
            element.setForceJoinToTable(true);
            element.setCheckForFiltering(this.checkForFiltering);
            // If the context follows a reference (status 2) and this component is the reference's
            // target type, filtering is turned off for this step only.
            if ((ca.getReferenceStatus() == 2) && (ca.getReferenceTargetCompTypeID() == currentComponent))
            {
              element.setCheckForFiltering(false);
            }

            Step step = new Step(element, null, this.left, this.right);
            if (complexP == null)
            {
              complexP = step;
            }
            else
            {
              complexP = new ComplexPath(complexP, "//", step, this.left, this.right);
            }
          }

          ComponentTableAlias contextCompTableAlias = ca;

          int contextCompId = contextCompTableAlias.componentTypeId;
          int contextRefStatus = contextCompTableAlias.getReferenceStatus();

          ComponentTableAlias newContextCompTableAlias = contextCompTableAlias;
          boolean newContext_child = ctx.child;
          boolean newContext_predicate = ctx.predicate;
          int newContext_attrId = ctx.attrId;
          boolean wildcardAttrsOnly = ctx.wildcardAttrsOnly;

          // Status 2 whose first path component is a root component gets a rebuilt context. It has
          // status 1, the reference attribute id, and the first component as target; its child and
          // predicate flags are cleared. The log names this change as AFTER_REFERENCE_STATUS to
          // BEFORE_REFERENCE_STATUS.
          if (contextRefStatus == 2)
          {
            if (aQueryEngine.isRootComp(firstComponentInPath))
            {
              if (this.logger.isEnabled_debug())
              {
                this.logger.debug(new StringBuffer().append("Changing the context from AFTER_REFERENCE_STATUS to BEFORE_REFERENCE_STATUS for contextCompId = ").append(contextCompId).toString());
              }

              newContextCompTableAlias = new ComponentTableAlias(contextCompTableAlias.componentTypeId, contextCompTableAlias.alias, 1, contextCompTableAlias.getReferenceAttrID(), firstComponentInPath);

              newContext_child = false;
              newContext_predicate = false;
              newContext_attrId = newContextCompTableAlias.getReferenceAttrID();
            }

          }
          else if (contextRefStatus == 3)
          {
            if (this.logger.isEnabled_debug()) {
              this.logger.debug(new StringBuffer().append("Changing the context from AFTER_BACKWARD_REFERENCE_STATUS to NO_REFERENCE_STATUS for contextCompId = ").append(contextCompId).toString());
            }

            // Status 3 is rebuilt with no reference data (status 0, ids 0), its flags are cleared,
            // and the attribute id is set to -72.
            newContextCompTableAlias = new ComponentTableAlias(contextCompTableAlias.componentTypeId, contextCompTableAlias.alias, 0, 0, 0);

            newContext_child = false;
            newContext_predicate = false;
            newContext_attrId = -72;
          }
          SqlStatement papathSql = complexP.getSql(new SqlRelativeContext(newContext_child, newContextCompTableAlias, newContext_predicate, wildcardAttrsOnly, newContext_attrId), aQueryEngine);

          SqlPrimitiveStatement papath_s = null;
          // The chain must compile to one non-empty primitive statement, otherwise code 5002 is
          // used. Its result is cast to SqlComponentResult, and that result's alias, the from list
          // and the predicate feed the column reference.
          if ((papathSql instanceof SqlPrimitiveStatement))
          {
            papath_s = (SqlPrimitiveStatement)papathSql;
          }
          else
          {
            String errMsg = new StringBuffer().append("The resulting SQL statement for this attribute MUST be a SqlPrimitiveStatement. ").append(toString()).toString();

            this.logger.error(errMsg);
            new PQExceptionHelperICM(5002, this.left, this.right);
          }

          if (papath_s.isEmpty())
          {
            String errMsg = new StringBuffer().append("The resulting SQL statement for this attribute MUST NOT be empty. ").append(toString()).toString();

            this.logger.error(errMsg);
            new PQExceptionHelperICM(5002, this.left, this.right);
          }

          lastTable = ((SqlComponentResult)papath_s.result).componentTableAlias;
          pathfrom = papath_s.from;
          predicate = papath_s.predicate;
        }

        int refAttrId = 0;
        int columnId = this.attributeId;

        // For PID attributes, and for attribute -114 through a separate lookup, the column comes
        // from the engine's join column for the last table. When that table follows a reference,
        // its reference attribute id is carried into the column reference.
        if (aQueryEngine.isPIDAttr(this.attributeId, this.isReferenceAttr))
        {
          columnId = aQueryEngine.getJoinColumnForPIDAttr(this.attributeId, false, lastTable.componentTypeId, lastTable.getReferenceStatus());

          if (lastTable.getReferenceStatus() == 2)
            refAttrId = lastTable.getReferenceAttrID();
        }
        if (this.attributeId == -114)
        {
          columnId = aQueryEngine.getJoinColumnForCompTypeIdAttr(lastTable.componentTypeId, lastTable.getReferenceStatus());

          if (lastTable.getReferenceStatus() == 2) {
            refAttrId = lastTable.getReferenceAttrID();
          }

        }

        SqlColumnReference idRef = new SqlColumnReference(lastTable, refAttrId, columnId);

        SqlArithmeticExpressionResult papath_r = new SqlArithmeticExpressionResult(idRef);

        SqlPrimitiveStatement papathS = new SqlPrimitiveStatement(papath_r, pathfrom, predicate, true);

        // The first path's statement stands alone and each later one is added with UNION, so three
        // paths give (p1 UNION p2) UNION p3.
        if (result == null)
          result = papathS;
        else {
          result = new SqlStatementWithSetOperator(result, "UNION", papathS);
        }
      }
    }
    else
    {
      // Outside a relative context, a child context is refused with code 5013.
      if (aContext.child)
      {
        new PQExceptionHelperICM(5013, this.left, this.right);
      }
      try
      {
        // Attribute -110 skips the parent lookup and uses the single fixed id -202.
        if (this.attributeId == -110)
        {
          paths = new Vector(1);
          paths.add(new Integer(-202));
        }
        else {
          paths = aQueryEngine.getParents(this.attributeId, false, this.isReferenceAttr, -1);
        }
      }
      catch (DKException e) {
        throw new DKQueryException(e, this.left, this.right);
      } catch (Exception e) {
        new PQExceptionHelperICM(e.toString(), 5011, this.left, this.right);
      }
      // A null or empty parent list gives the empty set.
      if ((paths == null) || (paths.size() == 0)) {
        result = SqlPrimitiveStatement.emptySet(aQueryEngine);
      }
      else
      {
        Expression expression = null;
        int pathsSize = paths.size();
        int p = 0;

        for (p = 0; p < pathsSize; p++) {
          int compTypeId = ((Integer)paths.get(p)).intValue();

          // Each parent type T becomes the absolute path "//" T "/" followed by this generator as
          // the final step.
          AbsolutePathExpression ape = new AbsolutePathExpression("//", new ComplexPath(new Step(new ElementNodeGenerator(compTypeId, this.left, this.right), null, this.left, this.right), "/", new Step(this, null, this.left, this.right), this.left, this.right), this.left, this.right);

          if (expression == null) {
            expression = ape;
          }
          else
          {
            // The parent paths are joined with "|" and nest to the left in list order.
            expression = new LogicalOrSetExpressionWithBinaryOperator((LogicalOrSetExpression)expression, "|", ape, this.left, this.right);
          }
        }

        // A null context is enough here, because AbsolutePathExpression ignores its context and
        // builds its own.
        result = expression.getSql(null, aQueryEngine);
      }
    }

    this.logger.trace(" - AttributeNodeGenerator.getSql(-)");
    return result;
  }

  int left()
  {
    return this.left;
  }

  int right()
  {
    return this.right;
  }

  /**
   * Always reported as a singleton set.
   */
  boolean isSingletonSet() {
    return true;
  }

  public String toString()
  {
    StringBuffer s = new StringBuffer("AttributeNodeGenerator: attributeId = ");
    s.append(this.attributeId);
    s.append("; isReferenceAttr = ");
    s.append(this.isReferenceAttr);
    s.append("; left = ");
    s.append(this.left);
    s.append("; right = ");
    s.append(this.right);

    return s.toString();
  }
}
