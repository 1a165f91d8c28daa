/*
 * Exercises saving answers through the instance model. Each test builds a request body from nested
 * maps, passes it to Instance.setNewAnswers, and saves it as a named user. It then reads the
 * result back through a freshly loaded instance's getAnswerMap and compares the text form.
 * answerMap rewrites the stored ids, which differ between runs, to fixed tokens so the expected
 * strings can stay literal. The rejection tests stop at setNewAnswers, because validation fails
 * there before anything is written.
 */
package nl.veltetra.xam.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.base.ModelFactory;
import nl.veltetra.xam.engine.OperationException;

import org.junit.Test;

/**
 * setNewAnswers and save of organisations (context org) with contact persons (context contact),
 * read back through getAnswerMap.
 */
public class InstanceSaveTest {

    /**
     * JUnit 4 creates a new test object for each test method, so every test gets its own factory.
     */
    private ModelFactory iMF = new ModelFactory();

    /**
     * Pairs alternating arguments as key and value, so map("id", 2) gives {id=2}. A nested map
     * stands for a select answer or a child, and a list of maps for a multi-select or a set of
     * children. An odd argument count throws ArrayIndexOutOfBoundsException on the last key, and a
     * non-String key throws ClassCastException.
     */
    private static Map<String, Object> map(Object... pKeyValues) {
        Map<String, Object> lMap = new HashMap<>();
        for (int i = 0; i < pKeyValues.length; i += 2) {
            lMap.put((String) pKeyValues[i], pKeyValues[i + 1]);
        }
        return lMap;
    }

    /**
     * Saves as user "admin", which exists; unknownUserIsNotSaved shows another name fails. The
     * returned int is the new instance id for a new instance and 0 for a stored one, as
     * savesStoredInstance asserts.
     */
    private int save(Instance pInstance, Map<String, Object> pBody) throws Exception {
        pInstance.setNewAnswers(pBody);
        return pInstance.save("admin");
    }

    /** The answer map with the ids of the instance and its children replaced by I, C1, C2. */
    private String answerMap(int pId) throws Exception {
        // The map's toString is compared as text, so the expected strings depend on the key order
        // the map prints.
        String lMap = iMF.getInstance(pId).getAnswerMap(null, 1).toString();
        // Contact persons live in context 2. A null or empty list leaves the text unchanged;
        // otherwise children are numbered by list position, so the first becomes C1.
        List<Instance> lChilds = iMF.getInstances(pId, 2);
        for (int i = 0; lChilds != null && i < lChilds.size(); i++) {
            // The trailing comma keeps, for example, child 50 from matching inside "id=501,". With
            // children 501 and 502, "id=501," becomes "id=C1," and "id=502," becomes "id=C2,".
            lMap = lMap.replace("id=" + lChilds.get(i).getInstanceId() + ",", "id=C" + (i + 1) + ",");
        }
        // The word boundary keeps an id of 50 from matching "=501". Both the top "id=" and every
        // child's "parent=" that carries pId become "=I".
        return lMap.replaceAll("=" + pId + "\\b", "=I");
    }

    @Test
    public void savesNewInstanceWithEveryBase() throws Exception {
        // One answer of each kind is sent: text, number, ISO date, single selects by id (manager,
        // size), a multi-select list (sectors), long text, the untagged question keyed q_10, and
        // one contact.
        int lId = save(iMF.getNewInstance(1, null), map("name", "Saved Org", "employees", 12, "founded", "2001-02-03",
                "manager", map("id", 2), "size", map("id", 3), "sectors", Arrays.asList(map("id", 5), map("id", 7)),
                "notes", "A long note", "q_10", "S-1", "contacts", Arrays.asList(map("contact_name", "Zoe", "email", "z@x"))));
        // Selects come back with their option text looked up from the id, such as size 3 as large.
        // Unsent questions (logo) read as null, and a top instance has parent=0.
        assertEquals("{_status=0, contacts=[{_status=0, contact_name=Zoe, email=z@x, id=C1, parent=I}], employees=12,"
                + " founded=2001-02-03, id=I, logo=null, manager={id=2, text=jan}, name=Saved Org, notes=A long note, parent=0,"
                + " q_10=S-1, sectors=[{id=5, text=industry}, {id=7, text=other}], size={id=3, text=large}}", answerMap(lId));
    }

    /** Only the answers sent are replaced; a stored child is changed, a child without id added. */
    @Test
    public void savesStoredInstance() throws Exception {
        int lId = save(iMF.getNewInstance(1, null), map("name", "Org A", "employees", 1, "notes", "first",
                "contacts", Arrays.asList(map("contact_name", "Zoe"))));
        // The stored child's id is needed, because an update body that leaves a stored child out
        // is refused.
        int lChild = iMF.getInstances(lId, 2).get(0).getInstanceId();
        // Saving a stored instance returns 0. The manager text sent as Boss is what reads back,
        // and employees stays 1 although it is not sent.
        assertEquals(0, save(iMF.getInstance(lId), map("id", lId, "name", "Org B", "manager", map("id", 1, "text", "Boss"),
                "notes", "second", "contacts", Arrays.asList(map("id", lChild, "parent", lId, "contact_name", "Zoe B"),
                        map("contact_name", "Bob")))));
        assertEquals("{_status=0, contacts=[{_status=0, contact_name=Zoe B, email=null, id=C1, parent=I},"
                + " {_status=0, contact_name=Bob, email=null, id=C2, parent=I}], employees=1, founded=null, id=I, logo=null,"
                + " manager={id=1, text=Boss}, name=Org B, notes=second, parent=0, q_10=null, sectors=null, size=null}",
                answerMap(lId));
    }

    /** A new instance with a parent becomes a child of that parent. */
    @Test
    public void savesNewChildUnderParent() throws Exception {
        int lId = save(iMF.getNewInstance(1, null), map("name", "Org D"));
        // Context 2 with the saved org as parent. The returned id must be the first child
        // getInstances lists for that org.
        int lChild = save(iMF.getNewInstance(2, lId), map("contact_name", "Direct"));
        assertEquals(lChild, iMF.getInstances(lId, 2).get(0).getInstanceId());
        assertEquals("{_status=0, contacts=[{_status=0, contact_name=Direct, email=null, id=C1, parent=I}], employees=null,"
                + " founded=null, id=I, logo=null, manager=null, name=Org D, notes=null, parent=0, q_10=null, sectors=null,"
                + " size=null}", answerMap(lId));
    }

    /**
     * fail throws AssertionError, which is not a ModelException, so a body that is wrongly
     * accepted ends the test with pMessage as its text instead of being caught.
     */
    private static void assertRejected(Instance pInstance, Map<String, Object> pBody, String pMessage) {
        try {
            pInstance.setNewAnswers(pBody);
            fail(pMessage);
        } catch (ModelException e) {
            assertEquals(pMessage, e.getMessage());
        }
    }

    @Test
    public void rejectsBodiesThatDoNotFitTheContext() throws Exception {
        assertRejected(iMF.getNewInstance(1, null), map("name", "X", "nope", 1), "Question nope not found");
        // A select given as plain text instead of a map is the wrong type.
        assertRejected(iMF.getNewInstance(1, null), map("name", "X", "size", "large"), "Field sizeis wrong type");
        // A select map needs an id; text alone is refused.
        assertRejected(iMF.getNewInstance(1, null), map("name", "X", "manager", map("text", "jan")), "Field manager had no id");
        // Multi-select items must be maps; a bare number is the wrong type.
        assertRejected(iMF.getNewInstance(1, null), map("name", "X", "sectors", Arrays.asList(5)), "Field sectorsis wrong type");
        // Dates are accepted only as yyyy-MM-dd.
        assertRejected(iMF.getNewInstance(1, null), map("name", "X", "founded", "03-02-2001"),
                "Not an ISO date (yyyy-MM-dd): 03-02-2001");
        // A body without name fails on the context's required question.
        assertRejected(iMF.getNewInstance(1, null), map("employees", 3), "Question name not found in context 1");
        // An empty string counts as no answer for the required name.
        assertRejected(iMF.getNewInstance(1, null), map("name", ""), "Question name not found in context 1");
        // The same check runs for each child in a set against context 2, so a contact without
        // contact_name is refused.
        assertRejected(iMF.getNewInstance(1, null), map("name", "X", "contacts", Arrays.asList(map("email", "e"))),
                "Question contact_name not found in context 2");
    }

    /** Every stored child must be sent, by its own id and parent. */
    @Test
    public void rejectsSetsThatMissStoredChildren() throws Exception {
        int lId = save(iMF.getNewInstance(1, null), map("name", "Org C", "contacts", Arrays.asList(map("contact_name", "Zoe"))));
        int lChild = iMF.getInstances(lId, 2).get(0).getInstanceId();
        // The body sends only a new child, so the stored one is missing and the refusal names its
        // id.
        assertRejected(iMF.getInstance(lId), map("contacts", Arrays.asList(map("contact_name", "Bob"))),
                "Child instance " + lChild + "not is update set");
        // A stored child sent with a parent other than this instance is refused.
        assertRejected(iMF.getInstance(lId), map("contacts", Arrays.asList(map("id", lChild, "parent", 1, "contact_name", "Zoe"))),
                "instance id " + lChild + " in field contacts has invallid parent");
        // A child id that is not found, here 1, is refused even with the right parent.
        assertRejected(iMF.getInstance(lId), map("contacts", Arrays.asList(map("id", 1, "parent", lId, "contact_name", "Zoe"))),
                "instance id 1 in field contacts not found");
    }

    @Test
    public void unknownUserIsNotSaved() throws Exception {
        Instance lNew = iMF.getNewInstance(1, null);
        // The body is valid, so the failure below can only come from save.
        lNew.setNewAnswers(map("name", "Nobody's"));
        try {
            lNew.save("nobody");
            fail();
        } catch (OperationException e) {
            // save checks the user name and throws OperationException for a name with no user.
            assertEquals("user not found", e.getMessage());
        }
    }
}
