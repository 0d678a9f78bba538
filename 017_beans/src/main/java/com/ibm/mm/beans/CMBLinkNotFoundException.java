package com.ibm.mm.beans;

/**
 * This Exception is thrown when a requested Link could not be found.
 */
public class CMBLinkNotFoundException extends CMBException
{
/**
 * CMBLinkNotFoundException constructor
 */
public CMBLinkNotFoundException(String msg, CMBItem fromDDO, CMBItem toDDO, String linkType)
{
	// Code 11 and both items are stored in CMBException. The getters below read them back as error
	// data and extra data.
	super(msg, 11, fromDDO, toDDO);
	_linkType = linkType;
}
/**
 * getSourceItem
 */
public CMBItem getSourceItem() 
{ 
	// The cast holds because the constructor stores a CMBItem, or null, as error data.
	return (CMBItem)getErrorData();
}
/**
 * getTargetItem
 */
public CMBItem getTargetItem() 
{ 
	return (CMBItem)getErrorExtraData();
}
/**
 * @return the type of the Link that was requested.
 */
public String getLinkType()
{
	return (_linkType);
}
/**
 * Returns the name of the CMBException.
 * @return String name of the exception
 */
public String name() { return "CMBLinkNotFoundException"; }

private String _linkType = null;
};
