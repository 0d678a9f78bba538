/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.ibm.mm.viewer;

class CMBOutsideInExportEngine$1
{
}
