/*
 * Loads the questions of one context from the database into a map keyed by question id, and
 * optionally the create, read, update and delete permissions a user has on that context. Every
 * constructor first looks up the connection pool, then sets the context id (given directly or
 * resolved from an address through a database function), then calls init, which borrows and
 * returns pooled connections itself. Each question row is turned into a typed Question subclass by
 * its type name. When the user id is 0 the permission step is skipped and all four flags stay
 * false.
 */
package nl.veltetra.xam.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

import nl.veltetra.xam.api.questiontypes.MultiSel;
import nl.veltetra.xam.api.questiontypes.Open;
import nl.veltetra.xam.api.questiontypes.SingleSelQuery;
import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.JdbcUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.jdbc.SqlBuilder;
import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.apache.log4j.Logger;

/**
 * Context
 * 
 * API / interface to a Context
 *
 */
public class Context 
{
	private static final long	serialVersionUID	= 1L;
	/** Version information. **/
	public static final String	SOURCECODE_VERSION		= "$Revision: 1.2 $";
	private static Logger log4j = Log4jUtil.createLogger();

	/**
	 * Stays 0 until a constructor sets it, and init reads it when loading questions and
	 * permissions.
	 */
	int iContextId = 0;
	/**
	 * 0 means no user; init then skips the permission query.
	 */
	private int iUserId = 0;

	/* authorizations */
	private boolean iAuthRead = false;
	/**
	 * Each flag becomes true only when the matching permission column equals 1.
	 */
	private boolean iAuthCreate = false;
	private boolean iAuthUpdate = false;
	private boolean iAuthDelete = false;

	
	public boolean isAuthRead() 
	{
		return iAuthRead;
	}

	public void setAuthRead(boolean pAuthRead) 
	{
		this.iAuthRead = pAuthRead;
	}

	public boolean isAuthCreate() 
	{
		return iAuthCreate;
	}

	public void setAuthCreate(boolean pAuthCreate) 
	{
		this.iAuthCreate = pAuthCreate;
	}

	public boolean isAuthUpdate() 
	{
		return iAuthUpdate;
	}

	public void setAuthUpdate(boolean pAuthUpdate) 
	{
		this.iAuthUpdate = pAuthUpdate;
	}

	public boolean isAuthDelete() 
	{
		return iAuthDelete;
	}

	public void setAuthDelete(boolean pAuthDelete) 
	{
		this.iAuthDelete = pAuthDelete;
	}

	public int getUserId() 
	{
		return iUserId;
	}

	public void setUserId(int pUserId) 
	{
		this.iUserId = pUserId;
	}

	public int getContextId() 
	{
		return iContextId;
	}

	public void setContextId(int pContextId) 
	{
		this.iContextId = pContextId;
	}

	/**
	 * Returns the live map, not a copy, so changes made by a caller are seen by this context and
	 * by any Instance using it.
	 */
	public Map<Integer, Question> getQuestions() 
	{
		return iQuestions;
	}

	/**
	 * Constructor
	 * 
	 * @param pContextId
	 * @throws XamApiException
	 */
	public Context(int pContextId) throws XamApiException
	{
		// The pool must exist first because init borrows connections from it.
		setupConnectionPool();
		iContextId = pContextId;
		init();
	}
	/**
	 * Constructor
	 * 
	 * @param pAddress
	 * @throws XamApiException
	 */
	public Context(String pAddress) throws XamApiException
	{
		setupConnectionPool();
		// If the address resolves to no row, the id stays 0 and init then loads questions for
		// context 0.
		iContextId = getContextIDFromAddress(pAddress);
		init();
	}
	/**
	 * Constructor that also reads the permissions of the user on the context; the user id is set
	 * before init, which reads them only for a user id other than 0.
	 * 
	 * @param pContextId
	 * @param pUserId
	 * @throws XamApiException
	 */
	public Context(int pContextId, int pUserId) throws XamApiException
	{
		setupConnectionPool();
		iContextId = pContextId;
		iUserId = pUserId;
		init();
	}
	
	/**
	 * Runs one database function call with the address; with no result row it returns 0.
	 */
	private int getContextIDFromAddress(String pAddress) throws XamApiException
	{
		Connection lConnection = null;
		PreparedStatement lPrepStmt = null;
		
		int lContextId = 0;

		if (log4j.isDebugEnabled())	log4j.debug("Borrowing connection from pool");
		lConnection = iJdbcConnectionPool.borrowConnection();
					
		String lSql = "select xam_address.get_target_context(?) context_id";

		SqlBuilder			lSqlBuilder = new SqlBuilder();
		lSqlBuilder.append(lSql);

			
		try
		{
			lPrepStmt = lSqlBuilder.prepareStatement(lConnection);
			lPrepStmt.setString(1, pAddress);
			ResultSet lResultSet = lPrepStmt.executeQuery();
				
			if (lResultSet.next()) 
			{
				lContextId = lResultSet.getInt("CONTEXT_ID");
			}
			
		} catch (SQLException e)
		{
			log4j.error("Error getting context_id", e);
			throw new XamApiException("Error getting context_id", e);
		} finally {
			// The statement is closed and the connection returned in finally, so the pool gets the
			// connection back on an SQL error too.
			JdbcUtil.close(lPrepStmt);
			if(null != iJdbcConnectionPool) {
				iJdbcConnectionPool.returnConnection(lConnection);
			}
		}

		return lContextId;
	}
	/**
	 * Insertion order is kept, and rows arrive ordered by display_order, so iterating the map
	 * follows display order; putting an id again keeps its first position.
	 */
	private Map<Integer, Question> iQuestions = new LinkedHashMap<Integer, Question>();

	private String iConnectionPoolName;
	private JdbcConnectionPool iJdbcConnectionPool;
	
	private void setupConnectionPool() 
	{
		// The pool name comes from the configuration key defaultJdbcConnectionName, the same key
		// Instance uses.
		iConnectionPoolName = ConfigurationProperties.get().get("defaultJdbcConnectionName");
		if (log4j.isDebugEnabled())	log4j.debug("Using connection pool: " + iConnectionPoolName);
		iJdbcConnectionPool = JdbcConnectionPoolFactory.getConnectionPool(iConnectionPoolName);
	}

	/**
	 * init
	 * 
	 * @throws XamApiException 
	 */
	private void init() throws XamApiException 
	{
		Connection lConnection = null;
		PreparedStatement lPrepStmt = null;

		log4j.info("Context init with context-id: " + this.getContextId());
		
		if (log4j.isDebugEnabled())	log4j.debug("Borrowing connection from pool");
		lConnection = iJdbcConnectionPool.borrowConnection();
					
		// The tag and its id come from the question's row in a data-type context (cqd), not from
		// this context. The left join lets the tag be null. A question linked to several data-type
		// contexts yields several rows, and only the last survives in the map.
		String	lSql = "select q.question_id, q.question_name, qt.questiontype_name, cq.display_order, "
				+ "cqd.tag_id, t.tag "
				+ "from xam_context_question cq "
				+ "join xam_question q on cq.question_id=q.question_id "
				+ "join xam_questiontype qt on qt.questiontype_id=q.questiontype_id "
				+ "join xam_context_question cqd on cq.question_id=cqd.question_id "
				+ "join xam_context c on cqd.context_id=c.context_id and c.contexttype_id=xam_contexts.datatype() "
				+ "left join xam_tag t on t.tag_id=cqd.tag_id "
				+ "where cq.context_id=? "
				+ "order by cq.display_order";

		SqlBuilder			lSqlBuilder = new SqlBuilder();
	      lSqlBuilder.append(lSql);
		  log4j.debug("SQL: " + lSqlBuilder.getSql());

			
			try
			{
				lPrepStmt = lSqlBuilder.prepareStatement(lConnection);
				lPrepStmt.setInt(1, this.getContextId());
				ResultSet lResultSet = lPrepStmt.executeQuery();
				
				while (lResultSet.next()) 
				{
					log4j.debug("Question: " + lResultSet.getInt("QUESTION_ID") + ", tag: "+lResultSet.getString("TAG"));
					// The type name picks the subclass, so the object put in the map may be Open,
					// SingleSelQuery, MultiSel or a plain Question.
					Question lQuestion = getQuestionObject(lResultSet.getInt("QUESTION_ID")
							, lResultSet.getString("QUESTION_NAME")
							, lResultSet.getString("QUESTIONTYPE_NAME")
							, lResultSet.getInt("DISPLAY_ORDER"));

					lQuestion.setTag(lResultSet.getString("TAG"));
					// With the left join, a question without a tag gets a null tag, and getInt
					// returns 0 for the null tag id.
					lQuestion.setTagId(lResultSet.getInt("TAG_ID"));
					iQuestions.put(lResultSet.getInt("QUESTION_ID"), lQuestion);
				}
				
			} catch (SQLException e)
			{
				log4j.error("Error loading context questions", e);
				throw new XamApiException("Error loading context questions", e);
			} finally {
				JdbcUtil.close(lPrepStmt);
				if(null != iJdbcConnectionPool) {
					iJdbcConnectionPool.returnConnection(lConnection);
				}
			}
			
			// get authorizations
			
			if (getUserId() == 0) return;
			
			lSql = "select auth_create, auth_read, auth_update, auth_inactive, auth_delete from xam_contexts.get_permissions(?,?)";
			SqlBuilder lAuthBuilder = new SqlBuilder();
			lAuthBuilder.append(lSql);

			PreparedStatement lAuthStmt = null;
			// The first connection was already returned in the finally above, so a fresh one is
			// borrowed for the permission query.
			lConnection = iJdbcConnectionPool.borrowConnection();

			try
			{
			lAuthStmt = lAuthBuilder.createPreparedStatement(lConnection);
			lAuthStmt.setInt(1, this.getUserId());
			lAuthStmt.setInt(2, this.getContextId());
			ResultSet lAuthResult = lAuthStmt.executeQuery();
			// With no permission row, all flags keep their earlier value, which is false for a new
			// context.
			if (lAuthResult.next())
			{
		      setAuthCreate(lAuthResult.getInt("AUTH_CREATE")==1);
		      setAuthRead(lAuthResult.getInt("AUTH_READ")==1);
		      setAuthUpdate(lAuthResult.getInt("AUTH_UPDATE")==1);
		      setAuthDelete(lAuthResult.getInt("AUTH_DELETE")==1);
			}
			
			} catch (SQLException e)
			{
				log4j.error("Error loading context questions", e);
				throw new XamApiException("Error loading context authorizations", e);
			} finally {
				JdbcUtil.close(lAuthStmt);
				if(null != iJdbcConnectionPool) {
					iJdbcConnectionPool.returnConnection(lConnection);
				}
			}			
	}

	/**
	 * Looks up the data context belonging to this context.
	 * 
	 * @throws SQLException 
	 */
	public int getDataContextID() throws SQLException 
	{
		// Borrows its own connection and returns it in finally; an SQLException goes to the caller
		// unwrapped.
		int lResult = 0;
		Connection lConnection = getConnection();
		try {
			JdbcUtil.JdbcMap lProcResult = JdbcUtil.queryAsMap(lConnection, "select * from xam_contexts.get_data_context(?) DATA_CONTEXT_ID", new Object[] { new Integer(iContextId) });
			lResult = lProcResult.getInt("DATA_CONTEXT_ID");
		} finally {
			returnConnection(lConnection);
		}
		
		return lResult;
	}
	
	/**
	 * Unknown type names fall back to a plain Question; for example "multi_sel" gives a MultiSel,
	 * while any other name not listed gives Question.
	 */
	static Question getQuestionObject(int pQuestionId, String pQuestionName, String pQuestionType, int pDisplayOrder)
	{
		if (pQuestionType.equals("open"))
		{
			return new Open(pQuestionId, pQuestionName, pQuestionType, pDisplayOrder);
		} else if (pQuestionType.equals("single_sel_q"))
		{
			return new SingleSelQuery(pQuestionId, pQuestionName, pQuestionType, pDisplayOrder);
		} else if (pQuestionType.equals("multi_sel"))
		{
			return new MultiSel(pQuestionId, pQuestionName, pQuestionType, pDisplayOrder);
		} else
		{
			return new Question(pQuestionId, pQuestionName, pQuestionType, pDisplayOrder);
		}
	}

    /**
     * Both helpers use the pool set in setupConnectionPool, so they must not be called before a
     * constructor has run it.
     */
    private Connection getConnection()
    {
        return iJdbcConnectionPool.borrowConnection();
    }
    
    private void returnConnection(Connection pConnection)
    {
		iJdbcConnectionPool.returnConnection(pConnection);
    }
}
