package com.ibm.mm.sdk.xml;

import java.util.HashMap;

/**
 * An element node in an annotation list, with the indexes of its child
 * elements and attributes.
 */
public class PXMLArrayElementNode extends PXMLArrayNode {

    // child element list
    // it stores the index of the elements in the element list
    // set the value to null if it has no child elements
    protected int[] _childElemIdxList = null;

    // attribute list
    // it stores the index of the attributes in the attribute list
    // set the value to null if it has no attributes
    protected int[] _attrIdxList = null;

    /**
     * Name-keyed maps built lazily on the first lookup by name. The base loaders do nothing, so a
     * subclass must override them and assign the map. Otherwise the name lookups throw
     * NullPointerException.
     */
    protected HashMap _childElemMap = null;
    protected HashMap _attrMap = null;

    public PXMLArrayElementNode(String name, int idx) {
        super(name, idx);
    }

    public PXMLArrayElementNode(String name, int idx, int[] childElemIdxList,
            int[] attrIdxList) {
        super(name, idx);
        _childElemIdxList = childElemIdxList;
        _attrIdxList = attrIdxList;
    }

    /**
     * Linear scan of the index list. A null list means the node has no children, so the result is
     * false.
     */
    public boolean containChildElem(int idx) {
        return containSubIdx(_childElemIdxList, idx);
    }

    public boolean containChildElem(String name) {
        if (_childElemMap == null)
            this.loadElemMap();

        if (_childElemMap.get(name) == null)
            return false;

        return true;
    }

    public boolean containAttribute(int idx) {
        return containSubIdx(_attrIdxList, idx);
    }

    public boolean containAttribute(String name) {
        if (_attrMap == null)
            this.loadAttrMap();

        if (_attrMap.get(name) == null)
            return false;

        return true;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public int[] getChildElemIdxList() {
        return _childElemIdxList;
    }

    public int[] getAttrIdxList() {
        return _attrIdxList;
    }

    protected void loadElemMap() {
    }

    protected void loadAttrMap() {
    }
}
