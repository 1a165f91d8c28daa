/*
 * Pages through the instances reachable from one XAM address and gathers, for each instance, the
 * answers to the questions of the address's target context. start() borrows a pooled connection,
 * loads the context and its questions as column headers, opens the instance cursor and prepares
 * the answer statement. getNextPage and getNextPageRaw then each take up to iPageSize rows from
 * that shared cursor and run one answer query for the whole batch. The connection, statements and
 * cursor stay open between pages, so start() must run before any page is read and close() must be
 * called when done.
 */
package nl.veltetra.xam.api;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.JdbcUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.jdbc.SqlBuilder;
import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.apache.log4j.Logger;

public class InstanceTable {
	private static final long	serialVersionUID	= 1L;

	/** Revision number of this module. */
	public static final String SOURCECODE_VERSION = "$Revision: 1.2 $";
	/** Log4j Logger. */
	protected static Logger log4j = Log4jUtil.createLogger();

	/**
	 * Default constructor; set the properties and call start() afterwards.
	 */
	public InstanceTable() {
	}

	/**
	 * Constructor for the given address and order tag; opens the cursors directly.
	 */
	public InstanceTable(String pXAMAddress, String pOrderTag) throws Exception {
		if (log4j.isDebugEnabled())
			log4j.debug("Create InstanceTable object for address: " + pXAMAddress);
		// openHeaders binds iXamAddress and openInstance branches on iOrder, so both are set
		// before start(). Because start() runs right here, the page size and last-modified date
		// still hold their defaults when the cursors open; use the default constructor and setters
		// when those must apply.
		iXamAddress = pXAMAddress;
		iOrder = pOrderTag;
		start();
	}

	/**
	 * Borrow a connection and open the headers, instances and answers.
	 * 
	 * @throws XamApiException
	 */
	public void start() throws XamApiException {

		// get connection
		iConnectionPoolName = ConfigurationProperties.get().get("defaultJdbcConnectionName");
		if (log4j.isDebugEnabled()) {
			log4j.debug("Using connection pool: " + iConnectionPoolName);
		}
		iJdbcConnectionPool = JdbcConnectionPoolFactory.getConnectionPool(iConnectionPoolName);

		if (log4j.isDebugEnabled())
			log4j.debug("Borrowing connection from pool");

		// The connection is kept in iConnection for the life of the table and handed back only in
		// close(); every statement and cursor below is created on it.
		iConnection = iJdbcConnectionPool.borrowConnection();

		try {
			// Load the context and its questions as headers.
			openHeaders();
			// Order matters: openHeaders creates iContext, which the last-modified query in
			// openInstance binds and which the page methods bind later.
			openInstance();
			openAnswers();
		} catch (SQLException e) {
			// close() hands the connection back to the pool before the error is rethrown.
			close();
			throw new XamApiException(e);
		} catch (XamApiException e) {
			close();
			throw e;
		}

	}

	/**
	 * Rows per page, and also the answer statement's fetch size; set it before start() for the
	 * fetch size to follow.
	 */
	private int iPageSize = 25;
	private int iPageOffset = 0;
	private int iCurrentPage = 0;

	/**
	 * Question id to question name, in the order the context yields its questions; its keys decide
	 * which answers a page keeps and which cells every instance row gets.
	 */
	Map<Integer, String> iHeaders = null;

	/**
	 * Question id to its 1-based position among the headers, e.g. the third question gets 3.
	 */
	Map<Integer, Integer> iHeaderOrder = null;

	/**
	 * Set once a page read runs off the end of the instance cursor and never reset, so after that
	 * hasNextPage reports false.
	 */
	boolean iLast = false;

	private int iUserId = 0;

	/**
	 * Get the context
	 */
	public Context getContext() {
		return iContext;
	}

	/**
	 * Set the context
	 */
	public void setContext(Context pContext) {
		iContext = pContext;
	}

	/**
	 * Get the headers: question names by question id.
	 * 
	 * @return
	 */

	public Map<Integer, String> getHeaders() {
		return iHeaders;
	}

	public void setHeaders(Map<Integer, String> pHeaders) {
		iHeaders = pHeaders;
	}

	public int getPageSize() {
		return iPageSize;
	}

	public void setPageSize(int pPageSize) {
		iPageSize = pPageSize;
	}

	public int getPageOffset() {
		return iPageOffset;
	}

	public void setPageOffset(int pPageOffset) {
		iPageOffset = pPageOffset;
	}

	/**
	 * Does this view have more data available.
	 * 
	 * @return
	 */
	public boolean hasNextPage() {
		try {
			if (log4j.isDebugEnabled()) {
				log4j.debug("Has next page called. AfterLast: " + iInstanceResultSet.isAfterLast()
						+ ", last page: " + iLast);
			}
			// A page that ends exactly on the last instance row leaves the cursor on that row, not
			// after it, so this still returns true; the next page then comes back empty and sets
			// iLast. A SQLException is logged and treated as no further pages.
			return !(iInstanceResultSet.isAfterLast() || iLast);
		} catch (SQLException e) {
			log4j.warn("hasNextPage producted an exception", e);
			return false;
		}
	}

	/**
	 * Retrieve the next page of data.
	 * 
	 * @return
	 */
	public Map<Integer, Map<Integer, String>> getNextPage() throws XamApiException {
		// Linked maps keep instances in cursor order and answers in header order, so callers can
		// render rows and columns directly.
		Map<Integer, Map<Integer, String>> retVal = new LinkedHashMap<Integer, Map<Integer, String>>();
		List<Integer> lInstances = new ArrayList<Integer>();
		int lCurrentInstanceRow = 0;
		int lInstanceId = 0;
		int lQuestionId = 0;
		String lValue = null;
		Array lArray;

		try {
			// Each pass moves the shared cursor one row; with the default size 25 a page holds at
			// most 25 instances, fewer when the cursor runs out.
			while (lCurrentInstanceRow < iPageSize) {
				++lCurrentInstanceRow;
				if (iInstanceResultSet.next()) {
					lInstances.add(iInstanceResultSet.getInt("INSTANCE_ID"));
					retVal.put(iInstanceResultSet.getInt("INSTANCE_ID"),
							new LinkedHashMap<Integer, String>());
					Map<Integer, String> lAnswers = retVal.get(iInstanceResultSet
							.getInt("INSTANCE_ID"));
					// Every header first gets an empty string, so an instance with no answer to a
					// question still has a cell for it.
					for (Integer i : iHeaders.keySet()) {
						lAnswers.put(i, "");
					}
				} else {
					// Running out of rows ends the page early; if no row was left at all, the
					// batch below is empty and an empty map is returned.
					iLast = true;
					break;
				}

			}

			Integer[] lInst = new Integer[0];
			// The page's instance ids go out as one SQL integer array, matched with = ANY in the
			// answer SQL, so a single query covers the whole page.
			lArray = iConnection.createArrayOf("integer", lInstances.toArray(lInst));

			iPreparedAnswerStmt.setInt(1, iContext.getContextId());
			iPreparedAnswerStmt.setArray(2, lArray);

			// The query matches answers on any instance in a batch member's full_path and reports
			// them under INST_ID, the batch member, so answers on those path instances fill its
			// row too.
			iAnswerResultSet = iPreparedAnswerStmt.executeQuery();

			while (iAnswerResultSet.next()) {
				lInstanceId = iAnswerResultSet.getInt("INST_ID");
				lQuestionId = iAnswerResultSet.getInt("QUESTION_ID");
				// Answers to questions that are not headers are dropped.
				if (iHeaders.get(lQuestionId) != null) {
					// One string per answer, from the first of: the date as text, the text, the
					// number when it is not zero, else empty. E.g. no date, no text and 2.5 gives
					// "2.5"; no date, no text and 0 gives "".
					if (iAnswerResultSet.getDate("ANSWER_DATE") != null) {
						lValue = iAnswerResultSet.getDate("ANSWER_DATE").toString();
					} else if (iAnswerResultSet.getString("ANSWER_TEXT") != null) {
						lValue = iAnswerResultSet.getString("ANSWER_TEXT");
					} else if (iAnswerResultSet.getDouble("ANSWER_NUMBER") != 0) {
						lValue = Double.toString(iAnswerResultSet.getDouble("ANSWER_NUMBER"));
					} else {
						lValue = "";
					}
					retVal.get(lInstanceId).put(lQuestionId, lValue);
				}

			}
		} catch (SQLException e) {
			log4j.error("Error in getNextPage", e);
			throw new XamApiException(e);
		}

		return retVal;

	}

	/**
	 * Retrieve the next page of data.
	 * 
	 * @return
	 * @throws XamApiException
	 */
	public Map<Integer, Map<Integer, Answer>> getNextPageRaw() throws XamApiException {
		// Same paging as getNextPage on the same cursor, but each answer keeps all its columns as
		// an Answer; calling both methods advances one shared cursor.
		Map<Integer, Map<Integer, Answer>> retVal = new LinkedHashMap<Integer, Map<Integer, Answer>>();
		List<Integer> lInstances = new ArrayList<Integer>();
		int lCurrentInstanceRow = 0;
		int lInstanceId = 0;
		int lQuestionId = 0;

		Array lArray;

		try {
			while (lCurrentInstanceRow < iPageSize) {
				++lCurrentInstanceRow;
				if (iInstanceResultSet.next()) {
					lInstances.add(iInstanceResultSet.getInt("INSTANCE_ID"));
					retVal.put(iInstanceResultSet.getInt("INSTANCE_ID"),
							new LinkedHashMap<Integer, Answer>());
					Map<Integer, Answer> lAnswers = retVal.get(iInstanceResultSet
							.getInt("INSTANCE_ID"));
					for (Integer i : iHeaders.keySet()) {
						// Headers without an answer keep a null entry here rather than an empty
						// string.
						lAnswers.put(i, null);
					}
				} else {
					iLast = true;
					break;
				}

			}

			Integer[] lInst = new Integer[0];
			lArray = iConnection.createArrayOf("integer", lInstances.toArray(lInst));

			iPreparedAnswerStmt.setInt(1, iContext.getContextId());
			iPreparedAnswerStmt.setArray(2, lArray);

			iAnswerResultSet = iPreparedAnswerStmt.executeQuery();

			while (iAnswerResultSet.next()) {
				lInstanceId = iAnswerResultSet.getInt("INST_ID");
				lQuestionId = iAnswerResultSet.getInt("QUESTION_ID");
				if (iHeaders.get(lQuestionId) != null) {
					// No value is chosen here: the current and old date, number and text plus the
					// intake date are all copied, so the caller decides which applies.
					Answer lAnswer = new Answer();
					lAnswer.setDateValue(iAnswerResultSet.getDate("ANSWER_DATE"));
					lAnswer.setNumValue(iAnswerResultSet.getBigDecimal("ANSWER_NUMBER"));
					lAnswer.setTextValue(iAnswerResultSet.getString("ANSWER_TEXT"));
					lAnswer.setOldDateValue(iAnswerResultSet.getDate("OLDANSWER_DATE"));
					lAnswer.setOldNumValue(iAnswerResultSet.getBigDecimal("OLDANSWER_NUMBER"));
					lAnswer.setOldTextValue(iAnswerResultSet.getString("OLDANSWER_TEXT"));
					lAnswer.setIntakeDate(iAnswerResultSet.getDate("INTAKE_DATE"));
					retVal.get(lInstanceId).put(lQuestionId, lAnswer);
				}

			}
		} catch (SQLException e) {
			log4j.error("Error in getNextPage", e);
			throw new XamApiException(e);
		}

		return retVal;

	}

	public String getXamAddress() {
		return iXamAddress;
	}

	public void setXamAddress(String pXamAddress) {
		iXamAddress = pXamAddress;
	}

	public String getOrder() {
		return iOrder;
	}

	public void setOrder(String pOrder) {
		iOrder = pOrder;
	}

	public Date getLastModified() {
		return iLastModified;
	}

	public void setLastModified(Date pLastModified) {
		this.iLastModified = pLastModified;
	}

	public int getUserId() {
		return iUserId;
	}

	public void setUserId(int pUserId) {
		this.iUserId = pUserId;
	}

	/**
	 * Closing the two statements also closes the result sets they produced, as JDBC requires; the
	 * pool check skips the return when start() never obtained a pool.
	 */
	public void close() {
		JdbcUtil.close(iPreparedInstanceStmt);
		JdbcUtil.close(iPreparedAnswerStmt);
		if (iJdbcConnectionPool != null) {
			iJdbcConnectionPool.returnConnection(iConnection);
		}
	}

	private String iConnectionPoolName = null;
	private JdbcConnectionPool iJdbcConnectionPool = null;
	protected Connection iConnection = null;
	protected PreparedStatement iPreparedInstanceStmt = null;
	private PreparedStatement iPreparedAnswerStmt = null;
	protected ResultSet iInstanceResultSet = null;
	private ResultSet iAnswerResultSet = null;
	protected String iXamAddress = null;
	protected String iOrder = null;
	protected Context iContext = null;
	private Date iLastModified = null;

	protected void openInstance() throws SQLException {

		// One of three instance queries is chosen, and the bind block below must follow the same
		// branches so the parameters match: last-modified with a date lists distinct instances of
		// the data context answered on or after that date; any other order tag joins that tag's
		// answers and sorts by them; no order lists what private_get returns for the address.
		String lSql = "select * from xam_address.private_get(?)";
		// When an order was specified...
		if (iOrder != null) {
			// ...and the order was last-modified...
			if (iOrder.equals("last-modified") && iLastModified != null) {
				// ...use this the last modified date.
				lSql = "select distinct instance_id from xam_intake_answer_actual ia where ia.context_id=? and ia.intake_date >= ? and instance_id is not null";
			} else {
				// ..else use the given order tag

				lSql = "select i.*,"
						+ "\t\t       ia.answer_text"
						+ "\t\tfrom xam_address.private_get(?) i"
						+ "\t\t     join xam_tag t on t.tag = ?"
						+ "\t\t     join xam_intake_answer_actual ia on t.tag_id = ia.tag_id and i.instance_id = ia.instance_id"
						+ "\t\torder by ia.answer_text," + "\t\t         ia.answer_number,"
						+ "\t\t         ia.answer_date";
			}
		}
		SqlBuilder lSqlBuilder = new SqlBuilder();
		lSqlBuilder.append(lSql);
		iPreparedInstanceStmt = lSqlBuilder.prepareStatement(iConnection);
		if (iOrder != null) {

			if (iOrder.equals("last-modified") && iLastModified != null) {
				// This query binds the context's data context id, not the address, and the date
				// becomes a Timestamp so its time of day counts in the comparison.
				iPreparedInstanceStmt.setInt(1, iContext.getDataContextID());
				iPreparedInstanceStmt.setTimestamp(2, new Timestamp(iLastModified.getTime()));
			} else {
				iPreparedInstanceStmt.setString(1, iXamAddress);
				iPreparedInstanceStmt.setString(2, iOrder);
			}
		} else {
			iPreparedInstanceStmt.setString(1, iXamAddress);
		}
		// The cursor stays open; the page methods advance it.
		iInstanceResultSet = iPreparedInstanceStmt.executeQuery();
	}

	private void openAnswers() throws SQLException {

		// Only prepared here; the context id and the batch array are bound afresh on every page.
		String lSql = "select i.instance_id inst_id, ia.* "
				+ "from xam_intake_answer_actual ia join xam_context_question cq on ia.question_id=cq.question_id and cq.context_id=? "
				+ "join xam_instance i on ia.instance_id = any(i.full_path) "
				+ "and i.instance_id=ANY (?) " + "order by i.instance_id, cq.display_order";
		SqlBuilder lSqlBuilder = new SqlBuilder();
		lSqlBuilder.append(lSql);
		iPreparedAnswerStmt = lSqlBuilder.prepareStatement(iConnection);
		// The page size read here is the one in effect when start() ran.
		iPreparedAnswerStmt.setFetchSize(iPageSize);
	}

	/**
	 * Load the context for the address and store its questions as headers in
	 * iHeaders and their order in iHeaderOrder.
	 * 
	 * @throws XamApiException
	 */
	private void openHeaders() throws XamApiException {

		// get the context.
		String lSql = "select xam_address.get_target_context(?) context_id";
		SqlBuilder lSqlBuilder = new SqlBuilder();
		lSqlBuilder.append(lSql);
		PreparedStatement lPrepStmt = null;
		try {
			lPrepStmt = lSqlBuilder.prepareStatement(iConnection);
			lPrepStmt.setString(1, iXamAddress);
			ResultSet lResultSet = lPrepStmt.executeQuery();
			// The header maps are replaced even when no context row comes back, leaving them empty
			// and iContext as it was.
			iHeaders = new LinkedHashMap<Integer, String>();
			iHeaderOrder = new LinkedHashMap<Integer, Integer>();
			int lOrder = 1;
			if (lResultSet.next()) {
				// Headers follow the iteration order of the context's question map, and that order
				// fixes the columns of every page.
				iContext = new Context(lResultSet.getInt("CONTEXT_ID"));
				Iterator<Map.Entry<Integer, Question>> lQuestIter = iContext.getQuestions()
						.entrySet().iterator();
				while (lQuestIter.hasNext()) {
					Map.Entry<Integer, Question> lQuestion = lQuestIter.next();
					iHeaders.put(lQuestion.getKey(), lQuestion.getValue().getQuestionName());
					iHeaderOrder.put(lQuestion.getKey(), lOrder);
					++lOrder;
				}
			}
		} catch (SQLException e) {
			throw new XamApiException(e);
		} finally {
			// The statement is closed on every path; the connection stays open for the cursors
			// that follow.
			JdbcUtil.close(lPrepStmt);
		}

	}
}
