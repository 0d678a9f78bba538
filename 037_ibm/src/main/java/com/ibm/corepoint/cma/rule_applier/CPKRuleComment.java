package com.ibm.corepoint.cma.rule_applier;

/**
 * Class to represent a programmer's comment on a rule.
 */

public class CPKRuleComment
{
  /*
   * Class Variables
   */

   private String text = null;



  /*
   *  CID and Copyright
   */

  private static final String sccsid = "com/ibm/corepoint/cma/rule_applier/CPKRuleComment.java, " +
                                        "ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:24 @(#)";
  private static final String copyright =
    "Licensed Materials - Property of Examplesoft\n" +
    "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright Examplesoft Inc. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Examplesoft Inc.\n";



  /*
   * Public Methods
   */

    /**
     * Copies this instance
     * @return the newly created CPKRuleComment instance
     */
  public CPKRuleComment copy()
  {
    // A text that was never set is copied as null.
    CPKRuleComment that = new CPKRuleComment();
    that.text = ( text == null ) ? null : new String ( text );

    return that;
  }


    /**
     * Get method for the text of the comment
     * @return the comment
     */
  public String getText()
  {
    return text;
  }




    /**
     * Set method for the text of the comment
     */
  public void setText ( String text )
  {
    // The argument must not be null; the new String constructor throws NullPointerException for
    // it.
    this.text= new String ( text );
  }

}
