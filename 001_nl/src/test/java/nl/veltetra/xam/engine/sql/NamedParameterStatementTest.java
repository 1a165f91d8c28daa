package nl.veltetra.xam.engine.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NamedParameterStatementTest {

    /** Casts, quotes and comments hold no parameters; a repeated name binds every position. */
    @Test
    public void parsesAndBindsByName() throws Exception {
        List<String> lCalls = new ArrayList<String>();
        ClassLoader lLoader = getClass().getClassLoader();
        PreparedStatement lPrepStmt = (PreparedStatement) Proxy.newProxyInstance(lLoader, new Class<?>[] { PreparedStatement.class },
                (p, m, a) -> {
                    lCalls.add(m.getName() + a[0]);
                    return null;
                });
        Connection lConn = (Connection) Proxy.newProxyInstance(lLoader, new Class<?>[] { Connection.class },
                (p, m, a) -> {
                    lCalls.add((String) a[0]);
                    return lPrepStmt;
                });

        NamedParameterStatement lStmt = new NamedParameterStatement(lConn,
                "select ':a', \"b:c\", :id::numeric -- :d\nfrom t /* :e */ where x=:id and y=:tag");
        lStmt.setInt("id", 7);
        lStmt.setObject("absent", 1);

        assertEquals(Arrays.asList("select ':a', \"b:c\", ?::numeric -- :d\nfrom t /* :e */ where x=? and y=?", "setInt1", "setInt2"), lCalls);
        assertTrue(lStmt.hasParameter("tag"));
        assertFalse(lStmt.hasParameter("numeric"));
        assertTrue(lStmt.getLogInfo().endsWith("Parameters: {id=7}"));
    }
}
