// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaModelValidator (the host program is not part of this project).
package com.ibm.mm.admin.client;

/**
 * validate returns true when the model's values are acceptable (as FeModelValidator).
 */
public interface CsaModelValidator extends dalsafen.client.FeModelValidator
{
}
