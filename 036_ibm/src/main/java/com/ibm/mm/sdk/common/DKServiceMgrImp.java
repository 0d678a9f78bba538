/*
 * Serializable, instantiable subclass that adds no members of its own, so all its behaviour comes
 * from its abstract parent.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKServiceMgrImp extends dkAbstractServiceMgr implements DKConstant, DKMessageId, Serializable {
}
