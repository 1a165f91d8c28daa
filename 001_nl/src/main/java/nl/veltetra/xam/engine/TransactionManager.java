/*
 * Manages the rows of the EaseTransaction dataset. A transaction is created under a SHA-256 id.
 * Committing it marks it in progress, pushes each registry entry to the materialized view, runs
 * jobs per registered instance, computes calculated fields, marks the instances OK, commits child
 * transactions recursively and finally stores COMMIT with an end time. Every database step is a
 * named operation on the one Dataset loaded in the constructor. A failure in a commit step records
 * ERROR on the transaction and is rethrown. commitTransactions and commitTransactionsAsync apply
 * the commit to each id returned by ListUncommittedTransactions, the latter through an async
 * factory.
 */
package nl.veltetra.xam.engine;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.engine.async.XamEngineAsyncFactory;
import nl.veltetra.xam.engine.dataset.jdbc.TransactionException;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.StringUtil;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class TransactionManager {
	/**
	 * Transaction status codes written by updateStatus: commitTransaction sets IN_PROGRESS first
	 * and later ERROR or COMMIT, and rollbackTransaction sets ROLLBACK.
	 */
	private static final int STATUS_ROLLBACK = -1;
	private static final int STATUS_COMMIT = 1;
	private static final int STATUS_IN_PROGRESS = 2;
	private static final int STATUS_ERROR = 10;
	/**
	 * class that defines the status of an instance
	 */
	public class InstanceStatus {
		/** instance is ok */
		public static final int OK = 0;
		/** instance is pending */
		public static final int PENDING = 1;
		/** instance is pending but registry is ok (executed rules) */
		public static final int PENDING_OK = 2;
		/** instance has error */
		public static final int ERROR = 10;
	}
	
	/**
	 * Holds the transaction table and every named operation this class runs (create, update,
	 * ReadRegistry, SetInstanceStatus and the rest); it is loaded once, in the constructor.
	 */
	private Dataset iEaseTransaction;
	private CalculatedFieldService iCalculatedFieldService;
	/**
	 * Engine used to load the dataset and passed as context into each TransactionException.
	 */
	private XamEngine iXE = new XamEngine();
    private static Logger log4j = Log4jUtil.createLogger();
    private static ProcessLogger PROCESS_LOGGER = ProcessLogManager.getLogger(log4j);
	
	public TransactionManager() {
		try {
			// A missing EaseTransaction dataset becomes an unchecked exception, so no
			// TransactionManager exists without its dataset.
			iEaseTransaction = iXE.getDataset("EaseTransaction");
			iCalculatedFieldService = new CalculatedFieldService();
		}
		catch (DatasetException | OperationException e) {
			//dataset does not exist, EASE not initialized properly!
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the new hex transaction id, or null when the insert does not report exactly one
	 * affected row.
	 */
	public String createTransaction(String pSessionId, int pUserGroupId) {
    	PROCESS_LOGGER.start("Create transaction: pSessionId=" + pSessionId, 0);
    	
		//generate ID
		Timestamp lNow = new Timestamp(System.currentTimeMillis());
		MessageDigest lDigest;
		try {
			// Every Java platform must provide SHA-256, so this catch is not expected to fire.
			lDigest = MessageDigest.getInstance("SHA-256");
		}
		catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
		// The id hashes the session id, the user group and the start time, so repeat calls for one
		// session and group at different times give different ids; getBytes uses the platform
		// default charset.
		lDigest.update(pSessionId.getBytes());
		lDigest.update(String.valueOf(pUserGroupId).getBytes());
		lDigest.update(String.valueOf(lNow).getBytes());
		byte[] lTransactionIdBytes = lDigest.digest();
    	String lTransactionId = StringUtil.toHexString(lTransactionIdBytes);
		
    	//save transaction
		Map<String, List<Object>> lCreateResult;
		try {
			Operation lCreateTransaction = iEaseTransaction.getCreate();
			lCreateTransaction.setParameter("trx_id", lTransactionId);
			lCreateTransaction.setParameter("session_id", pSessionId);
			lCreateTransaction.setParameter("ug_id", pUserGroupId);
			// started_at receives the same timestamp that was hashed into the id.
			lCreateTransaction.setParameter("started_at", lNow);
			lCreateResult = lCreateTransaction.executeAsValueMap();
		}
		catch (OperationException e) {
			//create operation must exist!
			throw new RuntimeException(e);
		}
		// getAffectedRows yields 0 when the result holds no count, which makes this method return
		// null.
		int lAffectedRows = getAffectedRows(lCreateResult);
    	
    	PROCESS_LOGGER.complete("Create transaction: pSessionId=" + pSessionId, 0);
		//end log
    	return lAffectedRows == 1 ? lTransactionId : null;
	}
	
	/**
	 * Returns false when no session is stored for the id; otherwise returns whether the final
	 * COMMIT update hit exactly one row.
	 */
	public boolean commitTransaction(String pTransactionId) throws OperationException, TransactionException {
	    PROCESS_LOGGER.start("Commit transaction: pTransactionId=" + pTransactionId, 0);
	    // IN_PROGRESS is written before any work, and COMMIT only after every step succeeds.
	    updateStatus(pTransactionId, STATUS_IN_PROGRESS);
	    //get session
	    String lSessionId = getSessionId(pTransactionId);
	    if (lSessionId == null) {
	        //TODO throw exception
	        return false;
	    }
	    //get transaction registry
	    List<Map<String, Object>> lTransactionRegistry = getTransactionRegistry(pTransactionId);
	    // The guard avoids building the string of the whole registry when debug logging is off.
	    if (log4j.isDebugEnabled()) {
	        log4j.debug("Trx reg: " + lTransactionRegistry);
	    }
        //update materialized view
	    PROCESS_LOGGER.start("Update mat.view: pTransactionId=" + pTransactionId, 1);
	    try {
	        updateMaterializedViews(lTransactionRegistry);
	    }
	    catch (OperationException e) {
	        updateStatus(pTransactionId, STATUS_ERROR);
	        // The error is reported against the instance of the first registry entry, whichever
	        // entry actually failed.
	        BigDecimal lInstance = (BigDecimal) lTransactionRegistry.get(0).get("instance_id");
	        throw new TransactionException(iXE, "MatView update", lInstance.intValue(), pTransactionId, "mat.view update failed", e);
	    }
		PROCESS_LOGGER.complete("Update mat.view: pTransactionId=" + pTransactionId, 1);
	    //run rules
	    PROCESS_LOGGER.start("Run rules: pTransactionId=" + pTransactionId, 1);
	    try {
	        commitTransactionRegistry(pTransactionId, lSessionId, lTransactionRegistry);
	    }
	    catch (OperationException e) {
	        updateStatus(pTransactionId, STATUS_ERROR);
            BigDecimal lInstance = (BigDecimal) lTransactionRegistry.get(0).get("instance_id");
            throw new TransactionException(iXE, "Jobs", lInstance.intValue(), pTransactionId, "Execution of jobs failed", e);
	    }
	    PROCESS_LOGGER.complete("Run rules: pTransactionId=" + pTransactionId, 1);
	    //run calculation rules
		PROCESS_LOGGER.start("Run calc.fields: pTransactionId=" + pTransactionId, 1);
	    // Sessions whose id starts with XE. skip calculated fields; commitTransactionRegistry also
	    // runs no jobs for them.
	    if (!lSessionId.startsWith("XE.")) {
	    	try {
	    		iCalculatedFieldService.calculateFields(pTransactionId);
	    	}
	    	catch (Exception e) {
	    		updateStatus(pTransactionId, STATUS_ERROR);
	            BigDecimal lInstance = (BigDecimal) lTransactionRegistry.get(0).get("instance_id");
	            throw new TransactionException(iXE, "Calc. fields", lInstance.intValue(), pTransactionId, "Execution of calculated fields failed", e);
	    	}
	    } 
	    PROCESS_LOGGER.complete("Run calc.fields: pTransactionId=" + pTransactionId, 1);
	    try {
		// Instances become OK only after the rules and calculated fields have succeeded; a child's
		// TransactionException arrives here wrapped in an OperationException.
		setInstancesOk(pTransactionId, lTransactionRegistry);
	    PROCESS_LOGGER.start("Commit child transactions: pTransactionId=" + pTransactionId, 1);
	    // Children are committed recursively through commitTransaction. If one fails, this
	    // transaction is set to ERROR, not COMMIT.
	    commitChildTransactions(pTransactionId);
	    }
	    catch (OperationException e) {
	        updateStatus(pTransactionId, STATUS_ERROR);
	        throw e;
	    }
	    PROCESS_LOGGER.complete("Commit child transactions=" + pTransactionId, 1);
		//end log
		Timestamp lNow = new Timestamp(new Date().getTime()); 
		// The end time was taken just before this log line and is stored together with COMMIT.
		PROCESS_LOGGER.complete("Commit transaction: pTransactionId=" + pTransactionId, 0);
	    //store commit
	    return updateStatus(pTransactionId, STATUS_COMMIT, lNow);
	}

	/**
	 * Sets each distinct instance id in the registry to OK once; for example, entries for
	 * instances 5, 5 and 7 cause two updates, one for 5 and one for 7.
	 */
	public void setInstancesOk(String pTransactionId, List<Map<String, Object>> pTransactionRegistry) throws OperationException {
		BigDecimal	lastInstance = null;
        List<BigDecimal> inst =new ArrayList<BigDecimal>();
    	for (Map<String, Object> lRegistryEntry : pTransactionRegistry) {
    		lastInstance = (BigDecimal) lRegistryEntry.get("instance_id");
    		if (! inst.contains(lastInstance)) {
    			//instance is committed
	    		setInstanceStatus(lastInstance.intValue(), InstanceStatus.OK);
    			inst.add(lastInstance);
    		}
    	}
	}
	
	/**
	 * Commits each trx_id returned by ListChildTransactions in result order through
	 * commitTransaction, so grandchildren follow recursively. The first failure ends the loop and
	 * is rethrown as an OperationException, so later children stay uncommitted.
	 */
	public void commitChildTransactions(String pTransactionId) throws OperationException {
		PROCESS_LOGGER.start("Commit child transaction: pTransactionId=" + pTransactionId, 1);
		ResultSet lChildRes;
		try 
		{
			Operation lChilds= iEaseTransaction.getOperation("ListChildTransactions");
			lChilds.setParameter("trx_id", pTransactionId);
			lChildRes = lChilds.executeAsResultset();
			while(lChildRes.next()) {
				commitTransaction(lChildRes.getString("trx_id"));
			}
		} 
		catch (OperationException |SQLException|TransactionException e) {
			throw new OperationException(e);
		}
		PROCESS_LOGGER.complete("Commit child transaction: pTransactionId=" + pTransactionId, 1);
	}
	
	/**
	 * commit transactions
	 */
	public void commitTransactions() {
		// Commits run one after another on the calling thread, and the first failure stops the
		// loop and surfaces unchecked.
		PROCESS_LOGGER.start("Commit transactions", 0);
		ResultSet lTrxdRes;
		try {
			Operation lTrx = iEaseTransaction.getOperation("ListUncommittedTransactions");
			lTrxdRes = lTrx.executeAsResultset();

			while (lTrxdRes.next()) {
				commitTransaction(lTrxdRes.getString("trx_id"));
			}
		}
		catch (OperationException |SQLException | TransactionException e) {
			throw new RuntimeException(e);
		}
		PROCESS_LOGGER.complete("Commit transactions", 0);
	}

	/**
	 * Same listing as commitTransactions, but each id is handed to CommitTransactionAsync instead
	 * of being committed inline.
	 */
	public void commitTransactionsAsync() {
		PROCESS_LOGGER.start("Commit transactions async", 0);
		ResultSet lTrxdRes;
		try {
			Operation lTrx = iEaseTransaction.getOperation("ListUncommittedTransactions");
			lTrxdRes = lTrx.executeAsResultset();

			while (lTrxdRes.next()) {
				CommitTransactionAsync(lTrxdRes.getString("trx_id"));
			}
		}
		catch (OperationException |SQLException e) {
			throw new RuntimeException(e);
		}
		PROCESS_LOGGER.complete("Commit transactions async", 0);
	}
	
	/**
	 * Returns session_id from the first row, or null when ReadSessionId returns no row; both
	 * operation and SQL failures become unchecked.
	 */
	private String getSessionId(String pTransactionId) {
		ResultSet lResult;
		try {
			Operation lReadSessionId = iEaseTransaction.getOperation("ReadSessionId");
			lReadSessionId.setParameter("trx_id", pTransactionId);
			lResult = lReadSessionId.executeAsResultset();
		}
		catch (OperationException e) {
			//operation is available
			throw new RuntimeException(e);
		}
		try {
			String lSessionId = lResult.next() ? lResult.getString("session_id") : null;
			return lSessionId;
		}
		catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns one column-name map per registry row, in the order ReadRegistry yields them; later
	 * code casts the id columns to BigDecimal and reg_type and event to String.
	 */
	private List<Map<String, Object>> getTransactionRegistry(String pTransactionId) throws OperationException {
		Operation lReadRegistry = iEaseTransaction.getOperation("ReadRegistry");
		lReadRegistry.setParameter("trx_id", pTransactionId);
		return lReadRegistry.executeAsValueList();
	}

	/**
	 * A single Operation is reused, and its intake_id and event are overwritten for each registry
	 * entry before it runs.
	 */
	private void updateMaterializedViews(List<Map<String, Object>> pTransactionRegistry) throws OperationException {
		Operation lMaterializedViewPush = iEaseTransaction.getOperation("ReadMaterializedViewPush");
		for (Map<String, Object> lRegistryEntry : pTransactionRegistry) {
			lMaterializedViewPush.setParameter("intake_id", lRegistryEntry.get("intake_id"));
			lMaterializedViewPush.setParameter("event", lRegistryEntry.get("event"));
			lMaterializedViewPush.executeAsResultset();
		}
	}
	
	/**
	 * For other sessions it runs a JobManager for each entry whose reg_type is instance and then
	 * marks that entry's instance PENDING_OK, in registry order.
	 */
	private void commitTransactionRegistry(String pTrxid, String pSessionId, List<Map<String, Object>> pTransactionRegistry) throws OperationException {
		PROCESS_LOGGER.start("Commit transaction registry: pTrxid=" + pTrxid, 1);
		BigDecimal lastInstance = null;
		if (!pSessionId.startsWith("DB.") && !pSessionId.startsWith("XE.")) {
		    //execute rules in registered order
			try {
				for (Map<String, Object> lRegistryEntry : pTransactionRegistry) {
					String lRegistryType = (String) lRegistryEntry.get("reg_type");
					lastInstance = (BigDecimal) lRegistryEntry.get("instance_id");
					// The comparison ignores case, so INSTANCE or Instance also match.
					if (lRegistryType.toLowerCase().equals("instance")) {
						BigDecimal intakeId= (BigDecimal) lRegistryEntry.get("intake_id");
						BigDecimal subjectId= (BigDecimal) lRegistryEntry.get("subject_id");
						BigDecimal instanceId= (BigDecimal) lRegistryEntry.get("instance_id");
						BigDecimal taskId= (BigDecimal) lRegistryEntry.get("task_id");
						String event= (String) lRegistryEntry.get("event");
						JobManager jobManager=new JobManager(intakeId, instanceId, subjectId, taskId, event, pTrxid);
						jobManager.execute();
					}
					// Every entry, with or without a job, marks its instance PENDING_OK, so an
					// instance listed several times is updated several times.
					setInstanceStatus(lastInstance.intValue(), InstanceStatus.PENDING_OK);
				}
			} catch (OperationException | ModelException e) {
				// lastInstance is the entry being processed when the failure happened, so only
				// that instance is set to ERROR before the exception is wrapped.
				try {
					if (lastInstance != null) 
						setInstanceStatus(lastInstance.intValue(), InstanceStatus.ERROR);
				}
				catch (OperationException e2) {
					//this error can be ignored, since we throw another exception
					log4j.error("Could not set instance status", e2);
				}
				throw new OperationException(e);
			}
		    PROCESS_LOGGER.complete("Commit transaction registry: pTrxid=" + pTrxid, 1);
		    return;
		}
		//sessions starting with DB. or XE. run no jobs, their instances are set to ok directly
        for (Map<String, Object> lRegistryEntry : pTransactionRegistry) {
            lastInstance = (BigDecimal) lRegistryEntry.get("instance_id");
            
            setInstanceStatus(lastInstance.intValue(), InstanceStatus.OK);
        }
	}
	
	/**
	 * Only records ROLLBACK status; it returns false when the id matches no row.
	 */
	public boolean rollbackTransaction(String pTransactionId) {
		return updateStatus(pTransactionId, STATUS_ROLLBACK);
	}
	
	private boolean updateStatus(String pTransactionId, int pStatus) {
		return updateStatus(pTransactionId, pStatus, null);
	}
	
	/**
	 * Returns true only when exactly one row is reported updated; zero rows (unknown id) or more
	 * than one row give false.
	 */
	private boolean updateStatus(String pTransactionId, int pStatus, Timestamp pEndedAt) {
		Map<String, List<Object>> lUpdateResult;
		try {
			Operation lUpdateTransaction = iEaseTransaction.getUpdate();
			lUpdateTransaction.setParameter("trx_id", pTransactionId);
			lUpdateTransaction.setParameter("status", pStatus);
			if (pEndedAt != null) {
				lUpdateTransaction.setParameter("ended_at", pEndedAt);
			}
			lUpdateResult = lUpdateTransaction.executeAsValueMap();
		}
		catch (OperationException e) {
			//is always available, see constructor and other methods in transaction manager
			throw new RuntimeException(e);
		}
		int lAffectedRows = getAffectedRows(lUpdateResult);
		if (lAffectedRows == 1) {
			return true;
		}
		else {
			//row does not exist
			return false;
		}
	}

	/**
	 * Reads the first value of the affected_rows column; a missing or empty column counts as 0,
	 * and the value is cast to Integer.
	 */
	private int getAffectedRows(Map<String, List<Object>> pValueMap) {
		List<Object> lAffectedRowsList = pValueMap.get("affected_rows");
		return CollectionUtils.isEmpty(lAffectedRowsList) ? 0 : (Integer) lAffectedRowsList.get(0);
	}

	
    /**
     * Logs each change at info level, then writes it through SetInstanceStatus.
     */
    public void setInstanceStatus(int pInstanceId, int pStatus) throws OperationException {
    	log4j.info("set instance "+pInstanceId+" to status "+pStatus);
		Operation lSetInstanceData = iEaseTransaction.getOperation("SetInstanceStatus");
		lSetInstanceData.setParameter("instance_id", pInstanceId);
		lSetInstanceData.setParameter("status", pStatus);
		lSetInstanceData.executeAsValueMap();
    }
    
	/**
	 * Delegates to the factory held by TransactionListener and returns the factory's result.
	 */
	public boolean CommitTransactionAsync(String pTrxId) throws OperationException {
		
		XamEngineAsyncFactory f=TransactionListener.getAsyncFactory();
		return f.CommitTransactionAsync(pTrxId);
	}
	
	/**
	 * Collects the instance_id of each row that ListInstances returns, in result order; SQL errors
	 * are wrapped in an OperationException.
	 */
	public List<Integer> getInstances(String pTrxId) throws OperationException {
		List<Integer> lst=new ArrayList<Integer>();
		Operation op=iEaseTransaction.getOperation("ListInstances");
		op.setParameter("trx_id", pTrxId);
		ResultSet rs=op.executeAsResultset();
		try {
			while (rs.next()) {
				lst.add(rs.getInt("instance_id"));
			}
		} catch (SQLException e) {
			throw new OperationException(e);
		}
		return lst;
	}
	
	


}
