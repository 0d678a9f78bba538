package com.ibm.mm.framework;

/**
 * A service of the platform, registered and looked up by its id through {@link Platform}.
 */
public interface IPlatformService {
}
