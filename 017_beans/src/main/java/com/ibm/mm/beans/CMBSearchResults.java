package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Provides search results features.
 * The CMBSearchResults bean provides access to search results and additional
 * services, such as pagination and sorting.
 */
public class CMBSearchResults
        implements Serializable,
        PropertyChangeListener,
        CMBConnectionReplyListener,
        CMBSearchReplyListener,
        CMBBaseConstant
{

    /**
     * Constants
     */
    private static final String copyright = "Example Vendor Confidential\n" +
            "OCO Source Materials\n" +
            "\n" +
            "Example Content Suite V8  (program number 0000-X00)\n" +
            "(c ) Copyright Example Vendor Corp. 1998,2004.\n" +
            "\n" +
            "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
            "irrespective of what has been deposited with the U.S. Copyright Office.\n";

    public CMBSearchResults()
    {
        // Tracing is enabled before exception support exists, so it applies from the first call
        // when forced on.
        logSupport = new CMBTraceSupport(this);
        // initialize to tracing if it is forced at the beginning
        if (CMBTraceSupport.isForceTraceEnabled())
            setTraceEnabled(true);
        errSupport = new CMBExceptionSupport(this);
        listenerVector = new Vector();
    }


    ////////////////////////////////////////////////////////////////////////
    // implementing event listener interface
    ////////////////////////////////////////////////////////////////////////

    /**
     * Implements event listener interface. Receives connection replies.
     *
     * @param evt CMBConnectionReplyEvent.
     */
    public synchronized void onCMBConnectionReply(CMBConnectionReplyEvent evt)
    {
        CMBConnection connBean = null;

        // Failed connection replies are ignored. Only ID 1201 carries a connection in its data.
        // The object management bean is always taken from that same connection.
        if (evt.getStatus() == 2)
        {
            if (traceEnabled)
                logSupport.fireCMBTraceDebug("CMBSearchResults.onCMBConnectionReply(evt)", "status = CMB_STATUS_FAILED");

            return;
        }
        else
        {
            if (traceEnabled)
                logSupport.fireCMBTraceDebug("CMBSearchResults.onCMBConnectionReply(evt)", "event id=" + evt.getID());
        }
        switch (evt.getID())
        {
            case 1201:
                {
                    _connBean = (CMBConnection) evt.getData();
                    _objBean = _connBean.getObjectManagement();
                    break;
                }
            default:
                break;
        }

        connBean = null;
    }


    /**
     * Implements event listener interface. Receives search replies.
     *
     * @param evt CMBSearchReplyEvent.
     */
    public synchronized void onCMBSearchReply(CMBSearchReplyEvent evt)
    {
        Object data = null;
        int status;

        status = evt.getStatus();
        data = evt.getData();

        switch (status)
        {
            // A failed search leaves the current results untouched.
            case 2:
                {
                    if (traceEnabled)
                        logSupport.fireCMBTraceDebug("CMBSearchResults.onCMBSearchReply(evt)", "CMB_STATUS_FAILED");
                    break;
                }
            case 3:
                {
                    if (traceEnabled)
                        logSupport.fireCMBTraceDebug("CMBSearchResults.onCMBSearchReply(evt)", "CMB_STATUS_RESULT_NEW");
                    // Old results are released and an 8002 event is fired before the new set
                    // arrives. newResults clears again, which then only fires a second 8002.
                    clearResults();
                    resultsComplete = false;
                    // id 2203 delivers the results through a cursor
                    if (evt.getID() != 2203)
                    {
                        isCursor = false;
                        try
                        {
                            newResults(data);
                            if (pageRes.size() > 0 || cntInPage > 0)
                                _fireCMBResult();
                        }
                        catch (Exception e)
                        {
                            errSupport.fireCMBException(e.getMessage(), e);
                            if (traceEnabled)
                                logSupport.fireCMBTrace(e);
                        }
                    }
                    else
                    {
                        isCursor = true;
                        try
                        {
                            newResults(data);
                            if (pageRes.size() > 0 || cntInPage > 0)
                                _fireCMBResult();
                        }
                        catch (Exception e)
                        {
                            errSupport.fireCMBException(e.getMessage(), e);
                            if (traceEnabled)
                                logSupport.fireCMBTrace(e);
                        }
                    }

                    break;
                }
            case 4:
                {
                    if (traceEnabled)
                        logSupport.fireCMBTraceDebug("CMBSearchResults.onCMBSearchReply(evt)", "CMB_STATUS_RESULT_MORE");
                    try
                    {
                        appendResults(data);
                    }
                    catch (Exception e)
                    {
                        errSupport.fireCMBException(e.getMessage(), e);
                        if (traceEnabled)
                            logSupport.fireCMBTrace(e);
                    }
                    break;
                }
            case 5:
                {
                    if (traceEnabled)
                        logSupport.fireCMBTraceDebug("CMBSearchResults.onCMBSearchReply(evt)", "CMB_STATUS_RESULT_END");
                    try
                    {
                        // The complete flag is set before the final append. Listeners notified
                        // while the last items are added already see isResultsComplete() return
                        // true.
                        resultsComplete = true;
                        appendResults(data);
                        if (pageRes.size() > 0 && cntInPage > 0)
                            _fireCMBResult();
                    }
                    catch (Exception e)
                    {
                        errSupport.fireCMBException(e.getMessage(), e);
                        if (traceEnabled)
                            logSupport.fireCMBTrace(e);
                    }
                    break;
                }
            default:
                break;
        }
    }


    ////////////////////////////////////////////////////////////////////////
    // public methods
    ////////////////////////////////////////////////////////////////////////

    /**
     * Provides notifications of property changes of the CMBResults instance,
     * such as traceEnabled is true.
     * @param event The property change event.
     */
    public synchronized void propertyChange(PropertyChangeEvent event)
    {
        String propName = null;

        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults.propertyChange(evt)", "Event=" + event);

        // Firstly, get property name
        propName = event.getPropertyName();

        // Check validity of property name
        if (propName == null)
        {
            // An unknown property name is reported, but processing continues to the value check.
            if (traceEnabled)
                logSupport.fireCMBTraceDebug("CMBSearchResults.propertyChange(evt)", CMBResourceCenter.getMessageString("MID_UNKNOWN_PROP")
                        + propName);
            errSupport.fireCMBException(CMBResourceCenter.getMessageString("MID_UNKNOWN_PROP"));
        }

        // Check whether property value has "null" value
        if (event.getNewValue() == null)
        {
            if (traceEnabled)
                logSupport.fireCMBTraceDebug("CMBSearchResults.propertyChange(evt)", CMBResourceCenter.getMessageString("MID_PROP_NO_VALUE")
                        + propName);
            errSupport.fireCMBException(CMBResourceCenter.getMessageString("MID_PROP_NO_VALUE"));

            return;
        }

        if ("traceEnabled".equals(propName))
        {
            // The traceEnabled property must carry a Boolean value, or the cast fails.
            setTraceEnabled(((Boolean) event.getNewValue()).booleanValue());



            return;
        }
    }


    /**
     * Adds CMBExceptionListener.
     * This method allows a client to register a CMBExceptionListener to
     * receive exceptions messages. The interface must be implemented by the
     * client. This method is called by a CMBBeanContainer.
     *
     * @param listener The CMBExceptionListener instance.
     */
    public void addCMBExceptionListener(CMBExceptionListener listener)
    {
        errSupport.addCMBExceptionListener(listener);
    }


    /**
     * Removes CMBExceptionListener.
     * This method allows a client to remove registered CMBExceptionListener.
     * This method is called by a CMBBeanContainer.
     *
     * @param listener The CMBExceptionListener instance.
     */
    public void removeCMBExceptionListener(CMBExceptionListener listener)
    {
        errSupport.removeCMBExceptionListener(listener);
    }


    /**
     * Adds CMBTraceListener.
     * This method allows a client to register a CMBTraceListener to receive
     * trace messages. The interface must be implemented by the client.
     * This method is called by a CMBBeanContainer.
     *
     * @param listener The CMBTraceListener instance.
     */
    public void addCMBTraceListener(CMBTraceListener listener)
    {
        logSupport.addCMBTraceListener(listener);
    }


    /**
     * Removes CMBTraceListener.
     * This method allows a client to remove a registered CMBTraceListener.
     * This method is called by a CMBBeanContainer.
     *
     * @param listener The CMBTraceListener instance.
     */
    public void removeCMBTraceListener(CMBTraceListener listener)
    {
        logSupport.removeCMBTraceListener(listener);
    }


    /**
     * Duplicates are ignored, so a listener gets each result event once.
     */
    public void addCMBResultListener(CMBResultListener target)
    {
        // skip the add if the listener is already there.
        if (!listenerVector.contains(target))
            listenerVector.addElement(target);
    }


    public void removeCMBResultListener(CMBResultListener target)
    {
        // skip the remove if the listener is not there.
        if (listenerVector.contains(target))
            listenerVector.removeElement(target);
    }


    /**
     * Check whether trace flag is set
     * @return  true  if set
     *          false if not set
     */
    public boolean isTraceEnabled()
    {
        return traceEnabled;
    }

    public void setResultsComplete(boolean new_results)
    {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults.setResultsComplete(newResults)", "new results=" + new_results);
        resultsComplete = new_results;
    }


    /**
     * Check whether search results are complete
     * @return true if complete
     */
    public boolean isResultsComplete()
    {
        return resultsComplete;
    }

    public void setTraceEnabled(boolean enable)
    {
        // set traceEnabled flag
        traceEnabled = enable;
    }


    /**
     * Gets the page size.
     * This method retrieves the number of items that can be displayed on
     * a page. The default size is 10 if it is not set.
     *
     * @return The page size.
     */
    public int getPageSize()
    {
        return _pageSize;
    }


    /**
     * Sets the page size
     * This method sets the number of items that can be displayed on a page. The default size is 10 if it is not set.
     *
     * @param size page size
     */
    public void setPageSize(int size)
    {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults.setPageSize(newSize)", "new page size=" + size);
        _pageSize = size;
    }


    /**
     * Sets the connection.
     *
     * @param conn The connection to use.
     */
    public void setConnection(CMBConnection conn)
    {
        _connBean = conn;
        // Clearing the connection clears the object management bean too, so the two are set or
        // unset together.
        if (conn == null)
        {
            _objBean = null;
            return;
        }
        _objBean = _connBean.getObjectManagement();
    }


    /**
     * Gets the connection specified by the setConnection method.
     *
     * @return The connection to use.
     */
    public CMBConnection getConnection()
    {
        return _connBean;
    }


    /**
     * Gets the number of hit items returned from a search.
     * This number can be used in the getItem method to retrieve any one item
     * of this size.
     *
     * @return The number of hit items returned from a search.
     * @see CMBSearchResults#getItem(int)
     */
    public int getCount()
    {
        return _hitList.size();
    }


    /**
     * Moves the current hit item pointer back to the beginning of
     * the hit list.
     */
    public void resetCurrentHitItem()
    {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults.resetCurrentHitItem()", "Current Item Index set to 0.");
        _curItemIdx = 0;
    }


    /**
     * Gets the current hit item.
     * The current hit item is moved to the next item in the list with each call
     * of the getNextHitItem method.
     *
     * @return The current hit item.
     * @exception ArrayIndexOutOfBoundsException
     * @exception CMBException
     * @see CMBSearchResults#getNextHitItem()
     */
    public CMBHitItem getCurrentHitItem() throws ArrayIndexOutOfBoundsException, CMBException
    {
        // An empty list gives null. A non-empty list whose index has run past the end throws.
        if (_hitList.size() == 0)
        {
            return null;
        }
        return getHitItem(_curItemIdx);
    }


    /**
     * Sets the current hit item to the specified hit item.
     * @param  item The hit item that becomes the new current item.<br>If the item cannot be found, an exception is thrown.
     * @exception CMBException
     * @see CMBHitItem
     */
    public void setCurrentHitItem(CMBHitItem item) throws CMBException
    {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults.setCurrentHitItem(item)", "Current hit item=" + item);
        // The search is linear and uses equals. The first match becomes current. If nothing
        // matches, the index is left unchanged.
        for (int i = 0; i < _hitList.size(); i++)
        {
            CMBHitItem nextItem = getHitItem(i);
            if (nextItem.equals(item))
            {
                _curItemIdx = i;
                return;
            }
        }
        CMBException excp = new CMBException(CMBResourceCenter.getMessageString("MID_RESULTS_ITEM_NOT_FOUND"));
        if (traceEnabled)
            logSupport.fireCMBTrace(excp);
        throw excp;
    }

    /**
     * gets the pid string of the item before the current item index
     * @return String: PidString
     */

    public String getPidString() throws Exception
    {
        // Returns the pid of the item last returned by getNextHitItem, the one before the current
        // index. The current index must be between 1 and getCount().
        if ((_curItemIdx > _hitList.size()) || (_curItemIdx <= 0))
            throw new Exception();

        CMBItem nextItem = (CMBItem) _hitList.elementAt(_curItemIdx - 1);
        String pidString = nextItem.getDDO().getPidObject().pidString();
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults.getPidString()", "pid String=" + pidString);
        return pidString;
    }


    /**
     * Gets all the hit items in the search results.
     * @return An array of type CMBHitItem. If the search results are empty, returns null.
     * @exception CMBException
     * @see CMBHitItem
     */
    public CMBHitItem[] getHitItem() throws CMBException
    {
        // Returns null when empty, unlike getItems, which returns an empty array.
        if (_hitList.size() == 0)
        {
            return null;
        }
        int size = _hitList.size();
        CMBHitItem[] items = new CMBHitItemImp[size];
        for (int i = 0; i < size; i++)
        {
            items[i] = getHitItem(i);
        }
        return items;
    }


    /**
     * Gets the hit item with the specified index.
     * @param  index An index of the hit item (not an item ID).<br>Index numbers start from 0.
     * @return The hit item.<br>The index value must be in range. Use getCount to
     * find the maximum number of items. Use the getNextHitItem method to retrieve each
     * hit item in order.
     * @exception ArrayIndexOutOfBoundsException
     * @exception CMBException
     * @see CMBHitItem
     */
    public CMBHitItem getHitItem(int index) throws ArrayIndexOutOfBoundsException, CMBException
    {
        // Only the upper bound is checked here. A negative index fails inside Vector.elementAt
        // with the same exception type.
        if ((_hitList == null) || (index >= _hitList.size()))
            throw new ArrayIndexOutOfBoundsException(index);
        return (CMBItem) _hitList.elementAt(index);
    }


    /**
     * Gets the hit item following the current item.
     * After this method is called, the current hit item moves to the next item in the list.
     * Use the resetCurrentHitItem method to move the current item pointer back to 0.
     * @return The next hit item in the result list. If the result list is empty, a null is returned.
     * @exception ArrayIndexOutOfBoundsException
     * @exception CMBException
     * @see CMBHitItem
     */
    public CMBHitItem getNextHitItem() throws ArrayIndexOutOfBoundsException, CMBException
    {
        if (_hitList.size() == 0)
            return null;
        // The index advances past the end after the last item. Further calls throw until
        // resetCurrentHitItem is called.
        CMBHitItem item = getHitItem(_curItemIdx);
        _curItemIdx++;
        return item;
    }


    /**
     * Gets a specified range of hit items based on the current hit item.
     * After this method is called, the current hit item pointer moves to the next item in the list.
     * Use the resetCurrentHitItem method to move the current item pointer back to 0.
     * @param range The number of hit items to return. The range must be within the total number of hit items.
     * @return An array of hit items of the specified range.
     * @exception ArrayIndexOutOfBoundsException
     * @exception CMBException
     * @see CMBHitItem
     * @see CMBSearchResults#resetCurrentHitItem()
     */
    public CMBHitItem[] getNextRangeHitItem(int range) throws ArrayIndexOutOfBoundsException, CMBException
    {
        // The range must end at or before the last item. With 10 items and the current index at 2,
        // a range of 8 returns items 2 to 9 and leaves the index at 10. A range of 9 throws.
        if ((_curItemIdx >= _hitList.size()) || (_curItemIdx + range > _hitList.size()))
            throw new ArrayIndexOutOfBoundsException(_curItemIdx);

        CMBHitItem[] items = new CMBHitItemImp[range];
        int count = 0;

        while ((_curItemIdx < _hitList.size()) && (count < range))
        {
            items[count] = getNextHitItem();
            count++;
        }
        return items;
    }


    /**
     * Gets the item with the specified item ID.
     * @param  pid The pid of the item.
     * @return The item.
     * @see   CMBItem
     * @see CMBItem#getPidString()
     */
    public CMBItem getItem(String pid)
    {
        CMBItem item;
        // The first item with an equal pid wins. Null is returned when none matches.
        for (int i = 0; i < _hitList.size(); i++)
        {
            item = (CMBItem) _hitList.elementAt(i);
            if (item.getPidString().equals(pid))
                return item;
        }
        return null;
    }


    /**
     * Moves the new item index back to the beginning of the hit list.
     * @see CMBSearchResults#getNewItem()
     */
    public void resetNewItemIndex()
    {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults.resetNewItemIndex()", "New Item Index set to 0.");
        newItemIndex = 0;
    }


    /**
     * Gets the new items from the search results.
     * This method returns the items that have been added to the result list
     * since the last call to the getNewItem method. You can call the getNewItem method
     * within the method that responds to the CMBResultListener.onCMBResult method.
     * If your application is paging more quickly than the
     * server returns items, new items might not have been added yet.
     * @return An array of new items returned since the last call to the getNewItem method.
     */
    public CMBItem[] getNewItem()
    {
        // The array holds only the items added since the last call. With 15 items and newItemIndex
        // at 10, it returns items 10 to 14 and moves the index to 15. A call with nothing new
        // returns an empty array.
        CMBItem newItems[] = new CMBItem[_hitList.size() - newItemIndex];
        int count = 0;

        while (newItemIndex < _hitList.size())
        {
            newItems[count] = (CMBItem) _hitList.elementAt(newItemIndex);
            count++;
            newItemIndex++;
        }

        return newItems;
    }


    /**
     * Allows access to an item within the result set.
     * @param index The item number within the result set. Range is from 0 to getCount().
     * @return The item from within the result set.
     * @exception ArrayIndexOutOfBoundsException
     * @see   CMBItem
     * @see   CMBSearchResults#getCount()
     */
    public CMBItem getItem(int index) throws ArrayIndexOutOfBoundsException
    {
        if (index >= _hitList.size())
            throw new ArrayIndexOutOfBoundsException(index);

        return ((CMBItem) _hitList.elementAt(index));
    }


    /**
     * Returns all of the items in the _hitList, same as {@link #getItems()}
     * @return The current items in the _hitList<br>if there are no items in the list, an empty array is return
     */
    public CMBItem[] getItem()
    {
        return getItems();
    }

    /**
     * Returns all of the items in the _hitList
     * @return The current items in the _hitList<br>if there are no items in the list, an empty array is return
     */
    public CMBItem[] getItems()
    {
        if (_hitList.size() == 0)
            return new CMBItem[0];
        int size = _hitList.size();
        CMBItem[] items = new CMBItem[size];
        for (int i = 0; i < size; i++)
        {
            items[i] = (CMBItem) _hitList.elementAt(i);
        }
        return items;
    }

    /**
     * Removes the item, specified by index, from the result list.
     * @param index The index of the item to be removed.<br>Can specify 0 to the number of items minus 1.
     * @exception ArrayIndexOutOfBoundsException
     */
    public synchronized void removeItem(int index) throws ArrayIndexOutOfBoundsException
    {
        // The current and new-item indexes are not adjusted. Items after the removed one shift
        // down by one beneath them.
        if ((index >= _hitList.size()) || (index < 0))
            throw new ArrayIndexOutOfBoundsException(index);
        _hitList.removeElementAt(index);
    }


    /**
     * This method finds all the items that have an attribute
     * with a value that matches the specified string, using the specified matching technique.
     * @param entityType The name of the item type, case sensitive.
     * @param attrName The name of the attribute, case sensitive.
     * @param value The string to compare to the value of the item's attribute.
     * @param matchType The following values apply:
     *
     * <ul><li>0 - Match items that have a value that begins with the string.</li>
     * <li>1 - Match items that have a value that ends with the string.</li>
     * <li>2 - Match items that have a value that exactly matches the string.</li>
     * </ul>
     *
     * @return An array of items that match the criteria. An empty array is returned if none match.
     * @exception CMBException
     * @see CMBItem#getAttrValue(String)
     */
    public CMBItem[] getItems(String entityType, String attrName, String value, short matchType)
            throws CMBException
    {
        if (_hitList.size() == 0)
        {
            return new CMBItem[0];
        }

        boolean findItem = false;
        int size = _hitList.size();
        int level = 0;
        CMBItem item;
        ArrayList aList = new ArrayList();

        // compare all items in result list
        for (int i = 0; i < size; i++)
        {
            item = (CMBItem) _hitList.elementAt(i);

            // The item type name must match exactly, case included.
            if (item.getEntityName().equals(entityType))
            {
                // If attrName is not a direct attribute, it is treated as a '/' separated path
                // into child items. "Child/Name" becomes {"Child", "Name"}. The children reached
                // by that path are collected, and "Name" is compared on each of them.
                if (!item.isAttr(attrName))
                {
                    // seperate string into parts if string containing '/'
                    StringTokenizer parser = new StringTokenizer(attrName, "/");
                    String[] nextPart = new String[parser.countTokens()];
                    int j = 0;

                    while (parser.hasMoreTokens())
                    {
                        nextPart[j] = parser.nextToken();
                        j++;
                    }

                    ArrayList parent = new ArrayList();
                    parent.add(item);
                    ArrayList children = item.getItemsPerLevel(parent, nextPart, level);
                    findItem = false;

                    // in case that there are more than one child with specified parent item
                    for (int count = 0; count < children.size(); count++)
                    {
                        CMBItem child = (CMBItem) children.get(count);
                        // retrieve child item value ccording to the attrName from result list
                        String tempValue = child.getAttrValue(nextPart[nextPart.length - 1]);

                        if (_checkItem(matchType, tempValue, value))
                        {
                            findItem = true;
                            break;
                        }
                    }

                    // A parent is added at most once, however many of its children match.
                    if (findItem)
                        aList.add(item);
                }
                else
                {
                    // retrieve attribute according to the attrName from result list
                    String tempValue = item.getAttrValue(attrName);

                    if (_checkItem(matchType, tempValue, value))
                    {
                        aList.add(item);
                    }
                }
            }
        }


        return (CMBItem[]) aList.toArray(new CMBItem[aList.size()]);
    }

    /**
     * Helper method that compares 2 strings using various match types
     * @param matchType      matching type
     * @param destString      string to compare
     * @param value      string to compare
     * @return ture if strings match; otherwise false
     */
    static boolean _checkItem(short matchType, String destString, String value)
    {
        // Match types other than 0, 1 and 2 never match. A null attribute value with one of those
        // types throws a NullPointerException.
        if (((matchType == 0) && (destString.startsWith(value)))
                || ((matchType == 1) && (destString.endsWith(value)))
                || ((matchType == 2) && (destString.equals(value))))
        {
            return true;
        }

        return false;
    }


    /**
     * Clears the existing results and adds information from the specified result object.
     * The resultObj can be a CMBResultData, a CMBResultSetCursor, a DKResults or a Vector
     * of DKDDO or CMBItem objects.
     * @param resultObj The result of a query.<br>The type of this result set depends on the type of query executed.
     * @exception CMBException
     * @exception CMBNoConnectionException
     */
    public void newResults(Object resultObj) throws CMBNoConnectionException, CMBException
    {
        if (traceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchResults.newResults(resultObj)");

        // verify whether a connection is set
        _validateConnection();

        synchronized (_connBean)
        {
            String strNoConnectionMessage = "";

            if (_connBean == null)
            {
                _nameAttr = "";
                strNoConnectionMessage = CMBResourceCenter.getMessageString("MID_CONNECTION_NOT_SET");
                CMBNoConnectionException excp = new CMBNoConnectionException(strNoConnectionMessage);
                errSupport.fireCMBException(excp);

                if (traceEnabled)
                {
                    logSupport.fireCMBTrace(excp);
                    logSupport.fireCMBTraceExitAbnormal("CMBSearchResults.newResults(resultObj)", strNoConnectionMessage);
                }

                throw excp;
            }

            // Get current template and nameAttr setting
            _currentTemplate = _connBean.getCurrentTemplate();

            if (_currentTemplate != null)
                _nameAttr = _currentTemplate.getItemAttrName();
            else
                _nameAttr = "";

            // clear old results
            clearResults();

            if (resultObj instanceof CMBResultData)
            {
                CMBResultData resData = (CMBResultData) resultObj;
                Object resObj = resData.getResultObject();
                _curQryType = resData.getQueryType();// get query type

                // For query type 5, take the search template out of the CMBResultData
                if (_curQryType == 5)
                    _currentTemplate = (CMBSearchTemplate) resData.getQueryObject();

                // append results
                appendResults(resObj);
            }
            else
                // append results
                appendResults(resultObj);
        }
        if (traceEnabled)
            logSupport.fireCMBTraceExit("CMBSearchResults.newResults(resultObj)");
    }


    /**
     * Adds information from the specified result object to the existing results.
     * The rawList can be a CMBResultData, a CMBResultSetCursor, a DKResults or a Vector
     * of DKDDO or CMBItem objects.
     * @param rawList A list of the query results.
     * @exception CMBException
     * @exception CMBNoConnectionException
     */
    public void appendResults(Object rawList) throws CMBNoConnectionException, CMBException
    {
        if (traceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchResults.appendResults(resultList)");

        // verify whether a connection is established
        _validateConnection();
        synchronized (_connBean)
        {
            // A null result list is accepted and adds nothing.
            if (rawList == null)
            {
                if (traceEnabled)
                    logSupport.fireCMBTraceExit("CMBSearchResults.appendResults(resultList)");

                return;
            }
            if (traceEnabled)
            {
                logSupport.fireCMBTraceDebug("CMBSearchResults.appendResults(resultList)", "resultList is an instance of "
                        + rawList.getClass().getName());
            }

            // The wrapper is unwrapped, and the query type is updated even on a plain append. This
            // changes whether later items get the template.
            if (rawList instanceof CMBResultData)
            {
                CMBResultData resData = (CMBResultData) rawList;

                // Get query type
                _curQryType = resData.getQueryType();
                rawList = resData.getResultObject();
            }

            // process according to result data type
            if (rawList instanceof CMBResultSetCursor)
            {
                CMBResultSetCursor cursorHolder = (CMBResultSetCursor) rawList;
                dkResultSetCursor cursor = cursorHolder.getCursor();

                if (cursor != null)
                {
                    try
                    {
                        // Rows are fetched until the cursor is exhausted or invalid. The cursor is
                        // destroyed whether the loop ends normally or fails.
                        while (cursor.isValid() && !cursor.isEnd())
                        {
                            DKDDO ddo = cursor.fetchNext();

                            // add to result vector
                            _appendDDOToResults(ddo);
                        }

                        // Fires the partial last page of this batch.
                        if (cntInPage > 0)
                            _fireCMBResult();
                        cursor.destroy();
                    }
                    catch (Exception excp)
                    {
                        // A failure in destroy is swallowed, so the original fetch error is the
                        // one reported.
                        try
                        {
                            cursor.destroy();    // make sure the cursor is destroyed
                        }
                        catch (Exception ex)
                        {
                        }
                        cursor = null;
                        String strMessage = CMBResourceCenter.getMessageString("MID_RESULTS_INVALID");
                        CMBException errEx = new CMBException(strMessage, 13, excp);
                        if (traceEnabled)
                        {
                            logSupport.fireCMBTrace(errEx);
                            logSupport.fireCMBTraceExitAbnormal("CMBSearchResults.appendResults(resultList)", strMessage);
                        }
                        errSupport.fireCMBException(strMessage, errEx);
                        throw errEx;
                    }
                }
            }
            else if (rawList instanceof DKResults)
            {
                try
                {
                    DKResults ddoList = (DKResults) rawList;
                    ddoList.cardinality();
                    dkIterator iterator = ddoList.createIterator();

                    while (iterator.more())
                    {
                        DKDDO ddo = (DKDDO) iterator.next();
                        _appendDDOToResults(ddo);
                    }
                    if (cntInPage > 0)
                        _fireCMBResult();
                }
                catch (Exception excp)
                {
                    String strMessage = CMBResourceCenter.getMessageString("MID_RESULTS_INVALID");
                    CMBException errEx = new CMBException(strMessage, 13, excp);
                    if (traceEnabled)
                    {
                        logSupport.fireCMBTrace(errEx);
                        logSupport.fireCMBTraceExitAbnormal("CMBSearchResults.appendResults(resultList)", strMessage);
                    }
                    errSupport.fireCMBException(strMessage, errEx);
                    throw errEx;
                }
            }
            else if (rawList instanceof Vector)
            {
                try
                {
                    Vector ddoVectorList = (Vector) rawList;
                    int size = ddoVectorList.size();

                    for (int i = 0; i < size; i++)
                    {
                        // elements are either DDOs or already created items
                        if (ddoVectorList.elementAt(i) instanceof DKDDO)
                        {
                            _appendDDOToResults((DKDDO) ddoVectorList.elementAt(i));
                        }
                        else
                        {
                            _appendItemToResults((CMBItem) ddoVectorList.elementAt(i));
                        }
                    }
                    if (cntInPage > 0)
                        _fireCMBResult();
                }
                catch (Exception excp)
                {
                    String strMessage = CMBResourceCenter.getMessageString("MID_RESULTS_INVALID");
                    CMBException errEx = new CMBException(strMessage, 13, excp);
                    if (traceEnabled)
                    {
                        logSupport.fireCMBTrace(errEx);
                        logSupport.fireCMBTraceExitAbnormal("CMBSearchResults.appendResults(resultList)", strMessage);
                    }
                    errSupport.fireCMBException(strMessage, errEx);
                    throw errEx;
                }
            }
            else
            {
                // Unsupported result types are rejected with code 13 and fired to exception
                // listeners before being thrown.
                String strMessage = CMBResourceCenter.getMessageString("MID_RESULTS_INVALID");
                CMBException errEx = new CMBException(strMessage, 13);
                errSupport.fireCMBException(strMessage, errEx);
                if (traceEnabled)
                {
                    logSupport.fireCMBTrace(errEx);
                    logSupport.fireCMBTraceExitAbnormal("CMBSearchResults.appendResults(resultList)", strMessage);
                }
                throw errEx;
            }
        }
        if (traceEnabled)
            logSupport.fireCMBTraceExit("CMBSearchResults.appendResults(resultList)");
    }


    /**
     * Adds a DDO to the _hitList.
     */
    private void _appendDDOToResults(DKDDO ddo) throws DKUsageError, CMBNoConnectionException
    {
        // check whether a connection has been established or not
        _validateConnection();

        // bind bean and DDO
        synchronized (_connBean)
        {

            // A null DDO is skipped without notice.
            if (ddo != null)
                _appendItemToResults(_objBean.createItem(ddo, _connBean, _nameAttr));
        }
    }


    /**
     * Adds a CMBItem to the _hitList.
     */
    private void _appendItemToResults(CMBItem item)
    {

        // A null item adds nothing, but the page-full check below still runs.
        if (item != null)
        {
            if (_curQryType == 5)
                item.setTemplate(_currentTemplate);

            if (traceEnabled)
                logSupport.fireCMBTraceDebug("CMBSearchResults.appendResults(resultList)", "adding " + item);

            _hitList.addElement(item);// add to result vector
            pageRes.addElement(item);// add to page vector
            if (!item.isRetrieved())
            {

                // Only items that are not yet retrieved are grouped. A group collects consecutive
                // such items from one datastore within one page. Each item keeps a reference to
                // the shared group Vector, so later additions to the group are visible through
                // earlier items.
                if (_itemGroup == null)
                {
                    _itemGroup = new Vector();
                }
                else
                {
                    // start a new group when the datastore changes
                    CMBItem lastItem = (CMBItem) _itemGroup.lastElement();
                    // Datastores are compared by reference, not with equals. If either DDO is
                    // null, the item joins the current group.
                    if (item.getDDO() != null && lastItem.getDDO() != null
                            && item.getDDO().getDatastore() != lastItem.getDDO().getDatastore())
                        _itemGroup = new Vector();
                }

                item.setItemGroup(_itemGroup);
                _itemGroup.addElement(item);

            }
            cntInPage++;
        }

        // The page is full once cntInPage reaches _pageSize. The item group is dropped, so the
        // next unretrieved item starts a fresh group, and the page is fired. Firing resets
        // cntInPage to 0. With a page size of 10 and 25 items appended in one call, events go out
        // after items 10 and 20. The last 5 are fired by the cntInPage > 0 check at the end of
        // appendResults.
        if (cntInPage == _pageSize)
        {
            _itemGroup = null;
        }

        if (cntInPage == _pageSize)
        {
            _fireCMBResult();
        }
    }


    /**
     * Removes all of the items from the results list and calls the release method on each item in the list.
     */
    public synchronized void clearResults()
    {
        if (traceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchResults.clearResults()");

        // Each item is handed back to object management before the list is emptied. Without a
        // connection the items are only dropped.
        for (int i = 0, size = _hitList.size(); i < size; i++)
        {
            CMBItem nextItem = (CMBItem) _hitList.elementAt(i);
            if (_objBean != null)
                _objBean.releaseItem(nextItem);
        }
        _hitList.removeAllElements();
        pageRes.removeAllElements();
        _itemGroup = null;
        _curItemIdx = 0;
        cntInPage = 0;
        newItemIndex = 0;
        // The 8002 event carries no items. It is fired on every clear, even when the list was
        // already empty.
        _fireCMBResult(new CMBResultEvent(this, 8002));

        if (traceEnabled)
            logSupport.fireCMBTraceExit("CMBSearchResults.clearResults()");
    }


    /**
     * Changes the search template currently associated with the result set.
     * This search template is used when the result set is returned.
     * @param stObj Substituted template oblect
     * @see CMBSearchResults#newResults(Object)
     * @exception CMBException
     * @exception CMBNoConnectionException
     * @exception IllegalArgumentException
     */
    public void setCurrentSearchTemplate(CMBSearchTemplate stObj)
            throws CMBNoConnectionException, CMBException, IllegalArgumentException
    {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults.setCurrentSearchTemplate(stObj)", "Current search template =" + stObj);

        // check whether a connection has been established or not
        _validateConnection();

        synchronized (_connBean)
        {

            if (_connBean != null)
            {
                // A null template clears the name attribute and is rejected. The stored template
                // is left unchanged.
                if (stObj == null)
                {
                    _nameAttr = "";
                    IllegalArgumentException excp = new IllegalArgumentException();
                    if (traceEnabled)
                        logSupport.fireCMBTrace(excp);
                    throw excp;
                }
                else
                {
                    _nameAttr = stObj.getItemAttrName();
                }
            }
            _currentTemplate = stObj;
        }
    }

    /**
     * sort method for CMBSearchResults<br>
     * Sort the result vector using a given sort attribute
     * @param attr attribute string
     * @param asc - true for ascending order, false for descending order
     */
    public void sort(String attr, boolean asc)
    {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults.sort(attribute, ascending)", "attribute=" + attr + ";" + "ascending=" + asc);
        // The current index is reset because sorting moves items to new positions. The page buffer
        // and the new-item index are left as they are.
        resetCurrentHitItem();
        CMBItemComparator icomp = new CMBItemComparator(attr, asc, _connBean);
        PBaseUtil._sortItemList(_hitList, icomp);
    }


    /**
     * sort method for CMBSearchResults<br>
     * Sort the result vector using a given Comparator method
     * @param cmpr - a Comparator
     */
    public void sort(Comparator cmpr)
    {
        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults.sort(Comparator)", "comparator=" + cmpr.toString());
        // Same reset as the attribute sort, for the same reason.
        resetCurrentHitItem();
        // sort the Vector
        PBaseUtil._sortItemList(_hitList, cmpr);
    }


    /**
     * Obtains CMBResultEvent from outside
     */
    public CMBResultEvent getResultEvent()
    {
        return resultEvent;
    }


    /**
     * Obtains CMBTraceEvent from outside
     */
    public CMBTraceEvent getTraceEvent()
    {

        return logSupport.getEvent();
    }


    /**
     * Obtains CMBExceptionEvent from outside
     */
    public CMBExceptionEvent getExceptionEvent()
    {
        return errSupport.getEvent();
    }


    /**
     * Checks whether a connection is establish
     */
    private void _validateConnection() throws CMBNoConnectionException
    {
        // Every append and result load goes through this check. The trace exit is labelled
        // appendResults whatever the caller.
        if (_connBean == null)
        {
            String strMessage = CMBResourceCenter.getMessageString("MID_CONNECTION_NOT_SET");
            CMBNoConnectionException excp = new CMBNoConnectionException(strMessage);
            errSupport.fireCMBException(excp);
            if (traceEnabled)
            {
                logSupport.fireCMBTraceExitAbnormal("CMBSearchResults.appendResults(resultList)", strMessage);
                logSupport.fireCMBTrace(excp);
            }
            throw excp;
        }
    }


    private void _fireCMBResult(CMBResultEvent resultEvent)
    {
        Vector container = null;
        CMBResultListener target = null;

        if (traceEnabled)
            logSupport.fireCMBTraceDebug("CMBSearchResults._fireCMBResult(evt)", "Result event fired.");

        // The event is kept for getResultEvent even when no listener is registered.
        this.resultEvent = resultEvent;

        // quit now if no listeners

        if (listenerVector == null || listenerVector.size() == 0)
        {
            if (resultEvent.getData() != null)
                target = null;

            container = null;

            return;
        }
        // copy the listeners under the lock and notify them outside of it
        synchronized (this)
        {
            // Listeners are notified from a copy. A listener may add or remove listeners during
            // onCMBResult without disturbing this loop.
            container = (Vector) listenerVector.clone();
        }

        for (int i = 0, size = container.size(); i < size; i++)
        {
            target = (CMBResultListener) container.elementAt(i);
            target.onCMBResult(resultEvent);
        }

        target = null;
        container = null;
    }


    /**
     * Fires the items of the current page and clears the page.
     */
    private void _fireCMBResult()
    {
        // The page is copied and emptied in one locked step. Listeners get a snapshot that later
        // appends cannot change, and the page count restarts at 0 before any listener runs.
        Vector item = null;
        synchronized (this)
        {
            item = (Vector) pageRes.clone();

            // clear vector and count
            pageRes.removeAllElements();
            cntInPage = 0;
        }

        _fireCMBResult(new CMBResultEvent(this, 8001, item));
    }


    ////////////////////////////////////////////////////////////////////////
    // Object Serialization
    ////////////////////////////////////////////////////////////////////////
    private void writeObject(ObjectOutputStream os) throws IOException
    {

        if (traceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchResults.writeObject(stream)");

        // Serialize serializable fields
        os.defaultWriteObject();

        // _connBean is transient but is written here explicitly. That puts it at a fixed place in
        // the stream, right after the default fields.
        os.writeObject(_connBean);

        // Serialization of result listener instances
        Object outObj = null;
        Vector container = null;
        synchronized (this)
        {
            if (listenerVector.size() > 0)
                container = (Vector) listenerVector.clone();
        }

        if (container != null)
        {
            for (int i = 0, size = container.size(); i < size; i++)
            {
                outObj = container.elementAt(i);

                if (outObj instanceof Serializable)
                {
                    os.writeObject(outObj);
                }
            }
        }
        // The listener list ends with a null marker, and readObject reads until it finds it.
        // Listeners that are not Serializable are skipped and are not restored.
        os.writeObject(null);

        if (traceEnabled)
            logSupport.fireCMBTraceExit("CMBSearchResults.writeObject(stream)");
    }


    private void readObject(ObjectInputStream is) throws Exception
    {
        if (traceEnabled)
            logSupport.fireCMBTraceEnter("CMBSearchResults.readObject(stream)");

        // pageRes and listenerVector are transient, and field initializers do not run on
        // deserialization. They must be recreated here, or the first append or fire would fail on
        // null.
        pageRes = new Vector();
        is.defaultReadObject();

        // Reads must follow the order used by writeObject: default fields, then the connection,
        // then listeners up to the null marker.
        _connBean = (CMBConnection) is.readObject();

        // De-serialization of listener instances from object-stream
        listenerVector = new Vector();
        Object obj = null;
        while ((obj = is.readObject()) != null)
        {
            listenerVector.addElement((CMBResultListener) obj);
        }

        // create a new vector if _hitList is null
        if (_hitList == null)
            _hitList = new Vector();

        if (traceEnabled)
            logSupport.fireCMBTraceExit("CMBSearchResults.readObject(stream)");

    }


    ////////////////////////////////////////////////////////////////////////
    // instance variables
    ////////////////////////////////////////////////////////////////////////

    //Support clases for Logging & exception handling
    private CMBTraceSupport logSupport = null;
    private CMBExceptionSupport errSupport = null;

    private boolean traceEnabled = false; // by default, logging is turned off

    /**
     * setPageSize does not check its value. If the size is 0 or negative, cntInPage never equals
     * it. Each page is then fired only at the end of an append, as one event holding everything
     * added by that call.
     */
    private int _pageSize = 10;           // page size to divide result set
    private int _curItemIdx = 0;          // current item index
    private String _nameAttr = null;      // name attribute for bean items

    /**
     * Listeners are serialized by writeObject, not by default serialization.
     */
    private transient Vector listenerVector = null;
    private transient CMBConnection _connBean = null;
    private CMBObjectManagement _objBean = null;

    private boolean isConnected = false;
    /**
     * Records whether the last new-result reply had ID 2203.
     */
    private boolean isCursor = false;     // Are we using a cursor? Set in onCMBSearchReply().

    /**
     * Starts with room for 100 hits and grows by 100 at a time.
     */
    private Vector _hitList = new Vector(100, 100);
    /**
     * The initial capacity uses the page size in effect at construction. Later setPageSize calls
     * do not change it.
     */
    private transient Vector pageRes = new Vector(_pageSize, 100);
    /**
     * Reset to 0 whenever a page is fired or the results are cleared.
     */
    private int cntInPage = 0;            // This number keeps track of number of
    // Items in pageRes vector.

    private short _curQryType = 5;
    private CMBSearchTemplate _currentTemplate = null;// search template used to return search result set.
    /**
     * The position in _hitList up to which getNewItem has already returned items.
     */
    private int newItemIndex = 0;
    /**
     * Set when a search reply reports the end of the results, and cleared when a new result set
     * starts.
     */
    private boolean resultsComplete = false;
    private transient CMBResultEvent resultEvent = null;
    /**
     * Null means the next unretrieved item starts a new group.
     */
    private Vector _itemGroup;
}
