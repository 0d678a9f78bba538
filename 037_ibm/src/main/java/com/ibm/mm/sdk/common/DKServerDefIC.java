/*
 * Server definition that adds no state to dkAbstractServerDef, and its only constructor passes a
 * datastore up.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServerDefIC
       extends dkAbstractServerDef
       implements DKMessageIdIC,
                  Serializable {

 // --------- 
 // METHODS
 // --------- 
 public DKServerDefIC(dkDatastore ds) {
        super(ds); 
 }

} // DKServerDefIC
