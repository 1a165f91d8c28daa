/*
 * Reads question-model definitions from the database: the questions of a context, optionally
 * filtered by tag, and single tags, display types, question types and the answer options of a
 * question. Each method borrows a pooled connection, runs one named-parameter query, and maps the
 * rows onto model classes with ResultSetMapper. The result set is closed and the connection
 * returned in a finally block. SQL errors become ModelExceptions that carry the requested id.
 */
package nl.veltetra.xam.base;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import nl.veltetra.xam.base.model.DisplayType;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.base.model.Question;
import nl.veltetra.xam.base.model.QuestionAnswer;
import nl.veltetra.xam.base.model.QuestionType;
import nl.veltetra.xam.base.model.Tag;
import nl.veltetra.xam.base.util.ResultSetMapper;
import nl.veltetra.xam.engine.sql.JdbcBase;
import nl.veltetra.xam.engine.sql.NamedParameterStatement;
import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.apache.log4j.Logger;

public class ModelDefFactory extends JdbcBase {
    private static Logger          log4j = Log4jUtil.createLogger();

    /**
     * The connection pool is chosen by the xam.jdbcPoolName configuration property, as in
     * InstanceProcessor.
     */
    public ModelDefFactory() {
        iJdbcPool = ConfigurationProperties.get().get("xam.jdbcPoolName");
        iJdbcConnectionPool = JdbcConnectionPoolFactory.getConnectionPool(iJdbcPool);
    }
    
    /**
     * Returns all questions of the context; passing a null tag switches the tag filter off.
     */
    public List<Question> qetQuestions(int contextId) throws ModelException {
        return qetQuestions(contextId, null);
    }
    
    /**
     * Each row combines the context's own settings from cq (display type, order, rights, default,
     * mandatory) with the tag and qunique held on cqd. cqd is the same question in the data
     * context that xam_contexts.get_data_context maps the context to. Questions with no row in
     * that data context are dropped by the inner join.
     */
    public List<Question> qetQuestions(int contextId, String tag) throws ModelException {
        ResultSetMapper<Question> lMapper = new ResultSetMapper<Question>();
        ResultSet resultSet = null;
        java.sql.Connection connection = getConnection();
                // The left joins keep questions with no tag or no nds link, with those columns
                // null. A null tag makes the filter true for every row. Otherwise t.tag must match
                // the tag case-insensitively through ilike, which also treats % and _ as
                // wildcards, and untagged questions drop out. The ::varchar casts give the bound
                // null a type.
                String lSql = "SELECT\r\n" + 
                        "	cqd.question_id,\r\n" + 
                        "    cq.displaytype_id,\r\n" + 
                        "    cq.display_order,\r\n" + 
                        "    cq.rights_view,\r\n" + 
                        "    cq.rights_edit,\r\n" + 
                        "    cq.rights_create,\r\n" + 
                        "    cqd.tag_id,\r\n" + 
                        "    t.tag,\r\n" + 
                        "    cq.default_value,\r\n" + 
                        "    cq.mandatory,\r\n" + 
                        "    cqd.qunique,\r\n" + 
                        "    q.question_name,\r\n" + 
                        "    q.question_text,\r\n" + 
                        "    qnd.nds_id,\r\n" + 
                        "    xam_contexts.get_data_context(q.set_id) set_context_id,\r\n" +
                        "    qt.questiontype_base\r\n" + 
                        "FROM xam_context_question cq\r\n" + 
                        "JOIN xam_context_question cqd ON cq.question_id=cqd.question_id AND cqd.context_id=xam_contexts.get_data_context(cq.context_id)\r\n" + 
                        "JOIN xam_question q ON cq.question_id=q.question_id\r\n" + 
                        "JOIN xam_questiontype qt on q.questiontype_id = qt.questiontype_id\r\n" + 
                        "LEFT JOIN xam_question_nds qnd ON cq.question_id=qnd.question_id\r\n" + 
                        "LEFT JOIN xam_tag t ON cqd.tag_id=t.tag_id\r\n" + 
                        "WHERE cq.context_id=:context_id\r\n" + 
                        "AND (:tag::varchar is null or t.tag ilike :tag::varchar)\r\n" + 
                        "ORDER BY cq.display_order";

        try {
             NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql );
             
             // setObject is used for the tag so that a null value can be bound.
             lStmt.setObject("context_id", contextId);
             lStmt.setObject("tag", tag);
             
             resultSet = lStmt.executeQuery();
             // The list keeps the display_order sequence of the query.
             List<Question> pojoList = lMapper.mapRersultSetToObject(resultSet,
                        Question.class);
             
             return pojoList;
             
        } catch (SQLException e) {
             throw new ModelException("Could not get questions for context: "+contextId, e);
        }
        finally {
             // Closing in finally returns the connection to the pool even when the query or the
             // mapping fails.
             close(resultSet);
             returnConnection(connection);
        }
    }
    
    /**
     * Returns every xam_questionanswer row for the question, mapped to QuestionAnswer objects in
     * the order the database returns them.
     */
    public List<QuestionAnswer> getQuestionAnswer(Integer pQuestionId) throws ModelException {
        ResultSetMapper<QuestionAnswer> lMapper = new ResultSetMapper<QuestionAnswer>();
        ResultSet resultSet = null;
        java.sql.Connection connection = getConnection();
                String lSql = "select * from xam_questionanswer where question_id=:question_id";

        try {
             NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql );
             
             lStmt.setInt("question_id", pQuestionId);
             
             resultSet = lStmt.executeQuery();
             List<QuestionAnswer> pojoList = lMapper.mapRersultSetToObject(resultSet,
                        QuestionAnswer.class);
             
             return pojoList;
             
        } catch (SQLException e) {
             throw new ModelException("Could not get tag: "+pQuestionId, e);
        }
        finally {
             close(resultSet);
             returnConnection(connection);
        }
    }

    /**
     * Returns the first mapped row for the tag id, or null when the mapper returns null.
     */
    public Tag getTag(int tagId) throws ModelException {
        ResultSetMapper<Tag> lMapper = new ResultSetMapper<Tag>();
        ResultSet resultSet = null;
        java.sql.Connection connection = getConnection();
                String lSql = "select * from xam_tag where tag_id=:tag_id";

        try {
             NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql );
             
             lStmt.setInt("tag_id", tagId);
             
             resultSet = lStmt.executeQuery();
             List<Tag> pojoList = lMapper.mapRersultSetToObject(resultSet,
                        Tag.class);
             if (pojoList == null) {
                return null;
            }
             
             return pojoList.get(0);
             
        } catch (SQLException e) {
             throw new ModelException("Could not get tag: "+tagId, e);
        }
        finally {
             close(resultSet);
             returnConnection(connection);
        }
    }
    
    /**
     * Returns the first mapped row for the display type id, or null when the mapper returns null.
     */
    public DisplayType getDisplayType(int displaytypeId) throws ModelException {
        ResultSetMapper<DisplayType> lMapper = new ResultSetMapper<DisplayType>();
        ResultSet resultSet = null;
        java.sql.Connection connection = getConnection();
                String lSql = "select * from xam_displaytype where displaytype_id=:displaytype_id";

        try {
             NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql );
             
             lStmt.setInt("displaytype_id", displaytypeId);
             
             resultSet = lStmt.executeQuery();
             List<DisplayType> pojoList = lMapper.mapRersultSetToObject(resultSet,
                        DisplayType.class);
             if (pojoList == null) {
                return null;
            }
             return pojoList.get(0);
             
        } catch (SQLException e) {
             throw new ModelException("Could not get display type: "+displaytypeId, e);
        }
        finally {
             close(resultSet);
             returnConnection(connection);
        }
    }
    
    /**
     * Returns null when the mapper gives null or an empty list, so an unknown question type id
     * yields null; otherwise it returns the first row.
     */
    public QuestionType getQuestionType(Integer pQuestionTypeId) throws ModelException {
        ResultSetMapper<QuestionType> lMapper = new ResultSetMapper<QuestionType>();
        ResultSet resultSet = null;
        java.sql.Connection connection = getConnection();
                String lSql = "select * from xam_questiontype where questiontype_id=:questiontype_id";

        try {
             NamedParameterStatement lStmt = new NamedParameterStatement(connection, lSql );
             
             lStmt.setInt("questiontype_id", pQuestionTypeId);
             
             resultSet = lStmt.executeQuery();
             List<QuestionType> pojoList = lMapper.mapRersultSetToObject(resultSet,
                     QuestionType.class);
             if (pojoList == null || pojoList.isEmpty()) {
                return null;
            }
             return pojoList.get(0);
             
        } catch (SQLException e) {
             throw new ModelException("Could not get questiontype: "+pQuestionTypeId, e);
        }
        finally {
             close(resultSet);
             returnConnection(connection);
        }
    }
    
}
