package com.ibm.mm.sdk.common;

import java.io.Serializable;

/*******************************************************************************
 * This class represents a link between two DataObjects. The link is expressed
 * by a relationship type and is described by the source and target DataObjects
 * and the item that stores the information about the link.
 */
public class DKLink implements DKConstant, DKMessageId, Serializable {
	/***************************************************************************
	 * Empty constructor for a link object.
	 */
	public DKLink() {
	} // DKLink

	/***************************************************************************
	 * Constructor for a link object.
	 * 
	 * @param typeName
	 *            the name of the relationship type
	 * @param source
	 *            the source ccmponent of the relationship
	 * @param target
	 *            the target component of the relationship
	 */
	public DKLink(String typeName, dkDataObject source, dkDataObject target) {
		// No values are checked or copied. The link refers to the very objects passed in, and null
		// is kept as null.
		_typeName = typeName;
		_source = source;
		_target = target;
	} // DKLink

	/***************************************************************************
	 * Constructor for a link object.
	 * 
	 * @param typeName
	 *            the name of the relationship type
	 * @param source
	 *            the source ccmponent of the relationship
	 * @param target
	 *            the target component of the relationship
	 * @param linkItem
	 *            the item that represents the link itself
	 */
	public DKLink(String typeName, dkDataObject source, dkDataObject target,
			dkDataObject linkItem) {
		// The three-argument constructor leaves the link item null. This one also records the item
		// that represents the link.
		_typeName = typeName;
		_source = source;
		_target = target;
		_linkItem = linkItem;
	} // DKLink

	/***************************************************************************
	 * Getter for the type name.
	 * 
	 * @return the type name
	 */
	public String getTypeName() {
		return _typeName;
	} // getTypeName

	/***************************************************************************
	 * Setter for the type name.
	 * 
	 * @param typeName
	 *            the type name
	 */
	public void setTypeName(String typeName) {
		// Any value, including null, replaces the name. Nothing here checks it against the source
		// and target.
		_typeName = typeName;
	} // setTypeName

	/***************************************************************************
	 * Getter for the source dataobject.
	 * 
	 * @return the source dataobject.
	 */
	public dkDataObject getSource() {
		return _source;
	} // getSource

	/***************************************************************************
	 * Setter for the source dataobject.
	 * 
	 * @param source
	 *            the source dataobject
	 */
	public void setSource(dkDataObject source) {
		_source = source;
	} // setSource

	/***************************************************************************
	 * Getter for the target dataobject.
	 * 
	 * @return the target dataobject.
	 */
	public dkDataObject getTarget() {
		return _target;
	} // getTarget

	/***************************************************************************
	 * Setter for the target dataobject.
	 * 
	 * @param target
	 *            the target dataobject
	 */
	public void setTarget(dkDataObject target) {
		_target = target;
	} // setTarget

	/***************************************************************************
	 * Getter for the link item.
	 * 
	 * @return the link item.
	 */
	public dkDataObject getLinkItem() {
		return _linkItem;
	} // getLinkItem

	/***************************************************************************
	 * Setter for the link item.
	 * 
	 * @param linkItem
	 *            the link item.
	 */
	public void setLinkItem(dkDataObject linkItem) {
		_linkItem = linkItem;
	} // setLinkItem

	//
	// Private instance variables.
	//
	private String _typeName = "";
	/**
	 * Source, target and link item start as null, while the type name starts as an empty string,
	 * so an empty link reports "" rather than null for its type.
	 */
	private dkDataObject _source = null;
	private dkDataObject _target = null;
	private dkDataObject _linkItem = null;
} // class DKLink
