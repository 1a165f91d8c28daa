package nl.evlavel.cheyenne.compiler.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import nl.evlavel.cheyenne.compiler.Compiler;
import nl.evlavel.cheyenne.engine.CheyenneEngineException;
import nl.evlavel.cheyenne.engine.Dialog;

/**
 * Dialogs of xe:dataset elements, compiled by the stand-in compiler from the code the dataset nodes
 * generate, run XECheyenneHelper on the configured datasets. Here in 002_api because the dataset
 * list loads every configured dataset, xamapi's class included.
 */
public class DatasetNodesTest {

    @Rule
    public TemporaryFolder iFolder = new TemporaryFolder();

    /**
     * The example dialog: an operation with parameters into a data set and its header data set,
     * the operation's description and the dataset's documentation, the operation and dataset lists.
     */
    @Test
    public void testExample() throws Exception {
        Dialog lDialog = new Compiler().run(new File("001_nl/src/main/dialog/example.xml"));

        assertEquals(Arrays.asList(18), lDialog.getDataSets().get("enum").getColumn("enum_id"));
        assertEquals(Arrays.asList("enum_id"), lDialog.getDataSets().get("enumfields").getColumn("headername"));
        assertEquals("Read operation", lDialog.getValues().get("readdoc"));
        assertTrue(((String) lDialog.getValues().get("doc")).startsWith("# Enum"));
        assertEquals(Arrays.asList("Read"), lDialog.getDataSets().get("operations").getColumn("name"));
        assertEquals(Arrays.asList("Read operation"), lDialog.getDataSets().get("operations").getColumn("description"));
        List<Object> lNames = lDialog.getDataSets().get("datasets").getColumn("name");
        List<Object> lSorted = new ArrayList<Object>(lNames);
        Collections.sort(lSorted, null);
        assertEquals(lSorted, lNames);
        assertTrue(lNames.containsAll(Arrays.asList("Enum", "Transaction", "xam", "xamapi")));
    }

    /**
     * fields-id goes to the helper only with an operation, operationlist-id only with a name.
     */
    @Test
    public void testFieldsAndOperationListNeedNameAndOperation() throws Exception {
        String lSource = new Compiler().generate(dialog(
                "<xe:dataset name=\"Enum\" fields-id=\"fields\"/><xe:dataset operationlist-id=\"operations\"/>"));

        assertFalse(lSource.contains("setHeaderId"));
        assertFalse(lSource.contains("setOperationListId"));
    }

    /** A parameter without type is a string; quotes and backslashes in its text stay as written. */
    @Test
    public void testParameterDefaultsToString() throws Exception {
        String lSource = new Compiler().generate(dialog("<xe:dataset name=\"Enum\" operation=\"Read\" id=\"enum\">"
                + "<xe:parameter name=\"enum_type\">a \"b\" c\\d</xe:parameter></xe:dataset>"));
        assertTrue(lSource.contains("new XamValue(XamValue.ValueType.STRING, \"a \\\"b\\\" c\\\\d\")"));
    }

    @Test(expected = CheyenneEngineException.class)
    public void testDatasetNotConfigured() throws Exception {
        new Compiler().run(dialog("<xe:dataset name=\"NoSuchDataset\" documentation-id=\"doc\"/>"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void testParameterTypeUnknown() throws Exception {
        new Compiler().compile(dialog("<xe:dataset name=\"Enum\" operation=\"Read\" id=\"enum\">"
                + "<xe:parameter name=\"enum_type\" type=\"text\">question</xe:parameter></xe:dataset>"));
    }

    private File dialog(String pDatasets) throws Exception {
        File lFile = iFolder.newFile("dialog.xml");
        Files.write(lFile.toPath(), ("<xe:dataset xmlns:xe=\"urn:xam:xe\">" + pDatasets + "</xe:dataset>")
                .getBytes(StandardCharsets.UTF_8));
        return lFile;
    }
}
