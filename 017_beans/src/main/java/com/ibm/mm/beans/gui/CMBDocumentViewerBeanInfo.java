package com.ibm.mm.beans.gui;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.InvocationTargetException;

/**
 * Bean information class for the CMBDocumentViewer bean. 
 */

public class CMBDocumentViewerBeanInfo extends SimpleBeanInfo {

	private final Class beanClass = CMBDocumentViewer.class;

	public BeanInfo[] getAdditionalBeanInfo() {
		
		// Get the bean info object of the parent class of the CMBDocumentViewer bean,
		// so that its information is included in the CMBDocumentViewer properties view
		try {
			BeanInfo[] bi = { Introspector.getBeanInfo(beanClass.getSuperclass()) };
			return bi;
		}
		catch(IntrospectionException ex) {
			// Introspection failure becomes an Error here instead of an empty or null result.
			throw new Error(ex.toString());
		}
		
	}
	/**
	 * This method returns a BeanDescriptor object to provide a quick overview of the bean.
	 * 
	 * When the Symantec bean support classes are available, the descriptor is
	 * obtained from PSymantecSupport through reflection; otherwise the default
	 * descriptor is returned.
	 *
	 * @return BeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		
		// Reflection keeps the Symantec classes optional: a missing class or method, or a failing
		// call, is swallowed and the default descriptor is used.
		try {	
			if ( getClass().getClassLoader().loadClass("symantec.itools.beans.SymantecBeanDescriptor") != null)
				return (BeanDescriptor) getClass().getClassLoader().loadClass("com.ibm.mm.beans.gui.PSymantecSupport")
						.getMethod("getDocumentViewerBeanDescriptor", beanClass.getClass()).invoke(null, beanClass);
		} catch ( NullPointerException e ) {
		} catch ( ClassNotFoundException e ) {
		} catch ( InvocationTargetException e ) {
		} catch ( NoSuchMethodException e ) {
		} catch ( IllegalAccessException e ) {
		}
		
		return super.getBeanDescriptor();
	}

	public Image getIcon(int iconType) {
		// Unknown icon types return null, which BeanInfo treats as no icon.
		switch(iconType) {
			case BeanInfo.ICON_COLOR_16x16 :
				return PUtilities.getImage("CMBDocumentViewerColor16.gif");
			case BeanInfo.ICON_COLOR_32x32 :
				return PUtilities.getImage("CMBDocumentViewerColor32.gif");
			case BeanInfo.ICON_MONO_16x16  :
				return PUtilities.getImage("CMBDocumentViewerMono16.gif");
			case BeanInfo.ICON_MONO_32x32  :
				return PUtilities.getImage("CMBDocumentViewerMono32.gif");
		}
		return null;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
	
		try {
	
			// Each name must match accessor methods on CMBDocumentViewer, or this constructor
			// throws IntrospectionException.
			PropertyDescriptor cmbconnection = new PropertyDescriptor("connection", beanClass);
			cmbconnection.setValue("winHelp", new Integer(257));
			cmbconnection.setValue("preferred", new Boolean(true));
	
			PropertyDescriptor cmbdocuments = new PropertyDescriptor("documents", beanClass);
			cmbdocuments.setValue("winHelp", new Integer(312));
			cmbdocuments.setExpert(true);
	
			PropertyDescriptor cmbMime2App = new PropertyDescriptor("mime2App", beanClass);
			cmbMime2App.setValue("winHelp", new Integer(313));
			cmbMime2App.setExpert(true);
	
	
			PropertyDescriptor rv[] = { cmbconnection, cmbdocuments, cmbMime2App };
			
			return  rv;   
            
		} catch (IntrospectionException e) {
			// Returning null makes the Introspector fall back to plain reflection for all
			// properties.
			return null;
		}   
	}
}
