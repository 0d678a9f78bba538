/*
 * Looks up a service object by its class, typed to that class.
 */
package com.ibm.mm.framework.resolverbridge.services;

public interface Dependencies {

    public <T> T getDependency(Class<T> dependencyClass);
}
