package nl.veltetra.xam.base.model;

/**
 * Checked exception for model access. It carries a status code that starts at 500; no constructor
 * changes it, only setStatusCode does.
 */
public class ModelException extends Exception
{
	private static final long	serialVersionUID	= 1L;
	
	/*
	 * Members
	 */
	private int					statusCode			= 500;
	
	/*
	 * Getters/Setters
	 */
	public int getStatusCode()
	{
		return statusCode;
	}
	
	/**
	 * @param pStatusCode
	 *            the statusCode to set
	 */
	public void setStatusCode(final int pStatusCode)
	{
		// Any int is accepted; the value is not checked against a range.
		statusCode = pStatusCode;
	}
	
	public ModelException()
	{
	}
	
	/**
	 * @param pMessage
	 * @param pCause
	 * @param pEnableSuppression
	 * @param pWritableStackTrace
	 */
	public ModelException(String pMessage, Throwable pCause, boolean pEnableSuppression, boolean pWritableStackTrace)
	{
		super(pMessage, pCause, pEnableSuppression, pWritableStackTrace);
	}
	
	/**
	 * @param pMessage
	 * @param pCause
	 */
	public ModelException(String pMessage, Throwable pCause)
	{
		super(pMessage, pCause);
	}
	
	/**
	 * @param pMessage
	 */
	public ModelException(String pMessage)
	{
		super(pMessage);
	}
	
	/**
	 * @param pCause
	 */
	public ModelException(Throwable pCause)
	{
		super(pCause);
	}
	
}
