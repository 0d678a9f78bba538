/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.ibm.mm.viewer;

class CMBOutsideInViewerEngine$1 {}
