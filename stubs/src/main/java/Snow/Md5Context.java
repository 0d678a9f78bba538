// Stands in for the imaging library's record of an MD5 digest state of the PDF decryption.
package Snow;

class Md5Context {
}
