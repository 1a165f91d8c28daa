/*
 * Runnable that commits one transaction id on a worker thread. It tags the thread's log context
 * with the thread name, commits through a newly created TransactionManager, and logs
 * OperationException and TransactionException instead of propagating them. The instance list is
 * only kept for getInstances.
 */
package nl.veltetra.xam.engine;

import java.util.List;

import nl.veltetra.xam.engine.dataset.jdbc.TransactionException;

import org.apache.log4j.Logger;
import org.apache.log4j.NDC;

public class TransactionJob implements Runnable {
	private static final Logger log4j = Logger.getLogger(TransactionJob.class);

	// Internals
	List<Integer> iInstances = null;
	String iTrxId = null;

	// -----------------------------------------------------------------------
	// Constructors
	// -----------------------------------------------------------------------
	public TransactionJob(TransactionManager pMgr, String pTrxId, List<Integer> pInstances) {
		this.iInstances = pInstances;
		this.iTrxId = pTrxId;
	}

	// -----------------------------------------------------------------------
	// Methods
	// -----------------------------------------------------------------------
	@Override
	public void run() {
		// Log context is reset first, so entries left by earlier work on a reused thread do not
		// prefix this job's lines.
		setNDC(Thread.currentThread().getName());

		log4j.info(Thread.currentThread().getName() + " Start. Trx=" + iTrxId);

		try {
			// A fresh manager is created per run; the manager passed to the constructor is not
			// stored.
			TransactionManager lMgr = new TransactionManager();
			lMgr.commitTransaction(iTrxId);
		} catch (OperationException e) {
			log4j.error(e);
		} catch (TransactionException e) {
			log4j.error(e);
		}

		log4j.info(Thread.currentThread().getName() + " End Trx=" + iTrxId);
	}

	// -----------------------------------------------------------------------
	// Getters & Setters
	// -----------------------------------------------------------------------
	public List<Integer> getInstances() {
		return iInstances;
	}

	private void setNDC(final String pValue) {
		// Pops every entry so the pushed thread name ends up as the only NDC element.
		while (NDC.getDepth() > 0)
			NDC.pop();

		NDC.push(pValue);
	}

	public String getTrxId() {
		return iTrxId;
	}
}
