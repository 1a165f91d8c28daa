/*
 * Contract for a data source that hands out Operation objects: fixed create, read, update, delete
 * and list operations, any operation by name, plus properties and descriptive text.
 */
package nl.veltetra.xam.engine;

import java.util.List;

import nl.knowledgeplaza.util.Properties;

public interface Dataset {
	
	public Operation getCreate() throws OperationException;
	
	public Operation getRead() throws OperationException;
	
	public Operation getUpdate() throws OperationException;

	public Operation getDelete() throws OperationException;
	
	public Operation getList() throws OperationException;
	
	public List<String> listOperations();
	
	public Operation getOperation(String pName) throws OperationException;

	public void setProperties(Properties pProperties);
	
	public String getDescription();
	
	public String getDocumentation();

}
