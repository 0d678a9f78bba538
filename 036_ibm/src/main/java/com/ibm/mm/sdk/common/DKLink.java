package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * A named link from a source data object to a target data object, with an optional third object,
 * the link item. Objects are stored by reference without null checks. The default constructor
 * leaves the type name "" and all three objects null.
 */
public class DKLink implements DKConstant, DKMessageId, Serializable
{
    // constructors
    public DKLink()
    {
    } // end of DKLink()
    public DKLink(String szName, dkDataObject SourceIn, dkDataObject TargetIn)
    {
        _typeName = szName;
        _source = SourceIn;
        _target = TargetIn;
    } // end of DKLink()

    /**
     * The same as the three-argument constructor, but it also sets the link item.
     */
    public DKLink(String szName, dkDataObject SourceIn, dkDataObject TargetIn,
                    dkDataObject LinkItemIn)
    {
        _typeName = szName;
        _source = SourceIn;
        _target = TargetIn;
        _linkItem = LinkItemIn;
    } // end of DKLink()

    // instance methods
    public String getTypeName()
    {
        return _typeName;
    } // end of getTypeName()
    public void  setTypeName(String szNameIn)
    {
        _typeName = szNameIn;
    } // end of setTypeName()

    public dkDataObject getSource()
    {
        return _source;
    } // end of getSource()
    public void setSource(dkDataObject SourceIn)
    {
        _source = SourceIn;
    } // end of setSource()

    public dkDataObject getTarget()
    {
        return _target;
    } // end of getTarget()
    public void setTarget(dkDataObject TargetIn)
    {
        _target = TargetIn;
    } // end of setTarget()

    public dkDataObject getLinkItem()
    {
        return _linkItem;
    } // end of getLinkItem()
    public void setLinkItem(dkDataObject LinkItemIn)
    {
        _linkItem = LinkItemIn;
    } // end of setLinkItem()

    // instance variables
    private String _typeName = "";
    /**
     * Null until set by a constructor or setter.
     */
    private dkDataObject _source = null;
    private dkDataObject _target = null;
    private dkDataObject _linkItem = null;

    static private final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
} // end of DKLink Class
