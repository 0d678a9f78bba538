package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * Ordered collection backed by a Vector. Iterators read that same Vector, and sort() swaps in a
 * new one.
 */
public class DKSequentialCollection
        implements dkCollection,
        DKMessageId,
        Serializable {

 /**
   * constructor with no argument.
   */
         //*------------
         // Constructor
         //*------------
         public DKSequentialCollection() {
                 setName("DKSequentialCollection");
                 _v = new Vector();
                 _sortFunction = null;
         } // --- DKSequentialCollection()

 /**
   * constructor with com.ibm.mm.sdk.common.dkSort input argument.
   *
   * @param sortFunctionIn com.ibm.mm.sdk.common.dkSort input argument
   */

         public DKSequentialCollection(
                         dkSort sortFunctionIn) {
                 setName("DKSequentialCollection");
                 _v = new Vector();
                 // --- dkSort used!
                 _sortFunction = sortFunctionIn;
         } // --- DKSequentialCollection(dkSort)


 /**
   * constructor with com.ibm.mm.sdk.common.dkCollection input argument.
   *
   * @param srcColl com.ibm.mm.sdk.common.dkCollection input argument
   * @exception com.ibm.mm.sdk.common.DKUsageError
   */
         //*--------------------
         // copy CTOR
         //*--------------------
         public DKSequentialCollection(dkCollection srcColl) throws DKUsageError {
                 this.setName("DKSequentialCollection");
                 _v = new Vector();

                 // Elements are added as the source iterator returns them, and none are copied. A
                 // null srcColl throws NullPointerException. _sortFunction stays null in this
                 // constructor.
                 addAllElements(srcColl); // --- populate this collection
         } // --- DKSequentialCollection(dkCollection)


 /**
   * returns the number of elements in this collection.
   *
   * @return int the number of elements
   */
         public int cardinality() {
                 return(_v.size());
         } // --- cardinality()


 /**
   * creates dkIterator object for this collection.
   *
   * @return com.ibm.mm.sdk.common.dkIterator object
   */
         public dkIterator createIterator() {
                 return(new DKSequentialIteratorImp(_v));
         } // --- createIterator()


 /**
   * retrieves Object specified with com.ibm.mm.sdk.common.dkIterator input argument.
   *
   * @param iterIn com.ibm.mm.sdk.common.dkIterator input argument
   * @return Object
   * @exception com.ibm.mm.sdk.common.DKUsageError
   */
 public Object retrieveElementAt(dkIterator iterIn)
                                      throws DKUsageError {
         // Only an iterator made over the current _v is accepted. After sort() replaces _v,
         // earlier iterators get code 382.
         if ((iterIn == null)
                 || !(iterIn instanceof DKSequentialIteratorImp)
                 || (_v   != ((DKSequentialIteratorImp)iterIn)._v) )
               throw new DKUsageError(DKMessage.getMessage(382),
                                      382);

         // Before the first next(), _pos is -1, so elementAt throws
         // ArrayIndexOutOfBoundsException.
         return(_v.elementAt(((DKSequentialIteratorImp)iterIn)._pos));
 } // --- retrieveElementAt()


 /**
   * adds Object to this collection.
   *
   * @param child Object input argument
   * @exception com.ibm.mm.sdk.common.DKUsageError
   */
         //*-----------------------------------------
         public void addElement(Object child)
                                throws DKUsageError {

                 _v.addElement(child);
         } // ---addElement()


 /**
   * adds all the elements of the com.ibm.mm.sdk.common.dkCollection input argument
   * to this collection.
   *
   * @param srcColl com.ibm.mm.sdk.common.dkCollection input argument
   * @exception com.ibm.mm.sdk.common.DKUsageError
   */
         //*---------------------------------------------
         public void addAllElements(dkCollection srcColl)
                                    throws DKUsageError {

                 dkIterator iter = srcColl.createIterator();
                 while (iter.more()) {
                         _v.addElement(iter.next());
                 }

                 return;
         } // --- addAllElements


 /**
   * inserts an Object to this collection before the one pointed to by
   * com.ibm.mm.sdk.common.dkIterator.
   *
   * @param childIn Object input argument
   * @param iterIn com.ibm.mm.sdk.common.dkIterator input arugment
   * @exception com.ibm.mm.sdk.common.DKUsageError
   */
 public void insertElementAt(Object childIn,
                                                 dkIterator iterIn)
                                                 throws DKUsageError {

         if ((iterIn == null)
                 || !(iterIn instanceof DKSequentialIteratorImp)
                 || (_v   != ((DKSequentialIteratorImp)iterIn)._v) )
               throw new DKUsageError(DKMessage.getMessage(382),
                                      382);

         // The element at _pos moves up one, so the iterator's current position now holds childIn.
         _v.insertElementAt(childIn,
                                    ((DKSequentialIteratorImp)iterIn)._pos);

         return;
 } // --- insertElementAt()


 /**
   * replaces the Object in this collection pointed to by
   * com.ibm.mm.sdk.common.dkIterator.
   *
   * @param childIn Object input argument
   * @param iterIn com.ibm.mm.sdk.common.dkIterator input argument
   * @exception com.ibm.mm.sdk.common.DKUsageError
   */
 public void replaceElementAt(Object childIn,
                                                  dkIterator iterIn)
                                                  throws DKUsageError {

         if ((iterIn == null)
                 || !(iterIn instanceof DKSequentialIteratorImp)
                 || (_v   != ((DKSequentialIteratorImp)iterIn)._v) )
               throw new DKUsageError(DKMessage.getMessage(382),
                                      382);

         _v.setElementAt(childIn,
                                ((DKSequentialIteratorImp)iterIn)._pos);

         return;
 } // --- replaceElementAt()


 /**
   * removes the Object in this collection pointed to by
   * com.ibm.mm.sdk.common.dkIterator.
   *
   * @param iterIn com.ibm.mm.sdk.common.dkIterator input argument
   * @exception com.ibm.mm.sdk.common.DKUsageError
   */
 public void removeElementAt(dkIterator iterIn)
                                                 throws DKUsageError {

         if ((iterIn == null)
                 || !(iterIn instanceof DKSequentialIteratorImp)
                 || (_v   != ((DKSequentialIteratorImp)iterIn)._v) )
               throw new DKUsageError(DKMessage.getMessage(382),
                                      382);

         // Later elements shift down one. The iterator's _pos is unchanged, so its next() skips
         // the element that followed the removed one.
         _v.removeElementAt(((DKSequentialIteratorImp)iterIn)._pos);

         return;
 } // --- removeElementAt()


 /**
   * removes all elements of this collection.
   *
   * @exception com.ibm.mm.sdk.common.DKUsageError
   */
         public void removeAllElements()
                                       throws DKUsageError {

                 _v.removeAllElements();
         } // ---removeAllElements()


 /**
   * sets name for this collection.
   *
   * @param nameIn name String
   */
         public void setName(String nameIn) {
                 _name = nameIn;
         } // --- setName()

 /**
   * returns name of this collection.
   *
   * @return name String
   */
 public String getName() {
         return(_name);
 } // --- getName()

 /**
   * sets the com.ibm.mm.sdk.common.dkDataObjectBase owner object of this object.
   *
   */
 public void setOwner(dkDataObjectBase ddo) {
         _owner = ddo;
 } // --- setOwner()

 /**
   * returns the com.ibm.mm.sdk.common.dkDataObjectBase owner object of this object.
   *
   * @return com.ibm.mm.sdk.common.dkDataObjectBase
   */
 public dkDataObjectBase getOwner() {
         return(_owner);
 } // --- getOwner()

 /**
   * sets associated attribute name for this collection.
   * name String
   */
 public void setAssociatedAttrName(String attrName) {
         _assocAttrName = attrName;
 } // --- setAssociatedAttrName()

 /**
   * returns the associated attribute name for this collection.
   *
   * @return name String
   */
 public String getAssociatedAttrName() {
         return(_assocAttrName);
 } // --- getAssociatedAttrName()


 /**
   * sets sort method for this collection. This method is used
   * to sort collection elements with specified method.
   */
 public void setSortFunction(dkSort sortFuncIn) {
         _sortFunction = sortFuncIn;
 } // --- setSortFunction()

 /**
   * returns sort function for this collection.
   *
   * @return com.ibm.mm.sdk.common.dkSort
   */
 public dkSort getSortFunction() {
         return(_sortFunction);
 } // --- getSortFunction()


 /**
   * sorts elements of collection with ascending order by default.
   */
         //*------------------------
         // sort function
         //*------------------------
         public void sort()
                          throws DKUsageError {

                 // Ascending is the default order.
                 this.sort(true);
         } // --- sort()

 /**
   * sorts elements of collection with specifeid order.
   *
   * @param ascendingIn ascending order if true
   */
 public void sort(boolean ascendingIn)
                                  throws DKUsageError {

         int crd = this.cardinality();

         // --- no need to sort.return
         if (crd < 2)
                 return;

         // --- use DKSortXXX objects
         if (_sortFunction != null) {
                 // An explicit sort function always takes precedence over type deduction.
                 this.sort(_sortFunction, ascendingIn);
                 return;
         }

         // --- deduce dkSort
         dkIterator iter = this.createIterator();
         // Only the first element is inspected, and only String can be deduced. An empty first
         // slot (null) or any other type ends in code 416.
         if (iter.more()) {
                Object obj=iter.next();
                if (obj != null) {
                   if (obj instanceof java.lang.String) {
                      this.sort(new DKSortString(), ascendingIn);
                      return;
                   }
                }
         }
         // error occurs here.
         String msg = DKMessage.getMessage(416) + 
                            this.getClass().getName()+".sort()";
         throw new DKUsageError(msg, 416);
 } // --- sort(boolean)


 /**
   * sorts elements of collection with specified sort method and order.
   *
   * @param sortFuncIn sort method
   * @param ascendingIn ascending order
   */
 public void sort(dkSort sortFuncIn,
                                  boolean ascendingIn)
                   throws DKUsageError {

         // A null sortFuncIn throws NullPointerException, but only once there are at least two
         // elements.
         int crd = this.cardinality();

         // --- 0 or 1 element
         if (crd < 2)
                 return;

         // --- put collection elements into the Object array
         Object[] objArray = new Object[crd];

         int i = 0;
         dkIterator iter = this.createIterator();
         while (iter.more())
                 objArray[i++] = iter.next();

         // --- invoke dkSort.sort method
         sortFuncIn.sort(
                         objArray, ascendingIn);

         // --- copy sorted array to the temp collection and populate
         //*-----------------------------------------------------------
         Vector tmpV = new Vector(crd);

         for (i=0; i < crd; i++) {
                 tmpV.addElement(objArray[i]);
                 // Entries are cleared so the temporary array no longer references the elements.
                 objArray[i] = null;
         }

         // --- replace current elements with the ones in the temp Vector
         synchronized(_v) {
                 // The old Vector is emptied before being replaced. Iterators made before the sort
                 // still hold it, so they see no elements and fail the identity checks.
                 _v.removeAllElements();
                 _v = tmpV;      
         }
 } // --- sort(dkSort,boolean)


 // -----------------
 // DATA MEMBERS
 // -----------------
 protected String     _name = "";

                 /**
                  * null means sort(boolean) falls back to deducing the type from the first
                  * element.
                  */
                 protected dkSort         _sortFunction;

                 // --- Note: not serialized
 protected transient  dkDataObjectBase _owner = null;
 /**
  * Transient, so _owner is null after deserialization and must be set again.
  */
 protected String     _assocAttrName  = "";

                 protected Vector    _v;

 private static final String ibmid = "5724-B43 (c ) Copyright Sample Vendor 1998,2002.";

} // --- DKSequentialCollection
