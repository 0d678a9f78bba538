/*
 * Adds no members, so implementing it requires only the inherited name getter and setter.
 */
package com.ibm.mm.sdk.common;

public interface dkMediaStreamInfo extends dkExtension {}
