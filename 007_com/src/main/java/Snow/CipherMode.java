/*
 * Names the two mode codes that AesCipher.decrypt accepts, 0 and 1.
 */
package Snow;

class CipherMode
{
    static final int CBC = 0;
    static final int ECB = 1;
}
