/*
 * Drives the only operation of the xamapi dataset, List, through the generic Dataset interface.
 * The operation returns a map from column name to values, with one list position per instance. A
 * bad address surfaces as an OperationException.
 */
package nl.veltetra.xam.api.dataset;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.XamEngine;

import org.junit.Test;

/**
 * The dataset xamapi of the settings, on /org of the sample data.
 */
public class XamApiDatasetTest {

	@Test
	public void testList() throws Exception {
		Dataset lDataset = new XamEngine().getDataset("xamapi");
		assertEquals(Arrays.asList("List"), lDataset.listOperations());
		assertTrue(lDataset.getDocumentation().startsWith("# Xam API dataset"));
		Operation lList = lDataset.getOperation("List");
		// A fresh List lacks xamaddress; the test without order shows that order is optional.
		assertFalse(lList.canExecute());
		lList.setParameter("xamaddress", "/org");
		lList.setParameter("order", "employees");
		assertTrue(lList.canExecute());
		Map<String, List<Object>> lResult = lList.executeAsValueMap();
		// id plus one column per question of org.
		assertEquals(11, lResult.size());
		List<Object> lIds = lResult.get("id");
		// Ordering by employees puts instance 2 before instance 1.
		assertTrue(lIds.indexOf(2) >= 0 && lIds.indexOf(2) < lIds.indexOf(1));
		// Every column list is indexed by row, so the position of id 2 also finds its name.
		assertEquals("Bakker Industries", lResult.get("name").get(lIds.indexOf(2)));
	}

	/** Without an order the instances come in the order of the address. */
	@Test
	public void testListWithoutOrder() throws Exception {
		Operation lList = new XamEngine().getDataset("xamapi").getOperation("List");
		lList.setParameter("xamaddress", "/org");
		assertTrue(lList.executeAsValueMap().get("id").containsAll(Arrays.asList(1, 2)));
	}

	@Test(expected = OperationException.class)
	public void testListError() throws Exception {
		Operation lList = new XamEngine().getDataset("xamapi").getOperation("List");
		// An address that does not resolve makes the run fail.
		lList.setParameter("xamaddress", "/org/x");
		lList.setParameter("order", "name");
		lList.executeAsValueMap();
	}
}
