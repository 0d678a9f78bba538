/*
 * Declares a package-private class whose body is empty.
 */
package com.ibm.mm.sdk.common;

class DKDatastorePool$1
{


}
