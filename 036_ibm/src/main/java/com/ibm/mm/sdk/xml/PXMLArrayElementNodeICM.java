/*
 * Element node that resolves its child element and attribute indexes against the annotation tables
 * held by PXMLCMAnnotationICM. The two load methods build name-keyed maps from the constructor's
 * index lists. Attribute keys here carry a namespace prefix when the attribute has one.
 */
package com.ibm.mm.sdk.xml;

import java.util.HashMap;

/*
 * File Name : PXMLArrayElementNodeICM.java
 *
 *       Desc: ICM definition of PXMLArrayElementNodeICM
 *
 *  Functions: loadElemMap()
 *             loadAttrMap()
 *
 * Module Dependencies: PXMLArrayNode, PXMLArrayElementNode, PXMLArrayElementNodeICM, PXMLCMAnnotationICM
 *
 */

public class PXMLArrayElementNodeICM extends PXMLArrayElementNode {

   //---------------------------------------------------------------------------
   // Constructor
   //---------------------------------------------------------------------------

   /**
    *  Constructor
    */
   public PXMLArrayElementNodeICM(String nameIn, int idxIn) {

      super(nameIn, idxIn);
   }

   /**
    *  Constructor
    */
   public PXMLArrayElementNodeICM(String nameIn, int idxIn, int[] childElemIdxListIn, int[] attrIdxListIn) {

      super(nameIn, idxIn, childElemIdxListIn, attrIdxListIn);
   }

   //---------------------------------------------------------------------------
   // Context-specific loadElemMap
   //---------------------------------------------------------------------------
   protected void loadElemMap() {

      PXMLArrayNode child = null;
      // Rebuilt on each call; a null index list yields an empty map.
      _childElemMap = new HashMap();

      if (_childElemIdxList != null) {

         for (int i = 0; i < _childElemIdxList.length; i++) {

            child = PXMLArrayNode.getNode(PXMLCMAnnotationICM.getAnnotationElementList(), _childElemIdxList[i]);
            _childElemMap.put(child.getName(), child);
         }
      }
   }

   //---------------------------------------------------------------------------
   // Context-specific loadAttrMap
   //---------------------------------------------------------------------------
   protected void loadAttrMap() {

      PXMLArrayAttributeNode attribute = null;
      _attrMap = new HashMap();

      if (_attrIdxList != null) {

         for (int i = 0; i < _attrIdxList.length; i++) {

            // Each index in the list must point at a PXMLArrayAttributeNode entry, otherwise this
            // cast throws ClassCastException.
            attribute = (PXMLArrayAttributeNode)PXMLArrayNode.getNode(PXMLCMAnnotationICM.getAnnotationAttrList(), _attrIdxList[i]);
            String namespace = "";

            if (attribute.getNamespaceURI() != null) {

               namespace = attribute.getNamespaceURI() + ":";
            }

            // The key is "namespaceURI:name" when a namespace is set, for example "ns:name", and
            // just "name" otherwise. Lookups into _attrMap must build the key the same way.
            _attrMap.put(namespace + attribute.getName(), attribute);
         }
      }
   }
}
