/*
 * Holds an int type plus kind and value bytes, all set by the constructor.
 */
package Snow;

class Token {
   int type;
   byte kind;
   byte value;

   public Token(int type, byte kind, byte value) {
      this.type = type;
      this.kind = kind;
      this.value = value;
   }
}
