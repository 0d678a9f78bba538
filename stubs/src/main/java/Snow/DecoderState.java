// Stands in for the imaging library's JBIG decoder state, which is not in the project (its core is not either).
package Snow;

class DecoderState {
}
