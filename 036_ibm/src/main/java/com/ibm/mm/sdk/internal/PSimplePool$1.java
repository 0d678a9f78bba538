/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.mm.sdk.internal;

class PSimplePool$1
{
}
