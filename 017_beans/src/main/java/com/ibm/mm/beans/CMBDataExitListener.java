package com.ibm.mm.beans;

import java.util.EventListener;

//-------------------------------------------------------------------------------------------------
/**
 * CMBDataExitListener provides event handlers for sending CMBDataExitEvents.
 *
 * @see CMBEventBase
 * @see CMBDataExitEvent
 * @see CMBDataExitAdapter
 */

public interface CMBDataExitListener extends EventListener{
//-------------------------------------------------------------------------------------------------
/**
 * Provides a means for modifying or doing other CMB operations on the CMBInternalObject object during
 * the create action before the create action has occurred.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataCreate(CMBDataExitEvent event);
//-------------------------------------------------------------------------------------------------
/**
 * Provides a means for modifying or doing other CMB operations on the CMBInternalObject object during
 * the create action after the create action has occurred.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataCreated(CMBDataExitEvent event);
//-------------------------------------------------------------------------------------------------
/**
 * Provides a means for modifying or doing other CMB operations on the CMBInternalObject object during
 * the delete action before the delete action has occurred.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataDelete(CMBDataExitEvent event);
//-------------------------------------------------------------------------------------------------
/**
 * Provides a means for modifying or doing other CMB operations on the CMBInternalObject object during
 * the delete action after the delete action has occurred.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataDeleted(CMBDataExitEvent event);
//-------------------------------------------------------------------------------------------------
/**
 * Provides a means for modifying or doing other CMB operations on the CMBInternalObject object during
 * the update action before the update action has occurred.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataUpdate(CMBDataExitEvent event);
//-------------------------------------------------------------------------------------------------
/**
 * Provides a means for modifying or doing other CMB operations on the CMBInternalObject object during
 * the update action after the update action has occurred.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataUpdated(CMBDataExitEvent event);
//-------------------------------------------------------------------------------------------------
/**
 * Provides a means for modifying or doing other CMB operations on the CMBInternalObject object during
 * the index action before the index action has occurred.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataIndex(CMBDataExitEvent event);
//-------------------------------------------------------------------------------------------------
/**
 * Provides a means for modifying or doing other CMB operations on the CMBInternalObject object during
 * the unindex action before the unindex action has occurred.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataUnindex(CMBDataExitEvent event);
//-------------------------------------------------------------------------------------------------
/**
 * Provides a means for modifying or doing other CMB operations on the CMBInternalObject object during
 * the index action after the index action has occurred.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataIndexed(CMBDataExitEvent event);
//-------------------------------------------------------------------------------------------------
/**
 * Provides a means for modifying or doing other CMB operations on the CMBInternalObject object during
 * the unindex action after the unindex action has occurred.
 *
 * @param event The CMBDataExitEvent object
 */

public void onDataUnindexed(CMBDataExitEvent event);
//-------------------------------------------------------------------------------------------------
}
