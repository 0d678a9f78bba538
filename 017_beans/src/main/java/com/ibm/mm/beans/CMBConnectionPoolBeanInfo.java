/*
 * Describes the CMBConnectionPool bean to JavaBeans introspection by building PropertyDescriptor,
 * MethodDescriptor and BeanDescriptor objects and returning them through the standard BeanInfo
 * methods. Each descriptor helper first resolves its Method on getBeanClass() with getMethod and
 * the exact parameter types. When that throws, it uses findMethod, which matches only name and
 * parameter count. Every caught Throwable goes to handleException, whose body is empty, so a
 * failed lookup in these helpers shows up only as a null or reduced descriptor rather than an
 * exception. No fields hold state: getPropertyDescriptors and getMethodDescriptors call the
 * helpers afresh on every invocation, so the helpers can run in any order.
 */
package com.ibm.mm.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

/**
 * BeanInfo describing the properties and methods of CMBConnectionPool.
 */
public class CMBConnectionPoolBeanInfo extends SimpleBeanInfo 
{
	//pragma - bean property

	/**
	 * Gets the declared property descriptors for the <code>CC2MimeURL</code> property.
	 */
	public java.beans.PropertyDescriptor CC2MimeURLPropertyDescriptor() 
	{
		// Holds the result through both fallbacks. It is still null on return only if the
		// explicit-accessor constructor and the name-and-class constructor both throw, and
		// getPropertyDescriptors then puts that null first in its array.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			// Everything inside this try can fail over to the name-and-class constructor in the
			// catch below: the two lookups and the explicit constructor. The outer try only guards
			// that second constructor.
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					// An empty type array asks for the zero-parameter overload. getMethod searches
					// public methods only, including inherited ones, and throws
					// NoSuchMethodException when none matches.
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getCC2MimeURL", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					// findMethod also sees only public methods. So if getMethod found no
					// zero-argument getCC2MimeURL, this returns null too and the descriptor has no
					// read method. The fallback therefore matters only when getMethod throws for
					// some other reason.
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getCC2MimeURL", 0);
				}

				try 
				{
					// The exact type must equal the declared parameter type. A setCC2MimeURL
					// declared with anything but String makes getMethod throw, and the by-count
					// fallback below then takes whatever public one-argument setCC2MimeURL it
					// meets first.
					Class[] setterTypes  = {String.class};
					setter = getBeanClass().getMethod("setCC2MimeURL", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setCC2MimeURL", 1);
				}
				// The constructor throws IntrospectionException when it rejects the pair, for
				// instance when the getter's return type differs from the setter's parameter type,
				// and control moves to the catch below. The name CC2MimeURL matches what automatic
				// analysis would derive from getCC2MimeURL, because Introspector.decapitalize
				// leaves a name unchanged when its first two characters are upper case.
				findPropertyDescriptor = new java.beans.PropertyDescriptor("CC2MimeURL", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				// Capitalizing CC2MimeURL leaves it unchanged, so the naming convention looks for
				// getCC2MimeURL and setCC2MimeURL, the very names tried above. If this constructor
				// throws too, the outer catch leaves the result null.
				findPropertyDescriptor = new java.beans.PropertyDescriptor("CC2MimeURL", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			// handleException discards the throwable, so callers learn of the failure only through
			// the null return.
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>clientURLString</code> property.
	 */
	public java.beans.PropertyDescriptor clientURLStringPropertyDescriptor() 
	{
		// Follows the same exact-then-by-count lookup as the CC2MimeURL helper, with String
		// accessors. The name-and-class fallback capitalizes clientURLString to ClientURLString
		// and so derives getClientURLString and setClientURLString. Decapitalizing ClientURLString
		// gives back clientURLString, so explicit and automatic naming agree.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getClientURLString", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					// If this yields null, the explicit constructor still accepts it and produces
					// a write-only descriptor, so a missing getter does not by itself trigger the
					// name-and-class fallback.
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getClientURLString", 0);
				}

				try 
				{
					Class[] setterTypes  = {String.class};
					setter = getBeanClass().getMethod("setClientURLString", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					// A null setter likewise yields a read-only descriptor rather than an
					// exception.
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setClientURLString", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("clientURLString", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				// Unlike the explicit constructor, this one requires both a getter and a setter
				// named by the convention and throws IntrospectionException if either is missing.
				findPropertyDescriptor = new java.beans.PropertyDescriptor("clientURLString", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>connectionType</code> property.
	 */
	public java.beans.PropertyDescriptor connectionTypePropertyDescriptor() 
	{
		// Describes the connectionType property, whose setter is looked up with a short parameter.
		// A setConnectionType declared with int would miss the exact lookup and be picked up by
		// the one-argument fallback. It would then stand or fall on whether the explicit
		// constructor accepts its type next to the getter's return type.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					// The getter's return type is not constrained here. It is checked only when
					// the explicit constructor compares it with the setter's parameter type.
					getter = getBeanClass().getMethod("getConnectionType", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getConnectionType", 0);
				}

				try 
				{
					// short.class is the primitive type. It does not match a setter declared with
					// the Short wrapper, and the reverse holds as well.
					Class[] setterTypes  = {short.class};
					setter = getBeanClass().getMethod("setConnectionType", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setConnectionType", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("connectionType", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				// Falls back to the convention-derived names getConnectionType and
				// setConnectionType. The convention constructor decides the property type from
				// whatever methods it finds under those names.
				findPropertyDescriptor = new java.beans.PropertyDescriptor("connectionType", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>connectString</code> property.
	 */
	public java.beans.PropertyDescriptor connectStringPropertyDescriptor() 
	{
		// Same pattern for connectString with a String setter. The one-argument fallback ignores
		// types. If CMBConnectionPool had several public one-argument setConnectString overloads,
		// the one chosen would depend on the order of getMethods(), which the platform leaves
		// unspecified.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getConnectString", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getConnectString", 0);
				}

				try 
				{
					Class[] setterTypes  = {String.class};
					setter = getBeanClass().getMethod("setConnectString", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setConnectString", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("connectString", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				// Reached only after the explicit attempt threw. The convention lookup finds
				// accessors by the names getConnectString and setConnectString, the same two tried
				// above.
				findPropertyDescriptor = new java.beans.PropertyDescriptor("connectString", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>connectToWorkFlow</code> property.
	 */
	public java.beans.PropertyDescriptor connectToWorkFlowPropertyDescriptor() 
	{
		// Describes the boolean connectToWorkFlow property. The getter uses the get prefix rather
		// than is. Because both accessors are passed in explicitly, that prefix needs no naming
		// rule to be accepted.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getConnectToWorkFlow", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getConnectToWorkFlow", 0);
				}

				try 
				{
					// boolean.class is the primitive type. A setter taking the Boolean wrapper
					// would not match and would be reached only through the by-count fallback.
					Class[] setterTypes  = {boolean.class};
					setter = getBeanClass().getMethod("setConnectToWorkFlow", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setConnectToWorkFlow", 1);
				}
				// The property name given here is used as is. The constructor does not derive it
				// from the accessor names, so a misspelt name would still be accepted.
				findPropertyDescriptor = new java.beans.PropertyDescriptor("connectToWorkFlow", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("connectToWorkFlow", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>csURLString</code> property.
	 */
	public java.beans.PropertyDescriptor csURLStringPropertyDescriptor() 
	{
		// Describes csURLString. The name-and-class fallback would capitalize it to CsURLString
		// and look for getCsURLString and setCsURLString, the same names the exact lookups use.
		// Decapitalizing CsURLString returns csURLString, so the property name matches automatic
		// analysis.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getCsURLString", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getCsURLString", 0);
				}

				try 
				{
					Class[] setterTypes  = {String.class};
					// The lookup compares names case-sensitively, so a method spelt setCSURLString
					// would not match setCsURLString.
					setter = getBeanClass().getMethod("setCsURLString", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setCsURLString", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("csURLString", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("csURLString", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>dataManagementEnabled</code> property.
	 */
	public java.beans.PropertyDescriptor dataManagementEnabledPropertyDescriptor() 
	{
		// Describes the boolean dataManagementEnabled property.
		// getDataManagementEnabledMethodDescriptor and
		// setDataManagementEnabled_booleanMethodDescriptor describe the same two accessors again
		// as plain methods, each with its own reflective lookup. Renaming an accessor therefore
		// means editing all three helpers.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getDataManagementEnabled", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getDataManagementEnabled", 0);
				}

				try 
				{
					Class[] setterTypes  = {boolean.class};
					setter = getBeanClass().getMethod("setDataManagementEnabled", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setDataManagementEnabled", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("dataManagementEnabled", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("dataManagementEnabled", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>dsType</code> property.
	 */
	public java.beans.PropertyDescriptor dsTypePropertyDescriptor() 
	{
		// Describes the String property dsType. Capitalizing gives DsType, so getDsType and
		// setDsType serve both the exact lookups and the convention used by the fallback
		// constructor.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getDsType", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getDsType", 0);
				}

				try 
				{
					Class[] setterTypes  = {String.class};
					setter = getBeanClass().getMethod("setDsType", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setDsType", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("dsType", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				// Only reached if the explicit constructor threw. The convention constructor needs
				// both getDsType and setDsType to be present.
				findPropertyDescriptor = new java.beans.PropertyDescriptor("dsType", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}

	/**
	 * Find a public method with the specified name and parameter count.
	 * @param className the class to search for a matching method
	 * @param methodName the name of the public method to find
	 * @param parmCount the number of parameters received by the method
	 * @return the matching <code>Method</code>, or null if none is found
	 */
	public static Method findMethod(Class className, String methodName, int parmCount) 
	{

		// Matches on name and parameter count only, never on parameter types, so it may return a
		// different overload than an exact getMethod call would. getMethods() lists public methods
		// only, including those inherited from superclasses and interfaces, so an inherited public
		// method with the right name and count also qualifies.
		try 
		{
			// Get all the public methods in the specified class.

			Method method[] = className.getMethods();

			// Search for a matching method.

			for (int j = 0; j < method.length; j++) 
			{
				// Checking the count before the name only changes how fast non-matches are
				// skipped. A method is returned only when both agree.
				Class parmTypes[] = method[j].getParameterTypes();
				if (parmTypes.length != parmCount)
					continue;
				if (!method[j].getName().equals(methodName))
					continue;
				// Returns the first match in the array from getMethods(), whose order is
				// unspecified. For example, findMethod(getBeanClass(), "getConnection", 2) skips
				// the three-parameter getConnection and returns the two-parameter one. If two
				// overloads both took one parameter, either could come back.
				return method[j];
			}
			// No public method has this name and count. Callers hand the null to the descriptor
			// constructors, where it leaves an accessor unset or makes construction throw.
			return null;	// no match found
		}
		catch (Throwable exc) 
		{
			// Any throwable, such as a NullPointerException for a null className, is reported the
			// same way as a missing method.
			return null;	// no match found
		}
	}

	//pragma - bean method

	/**
	 * Gets the declared method descriptors for the <code>freeConnection(CMBConnection connection)</code> method.
	 */
	public MethodDescriptor freeConnection_comibmmmbeansCMBConnectionMethodDescriptor() {
		// Describes freeConnection taking a CMBConnection, with one parameter descriptor whose
		// programmatic name is arg1 and whose display name is connection. The result is null only
		// when both MethodDescriptor constructors below throw.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {CMBConnection.class};
				// The exact lookup requires the declared parameter type to be CMBConnection
				// itself. A freeConnection taking a supertype or subtype is reached only through
				// the by-count fallback.
				method = getBeanClass().getMethod("freeConnection", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "freeConnection", 1);
			}
			try {
				// The names are fixed strings, not read from the method, so renaming the parameter
				// in CMBConnectionPool does not change what tools display.
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("connection");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				// Drops the parameter metadata. If method is null, this constructor throws as well
				// because it reads the method's name, and the outer catch leaves the result null.
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}

	/**
	 * Bean details
	 */	 
	public BeanInfo[] getAdditionalBeanInfo() 
	{
		// Returning the superclass's BeanInfo lets Introspector merge properties and methods that
		// CMBConnectionPool inherits with the ones declared here. Null means there is nothing to
		// add.
		BeanInfo[] beanList = null;
		Class superBeanClass = null;
		BeanInfo superBeanInfo = null;

		try 
		{
			// Reaches the bean class through getBeanDescriptor(), which builds a new descriptor on
			// each call. If that descriptor were null, the NullPointerException is caught here and
			// the method returns null.
			superBeanClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}
		catch (Throwable exc) 
		{
			return null;
		}

		try 
		{
			// An IntrospectionException is dropped without calling handleException and leaves
			// superBeanInfo null, so the method then returns null. Introspector caches BeanInfo
			// per class, so repeated calls reuse the superclass result.
			superBeanInfo = Introspector.getBeanInfo(superBeanClass);
		}
		catch (IntrospectionException iexc) 
		{
		}
		if (superBeanInfo != null) 
		{
			// A one-element array is enough: only the direct superclass is given, and the BeanInfo
			// from Introspector.getBeanInfo already covers that class's own ancestors.
			beanList = new BeanInfo[1];
			beanList[0] = superBeanInfo;
			return beanList;
		}
		return null;
	}

	/**
	 * Return the fully qualified bean class name.
	 * @return the fully qualified bean class name
	 */
	public static String getBeanClassName() 
	{
		// Names the same class that getBeanClass() and getBeanDescriptor() use as class literals,
		// so the three must change together.
		return "com.ibm.mm.beans.CMBConnectionPool";
	}

	/**
	 * Returns the bean class described by this BeanInfo.
	 */
	public static Class getBeanClass() 
	{
		// Being static, it can be called without an instance. The descriptor helpers pass it to
		// getMethod and findMethod on every lookup.
		return com.ibm.mm.beans.CMBConnectionPool.class;
	}

	/**
	 * Gets the bean's <code>BeanDescriptor</code>s
	 * @return BeanDescriptor describing the editable
	 * properties of this bean.  May return null if the
	 * information should be obtained by automatic analysis
	 */
	public BeanDescriptor getBeanDescriptor() 
	{
		// Builds a new BeanDescriptor on every call, with display name and short description both
		// set to the class name. getAdditionalBeanInfo also calls this just to reach the bean
		// class. If a setter threw, the partly configured descriptor would still be returned,
		// since the catch leaves beanDescription as it was.
		BeanDescriptor beanDescription = null;
		
		try 
		{
			beanDescription = new BeanDescriptor(com.ibm.mm.beans.CMBConnectionPool.class);
			beanDescription.setDisplayName("CMBConnectionPool");
			beanDescription.setShortDescription("CMBConnectionPool"); 
		} 
		catch(Throwable e) 
		{
		}

		return beanDescription;
	}

	/**
	 * Gets the declared method descriptors for the <code>getCC2MimeURL()</code> method.
	 */
	public MethodDescriptor getCC2MimeURLMethodDescriptor() {
		// Describes the zero-argument getCC2MimeURL as a plain method. A zero-parameter public
		// method is identified by its name alone, so findMethod finds nothing when getMethod finds
		// nothing. method then stays null, both constructors below throw, and the result is null.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getCC2MimeURL", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getCC2MimeURL", 0);
			}
			try {
				// An empty ParameterDescriptor array states explicitly that there are no
				// parameters to describe.
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getClientURLString()</code> method.
	 */
	public MethodDescriptor getClientURLStringMethodDescriptor() {
		// Describes getClientURLString, which is also the read method of the clientURLString
		// property. The two descriptors come from separate lookups and share nothing.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getClientURLString", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getClientURLString", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getConnection(String serverName, String userid, String password)</code> method.
	 */
	public MethodDescriptor getConnection_javalangString_javalangString_javalangStringMethodDescriptor() {
		// Describes the three-parameter getConnection. The display names serverName, userid and
		// password label the parameters in order, while the programmatic names are just arg1 to
		// arg3.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				// All three declared types must be String for the exact lookup. The fallback with
				// count 3 never confuses this overload with the two-parameter one, though it would
				// take any other three-parameter getConnection.
				Class[] methodTypes = {String.class, String.class, String.class};
				method = getBeanClass().getMethod("getConnection", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getConnection", 3);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("serverName");
				ParameterDescriptor pdesc2 = new ParameterDescriptor();
				pdesc2.setName("arg2");
				pdesc2.setDisplayName("userid");
				ParameterDescriptor pdesc3 = new ParameterDescriptor();
				pdesc3.setName("arg3");
				pdesc3.setDisplayName("password");
				// Order matters: descriptors pair with parameters by position, so pdesc1 labels
				// the first argument.
				ParameterDescriptor[] parms = {pdesc1, pdesc2, pdesc3};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getConnection(String userid, String password)</code> method.
	 */
	public MethodDescriptor getConnection_javalangString_javalangStringMethodDescriptor() {
		// Describes the two-parameter getConnection(userid, password). Count 2 in the fallback
		// keeps it apart from the three-parameter overload, so getMethodDescriptors can list both
		// without one shadowing the other.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {String.class, String.class};
				method = getBeanClass().getMethod("getConnection", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				// Count 2 excludes both the three-parameter overload and any one-parameter
				// getConnection.
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getConnection", 2);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("userid");
				ParameterDescriptor pdesc2 = new ParameterDescriptor();
				pdesc2.setName("arg2");
				pdesc2.setDisplayName("password");
				ParameterDescriptor[] parms = {pdesc1, pdesc2};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getConnectionType()</code> method.
	 */
	public MethodDescriptor getConnectionTypeMethodDescriptor() {
		// Describes getConnectionType as a plain method, the read side of the connectionType
		// property whose setter is looked up with a short parameter. The getter's own return type
		// is never checked here, since a MethodDescriptor only wraps the Method it is given.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getConnectionType", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getConnectionType", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getConnectString()</code> method.
	 */
	public MethodDescriptor getConnectStringMethodDescriptor() {
		// Describes getConnectString. Its descriptor fills index 6 of the array from
		// getMethodDescriptors and keeps that position even when the result is null.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getConnectString", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getConnectString", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getConnectToWorkFlow()</code> method.
	 */
	public MethodDescriptor getConnectToWorkFlowMethodDescriptor() {
		// Describes getConnectToWorkFlow. The MethodDescriptor takes its name from the resolved
		// Method, and findMethod compares names exactly, so the name is getConnectToWorkFlow
		// whichever lookup succeeded.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getConnectToWorkFlow", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getConnectToWorkFlow", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getCsURLString()</code> method.
	 */
	public MethodDescriptor getCsURLStringMethodDescriptor() {
		// Describes getCsURLString, the read method behind csURLString. No parameter types are
		// involved, so only its presence as a public method of CMBConnectionPool or one of its
		// supertypes decides whether a descriptor is produced.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getCsURLString", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getCsURLString", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getDataManagementEnabled()</code> method.
	 */
	public MethodDescriptor getDataManagementEnabledMethodDescriptor() {
		// Describes getDataManagementEnabled, a get-prefixed getter of a boolean property. No
		// naming convention is applied to a method descriptor, so the prefix makes no difference
		// here.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getDataManagementEnabled", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getDataManagementEnabled", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getDsType()</code> method.
	 */
	public MethodDescriptor getDsTypeMethodDescriptor() {
		// Describes getDsType. Nothing is cached between calls to getMethodDescriptors, so each
		// call repeats the reflective lookup, and getMethodDescriptors builds a fresh array each
		// time.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getDsType", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getDsType", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}

	/**
	 * Gets the bean's <code>EventSetDescriptor</code>s
	 * @return EventSetDescriptor list describing the events fired by this bean.
	 * May return null if the information should be obtained by automatic analysis
	 */
	public EventSetDescriptor[] getEventSetDescriptors() 
	{
		// An empty array, unlike null, tells Introspector that the bean declares no event sets, so
		// it makes no automatic search for listener registration methods.
		EventSetDescriptor events[] = null;
	
		try 
		{
			events = new EventSetDescriptor[0];
		} 
		catch(Throwable e) 
		{
			handleException(e);	
		}
		return events;
	}

	/**
	 * Gets the bean's icon
	 */
	public Image getIcon(int iconType) 
	{
		// Returns null for any iconType other than the four BeanInfo constants. The checks are
		// independent ifs, but since the constants differ, at most one matches.
		Image icon = null;
		// The ICON_ constants are static fields inherited from BeanInfo; reading them through this
		// behaves the same as naming the interface.
		if (iconType == this.ICON_COLOR_16x16) 
		{
			// loadImage resolves the resource through this class. The leading slash makes the path
			// absolute from the classpath root, and a missing image yields null rather than an
			// exception.
			icon = loadImage("/com/ibm/mm/beans/CMBConnectionPoolColor16.gif");
		} 
		if (iconType == this.ICON_MONO_16x16) 
		{
			icon = loadImage("/com/ibm/mm/beans/CMBConnectionPoolMono16.gif");
		} 
		if (iconType == this.ICON_COLOR_32x32) 
		{
			// The 32x32 variants use separate files, so a tool asking for a size whose file is
			// absent from the classpath gets null for that size only.
			icon = loadImage("/com/ibm/mm/beans/CMBConnectionPoolColor32.gif");
		} 
		if (iconType == this.ICON_MONO_32x32) 
		{
			icon = loadImage("/com/ibm/mm/beans/CMBConnectionPoolMono32.gif");
		} 
		return icon;
	}
	/**
	 * Gets the declared method descriptors for the <code>getMaxFreeConnections()</code> method.
	 */
	public MethodDescriptor getMaxFreeConnectionsMethodDescriptor() {
		// Describes getMaxFreeConnections, the read method that
		// maxFreeConnectionsPropertyDescriptor pairs with the int setter setMaxFreeConnections.
		// The pairing is checked only there, not in this method descriptor.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getMaxFreeConnections", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getMaxFreeConnections", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getMaxFreeConnectionsPerUserid()</code> method.
	 */
	public MethodDescriptor getMaxFreeConnectionsPerUseridMethodDescriptor() {
		// Describes getMaxFreeConnectionsPerUserid. Its name starts with getMaxFreeConnections,
		// but getMethod and findMethod compare whole names, so the two getters never resolve to
		// each other.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getMaxFreeConnectionsPerUserid", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getMaxFreeConnectionsPerUserid", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}

	/**
	 * Gets the bean's <code>MethodDescriptor</code>s
	 * @return MethodDescriptor list describing the methods
	 * supported by this bean.
	 * May return null if the information should be obtained by automatic analysis
	 */
	public MethodDescriptor[] getMethodDescriptors() 
	{
		// Collects 47 descriptors: freeConnection, 24 getters including both getConnection
		// overloads, and 22 setters. Each helper catches its own failures and may return null, and
		// those nulls stay in the array at their positions.
		MethodDescriptor methods[] = null;

		try 
		{
			// The outer catch would only see a failure in building the array itself, since every
			// helper listed here handles its own throwables.
			methods = new MethodDescriptor[] {
				freeConnection_comibmmmbeansCMBConnectionMethodDescriptor(),
				getCC2MimeURLMethodDescriptor(),
				getClientURLStringMethodDescriptor(),
				getConnection_javalangString_javalangString_javalangStringMethodDescriptor(),
				getConnection_javalangString_javalangStringMethodDescriptor(),
				getConnectionTypeMethodDescriptor(),
				getConnectStringMethodDescriptor(),
				getConnectToWorkFlowMethodDescriptor(),
				getCsURLStringMethodDescriptor(),
				getDataManagementEnabledMethodDescriptor(),
				getDsTypeMethodDescriptor(),
				getMaxFreeConnectionsMethodDescriptor(),
				getMaxFreeConnectionsPerUseridMethodDescriptor(),
				getPortNumberMethodDescriptor(),
				getRMIHostnameMethodDescriptor(),
				getSchemaManagementEnabledMethodDescriptor(),
				getServerNameMethodDescriptor(),
				getServiceClientURLStringMethodDescriptor(),
				getServiceConnectionTypeMethodDescriptor(),
				getServiceCsURLStringMethodDescriptor(),
				getServicePortNumberMethodDescriptor(),
				getServiceRMIHostnameMethodDescriptor(),
				getTimeOutMethodDescriptor(),
				getTraceEnabledMethodDescriptor(),
				getWorkflowDataManagementEnabledMethodDescriptor(),
				setCC2MimeURL_javalangStringMethodDescriptor(),
				setClientURLString_javalangStringMethodDescriptor(),
				setConnectionType_shortMethodDescriptor(),
				setConnectString_javalangStringMethodDescriptor(),
				setConnectToWorkFlow_booleanMethodDescriptor(),
				setCsURLString_javalangStringMethodDescriptor(),
				setDataManagementEnabled_booleanMethodDescriptor(),
				setDsType_javalangStringMethodDescriptor(),
				setMaxFreeConnections_intMethodDescriptor(),
				setMaxFreeConnectionsPerUserid_intMethodDescriptor(),
				setPortNumber_intMethodDescriptor(),
				setRMIHostname_javalangStringMethodDescriptor(),
				setSchemaManagementEnabled_booleanMethodDescriptor(),
				setServerName_javalangStringMethodDescriptor(),
				setServiceClientURLString_javalangStringMethodDescriptor(),
				setServiceConnectionType_shortMethodDescriptor(),
				setServiceCsURLString_javalangStringMethodDescriptor(),
				setServicePortNumber_intMethodDescriptor(),
				setServiceRMIHostname_javalangStringMethodDescriptor(),
				setTimeOut_longMethodDescriptor(),
				setTraceEnabled_booleanMethodDescriptor(),
				setWorkflowDataManagementEnabled_booleanMethodDescriptor()
			};
		} 
		catch(Throwable e) 
		{
			// Unlike the helpers, this catch leaves methods null, so a failure while building the
			// array returns null. Under the BeanInfo contract, that makes Introspector analyze
			// methods automatically.
			handleException(e);	
		}

		return methods;
	}
	/**
	 * Gets the declared method descriptors for the <code>getPortNumber()</code> method.
	 */
	public MethodDescriptor getPortNumberMethodDescriptor() {
		// Describes getPortNumber. As with the other zero-argument getters, the exact lookup and
		// the fallback search for the same public method, so they agree on whether it exists.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getPortNumber", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getPortNumber", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the bean's <code>PropertyDescriptor</code>s
	 * @return PropertyDescriptor describing the editable
	 * properties of this bean.  May return null if the
	 * information should be obtained by automatic analysis
	 */
	public PropertyDescriptor[] getPropertyDescriptors() 
	{
		// Collects 22 property descriptors. A helper that returned null leaves a null at its
		// position, and each call rebuilds every descriptor from a fresh lookup.
		PropertyDescriptor properties[] = null;

		try 
		{
			// Every property here has both its getter and its setter listed in
			// getMethodDescriptors, so each accessor is described twice: once inside a property
			// and once as a method.
			properties = new PropertyDescriptor[] {
				CC2MimeURLPropertyDescriptor(),
				clientURLStringPropertyDescriptor(),
				connectionTypePropertyDescriptor(),
				connectStringPropertyDescriptor(),
				connectToWorkFlowPropertyDescriptor(),
				csURLStringPropertyDescriptor(),
				dataManagementEnabledPropertyDescriptor(),
				dsTypePropertyDescriptor(),
				maxFreeConnectionsPerUseridPropertyDescriptor(),
				maxFreeConnectionsPropertyDescriptor(),
				portNumberPropertyDescriptor(),
				RMIHostnamePropertyDescriptor(),
				schemaManagementEnabledPropertyDescriptor(),
				serverNamePropertyDescriptor(),
				serviceClientURLStringPropertyDescriptor(),
				serviceConnectionTypePropertyDescriptor(),
				serviceCsURLStringPropertyDescriptor(),
				servicePortNumberPropertyDescriptor(),
				serviceRMIHostnamePropertyDescriptor(),
				timeOutPropertyDescriptor(),
				traceEnabledPropertyDescriptor(),
				workflowDataManagementEnabledPropertyDescriptor()
			};
		} 
		catch(Throwable e) 
		{
			// A failure here returns null for the whole property list. Under the BeanInfo
			// contract, that makes Introspector analyze properties automatically.
			handleException(e);	
		}

		return properties;
	}
	/**
	 * Gets the declared method descriptors for the <code>getRMIHostname()</code> method.
	 */
	public MethodDescriptor getRMIHostnameMethodDescriptor() {
		// Describes getRMIHostname. Introspector.decapitalize leaves RMIHostname unchanged because
		// its first two letters are upper case, which is why the matching property is named
		// RMIHostname rather than rMIHostname.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getRMIHostname", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getRMIHostname", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getSchemaManagementEnabled()</code> method.
	 */
	public MethodDescriptor getSchemaManagementEnabledMethodDescriptor() {
		// Describes getSchemaManagementEnabled, the read method of a boolean property whose setter
		// is looked up with a primitive boolean parameter.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getSchemaManagementEnabled", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getSchemaManagementEnabled", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getServerName()</code> method.
	 */
	public MethodDescriptor getServerNameMethodDescriptor() {
		// Describes getServerName. The serverName label on the first parameter of the
		// three-parameter getConnection descriptor is a separate string with no link to this
		// method.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getServerName", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServerName", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getServiceClientURLString()</code> method.
	 */
	public MethodDescriptor getServiceClientURLStringMethodDescriptor() {
		// Describes getServiceClientURLString. The service-prefixed getters mirror unprefixed ones
		// such as getClientURLString, but they are separate methods with separate lookups.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getServiceClientURLString", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServiceClientURLString", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getServiceConnectionType()</code> method.
	 */
	public MethodDescriptor getServiceConnectionTypeMethodDescriptor() {
		// Describes getServiceConnectionType. Its property's setter, like setConnectionType, is
		// looked up with a short parameter.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getServiceConnectionType", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServiceConnectionType", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getServiceCsURLString()</code> method.
	 */
	public MethodDescriptor getServiceCsURLStringMethodDescriptor() {
		// Describes getServiceCsURLString. getMethod compares names exactly and case-sensitively,
		// so getServiceCsURLString and getServiceCSURLString would be different methods.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getServiceCsURLString", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServiceCsURLString", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getServicePortNumber()</code> method.
	 */
	public MethodDescriptor getServicePortNumberMethodDescriptor() {
		// Describes getServicePortNumber, which servicePortNumberPropertyDescriptor pairs with the
		// int setter setServicePortNumber. A mismatched return type would be rejected there but is
		// still accepted here.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getServicePortNumber", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServicePortNumber", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getServiceRMIHostname()</code> method.
	 */
	public MethodDescriptor getServiceRMIHostnameMethodDescriptor() {
		// Describes getServiceRMIHostname. Decapitalizing ServiceRMIHostname gives
		// serviceRMIHostname, because its second character is lower case.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getServiceRMIHostname", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServiceRMIHostname", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getTimeOut()</code> method.
	 */
	public MethodDescriptor getTimeOutMethodDescriptor() {
		// Describes getTimeOut, the read side of the only property whose setter takes a long. This
		// descriptor is produced regardless of what getTimeOut returns.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getTimeOut", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getTimeOut", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getTraceEnabled()</code> method.
	 */
	public MethodDescriptor getTraceEnabledMethodDescriptor() {
		// Describes getTraceEnabled. getMethod and findMethod both search public methods only, so
		// a non-public getTraceEnabled produces no descriptor.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getTraceEnabled", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getTraceEnabled", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>getWorkflowDataManagementEnabled()</code> method.
	 */
	public MethodDescriptor getWorkflowDataManagementEnabledMethodDescriptor() {
		// Describes getWorkflowDataManagementEnabled, the last getter in getMethodDescriptors. Its
		// property counterpart, workflowDataManagementEnabledPropertyDescriptor, repeats the same
		// lookup.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = new Class[0];
				method = getBeanClass().getMethod("getWorkflowDataManagementEnabled", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getWorkflowDataManagementEnabled", 0);
			}
			try {
				ParameterDescriptor[] parms = new ParameterDescriptor[0];
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}

	/**
	 * Exceptions generated internally are ignored.  Put a break point here if you wish
	 * to investigate these exceptions while debugging
	 *
	 * @param e the throwable to ignore
	 */
	private void handleException(Throwable e) 
	{
	}
	/**
	 * Gets the declared property descriptors for the <code>maxFreeConnectionsPerUserid</code> property.
	 */
	public java.beans.PropertyDescriptor maxFreeConnectionsPerUseridPropertyDescriptor() 
	{
		// Describes maxFreeConnectionsPerUserid with an int setter. getPropertyDescriptors runs
		// this helper before maxFreeConnectionsPropertyDescriptor, while the method list puts the
		// corresponding getters the other way round; neither order affects lookup.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getMaxFreeConnectionsPerUserid", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getMaxFreeConnectionsPerUserid", 0);
				}

				try 
				{
					// int.class is the primitive. A setter declared with long or Integer would
					// fail this exact lookup and fall through to the one-argument search.
					Class[] setterTypes  = {int.class};
					setter = getBeanClass().getMethod("setMaxFreeConnectionsPerUserid", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setMaxFreeConnectionsPerUserid", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("maxFreeConnectionsPerUserid", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				// Capitalization gives MaxFreeConnectionsPerUserid, so the convention path
				// requires getMaxFreeConnectionsPerUserid and setMaxFreeConnectionsPerUserid.
				findPropertyDescriptor = new java.beans.PropertyDescriptor("maxFreeConnectionsPerUserid", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>maxFreeConnections</code> property.
	 */
	public java.beans.PropertyDescriptor maxFreeConnectionsPropertyDescriptor() 
	{
		// Describes maxFreeConnections. The one-argument fallback compares the full name
		// setMaxFreeConnections, so setMaxFreeConnectionsPerUserid is never taken for it.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getMaxFreeConnections", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getMaxFreeConnections", 0);
				}

				try 
				{
					Class[] setterTypes  = {int.class};
					setter = getBeanClass().getMethod("setMaxFreeConnections", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setMaxFreeConnections", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("maxFreeConnections", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("maxFreeConnections", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>portNumber</code> property.
	 */
	public java.beans.PropertyDescriptor portNumberPropertyDescriptor() 
	{
		// Describes portNumber with an int setter. Capitalizing portNumber gives PortNumber, so
		// the name-and-class fallback uses the same accessor names as the exact lookups.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getPortNumber", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getPortNumber", 0);
				}

				try 
				{
					Class[] setterTypes  = {int.class};
					setter = getBeanClass().getMethod("setPortNumber", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setPortNumber", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("portNumber", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("portNumber", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>RMIHostname</code> property.
	 */
	public java.beans.PropertyDescriptor RMIHostnamePropertyDescriptor() 
	{
		// Describes RMIHostname. Capitalizing leaves the name as is, so the fallback constructor
		// tries getRMIHostname and setRMIHostname. The upper-case start keeps the name identical
		// to what automatic analysis derives.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getRMIHostname", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getRMIHostname", 0);
				}

				try 
				{
					Class[] setterTypes  = {String.class};
					setter = getBeanClass().getMethod("setRMIHostname", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setRMIHostname", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("RMIHostname", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("RMIHostname", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>schemaManagementEnabled</code> property.
	 */
	public java.beans.PropertyDescriptor schemaManagementEnabledPropertyDescriptor() 
	{
		// Describes schemaManagementEnabled. The fallback would resolve a setter whose parameter
		// type differs from the getter's return type, but the explicit constructor would reject
		// the pair, leaving the name-and-class constructor to try again.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getSchemaManagementEnabled", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getSchemaManagementEnabled", 0);
				}

				try 
				{
					Class[] setterTypes  = {boolean.class};
					setter = getBeanClass().getMethod("setSchemaManagementEnabled", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setSchemaManagementEnabled", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("schemaManagementEnabled", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("schemaManagementEnabled", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>serverName</code> property.
	 */
	public java.beans.PropertyDescriptor serverNamePropertyDescriptor() 
	{
		// Describes serverName with a String setter. This property descriptor is independent of
		// the serverName label used in the getConnection method descriptor.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getServerName", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServerName", 0);
				}

				try 
				{
					Class[] setterTypes  = {String.class};
					setter = getBeanClass().getMethod("setServerName", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServerName", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("serverName", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("serverName", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>serviceClientURLString</code> property.
	 */
	public java.beans.PropertyDescriptor serviceClientURLStringPropertyDescriptor() 
	{
		// Describes serviceClientURLString. Capitalization gives ServiceClientURLString, and
		// decapitalizing that returns serviceClientURLString because its second letter is lower
		// case.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getServiceClientURLString", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServiceClientURLString", 0);
				}

				try 
				{
					Class[] setterTypes  = {String.class};
					setter = getBeanClass().getMethod("setServiceClientURLString", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServiceClientURLString", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("serviceClientURLString", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("serviceClientURLString", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>serviceConnectionType</code> property.
	 */
	public java.beans.PropertyDescriptor serviceConnectionTypePropertyDescriptor() 
	{
		// Describes serviceConnectionType, another short-typed property. As with connectionType, a
		// setter declared with int would only be found by the by-count fallback.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getServiceConnectionType", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServiceConnectionType", 0);
				}

				try 
				{
					Class[] setterTypes  = {short.class};
					setter = getBeanClass().getMethod("setServiceConnectionType", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServiceConnectionType", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("serviceConnectionType", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("serviceConnectionType", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>serviceCsURLString</code> property.
	 */
	public java.beans.PropertyDescriptor serviceCsURLStringPropertyDescriptor() 
	{
		// Describes serviceCsURLString with a String setter. If both constructors throw,
		// getPropertyDescriptors gets null at this position, the seventeenth of its 22 entries.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getServiceCsURLString", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServiceCsURLString", 0);
				}

				try 
				{
					Class[] setterTypes  = {String.class};
					setter = getBeanClass().getMethod("setServiceCsURLString", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServiceCsURLString", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("serviceCsURLString", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("serviceCsURLString", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>servicePortNumber</code> property.
	 */
	public java.beans.PropertyDescriptor servicePortNumberPropertyDescriptor() 
	{
		// Describes servicePortNumber with an int setter. The int in setterTypes has to match the
		// declaration exactly, because reflective lookup applies no widening.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getServicePortNumber", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServicePortNumber", 0);
				}

				try 
				{
					Class[] setterTypes  = {int.class};
					setter = getBeanClass().getMethod("setServicePortNumber", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServicePortNumber", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("servicePortNumber", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("servicePortNumber", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>serviceRMIHostname</code> property.
	 */
	public java.beans.PropertyDescriptor serviceRMIHostnamePropertyDescriptor() 
	{
		// Describes serviceRMIHostname. Unlike RMIHostname, this name starts lower case, and
		// capitalizing it gives ServiceRMIHostname for the fallback's accessor names.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getServiceRMIHostname", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getServiceRMIHostname", 0);
				}

				try 
				{
					Class[] setterTypes  = {String.class};
					setter = getBeanClass().getMethod("setServiceRMIHostname", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServiceRMIHostname", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("serviceRMIHostname", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("serviceRMIHostname", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setCC2MimeURL(String cC2MimeURL)</code> method.
	 */
	public MethodDescriptor setCC2MimeURL_javalangStringMethodDescriptor() {
		// Describes setCC2MimeURL(String). The parameter's display name cC2MimeURL is a fixed
		// string with a lower-cased first letter and has no link in code to the property name
		// CC2MimeURL.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				// A single String type selects the one-argument String overload. Other
				// one-argument overloads are reachable only through the fallback.
				Class[] methodTypes = {String.class};
				method = getBeanClass().getMethod("setCC2MimeURL", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setCC2MimeURL", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				// setName supplies the programmatic name arg1 and setDisplayName the label shown
				// to users. Only the label carries the parameter's meaning.
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("cC2MimeURL");
				// Even a single descriptor goes into an array, since MethodDescriptor takes one
				// entry per parameter.
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setClientURLString(String clientURLString)</code> method.
	 */
	public MethodDescriptor setClientURLString_javalangStringMethodDescriptor() {
		// Describes setClientURLString(String) with display name clientURLString. If the exact
		// lookup fails and several one-argument setClientURLString overloads exist, findMethod
		// returns whichever getMethods() lists first.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {String.class};
				method = getBeanClass().getMethod("setClientURLString", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setClientURLString", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("clientURLString");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setConnectionType(short connectionType)</code> method.
	 */
	public MethodDescriptor setConnectionType_shortMethodDescriptor() {
		// Describes setConnectionType(short). short.class must match exactly, since reflective
		// lookup neither widens nor boxes parameter types.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {short.class};
				method = getBeanClass().getMethod("setConnectionType", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setConnectionType", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("connectionType");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setConnectString(String connectString)</code> method.
	 */
	public MethodDescriptor setConnectString_javalangStringMethodDescriptor() {
		// Describes setConnectString(String). When method is null, both constructors throw and the
		// helper returns null, which getMethodDescriptors stores at index 28.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {String.class};
				method = getBeanClass().getMethod("setConnectString", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setConnectString", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("connectString");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setConnectToWorkFlow(boolean newvalue)</code> method.
	 */
	public MethodDescriptor setConnectToWorkFlow_booleanMethodDescriptor() {
		// Describes setConnectToWorkFlow(boolean). Its parameter is displayed as newvalue rather
		// than the property name that the neighbouring setter descriptors use.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {boolean.class};
				method = getBeanClass().getMethod("setConnectToWorkFlow", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setConnectToWorkFlow", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				// newvalue is only a display label and has no effect on which method is found.
				pdesc1.setDisplayName("newvalue");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setCsURLString(String csURLString)</code> method.
	 */
	public MethodDescriptor setCsURLString_javalangStringMethodDescriptor() {
		// Describes setCsURLString(String), the write method that csURLStringPropertyDescriptor
		// also resolves independently.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {String.class};
				method = getBeanClass().getMethod("setCsURLString", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setCsURLString", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("csURLString");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setDataManagementEnabled(boolean dataManagementEnabled)</code> method.
	 */
	public MethodDescriptor setDataManagementEnabled_booleanMethodDescriptor() {
		// Describes setDataManagementEnabled(boolean). boolean.class is the primitive, so a setter
		// taking Boolean would be found only by count.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {boolean.class};
				method = getBeanClass().getMethod("setDataManagementEnabled", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setDataManagementEnabled", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("dataManagementEnabled");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setDsType(String dsType)</code> method.
	 */
	public MethodDescriptor setDsType_javalangStringMethodDescriptor() {
		// Describes setDsType(String) with display name dsType. The programmatic name arg1 is the
		// same for every single-parameter descriptor here.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {String.class};
				method = getBeanClass().getMethod("setDsType", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setDsType", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("dsType");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setMaxFreeConnections(int maxFreeConnections)</code> method.
	 */
	public MethodDescriptor setMaxFreeConnections_intMethodDescriptor() {
		// Describes setMaxFreeConnections(int). A declaration taking long would fail the exact
		// lookup but, as the only one-argument overload, would still be described through the
		// fallback.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {int.class};
				method = getBeanClass().getMethod("setMaxFreeConnections", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setMaxFreeConnections", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("maxFreeConnections");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setMaxFreeConnectionsPerUserid(int maxFreeConnectionsPerUserid)</code> method.
	 */
	public MethodDescriptor setMaxFreeConnectionsPerUserid_intMethodDescriptor() {
		// Describes setMaxFreeConnectionsPerUserid(int), displayed with the parameter name
		// maxFreeConnectionsPerUserid. The lookup tells it apart from setMaxFreeConnections by the
		// full name, not by the shared prefix.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {int.class};
				method = getBeanClass().getMethod("setMaxFreeConnectionsPerUserid", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setMaxFreeConnectionsPerUserid", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("maxFreeConnectionsPerUserid");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setPortNumber(int portNumber)</code> method.
	 */
	public MethodDescriptor setPortNumber_intMethodDescriptor() {
		// Describes setPortNumber(int). Like its sibling setServicePortNumber, it is looked up by
		// its full name, so neither can stand in for the other.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {int.class};
				method = getBeanClass().getMethod("setPortNumber", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setPortNumber", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("portNumber");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setRMIHostname(String rMIHostname)</code> method.
	 */
	public MethodDescriptor setRMIHostname_javalangStringMethodDescriptor() {
		// Describes setRMIHostname(String). The display name rMIHostname lower-cases only the
		// first letter, unlike Introspector.decapitalize, which would keep RMIHostname.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {String.class};
				method = getBeanClass().getMethod("setRMIHostname", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setRMIHostname", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("rMIHostname");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setSchemaManagementEnabled(boolean schemaManagementEnabled)</code> method.
	 */
	public MethodDescriptor setSchemaManagementEnabled_booleanMethodDescriptor() {
		// Describes setSchemaManagementEnabled(boolean). This descriptor is built even if the
		// getter is missing, since method descriptors do not depend on each other.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {boolean.class};
				method = getBeanClass().getMethod("setSchemaManagementEnabled", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setSchemaManagementEnabled", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("schemaManagementEnabled");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setServerName(String serverName)</code> method.
	 */
	public MethodDescriptor setServerName_javalangStringMethodDescriptor() {
		// Describes setServerName(String). The display name serverName matches the label on the
		// first getConnection parameter, but the two descriptors are separate objects.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {String.class};
				method = getBeanClass().getMethod("setServerName", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServerName", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("serverName");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setServiceClientURLString(String serviceClientURLString)</code> method.
	 */
	public MethodDescriptor setServiceClientURLString_javalangStringMethodDescriptor() {
		// Describes setServiceClientURLString(String). The fallback with count 1 would pick it up
		// even if its parameter type were changed from String.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {String.class};
				method = getBeanClass().getMethod("setServiceClientURLString", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServiceClientURLString", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("serviceClientURLString");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setServiceConnectionType(short serviceConnectionType)</code> method.
	 */
	public MethodDescriptor setServiceConnectionType_shortMethodDescriptor() {
		// Describes setServiceConnectionType(short), the second setter looked up with short.class.
		// Passing int.class instead would make getMethod throw whenever the declaration uses
		// short.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {short.class};
				method = getBeanClass().getMethod("setServiceConnectionType", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServiceConnectionType", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("serviceConnectionType");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setServiceCsURLString(String serviceCsURLString)</code> method.
	 */
	public MethodDescriptor setServiceCsURLString_javalangStringMethodDescriptor() {
		// Describes setServiceCsURLString(String). The parameter label serviceCsURLString keeps
		// the inner capitals of the method name.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {String.class};
				method = getBeanClass().getMethod("setServiceCsURLString", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServiceCsURLString", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("serviceCsURLString");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setServicePortNumber(int servicePortNumber)</code> method.
	 */
	public MethodDescriptor setServicePortNumber_intMethodDescriptor() {
		// Describes setServicePortNumber(int). An int parameter is required exactly; Integer or
		// long declarations fall to the by-count search.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {int.class};
				method = getBeanClass().getMethod("setServicePortNumber", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServicePortNumber", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("servicePortNumber");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setServiceRMIHostname(String serviceRMIHostname)</code> method.
	 */
	public MethodDescriptor setServiceRMIHostname_javalangStringMethodDescriptor() {
		// Describes setServiceRMIHostname(String) with display name serviceRMIHostname, the same
		// name that serviceRMIHostnamePropertyDescriptor uses.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {String.class};
				method = getBeanClass().getMethod("setServiceRMIHostname", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setServiceRMIHostname", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("serviceRMIHostname");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setTimeOut(long timeOut)</code> method.
	 */
	public MethodDescriptor setTimeOut_longMethodDescriptor() {
		// Describes setTimeOut(long), the only setter here looked up with a long parameter. A
		// declaration using int would fail the exact lookup.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {long.class};
				method = getBeanClass().getMethod("setTimeOut", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setTimeOut", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("timeOut");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setTraceEnabled(boolean traceEnabled)</code> method.
	 */
	public MethodDescriptor setTraceEnabled_booleanMethodDescriptor() {
		// Describes setTraceEnabled(boolean). When the constructor with parameter descriptors
		// throws, the plain constructor keeps the method but loses the traceEnabled label.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {boolean.class};
				method = getBeanClass().getMethod("setTraceEnabled", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setTraceEnabled", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("traceEnabled");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared method descriptors for the <code>setWorkflowDataManagementEnabled(boolean workflowDataManagementEnabled)</code> method.
	 */
	public MethodDescriptor setWorkflowDataManagementEnabled_booleanMethodDescriptor() {
		// Describes setWorkflowDataManagementEnabled(boolean), the last entry of
		// getMethodDescriptors at index 46. The plain-constructor fallback keeps the entry usable
		// but drops its parameter label.
		java.beans.MethodDescriptor methDescriptor = null;
		try {
			Method method = null;
	
			try {
				Class[] methodTypes = {boolean.class};
				method = getBeanClass().getMethod("setWorkflowDataManagementEnabled", methodTypes);
			}
			catch(Throwable e) {
				handleException(e);
				method = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setWorkflowDataManagementEnabled", 1);
			}
			try {
				ParameterDescriptor pdesc1 = new ParameterDescriptor();
				pdesc1.setName("arg1");
				pdesc1.setDisplayName("workflowDataManagementEnabled");
				ParameterDescriptor[] parms = {pdesc1};
				methDescriptor = new java.beans.MethodDescriptor(method, parms);
			}	
			catch(Throwable e) {
				handleException(e);
				methDescriptor = new java.beans.MethodDescriptor(method);
			}
		}
		catch(Throwable exc) {
			handleException(exc);
		}	
		return methDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>timeOut</code> property.
	 */
	public java.beans.PropertyDescriptor timeOutPropertyDescriptor() 
	{
		// Describes timeOut, the only property whose setter is looked up with a long parameter.
		// The explicit constructor would reject a getTimeOut whose return type differs.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getTimeOut", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getTimeOut", 0);
				}

				try 
				{
					// long.class must equal the declared type. Reflective lookup applies no
					// widening, so a setTimeOut(int) would not match here.
					Class[] setterTypes  = {long.class};
					setter = getBeanClass().getMethod("setTimeOut", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setTimeOut", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("timeOut", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				// The convention path reads the property type from the accessors it finds. It does
				// not use the long setter type given above.
				findPropertyDescriptor = new java.beans.PropertyDescriptor("timeOut", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>traceEnabled</code> property.
	 */
	public java.beans.PropertyDescriptor traceEnabledPropertyDescriptor() 
	{
		// Describes traceEnabled with a primitive boolean setter. If neither constructor succeeds,
		// the entry at index 20 of getPropertyDescriptors is null.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getTraceEnabled", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getTraceEnabled", 0);
				}

				try 
				{
					Class[] setterTypes  = {boolean.class};
					setter = getBeanClass().getMethod("setTraceEnabled", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setTraceEnabled", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("traceEnabled", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("traceEnabled", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
	/**
	 * Gets the declared property descriptors for the <code>workflowDataManagementEnabled</code> property.
	 */
	public java.beans.PropertyDescriptor workflowDataManagementEnabledPropertyDescriptor() 
	{
		// Describes workflowDataManagementEnabled, the last of the 22 property descriptors.
		// Decapitalizing WorkflowDataManagementEnabled gives back workflowDataManagementEnabled,
		// so explicit and automatic naming agree.
		java.beans.PropertyDescriptor findPropertyDescriptor = null;
		try 
		{
			try 
			{
				// Gather up the get and set methods.
				
				Method getter = null;
				Method setter = null;
		
				try 
				{
					Class[] getterTypes = new Class[0];
					getter = getBeanClass().getMethod("getWorkflowDataManagementEnabled", getterTypes);
				}
				catch (Throwable e) 
				{
					handleException(e);
					getter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "getWorkflowDataManagementEnabled", 0);
				}

				try 
				{
					Class[] setterTypes  = {boolean.class};
					setter = getBeanClass().getMethod("setWorkflowDataManagementEnabled", setterTypes);
				}
				catch(Throwable e) 
				{
					handleException(e);
					setter = CMBConnectionPoolBeanInfo.findMethod(getBeanClass(), "setWorkflowDataManagementEnabled", 1);
				}
				findPropertyDescriptor = new java.beans.PropertyDescriptor("workflowDataManagementEnabled", getter, setter);

			}
			catch (Throwable exc) 
			{
				handleException(exc);
				findPropertyDescriptor = new java.beans.PropertyDescriptor("workflowDataManagementEnabled", getBeanClass());
			}
		}
		catch (Throwable exc) 
		{
			handleException(exc);
		}
		return findPropertyDescriptor;
	}
}
