/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.mm.viewer;

class PPageThumbnailView$1
{
}
