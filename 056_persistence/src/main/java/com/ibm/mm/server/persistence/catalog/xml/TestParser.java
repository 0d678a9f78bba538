/*
 * Declares a public class in the catalog XML package with no fields or methods.
 */
package com.ibm.mm.server.persistence.catalog.xml;

public class TestParser {
}
