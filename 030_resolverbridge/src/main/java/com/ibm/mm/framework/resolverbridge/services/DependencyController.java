/*
 * Adds registering a service under its class to class-keyed lookup.
 */
package com.ibm.mm.framework.resolverbridge.services;

public interface DependencyController extends Dependencies {

    public <T> void addDependency(Class<T> dependencyClass, T service);
}
