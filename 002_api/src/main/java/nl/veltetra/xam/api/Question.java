/*
 * Holds one question's id, name, type, display order and optional tag, plus helpers to borrow and
 * return connections from the pool named by defaultJdbcConnectionName. The constructor fills the
 * id, name, type and display order and looks up the pool; the tag id and tag keep their defaults
 * until their setters run.
 */
package nl.veltetra.xam.api;

import java.sql.Connection;
import java.util.AbstractMap;

import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.apache.log4j.Logger;

public class Question {
	private static final long	serialVersionUID	= 1L;

	/** Revision number of this module. */
	public static final String SOURCECODE_VERSION = "$Revision: 1.2 $";

	/** Log4j logger for this class. */
	private static Logger log4j = Log4jUtil.createLogger();

	private int iQuestionId = 0;
	private String iQuestionName = null;
	private String iQuestionType = null;
	private int iDisplayOrder = 0;
	private int iTagId = 0;
	private String iTag = null;
	
	protected String					iConnectionPoolName;
	protected JdbcConnectionPool iJdbcConnectionPool;

	
	
	
	public int getQuestionId() {
		return iQuestionId;
	}

	public void setQuestionId(int pQuestionId) {
		this.iQuestionId = pQuestionId;
	}

	public String getQuestionName() {
		return iQuestionName;
	}

	public void setQuestionName(String pQuestionName) {
		this.iQuestionName = pQuestionName;
	}

	public String getQuestionType() {
		return iQuestionType;
	}

	public void setQuestionType(String pQuestionType) {
		this.iQuestionType = pQuestionType;
	}

	public int getDisplayOrder() {
		return iDisplayOrder;
	}

	public void setDisplayOrder(int pDisplayOrder) {
		this.iDisplayOrder = pDisplayOrder;
	}

	public int getTagId() {
		return iTagId;
	}

	public void setTagId(int pTagId) {
		this.iTagId = pTagId;
	}
	public String getTag() {
		// If iTag is null (no tag) return 'Q<questionid>' instead.
		if (iTag == null) {
			// A missing tag falls back to the question id, e.g. question 42 with no tag gives
			// "Q42", so callers always get some tag text.
			return "Q" + getQuestionId();
		}
		return iTag;
	}

	public void setTag(String pTag) {
		this.iTag = pTag;
	}

	
	
	/**
	 * Each new question looks up the configured pool, so the connection helpers work straight
	 * after construction.
	 */
	public Question(int pQuestionId,
			String pQuestionName,
			String pQuestionType,
			int pDisplayOrder) {

		iQuestionId = pQuestionId;
		iQuestionName = pQuestionName;
		iQuestionType = pQuestionType;
		iDisplayOrder = pDisplayOrder;
		setupConnectionPool();
		
	}

	/**
	 * Pair the value (empty when null) with an empty second part.
	 * @param pValue
	 * @return
	 */
	public AbstractMap.SimpleEntry<String, String> getValue(String pValue) {
		// Null becomes "", e.g. null gives ("", "") and "yes" gives ("yes", ""); the second part
		// is always empty.
		return new AbstractMap.SimpleEntry<String, String>(pValue == null ? "" : pValue, "");
	}
	
	protected void setupConnectionPool() {
		iConnectionPoolName = ConfigurationProperties.get().get("defaultJdbcConnectionName");
		if (log4j.isDebugEnabled()) {
			log4j.debug("Using connection pool: " + iConnectionPoolName);
		}
		iJdbcConnectionPool = JdbcConnectionPoolFactory.getConnectionPool(iConnectionPoolName);
	}

	protected Connection getConnection() {
		// Each connection borrowed here must be handed back through returnConnection.
		return iJdbcConnectionPool.borrowConnection();
	}

	protected void returnConnection(Connection pConnection) {
		iJdbcConnectionPool.returnConnection(pConnection);
	}
}
