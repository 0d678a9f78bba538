/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.ibm.mm.viewer;

class CMBStreamingDocServices$1
{
}
