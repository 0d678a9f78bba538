// Stands in for the imaging library's RC4 key state of the PDF decryption.
package Snow;

class Rc4Key {
    int[] state;
}
