package nl.veltetra.xam.api;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Map;

import nl.veltetra.xam.api.questiontypes.MultiSel;
import nl.veltetra.xam.api.questiontypes.Open;
import nl.veltetra.xam.api.questiontypes.SingleSelQuery;

import org.junit.Test;

/**
 * Context on the sample data: org (1) is a data context, org_overview (3) a view on it.
 */
public class ContextTest {

	@Test
	public void testQuestionsById() throws Exception {
		Map<Integer, Question> lQuestions = new Context(1).getQuestions();
		assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), Arrays.asList(lQuestions.keySet().toArray()));
		assertEquals("name", lQuestions.get(1).getTag());
		assertEquals(1, lQuestions.get(1).getTagId());
		assertEquals(Open.class, lQuestions.get(1).getClass());
		assertEquals(SingleSelQuery.class, lQuestions.get(4).getClass());
		assertEquals(MultiSel.class, lQuestions.get(6).getClass());
		assertEquals(Question.class, lQuestions.get(2).getClass());
		// Question 10 has no tag.
		assertEquals("Q10", lQuestions.get(10).getTag());
		assertEquals(0, lQuestions.get(10).getTagId());
	}

	@Test
	public void testByAddress() throws Exception {
		Context lContext = new Context("/org_overview");
		assertEquals(3, lContext.getContextId());
		assertEquals(Arrays.asList(1, 2, 5), Arrays.asList(lContext.getQuestions().keySet().toArray()));
		// The tag comes from the data context.
		assertEquals("size", lContext.getQuestions().get(5).getTag());
		assertEquals(1, lContext.getDataContextID());
	}

	@Test
	public void testPermissions() throws Exception {
		// admin may only read org_overview; jan has no rights at all.
		Context lAdmin = new Context(3, 1);
		assertTrue(lAdmin.isAuthRead());
		assertFalse(lAdmin.isAuthCreate() || lAdmin.isAuthUpdate() || lAdmin.isAuthDelete());
		Context lJan = new Context(1, 2);
		assertFalse(lJan.isAuthRead() || lJan.isAuthCreate() || lJan.isAuthUpdate() || lJan.isAuthDelete());
	}
}
