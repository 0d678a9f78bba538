package com.ibm.mm.utils;

/**
 * Shared constants; classes implementing this interface use the names unqualified.
 */
public interface Constants {
    /** 
     * Property name for the disposable request objects.
     */
    String DISPOSABLE_REQUEST_OBJECTS       = "com.ibm.portal.DisposableObjects";
    
    /**
     * Default buffer size used by many components.
     */
    int DEFAULT_BUFFER_SIZE             = 64;
    
    /**
     * Default stack size.
     */
    int DEFAULT_STACK_SIZE              = 16;
}
