/*
 * Tests ModelFactory lookups against the rows the OrgFixture rule provides: org 90001 with
 * contacts 90002 and 90003. The tests create no rows themselves. Misses are checked through the
 * 404 status code that ModelException carries.
 */
package nl.veltetra.xam.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import nl.veltetra.xam.base.model.Instance;
import nl.veltetra.xam.base.model.ModelException;
import nl.veltetra.xam.base.model.NamedSetValue;
import nl.veltetra.xam.base.model.OrgFixture;

import org.junit.Rule;
import org.junit.Test;

public class ModelFactoryTest {

    private ModelFactory iMF = new ModelFactory();

    @Rule
    public OrgFixture iOrg = new OrgFixture();

    @Test
    public void getsInstanceByIdAndByPath() throws Exception {
        // The full Instance.toString text is expected, so any change in its fields or format fails
        // here.
        assertEquals("Instance [instanceId=90002, parentId=90001, contextId=2, deleted=0, orderInParent=1, iSubjectId=1, iStatus=0]",
                iMF.getInstance(90002).toString());
        assertEquals(90003, iMF.getInstance("/org/90001/contact/90003").getInstanceId());
        try {
            iMF.getInstance("/org/90009");
            fail();
        } catch (ModelException e) {
            assertEquals(404, e.getStatusCode());
        }
    }

    /** A lookup by id, code or path that finds no row reports 404. */
    @Test
    public void missingRowIsNotFound() throws Exception {
        // Each lookup is wrapped as a Callable, so one loop checks that every kind of miss throws
        // rather than returning null: by id, by code, by path and by intake id.
        List<Callable<Object>> lLookups = Arrays.asList(() -> iMF.getInstance(90009), () -> iMF.getContext(90009),
                () -> iMF.getContext("nosuch"), () -> iMF.getContextByXamPath("/nosuch"), () -> iMF.getIntake(BigDecimal.valueOf(90009)));
        for (Callable<Object> lLookup : lLookups) {
            try {
                lLookup.call();
                fail();
            } catch (ModelException e) {
                assertEquals(404, e.getStatusCode());
            }
        }
    }

    /**
     * Lists the contacts of org 90001 as space-separated ids. Each row carries the total count 2
     * whatever the page, and that count is checked on every row.
     */
    private String instances(Integer pPage, Integer pPageSize, String pOrder) throws Exception {
        StringBuilder lIds = new StringBuilder();
        for (Instance lInstance : iMF.getInstances("/org/90001/contact", pPage, pPageSize, pOrder)) {
            assertEquals(BigInteger.valueOf(2), lInstance.getCount());
            lIds.append(lInstance.getInstanceId()).append(' ');
        }
        return lIds.toString();
    }

    /** By order_in_parent unless an order (a tag) is given; the count is of all pages. */
    @Test
    public void getsInstancesPagedAndOrdered() throws Exception {
        assertEquals("90002 90003 ", instances(null, null, null));
        // Page 2 with page size 1 skips the first contact in order_in_parent order, which leaves
        // 90003 alone.
        assertEquals("90003 ", instances(2, 1, null));
        // Ordering by the contact_name tag reverses the default order of the two contacts.
        assertEquals("90003 90002 ", instances(null, null, "contact_name"));
    }

    @Test
    public void namedSetValuesOfQuestion() throws Exception {
        List<NamedSetValue> lValues = iMF.getNamedSetValues(4, null, null);
        assertEquals(Integer.valueOf(1), lValues.get(0).getId());
        assertEquals("admin", lValues.get(0).getValue());
        try {
            iMF.getNamedSetValues(1, null, null);
            fail();
        } catch (ModelException e) {
            // For id 1 the lookup fails with a ModelException, and its exact message is checked.
            assertEquals("invallid named set definition", e.getMessage());
        }
    }
}
