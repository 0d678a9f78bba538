/*
 * Creates URLContainer instances of a class chosen at run time, with MemoryURLContainer as the
 * default. The static block and setClassName each load the class and build its constructor table
 * with Reflector. Each createURLContainer overload packs its arguments, in order, into an array
 * that _createURLContainer matches against that table. setClassName must run before the creation
 * calls it is meant to affect. On failure the create calls return null, and they log the cause
 * only when debug is on.
 */
package com.ibm.gcs.urlpool;

import com.ibm.gcs.component.config.CrawlPattern;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.jdp.IncorrectClassForFactoryException;
import com.ibm.gcs.util.jdp.Reflector;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Allows dynamic creation of URLContainer-derived objects
 *  
 */
public class URLContainerFactory {

    private static boolean classSet = false;
    private static Class urlContainerClass;
    /**
     * Holds the constructors of urlContainerClass for _createURLContainer to search; it is rebuilt
     * whenever the class changes.
     */
    private static Constructor[][] constructorTable;

    private static final Logger logger = 
    LoggerTree.getLogger("gcs.component.urlc.URLContainerFactory");
    
    static {
	// If loading fails, the failure is logged only at debug level and the class and table stay
	// null.
	try {
	    urlContainerClass=Class.forName("com.ibm.gcs.urlpool.MemoryURLContainer");
	    constructorTable=Reflector.buildConstructorTable(urlContainerClass);
	}catch(java.lang.ClassNotFoundException cnF) {
	    if(logger.debug) logger.debug(cnF.getMessage());
	    if(logger.debug) logger.debug(cnF);
	}
    }
    /**
     * A null or empty name keeps the current class. Otherwise the name is tried as given, then
     * under com.ibm.gcs.urlpool, then under com.ibm.gcs.db.component. For example,
     * 'MemoryURLContainer' fails the first lookup and loads on the second.
     */
    public static synchronized void setClassName(String cn)
	throws IncorrectClassForFactoryException {

	if(cn!=null && !cn.equals("")) {
	    Class previousClass=urlContainerClass;
	
	    try {
		urlContainerClass=Class.forName(cn);
	    }catch(ClassNotFoundException cnF) {
		try {
		    urlContainerClass=Class.forName("com.ibm.gcs.urlpool."+cn);
		}catch(ClassNotFoundException cnF2) {
		    try {
			urlContainerClass=Class.forName("com.ibm.gcs.db.component."+cn);
		    }catch(ClassNotFoundException cnF3) {
			throw new IncorrectClassForFactoryException("URLContainerFactory: class "+cn+"not found");
		    }
		}
	    }

	    // urlContainerClass has already been replaced at this point. If the check fails,
	    // the previously set class is restored, matching constructorTable.
	    try {
		// A class not derived from URLContainer is rejected and the earlier class is restored. The
		// table is rebuilt only after the check passes, so the class and the table keep matching.
		if(! Class.forName("com.ibm.gcs.urlpool.URLContainer").isAssignableFrom(urlContainerClass))
		{
		    System.out.println(urlContainerClass);
		    urlContainerClass=previousClass;
		    throw new IncorrectClassForFactoryException("URLContainerFactory: "+cn+
							    " is not an instance of URLContainer");
		} 
	    }catch(java.lang.ClassNotFoundException cnF){ 
		throw new Error(cnF.getMessage());
	    }
	    
	    classSet=true;
	    constructorTable=Reflector.buildConstructorTable(urlContainerClass);
	}
    }

    /**
     * Uses the class's no-argument constructor; instantiation or access failures give null.
     */
    public static URLContainer createURLContainer() {

	try {
	    return (URLContainer)urlContainerClass.newInstance();
	} catch (InstantiationException ie) {
	    if (logger.debug) logger.debug(ie);
	} catch (IllegalAccessException ae) {
	    if (logger.debug) logger.debug(ae);
	}  
	return null;
    }

    public static URLContainer createURLContainer(String urlString){
	Object[] invocationParm=new Object[1];
	invocationParm[0]=urlString;
	return _createURLContainer(invocationParm);
    }

    /**
     * The parent goes second; MemoryURLContainer's (String, URLContainer) constructor keeps only
     * the URL.
     */
    public static URLContainer createURLContainer(String urlString, URLContainer parent){
	Object[] invocationParm=new Object[2];
	invocationParm[0]=urlString;
	invocationParm[1]=parent;
	return _createURLContainer(invocationParm);
    }

    public static URLContainer createURLContainer(String urlString, URLContainer parent, Annotation annotation){
	Object[] invocationParm=new Object[3];
	invocationParm[0]=urlString;
	invocationParm[1]=parent;
	invocationParm[2]=annotation;
	return _createURLContainer(invocationParm);
    }

    public static URLContainer createURLContainer(String urlString, URLContainer parent, CrawlPattern pattern){
	Object[] invocationParm=new Object[3];
	invocationParm[0]=urlString;
	invocationParm[1]=parent;
	invocationParm[2]=pattern;
	return _createURLContainer(invocationParm);
    }

    public static URLContainer createURLContainer(String urlString, URLContainer parent, CrawlPattern pattern, Annotation annotation){
	Object[] invocationParm=new Object[4];
	invocationParm[0]=urlString;
	invocationParm[1]=parent;
	invocationParm[2]=pattern;
	invocationParm[3]=annotation;
	return _createURLContainer(invocationParm);
    }

    public static URLContainer createURLContainer(String urlString, CrawlPattern pattern){
	Object[] invocationParm=new Object[2];
	invocationParm[0]=urlString;
	invocationParm[1]=pattern;
	return _createURLContainer(invocationParm);
    }

    public static URLContainer createURLContainer(String urlString, CrawlPattern pattern, boolean seed){
	Object[] invocationParm=new Object[3];
	invocationParm[0]=urlString;
	invocationParm[1]=pattern;
	// The flag is boxed because reflective calls take objects. MemoryURLContainer's matching
	// constructor takes a Boolean and ignores it.
	invocationParm[2]=new Boolean(seed);
	return _createURLContainer(invocationParm);
    }

    /**
     * Reflector.findConstructor picks a constructor from the current table for this array. If none
     * is found, or a reflective call fails (including an exception thrown inside the constructor),
     * the result is null and the cause is logged at debug level.
     */
    private static URLContainer _createURLContainer(Object[] invocationParm){
	Constructor c;
	try{
	    c=Reflector.findConstructor(constructorTable, invocationParm);
	    if (c!=null) return (URLContainer)c.newInstance(invocationParm);
	    else {
		if(logger.debug) logger.debug(new RuntimeException("No constructor of "+urlContainerClass+" found for this set of args"));
	    }
	} catch (InstantiationException ie) {
	    if (logger.debug) logger.debug(ie);
	} catch (IllegalAccessException ae) {
	    if (logger.debug) logger.debug(ae);
	} catch (IllegalArgumentException ae) {
	    if (logger.debug) logger.debug(ae);
	} catch (InvocationTargetException te) {
	    if (logger.debug) logger.debug(te);
	} 
        return null;
    }

    private static final String copyright = 
        "Licensed Materials - Property of Northwind\n" +
        "Northwind Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
        "(c ) Copyright Northwind Ltd. 1998,2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Northwind Ltd.";
}
