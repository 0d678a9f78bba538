/*
 * Element node that resolves its child element and attribute indexes against the federated
 * annotation tables held by PXMLCMAnnotationFed. The two load methods turn the integer index lists
 * passed to the constructor into name-keyed maps.
 */
package com.ibm.mm.sdk.xml;

import java.util.HashMap;

/*
 * File Name : PXMLArrayElementNodeFed.java
 *
 *       Desc: Federated definition of PXMLArrayElementNodeFed
 *
 *  Functions: loadElemMap()
 *             loadAttrMap()
 *
 * Module Dependencies: PXMLArrayNode, PXMLArrayElementNode, PXMLArrayElementNodeFed, PXMLCMAnnotationFed
 *
 */

public class PXMLArrayElementNodeFed extends PXMLArrayElementNode {

   //---------------------------------------------------------------------------
   // Constructor
   //---------------------------------------------------------------------------

   /**
    *  Constructor
    */
   public PXMLArrayElementNodeFed(String nameIn, int idxIn) {

      super(nameIn, idxIn);
   }

   /**
    *  Constructor
    */
   public PXMLArrayElementNodeFed(String nameIn, int idxIn, int[] childElemIdxListIn, int[] attrIdxListIn) {

      super(nameIn, idxIn, childElemIdxListIn, attrIdxListIn);
   }

   //---------------------------------------------------------------------------
   // Context-specific loadElemMap
   //---------------------------------------------------------------------------

   protected void loadElemMap() {

      PXMLArrayNode child = null;

      // The map is rebuilt on every call, so calling this again drops earlier entries. A null
      // index list leaves the map empty rather than null.
      _childElemMap = new HashMap();

      if (_childElemIdxList != null) {

         for (int i = 0; i < _childElemIdxList.length; i++) {

            child = PXMLArrayNode.getNode(PXMLCMAnnotationFed.getAnnotationElementList(), _childElemIdxList[i]);
            // Keyed by child name, so if two indexes resolve to the same name, the later one
            // replaces the earlier one.
            _childElemMap.put(child.getName(), child);
         }
      }
   }

   //---------------------------------------------------------------------------
   // Context-specific loadAttrMap
   //---------------------------------------------------------------------------

   protected void loadAttrMap() {

      PXMLArrayNode attribute = null;

      _attrMap = new HashMap();

      if (_attrIdxList != null) {

         for (int i = 0; i < _attrIdxList.length; i++) {

            // Indexes refer to positions in the federated attribute table. Attributes are keyed by
            // plain name, with no namespace prefix.
            attribute = PXMLArrayNode.getNode(PXMLCMAnnotationFed.getAnnotationAttrList(), _attrIdxList[i]);
            _attrMap.put(attribute.getName(), attribute);
         }
      }
   }
}
