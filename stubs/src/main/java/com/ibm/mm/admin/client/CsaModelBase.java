// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaModelBase (the host program is not part of this project).
package com.ibm.mm.admin.client;

/**
 * Base of the observable models: the older client's FeModelBase (modified flag, serverAction).
 */
public abstract class CsaModelBase extends dalsafen.client.FeModelBase
{
}
