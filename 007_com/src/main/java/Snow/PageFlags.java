/*
 * Gives names to the integer values 0 for off and 1 for on.
 */
package Snow;

class PageFlags {
   public static final int OFF = 0;
   public static final int ON = 1;
}
