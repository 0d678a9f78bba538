package com.ibm.mm.framework.log;

/**
 * Gives the log of a class.
 */
public class Log {

    private Log() {
    }

    /**
     * @param bundleName the resource bundle of the log messages: their keys are logged as the
     *        bundle's texts
     * @param clazz the class that logs
     * @return the log of the class
     */
    public static LogMgr get(String bundleName, Class<?> clazz) {
        return new LogMgr(clazz.getName(), bundleName, clazz.getClassLoader());
    }

    /**
     * @return the log of the class, whose messages are plain texts
     */
    public static LogMgr get(Class<?> clazz) {
        return new LogMgr(clazz.getName(), null, clazz.getClassLoader());
    }
}
