/*
 * Checked exception for failure to obtain a dataset; callers here wrap it in OperationException or
 * RuntimeException, and the constructors only pass their arguments to Exception.
 */
package nl.veltetra.xam.engine;

public class DatasetException extends Exception {

	private static final long serialVersionUID = 1L;

	public DatasetException() {
		super();
	}

	public DatasetException(String message) {
		super(message);
	}

	public DatasetException(Throwable cause) {
		super(cause);
	}

	public DatasetException(String message, Throwable cause) {
		super(message, cause);
	}

	public DatasetException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}
	
}
