/*
 * Checks the arguments of an AES decryption, then hands the work to aes.decryptAES and reports the
 * outcome through the caller's error array. Each rejection stores a negative code, prints to
 * standard error while verbose is set, and returns null. Success stores 0 and returns a new buffer
 * the same size as the input.
 */
package Snow;

final class AesCipher
{
    private static boolean verbose = true;
    
    // Decrypts data with AES; the status code is written to error[0] and null is returned on failure.
    static byte[] decrypt(final byte[] data, final byte[] iv, final byte[] key, final int mode, final int[] error) {
        if (null == error || 0 == error.length) {
            if (AesCipher.verbose) {
                System.err.println("ERROR: bad \"error\" variable passed in.");
            }
            return null;
        }
        if (null == data || 0 == data.length || null == key || 0 == key.length) {
            error[0] = -4;
            if (AesCipher.verbose) {
                System.err.println("ERROR: empty data and/or key variable passed in.");
            }
            return null;
        }
        // The key is checked in bits: a 16-byte key gives 128 and passes, while a 20-byte key
        // gives 160 and is rejected with -4.
        final int keyBits = key.length * 8;
        if (128 == keyBits || 192 == keyBits || 256 == keyBits) {
            // The accepted modes 0 and 1 match CipherMode.CBC and CipherMode.ECB; any other value
            // yields -38.
            if (0 == mode || 1 == mode) {
                error[0] = 0;
                final byte[] output = new byte[data.length];
                final int result = aes.decryptAES(data, 0, data.length, output, 0, output.length, key, key.length, iv, mode);
                // A negative result from decryptAES replaces the 0 stored above as the error code.
                if (0 > result) {
                    error[0] = result;
                    final Object discarded = null;
                    return null;
                }
                return output;
            }
            else {
                error[0] = -38;
                if (AesCipher.verbose) {
                    System.err.println(new StringBuffer().append("ERROR: unknown and/or unsupported block cipher mode [").append(mode).append("]").toString());
                }
                return null;
            }
        }
        else {
            error[0] = -4;
            if (AesCipher.verbose) {
                System.err.println(new StringBuffer().append("ERROR: AES requires the key's bit length to be 128, 192, or 256.  Current key is ").append(keyBits).append("bits.").toString());
            }
            return null;
        }
    }
}
