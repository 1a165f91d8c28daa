/*
 * Checked exception raised when an Operation fails; each constructor only forwards to Exception.
 * JobManager wraps it into ModelException, and TransactionJob logs it.
 */
package nl.veltetra.xam.engine;

/**
 * The OperationException is thrown when a problem occurs with an Operation.
 */
public class OperationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public OperationException()
	{
		super();
	}

	public OperationException(String pMessage, Throwable pCause, boolean pEnableSuppression, boolean pWritableStackTrace)
	{
		super(pMessage, pCause, pEnableSuppression, pWritableStackTrace);
	}

	public OperationException(String pMessage, Throwable pCause)
	{
		super(pMessage, pCause);
	}

	public OperationException(String pMessage)
	{
		super(pMessage);
	}

	public OperationException(Throwable pCause)
	{
		super(pCause);
	}
}
