/*
 * Abstract base for the path steps of a query expression. Subclasses turn themselves into SQL for
 * a given context and engine, report which kind of value they yield, merge front and back SQL
 * pieces, and expose left and right values. findIfWildcardAttrsOnly is a static helper they share.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.Vector;

abstract class Path extends PathExpression
{

  abstract SqlStatement getSql(SqlContext context, PQueryEngineICM engine)
                                    throws com.ibm.mm.sdk.common.DKQueryException, Exception;

  abstract boolean isSet();
  
  abstract boolean isSingletonSet();

  abstract boolean isBoolean();

  abstract boolean isArithmetic();
  
  abstract boolean isAttribute();

  abstract void merge(SqlPrimitiveStatement front,
                      SqlPrimitiveStatement back);

  abstract int left();
  abstract int right();

  abstract boolean isLinear();

  /**
   * Returns false only in one case. The node must be either an ElementNodeGenerator in a
   * non-relative child context with component type id -208 and engine optimization 1L enabled, or
   * a DereferenceNodeGenerator whose target has that id. On top of that, the child's attribute ids
   * must include one that is neither the SEMANTICTYPE attribute, a system attribute nor a PID
   * attribute. A null attribute list gives true.
   */
  protected static boolean findIfWildcardAttrsOnly( NodeGenerator nodeGenerator,
                                                    SqlContext context,
                                                    Object childGenerator,
                                                    PQueryEngineICM engine )
  throws com.ibm.mm.sdk.common.DKException, Exception
  {
    boolean result = true;

    if ( context == null )
    {
      DKLogMessageInserts logMsgInserts = new DKLogMessageInserts();
      logMsgInserts.insert(engine.getQueryString());
      PQExceptionHelperICM errHelper = new PQExceptionHelperICM(5263, logMsgInserts);
    }

    boolean bNLS = ( (nodeGenerator instanceof ElementNodeGenerator) &&
         ! (context instanceof SqlRelativeContext) &&
           context.child &&
           ((ElementNodeGenerator)nodeGenerator).componentTypeId == -208) &&
               engine.isOptimizationEnabled(1L);
    bNLS = bNLS || ( (nodeGenerator instanceof DereferenceNodeGenerator) &&
                ((DereferenceNodeGenerator)nodeGenerator).targetComponentTypeId == -208 );
    if ( bNLS )
    {
      Vector vAttr = TreeWalker.getAttrIds(childGenerator);
      if ( vAttr != null )
      {
        int nAttr = vAttr.size();
        // Looked up once before the loop; the first attribute outside all three exempt groups
        // decides the result as false.
        int nSemAttr = engine.getAttrID("SEMANTICTYPE" , false, -1, -1);
        for (int i=0; i<nAttr; ++i)
        {
          int nAttr1 = ((Integer)vAttr.get(i)).intValue();
          if ( nAttr1 != nSemAttr && // allow semantic type filtering
               !engine.isSysAttr(nAttr1) &&
               !engine.isPIDAttr(nAttr1, false) )
          {
            result = false;
            break;
          }
        }
      }
    }

    return result;
  }
}
