/*
 * Checks the map that context 1 (code org) of the sample data gives. The test covers the questions
 * in order, keyed by field, and what a question map carries: flags, tag, display type, named set,
 * valid values, and the nested context of a set question.
 */
package nl.veltetra.xam.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import nl.veltetra.xam.base.ModelFactory;

import org.junit.Test;

/**
 * Context.getMap and Question.getMap of context org of the sample data.
 */
public class ContextTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> question(List<Map<String, Object>> pQuestions, String pField) {
        // Finds the question map with the given field. get throws NoSuchElementException when none
        // matches, so a missing field fails the test.
        return pQuestions.stream().filter(q -> q.get("field").equals(pField)).findFirst().get();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void mapHoldsQuestionsWithTheirDefinitions() throws Exception {
        Map<String, Object> lMap = new ModelFactory().getContext(1).getMap();
        assertEquals("org", lMap.get("code"));
        List<Map<String, Object>> lQuestions = (List<Map<String, Object>>) lMap.get("questions");
        // The whole field order is asserted at once, and the untagged question appears under field
        // q_10.
        assertEquals("[name, employees, founded, manager, size, sectors, notes, logo, contacts, q_10]",
                lQuestions.stream().map(q -> q.get("field")).collect(Collectors.toList()).toString());

        assertEquals(true, question(lQuestions, "name").get("required"));
        Map<String, Object> lUntagged = question(lQuestions, "q_10");
        // An untagged question has no tag key at all rather than a null tag.
        assertFalse(lUntagged.containsKey("tag"));
        assertEquals(true, lUntagged.get("unique"));
        Map<String, Object> lManager = question(lQuestions, "manager");
        assertEquals("{id=4, tag=manager}", lManager.get("tag").toString());
        assertEquals("{base=sel, id=4, name=Choice from a named set}",
                ((Map<String, Object>) lManager.get("displayType")).get("questiontype").toString());
        assertEquals("{id=1, name=users, type=SQL}", lManager.get("namedSet").toString());
        assertEquals("[{id=1, manualText=false, text=small}, {id=2, manualText=false, text=medium}, {id=3, manualText=false, text=large}]",
                question(lQuestions, "size").get("validValues").toString());
        // A set question holds its child context's own map, here contact with two questions.
        Map<String, Object> lSet = (Map<String, Object>) question(lQuestions, "contacts").get("context");
        assertEquals("contact", lSet.get("code"));
        assertEquals(2, ((List<?>) lSet.get("questions")).size());
    }
}
