/*
 * Base implementation of dkLog in which every log call is empty and returns at once, and every
 * level query reports false, while isEnabled_logging reports true. A subclass overrides only the
 * levels it writes and their matching isEnabled_ methods, so any call it leaves out stays a silent
 * no-op. Callers that check isEnabled_* before formatting a message skip that work for every level
 * a subclass does not turn on.
 */
package com.ibm.mm.sdk.logtool;

public abstract class dkLogAbstract implements dkLog {

    public void fatal(String msg) {
         return;
    }

    public void error(String msg) {
         return;
    }

    public void perf(String msg) {
         return;
    }

    public void info(String msg) {
         return;
    }

    public void trace_native_api(String msg) {
         return;
    }

    public void trace_entry_exit(String msg) {
        return;
    }

    public void trace(String msg) {
         return;
    }

    public void debug(String msg) {
         return;
    }

    public void fatal(DKLogException e) {
         return;
    }

    public void error(DKLogException e) {
         return;
    }

    public void info(DKLogException e) {
         return;
    }

    public void trace_native_api(DKLogException e) {
         return;
    }

    public void trace_entry_exit(DKLogException e) {
         return;
    }

    public void trace(DKLogException e) {
         return;
    }

    public void debug(DKLogException e) {
         return;
    }

    /**
     * Logging as a whole reads as on even though each level below reads as off.
     */
    public boolean isEnabled_logging() {
         return true;
    }

    public boolean isEnabled_fatal() {
         return false;
    }

    public boolean isEnabled_error() {
         return false;
    }

    public boolean isEnabled_perf() {
         return false;
    }

    public boolean isEnabled_info() {
         return false;
    }

    public boolean isEnabled_trace_native_api() {
         return false;
    }

    public boolean isEnabled_trace_entry_exit() {
         return false;
    }

    public boolean isEnabled_trace() {
         return false;
    }

    public boolean isEnabled_debug() {
         return false;
    }

}
