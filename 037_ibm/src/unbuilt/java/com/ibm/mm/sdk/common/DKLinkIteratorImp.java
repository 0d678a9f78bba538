/*
 * Walks a link vector and yields only the links that lead out of, or into, one owner object, so
 * one collection of links can be read as its owner's outbound or inbound set. Each cursor call
 * works out the owner's pid string again and compares it, as text, with the pid string of each
 * link's source (outbound) or target (inbound); a link that does not match is skipped. The only
 * moving state is the index _pos, which starts at -1, before the first element. next, previous,
 * setToNext and setToPrevious scan from one step past it and leave it on the match or, with none,
 * on the last index examined; more only looks ahead and does not move it.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * This implements the dkLinkCollection iterators,
 */

final class DKLinkIteratorImp implements DKSequentialIterator, DKMessageId, Serializable
{
   /**
    * Elements are cast to DKLink as they are read, so any other kind of object in the vector makes
    * a cursor call fail with a ClassCastException.
    */
   Vector	_v;
   /**
    * Index of the current element; at -1, as after reset, at() throws until a move lands inside
    * the vector.
    */
   int      _pos = -1;
   short _bound = 0;   // 0 = Outbound; 1=Inbound
   dkDataObjectBase _owner = null;   // DKLinkCollection owner

   /**
    * No copy is made, so links added to or removed from the collection later are seen by later
    * calls, and _pos is not shifted to match.
    */
   public DKLinkIteratorImp(Vector v, short bnd, dkDataObjectBase o)
   {
      // the iterator shares the vector of the owning collection
      _v = v;
      _bound = bnd;
      _owner = o;
   }

   // Keep the relevant iterator state by overriding key protocol

   public synchronized Object next() throws DKUsageError
   {
      Object  lv = null;
      boolean found = false;
      String src="", trg="", ownerStr="";

      // The scan starts one past the current element; the increment stays even when the range
      // check below fails.
      _pos ++;
      if (_owner != null) {
        DKDDOBase ownerDDO = (DKDDOBase)_owner;
        DKPid orgPid = ownerDDO.getPidObject();
        ownerStr = orgPid.pidString();
      }
      if ((_pos < _v.size()) && (_pos >= 0)) {
        // Example with owner pid A and links [B->A, A->C, A->D], _pos -1, outbound: _pos becomes
        // 0, B->A is skipped, A->C matches at index 1, so _pos ends at 1 and A->C is returned; the
        // same call inbound returns B->A at index 0.
        for (int i=_pos; ((found == false) && (i<_v.size()) && (i >=0)); i++) {
          lv = (DKLink)_v.elementAt(i);
          dkDataObject srcDDO = (dkDataObject) ((DKLink)lv).getSource();
          if (srcDDO != null) {
            DKDDOBase curDDO = (DKDDOBase)srcDDO;
            DKPid orgPid = curDDO.getPidObject();
            src = orgPid.pidString();
          }
          dkDataObject trgDDO = (dkDataObject) ((DKLink)lv).getTarget();
          if (trgDDO != null) {
            DKDDOBase curDDO = (DKDDOBase)trgDDO;
            DKPid orgPid = curDDO.getPidObject();
            trg = orgPid.pidString();
          }
          if (ownerStr.equals(src) && (_bound == 0) )
            found = true;
          else {
            if (ownerStr.equals(trg) && (_bound == 1) )
              found = true;
          }
          // _pos follows the scan, so after a failed search it sits on the last index, and the
          // next call to next() throws because _pos then reaches the size.
          _pos = i;
        } // end for
      }
      else
        throw new DKUsageError( DKMessage.getMessage(383), 383 );

      // The last link examined is dropped when it did not match, so null means no matching link
      // remained ahead.
      if (found == false)
        lv = null;
      return lv;
   }

   public synchronized void reset()
   {
      _pos = -1;
   }

   public synchronized boolean more()
   {
      boolean more = false;
      boolean found = false;
      int pos1, pos2;
      Object lv;
      String src="", trg="", ownerStr="";
      
      pos1=_pos;
	  DKDDOBase ownerDDO = null;

		  // Without an owner there is nothing to compare with, so the answer is false with no
		  // scan.
		  if ( _owner == null )
			  return more;

		  if (_owner != null) {
			ownerDDO = (DKDDOBase)_owner;
			DKPid orgPid = ownerDDO.getPidObject();
			ownerStr = orgPid.pidString();
		  }

		  // Works on the local copy pos1, so more() can be called any number of times without
		  // moving the cursor; it is true only if some later element matches, not merely if
		  // elements remain.
		  if ((pos1+1) <= (_v.size()-1)) {
			 pos1++;
			 for (int i=pos1; ((found == false) && (i<_v.size()) && (i >=0)); i++) {
			   lv = (DKLink)_v.elementAt(i);
			   dkDataObject srcDDO = (dkDataObject) ((DKLink)lv).getSource();
			   if (srcDDO != null) {
				 DKDDOBase curDDO = (DKDDOBase)srcDDO;
				 DKPid orgPid = curDDO.getPidObject();
				 src = orgPid.pidString();
			   }
			   dkDataObject trgDDO = (dkDataObject) ((DKLink)lv).getTarget();
			   if (trgDDO != null) {
				 DKDDOBase curDDO = (DKDDOBase)trgDDO;
				 DKPid orgPid = curDDO.getPidObject();
				 trg = orgPid.pidString();
			   }
			   if (ownerStr.equals(src) && (_bound == 0) )
				 found = true;
			   else {
				 if (ownerStr.equals(trg) && (_bound == 1) )
				   found = true;
			   }
			   pos2 = i;
			 } // end for

			if (found == true)
			  more = true;
		  }

      return more;
   }

   public synchronized Object previous() throws DKUsageError
   {
      Object lv = null;
      boolean found = false;
      String src="", trg="", ownerStr="";

      // Mirror of next(): steps back one and scans toward index 0; from _pos 0 or -1 the decrement
      // leaves the range and the call throws.
      _pos --;
      if (_owner != null) {
        DKDDOBase ownerDDO = (DKDDOBase)_owner;
        DKPid orgPid = ownerDDO.getPidObject();
        ownerStr = orgPid.pidString();
      }
      if ((_pos < _v.size()) && (_pos >= 0)) {
        for (int i=_pos; ((found == false) && (i<_v.size()) && (i >=0)); i--) {
          lv = (DKLink)_v.elementAt(i);
          dkDataObject srcDDO = (dkDataObject) ((DKLink)lv).getSource();
          if (srcDDO != null) {
            DKDDOBase curDDO = (DKDDOBase)srcDDO;
            DKPid orgPid = curDDO.getPidObject();
            src = orgPid.pidString();
          }
          dkDataObject trgDDO = (dkDataObject) ((DKLink)lv).getTarget();
          if (trgDDO != null) {
            DKDDOBase curDDO = (DKDDOBase)trgDDO;
            DKPid orgPid = curDDO.getPidObject();
            trg = orgPid.pidString();
          }
          if (ownerStr.equals(src) && (_bound == 0) )
            found = true;
          else {
            if (ownerStr.equals(trg) && (_bound == 1) )
              found = true;
          }
          _pos = i;
        } // end for
      }
      else
        throw new DKUsageError( DKMessage.getMessage(383), 383 );

      if (found == false)
        lv = null;
      return lv;
    }

   public synchronized boolean setToFirst()
   {
      int p1 = 0;
      // Setting -1 first lets setToNext start its scan at index 0 and stop on the first matching
      // link.
      _pos = -1;
      return setToNext();
   }

   public synchronized boolean setToLast()
   {
      int p1 = 0;
      // On an empty vector _pos is left where it was; at() then throws, the exception is swallowed
      // and setToPrevious decides the result.
      p1 = _v.size();
      if (p1 > 0)
        _pos = (p1 - 1);

      Object moi = null;
      try {
        moi = at();
      }
      catch (DKException e) { }

      // If the last element matches, it is the answer; otherwise setToPrevious scans down from
      // size-2. Example: three links with only index 0 matching ends with _pos 0 and true.
      if (moi != null)
        return true;
      else
        return setToPrevious();
   }

   public synchronized boolean setToNext()
   {
      Object lv = null;
      boolean found = false;
      String src="", trg="", ownerStr="";

      // Same scan as next(), but a position out of range gives false instead of an exception, and
      // false is also returned when no later link matches.
      _pos ++;
      if (_owner != null) {
        DKDDOBase ownerDDO = (DKDDOBase)_owner;
        DKPid orgPid = ownerDDO.getPidObject();
        ownerStr = orgPid.pidString();
      }
      if ((_pos < _v.size()) && (_pos >= 0)) {
        for (int i=_pos; ((found == false) && (i<_v.size()) && (i >=0)); i++) {
          lv = (DKLink)_v.elementAt(i);
          dkDataObject srcDDO = (dkDataObject) ((DKLink)lv).getSource();
          if (srcDDO != null) {
            DKDDOBase curDDO = (DKDDOBase)srcDDO;
            DKPid orgPid = curDDO.getPidObject();
            src = orgPid.pidString();
          }
          dkDataObject trgDDO = (dkDataObject) ((DKLink)lv).getTarget();
          if (trgDDO != null) {
            DKDDOBase curDDO = (DKDDOBase)trgDDO;
            DKPid orgPid = curDDO.getPidObject();
            trg = orgPid.pidString();
          }
          if (ownerStr.equals(src) && (_bound == 0) )
            found = true;
          else {
            if (ownerStr.equals(trg) && (_bound == 1) )
              found = true;
          }
          _pos = i;
        } // end for
      }

      return found;
   }

   public synchronized boolean setToPrevious()
   {
      Object lv = null;
      boolean found = false;
      String src="", trg="", ownerStr="";

      _pos --;
      if (_owner != null) {
        DKDDOBase ownerDDO = (DKDDOBase)_owner;
        DKPid orgPid = ownerDDO.getPidObject();
        ownerStr = orgPid.pidString();
      }
      if ((_pos < _v.size()) && (_pos >= 0)) {
        for (int i=_pos; ((found == false) && (i<_v.size()) && (i >=0)); i--) {
          lv = (DKLink)_v.elementAt(i);
          dkDataObject srcDDO = (dkDataObject) ((DKLink)lv).getSource();
          if (srcDDO != null) {
            DKDDOBase curDDO = (DKDDOBase)srcDDO;
            DKPid orgPid = curDDO.getPidObject();
            src = orgPid.pidString();
          }
          dkDataObject trgDDO = (dkDataObject) ((DKLink)lv).getTarget();
          if (trgDDO != null) {
            DKDDOBase curDDO = (DKDDOBase)trgDDO;
            DKPid orgPid = curDDO.getPidObject();
            trg = orgPid.pidString();
          }
          if (ownerStr.equals(src) && (_bound == 0) )
            found = true;
          else {
            if (ownerStr.equals(trg) && (_bound == 1) )
              found = true;
          }
          _pos = i;
        } // end for
      }

      return found;

   }

   public synchronized Object at() throws DKUsageError
   {
      Object  lv = null;
      boolean found = false;
      String src="", trg="", ownerStr="";

      if (_owner != null) {
        DKDDOBase ownerDDO = (DKDDOBase)_owner;
        DKPid orgPid = ownerDDO.getPidObject();
        ownerStr = orgPid.pidString();
      }

      // Unlike the moving methods, only the element at _pos is tested; an element there that does
      // not match gives null, not the next match.
      if ((_pos < _v.size()) && (_pos >= 0)) {
          lv = (DKLink)_v.elementAt(_pos);
          dkDataObject srcDDO = (dkDataObject) ((DKLink)lv).getSource();
          if (srcDDO != null) {
            DKDDOBase curDDO = (DKDDOBase)srcDDO;
            DKPid orgPid = curDDO.getPidObject();
            src = orgPid.pidString();
          }
          dkDataObject trgDDO = (dkDataObject) ((DKLink)lv).getTarget();
          if (trgDDO != null) {
            DKDDOBase curDDO = (DKDDOBase)trgDDO;
            DKPid orgPid = curDDO.getPidObject();
            trg = orgPid.pidString();
          }
          // A link whose source and target both carry the owner's pid matches in both directions.
          if (ownerStr.equals(src) && (_bound == 0) )
            found = true;
          else {
            if (ownerStr.equals(trg) && (_bound == 1) )
              found = true;
          }
      }
      else
        throw new DKUsageError( DKMessage.getMessage(383), 383 );

      if (found == false)
        lv = null;
      return lv;
   }

}
