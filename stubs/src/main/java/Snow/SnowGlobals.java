// Stands in for the imaging library's global state: the licence check is pending until it has run once.
package Snow;

class SnowGlobals {
    static int licenseCheckPending = 1;
}
