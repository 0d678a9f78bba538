/*
 * Declares an empty package-private class with no members.
 */
package com.ibm.mm.logging;

class DebugParserBase$1 {
}
