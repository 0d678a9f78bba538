/*
 * Holds a salt byte array with three int settings: iterations, key length and memory.
 */
package Snow;

class KeyDerivationParams {
   byte[] salt;
   int iterations;
   int keyLength;
   int memory;
}
