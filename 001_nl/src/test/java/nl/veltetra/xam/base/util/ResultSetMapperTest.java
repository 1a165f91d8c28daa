/*
 * Checks how ResultSetMapper fills model objects from query rows. Each test runs a literal select,
 * maps the result to Instance, Answer or Rule, and inspects the fields. Column names select the
 * fields, and each column value is converted to the field's type: number from text or numeric,
 * string from an integer, date and boolean.
 */
package nl.veltetra.xam.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.util.List;

import nl.veltetra.xam.base.model.Answer;
import nl.veltetra.xam.base.model.Instance;
import nl.veltetra.xam.base.model.Rule;
import nl.knowledgeplaza.util.pool.JdbcConnectionPool;
import nl.knowledgeplaza.util.pool.JdbcConnectionPoolFactory;

import org.junit.Test;

public class ResultSetMapperTest {

    /**
     * Returns the mapper's list directly; the connection is returned to the pool in finally even
     * if the query or the mapping fails.
     */
    private static <T> List<T> map(String pSql, Class<T> pClass) throws Exception {
        JdbcConnectionPool lPool = JdbcConnectionPoolFactory.getConnectionPool("xam");
        Connection lConn = lPool.borrowConnection();
        try {
            return new ResultSetMapper<T>().mapRersultSetToObject(lConn.createStatement().executeQuery(pSql), pClass);
        } finally {
            lPool.returnConnection(lConn);
        }
    }

    /** Text that is no number, and null, leave the field as it was. */
    @Test
    public void convertsNumbers() throws Exception {
        // numeric 5 and text '12' both become ints, and int8 countall lands in the count field,
        // which toString does not show but getCount returns.
        Instance lInstance = map("select 5::numeric instance_id, '12' parent_id, 'x' context_id, null::int status, 3::int8 countall", Instance.class).get(0);
        assertEquals("Instance [instanceId=5, parentId=12, contextId=0, deleted=0, orderInParent=0, iSubjectId=null, iStatus=null]",
                lInstance.toString());
        assertEquals(3, lInstance.getCount().intValue());
    }

    @Test
    public void convertsTextDatesAndBooleans() throws Exception {
        // Integer 42 is read as the text "42", and a SQL date and the int 7 fill the date and
        // number fields.
        Answer lAnswer = map("select 42 answer_text, date '2024-03-01' answer_date, 7 answer_number", Answer.class).get(0);
        assertEquals("42", lAnswer.getAnswerText());
        assertEquals("2024-03-01", lAnswer.getAnswerDate().toString());
        assertEquals(7, lAnswer.getAnswerNumber().intValue());
        // The quoted alias keeps its camel case and fills isDefault; is_init fills the field read
        // by getInit.
        Rule lRule = map("select true \"isDefault\", true is_init", Rule.class).get(0);
        assertEquals(true, lRule.getIsDefault());
        assertEquals(true, lRule.getInit());
    }

    @Test
    public void givesNullWithoutRows() throws Exception {
        // A result without rows gives null, not an empty list, so callers must check for null.
        assertNull(map("select 1 instance_id where false", Instance.class));
    }
}
