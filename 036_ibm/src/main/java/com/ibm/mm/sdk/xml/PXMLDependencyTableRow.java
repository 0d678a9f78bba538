/*
 * Describes one row of a dependency table: an object type, the dependents to follow, and an
 * optional class and static method that return child definitions of another type.
 * needNavigateChild depends only on whether a navigate class was given. invokeNavigateMethod calls
 * that static method with the datastore definition and the parent definition.
 * invokeGetDepObjMethod always throws here, so a row that has dependents needs a subclass that
 * supplies it.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastoreDef;

import java.util.Vector;

public class PXMLDependencyTableRow {

private int _objectType = -1;
private PXMLDependentObject[] _dependents = null;
private Class _navigateClass = null;
private String _navigateMethod = null;
private int _childObjectType = -1;

public PXMLDependencyTableRow(int objType, PXMLDependentObject[] depObjs, Class navigateClass, String navigateMethod, int childObjectType) {
	_objectType = objType;
	_dependents = depObjs;
	_navigateClass = navigateClass;
	_navigateMethod = navigateMethod;
	_childObjectType = childObjectType;
}

public int getObjectType() {
	return _objectType;
}

public PXMLDependentObject[] getDependentObjects() {
	return _dependents;
}

public boolean needNavigateChild() {
	return (_navigateClass != null);
}

public Class getNavigateClass() {
	return _navigateClass;
} 

public String getNavigateMethod() {
	return _navigateMethod;
}

public int getChildObjectType() {
	return _childObjectType;
}


/**
 Not implemented in this class; always throws.
*/
public String[] invokeGetDepObjMethod(int i, Object object, PXMLCommonUtil comm)
                                      throws DKException, DKXMLException {
	throw new DKXMLException(DKMessage.getMessage(671),
	                          671);
   }

/**
 * The static method receives its arguments in the order (dsDef, parent). Its result is cast to
 * Object[], so a null result passes through unchanged, while any other non-array type throws
 * ClassCastException.
 */
public Object[] invokeNavigateMethod(dkDatastoreDef dsDef, Object parent) throws DKXMLException, DKException {
       
       Object[] chileObjs = null;
       Object[] parameter = new Object[2];
       parameter[0] = dsDef;
       parameter[1] = parent;
       
       // Callers such as the dependency finder check needNavigateChild first, so this error
       // appears only when that check is skipped.
       if (_navigateClass == null)
		throw new DKXMLException(DKMessage.getMessage(303),
                                  303);

      Object temp = PXMLUtil.invokeStaticMethod(_navigateClass, _navigateMethod, parameter);
      chileObjs = (Object[])temp;
      return chileObjs;
   } 

      /**
       * Null input, an empty string or an unrecognised type all yield null rather than an empty
       * array, so callers must check for null. A single non-empty String becomes a one-element
       * array. A String[] is returned as the same array without copying.
       */
      protected String[] extractValues(Object temp) throws DKXMLException {
         String[] objectNames = null;
         if (temp != null) {
              if (temp instanceof String) {
                   if (!((String)temp).equals(""))
                   {
                        objectNames = new String[1];
                        objectNames[0] = (String)temp;
                   }
              }
              else if (temp instanceof String[]) {
                   objectNames = (String[])temp;
              }
              else if (temp instanceof Vector) {
                   // If the Vector holds any element that is not a String, toArray throws
                   // ArrayStoreException.
                   objectNames = (String[])((Vector)temp).toArray(new String[0]);
              }
         }
         return objectNames;
    }   
}
