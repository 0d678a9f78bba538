/*
 * Four byte fields; each holds a signed value from -128 to 127.
 */
package Snow;

class CffDict {
    byte size;
    byte tag;
    byte flags;
    byte kind;
}
