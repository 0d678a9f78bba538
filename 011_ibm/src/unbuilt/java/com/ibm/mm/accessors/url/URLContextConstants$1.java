/*
 * Empty package-private class with no fields, methods or constructors declared.
 */
package com.ibm.mm.accessors.url;

class URLContextConstants$1 {
}
