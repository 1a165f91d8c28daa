/*
 * Reads contexts, instances, answers, named sets and intakes from the xam tables and database
 * functions, turns the result rows into model objects, and deletes instances through a database
 * function. Each database method takes a connection from the pool chosen at construction, binds
 * any arguments by name through NamedParameterStatement, and hands the ResultSet to
 * ResultSetMapper. In a finally block it closes the result set and returns the connection, so the
 * connection goes back on the success path and on the exception path alike. Most single-row
 * lookups go through first, which turns an empty result into a ModelException with status 404. SQL
 * failures are wrapped in ModelException with a message naming the requested key.
 */
package nl.veltetra.xam.base;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import nl.veltetra.xam.base.model.Answer;
import nl.veltetra.xam.base.model.Context;
import nl.veltetra.xam.base.model.Instance;
import nl.veltetra.xam.base.model.Intake;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.base.model.NamedSet;
import nl.veltetra.xam.base.model.NamedSetValue;
import nl.veltetra.xam.base.util.ResultSetMapper;
import nl.veltetra.xam.engine.sql.JdbcBase;
import nl.veltetra.xam.engine.sql.NamedParameterStatement;
import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.apache.log4j.Logger;

/**
 * handles DB connection for pojo model
 *
 */
public class ModelFactory extends JdbcBase {

    /**
     * Used only by getNamedSetValues, which logs its bound parameters when debug logging is on.
     */
    private static Logger log4j = Log4jUtil.createLogger();

    /**
     * Takes the pool name from the configuration key xam.jdbcPoolName and looks up that pool once;
     * every later call draws connections from it.
     */
    public ModelFactory() {
        iJdbcPool = ConfigurationProperties.get().get("xam.jdbcPoolName");
        iJdbcConnectionPool = JdbcConnectionPoolFactory.getConnectionPool(iJdbcPool);
    }

    /**
     * Same as the default constructor, but the caller names the pool directly instead of reading
     * it from configuration.
     */
    public ModelFactory(String pool) {
        iJdbcPool = pool;
        iJdbcConnectionPool = JdbcConnectionPoolFactory.getConnectionPool(iJdbcPool);
    }

    /**
     * @return the first object that a query found
     * @throws ModelException with status 404 when it found none
     */
    private static <T> T first(List<T> pList, String pNotFound) throws ModelException {
        if (pList == null || pList.isEmpty()) {
            ModelException e = new ModelException(pNotFound);
            e.setStatusCode(404);
            throw e;
        }
        // Any further rows are ignored, so the caller's ORDER BY or LIMIT decides which row wins
        // when the query matches more than one.
        return pList.get(0);
    }

    /**
     * Returns every row of xam_Context with no filter or ordering; an empty table gives whatever
     * list the mapper builds from no rows, not a 404.
     */
    public List<Context> get() throws ModelException {
        ResultSetMapper<Context> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql = "select * from xam_Context";

            PreparedStatement statement = connection.prepareStatement(lSql);
            resultSet = statement.executeQuery();
            List<Context> pojoList = lMapper.mapRersultSetToObject(resultSet, Context.class);
            return pojoList;
        } catch (SQLException e) {
            throw new ModelException("Could not get contexts", e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }
    
    /**
     * Looks up a context by its code and adds data_context_id, the value the database function
     * get_data_context returns for that context. A code with no match ends in a 404 ModelException
     * from first, while a database error ends in a ModelException without a status being set here.
     */
    public Context getContext(String pCode) throws ModelException {
        ResultSetMapper<Context> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql = "select c.*, xam_contexts.get_data_context(c.context_id) data_context_id from xam_Context c where c.context_code=:context_code";

            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setString("context_code", pCode);
            resultSet = lStmt.executeQuery();
            List<Context> pojoList = lMapper.mapRersultSetToObject(resultSet, Context.class);
            //only one or nr found
            return first(pojoList, "Context " + pCode + " not found");
        } catch (SQLException e) {
            throw new ModelException("Could not get instance: " + pCode, e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }
    
    /**
     * The path is resolved inside the database by xam_address.get_target_context, and only the
     * context whose id equals that target is returned. A path that resolves to no context gives a
     * 404 through first.
     */
    public Context getContextByXamPath(String pCode) throws ModelException {
        ResultSetMapper<Context> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql = "select c.*, xam_contexts.get_data_context(c.context_id) data_context_id from xam_Context c where c.context_id=xam_address.get_target_context(:xam_path) ";

            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setString("xam_path", pCode);
            resultSet = lStmt.executeQuery();
            List<Context> pojoList = lMapper.mapRersultSetToObject(resultSet, Context.class);
            //only one or nr found
            return first(pojoList, "Context of " + pCode + " not found");
        } catch (SQLException e) {
            throw new ModelException("Could not get context: " + pCode, e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }
    
    /**
     * Besides data_context_id, this query left-joins xam_matview on the data context, so mv_name
     * is null when no materialized view row exists. If several matview rows match, several rows
     * come back and first keeps only the first one.
     */
    public Context getContext(int pId) throws ModelException {
        ResultSetMapper<Context> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql = "select c.*, xam_contexts.get_data_context(c.context_id) data_context_id, mv.mv_name from xam_Context c "
            		+ "left join xam_matview mv on mv.context_id=xam_contexts.get_data_context(c.context_id)"
            		+ " where c.context_id=:context_id";

            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setInt("context_id", pId);
            resultSet = lStmt.executeQuery();
            List<Context> pojoList = lMapper.mapRersultSetToObject(resultSet, Context.class);
            //only one or nr found
            return first(pojoList, "Context " + pId + " not found");
        } catch (SQLException e) {
            throw new ModelException("Could not get context: " + pId, e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }
    
    /**
     * Unlike the context lookups, a database error here also carries status 404, so callers see
     * the same status for a missing row and for a failing query.
     */
    public Instance getInstance(int pId) throws ModelException {
        ResultSetMapper<Instance> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql = "select * from xam_instance where instance_id=:instance_id";

            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setInt("instance_id", pId);
            resultSet = lStmt.executeQuery();
            List<Instance> pojoList = lMapper.mapRersultSetToObject(resultSet, Instance.class);
            //only one or nr found
            return first(pojoList, "Instance " + pId + " not found");
        } catch (SQLException e) {
        	ModelException me = new ModelException("Could not get instance: " + pId, e);
        	me.setStatusCode(404);
            throw me;
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }
    
    /**
     * The query string is built before the try block because it has no dynamic parts. The AS
     * x(instance_id numeric, cnt bigint) clause supplies the column types that the
     * record-returning list function needs. Ordering by order_in_parent with LIMIT 1 makes first
     * return the instance with the lowest order_in_parent among those the path selects.
     */
    public Instance getInstance(String pXamPath) throws ModelException {
        ResultSetMapper<Instance> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        String lSql = "SELECT i.* FROM xam_address.list(:xampath,'instance_id',null,null,-1) AS x(instance_id numeric, cnt bigint ) JOIN xam_instance i ON i.instance_id=x.instance_id ORDER BY i.order_in_parent"
        				+ "\r\nLIMIT 1";
        try {
            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setString("xampath", pXamPath);
            resultSet = lStmt.executeQuery();
            List<Instance> pojoList = lMapper.mapRersultSetToObject(resultSet, Instance.class);
            //only one or nr found
            return first(pojoList, "Instance not found, path="+ pXamPath);
        } catch (SQLException e) {
            throw new ModelException("Could not get instance: " + pXamPath, e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }

    /**
     * Deletion is done by xam_instances.instance_delete, and the ids are cast to numeric to match
     * that function's parameters. The method returns the function's P_RESULT value. If the call
     * yields no row, reading P_RESULT throws an SQLException, which reaches the caller as a
     * ModelException.
     */
    public int deleteInstance(int pId, int pUserId) throws ModelException {
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql = "select * from xam_instances.instance_delete(:instance_id::numeric,:user_id::numeric)";

            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setInt("instance_id", pId);
            lStmt.setInt("user_id", pUserId);
            resultSet = lStmt.executeQuery();
            //only one result not list
            resultSet.next();
            int result = resultSet.getInt("P_RESULT");
            // The result is read before the explicit commit, and the commit runs before the
            // connection is returned in finally.
            connection.commit();
            return result;
        } catch (SQLException e) {
            throw new ModelException("Could not delete instance: " + pId, e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }

    /**
     * Produces one row per question of the instance's own context. The left join to
     * xam_intake_answer_actual keeps unanswered questions, with null answer columns. A question
     * without a tag gets the tag q_ followed by its id; for example, question 42 with no xam_tag
     * row yields q_42.
     */
    public List<Answer> getAnswers(int pId) throws ModelException {
        ResultSetMapper<Answer> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql
                    = "select ia.*,\r\n"
                    + "       nvl(t.tag::text,'q_'||cq.question_id) tag,\r\n"
                    + "       qt.questiontype_base,\r\n"
                    + "       xam_contexts.get_data_context(q.set_id) set_context_id\r\n"
                    + "from xam_instance i\r\n"
                    + "\t join xam_context_question cq on i.context_id=cq.context_id\r\n "
                    + "    \r\n"
                    + "     join xam_displaytype dt on dt.displaytype_id=cq.displaytype_id\r\n"
                    + "     join xam_questiontype qt on dt.questiontype_id = qt.questiontype_id\r\n"
                    + "     join xam_question q ON cq.question_id=q.question_id\r\n"
                    + "     left join xam_tag t on t.tag_id = cq.tag_id\r\n"
                    + "     left join xam_intake_answer_actual ia on ia.instance_id=i.instance_id and cq.question_id=ia.question_id\r\n"
                    + "where i.instance_id = :instance_id";
            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setInt("instance_id", pId);
            resultSet = lStmt.executeQuery();
            List<Answer> pojoList = lMapper.mapRersultSetToObject(resultSet, Answer.class);
            return pojoList;
        } catch (SQLException e) {
            throw new ModelException("Could not get Answers for instance: " + pId, e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }

    /**
     * Builds answer rows for an instance that does not exist yet: only questions of pContextId
     * that also appear in that context's data context are kept, through the cq2 join, and the tag
     * comes from the data context's question row. Autonumber questions get their default from
     * xam_intakes.getautonumber, with {USER_ID} in the display format replaced by the user id.
     * Every other question gets its default from GETDEFAULTVALUE.
     */
    public List<Answer> getNewAnswers(int pContextId, Integer pUserId) throws ModelException {
        ResultSetMapper<Answer> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql
                    = "select \r\n"
                    + " cq.question_id,\r\n"
                    + " nvl(t.tag::text,'q_'||cq.question_id) tag,\r\n"
                    + " qt.questiontype_base,\r\n"
                    + " xam_contexts.get_data_context(q.set_id) set_context_id,\r\n"
                    + "case when dt.questiontype_id = qtautonumber() then xam_intakes.getautonumber(replace(dt.DISPLAYTYPE_FORMAT,'{USER_ID}'::varchar,:user_id::varchar)::varchar)\r\n"
                    + "else xam_intakes.GETDEFAULTVALUE(cq.default_value,cq.context_id,:subject_id::numeric,:user_id::numeric,null) end default_value\r\n"
                    + "from xam_context_question cq \r\n"
                    + "join xam_context_question cq2 on cq2.question_id=cq.question_id and cq2.context_id=xam_contexts.get_data_context(cq.context_id)\r\n"
                    + "join xam_displaytype dt on dt.displaytype_id=cq.displaytype_id\r\n"
                    + "join xam_questiontype qt on dt.questiontype_id = qt.questiontype_id\r\n"
                    + "join xam_question q ON cq.question_id=q.question_id\r\n"
                    + "left join xam_tag t on t.tag_id = cq2.tag_id\r\n"
                    + "where cq.context_id=:context_id";
            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setInt("context_id", pContextId);
            // No subject is known for a new answer set, so subject_id is always bound as null for
            // GETDEFAULTVALUE.
            lStmt.setObject("subject_id", null );
            // setObject is used so that a null user id can be bound; the same parameter feeds both
            // the {USER_ID} replacement and GETDEFAULTVALUE.
            lStmt.setObject("user_id", pUserId );
            resultSet = lStmt.executeQuery();
            List<Answer> pojoList = lMapper.mapRersultSetToObject(resultSet, Answer.class);
            return pojoList;
        } catch (SQLException e) {
            throw new ModelException("Could not get empty answers for context: " + pContextId, e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }

    /**
     * Like the single-argument getAnswers, but the question list comes from the given context
     * instead of the instance's context, limited to questions also present in its data context.
     * Answers are still taken from the instance, so questions without an answer in that instance
     * come back with null answer columns.
     */
    public List<Answer> getAnswers(int pId, int pContextId) throws ModelException {
        ResultSetMapper<Answer> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql
                    = "select ia.*,\r\n"
                    + "       nvl(t.tag::text,'q_'||cq.question_id) tag,\r\n"
                    + "       qt.questiontype_base,\r\n"
                    + "       xam_contexts.get_data_context(q.set_id) set_context_id\r\n"
                    + "from xam_instance i\r\n"
                    + "\t join xam_context_question cq on cq.context_id=:context_id\r\n"
                    + "     join xam_context_question cq2 on cq2.question_id=cq.question_id and cq2.context_id=xam_contexts.get_data_context(cq.context_id)\r\n"
                    + "     join xam_displaytype dt on dt.displaytype_id=cq.displaytype_id\r\n"
                    + "     join xam_questiontype qt on dt.questiontype_id = qt.questiontype_id\r\n"
                    + "     join xam_question q ON cq.question_id=q.question_id\r\n"
                    + "     left join xam_tag t on t.tag_id = cq2.tag_id\r\n"
                    + "     left join xam_intake_answer_actual ia on ia.instance_id=i.instance_id and cq.question_id=ia.question_id\r\n"
                    + "where i.instance_id = :instance_id";
            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setInt("instance_id", pId);
            lStmt.setInt("context_id", pContextId);
            resultSet = lStmt.executeQuery();
            List<Answer> pojoList = lMapper.mapRersultSetToObject(resultSet, Answer.class);
            return pojoList;
        } catch (SQLException e) {
            throw new ModelException("Could not get answers for instance: " + pId, e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }

    /**
     * Returns the non-deleted children of a parent instance within one context, in order_in_parent
     * order. No match gives an empty list rather than an exception.
     */
    public List<Instance> getInstances(int pId, int pContextId) throws ModelException {
        ResultSetMapper<Instance> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql = "select * from xam_instance where parent_id=:parent_id and context_id=:context_id AND deleted=0 order by order_in_parent";
            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setInt("parent_id", pId);
            lStmt.setInt("context_id", pContextId);
            resultSet = lStmt.executeQuery();
            List<Instance> pojoList = lMapper.mapRersultSetToObject(resultSet, Instance.class);
            return pojoList;
        } catch (SQLException e) {
            throw new ModelException("Could not get instances for parent: " + pId + ", context: " + pContextId, e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }
    
    /**
     * Pages through the instances selected by a xam path. The cnt column is exposed as countall,
     * presumably the total count for paging; it comes from the list function as returned.
     */
    public List<Instance> getInstances(String pXamPath, Integer currentPage, Integer pageSize, String order) throws ModelException {
        ResultSetMapper<Instance> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();       
        try {
            String lSql = "SELECT i.*, x.cnt countall FROM xam_address.list(:xampath,:order,:page,:page_size,-1) AS x(instance_id numeric, cnt bigint ) JOIN xam_instance i ON i.instance_id=x.instance_id ";
            // The ORDER BY clause is appended only when no order is given. With an explicit order,
            // the query itself adds no ORDER BY after the join.
            if (order == null) lSql += "ORDER BY i.order_in_parent";
            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setString("xampath", pXamPath);
            // A null page becomes page 1; any other value, including zero or negative, is passed
            // through unchanged.
            if (currentPage == null) {
            	lStmt.setObject("page", 1);
            } else {
            	lStmt.setObject("page", currentPage);
            }
			// The page size is capped at 100: null or 250 becomes 100, while 20 stays 20. Zero or
			// negative sizes are not adjusted.
			if (pageSize == null || pageSize > 100) {
				lStmt.setObject("page_size", 100);
			} else {
				lStmt.setObject("page_size", pageSize);
			}
			// With no order given, the list function is told to order by instance_id, while the
			// outer query re-sorts by order_in_parent as set above.
			if (order == null) {
				lStmt.setObject("order", "instance_id");
			} else {
				lStmt.setObject("order", order);
			}
            resultSet = lStmt.executeQuery();
            List<Instance> pojoList = lMapper.mapRersultSetToObject(resultSet, Instance.class);
            return pojoList;
        } catch (SQLException e) {
            throw new ModelException("Could not get instances: " + pXamPath, e);
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
    }

	/**
	 * Works in two steps: it first reads the named set definition linked to the question, then,
	 * for SQL-type sets, runs xam_named_sets.getresult with a fixed language nl and pattern %.
	 * Only the first definition row is used if the question is linked to several. The two
	 * ModelExceptions thrown inside the try block are not SQLExceptions, so they bypass the catch
	 * but still pass through finally. Both result sets are closed there.
	 */
	public List<NamedSetValue> getNamedSetValues(Integer pQuestionId, Integer pSubjectId, Integer pUserId) throws SQLException,
			ModelException {
		ResultSetMapper<NamedSetValue> lMapper = new ResultSetMapper<>();
		ResultSet resultSet = null;
		ResultSet resultSetType = null;
		Integer lNdsId = null;
		Connection connection = getConnection();
		try {
			String lSqlType = "SELECT q.nds_text, q.nds_TYPE, q.nds_id\r\n"
					+ "  FROM xam_named_set q, xam_question_nds qq\r\n"
					+ " WHERE q.nds_id = qq.nds_id AND qq.question_id = :question_id";
			NamedParameterStatement lStmtType = new NamedParameterStatement(
					connection, lSqlType);
			lStmtType.setInt("question_id", pQuestionId);
			resultSetType = lStmtType.executeQuery();
			// A question with no linked named set ends here with a ModelException.
			if (!resultSetType.next()) {
				throw new ModelException("invallid named set definition");
			}
			lNdsId = resultSetType.getInt("NDS_ID");
			int lType = resultSetType.getInt("NDS_TYPE");
			// Only SQL named sets are queried. Every other type ends in ModelException.
			if (lType == NamedSet.Type.SQL.getValue()) {
				// The decode maps res_enabled 0 to the text disabled and every other value to an
				// empty string, exposed as the disabled column.
				String lSql = "SELECT res_id, res_value, decode(res_enabled,0::numeric,'disabled','') disabled FROM xam_named_sets.getresult(:nds_id, :subject_id, :user_id, 'nl', '%')";
				if (log4j.isDebugEnabled()) {
					log4j.debug("nds_id: " + lNdsId);
					log4j.debug("subject_id: " + pSubjectId);
					log4j.debug("user_id: " + pUserId);
				}
				NamedParameterStatement lStmt = new NamedParameterStatement(
						connection, lSql);
				lStmt.setObject("nds_id", lNdsId);
				lStmt.setObject("subject_id", pSubjectId);
				lStmt.setObject("user_id", pUserId);
				resultSet = lStmt.executeQuery();
				List<NamedSetValue> pojoList = lMapper
						.mapRersultSetToObject(resultSet,
								NamedSetValue.class);
				return pojoList;
			} else {
				throw new ModelException(
						"named set definition from JSON not supported (for now)");
			}

		} catch (SQLException e) {
			throw new ModelException(
					"Could not get named set values for question: "
							+ pQuestionId, e);
		} finally {
			close(resultSetType);
			close(resultSet);
			returnConnection(connection);
		}
	}

    /**
     * Builds an unsaved Instance in memory without touching the database. The parent id is set
     * only when given, leaving the Instance default otherwise, while the context id is always
     * passed on as received.
     */
    public Instance getNewInstance(Integer pContextId, Integer pParentId) {
        Instance retVal = new Instance();
        if (pParentId != null) {
            retVal.setParentId(pParentId);
        }
        retVal.setContextId(pContextId);
        return retVal;
    }

	/**
	 * Lists all named set definitions sorted by name.
	 */
	public List<NamedSet> getNamedSets() throws ModelException {
		ResultSetMapper<NamedSet> lMapper = new ResultSetMapper<>();
		ResultSet resultSet = null;
		Connection connection = getConnection();
		try {
			String lSql = "SELECT * FROM xam_named_set ORDER BY nds_name";
			NamedParameterStatement lStmt = new NamedParameterStatement(
					connection, lSql);
			resultSet = lStmt.executeQuery();
			List<NamedSet> pojoList = lMapper
					.mapRersultSetToObject(resultSet, NamedSet.class);
			return pojoList;

		} catch (SQLException e) {
			throw new ModelException("Could not get named sets", e);
		} finally {
			close(resultSet);
			returnConnection(connection);
		}
	}

	/**
	 * Unlike first, this reports a missing id without setting status 404, and a null list from the
	 * mapper is returned as null instead of an error. The ORDER BY has no effect for a single id.
	 */
	public NamedSet getNamedSet(Integer pId) throws ModelException {
		ResultSetMapper<NamedSet> lMapper = new ResultSetMapper<>();
		ResultSet resultSet = null;
		Connection connection = getConnection();
		try {
			String lSql = "SELECT * FROM xam_named_set WHERE nds_id=:id ORDER BY nds_name";
			NamedParameterStatement lStmt = new NamedParameterStatement(
					connection, lSql);
			lStmt.setObject("id", pId);
			resultSet = lStmt.executeQuery();
			List<NamedSet> pojoList = lMapper
					.mapRersultSetToObject(resultSet, NamedSet.class);
			if (pojoList == null) {
				return null;
			} else {
				if (pojoList.isEmpty()) {
					throw new ModelException(
							"Could not get named set with id: " + pId);
				} else {
					return pojoList.get(0);
				}
			}
		} catch (SQLException e) {
			throw new ModelException("Could not get named set with id: " + pId,
					e);
		} finally {
			close(resultSet);
			returnConnection(connection);
		}
	}

	/**
	 * Calls getresult with four arguments, where getNamedSetValues passes five, and returns all
	 * its columns. A null language falls back to nl; the subject and user may be null because they
	 * are bound with setObject.
	 */
	public List<NamedSetValue> getNamedSetSQLValues(Integer pId,
			Integer pSubjectId, Integer pUserId, String pLang) throws ModelException {
		ResultSetMapper<NamedSetValue> lMapper = new ResultSetMapper<>();
		ResultSet resultSet = null;
		Connection connection = getConnection();
		try {
			String lSql = "SELECT * FROM xam_named_sets.getresult(:id, :subject_id, :user, :lang)";
			NamedParameterStatement lStmt = new NamedParameterStatement(
					connection, lSql);
			lStmt.setObject("id", pId);
			lStmt.setObject("subject_id", pSubjectId);
			lStmt.setObject("user", pUserId);
			if (pLang == null) {
				lStmt.setObject("lang", "nl");
			} else {
				lStmt.setObject("lang", pLang);				
			}
			resultSet = lStmt.executeQuery();
			List<NamedSetValue> pojoList = lMapper
					.mapRersultSetToObject(resultSet, NamedSetValue.class);
			return pojoList;

		} catch (SQLException e) {
			throw new ModelException("Could not get named sets", e);
		} finally {
			close(resultSet);
			returnConnection(connection);
		}
	}

	/**
	 * The id is a BigDecimal bound with setObject, and the subject's ext_id is returned as
	 * user_id. Because of the inner join, an intake whose filling subject has no xam_subject row
	 * is reported as not found. As in getInstance(int), database errors also carry status 404.
	 */
	public Intake getIntake(BigDecimal pId) throws ModelException {
        ResultSetMapper<Intake> lMapper = new ResultSetMapper<>();
        ResultSet resultSet = null;
        Connection connection = getConnection();
        try {
            String lSql = "select i.*, s.ext_id user_id from xam_intake i join xam_subject s ON s.subject_id=i.filling_subject_id where i.intake_id=:intake_id";

            NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql);
            lStmt.setObject("intake_id", pId);
            resultSet = lStmt.executeQuery();
            List<Intake> pojoList = lMapper.mapRersultSetToObject(resultSet, Intake.class);
            //only one or nr found
            return first(pojoList, "Intake " + pId + " not found");
        } catch (SQLException e) {
        	ModelException me = new ModelException("Could not get intake: " + pId, e);
        	me.setStatusCode(404);
            throw me;
        } finally {
            close(resultSet);
            returnConnection(connection);
        }
	}

}
