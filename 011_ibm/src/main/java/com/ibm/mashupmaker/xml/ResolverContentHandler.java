/*
 * Combines a resettable SAX content handler with base-URL href resolution.
 */
package com.ibm.mashupmaker.xml;

public interface ResolverContentHandler extends ResettableContentHandler, URLResolver {}
