package nl.veltetra.xam.api;

/**
 * Checked exception of this API. SQL errors are wrapped in it with their cause kept.
 */
public class XamApiException extends Exception {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Create XAM Api exception with specific message and parent exception.
	 * @param pString
	 * @param pE
	 */
	public XamApiException(String pString, Exception pE) {
		super(pString, pE);
	}

	/**
	 * Create XAM Api exception with parent exception.
	 * @param pE
	 */
	public XamApiException(Exception pE) {
		super(pE);
	}

	
	/**
	 * Create XAM Api exception with specific message.
	 * @param pErrorMessage
	 */
	public XamApiException(String pErrorMessage) {
		super(pErrorMessage); 
	}

}
