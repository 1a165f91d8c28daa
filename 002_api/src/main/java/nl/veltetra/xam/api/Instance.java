/*
 * Gathers text answers for one instance of a context and imports them into the database through
 * the XAM engine. A caller sets the context and filling subject, then either points at an existing
 * instance with setInstanceId, which also loads its subject, or calls create to add a new instance
 * in the context's data context. process opens an engine transaction, writes each answer as a
 * temporary answer row under it, runs the database processing for that transaction and only then
 * commits it. Connections come from the configured pool and are returned after each step.
 */
package nl.veltetra.xam.api;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.DatasetException;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.XamEngine;
import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.JdbcUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.apache.log4j.Logger;

/**
 * Instance	
 * 
 * Interface to XAM Instance
 *
 */
public class Instance
{
	private static final long	serialVersionUID	= 1L;
	/** Version information. **/
	public static final String	SOURCECODE_VERSION		= "$Revision: 1.2 $";

	private static Logger log4j = Log4jUtil.createLogger();

	/**
	 * Must be set before create or process, which both read the context's data context and
	 * question map.
	 */
	private Context		iContext = null;
	private int			iInstanceId = 0;
	private int			iSubjectId = 0;
	/**
	 * Used as the user in create, as the transaction's user id, and as an argument of the
	 * processing call.
	 */
	private int			iFillingSubject = 0;
	
	private Connection iConnection = null;
	/**
	 * Keyed by question id, so a second addAnswer for the same question replaces the first; the
	 * HashMap gives no fixed order for processing.
	 */
	Map<Integer, String> iAnswers = null;
	
	JdbcConnectionPool iJdbcConnectionPool = null;

	public Context getContext() 
	{
		return iContext;
	}

	public void setContext(Context pContext) 
	{
		iContext = pContext;
	}

	public int getInstanceId() 
	{
		return iInstanceId;
	}

	/**
	 * Sets the instance id and loads the subject of that instance.
	 * 
	 * @param pInstanceId
	 */
	public void setInstanceId(int pInstanceId) 
	{
		// The id is stored first because setInstanceDetails builds its query from it.
		iInstanceId = pInstanceId;
		setInstanceDetails();
	}

	public int getSubjectId() 
	{
		return iSubjectId;
	}

	public void setSubjectId(int pSubjectId) 
	{
		iSubjectId = pSubjectId;
	}

	public int getFillingSubject() 
	{
		return iFillingSubject;
	}

	public void setFillingSubject(int pFillingSubject) 
	{
		iFillingSubject = pFillingSubject;
	}

	/**
	 * setInstanceDetails
	 */
	private void setInstanceDetails() 
	{
		// If the query fails, the error is printed and the subject id keeps its previous value;
		// the connection is returned either way.
		Connection lConnection = getConnection();
		String lSql = "select subject_id from xam_instance where instance_id=" + iInstanceId;
		
		JdbcUtil.JdbcMap lResult;
		try 
		{
			lResult = JdbcUtil.queryAsMap(lConnection, lSql);
			iSubjectId = lResult.getInt("SUBJECT_ID");
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
			
		returnConnection(lConnection);
	}

	public Instance()
	{
		init();
	}
	
	/**
	 * init
	 */
	private void init()
	{
		// The answer map is created before anything can call addAnswer.
		iAnswers =  new HashMap<Integer, String>();
		
		// get pool for configuration
		String lConnectionPoolName = ConfigurationProperties.get().get("defaultJdbcConnectionName");

		iJdbcConnectionPool = JdbcConnectionPoolFactory.getConnectionPool(lConnectionPoolName);
	}
	
	public void addAnswer(int pQuestionId, String pAnswer)
	{
		iAnswers.put(pQuestionId, pAnswer);
	}
	
	public void create() throws SQLException
	{
  	 	// Adds an instance in the data context for the filling subject, reads the new subject and
  	 	// instance ids back, and commits before the connection is returned.
  	 	Connection lConnection = getConnection();
  	 	try {
    	JdbcUtil.JdbcMap lProcResult = JdbcUtil.queryAsMap(lConnection, "SELECT p_subject_id SUBJECT_ID,p_instance_id INSTANCE_ID FROM xam_instances.instance_add(null,?,null,?)", new Object[] { new Integer(iContext.getDataContextID()), new Integer(getFillingSubject()) });
   	 	
   	 	System.out.println(String.format("Process result: %s", lProcResult));
   	 	iInstanceId = lProcResult.getInt("instance_id");
   	 	iSubjectId = lProcResult.getInt("subject_id");
   	 	lConnection.commit();
  	 	} finally {
  	 	returnConnection(lConnection);
  	 	}
	}
	
	public void process() throws SQLException
	{
		XamEngine lXE = new XamEngine();

		Dataset lDSTrx, lDSEaseTrx;

		String lTrx = null;
		Operation lCreateTrxOper, lCreateTmpAnswer;

		try {
			lDSTrx = lXE.getDataset("Transaction");
			lDSEaseTrx = lXE.getDataset("EaseTransaction");

			lCreateTrxOper = lDSTrx.getOperation("Create");
			// The session id is built from the instance id, for example "import-42", or "import-0"
			// when no instance id is set.
			lCreateTrxOper.setParameter("SessionId", "import-"+this.getInstanceId());
			lCreateTrxOper.setParameter("UserId", new Integer(this.getFillingSubject()));

			Map<String, List<Object>> lResult = lCreateTrxOper.executeAsValueMap();
			// The transaction id is the first value of the P_TRX_ID result column and is used for
			// every answer and for the commit.
			lTrx = (String) lResult.get("P_TRX_ID").get(0);

			lCreateTmpAnswer = lDSEaseTrx.getOperation("CreateTmpAnswer");
			
		} catch (OperationException | DatasetException e1) 
		{
			log4j.error("Error creating transaction", e1);
			throw new SQLException("Error creating transaction", e1);
		}
		
		// add answers to transaction data
		
		for (Map.Entry<Integer, String> lAnswer : iAnswers.entrySet()) 
		{
			Integer lQuestionId = lAnswer.getKey();
			String lValue = lAnswer.getValue();
			
			// get dbvalue
			AbstractMap.SimpleEntry<String, String> lValues = iContext.getQuestions().get(lQuestionId).getValue(lValue);
			if (log4j.isInfoEnabled())
			{
				log4j.debug(String.format("Insert answer: question_id=%s key=%s value=%s", lQuestionId, lValues.getKey(), lValues.getValue()));				
			}
			
			// persist
			try {				
				
				Integer	lInstanceId = null;
				String	lFieldId = null;
				// For instance 42 and question 7 the field id is "42-7"; with no instance id it
				// uses the data context, for example "N0_5-7" for data context 5, and instance_id
				// is sent as null.
				if (this.getInstanceId() != 0)
				{
					lInstanceId = this.getInstanceId();
					lFieldId = lInstanceId + "-" + lQuestionId;
				} else
				{
					lFieldId = "N0_" + this.getContext().getDataContextID() + "-" + lQuestionId;
				}
				
				lCreateTmpAnswer.setParameter("answer", lValues.getKey());
				// A null value is sent as an empty string for answer_else.
				lCreateTmpAnswer.setParameter("answer_else", (lValues.getValue()!=null?lValues.getValue():""));
				lCreateTmpAnswer.setParameter("question_id", lQuestionId);
				lCreateTmpAnswer.setParameter("instance_id", lInstanceId);
				lCreateTmpAnswer.setParameter("field_id", lFieldId);
				lCreateTmpAnswer.setParameter("trx_id", lTrx);
				
				lCreateTmpAnswer.executeAsValueMap();
			} catch (OperationException e) {
				log4j.error("Error creating tmp answer", e);
				throw new SQLException("Error creating tmp answer", e);
			}
		}
		
		// process imported data
		try {
			// Processing must finish, and succeed, before Commit is run on the same transaction id.
			if (processAnswers(lTrx) < 0) {
				throw new XamApiException("Processing answers of transaction " + lTrx + " failed");
			}
			Operation lCommitOper = lDSTrx.getOperation("Commit");
			lCommitOper.setParameter("TransactionId", lTrx);
			lCommitOper.executeAsValueMap();
		} catch (XamApiException | OperationException e1) {
			log4j.error("Error commiting transaction", e1);
			throw new SQLException("Error commiting transaction", e1);
		}
	}
	
    private Connection getConnection()
    {
        return iJdbcConnectionPool.borrowConnection();
    }
    
    private void returnConnection(Connection pConnection)
    {
		iJdbcConnectionPool.returnConnection(pConnection);
    }
	
	/**
	 * processAnswers
	 * 
	 * @param pTrxId
	 * @return the new instance id, 0 when added to the existing instance, -1 on a failed result
	 * @throws XamApiException
	 */
	private int processAnswers(String pTrxId) throws XamApiException {
		
		String lSql = "select * from xam_process.process(?,?,?)";
		
		Connection lConn = null;
		int lRetVal = 0;
		try {
			lConn= getConnection();
			Object[] params = {pTrxId,  this.getFillingSubject(), this.getInstanceId() };
			JdbcUtil.JdbcMap lResult = JdbcUtil.queryAsMap(lConn, lSql, params);
			// A zero result with a new instance id means the import created an instance, whose id
			// is returned.
			if (lResult.getInt("p_result") == 0 && lResult.getObject("p_new_instance_id") != null) // import has created new instance
			{
				lRetVal = lResult.getInt("p_new_instance_id");
			} else if (lResult.getInt("p_result") != 0)
			{
				// Any other non-zero result returns -1 without a commit; the connection still goes
				// back in finally.
				return -1;
			} else // import has added to existing instance  
			{
				lRetVal = 0;
			}
  	 		lConn.commit();
		} catch (Exception lEx) {
			log4j.error("Could not process answers", lEx);
			throw new XamApiException("Could not process answers", lEx);
		} finally {
			returnConnection(lConn);
		}

		return lRetVal;
	}
	
}
