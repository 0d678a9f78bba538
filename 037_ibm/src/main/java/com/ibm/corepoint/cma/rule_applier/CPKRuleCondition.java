package com.ibm.corepoint.cma.rule_applier;

import com.ibm.corepoint.cma.resources.CPKLog;
import com.ibm.corepoint.cma.resources.CPKResources;
import com.ibm.corepoint.cma.resources.CPKRuntimeException;
import com.ibm.corepoint.cma.util.CPKSymbolTable;

/**
 * Class to represent conditions for application of rules to extracted term
 * sets.
 */

public class CPKRuleCondition
{
  /*
   * Class Variables
   */

    //the operator symbols and internal codes:
  private static CPKSymbolTable operators= new CPKSymbolTable();
  /**
   * Codes must equal each symbol's position in the static block, since asString looks symbols up
   * by code.
   */
  public static final int OP_LOWER= 0;
  public static final int OP_LOWER_EQUAL= 1;
  public static final int OP_EQUAL= 2;
  public static final int OP_GREATER_EQUAL= 3;
  public static final int OP_GREATER= 4;

    //condition components:
  private String feature= "_unknown_";
  /**
   * Stays -1 until setFeatureCode succeeds, so applies fails until then.
   */
  private int featureCode = -1;
  private int operator;
  private int count;



  /*
   *  CID and Copyright
   */

  private static final String sccsid = "com/ibm/corepoint/cma/rule_applier/CPKRuleCondition.java, "
                                        + "ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:24 @(#)";
  private static final String copyright =
    "Licensed Materials - Property of Examplesoft\n" +
    "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright Examplesoft Inc. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Examplesoft Inc.\n";




  /*
   * Static initialization: symbols are registered in the order of their codes
   */

  static
  {
    // Reordering these calls would pair symbols with the wrong OP_ codes.
    operators.set ( "<" );
    operators.set ( "<=" );
    operators.set ( "=" );
    operators.set ( ">=" );
    operators.set ( ">" );
  }


  /*
   * Public Methods
   */

    /**
     * Tests if the rule condition applies for the given set of feature values
     * @param features the feature values
     */
  public boolean applies ( int[] features )
  {
    int f = -1;

    try
    {
      // The feature code is an index into the feature values. Setters check only the lower bound,
      // so a code past the array's end is caught here.
      f = features[featureCode];
    }
    catch (IndexOutOfBoundsException e)
    {
       CPKLog.writeToLog (CPKResources.getResExceptionMsg ("INDEXOUTOFBOUNDS_0602"), e);

       // This is logged first, and the caller gets an unchecked exception.
       throw new CPKRuntimeException ();
    }

    // Feature value 3 with operator ">=" and count 2 applies; with "<" it does not.
    switch ( operator )
    {
      case CPKRuleCondition.OP_LOWER:
        return f < count;

      case CPKRuleCondition.OP_LOWER_EQUAL:
        return f <= count;

      case CPKRuleCondition.OP_EQUAL:
        return f == count;

      case CPKRuleCondition.OP_GREATER_EQUAL:
        return f >= count;

      case CPKRuleCondition.OP_GREATER:
        return f > count;
    }

    // Reached only for an operator outside 0..4, which setOperator rejects.
    return false;
  }



    /**
     * Returns a string representation of the rule condition
     * @return the string representation
     */
  public String asString()
  {
    // Operator code 3 with count 2 gives "<feature> >= 2".
    return new String ( feature+" "+operators.getSymbol ( operator )+" "+count );
  }


    /**
     * Copies this instance
     * @return a newly created CPKRuleCondition instance
     */
  public CPKRuleCondition copy()
  {
    CPKRuleCondition newCondition= new CPKRuleCondition();

    newCondition.feature= new String ( feature );
    // The remaining fields are primitives, so the copy is independent of this instance.
    newCondition.featureCode = featureCode;
    newCondition.operator= operator;
    newCondition.count= count;

    return newCondition;
  }


    /**
     * Gets the count value
     * @return the count value
     */
  public int getCount()
  {
    return count;
  }


    /**
     * Gets the feature name
     * @return the feature name
     */
  public String getFeature()
  {
    return feature;
  }


    /**
     * Gets the coded feature
     * @return the coded feature
     */
  public int getFeatureCode()
  {
    return featureCode;
  }


    /**
     * Gets the operator value
     * @return the operator value
     */
  public int getOperator()
  {
    return operator;
  }



    /**
     * Gets the operator value of the given operator symbol
     * @param name the operator symbol
     * @return the operator value, or -1 if the symbol is unknown
     */
  public static int getOperatorValue ( String name )
  {
    int value = operators.get ( name );

    // Any negative result from the table is returned as -1.
    return ( value >= 0 ? value : -1 );
  }


    /**
     * Sets the count value
     * @param count the count value
     */
  public void setCount ( int count )
    throws CPKRuleApplicationException
  {
    // Zero is allowed. The rejected value is passed to the error message.
    if ( count >= 0 )
        this.count= count;
    else
    {
      CPKRuleApplicationException rae =
        new CPKRuleApplicationException ( "COUNT_RANGE_ERROR_0603" );
      rae.addArgument ( new Integer ( count ).toString () );
    
      throw rae;
    }
  }


    /**
     * Sets the feature name
     * @param feature the feature name
     */
  public void setFeature ( String feature )
  {
    this.feature= feature;
  }


    /**
     * Sets the coded feature
     * @param featureCode the coded feature
     */
  public void setFeatureCode ( int featureCode )
    throws CPKRuleApplicationException
  {
    // Zero is allowed; no upper bound is known here.
    if ( featureCode >= 0 )
      this.featureCode = featureCode;
    else
    {
      CPKRuleApplicationException rae =
        new CPKRuleApplicationException ( "FEATURE_CODE_ERROR_0604" );
      rae.addArgument ( new Integer ( featureCode ).toString () );
    
      throw rae;
    }
  }


    /**
     * Sets the operator value
     * @param operator the operator value
     */
  public void setOperator ( int operator )
    throws CPKRuleApplicationException
  {
    // Bounds are OP_LOWER..OP_GREATER. A new operator also needs a constant, a symbol registration
    // and a switch case.
    if ( operator >= 0 && operator <= 4 )
        this.operator= operator;
    else
    {
      CPKRuleApplicationException rae =
        new CPKRuleApplicationException ( "OPERATOR_RANGE_ERROR_0605" );
      rae.addArgument ( new Integer ( operator ).toString () );
    
      throw rae;
    }
  }
}
