/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.ibm.mm.viewer;

class CMBSnowboundEngine$1 {}
