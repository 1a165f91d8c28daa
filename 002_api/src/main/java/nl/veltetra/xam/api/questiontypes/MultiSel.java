/*
 * Maps an answer value of a multi-select question to the id of the stored answer. It looks up the
 * row in xam_questionanswer that matches this question's id and the given value, then returns the
 * pair of answer id and the original value. A connection is borrowed through the Question base
 * class and returned, with the statement closed, in a finally block.
 */
package nl.veltetra.xam.api.questiontypes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.AbstractMap;

import nl.veltetra.xam.api.Question;
import nl.knowledgeplaza.util.JdbcUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.jdbc.SqlBuilder;

import org.apache.log4j.Logger;

public class MultiSel extends Question {

    private static Logger log4j = Log4jUtil.createLogger();
    /**
     * {@inheritDoc}
     *
     * @see nl.veltetra.xam.api.Question#getValue(java.lang.String)
     */
    @Override
    public AbstractMap.SimpleEntry<String,String>  getValue(String pValue){
        log4j.info("Start MultiSel.getValue");
        // For a null input the result is an empty key and value and no query runs.
        if(pValue==null)
            return new AbstractMap.SimpleEntry<String,String> ("", "");
        Connection lConnection = getConnection();

        // The two placeholders are bound in order: question id first, answer value second.
        String lSql="select * from xam_questionanswer qa where qa.question_id=? and qa.questionanswer_value=?";
        String lAnswerId = null;
        SqlBuilder lSqlBuilder = new SqlBuilder();
        lSqlBuilder.append(lSql);
        PreparedStatement lStmt=null;
        if(log4j.isDebugEnabled())
            log4j.debug("Get id for question id: "+getQuestionId() + ", value: "+pValue );
        try {
            lStmt = lSqlBuilder.createPreparedStatement(lConnection);
            Object[] lParams=new Object[2];
            lParams[0]=new Integer(getQuestionId());
            lParams[1]=pValue;

            JdbcUtil.JdbcMap lResult = JdbcUtil.queryAsMap(lStmt, lParams);
                // The answer id is read from the questionanswer_id column and turned into text for
                // the result key.
                lAnswerId =  String.valueOf(lResult.getInt("questionanswer_id"));
                if(log4j.isDebugEnabled())
                    log4j.debug("Id retrieved: "+lAnswerId);

        } catch (SQLException e) {
            // On an SQL error the key stays null, so the caller gets a null id paired with the
            // given value.
            log4j.error("Error mapping value for query", e);
        } finally{
            JdbcUtil.close(lStmt);
            // The connection goes back only after the statement is closed.
            returnConnection(lConnection);
        }
        // The value half is always the input unchanged; only the key comes from the database.
        AbstractMap.SimpleEntry<String,String> lValue = new AbstractMap.SimpleEntry<String,String> (lAnswerId,pValue);

        log4j.info("Return MultiSel.getValue: " + lValue);
        return lValue;
    }


    /**
     * @param pQuestionId
     * @param pQuestionName
     * @param pQuestionType
     * @param pDisplayOrder
     */
    public MultiSel(int pQuestionId, String pQuestionName, String pQuestionType, int pDisplayOrder) {
        super(pQuestionId, pQuestionName, pQuestionType, pDisplayOrder);
    }

}
