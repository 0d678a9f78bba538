package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * <code>PXMLComponentTypeDependencyFinderUtilICM</code> contains a set of functions to find the
 * objects depended on by a component type view.
 */
public class PXMLComponentTypeDependencyFinderUtilICM {

  static Class cachedClass;

  /**
   * This logger is set up as in the other helpers: loadClass runs during class initialisation
   * because cachedClass is still null.
   */
  private static dkLog logger = DKLogAccessor.getInstance(((cachedClass != null) ? cachedClass
    : (cachedClass = loadClass("com.ibm.mm.sdk.xml.PXMLComponentTypeDependencyFinderUtilICM")))
    .getName());

  /**
   * Returns the sub component type views of the given view.
   * @param dataStore the datastore definition used to retrieve the views
   * @param view view object whose children have to be obtained
   * @return list of DKComponentTypeViewDefICM objects, null if there are none
   * @see com.ibm.mm.sdk.common.DKComponentTypeViewDefICM
   * @throws DKXMLException
   * @throws DKException
   */
  public static Object[] getChildObjects(DKDatastoreDefICM dataStore,
      DKComponentTypeViewDefICM view) throws DKException, DKXMLException {
    PXMLLogUtility.traceEntryExitLog(logger, " entering getChildObjects()");

    DKComponentTypeViewDefICM[] subObjs = null;
    DKComponentTypeViewDefICM subView = null;
    try {
      // An empty name list returns null rather than an empty array. The results keep the order of
      // listSubEntityNames.
      String[] subEnts = view.listSubEntityNames();

      if (subEnts.length > 0) {
        subObjs = new DKComponentTypeViewDefICM[subEnts.length];
        for (int i = 0; i < subEnts.length; i++) {
          subObjs[i] = (DKComponentTypeViewDefICM) dataStore.retrieveComponentTypeView(subEnts[i]);
        }
      }
    } catch (Exception ex) {
      // Unlike the other finders, DKException is also caught here and rewrapped as DKXMLException.
      // The exit trace is skipped on failure.
      throw (DKXMLException) new DKXMLException(ex.getMessage()).initCause(ex);
    }
    PXMLLogUtility.traceEntryExitLog(logger, " exiting getChildObjects()");
    return subObjs;

  }


  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
