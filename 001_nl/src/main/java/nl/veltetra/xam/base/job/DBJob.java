/*
 * Runs a rule's job as the database operation "ExecuteJob" on the manager's transaction database.
 * It binds ids taken from both the job manager and the rule, then executes the operation as a
 * result set. Operation and SQL failures are rethrown wrapped in ModelException, so callers handle
 * a single exception type.
 */
package nl.veltetra.xam.base.job;

import java.sql.ResultSet;
import java.sql.SQLException;

import nl.veltetra.xam.base.model.Job;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.base.model.Rule;
import nl.veltetra.xam.engine.JobManager;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;

public class DBJob implements Job {

	@Override
	public void execute(JobManager pManager, Rule pRule) throws ModelException {
		try {
			Operation oper = pManager.getEaseTransactionDB().getOperation("ExecuteJob");
			oper.setParameter("joblog_id", pRule.getJoblogId());
			oper.setParameter("intake_id", pManager.getIntakeId());
			oper.setParameter("jobdef_id", pRule.getJobdefId());
			oper.setParameter("rule_id", pRule.getRuleId());
			oper.setParameter("subject_id", pManager.getSubjectId());
			oper.setParameter("task_id", pManager.getTaskId());
			oper.setParameter("context_id", pRule.getContextId());
			oper.setParameter("instance_id", pManager.getInstanceId());
			oper.setParameter("event", pManager.getEvent());
			oper.setParameter("trx", pManager.getTrxId());
			ResultSet res = oper.executeAsResultset();
			// Only the first row is looked at; an empty result set ends the method without error.
			if (res.next()) {
				res.getInt("p_result");
			}
		} catch (OperationException | SQLException e) {
			throw new ModelException(e);
		}

	}

}
