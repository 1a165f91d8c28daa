package nl.veltetra.xam.base.model;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import nl.veltetra.xam.base.job.JobHandler;
import nl.veltetra.xam.engine.JobManager;
import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.log4j.Logger;

/**
 * Represents a condition and actions to be done when the condition evaluates to <code>true</code>
 * 
 */
@Entity
@Table(name = "xam_rule")
public class Rule
{
	/**
	 * Shared by all rules. Debug output is guarded by isDebugEnabled so the strings are built only
	 * when needed.
	 */
	private static Logger	log4j	= Log4jUtil.createLogger();
	/**
	 * Ids are mixed types: ruleId, jobdefId and joblogId are BigDecimal, while contextId,
	 * questionId and prevJobdefId are Integer. Compare them with equals, not ==.
	 */
	@Id
	@Column(name = "rule_id")
	private BigDecimal		ruleId;

	@Column(name = "jobdef_id")
	private BigDecimal		jobdefId;

	@Column(name = "context_id")
	private Integer			contextId;

	@Column(name = "rule_condition")
	private String			ruleCondition;

	@Column(name = "rule_prio")
	private Integer			rulePrio;

	@Column(name = "sequence_id")
	private Integer			sequenceId;

	@Column(name = "isDefault")
	private Boolean			isDefault;

	/**
	 * init, isDefault, preRule and postRule are Boolean wrappers and may be null, so unboxing them
	 * needs a null check.
	 */
	@Column(name = "is_init")
	private Boolean			init;

	@Column(name = "dialog")
	private String			dialog;

	@Column(name = "pre_rule")
	private Boolean			preRule;

	@Column(name = "post_rule")
	private Boolean			postRule;

	@Column(name = "question_id")
	private Integer			questionId;

	@Column(name = "prev_jobdef_id")
	private Integer			prevJobdefId;

	@Column(name = "joblog_id")
	private BigDecimal		joblogId;

	/**
	 * Chooses the Job implementation that execute obtains from JobHandler when the condition
	 * passes.
	 */
	@Column(name = "handler_code")
	private String			handlerCode;

	@Column(name = "job_action")
	private String			jobAction;
	/*
	 * Getters/Setters
	 */

	/**
	 * @return the ruleId
	 */
	public BigDecimal getRuleId()
	{
		return ruleId;
	}

	/**
	 * @param pRuleId
	 *            the ruleId to set
	 */
	public void setRuleId(final BigDecimal pRuleId)
	{
		ruleId = pRuleId;
	}

	/**
	 * @return the jobdefId
	 */
	public BigDecimal getJobdefId()
	{
		return jobdefId;
	}

	/**
	 * @param pJobdefId
	 *            the jobdefId to set
	 */
	public void setJobdefId(final BigDecimal pJobdefId)
	{
		jobdefId = pJobdefId;
	}

	/**
	 * @return the ruleCondition
	 */
	public String getRuleCondition()
	{
		return ruleCondition;
	}

	/**
	 * @param pRuleCondition
	 *            the ruleCondition to set
	 */
	public void setRuleCondition(final String pRuleCondition)
	{
		ruleCondition = pRuleCondition;
	}

	/**
	 * @return the rulePrio
	 */
	public Integer getRulePrio()
	{
		return rulePrio;
	}

	/**
	 * @param pRulePrio
	 *            the rulePrio to set
	 */
	public void setRulePrio(final Integer pRulePrio)
	{
		rulePrio = pRulePrio;
	}

	/**
	 * @return the sequenceId
	 */
	public Integer getSequenceId()
	{
		return sequenceId;
	}

	/**
	 * @param pSequenceId
	 *            the sequenceId to set
	 */
	public void setSequenceId(final Integer pSequenceId)
	{
		sequenceId = pSequenceId;
	}

	/**
	 * @return the isDefault
	 */
	public Boolean getIsDefault()
	{
		return isDefault;
	}

	/**
	 * @param pIsDefault
	 *            the isDefault to set
	 */
	public void setIsDefault(final Boolean pIsDefault)
	{
		isDefault = pIsDefault;
	}

	/**
	 * @return the init
	 */
	public Boolean getInit()
	{
		return init;
	}

	/**
	 * @param pInit
	 *            the init to set
	 */
	public void setInit(final Boolean pInit)
	{
		init = pInit;
	}

	/**
	 * @return the dialog
	 */
	public String getDialog()
	{
		return dialog;
	}

	/**
	 * @param pDialog
	 *            the dialog to set
	 */
	public void setDialog(final String pDialog)
	{
		dialog = pDialog;
	}

	/**
	 * @return the preRule
	 */
	public Boolean getPreRule()
	{
		return preRule;
	}

	/**
	 * @param pPreRule
	 *            the preRule to set
	 */
	public void setPreRule(final Boolean pPreRule)
	{
		preRule = pPreRule;
	}

	/**
	 * @return the postRule
	 */
	public Boolean getPostRule()
	{
		return postRule;
	}

	/**
	 * @param pPostRule
	 *            the postRule to set
	 */
	public void setPostRule(final Boolean pPostRule)
	{
		postRule = pPostRule;
	}

	/**
	 * @return the questionId
	 */
	public Integer getQuestionId()
	{
		return questionId;
	}

	/**
	 * @param pQuestionId
	 *            the questionId to set
	 */
	public void setQuestionId(final Integer pQuestionId)
	{
		questionId = pQuestionId;
	}

	/**
	 * @return the prevJobdefId
	 */
	public Integer getPrevJobdefId()
	{
		return prevJobdefId;
	}

	/**
	 * @param pPrevJobdefId
	 *            the prevJobdefId to set
	 */
	public void setPrevJobdefId(final Integer pPrevJobdefId)
	{
		prevJobdefId = pPrevJobdefId;
	}

	public BigDecimal getJoblogId()
	{
		return joblogId;
	}

	/**
	 * @param pJoblogId
	 *            the joblogId to set
	 */
	public void setJoblogId(final BigDecimal pJoblogId)
	{
		joblogId = pJoblogId;
	}

	/**
	 * @return the handlerCode
	 */
	public String getHandlerCode()
	{
		return handlerCode;
	}

	/**
	 * @param pHandlerCode
	 *            the handlerCode to set
	 */
	public void setHandlerCode(final String pHandlerCode)
	{
		handlerCode = pHandlerCode;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// contextId and jobAction are not included.
		final StringBuilder builder = new StringBuilder();
		builder.append("Rule [ruleId=");
		builder.append(ruleId);
		builder.append(", jobdefId=");
		builder.append(jobdefId);
		builder.append(", ruleCondition=");
		builder.append(ruleCondition);
		builder.append(", rulePrio=");
		builder.append(rulePrio);
		builder.append(", sequenceId=");
		builder.append(sequenceId);
		builder.append(", isDefault=");
		builder.append(isDefault);
		builder.append(", init=");
		builder.append(init);
		builder.append(", dialog=");
		builder.append(dialog);
		builder.append(", preRule=");
		builder.append(preRule);
		builder.append(", postRule=");
		builder.append(postRule);
		builder.append(", questionId=");
		builder.append(questionId);
		builder.append(", prevJobdefId=");
		builder.append(prevJobdefId);
		builder.append(", joblogId=");
		builder.append(joblogId);
		builder.append(", handlerCode=");
		builder.append(handlerCode);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * Evaluates the rule condition, logs the result in the job log and runs the job when the condition yields 1.
	 * 
	 * @param pManager
	 * @throws ModelException
	 */
	public void execute(final JobManager pManager) throws ModelException
	{
		// Order matters: replace placeholders, evaluate, write the job log, then run the job only
		// if the result is 1.
		log4j.info("Rule.execute called");
		if (log4j.isDebugEnabled())
		{
			log4j.debug("Execute job condition before replacements: " + getRuleCondition());
		}
		// The condition is evaluated only after the manager's replacements. The raw and replaced
		// forms are both logged at debug level.
		final String condition = pManager.replace(getRuleCondition());
		if (log4j.isDebugEnabled())
		{
			log4j.debug("Execute job condition: " + condition);
		}
		// The result is unboxed when compared with 1, so it must not be null.
		final Integer doJob = pManager.evalCondition(condition);
		if (log4j.isDebugEnabled())
		{
			// E.g. job log 12 with a result of 1 logs "Execute job 12=true".
			log4j.debug("Execute job " + getJoblogId() + "=" + (doJob == 1));
		}

		// The log is updated before the job runs, so the evaluated condition is recorded even when
		// the job is skipped or throws.
		pManager.updateJobLog(getJoblogId(), condition, doJob);
		// Only exactly 1 runs the job; 0 or any other value is only logged.
		if (doJob == 1)
		{

			// The handler is resolved by handlerCode on each run and receives this rule as its
			// argument.
			final Job job = JobHandler.getHandler(getHandlerCode(), pManager);
			job.execute(pManager, this);
		}

	}

	/**
	 * @return the contextId
	 */
	public Integer getContextId()
	{
		return contextId;
	}

	/**
	 * @param pContextId the contextId to set
	 */
	public void setContextId(final Integer pContextId)
	{
		contextId = pContextId;
	}

	/**
	 * @return the jobAction
	 */
	public String getJobAction()
	{
		return jobAction;
	}

	/**
	 * @param pJobAction the jobAction to set
	 */
	public void setJobAction(final String pJobAction)
	{
		jobAction = pJobAction;
	}

	/**
	 * @return always <code>null</code>
	 */
	public List<JobParameter> getParameter()
	{
		return null;
	}

}
