package com.ibm.mm.sdk.common;

/**
 Class description:

 The dkWorkFlowUserExit interface can be implemented to take your own action
 in your program when status of an Activity Process is changed.
 <ul><li> Implement method doAction to do something at the time the user exit has been called.
 </ul>
 <p>
*/

public interface dkWorkFlowUserExit
{

   /** Implements the specific actions when the user exit is called.
    *  @param calledDSV the object describing the current user exit action.
    */
   void doAction ( Object calledDSV ) ;

}
