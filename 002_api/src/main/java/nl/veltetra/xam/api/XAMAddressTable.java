/*
 * Builds a paged table for a XAM address. It asks the database for the address's target context
 * and reads that context's questions into ordered header maps. The constructor and setXamAddress
 * both run this load. A failed load is only logged. getResultSet then queries xam_address.list
 * with one varchar column per header, so it relies on a completed header load.
 */
package nl.veltetra.xam.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nl.knowledgeplaza.util.JdbcUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.jdbc.SqlBuilder;

import org.apache.log4j.Logger;

public class XAMAddressTable 
{
	private static final long serialVersionUID = 1L;

	public static final String SOURCECODE_VERSION = "$Revision: 1.1 $";

	private static Logger log4j = Log4jUtil.createLogger();
	
	private Connection iConnection = null;
	private int iPageSize = 25;
	private int iPageOffset = 0;
	private int iCurrentPage = 0;	
	
	private String iXamAddress = null;
	
	private Context iContext = null;
	
	public String getXamAddress() {
		return iXamAddress;
	}

	public void setXamAddress(String pXamAddress) {
		this.iXamAddress = pXamAddress;
		// Reloads the context and headers for the new address; page size and current page are
		// kept.
		init();
	}

	Map <Integer,String> iHeaders = null;
	/**
	 * Maps each question key to its 1-based position, which names the result columns c1_val,
	 * c2_val and so on.
	 */
	Map <Integer,Integer> iHeaderOrder = null;
	
	public Map<Integer,String> getHeaders() {
		return iHeaders;
	}

	public void setHeaders(Map<Integer,String> pHeaders) {
		this.iHeaders = pHeaders;
	}

	public int getPageSize() {
		return iPageSize;
	}

	public void setPageSize(int pPageSize) {
		this.iPageSize = pPageSize;
	}

	public int getPageOffset() {
		return iPageOffset;
	}

	public void setPageOffset(int pPageOffset) {
		this.iPageOffset = pPageOffset;
	}

	public int getCurrentPage() {
		return iCurrentPage;
	}

	public void setCurrentPage(int pCurrentPage) {
		this.iCurrentPage = pCurrentPage;
	}

	public Context getContext()
	{
		return iContext;
	}
	
    public XAMAddressTable(Connection pConnection, int pPageSize, int pCurrentPage, String pXamAddress)
    {
    	iPageSize = pPageSize;
    	iCurrentPage = pCurrentPage;
    	iXamAddress = pXamAddress;
    	
    	iConnection = pConnection;
    	// The connection is assigned first because openHeaders queries through it.
    	init();
    	
    }
	
    private void openHeaders() throws Exception
	{
    	String lSql = "select xam_address.get_target_context(?) context_id";
	   	SqlBuilder lSqlBuilder = new SqlBuilder();
	    lSqlBuilder.append(lSql);
		   
		PreparedStatement lPrepStmt = lSqlBuilder.prepareStatement(iConnection);
		try {
			lPrepStmt.setString(1,iXamAddress);
			ResultSet lResultSet = lPrepStmt.executeQuery();
		
			// Both maps are replaced before the row is read. If no context row comes back they
			// stay empty, and the previous context is kept.
			iHeaders = new LinkedHashMap <Integer,String>();
			iHeaderOrder = new LinkedHashMap <Integer,Integer>();
			int lOrder = 1;
		
			if (lResultSet.next())
			{
				iContext = new Context(lResultSet.getInt("CONTEXT_ID"));
			
				Iterator<Map.Entry<Integer,Question >> lQuestIter = iContext.getQuestions().entrySet().iterator();
			    while (lQuestIter.hasNext())
			    {
			        Map.Entry<Integer,Question> lQuestion = lQuestIter.next();
		        
			        iHeaders.put(lQuestion.getKey(), lQuestion.getValue().getQuestionName());		        
			        iHeaderOrder.put(lQuestion.getKey(), lOrder);
		    	
			        lOrder++;
			    }
			
			}
		} finally {
			JdbcUtil.close(lPrepStmt);
		}
	}
	
    
	public ResultSet getResultSet() throws SQLException
	{
	   SqlBuilder lSqlBuilder = new SqlBuilder();
	   // The column list after AS CT must match the record set the function returns. Its
	   // parameters are the address, current page and page size, with '' and 1 fixed.
	   lSqlBuilder.append("SELECT * FROM xam_address.list(?,'',?,?,1) AS CT(instance_id NUMERIC, ");
		   
	   // one value column per question header
	   for (int lOrder : iHeaderOrder.values())
	   {
		   // With three questions this appends c1_val varchar,c2_val varchar,c3_val varchar, and
		   // the trailing comma is closed by countall.
		   lSqlBuilder.append("c"+lOrder+"_val varchar,");
	   }  
	    
	   lSqlBuilder.append("countall bigint)");

	   if (log4j.isDebugEnabled())
   	   {
   			log4j.debug("SQL: " + lSqlBuilder.getSql());
	   }
	    
	   PreparedStatement lPrep = lSqlBuilder.prepareStatement(this.iConnection);
	   lPrep.setString(1, getXamAddress());
	   lPrep.setInt(2, getCurrentPage());
	   lPrep.setInt(3, getPageSize());
	   
	   // The statement stays open here, so the caller owns the returned result set and its
	   // statement.
	   return lPrep.executeQuery();
	}
    
	private void init()
	{
        try 
        {
        	openHeaders();
        }  
        catch (Exception e) 
        {
        	 // Exceptions are logged, not rethrown, so construction succeeds even when the header
        	 // load fails.
        	 log4j.error("Error init data",e);
        }
	}
	
	public void close()
	{

	}
   
}
