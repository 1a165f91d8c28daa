/*
 * A query operation that uses the inherited executeAsResultset flow, with a fixed description and
 * support for result sets reported as true.
 */
package nl.veltetra.xam.engine.dataset.jdbc;

import java.io.File;

import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.knowledgeplaza.util.Properties;

public class ReadOperation extends OperationBase implements Operation {
	public ReadOperation(Properties pDSProperties, File pSqlFile, Properties pProperties) throws OperationException {
		super(pDSProperties,pSqlFile, pProperties);
	}


	public String getDescription() {
		return "Read operation";
	}
	public boolean supportsResultset() {
		return true;
	}		
}
