/*
 * An empty package-private class with no fields or methods.
 */
package com.ibm.mm.viewer;

class PPrintQueue$1 {
}
