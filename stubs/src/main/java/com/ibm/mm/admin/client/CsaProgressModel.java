// Stands in for the admin client host's class com.ibm.mm.admin.client.CsaProgressModel (the host program is not part of this project).
package com.ibm.mm.admin.client;

/**
 * Progress text, value and maximum, observed by CsaProgressBar (as FeProgressModel).
 */
public class CsaProgressModel extends dalsafen.client.FeProgressModel
{
}
