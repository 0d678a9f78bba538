/*
 * Declares an administration contract for workflow definitions: diagrams, actions, action lists,
 * work lists, events and collection points, plus a checkout and checkin protocol for diagrams.
 * Most groups offer list, add, delete, update and retrieve methods, with retrieve overloaded by
 * name or by a long id, and every add method returns a long. Every method also declares the broad
 * Exception, so callers must be ready for failures beyond the SDK's own exception types.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKWorkFlowActionFed;
import com.ibm.mm.sdk.common.DKWorkFlowActionListFed;
import com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkListAdminFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;

public interface PWFMgmtFed extends dkExtension {

  /**
   * Names come back as a plain String array, while listWorkFlowDiagrams returns full objects in a
   * dkCollection; actions, action lists and work lists repeat this pairing.
   */
  String[] listWorkFlowDiagramNames()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  dkCollection listWorkFlowDiagrams()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Add declares DKAlreadyExistException, while delete, update and retrieve declare
   * DKNotExistException; the other groups follow the same split of declared failures.
   */
  long addWorkFlowDiagram( DKWorkFlowDiagramFed  data )
      throws com.ibm.mm.sdk.common.DKAlreadyExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void delWorkFlowDiagram( String  name )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void updateWorkFlowDiagram( DKWorkFlowDiagramFed  data )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  DKWorkFlowDiagramFed retrieveWorkFlowDiagram( String name )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Overload keyed by a numeric id instead of the name, declaring the same exceptions as the name
   * form.
   */
  DKWorkFlowDiagramFed retrieveWorkFlowDiagram( long id )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  String[] listWorkFlowActionNames()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  dkCollection listWorkFlowActions()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  long addWorkFlowAction( DKWorkFlowActionFed  data )
      throws com.ibm.mm.sdk.common.DKAlreadyExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void delWorkFlowAction( String  name )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void updateWorkFlowAction( DKWorkFlowActionFed  data )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  DKWorkFlowActionFed retrieveWorkFlowAction( String name )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  DKWorkFlowActionFed retrieveWorkFlowAction( long id )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  String[] listWorkFlowActionListNames()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  dkCollection listWorkFlowActionLists()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  long addWorkFlowActionList( DKWorkFlowActionListFed  data )
      throws com.ibm.mm.sdk.common.DKAlreadyExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void delWorkFlowActionList( String  name )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Unlike every other update method here, this one returns a long rather than void, so
   * implementations must supply a value.
   */
  long updateWorkFlowActionList( DKWorkFlowActionListFed  data )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  DKWorkFlowActionListFed retrieveWorkFlowActionList( String name )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  DKWorkFlowActionListFed retrieveWorkFlowActionList( long id )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Lists the actions held in one action list, chosen by name here or by id in the overload below.
   * Neither form declares DKNotExistException.
   */
  dkCollection listActionInList( String  name )
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  dkCollection listActionInList( long  id )
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  String[] listWorkListNames()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  dkCollection listWorkLists()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  long addWorkList( DKWorkListAdminFed  data )
      throws com.ibm.mm.sdk.common.DKAlreadyExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void delWorkList( String  sName )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void updateWorkList( DKWorkListAdminFed  data )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  DKWorkListAdminFed retrieveWorkList( String sName )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  DKWorkListAdminFed retrieveWorkList( long iID )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Takes a user name rather than a work list name and returns the matching work list names as an
   * array.
   */
  String[] getWorkListNames( String  userName )
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Events are addressed by an activity string instead of a name, so only activity names are
   * listed here. Delete and retrieve by string take that activity value.
   */
  String[] listWorkFlowEventActivityNames()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  dkCollection listWorkFlowEvents()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  long addWorkFlowEvent( DKWorkFlowEventFed  data )
      throws com.ibm.mm.sdk.common.DKAlreadyExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void delWorkFlowEvent( String  activity )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void updateWorkFlowEvent( DKWorkFlowEventFed  data )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  DKWorkFlowEventFed retrieveWorkFlowEvent( String activity )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Long-keyed overload; its parameter is named sid rather than id, but it declares the same
   * exceptions as the activity form.
   */
  DKWorkFlowEventFed retrieveWorkFlowEvent( long  sid )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Collection points have no name list and no retrieve method. Delete takes the whole object
   * rather than a name, so callers pass an instance, for example one from this list.
   */
  dkCollection listWorkFlowCollectionPoints()
      throws com.ibm.mm.sdk.common.DKException, Exception ;

  long addWorkFlowCollectionPoint( DKWorkFlowCollectionPointFed  data )
      throws com.ibm.mm.sdk.common.DKAlreadyExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void delWorkFlowCollectionPoint( DKWorkFlowCollectionPointFed data )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void updateWorkFlowCollectionPoint( DKWorkFlowCollectionPointFed  data )
      throws com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Checkout looks a diagram up by name and returns it, declaring DKAlreadyCheckedOutException.
   * Checkin takes a diagram object back and declares DKNotCheckedOutException, so the two are
   * declared as a pair.
   */
  DKWorkFlowDiagramFed checkout( String sName )
      throws com.ibm.mm.sdk.common.DKAlreadyCheckedOutException,
      com.ibm.mm.sdk.common.DKNotExistException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  void checkin( DKWorkFlowDiagramFed diag )
      throws com.ibm.mm.sdk.common.DKNotCheckedOutException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Takes a diagram name instead of an object and declares DKNotCheckedOutException, the same
   * declared failure as checkin.
   */
  void unlockCheckedout( String diagramName )
      throws com.ibm.mm.sdk.common.DKNotCheckedOutException,
      com.ibm.mm.sdk.common.DKException, Exception ;

  /**
   * Returns the user id as a String for a diagram name. It declares neither a not-exist nor a
   * checkout exception, so reporting a diagram that is not checked out is left to the
   * implementation.
   */
  String getCheckedOutUserid( String  diagramName )
      throws com.ibm.mm.sdk.common.DKException, Exception ;

}
