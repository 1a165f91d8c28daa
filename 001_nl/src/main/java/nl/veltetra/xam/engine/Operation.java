/*
 * Contract for a named dataset operation: callers set parameters by key, then execute it as a JDBC
 * ResultSet, a value map or a list of row maps. JobManager uses this pattern with getOperation,
 * setParameter and an execute call.
 */
package nl.veltetra.xam.engine;

import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import nl.knowledgeplaza.util.Properties;

/**
 * The Operation class. Describes a datasource operation.
 */
public interface Operation
{
	Operator getOperator(final String pName);

	void setParameter(final String pKey, final Object pValue) throws OperationException;

	void setParameter(final String pKey, final List<Object> pValue);

	boolean canExecute();

	boolean supportsResultset();

	ResultSet executeAsResultset() throws OperationException;

	Map<String, List<Object>> executeAsValueMap() throws OperationException;

	List<Map<String, Object>> executeAsValueList() throws OperationException;

	void close();

	void setProperties(Properties pProperties);

	void setDataset(Dataset pDataset);

	String getDescription();
}
