/*
 * Translates a traversal along an attribute to a target component type into SQL, in two stages.
 * getSql first evaluates the source attribute with AttributeNodeGenerator. For each non-empty leaf
 * of that result it builds a relative context around a copy of the attribute column's component
 * alias and evaluates an ElementNodeGenerator for the target type in it. Each target statement is
 * then prefixed with the attribute statement's tables and predicate, and the new statement
 * replaces the leaf in its parent. For reference attributes, the copied alias is also marked as a
 * direct reference target.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.Iterator;

class DereferenceNodeGenerator extends NodeGenerator
{
    //instance variables
    int sourceAttributeId;
    int targetComponentTypeId;
    int left;
    int right;

    //constructors
    DereferenceNodeGenerator (int sourceAttributeId,
                              int targetComponentTypeId,
                              int left,
                              int right)
    {
        this.sourceAttributeId = sourceAttributeId;
        this.targetComponentTypeId = targetComponentTypeId;
        this.left = left;
        this.right = right;
    }



    //methods implementing abstract methods in NodeGenerator

    SqlStatement getSql (SqlContext sqlContext, PQueryEngineICM pqEngineICM)
                         throws DKQueryException,
                                java.lang.Exception
    {
        //is this a reference traversal?
        boolean referenceAttr =
            pqEngineICM.isReferenceAttr(sourceAttributeId);

        // A null context is reported with code 5012 before the first stage is evaluated; the
        // reference lookup above has already run by this point.
        if (sqlContext == null)
            new PQExceptionHelperICM (5012, this.left, this.right );

        //a sourceAttributeId of -1 skips the dereference attribute check.
        if (sourceAttributeId != -1)
        {
            //is this a dereference attribute?
            if (!pqEngineICM.isDereferenceAttr(sourceAttributeId))
            {
        		DKLogMessageInserts inserts = new DKLogMessageInserts();
            		inserts.insert("with ID = " + sourceAttributeId);
                new PQExceptionHelperICM
                   (5014,
                    inserts,
                    this.left, this.right);
            }
        }

        //implement the first step of the traversal
        AttributeNodeGenerator attributeNodeGenerator =
                new AttributeNodeGenerator (this.sourceAttributeId, referenceAttr,
                              this.left, this.right);
        SqlStatement sqlStatement = attributeNodeGenerator.getSql (sqlContext, pqEngineICM);
        // Holds the empty set if the loop never runs. Inside the loop it is reset for each leaf,
        // so an empty leaf is replaced by an empty set rather than by the previous leaf's
        // statement.
        SqlStatement newSqlStatement = SqlPrimitiveStatement.emptySet(pqEngineICM);

        for (Iterator iterator = sqlStatement.iterator();
           iterator.hasNext(); )
        {
            SqlParentChild parentChild = (SqlParentChild) iterator.next();
            SqlPrimitiveStatement pStatement = parentChild.child;
            newSqlStatement = SqlPrimitiveStatement.emptySet(pqEngineICM);

            if (!pStatement.isEmpty())
            {
                SqlRelativeContext sqlRelativeContext;
                // Both branches read the alias from the first stage's result, and the casts need
                // it to be an SqlArithmeticExpressionResult wrapping an SqlColumnReference. Only
                // this branch changes the copy's reference fields.
                if (referenceAttr)
                {
                    //copy the ComponentTableAlias so that referenceStatus changes aren't
                    //visible to the attributeId in the predicate.
                    ComponentTableAlias componentTableAlias = (ComponentTableAlias)
                            ((SqlColumnReference)
                                ((SqlArithmeticExpressionResult)
                                    pStatement.result).expression).componentTableAlias.
                                        deepCopy();

                    //mark the copy as the target of a direct reference traversal.
                    componentTableAlias.setReferenceStatus(ComponentTableAlias.DIRECTREFERENCE);
                    // setReferenceAttrID rejects negative ids with code 7126, so a reference
                    // traversal needs a non-negative source attribute id.
                    componentTableAlias.setReferenceAttrID(this.sourceAttributeId);
                    componentTableAlias.setReferenceTargetCompTypeID(this.targetComponentTypeId);

                    sqlRelativeContext = new SqlRelativeContext (
                                             true,
                                             componentTableAlias,
                                             parentChild.child.predicate != null,
                                             this.sourceAttributeId);
                }
                else
                {
                    ComponentTableAlias componentTableAlias = (ComponentTableAlias)
                        ((SqlColumnReference)
                            ((SqlArithmeticExpressionResult)
                                 pStatement.result).expression).componentTableAlias.deepCopy();

                    // Non-reference attributes also use a copy, which keeps the reference fields
                    // the column reference's alias already had.
                    sqlRelativeContext = new SqlRelativeContext (
                                             true,
                                             componentTableAlias,
                                             parentChild.child.predicate != null,
                                             this.sourceAttributeId);
                }

                //generate the referenced target component.
                ElementNodeGenerator elementNodeGenerator =
                    new ElementNodeGenerator(this.targetComponentTypeId,
                                             this.left, this.right);

                //get the SQL.
                newSqlStatement = elementNodeGenerator.getSql (sqlRelativeContext, pqEngineICM);

                // Each target leaf is joined to the attribute statement: the attribute's tables go
                // first, and its predicate is ANDed ahead of the target's. contextJoin is set only
                // when the caller's context was relative, and that is the flag ComplexPath.merge
                // tests.
                for (Iterator innerIterator = newSqlStatement.iterator();
                     innerIterator.hasNext(); )
                {
                    SqlParentChild innerParentChild =
                            (SqlParentChild)innerIterator.next();
                    SqlPrimitiveStatement innerPStatement = innerParentChild.child;

                    //merge pStatement with innerPStatement
                    innerPStatement.from.components.
                        addAll (0, pStatement.from.components);
                    innerPStatement.predicate =
                        LogicalOrSetExpression.combinePredicates
                            (pStatement.predicate,
                             innerPStatement.predicate, "AND");
                    //records whether the dereference was relative to the
                    //context.
                    innerPStatement.contextJoin =
                            sqlContext instanceof SqlRelativeContext;
                }
            }

            //link the new statement into the parent.
            if (parentChild.parent != null)
            {
                // The replacement goes into whichever side of the parent held this leaf; a leaf
                // with no parent is not linked anywhere.
                if (parentChild.isLeft)
                    parentChild.parent.LStatement = newSqlStatement;
                else
                    parentChild.parent.RStatement = newSqlStatement;
            }
        }
        // A primitive first stage has no tree to update, so the statement built for the last leaf
        // is returned. Otherwise the original tree is returned with its leaves relinked.
        if (sqlStatement instanceof SqlPrimitiveStatement)
        {
            sqlStatement = newSqlStatement;
        }

        return sqlStatement;
    }



    int left()
    {
        return this.left;
    }



    int right()
    {
        return this.right;
    }



    //methods implementing abstract methods in Expression

    boolean isSingletonSet()
    {
        return true;
    }
}
