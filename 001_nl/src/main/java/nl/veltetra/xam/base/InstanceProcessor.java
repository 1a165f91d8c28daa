/*
 * Saves an edited instance through a database transaction. saveInstance looks up the user id,
 * opens a transaction through the engine's Transaction dataset, and writes each changed answer as
 * a row of XAM_TMP_ANSWER tagged with the transaction id. It then calls the database function
 * xam_process.process to apply those rows and finally runs the Commit operation. Large-text
 * answers are first written to file storage by BlobFactory and replaced by their storage
 * reference. Each statement borrows its own pooled connection and commits on it, so the temporary
 * answers are committed before process reads them through another connection. Keep the order
 * inside saveInstance: transaction, answers, process, commit.
 */
package nl.veltetra.xam.base;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.base.model.Answer;
import nl.veltetra.xam.base.model.Instance;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.DatasetException;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.XamEngine;
import nl.veltetra.xam.engine.sql.JdbcBase;
import nl.veltetra.xam.engine.sql.NamedParameterStatement;
import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.apache.log4j.Logger;

public class InstanceProcessor extends JdbcBase {
	/**
	 * Engine used only to obtain the Transaction dataset in the constructor.
	 */
	XamEngine 						iXE 		= null;
	/**
	 * Transaction dataset whose Create and Commit operations bracket each save.
	 */
	Dataset 						iTrx		= null;

	private static Logger 			log4j = Log4jUtil.createLogger();
	/**
	 * The pool name comes from the xam.jdbcPoolName configuration property. A failure to load the
	 * Transaction dataset is wrapped in a ModelException.
	 */
	public InstanceProcessor () throws ModelException {
		iJdbcPool = ConfigurationProperties.get().get("xam.jdbcPoolName");
		iJdbcConnectionPool = JdbcConnectionPoolFactory.getConnectionPool(iJdbcPool);
		
		iXE = new XamEngine();
		try {
			iTrx = iXE.getDataset("Transaction");
		} catch (DatasetException e) {
			throw new ModelException(e);
		}

	}
	
	/**
	 * Returns the instance id reported by the process function, which may be a newly created id.
	 */
	public int saveInstance(Instance pInstance, String username) throws OperationException {		
		// The user id is looked up first because both the transaction record and process need it.
		Integer lUserID =getUserID(username);
		// start transaction
	    // get a transaction id
        Operation lCreateTrx =iTrx.getCreate();
        // SessionId is fixed to API for every transaction opened by this class.
        lCreateTrx.setParameter("SessionId", "API");
        lCreateTrx.setParameter("UserId", lUserID);                        
        List<Map<String,Object>> lTransaction = lCreateTrx.executeAsValueList();
        
        // The first row returned by the create operation carries the new transaction id in
        // P_TRX_ID.
        String trxId = (String) lTransaction.get(0).get("P_TRX_ID");
        log4j.info("TrxId: "+trxId);
	    
	    Integer instanceId = null;
	    
	    // The target is the instance's own id when it is nonzero, otherwise its parent id when
	    // that is nonzero, otherwise null. For example, an instance with id 0 and parent 7 is
	    // processed against 7.
	    if (pInstance.getInstanceId() != 0) {
	    	instanceId = pInstance.getInstanceId();
	    } else if (pInstance.getParentId() != 0) {
	    	instanceId = pInstance.getParentId();
	    }

	    // store answers
	    saveAnswers(pInstance, trxId, instanceId, lUserID);
	    		
	    // process data
	    int newInstanceId = process( trxId, lUserID, instanceId );	    
	    // commit transaction
        Operation lCommit = iTrx.getOperation("Commit");
        lCommit.setParameter("TransactionId", trxId);
        lCommit.executeAsValueMap();
	    
	    return newInstanceId;
		
	}

	/**
	 * Walks the instance's new answers and writes a temporary row for each one that is still
	 * dirty. A ModelException from blob storage is rethrown as an OperationException.
	 */
	private void saveAnswers(Instance pInstance, String trxId, Integer instanceId, Integer pUserId) throws OperationException {
		List<Answer> lAnswerList = new ArrayList<Answer>();
		try {
			for (Answer lAnswer : pInstance.getNewAnswers()) {
				
				if (log4j.isDebugEnabled())
					log4j.debug("save answer? "+lAnswer.isDirty()+": "+lAnswer);
				
				// For largetxt answers the dirty flag is recomputed. An unchanged value clears it.
				// A new non-null value is stored as a file and replaced by its id^^name reference.
				// A null new value over existing text stays marked dirty, so the clearing is
				// written.
				if (lAnswer.getBase()!= null && lAnswer.getBase().equals("largetxt")) {
					
					if (lAnswer.getNewValue() == null && lAnswer.getAnswerText() != null ) {
						lAnswer.setDirty(true);

					}

					if (lAnswer.getAnswerText() != null && lAnswer.getAnswerText().equals(lAnswer.getNewValue())) {
						lAnswer.setDirty(false);
					} 
					else if(lAnswer.getNewValue() != null ) {
						lAnswer.setDirty(true);
						// The file name is built from the answer's instance id and question id;
						// instance 15 and question 42 give 15-42_xam_intake_answer.
						String srorageId =BlobFactory.setText(lAnswer.getNewValue(), lAnswer.getInstance().getInstanceId()+"-"+lAnswer.getQuestionId()+"_xam_intake_answer");
						lAnswer.setNewValue(srorageId);
					}
					
				}
								
				// Only dirty answers reach XAM_TMP_ANSWER. Each row gets the instance id chosen in
				// saveInstance, not the answer's own instance id.
				if (lAnswer.isDirty()) {
					if (log4j.isDebugEnabled()) {
						log4j.debug("-- field id: " + lAnswer.getFieldInfo());
					}
					
					String answer = lAnswer.getNewValue();
					String answerElse = lAnswer.getNewAnswerElse();					
					createTmpAnswer(trxId, lAnswer.getFieldInfo(), answer, answerElse,  lAnswer.getQuestionId(), instanceId);
				}
			}

		} catch (ModelException e) {
			throw new OperationException(e);
		}
	}
	/**
	 * Calls xam_process.process on its own pooled connection and returns NEW_INSTANCE_ID; P_RESULT
	 * is only logged. A null instance id is bound with setObject, so the function receives SQL
	 * null.
	 */
	private int process(String pTrxId, Integer pUserID, Integer pInstanceId) throws OperationException {

		ResultSet resultSet = null;
        java.sql.Connection connection = getConnection();
        String lSql = "select P_RESULT, P_NEW_INSTANCE_ID NEW_INSTANCE_ID from xam_process.process(:trx_id, :user_id, :instance_id)";
        
        try {
             NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql );
             
             lStmt.setString("trx_id", pTrxId);
             lStmt.setInt("user_id", pUserID);
             lStmt.setObject("instance_id", pInstanceId);
             log4j.info("Process data, trx_id: "+pTrxId + ", user_id: "+pUserID+", instance_id: "+pInstanceId);

             
             resultSet = lStmt.executeQuery();
             
             // Only the first row of the function's result is read.
             resultSet.next();
             log4j.info("result: "+resultSet.getInt("P_RESULT"));
             log4j.info("InstanceID: "+resultSet.getInt("NEW_INSTANCE_ID"));


             // Committing on this connection makes the function's changes permanent before the
             // Transaction Commit operation runs in saveInstance.
             connection.commit();

             return resultSet.getInt("NEW_INSTANCE_ID");
             
        } catch (SQLException e) {
             throw new OperationException("Error in processing", e);
        }
        finally {
             close(resultSet);
             returnConnection(connection);
        }
		
	}

	/**
	 * The answer column takes the first ^^-separated part of the first 256 characters of the
	 * answer. When kp_util.is_empty(answerElse) returns 0, answer_else takes the supplied else
	 * text cut to 256 characters. Otherwise answer_else takes the second ^^ part of the answer. So
	 * for a large-text value 88^^notes with the second branch taken, answer is 88 and answer_else
	 * is notes. intake_id and set_sequence are always written as null.
	 */
	private void createTmpAnswer(String pTrxId, String pFieldInfo, String pAnswer, String pAnswerElse, int pQuestionId, Integer pInstanceId) throws OperationException {
		 java.sql.Connection connection = getConnection();
	        String lSql = "INSERT INTO XAM_TMP_ANSWER\r\n" + 
	        		"	(intake_id, answer, answer_else, set_sequence, question_id, instance_id, field_id, trx_id)\r\n" + 
	        		"VALUES \r\n" + 
	        		"	(	\r\n" + 
	        		"		null,\r\n" + 
	        		"		kp_util.list_element(substr(:answer,1,256), 1,'^^'),\r\n" + 
	        		"		case when kp_util.is_empty(:answerElse) = 0 \r\n" + 
	        		"			then substr(:answerElse,1,256)\r\n" + 
	        		"			else kp_util.list_element(substr(:answer,1,256), 2,'^^')\r\n" + 
	        		"		end,\r\n" + 
	        		"		null, \r\n" + 
	        		"		:question_id,\r\n" + 
	        		"		:instance_id,\r\n" + 
	        		"		:field_id,\r\n" + 
	        		"		:trx_id\r\n" + 
	        		"	)";
	        
	        NamedParameterStatement lStmt = null;
	        try {
	             lStmt = new NamedParameterStatement(connection, lSql );
	             
	             lStmt.setString("answer", pAnswer);
	             lStmt.setString("answerElse", pAnswerElse);				
	             
	             lStmt.setInt("question_id", pQuestionId);
	             lStmt.setObject("instance_id", pInstanceId);
	             lStmt.setString("field_id", pFieldInfo);
	             
	             lStmt.setString("trx_id", pTrxId);
	             
	             lStmt.execute();
	             
	             // Each row is committed at once on its own connection, so process can read it
	             // through a different connection.
	             connection.commit();
	             
	             
	        } catch (SQLException e) {
	             throw new OperationException("Could not create answer", e);
	        }
	        finally {
	             returnConnection(lStmt, connection);
	        }
		
	}

	/**
	 * Looks up a user record by exact name, accepting only rows with is_active=1 and type=0. SQL
	 * errors surface as an OperationException with the message user not found.
	 */
	public Integer getUserID(String pUsername) throws OperationException {

		ResultSet resultSet = null;
        java.sql.Connection connection = getConnection();
        String lSql = "select u.ug_id from gen_ug u where u.ug_name=:username and u.is_active=1 and u.type=0";
        
        try {
             NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql );
             
            lStmt.setString("username", pUsername);
            resultSet = lStmt.executeQuery();

            resultSet.next();
            return resultSet.getInt("UG_ID");


        } catch (SQLException e) {
             throw new OperationException("user not found", e);
        }
        finally {
             close(resultSet);
             returnConnection(connection);
        }
	}
	
	
	

}
