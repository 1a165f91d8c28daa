/*
 * Resolves an answer for a single-select question whose options come from a stored query. It first
 * reads that query's text from xam_named_set, joined through xam_question_nds on the question id.
 * It then runs the query as a key/value map and matches the given value against the option values
 * without regard to case. The result pairs the matching option key with the value as spelled in
 * the options. Connection handling goes through the Question base class.
 */
package nl.veltetra.xam.api.questiontypes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

import nl.veltetra.xam.api.Question;
import nl.knowledgeplaza.util.JdbcUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.jdbc.SqlBuilder;

import org.apache.log4j.Logger;

/**
 * Implements the SingleSel query question type.
 *
 */
public class SingleSelQuery extends Question {
    private static Logger log4j = Log4jUtil.createLogger();

    /**
     * {@inheritDoc}
     *
     * @see nl.veltetra.xam.api.Question#getValue(java.lang.String)
     */
    public AbstractMap.SimpleEntry<String,String> getValue(String pValue){
        if(pValue==null)
            return new AbstractMap.SimpleEntry<String,String>("","");
        Connection lConnection = getConnection();

        // One placeholder, filled with this question's id.
        String lSql="select q.nds_text, q.nds_type from xam_question_nds qq join xam_named_set q on q.nds_id =qq.nds_id where qq.question_id=?";
        SqlBuilder lSqlBuilder = new SqlBuilder();
        lSqlBuilder.append(lSql);
        String lOptionKey = null;
        PreparedStatement lStmt=null;
        try {
            lStmt = lSqlBuilder.createPreparedStatement(lConnection);

            Object[] lParams=new Object[1];
            lParams[0]=new Integer(getQuestionId());

            JdbcUtil.JdbcMap lResult = JdbcUtil.queryAsMap(lStmt, lParams);
            // nds_text holds the SQL of the options query; nds_type is selected but not read here.
            String lQuery = lResult.getString("nds_text");
            // The options query runs on the same borrowed connection, with no parameters.
            Map lQRes = JdbcUtil.queryAsKeyValueMap(lConnection, lQuery, null);
            log4j.debug("SingleSelQueryResult: "+lQRes);
            Iterator iter = lQRes.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry lEnt = (Map.Entry)iter.next();
                // The loop does not stop at a match, so if several options match, the last one
                // iterated wins; "yes" against {1:"Yes"} yields key "1" and value "Yes".
                if(pValue.equalsIgnoreCase(lEnt.getValue().toString())) {
                    // Replaces the input with the option's own spelling so the returned value
                    // matches the stored text.
                    pValue = lEnt.getValue().toString();
                    lOptionKey =  lEnt.getKey().toString();
                }
            }
        } catch (SQLException e) {
            // On an SQL error the key stays null and the value keeps whatever spelling it had
            // reached.
            log4j.error("Error mapping value for query", e);
        } finally{
            JdbcUtil.close(lStmt);
            returnConnection(lConnection);
        }
        // Without a match the key is null and the value is the input as given.
        return new AbstractMap.SimpleEntry<String,String> (lOptionKey,pValue);
    }

    /**
     * Constructor.
     *
     * @param pQuestionId question id
     * @param pQuestionName name of the question
     * @param pQuestionType type of the question
     * @param pDisplayOrder order of the question in the dialog
     */
    public SingleSelQuery(int pQuestionId, String pQuestionName, String pQuestionType, int pDisplayOrder) {
        super(pQuestionId, pQuestionName, pQuestionType, pDisplayOrder);
    }
}
