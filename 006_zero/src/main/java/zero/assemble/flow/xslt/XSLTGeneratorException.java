/*
 * Unchecked exception through which stylesheet generation and transformation report failures, so
 * callers need no throws clause.
 */
package zero.assemble.flow.xslt;

public class XSLTGeneratorException extends RuntimeException {
    private static final long serialVersionUID = -7599976202370023323L;

    public XSLTGeneratorException(String message) {
        super(message);
    }

    public XSLTGeneratorException(Exception e) {
        super(e);
    }

    public XSLTGeneratorException(String message, Exception e) {
        super(message, e);
    }
}
