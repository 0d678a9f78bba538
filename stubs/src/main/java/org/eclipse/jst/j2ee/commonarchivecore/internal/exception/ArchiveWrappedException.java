// Stand-in for the J2EE tools' archive exception (org.eclipse.jst.j2ee.commonarchivecore, not on Maven Central): wraps an I/O failure.
package org.eclipse.jst.j2ee.commonarchivecore.internal.exception;

public class ArchiveWrappedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ArchiveWrappedException(Throwable cause) {
        super(cause);
    }
}
