/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.ibm.mm.sdk.common;

public interface dkProfile {}
