/*
 * Exercises the Test dataset's operations on table xam_tag. The Dataset is looked up once per
 * class. Each test sets parameters by name through the operation helper and then runs the
 * operation in one result shape: value list, value map, ResultSet or mapped objects. The write
 * test creates, updates, reads and deletes row 900 in sequence, clearing that row first.
 */
package nl.veltetra.xam.engine.dataset.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.base.model.Tag;
import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.XamEngine;
import nl.knowledgeplaza.util.ConfigurationProperties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The operations of dataset Test (001_nl/src/test/resources/operations/Test) on table xam_tag,
 * found through dataset.configBase.
 */
public class JdbcDatasetTest {

    /**
     * Filled once before any test runs; every test takes its operations from this one Dataset.
     */
    private static Dataset cDataset;

    @BeforeClass
    public static void findDataset() throws Exception {
        // Needs the xam.config system property at launch; without it, new File(null) throws
        // NullPointerException.
        ConfigurationProperties lConf = new ConfigurationProperties(new File[] {new File(System.getProperty("xam.config"))});
        lConf.getProperties().setProperty("dataset.configBase", "001_nl/src/test/resources/datasets.properties");
        // Bound to the current thread only, so getDataset below must run on this same thread to
        // see the override.
        ConfigurationProperties.setThreadRelatedConfigurationProperties(lConf);
        try {
            cDataset = new XamEngine().getDataset("Test");
        } finally {
            // Cleared in finally, so neither a successful nor a failing lookup leaves the test
            // configuration attached to the runner's thread.
            ConfigurationProperties.setThreadRelatedConfigurationProperties(null);
        }
    }

    /**
     * Sets alternating name/value pairs and returns the operation for chaining. An odd count
     * throws ArrayIndexOutOfBoundsException, and a non-String name throws ClassCastException. For
     * example, ("tag_id", 2) makes one setParameter("tag_id", 2) call.
     */
    private static Operation operation(Operation pOperation, Object... pParams) throws OperationException {
        for (int i = 0; i < pParams.length; i += 2) {
            pOperation.setParameter((String) pParams[i], pParams[i + 1]);
        }
        return pOperation;
    }

    /**
     * Returns the first value of the affected_rows column. Callers compare it as an Object, so
     * assertEquals(1, ...) passes only when that value is an Integer.
     */
    private static Object affectedRows(Operation pOperation, Object... pParams) throws OperationException {
        return operation(pOperation, pParams).executeAsValueMap().get("affected_rows").get(0);
    }

    /** Included part, sort, a repeated name, a cast, quoted text and a comment in one query. */
    @Test
    public void listRunsItsQuery() throws Exception {
        // Both expected rows begin with e and have tag_id at most 12. scaled is tag_id times
        // factor (2×2=4, 12×2=24), and the descending tag sort puts employees before email.
        Operation lList = operation(cDataset.getList(), "start", "e", "max_id", 12, "factor", 2, "_sort", "t.tag desc");
        assertEquals("[{tag_id=2, tag=employees, quoted=x:y, scaled=4}, {tag_id=12, tag=email, quoted=x:y, scaled=24}]",
                lList.executeAsValueList().toString());
    }

    /** An unset declared parameter is bound as null; a failing operation gives null. */
    @Test
    public void listGenericMapsRowsToObjects() throws Exception {
        // The same query sorted by tag_id ascending, so row 2 precedes row 12; factor is left
        // unset.
        Operation lList = operation(cDataset.getList(), "start", "e", "max_id", 12, "_sort", "t.tag_id");
        // The empty braces make an anonymous subclass, which keeps Tag as its superclass type
        // argument at run time; a plain instance would carry no such type.
        assertEquals("[Tag [id=2, tag=employees], Tag [id=12, tag=email]]", new ListGeneric<Tag>(lList) {}.execute().toString());
        // Read without tag_id cannot execute.
        assertNull(new ListGeneric<Tag>(cDataset.getRead()) {}.execute());
    }

    /** The rows stay readable once the statement is closed and the connection is back in the pool. */
    @Test
    public void resultsetIsReadAfterRelease() throws Exception {
        ResultSet lRes = operation(cDataset.getRead(), "tag_id", 2).executeAsResultset();
        // Accepts no statement or a closed one, so the rows below must be read without the
        // statement that made them.
        assertTrue(lRes.getStatement() == null || lRes.getStatement().isClosed());
        assertTrue(lRes.next());
        assertEquals("employees", lRes.getString("tag"));
    }

    @Test
    public void writeOperationsReportAffectedRows() throws Exception {
        // Clears any row 900 left by an interrupted earlier run; the count is ignored because it
        // may be 0 or 1.
        affectedRows(cDataset.getDelete(), "tag_id", 900);
        assertEquals(1, affectedRows(cDataset.getCreate(), "tag_id", 900, "tag", "probe"));
        assertEquals(1, affectedRows(cDataset.getUpdate(), "tag_id", 900, "tag", "probe2"));
        // The map is keyed by column, each holding a list with one value per row, so a single row
        // gives a one-element list.
        Map<String, List<Object>> lRow = operation(cDataset.getRead(), "tag_id", 900).executeAsValueMap();
        assertEquals(Arrays.asList("probe2"), lRow.get("tag"));
        assertEquals(1, affectedRows(cDataset.getDelete(), "tag_id", 900));
        // Deleting the same id again affects nothing and reports 0 rather than failing.
        assertEquals(0, affectedRows(cDataset.getDelete(), "tag_id", 900));
    }

    @Test
    public void requiredParameterMustBeSet() throws Exception {
        assertFalse(cDataset.getRead().canExecute());
        assertTrue(operation(cDataset.getRead(), "tag_id", 1).canExecute());
        for (Operation lOperation : Arrays.asList(cDataset.getRead(), cDataset.getCreate())) {
            try {
                lOperation.executeAsValueMap();
                // Reached only if no exception was thrown.
                fail();
            } catch (OperationException e) {
                assertTrue(e.getMessage().startsWith("Not all required parameters are set"));
            }
        }
    }

    /** bind=false splices the value into the SQL; a repeated column name is refused. */
    @Test
    public void unboundParameterIsPartOfSql() throws Exception {
        // count(*) n becomes a result column named n; rows 1 and 2 give a count of 2.
        Operation lSelect = operation(cDataset.getOperation("Select"), "columns", "count(*) n", "condition", "tag_id in (1, 2)");
        // The count comes back as a Long, so an Integer 2 would not be equal.
        assertEquals(Arrays.asList(2L), lSelect.executeAsValueMap().get("n"));
        // a $ in the value is SQL text too
        lSelect = operation(cDataset.getOperation("Select"), "columns", "count(*) n", "condition", "tag_id in (1, 2) and tag <> 'US$'");
        assertEquals(Arrays.asList(2L), lSelect.executeAsValueMap().get("n"));
        try {
            // Two columns of one name fail the mapping of the result with this exact message,
            // surfaced as an OperationException.
            operation(cDataset.getOperation("Select"), "columns", "tag_id, tag_id", "condition", "true").executeAsValueMap();
            fail();
        } catch (OperationException e) {
            assertEquals("Duplicate column name in ResultSet: tag_id", e.getMessage());
        }
    }

    @Test
    public void datasetListsAndDocumentsItsOperations() throws Exception {
        // List equality depends on order, and this list is alphabetical.
        assertEquals(Arrays.asList("Create", "Delete", "List", "Range", "Read", "Select", "Update"), cDataset.listOperations());
        assertEquals("Operations on xam_tag", cDataset.getDescription());
        // The documentation and the List description both start with a "# " heading line named
        // after themselves.
        assertTrue(cDataset.getDocumentation().startsWith("# Test\n"));
        assertTrue(cDataset.getList().getDescription().startsWith("# List\n"));
        assertEquals("Read operation", cDataset.getRead().getDescription());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void operationWithoutFilesIsUnsupported() throws Exception {
        // An unknown operation name throws instead of returning null.
        cDataset.getOperation("Missing");
    }
}
