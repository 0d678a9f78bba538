/*
 * Tests by fully qualified name whether a class is the named class or has it among its
 * superclasses, recursing up the chain until getSuperclass returns null.
 */
package com.ibm.gcs.util.jdp;

public class ClassUtil {
	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
	public static boolean isSubclassOf(Class clazz, String className) {
		boolean found = false;
	
		if (clazz.getName().equals(className))
			found = true;
		else  {			
			// Interfaces are never checked: Integer matches "java.lang.Number" on the first step
			// but not "java.lang.Comparable". Names use getName form, so nested classes need '$'.
			Class superClass = clazz.getSuperclass();
	        if (superClass != null) {
				if (superClass.getName().equals(className)) 
					found = true; 
				else 
					// Working on the assumption that there will only be 
					// single inheritance used in Java
					found = isSubclassOf(clazz.getSuperclass(),  className);
			}
		}
		
		return found;
	}

}
