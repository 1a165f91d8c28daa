/*
 * One answer to a question, set by code, question id or date, and read back as string, integer,
 * date or object.
 */
package nl.veltetra.xam.api;

import java.sql.Date;

public interface Attribute {

	public Question getQuestion();

	public void setValue(String pCode, String pValue);

	public void setValue(int pQuestionId, String pValue);

	public void setValue(java.sql.Date pValue);

	public String getStringValue();
	
	public Integer getIntValue() ;
	
	public Date getDateValue();
	
	public Object getValue() ;

}
