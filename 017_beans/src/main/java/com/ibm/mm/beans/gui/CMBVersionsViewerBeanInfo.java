/*
 * Describes the versions viewer bean to builder tools. It lists seven properties explicitly, adds
 * the bean info introspected from the viewer's superclass, and supplies color icons. Each
 * descriptor is matched against the viewer's accessors, so renaming a getter or setter there
 * breaks introspection here.
 */
package com.ibm.mm.beans.gui;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
This BeanInfo class supplies IDE builder tools with information
about the CMBVersionsViewer JavaBean.
*/
public class CMBVersionsViewerBeanInfo extends SimpleBeanInfo {
    private static final String copyright =
           "Licensed Materials - Property of Example\n" +
           "Example DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n" +
           "(c ) Copyright Example Corp.  1998, 2004.  All Rights Reserved.\n" +
           "US Government Users Restricted Rights -\n" +
           "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
           "Contract with Example Corporation\n";

	/**
	Return a set of figures describing the JavaBean attribute set.
	@return an array of PropertyDescriptor objects.
	@see PropertyDescriptor
	*/
    public PropertyDescriptor[] getPropertyDescriptors(){
		try{
	    	// Each descriptor looks up getX or isX and setX on the viewer class; if one is
	    	// missing, the constructor throws IntrospectionException and the catch below takes
	    	// over.
	    	PropertyDescriptor _connection = new PropertyDescriptor ( "connection", beanClass );
	    	_connection.setValue( "winHelp", new Integer( 257 ) );
	    
	    	// Unlike the others, openButtonVisible and editAttributesButtonVisible get no winHelp
	    	// value.
	    	PropertyDescriptor _openButtonVisible = new PropertyDescriptor ( "openButtonVisible", beanClass );
	    		    
	    	PropertyDescriptor _helpButtonVisible = new PropertyDescriptor ( "helpButtonVisible", beanClass );
	    	_helpButtonVisible.setValue( "winHelp", new Integer( 261 ) );
	    	
            PropertyDescriptor _editAttributesButtonVisible = new PropertyDescriptor ( "editAttributesButtonVisible", beanClass );
            
	    	PropertyDescriptor _cancelButtonVisible = new PropertyDescriptor ( "cancelButtonVisible", beanClass );
	    	_cancelButtonVisible.setValue( "winHelp", new Integer( 263 ) );
                
            PropertyDescriptor _item = new PropertyDescriptor ( "item", beanClass );
            _item.setValue( "winHelp", new Integer( 321 ) );
            
            PropertyDescriptor _collationStrength = new PropertyDescriptor("collationStrength", beanClass);
            // The given editor class is used for this int property instead of the builder's
            // default editor.
            _collationStrength.setPropertyEditorClass(com.ibm.mm.beans.gui.CMBCollationStrengthEditor.class);
            _collationStrength.setValue("winHelp", new Integer(276));
	    
	    	PropertyDescriptor[] _properties = new PropertyDescriptor[]{
	    		_connection,
	    		_openButtonVisible,
	    		_helpButtonVisible,
                _editAttributesButtonVisible,
	    		_cancelButtonVisible,
                _item,
                _collationStrength };
	    	return _properties;
    	}catch(IntrospectionException e){
    		System.out.println("**Introspection exception on CMBVersionsViewerBeanInfo");
    		e.printStackTrace();
    	}
    	// Returning null makes the Introspector fall back to automatic analysis of the viewer
    	// class.
    	return null;
    }

	/**
	Return BeanInfo for the superclass JPanel
	*/
    public BeanInfo[] getAdditionalBeanInfo(){
		BeanInfo[] _superClassBeanInfo = new BeanInfo[1];
    	try{
			// Introspecting the superclass, JPanel, keeps inherited properties, events and methods
			// visible next to the seven listed above.
			_superClassBeanInfo[0] = Introspector.getBeanInfo( beanClass.getSuperclass() );
		}catch( IntrospectionException e ){
			// A failure here becomes an Error, while getPropertyDescriptors falls back to null
			// instead.
			throw new Error( e.toString() );
		}
		return _superClassBeanInfo;
	}
	
	/**
	Return an image icon to represent an instance of this Bean 
	@param kind Kind of icon required, one of: ICON_COLOR_16x16, ICON_COLOR_32x32 
		ICON_MONO_16x16, ICON_MONO_32x32.
 	*/
	public Image getIcon( int kind ){
		switch ( kind ){
			case ICON_COLOR_16x16: return PUtilities.getImage( "CMBVersionsViewerColor16.gif" );
			case ICON_COLOR_32x32: return PUtilities.getImage( "CMBVersionsViewerColor32.gif" );
			// Only color images exist, so mono kinds and any unknown kind return null, meaning no
			// icon.
			case ICON_MONO_16x16: return null; 
			case ICON_MONO_32x32: return null;						
			default: return null;
		}
	}
	
	/**
	The Bean's class is CMBVersionsViewer
	*/
    private final Class beanClass = com.ibm.mm.beans.gui.CMBVersionsViewer.class;
}
