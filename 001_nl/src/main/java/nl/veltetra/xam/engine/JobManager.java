/*
 * Runs the rule jobs of one instance for a single intake and event against the "EaseTransaction"
 * dataset. The constructor resolves that dataset and, when it is JDBC-backed, a ModelFactory on
 * the same connection pool. execute reads the intake's user id, loads the instance's rules, runs
 * each rule with this object as its context and refreshes the materialized view after each rule,
 * then deletes dirty intake and answer records. Rules receive this object, so they can use
 * replace, evalCondition and updateJobLog, which read the id fields held here. Dataset and
 * operation failures reach callers as ModelException.
 */
package nl.veltetra.xam.engine;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.base.ModelFactory;
import nl.veltetra.xam.base.model.Intake;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.base.model.Rule;
import nl.veltetra.xam.base.util.ResultSetMapper;
import nl.veltetra.xam.engine.dataset.jdbc.JdbcDataset;
import nl.veltetra.xam.engine.sql.JdbcBase;
import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public class JobManager extends JdbcBase
{
	// ---------------------------------------------------------------
	// Properties
	// ---------------------------------------------------------------

	/* Log4j instance */
	private static Logger log4j = Log4jUtil.createLogger();

	// -----------------------------------------------------------------------
	// Values
	// -----------------------------------------------------------------------

	private BigDecimal iIntakeId = null;
	private BigDecimal iInstanceId = null;
	private BigDecimal iSubjectId = null;
	/**
	 * Not set by the constructor; execute fills it from the intake before any rule runs, so
	 * {USER_ID} in replace stays empty until then.
	 */
	private BigDecimal iUserId = null;
	private BigDecimal iTaskId = null;
	private String iEvent = null;
	private String iTrxId = null;

	// ---------------------------------------------------------------
	// References
	// ---------------------------------------------------------------

	private XamEngine iXE;
	/**
	 * Source of every named operation used below (InstanceJobs, EvaluateCondition, UpdateJoblog,
	 * the cleanup and view operations).
	 */
	private Dataset iEaseTransaction;
	/**
	 * Assigned only when the dataset is a JdbcDataset, and execute reads it to load the intake.
	 */
	private ModelFactory iMF;

	// ----------------------------------------
	// Constructor(s)
	// ----------------------------------------

	public JobManager(BigDecimal pIntakeId,
					  BigDecimal pInstanceId,
					  BigDecimal pSubjectId,
					  BigDecimal pTaskId,
					  String pEvent,
					  String pTrxId) throws ModelException
	{
		iIntakeId = pIntakeId;
		iInstanceId = pInstanceId;
		iSubjectId = pSubjectId;
		iTaskId = pTaskId;
		iEvent = pEvent;
		iTrxId = pTrxId;

		iXE = new XamEngine();

		try
		{
			// A DatasetException here is rethrown as ModelException, so callers only deal with the
			// model exception type.
			iEaseTransaction = iXE.getDataset("EaseTransaction");

			if (iEaseTransaction instanceof JdbcDataset)
			{
				// The ModelFactory is bound to the pool named by the dataset's "jdbcPoolName"
				// property, so intake lookups use the same database as the operations.
				final String pool = ((JdbcDataset)iEaseTransaction).getProperties().getProperty("jdbcPoolName");
				iMF = new ModelFactory(pool);
			}
		}
		catch (DatasetException e)
		{
			throw new ModelException(e);
		}
	}

	// ---------------------------------------------------------------
	// Getters & Setters
	// ---------------------------------------------------------------

	public BigDecimal getIntakeId()
	{
		return iIntakeId;
	}

	public void setIntakeId(BigDecimal pIntakeId)
	{
		this.iIntakeId = pIntakeId;
	}

	public BigDecimal getInstanceId()
	{
		return iInstanceId;
	}

	public void setInstanceId(BigDecimal pInstanceId)
	{
		this.iInstanceId = pInstanceId;
	}

	public BigDecimal getSubjectId()
	{
		return iSubjectId;
	}

	public void setSubjectId(BigDecimal pSubjectId)
	{
		this.iSubjectId = pSubjectId;
	}

	public BigDecimal getUserId()
	{
		return iUserId;
	}

	public void setUserId(BigDecimal pUserId)
	{
		this.iUserId = pUserId;
	}

	public BigDecimal getTaskId()
	{
		return iTaskId;
	}

	public void setTaskId(BigDecimal pTaskId)
	{
		this.iTaskId = pTaskId;
	}

	public String getEvent() {
		return iEvent;
	}

	public void setEvent(String pEvent) {
		this.iEvent = pEvent;
	}

	public String getTrxId() {
		return iTrxId;
	}

	public void setTrxId(String pTrxId) {
		this.iTrxId = pTrxId;
	}

	public int execute() throws ModelException
	{
		int status = 0; // TODO Exit codes
		log4j.info("JobManager.execute called.");

		// The intake must be loaded first because its user id is needed for {USER_ID} placeholders
		// during rule execution.
		Intake lIntake = iMF.getIntake(getIntakeId());
		// The user id is read through intValue and rewrapped as a BigDecimal.
		iUserId = BigDecimal.valueOf(lIntake.getUserId().intValue());


		List<Rule> rules = getRules(this.getInstanceId());

		// A null mapping result ends the run early with status 0, and cleanup is skipped on this
		// path.
		if (rules == null)
		{
			if (log4j.isDebugEnabled())
			{
				log4j.debug("No rules found to be executed");
			}
			return status;
		}

		log4j.info("Running #rules " + rules.size());

		for (Rule rule : rules)
		{
			// Rules run in the order the InstanceJobs operation returns them; an exception from
			// any rule stops the loop and skips cleanup.
			rule.execute(this);
			// The view refresh follows every single rule, so with three rules it is pushed three
			// times.
			updateMV();
		}

		// Remove unused intake/answer records
		cleanup();

		// Status is 0 on every path shown.
		return status;
	}

	/**
	 * Updates the materialized view for the current intake and event.
	 */
	private void updateMV() throws ModelException
	{
		try
		{
			// Push materialized view update to the database
			Operation lMaterializedViewPush = iEaseTransaction.getOperation("ReadMaterializedViewPush");
			// The refresh is keyed on the current intake and event; its returned result set is not
			// read.
			lMaterializedViewPush.setParameter("intake_id", getIntakeId());
			lMaterializedViewPush.setParameter("event", getEvent());
			lMaterializedViewPush.executeAsResultset();
		}
		catch (OperationException e)
		{
			throw new ModelException(e);
		}
	}

	private List<Rule> getRules(BigDecimal pInstanceId) throws ModelException
	{
		List<Rule> rules = new ArrayList<Rule>();
		ResultSetMapper<Rule> lMapper = new ResultSetMapper<Rule>();

		try
		{
			// Get jobs from datatbase
			Operation jobList = iEaseTransaction.getOperation("InstanceJobs");
			// The mapper turns each row of the result into a Rule object.
			jobList.setParameter("instance_id", pInstanceId);
			ResultSet jobResults = jobList.executeAsResultset();

			// Map result by jobs
			rules = lMapper.mapRersultSetToObject(jobResults, Rule.class);
		}
		catch (OperationException e)
		{
			throw new ModelException(e);
		}

		return rules;
	}

	public String replace(String in)
	{
		Map<String, String> replacements = new HashMap<String, String>();

		// Null ids are replaced by an empty string, so the placeholder text itself never survives
		// into the output.
		replacements.put("{INTAKE_ID}"  , getIntakeId() != null   ? getIntakeId().toString() : "");
		replacements.put("{INSTANCE_ID}", getInstanceId() != null ? getInstanceId().toString() : "");
		replacements.put("{SUBJECT_ID}" , getSubjectId() != null  ? getSubjectId().toString() : "");
		replacements.put("{TASK_ID}"    , getTaskId() != null     ? getTaskId().toString() : "");
		replacements.put("{USER_ID}"    , getUserId() != null     ? getUserId().toString() : "");
		replacements.put("{TRX}"        , getTrxId() != null      ? getTrxId()             : "");

		// Both arrays come from the same unmodified HashMap, so search[i] and replaces[i] stay
		// paired regardless of hash order.
		String[] search = replacements.keySet().toArray(new String[replacements.size()]);
		String[] replaces = replacements.values().toArray(new String[replacements.size()]);

		// replaceEach substitutes all placeholders in one pass without re-scanning inserted text,
		// e.g. "where id={INTAKE_ID}" with intake 42 gives "where id=42".
		return StringUtils.replaceEach(in, search, replaces);
	}

	/**
	 * Evaluates the expression and returns 0 or 1 (false/true)
	 * @param pCondition is the check of the condition in "sql" format.
	 * @return falue for expression. true = 1.
	 */
	public Integer evalCondition(String pCondition) throws ModelException
	{
		try
		{
			// Evaluate condition in database
			Operation eval = iEaseTransaction.getOperation("EvaluateCondition");
			eval.setParameter("condition", pCondition);
			// The condition is decided by row presence alone: any row at all yields 1, an empty
			// result yields 0, and the row's values are not read.
			ResultSet result = eval.executeAsResultset();

			// Read result
			if (result.next())
			{
				return 1;
			}

			return 0;
		}
		catch (OperationException | SQLException e)
		{
			throw new ModelException(e);
		}
	}

	/** Update the report in the database
	 * by the pJoblogId and the evaluated condition.
	 * @param pJoblogId PK of the record in the table
	 * @param pCondition condition that has been evaluated
	 * @param pDoJob  1 || 0 value of the evaluation
	 */
	public void updateJobLog(BigDecimal pJoblogId, String pCondition, Integer pDoJob) throws ModelException
	{
		try
		{
			Operation lUpdateJoblog = iEaseTransaction.getOperation("UpdateJoblog");
			lUpdateJoblog.setParameter("joblog_id", pJoblogId);
			lUpdateJoblog.setParameter("do_exec", pDoJob);
			lUpdateJoblog.setParameter("condition", pCondition);
			// The returned value map is only logged at debug level.
			Map<String, List<Object>> res = lUpdateJoblog.executeAsValueMap();

			if (log4j.isDebugEnabled())
			{
				log4j.debug("Update result: " + res);
			}
		}
		catch (OperationException e)
		{
			throw new ModelException(e);
		}
	}

	public Dataset getEaseTransactionDB()
	{
		return iEaseTransaction;
	}

	public void cleanup() throws ModelException
	{
		try
		{
			// Intake cleanup runs before answer cleanup; if the first operation fails, the second
			// is not attempted.
			Operation dirty1 = iEaseTransaction.getOperation("CleanupDirtyIntake");
			dirty1.setParameter("intake_id", getIntakeId());
			dirty1.executeAsValueMap();

			Operation dirty2 = iEaseTransaction.getOperation("CleanupDirtyAnswer");
			dirty2.setParameter("intake_id", getIntakeId());
			dirty2.executeAsValueMap();
		}
		catch (OperationException e)
		{
			throw new ModelException(e);
		}
	}
}
