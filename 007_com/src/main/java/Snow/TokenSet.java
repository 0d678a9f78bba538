/*
 * Bundles a timestamp, an offset, a length, a byte array and a hash as plain fields, each zero or
 * null until assigned.
 */
package Snow;

class TokenSet {
  long timestamp;
  int offset;
  int length;
  byte[] data;
  int hash;
}
