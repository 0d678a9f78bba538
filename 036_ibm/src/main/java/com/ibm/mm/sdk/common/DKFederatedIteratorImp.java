/*
 * Walks a tree of nested collections depth-first as one flat sequence of non-collection elements,
 * forwards or backwards. A stack of sequential iterators holds the path from the top-level vector
 * down to the innermost collection being read. The bottom of the stack is the base iterator, and
 * the top is the iterator whose position marks the current element. The setTo methods move along
 * this path: they pop iterators that are exhausted and push a new iterator each time an element is
 * itself a dkCollection. The at method reads the element under the top iterator, and next and
 * previous pair a move with at. The collection-level methods instead step the parent iterator to a
 * neighbouring element that is a collection.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Stack;
import java.util.Vector;

final class DKFederatedIteratorImp implements dkFederatedIterator,
                                              DKMessageIdFed, Serializable {

    /**
     * Iterator over the top-level vector; it stays at the bottom of the stack, and reset,
     * setToFirst and setToLast rewrite its _pos directly.
     */
    DKSequentialIteratorImp _baseIter;
    /**
     * Top-level vector; when it is empty, at throws and setToNext and setToPrevious return false
     * before the stack is examined.
     */
    Vector _v;
    /**
     * Path of DKSequentialIteratorImp objects from the base (bottom) to the iterator of the
     * innermost collection holding the current element (top); every cast on peek assumes only
     * those are pushed.
     */
    Stack _s;

    public DKFederatedIteratorImp(Vector v, DKSequentialIteratorImp baseIter) {
        _v = v;
        _s = new Stack();
        _baseIter = baseIter;
        // The base iterator's position is left as given, so a fresh instance starts wherever
        // baseIter already points.
        _s.push(_baseIter);
    }

    /**
     * Returns null without throwing when setToNext finds no further element; otherwise it returns
     * what at reads at the new position.
     */
    public synchronized Object next()
    throws DKUsageError {
        Object ret = null;
        if (setToNext())
            ret = at();
        return ret;
    }

    /**
     * The stack is rebuilt with only the base iterator, and the base position is rewound.
     */
    public synchronized void reset() {
        _s.removeAllElements();
        _s.push(_baseIter);
        // -1 means before the first element, so the next setToNext moves it to index 0.
        _baseIter._pos = -1;
    }

    public synchronized boolean more() {
        boolean ret = true;
        if (_s.empty())
            return false;
        // While the base vector still has an element after its current position, there is more
        // regardless of nested state; e.g. size 3 and _pos 1 gives 2 <= 2, true.
        boolean foundmorehere = ((_baseIter._pos + 1) <= (_v.size() - 1));
        if (!foundmorehere) {
        	DKSequentialIteratorImp tempIter;
            tempIter = (DKSequentialIteratorImp)_s.peek();
            // Iterators are popped only to inspect the ones beneath and are then pushed back in
            // order, so more leaves the cursor where it was.
            Stack tempStack = new Stack();
            // Iterators over empty vectors are skipped first; if they fill the whole stack, there
            // is nothing more.
            while(tempIter._v.size() == 0) {
                tempStack.push(_s.pop());
                if (_s.empty()) {
                    ret = false;
                    break;
                }
                tempIter = (DKSequentialIteratorImp) _s.peek();
            }
            // Then iterators at or past their last index are skipped; the first one with a later
            // index means a later element exists.
            while ((ret == true) && (tempIter._pos >= (tempIter._v.size() - 1))) {
                tempStack.push(_s.pop());
                if (_s.empty()) {
                    ret = false;
                } else {
                    tempIter = (DKSequentialIteratorImp) _s.peek();
                }
            }
            // restore the iterators that were taken off the stack
            while (!tempStack.isEmpty()) {
                _s.push(tempStack.pop());
            }
            return ret;
        }
        else {
            ret = true;
        }
        return ret;
    }

    public synchronized Object previous()
    throws DKUsageError {
        Object ret = null;
        if (setToPrevious())
            ret = at();
        return ret;
    }

    public synchronized Object at()
    throws DKUsageError {

        DKSequentialIteratorImp tempIter = null;
        Object ret = null;
        Object nextObj = null;

        if (_s.empty()) {
            // An empty stack, an empty top-level vector, or a top iterator off its range all raise
            // the same usage error 383.
            DKUsageError e = new DKUsageError(DKMessage.getMessage(383), 383);
            throw e;
        }

        if (_v.size() == 0) {

            DKUsageError e = new DKUsageError(DKMessage.getMessage(383), 383);
            throw e;

        }

        tempIter = (DKSequentialIteratorImp) _s.peek();

        // _pos is -1 right after reset, so calling at before any move fails here.
        if ((tempIter._pos < 0) || (tempIter._pos >= tempIter._v.size())) {

            DKUsageError e = new DKUsageError(DKMessage.getMessage(383), 383);
            throw e;
        }

        nextObj = tempIter._v.elementAt(tempIter._pos);

        // A collection element is descended into, pushing one iterator per level and reading at
        // the position each new iterator starts on; an empty collection ends the descent with null
        // instead of an error. The pushed iterators stay on the stack after at returns.
        while (nextObj instanceof dkCollection) {
            if (((dkCollection) nextObj).cardinality() == 0)
                return null;
            else {
                tempIter = (DKSequentialIteratorImp) ( ((dkCollection) nextObj).createIterator());
                _s.push(tempIter);
                nextObj = tempIter._v.elementAt(tempIter._pos);
            }
        }

        ret = nextObj;
        return ret;
    }

    public synchronized boolean setToFirst() {
        while(!_s.empty())
            _s.pop();
        _s.push(_baseIter);
        // Rewinding to -1 lets the advance step in setToNext land on index 0.
        _baseIter._pos = -1;
        return setToNext();
    }

    public synchronized boolean setToLast() {
        while(!_s.empty())
            _s.pop();
        _s.push(_baseIter);
        // Placing the base one past the end lets setToPrevious clamp it to the last index; e.g.
        // size 4 gives _pos 4, then 3.
        _baseIter._pos = _baseIter._v.size();
        return setToPrevious();
    }

    public synchronized boolean setToNext() {

        DKSequentialIteratorImp tempIter = null;
        Object nextObj = null;
        boolean ret = true;

        if (_v.size() == 0)
            return false;

        if (_s.empty())
            return false;

        tempIter = (DKSequentialIteratorImp) _s.peek();

        // Iterators over empty vectors cannot hold a current element, so they are dropped; if that
        // empties the stack, the walk is over.
        while(tempIter._v.size() == 0) {
            _s.pop();
            if (_s.empty())
                return false;
            tempIter = (DKSequentialIteratorImp) _s.peek();
        }

        // Climbs out of every iterator already at its last index; the first ancestor with a later
        // index is the one that advances.
        while(tempIter._pos >= (tempIter._v.size() - 1)) {
            _s.pop();
            if (_s.empty())
                return false;
            tempIter = (DKSequentialIteratorImp) _s.peek();
        }

        // A non-negative position moves by one (e.g. 2 to 3), while -1 from a rewind is set to 0
        // by the next check.
        if (tempIter._pos >= 0) {
            tempIter._pos++;
        }

        if (tempIter._pos < 0) {
            tempIter._pos = 0;
        }

        nextObj = tempIter._v.elementAt(tempIter._pos);

        // The loop continues while the element is a collection, so the walk stops only on a
        // non-collection element.
        while (nextObj instanceof dkCollection) {
            if (((dkCollection) nextObj).cardinality() == 0) {
                // An empty collection is stepped over with the holding iterator's own setToNext.
                // When that iterator runs out, it is popped and its parent is tried, and the loop
                // re-checks the element reached.
                while (tempIter.setToNext() == false) {
                    _s.pop();
                    if (_s.empty())
                        return false;
                    tempIter = (DKSequentialIteratorImp) _s.peek();
                }
                nextObj = tempIter._v.elementAt(tempIter._pos);
                if (!(nextObj instanceof dkCollection)) {
                    ret = true;
                    break;
                }
                else {
                    continue;
                }

            }
            else {
                // A non-empty collection gets its own iterator, which is pushed and set to index
                // 0, so its first element becomes current.
                tempIter = (DKSequentialIteratorImp) ( ((dkCollection) nextObj).createIterator());
                _s.push(tempIter);
                tempIter._pos = 0;
                nextObj = tempIter._v.elementAt(tempIter._pos);

                if (!(nextObj instanceof dkCollection)) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    public synchronized boolean setToPrevious() {

        DKSequentialIteratorImp tempIter = null;
        Object nextObj = null;
        boolean ret = true;

        if (_v.size() == 0) {
            return false;
        }

        if (_s.empty())
            return false;

        tempIter = (DKSequentialIteratorImp) _s.peek();

        while (tempIter._v.size() == 0) {
            _s.pop();
            if (_s.empty())
                return false;
            tempIter = (DKSequentialIteratorImp) _s.peek();
        }

        // Iterators at index 0 or below have no earlier element and are popped, mirroring the end
        // check in setToNext.
        while (tempIter._pos <= 0) {
            _s.pop();
            if (_s.empty())
                return false;
            tempIter = (DKSequentialIteratorImp) _s.peek();
        }

        // An in-range position moves back one; a position past the end, as set by setToLast, is
        // instead clamped to the last index by the next check.
        if (tempIter._pos <= tempIter._v.size() - 1) {
            tempIter._pos--;
        }

        if (tempIter._pos > (tempIter._v.size() - 1)) {
            tempIter._pos = tempIter._v.size() - 1;
        }

        nextObj = tempIter._v.elementAt(tempIter._pos);

        while (nextObj instanceof dkCollection) {
            if (((dkCollection) nextObj).cardinality() == 0) {
                // Empty collections are stepped over backwards, popping iterators that have no
                // earlier element.
                while (tempIter.setToPrevious() == false) {
                    _s.pop();
                    if (_s.empty())
                        return false;
                    tempIter = (DKSequentialIteratorImp) _s.peek();
                }
                nextObj = tempIter._v.elementAt(tempIter._pos);
                if (!(nextObj instanceof dkCollection)) {
                    ret = true;
                    break;
                }
                else {
                    continue;
                }

            }
            else {
                tempIter = (DKSequentialIteratorImp) ( ((dkCollection) nextObj).createIterator());
                _s.push(tempIter);
                // A collection entered backwards starts at its last element, so the reverse walk
                // visits it from the end.
                tempIter.setToLast();
                nextObj = tempIter._v.elementAt(tempIter._pos);

                if (!(nextObj instanceof dkCollection)) {
                    ret = true;
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Drops the top iterator and moves its parent to index 0, then steps it with its own setToNext
     * past null and non-collection elements. It returns true with the parent on the first
     * dkCollection element, which is not pushed, and false when the parent runs out.
     */
    public boolean setToFirstCollection() {

        DKSequentialIteratorImp tempIter = null;
        Object nextObj = null;

        if (_s.empty())
            return false;
        _s.pop(); // start from the next collection iterator
        if (_s.empty())
            return false;
        tempIter = (DKSequentialIteratorImp)_s.peek();
        tempIter._pos = 0;
        // An empty parent has no index 0 to read, so false is returned before elementAt.
        if (tempIter._v.size() == 0)
            return false;
        nextObj = tempIter._v.elementAt(tempIter._pos);

        while (true) {
            if(nextObj == null) {
                if(tempIter.setToNext()) {
                    nextObj = tempIter._v.elementAt(tempIter._pos);
                }
                else {
                    return false;
                }
            }
            else if (nextObj != null) {
                if (!(nextObj instanceof dkCollection)) {
                    if(tempIter.setToNext()) {
                        nextObj = tempIter._v.elementAt(tempIter._pos);
                    }
                    else {
                        return false;
                    }
                }
                else if (nextObj instanceof dkCollection) {
                    return true;
                }
            }
        }
    }

    /**
     * Runs the same scan as setToFirstCollection but from the parent's last index backwards; for
     * an empty parent size-1 is -1, which the range check rejects.
     */
    public boolean setToLastCollection() {

        DKSequentialIteratorImp tempIter = null;
        Object nextObj = null;

        if (_s.empty())
            return false;
        _s.pop(); // start from the previous collection iterator
        if (_s.empty())
            return false;
        tempIter = (DKSequentialIteratorImp) _s.peek();
        tempIter._pos = tempIter._v.size() - 1;
        if((tempIter._pos < 0) || (tempIter._pos > (tempIter._v.size()-1)))
            return false;
        nextObj = tempIter._v.elementAt(tempIter._pos);

        while (true) {
            if(nextObj == null) {
                if(tempIter.setToPrevious()) {
                    nextObj = tempIter._v.elementAt(tempIter._pos);
                }
                else {
                    return false;
                }
            }
            else if (nextObj != null) {
                if (!(nextObj instanceof dkCollection)) {
                    if(tempIter.setToPrevious()) {
                        nextObj = tempIter._v.elementAt(tempIter._pos);
                    }
                    else {
                        return false;
                    }
                }
                else if (nextObj instanceof dkCollection) {
                    return true;
                }
            }
        }
    }

    /**
     * Moves the parent one past its current index and scans forward to the next collection
     * element; e.g. a parent at 2 starts from 3, and an index beyond the last returns false.
     */
    public boolean setToNextCollection() {

        DKSequentialIteratorImp tempIter = null;
        Object nextObj = null;

        if (_s.empty())
            return false;
        _s.pop(); // start from the current collection iterator
        if (_s.empty())
            return false;

        tempIter = (DKSequentialIteratorImp)_s.peek();
        tempIter._pos = tempIter._pos + 1;
        if((tempIter._pos < 0) || (tempIter._pos > (tempIter._v.size()-1)))
            return false;
        nextObj = tempIter._v.elementAt(tempIter._pos);

        while (true) {
            if(nextObj == null) {
                if(tempIter.setToNext()) {
                    nextObj = tempIter._v.elementAt(tempIter._pos);
                }
                else {
                    return false;
                }
            }
            else if (nextObj != null) {
                if (!(nextObj instanceof dkCollection)) {
                    if(tempIter.setToNext()) {
                        nextObj = tempIter._v.elementAt(tempIter._pos);
                    }
                    else {
                        return false;
                    }
                }
                else if (nextObj instanceof dkCollection) {
                    return true;
                }
            }
        }
    }

    /**
     * Steps the parent back one and scans toward index 0, so a parent at 0 becomes -1 and returns
     * false at once.
     */
    public boolean setToPreviousCollection() {

        DKSequentialIteratorImp tempIter = null;
        Object nextObj = null;

        if (_s.empty())
            return false;
        _s.pop(); // start from the current collection iterator

        if (_s.empty())
            return false;
        tempIter = (DKSequentialIteratorImp)_s.peek();
        tempIter._pos = tempIter._pos - 1;
        if((tempIter._pos < 0) || (tempIter._pos > (tempIter._v.size()-1)))
            return false;
        nextObj = tempIter._v.elementAt(tempIter._pos);

        while (true) {
            if(nextObj == null) {
                if(tempIter.setToPrevious()) {
                    nextObj = tempIter._v.elementAt(tempIter._pos);
                }
                else {
                    return false;
                }
            }
            else if (nextObj != null) {
                if (!(nextObj instanceof dkCollection)) {
                    if(tempIter.setToPrevious()) {
                        nextObj = tempIter._v.elementAt(tempIter._pos);
                    }
                    else {
                        return false;
                    }
                }
                else if (nextObj instanceof dkCollection) {
                    return true;
                }
            }
        }
    }

    private static final String copyright =
    "\n\nLicensed Materials - Property of IBM\n" +
            "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
            "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
