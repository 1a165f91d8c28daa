/*
 * An exception that records itself: constructing one fetches the EaseTransaction dataset from the
 * engine and runs its LogError operation with the source, instance id, transaction id, message and
 * a description of the cause. Only the ids and message are kept as fields for toString, and the
 * engine and dataset references are transient, so they are not serialized.
 */
package nl.veltetra.xam.engine.dataset.jdbc;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.DatasetException;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.XamEngine;
import nl.knowledgeplaza.util.ExceptionUtil;
import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.log4j.Logger;

public class TransactionException extends Exception {
	private static final long serialVersionUID = 1L;

	final transient XamEngine iXE;
	final transient Dataset iDsEaseTransaction;
	
	private final String trxId;
	private final Integer instanceId;
	private final String msg;
	private final static Logger log4j = Log4jUtil.createLogger();
	
	/**
	 * Transaction exception, also logs the error to the db
	 * 
	 * @param pXE
	 * @param pSource
	 * @param pInstanceId
	 * @param pTransactionId
	 * @param pMsg
	 * @param e
	 */
	public TransactionException(XamEngine pXE, String pSource, Integer pInstanceId, String pTransactionId, String pMsg,
			Exception e) {
		super(pMsg, e);
		this.iXE = pXE;
		// A missing EaseTransaction dataset makes the constructor throw RuntimeException instead
		// of completing.
		try {
			iDsEaseTransaction = iXE.getDataset("EaseTransaction");
		} catch (DatasetException e1) {
			throw new RuntimeException(e1);
		}
		this.trxId = pTransactionId;
		this.instanceId = pInstanceId;
		this.msg = pMsg;
		logError(pSource, pInstanceId, pTransactionId, msg, e);
	}

	@Override
	public String toString() {
		return "TransactionException [trx_id=" + trxId + ", instance_id="
				+ instanceId + ", msg=" + msg + "]";
	}
	
	/**
	 * A failure to log is only written to log4j, so the exception is still created.
	 */
	private void logError(String pSource, Integer pInstanceId, String pTransactionId, String pMsg, Exception pE) {
		try {
			Operation lLog = iDsEaseTransaction.getOperation("LogError");
			lLog.setParameter("source", pSource);
			lLog.setParameter("instance_id", pInstanceId);
			lLog.setParameter("trx_id", pTransactionId);
			lLog.setParameter("msg", pMsg);
			lLog.setParameter("detail", ExceptionUtil.describe(pE));
			lLog.executeAsValueMap();
		} catch (OperationException lOE) {
			log4j.error("!!!!COULD NOT LOG ERROR!!!!!",lOE);
		}
		
	}	
}
