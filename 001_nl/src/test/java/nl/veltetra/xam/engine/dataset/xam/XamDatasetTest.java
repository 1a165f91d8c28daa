/*
 * Runs the XamDataset operations on instances from the OrgFixture rule, which JUnit applies around
 * each test. Operations are addressed by an xampath of alternating resource names and ids, and
 * most tests also pass a user_id. Results are checked through the string form of the returned
 * value lists.
 */
package nl.veltetra.xam.engine.dataset.xam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.util.Collections;
import java.util.List;

import nl.veltetra.xam.base.model.OrgFixture;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;

import org.junit.Rule;
import org.junit.Test;

public class XamDatasetTest {

    /**
     * JUnit creates a new test class instance per test method, so each test gets its own
     * XamDataset.
     */
    private XamDataset iDataset = new XamDataset();

    @Rule
    public OrgFixture iOrg = new OrgFixture();

    /**
     * Generic so a caller keeps the concrete operation type, as the RestOperation cast below
     * needs. pParams alternates name and value.
     */
    private static <O extends Operation> O operation(O pOperation, Object... pParams) throws OperationException {
        for (int i = 0; i < pParams.length; i += 2) {
            pOperation.setParameter((String) pParams[i], pParams[i + 1]);
        }
        return pOperation;
    }

    @Test
    public void readGivesInstanceAtPath() throws Exception {
        // The path selects contact 90002 under organisation 90001, and the row carries that parent
        // id.
        assertEquals("[{_status=0, contact_name=Zoe, email=zoe@x, id=90002, parent=90001}]",
                operation(iDataset.getRead(), "xampath", "/org/90001/contact/90002", "user_id", 1).executeAsValueList().toString());
    }

    @Test
    public void listGivesPageInOrderWithTotalCount() throws Exception {
        // With page 1, pageSize 1 and order by contact_name, this returns the first of two
        // contacts. TotalCount, read back as a parameter after the run, counts both.
        RestOperation lList = operation((RestOperation) iDataset.getList(), "xampath", "/org/90001/contact", "user_id", 1,
                "page", 1, "pageSize", 1, "order", "contact_name");
        assertEquals("[{_status=0, contact_name=Adam, email=null, id=90003, parent=90001}]", lList.executeAsValueList().toString());
        assertEquals(BigInteger.valueOf(2), lList.getParameter("TotalCount"));

        // Organisation 90009 has no contacts here, so the list is empty and TotalCount stays
        // unset.
        RestOperation lEmpty = operation((RestOperation) iDataset.getList(), "xampath", "/org/90009/contact");
        assertEquals(Collections.emptyList(), lEmpty.executeAsValueList());
        assertNull(lEmpty.getParameter("TotalCount"));
    }

    /** Result 0 when the instance was deleted, 1 when it was not there (any more). */
    @Test
    public void deleteMarksInstanceDeleted() throws Exception {
        // The same operation object runs twice, and the second run finds the contact already
        // deleted.
        Operation lDelete = operation(iDataset.getDelete(), "xampath", "/org/90001/contact/90003", "user_id", 1);
        assertEquals("[{result=0}]", lDelete.executeAsValueList().toString());
        assertEquals("[{result=1}]", lDelete.executeAsValueList().toString());
    }

    /** A path parsed again keeps nothing of the one before. */
    @Test
    public void resourceUriParsesNewPath() {
        ResourceUri lUri = new ResourceUri("/org/1/contact/2");
        // A one-segment path has no parent, so both parent fields must come back null after the
        // reparse.
        lUri.setPath("/org");
        assertNull(lUri.getParentResourceName());
        assertNull(lUri.getParentId());
    }

    @Test
    public void namedSetsAndTheirValues() throws Exception {
        assertEquals("{editContextCode=null, id=1, name=users, type=SQL, viewContextCode=null}",
                iDataset.getOperation("namedsetList").executeAsValueList().get(0).toString());
        // The options of named set 1 are nested as a list under the key values, one map per
        // option.
        List<?> lValues = (List<?>) operation(iDataset.getOperation("namedsetListValues"), "id", 1).executeAsValueList().get(0).get("values");
        assertEquals("{disabled=0, id=1, label=admin}", lValues.get(0).toString());
    }
}
