package zero.assemble.flow.core;

/**
 * Unchecked error of the flow engine: a flow or activity that cannot run, or bad component metadata.
 */
public class FlowException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FlowException(String message) {
		super(message);
	}

	public FlowException(String message, Throwable cause) {
		super(message, cause);
	}
}
