/*
 * Describes the CMBDocumentServices bean to the JavaBeans introspection machinery: its bean
 * descriptor, ten properties, twenty-six methods, three listener event sets, icons and superclass
 * BeanInfo. Each descriptor is rebuilt on every call. Accessors are first resolved with
 * Class.getMethod and their exact parameter types; if that throws, findMethod matches only by name
 * and parameter count. Property and event-set descriptors then have a second fallback, a
 * name-based constructor that lets the library find methods by convention. Failures go to
 * handleException and are otherwise absorbed, so a descriptor that cannot be built appears as null
 * rather than as a thrown exception; nothing is cached between calls.
 */
package com.ibm.mm.beans;

import com.ibm.mm.viewer.CMBDocument;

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
import java.util.Properties;

/**
 * Extends SimpleBeanInfo and overrides the bean, property, method and event-set descriptors, the
 * icons and the additional BeanInfo; every other BeanInfo query keeps SimpleBeanInfo's default
 * answer.
 */
public class CMBDocumentServicesBeanInfo extends SimpleBeanInfo 
	{

	//-------------------------------------------------------------------------
	// Bean descriptor
	
	/**
	 * Get the bean's <code>BeanDescriptor</code>s.
	 */
	@Override
	public BeanDescriptor getBeanDescriptor() {
		// Uses the fully qualified class name as both display name and short description. Unlike
		// the other catches, this one does not call handleException. If the constructor throws,
		// null is returned, and getAdditionalBeanInfo then fails its own lookup through this
		// method and returns null too.
		BeanDescriptor beanDescriptor = null;
	  try{
	    beanDescriptor = new BeanDescriptor(com.ibm.mm.beans.CMBDocumentServices.class);
			beanDescriptor.setDisplayName("com.ibm.mm.beans.CMBDocumentServices");
			beanDescriptor.setShortDescription("com.ibm.mm.beans.CMBDocumentServices");
	 	}
		catch (Throwable th )
			{
			}

		return beanDescriptor;
	}

	/**
	 * Return a Class object for our bean.
	 */
	public static Class getBeanClass() {
		// Used as the lookup target by every bean-method lookup below; the listener-method
		// descriptors look up their methods on the listener interfaces instead.
		return com.ibm.mm.beans.CMBDocumentServices.class;
	}

	public static String getBeanClassName() {
		// Returned as a literal rather than derived from getBeanClass, so it has to be kept equal
		// by hand to the class named there and in getBeanDescriptor.
		return "com.ibm.mm.beans.CMBDocumentServices";
	}
	
	//--------------------------------------------------------------------------
	// Accessor methods 
	//--------------------------------------------------------------------------
  	public PropertyDescriptor conversionPropertiesPropertyDescriptor() {
    // Read/write property typed java.util.Properties. The getter is looked up with no parameters
    // and the setter with exactly one Properties parameter. When getMethod throws, the findMethod
    // fallback accepts any public method of that name with the same arity, whatever its parameter
    // type.
    PropertyDescriptor pd = null;
    try { 
				  try { 
            Method readMethod = null; 
			  		Method writeMethod = null; 
			  		try
					{
					  Class[] args = new Class[0]; 
            readMethod = getBeanClass().getMethod("getConversionProperties",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						readMethod = findMethod(getBeanClass(), "getConversionProperties",0);
					}
					try
					{				      		  			  
					 Class[] args = new Class[] { Properties.class }; 
 			     writeMethod = getBeanClass().getMethod( "setConversionProperties",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						writeMethod = findMethod(getBeanClass(), "setConversionProperties",1);
					}
			  	  // PropertyDescriptor throws IntrospectionException when the getter's return type
			  	  // does not agree with the setter's parameter type, or when a method has the
			  	  // wrong shape; that sends control to the convention-based constructor below.
			  	  pd = new PropertyDescriptor ( "conversionProperties", readMethod, writeMethod );
        		}
        		catch (Throwable t)
        		{
					handleException(t);
					// The two-argument constructor derives getter and setter names from the
					// property name by the JavaBeans convention. If it also throws, the outer
					// catch leaves pd null, and getPropertyDescriptors receives a null element in
					// this slot.
					pd = new PropertyDescriptor ( "conversionProperties", getBeanClass() );
        		}
		} catch(Throwable t) { 
			handleException(t);                      
		} 
		
		return pd; 
	} 
  
  	public PropertyDescriptor dataManagementPropertyDescriptor() {
    // Same three-stage pattern as conversionProperties, for a read/write property whose setter
    // takes a CMBDataManagement. The exact-signature lookup fails if the setter is declared with
    // any other parameter type, and then the name-and-arity match decides which method is used.
    PropertyDescriptor pd = null;
    try { 
				  try { 
            Method readMethod = null; 
			  		Method writeMethod = null; 
			  		try
					{
					  Class[] args = new Class[0]; 
            readMethod = getBeanClass().getMethod("getDataManagement",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						readMethod = findMethod(getBeanClass(), "getDataManagement",0);
					}
					try
					{				      		  			  
					 Class[] args = new Class[] { CMBDataManagement.class }; 
 			     writeMethod = getBeanClass().getMethod( "setDataManagement",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						writeMethod = findMethod(getBeanClass(), "setDataManagement",1);
					}
			  	  pd = new PropertyDescriptor ( "dataManagement", readMethod, writeMethod );
        		}
        		catch (Throwable t)
        		{
					handleException(t);
					pd = new PropertyDescriptor ( "dataManagement", getBeanClass() );
        		}
		} catch(Throwable t) { 
			handleException(t);                      
		} 
		
		return pd; 
	} 
  
  	public PropertyDescriptor documentReplyEventPropertyDescriptor() {
    // Read-only property: no setter lookup is made, so writeMethod stays null and the
    // three-argument constructor yields a descriptor with no write method.
    PropertyDescriptor pd = null;
    try { 
				  try { 
            Method readMethod = null; 
			  		Method writeMethod = null; 
			  		try
					{
					  Class[] args = new Class[0]; 
            readMethod = getBeanClass().getMethod("getDocumentReplyEvent",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						readMethod = findMethod(getBeanClass(), "getDocumentReplyEvent",0);
					}
			  	  pd = new PropertyDescriptor ( "documentReplyEvent", readMethod, writeMethod );
        		}
        		catch (Throwable t)
        		{
					handleException(t);
					// The convention-based constructor looks for a setDocumentReplyEvent method as
					// well as a getter. Unless the bean class has such a setter, this fallback
					// throws too, and the outer catch returns null.
					pd = new PropertyDescriptor ( "documentReplyEvent", getBeanClass() );
        		}
		} catch(Throwable t) { 
			handleException(t);                      
		} 
		
		return pd; 
	} 
  
  	public PropertyDescriptor documentsPropertyDescriptor() {
    // Read-only property backed by getDocuments alone. writeMethod is never assigned, so the
    // descriptor has no setter.
    PropertyDescriptor pd = null;
    try { 
				  try { 
            Method readMethod = null; 
			  		Method writeMethod = null; 
			  		try
					{
					  Class[] args = new Class[0]; 
            readMethod = getBeanClass().getMethod("getDocuments",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						readMethod = findMethod(getBeanClass(), "getDocuments",0);
					}
			  	  pd = new PropertyDescriptor ( "documents", readMethod, writeMethod );
        		}
        		catch (Throwable t)
        		{
					handleException(t);
					// As for the other read-only properties, this fallback needs a
					// convention-named setter, so without one it throws and pd remains null.
					pd = new PropertyDescriptor ( "documents", getBeanClass() );
        		}
		} catch(Throwable t) { 
			handleException(t);                      
		} 
		
		return pd; 
	} 
  
  	public PropertyDescriptor enginePropertiesPropertyDescriptor() {
    // Read/write property typed java.util.Properties, built exactly like conversionProperties.
    // Only the property and method names differ.
    PropertyDescriptor pd = null;
    try { 
				  try { 
            Method readMethod = null; 
			  		Method writeMethod = null; 
			  		try
					{
					  Class[] args = new Class[0]; 
            readMethod = getBeanClass().getMethod("getEngineProperties",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						readMethod = findMethod(getBeanClass(), "getEngineProperties",0);
					}
					try
					{				      		  			  
					 Class[] args = new Class[] { Properties.class }; 
 			     writeMethod = getBeanClass().getMethod( "setEngineProperties",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						writeMethod = findMethod(getBeanClass(), "setEngineProperties",1);
					}
			  	  pd = new PropertyDescriptor ( "engineProperties", readMethod, writeMethod );
        		}
        		catch (Throwable t)
        		{
					handleException(t);
					pd = new PropertyDescriptor ( "engineProperties", getBeanClass() );
        		}
		} catch(Throwable t) { 
			handleException(t);                      
		} 
		
		return pd; 
	} 
  
  	public PropertyDescriptor exceptionEventPropertyDescriptor() {
    // Read-only property: writeMethod stays null and only getExceptionEvent is resolved.
    PropertyDescriptor pd = null;
    try { 
				  try { 
            Method readMethod = null; 
			  		Method writeMethod = null; 
			  		try
					{
					  Class[] args = new Class[0]; 
            readMethod = getBeanClass().getMethod("getExceptionEvent",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						readMethod = findMethod(getBeanClass(), "getExceptionEvent",0);
					}
			  	  pd = new PropertyDescriptor ( "exceptionEvent", readMethod, writeMethod );
        		}
        		catch (Throwable t)
        		{
					handleException(t);
					pd = new PropertyDescriptor ( "exceptionEvent", getBeanClass() );
        		}
		} catch(Throwable t) { 
			handleException(t);                      
		} 
		
		return pd; 
	} 
  
  	public PropertyDescriptor preferredFormatsPropertyDescriptor() {
    // Read/write property whose setter is matched on String[].class exactly. A varargs
    // setPreferredFormats(String...) has that same parameter type and also matches. The descriptor
    // describes a plain array-typed property, not an indexed one.
    PropertyDescriptor pd = null;
    try { 
				  try { 
            Method readMethod = null; 
			  		Method writeMethod = null; 
			  		try
					{
					  Class[] args = new Class[0]; 
            readMethod = getBeanClass().getMethod("getPreferredFormats",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						readMethod = findMethod(getBeanClass(), "getPreferredFormats",0);
					}
					try
					{				      		  			  
					 Class[] args = new Class[] { String[].class }; 
 			     writeMethod = getBeanClass().getMethod( "setPreferredFormats",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						writeMethod = findMethod(getBeanClass(), "setPreferredFormats",1);
					}
			  	  pd = new PropertyDescriptor ( "preferredFormats", readMethod, writeMethod );
        		}
        		catch (Throwable t)
        		{
					handleException(t);
					pd = new PropertyDescriptor ( "preferredFormats", getBeanClass() );
        		}
		} catch(Throwable t) { 
			handleException(t);                      
		} 
		
		return pd; 
	} 
  
  	public PropertyDescriptor preferredPageFormatsPropertyDescriptor() {
    // Same construction as preferredFormats, with a String[] setter named setPreferredPageFormats.
    PropertyDescriptor pd = null;
    try { 
				  try { 
            Method readMethod = null; 
			  		Method writeMethod = null; 
			  		try
					{
					  Class[] args = new Class[0]; 
            readMethod = getBeanClass().getMethod("getPreferredPageFormats",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						readMethod = findMethod(getBeanClass(), "getPreferredPageFormats",0);
					}
					try
					{				      		  			  
					 Class[] args = new Class[] { String[].class }; 
 			     writeMethod = getBeanClass().getMethod( "setPreferredPageFormats",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						writeMethod = findMethod(getBeanClass(), "setPreferredPageFormats",1);
					}
			  	  pd = new PropertyDescriptor ( "preferredPageFormats", readMethod, writeMethod );
        		}
        		catch (Throwable t)
        		{
					handleException(t);
					pd = new PropertyDescriptor ( "preferredPageFormats", getBeanClass() );
        		}
		} catch(Throwable t) { 
			handleException(t);                      
		} 
		
		return pd; 
	} 
  
  	public PropertyDescriptor traceEnabledPropertyDescriptor() {
    // The setter is looked up with primitive boolean.class, which a setTraceEnabled(Boolean) would
    // not match. The getter uses the get prefix rather than is. The three-argument constructor
    // takes the Method objects directly, so it does not check their names.
    PropertyDescriptor pd = null;
    try { 
				  try { 
            Method readMethod = null; 
			  		Method writeMethod = null; 
			  		try
					{
					  Class[] args = new Class[0]; 
            readMethod = getBeanClass().getMethod("getTraceEnabled",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						readMethod = findMethod(getBeanClass(), "getTraceEnabled",0);
					}
					try
					{				      		  			  
					 Class[] args = new Class[] { boolean.class }; 
 			     writeMethod = getBeanClass().getMethod( "setTraceEnabled",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						writeMethod = findMethod(getBeanClass(), "setTraceEnabled",1);
					}
			  	  pd = new PropertyDescriptor ( "traceEnabled", readMethod, writeMethod );
        		}
        		catch (Throwable t)
        		{
					// For a boolean property, the convention lookup tries isTraceEnabled before
					// getTraceEnabled, and it also needs setTraceEnabled.
					handleException(t);
					pd = new PropertyDescriptor ( "traceEnabled", getBeanClass() );
        		}
		} catch(Throwable t) { 
			handleException(t);                      
		} 
		
		return pd; 
	} 
  
  	public PropertyDescriptor traceEventPropertyDescriptor() {
    // Read-only property resolved from getTraceEvent alone; it is built the same way as the other
    // event-typed properties.
    PropertyDescriptor pd = null;
    try { 
				  try { 
            Method readMethod = null; 
			  		Method writeMethod = null; 
			  		try
					{
					  Class[] args = new Class[0]; 
            readMethod = getBeanClass().getMethod("getTraceEvent",args);
								
					}
					catch (Throwable t)
					{
						handleException(t);
						readMethod = findMethod(getBeanClass(), "getTraceEvent",0);
					}
			  	  pd = new PropertyDescriptor ( "traceEvent", readMethod, writeMethod );
        		}
        		catch (Throwable t)
        		{
					handleException(t);
					pd = new PropertyDescriptor ( "traceEvent", getBeanClass() );
        		}
		} catch(Throwable t) { 
			handleException(t);                      
		} 
		
		return pd; 
	} 
  
	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Returns all ten descriptors in a fixed alphabetical order. Each builder catches its own
		// failures, so the array always has ten slots, though any of them can be null. The catch
		// is reached only by failures that the builders do not absorb. Under the BeanInfo
		// contract, a null return tells the Introspector to analyse properties by reflection
		// instead.
		try {
			return new PropertyDescriptor[] { 
				conversionPropertiesPropertyDescriptor(),
				dataManagementPropertyDescriptor(),
				documentReplyEventPropertyDescriptor(),
				documentsPropertyDescriptor(),
				enginePropertiesPropertyDescriptor(),
				exceptionEventPropertyDescriptor(),
				preferredFormatsPropertyDescriptor(),
				preferredPageFormatsPropertyDescriptor(),
				traceEnabledPropertyDescriptor(),
				traceEventPropertyDescriptor(),
			};
		}
		catch(Throwable t) {
			handleException(t);
			return null ;
		}
	}

	//--------------------------------------------------------------------------
	// Accessor methods 
	//--------------------------------------------------------------------------
	public MethodDescriptor addCMBDocumentReplyListener_comibmmmbeansCMBDocumentReplyListenerMethodDescriptor() {
		// Describes the registration method that takes one CMBDocumentReplyListener. The single
		// parameter gets programmatic name arg1 and display name listener. If that constructor
		// throws, MethodDescriptor(meth) is used without parameter details. If both lookups leave
		// meth null, both constructors throw on the null method and md stays null.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { CMBDocumentReplyListener.class }; 
			 meth = getBeanClass().getMethod("addCMBDocumentReplyListener",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "addCMBDocumentReplyListener",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("listener");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() {
		// Same construction as the reply-listener registration, for a method taking one
		// CMBExceptionListener, with display name listener.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { CMBExceptionListener.class }; 
			 meth = getBeanClass().getMethod("addCMBExceptionListener",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "addCMBExceptionListener",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("listener");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() {
		// Same construction, for the registration method taking one CMBTraceListener.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { CMBTraceListener.class }; 
			 meth = getBeanClass().getMethod("addCMBTraceListener",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "addCMBTraceListener",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("listener");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor dropAllDocumentsMethodDescriptor() {
		// No-argument method. An empty ParameterDescriptor array is passed rather than null, so
		// the descriptor reports zero parameters instead of no parameter information.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("dropAllDocuments",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "dropAllDocuments",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor dropDocument_comibmmmviewerCMBDocumentMethodDescriptor() {
		// The parameter type is CMBDocument from the viewer package, the only type imported from
		// outside this package. Its display name is document.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { CMBDocument.class }; 
			 meth = getBeanClass().getMethod("dropDocument",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "dropDocument",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("document");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor getConversionPropertiesMethodDescriptor() {
		// Repeats the read-method lookup done in conversionPropertiesPropertyDescriptor, this time
		// as a plain method descriptor. Renaming the getter means editing both places, and the
		// method-name literals in getPropertyDescriptors' builders as well.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("getConversionProperties",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "getConversionProperties",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor getDataManagementMethodDescriptor() {
		// Zero-parameter getter described as a plain method; its lookup repeats the one in
		// dataManagementPropertyDescriptor.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("getDataManagement",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "getDataManagement",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor getDocumentReplyEventMethodDescriptor() {
		// Getter for the read-only documentReplyEvent property, described as a plain method with
		// an empty parameter list.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("getDocumentReplyEvent",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "getDocumentReplyEvent",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor getDocumentsMethodDescriptor() {
		// Getter for the read-only documents property; the same empty parameter array pattern as
		// the other getters.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("getDocuments",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "getDocuments",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor getEnginePropertiesMethodDescriptor() {
		// Plain method descriptor for getEngineProperties, mirroring the read-method lookup of
		// enginePropertiesPropertyDescriptor.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("getEngineProperties",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "getEngineProperties",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor getExceptionEventMethodDescriptor() {
		// Plain method descriptor for the getter of the read-only exceptionEvent property.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("getExceptionEvent",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "getExceptionEvent",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor getPreferredFormatsMethodDescriptor() {
		// Plain method descriptor for getPreferredFormats; it takes no parameters, so findMethod
		// is asked for arity 0.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("getPreferredFormats",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "getPreferredFormats",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor getPreferredPageFormatsMethodDescriptor() {
		// Plain method descriptor for getPreferredPageFormats, built the same way as
		// getPreferredFormats.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("getPreferredPageFormats",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "getPreferredPageFormats",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor getTraceEnabledMethodDescriptor() {
		// Plain method descriptor for the boolean getter; it is looked up under the get prefix
		// only, exactly as in traceEnabledPropertyDescriptor.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("getTraceEnabled",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "getTraceEnabled",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor getTraceEventMethodDescriptor() {
		// Plain method descriptor for getTraceEvent, the last of the zero-parameter getters.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[0]; 
			 meth = getBeanClass().getMethod("getTraceEvent",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "getTraceEvent",0);
			}
			try
			{				      
				ParameterDescriptor [] paramDescriptors = new ParameterDescriptor[0];
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor loadDocument_comibmmmbeansCMBItemMethodDescriptor() {
		// Describes loadDocument taking one CMBItem, with display name item. An overload with a
		// different single parameter type would be chosen only by the findMethod fallback.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { CMBItem.class }; 
			 meth = getBeanClass().getMethod("loadDocument",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "loadDocument",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("item");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor onCMBDocumentRequest_comibmmmbeansCMBDocumentRequestEventMethodDescriptor() {
		// onCMBDocumentRequest takes a CMBDocumentRequestEvent and is a method of the bean class
		// itself, so it appears among the plain methods, not among the event sets. Its parameter's
		// display name is evt.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { CMBDocumentRequestEvent.class }; 
			 meth = getBeanClass().getMethod("onCMBDocumentRequest",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "onCMBDocumentRequest",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("evt");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor removeCMBDocumentReplyListener_comibmmmbeansCMBDocumentReplyListenerMethodDescriptor() {
		// Counterpart of the reply-listener registration. It uses the same parameter type, and the
		// same method is looked up again in CMBDocumentReplyEventSetDescriptor.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { CMBDocumentReplyListener.class }; 
			 meth = getBeanClass().getMethod("removeCMBDocumentReplyListener",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "removeCMBDocumentReplyListener",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("listener");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor() {
		// Counterpart of addCMBExceptionListener; the same lookup is repeated in
		// CMBExceptionEventSetDescriptor.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { CMBExceptionListener.class }; 
			 meth = getBeanClass().getMethod("removeCMBExceptionListener",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "removeCMBExceptionListener",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("listener");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor() {
		// Counterpart of addCMBTraceListener; the same lookup is repeated in
		// CMBTraceEventSetDescriptor.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { CMBTraceListener.class }; 
			 meth = getBeanClass().getMethod("removeCMBTraceListener",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "removeCMBTraceListener",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("listener");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor setConversionProperties_javautilPropertiesMethodDescriptor() {
		// Setter described as a plain method taking java.util.Properties, with display name
		// properties.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { Properties.class }; 
			 meth = getBeanClass().getMethod("setConversionProperties",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "setConversionProperties",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("properties");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor setDataManagement_comibmmmbeansCMBDataManagementMethodDescriptor() {
		// Setter taking a CMBDataManagement; its parameter's display name matches the property
		// name dataManagement.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { CMBDataManagement.class }; 
			 meth = getBeanClass().getMethod("setDataManagement",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "setDataManagement",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("dataManagement");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor setEngineProperties_javautilPropertiesMethodDescriptor() {
		// Setter taking java.util.Properties, with display name engineProperties, unlike
		// setConversionProperties, which uses properties.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { Properties.class }; 
			 meth = getBeanClass().getMethod("setEngineProperties",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "setEngineProperties",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("engineProperties");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor setPreferredFormats_javalangString__MethodDescriptor() {
		// Setter matched on String[].class with display name formats; a varargs declaration with
		// the same element type also matches.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { String[].class }; 
			 meth = getBeanClass().getMethod("setPreferredFormats",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "setPreferredFormats",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("formats");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor setPreferredPageFormats_javalangString__MethodDescriptor() {
		// Setter matched on String[].class with display name pageFormats.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { String[].class }; 
			 meth = getBeanClass().getMethod("setPreferredPageFormats",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "setPreferredPageFormats",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("pageFormats");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	public MethodDescriptor setTraceEnabled_booleanMethodDescriptor() {
		// Setter matched on primitive boolean.class; the display name repeats the property name
		// traceEnabled.
		MethodDescriptor md = null;	
		try 
		{
			Method meth = null;
			try
			{				  			  
			 Class[] args = new Class[] { boolean.class }; 
			 meth = getBeanClass().getMethod("setTraceEnabled",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(getBeanClass(), "setTraceEnabled",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("traceEnabled");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t) 
		{
			handleException(t);
		}		
		return md;
	}
 
  
	/**
	 * Return the method descriptor for each of the bean's public methods.
	 */
	@Override
	public MethodDescriptor[] getMethodDescriptors() {
		try 
		{
			// Lists twenty-six descriptors in a fixed alphabetical order. A public method of the
			// bean appears here only if it has an entry and a builder above. Any element may be
			// null when its builder failed.
			return new MethodDescriptor [] {
				addCMBDocumentReplyListener_comibmmmbeansCMBDocumentReplyListenerMethodDescriptor(),
				addCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor(),
				addCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor(),
				dropAllDocumentsMethodDescriptor(),
				dropDocument_comibmmmviewerCMBDocumentMethodDescriptor(),
				getConversionPropertiesMethodDescriptor(),
				getDataManagementMethodDescriptor(),
				getDocumentReplyEventMethodDescriptor(),
				getDocumentsMethodDescriptor(),
				getEnginePropertiesMethodDescriptor(),
				getExceptionEventMethodDescriptor(),
				getPreferredFormatsMethodDescriptor(),
				getPreferredPageFormatsMethodDescriptor(),
				getTraceEnabledMethodDescriptor(),
				getTraceEventMethodDescriptor(),
				loadDocument_comibmmmbeansCMBItemMethodDescriptor(),
				onCMBDocumentRequest_comibmmmbeansCMBDocumentRequestEventMethodDescriptor(),
				removeCMBDocumentReplyListener_comibmmmbeansCMBDocumentReplyListenerMethodDescriptor(),
				removeCMBExceptionListener_comibmmmbeansCMBExceptionListenerMethodDescriptor(),
				removeCMBTraceListener_comibmmmbeansCMBTraceListenerMethodDescriptor(),
				setConversionProperties_javautilPropertiesMethodDescriptor(),
				setDataManagement_comibmmmbeansCMBDataManagementMethodDescriptor(),
				setEngineProperties_javautilPropertiesMethodDescriptor(),
				setPreferredFormats_javalangString__MethodDescriptor(),
				setPreferredPageFormats_javalangString__MethodDescriptor(),
				setTraceEnabled_booleanMethodDescriptor(),
			};
		}
		catch(Throwable t) {
			handleException(t);
			return null ;
		}
	}

	//--------------------------------------------------------------------------
	// EventSetDescriptor's for listener interface methods 
	//--------------------------------------------------------------------------
	public EventSetDescriptor CMBDocumentReplyEventSetDescriptor() {
		// Builds the listener method descriptor first, then looks up the add and remove
		// registration methods on the bean class. The explicit constructor uses those Method
		// objects directly. If it throws, the fallback constructor finds onCMBDocumentReply on the
		// listener interface and the add and remove methods on the bean class by name.
		EventSetDescriptor esd = null;
		try 		
		{
			try
			{
				MethodDescriptor [] methds= 
				{
					 CMBDocumentReplyonCMBDocumentReply_comibmmmbeansCMBDocumentReplyEventMethodEventDescriptor()
				 };
				Method addmeth, removemeth;
				try
				{				  			  
				 Class[] args = new Class[] { CMBDocumentReplyListener.class }; 
				 addmeth = getBeanClass().getMethod("addCMBDocumentReplyListener",args);
								
				}
				catch (Throwable t)
				{
					handleException(t);
					addmeth = findMethod(getBeanClass(), "addCMBDocumentReplyListener",1);
				}
				try
				{				  			  
				 Class[] args = new Class[] { CMBDocumentReplyListener.class }; 
				 removemeth = getBeanClass().getMethod("removeCMBDocumentReplyListener",args);
								
				}
				catch (Throwable t)
				{
					handleException(t);
					removemeth = findMethod(getBeanClass(), "removeCMBDocumentReplyListener",1);
				}
				esd = new EventSetDescriptor("CMBDocumentReply", CMBDocumentReplyListener.class, methds, addmeth, removemeth);
			}
			catch (Throwable t)
			{
				handleException(t);
				String [] methodNames = { "onCMBDocumentReply" };
				esd = new EventSetDescriptor(getBeanClass(), "CMBDocumentReply", CMBDocumentReplyListener.class, methodNames,
					                           "addCMBDocumentReplyListener", "removeCMBDocumentReplyListener");
			}
			// Only this event set gets the preferred attribute. If the fallback constructor throws
			// as well, control jumps to the outer catch before this line and esd is returned as
			// null.
			esd.setValue("preferred", new Boolean(true));
		}
		catch (Throwable t)
		{
			handleException(t);
		} 		
		
		return esd;
	}
	
	// Listener methods from listener class
	/** Listener method onCMBDocumentReply*/
	public MethodDescriptor CMBDocumentReplyonCMBDocumentReply_comibmmmbeansCMBDocumentReplyEventMethodEventDescriptor() {
		// Looked up on CMBDocumentReplyListener rather than on the bean class, because an event
		// set's method descriptors describe the listener's methods. The parameter is a
		// CMBDocumentReplyEvent with display name evt.
		MethodDescriptor md = null;
		try
		{
			Method meth = null;
			try
			{			  			  
			 Class[] args = new Class[] { CMBDocumentReplyEvent.class }; 
			 meth = CMBDocumentReplyListener.class.getMethod("onCMBDocumentReply",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(CMBDocumentReplyListener.class, "onCMBDocumentReply",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("evt");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t)
		{
			handleException(t);
		}
		return md;
	}
	
  
	public EventSetDescriptor CMBExceptionEventSetDescriptor() {
		// Same construction as the reply event set, for CMBExceptionListener and onCMBException,
		// but no preferred attribute is set on the result.
		EventSetDescriptor esd = null;
		try 		
		{
			try
			{
				MethodDescriptor [] methds= 
				{
					 CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor()
				 };
				Method addmeth, removemeth;
				try
				{				  			  
				 Class[] args = new Class[] { CMBExceptionListener.class }; 
				 addmeth = getBeanClass().getMethod("addCMBExceptionListener",args);
								
				}
				catch (Throwable t)
				{
					handleException(t);
					addmeth = findMethod(getBeanClass(), "addCMBExceptionListener",1);
				}
				try
				{				  			  
				 Class[] args = new Class[] { CMBExceptionListener.class }; 
				 removemeth = getBeanClass().getMethod("removeCMBExceptionListener",args);
								
				}
				catch (Throwable t)
				{
					handleException(t);
					removemeth = findMethod(getBeanClass(), "removeCMBExceptionListener",1);
				}
				esd = new EventSetDescriptor("CMBException", CMBExceptionListener.class, methds, addmeth, removemeth);
			}
			catch (Throwable t)
			{
				handleException(t);
				String [] methodNames = { "onCMBException" };
				esd = new EventSetDescriptor(getBeanClass(), "CMBException", CMBExceptionListener.class, methodNames,
					                           "addCMBExceptionListener", "removeCMBExceptionListener");
			}
		}
		catch (Throwable t)
		{
			handleException(t);
		} 		
		
		return esd;
	}
	
	// Listener methods from listener class
	/** Listener method onCMBException*/
	public MethodDescriptor CMBExceptiononCMBException_comibmmmbeansCMBExceptionEventMethodEventDescriptor() {
		// Resolved on the CMBExceptionListener interface. Unlike the reply listener method, its
		// parameter's display name is arg1, the same as the programmatic name.
		MethodDescriptor md = null;
		try
		{
			Method meth = null;
			try
			{			  			  
			 Class[] args = new Class[] { CMBExceptionEvent.class }; 
			 meth = CMBExceptionListener.class.getMethod("onCMBException",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(CMBExceptionListener.class, "onCMBException",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("arg1");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t)
		{
			handleException(t);
		}
		return md;
	}
	
  
	public EventSetDescriptor CMBTraceEventSetDescriptor() {
		// Same construction as the exception event set, for CMBTraceListener and onCMBTrace, again
		// without the preferred attribute.
		EventSetDescriptor esd = null;
		try 		
		{
			try
			{
				MethodDescriptor [] methds= 
				{
					 CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor()
				 };
				Method addmeth, removemeth;
				try
				{				  			  
				 Class[] args = new Class[] { CMBTraceListener.class }; 
				 addmeth = getBeanClass().getMethod("addCMBTraceListener",args);
								
				}
				catch (Throwable t)
				{
					handleException(t);
					addmeth = findMethod(getBeanClass(), "addCMBTraceListener",1);
				}
				try
				{				  			  
				 Class[] args = new Class[] { CMBTraceListener.class }; 
				 removemeth = getBeanClass().getMethod("removeCMBTraceListener",args);
								
				}
				catch (Throwable t)
				{
					handleException(t);
					removemeth = findMethod(getBeanClass(), "removeCMBTraceListener",1);
				}
				esd = new EventSetDescriptor("CMBTrace", CMBTraceListener.class, methds, addmeth, removemeth);
			}
			catch (Throwable t)
			{
				handleException(t);
				String [] methodNames = { "onCMBTrace" };
				esd = new EventSetDescriptor(getBeanClass(), "CMBTrace", CMBTraceListener.class, methodNames,
					                           "addCMBTraceListener", "removeCMBTraceListener");
			}
		}
		catch (Throwable t)
		{
			handleException(t);
		} 		
		
		return esd;
	}
	
	// Listener methods from listener class
	/** Listener method onCMBTrace*/
	public MethodDescriptor CMBTraceonCMBTrace_comibmmmbeansCMBTraceEventMethodEventDescriptor() {
		// Resolved on the CMBTraceListener interface with one CMBTraceEvent parameter, whose
		// display name is arg1.
		MethodDescriptor md = null;
		try
		{
			Method meth = null;
			try
			{			  			  
			 Class[] args = new Class[] { CMBTraceEvent.class }; 
			 meth = CMBTraceListener.class.getMethod("onCMBTrace",args);
							
			}
			catch (Throwable t)
			{
				handleException(t);
				meth = findMethod(CMBTraceListener.class, "onCMBTrace",1);
			}
			try
			{				      
				 ParameterDescriptor [] paramDescriptors = { 
				 new ParameterDescriptor() };
			 paramDescriptors[0].setName("arg1");
			 paramDescriptors[0].setDisplayName("arg1");
				md = new MethodDescriptor(meth, paramDescriptors);
			}
			catch (Throwable t)
			{
				handleException(t);
				md = new MethodDescriptor(meth);
			}
		}
		catch (Throwable t)
		{
			handleException(t);
		}
		return md;
	}
	
  
	@Override
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// Three event sets in a fixed order. Each builder absorbs its own failures, so an
			// element can be null while the array keeps all three slots.
			return new EventSetDescriptor[] { 
				CMBDocumentReplyEventSetDescriptor(),
				CMBExceptionEventSetDescriptor(),
				CMBTraceEventSetDescriptor(),
			};
		}
		catch(Throwable t)
		{
			handleException(t);
			return null;
		}
	} 

	/**
	 * This method returns an image object that can be used to
	 * represent the bean in toolboxes, toolbars, etc.
	 *
	 * @param  iconKind  The kind of icon requested.  This should be
	 *    one of the constant values ICON_COLOR_16x16, ICON_COLOR_32x32, 
	 *    ICON_MONO_16x16, or ICON_MONO_32x32.  
	 * @return  An image object representing the requested icon.  May
	 *    return null if no suitable icon is available.
	 */
	@Override
	public Image getIcon(int iconKind) {
		// Four independent checks rather than an else chain. Because the four BeanInfo constants
		// are distinct, at most one matches, and any other iconKind leaves img null. loadImage
		// treats the leading-slash path as an absolute classpath resource and gives null if the
		// gif is missing.
		Image img = null;

		if (iconKind == BeanInfo.ICON_COLOR_16x16) {
      		img = loadImage("/com/ibm/mm/beans/CMBDocumentServicesColor16.gif");
		}

		if (iconKind == BeanInfo.ICON_MONO_16x16) {
      		img = loadImage("/com/ibm/mm/beans/CMBDocumentServicesMono16.gif");
		}

		if (iconKind == BeanInfo.ICON_COLOR_32x32) {
      		img = loadImage("/com/ibm/mm/beans/CMBDocumentServicesColor32.gif");
		}

		if (iconKind == BeanInfo.ICON_MONO_32x32) {
      		img = loadImage("/com/ibm/mm/beans/CMBDocumentServicesMono32.gif");
		}

		return img;
	}


	//-----------------------------------------------------------------------------------
  
  	private void handleException(Throwable t) {
		
		// Returns at once without using t, so every catch that calls it goes straight on to its
		// fallback or to leaving its result null.
		return;
	}                             

	/** Fallback lookup of a public method by name and parameter count. */
  	public static Method findMethod(Class cls, String methodName, int args) {
		try 
		{
			// getMethods lists public methods, inherited ones included, in no specified order.
			// When several same-name overloads share the arity, whichever is met first wins. For
			// example, findMethod(getBeanClass(), "setPreferredFormats", 1) returns a
			// one-parameter setPreferredFormats whatever its parameter type. The result is null
			// when nothing matches or when getMethods throws, as it would on a null cls.
			Method [] methods = cls.getMethods();
			for (int i = 0; i < methods.length; i++)
			{
				Method m = methods[i];
				if (m.getParameterTypes().length != args)
					continue;
				if (m.getName().equals(methodName)) 
				{
					return m;
				}
			}
		}
		catch(Throwable t)
		{
			return null;
		}
		
		return null;
	}          
  
 /*** Return an array of BeanInfo of the
  * superclass */
  @Override
  public BeanInfo [] getAdditionalBeanInfo()
  {
	// Supplies the superclass's BeanInfo as additional information about this bean, so inherited
	// features can be described alongside those listed here.
	BeanInfo superBeanInfo = null;
	Class cls;
  	try 
	{
		// Goes through getBeanDescriptor, which builds a new descriptor. If that returned null,
		// the NullPointerException is caught here and null is returned.
		cls = getBeanDescriptor().getBeanClass().getSuperclass();
	}
	catch(Throwable t)
	{
		return null;
	}
	try  
	{
		// The Introspector may consult the superclass's own BeanInfo class when it exists. An
		// IntrospectionException leaves superBeanInfo null.
		superBeanInfo = Introspector.getBeanInfo(cls);
	}
	catch (IntrospectionException ex)
	{ 
	}
	// The result is either a one-element array or null; an empty array is never returned.
	if (superBeanInfo != null) 
	{
		BeanInfo[] b = new BeanInfo[1];
		b[0] = superBeanInfo;
		return b;
	}
	
	return null;
  }
}
