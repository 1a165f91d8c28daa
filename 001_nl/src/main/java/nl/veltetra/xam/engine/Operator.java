package nl.veltetra.xam.engine;

import java.sql.ResultSet;
import java.util.List;

/**
 * The Operator class. Part of the implementation of an Operation.
 */
public interface Operator
{
	void setParameter(final String pKey, final Object pValue);

	void setParameter(final String pKey, final List<Object> pValue);

	boolean isComplete();

	/**
	 * Declares no checked exception, unlike Operation's executes.
	 */
	ResultSet execute();
}
