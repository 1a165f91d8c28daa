/*
 * Checks how XamEngine finds and builds its datasets. By default the names come from the shipped
 * settings. When dataset.configBase is set in the thread's configuration, only that file is read.
 * The tests cover the listed names, the Dataset class, description and documentation of each type,
 * refusal of unknown names, and the baseDir taken from the config file's directory.
 */
package nl.veltetra.xam.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

import nl.veltetra.xam.engine.dataset.csv.CsvDataset;
import nl.veltetra.xam.engine.dataset.jdbc.JdbcDataset;
import nl.veltetra.xam.engine.dataset.trx.TrxDataset;
import nl.veltetra.xam.engine.dataset.xam.XamDataset;
import nl.knowledgeplaza.util.ConfigurationProperties;

import org.junit.Test;

/**
 * Datasets from the settings file (xam.config) and from a file named by dataset.configBase.
 */
public class XamEngineTest {

    @Test
    public void listsConfiguredDatasets() {
        // containsAll lets further configured datasets exist without failing the test.
        assertTrue(new XamEngine().listDatasetNames().containsAll(
                Arrays.asList("EaseTransaction", "Transaction", "EaseCalculatedField", "Enum", "xam", "csv")));
    }

    /** Each built-in type with its description and documentation. */
    @Test
    public void getsDatasetOfEachType() throws Exception {
        XamEngine lEngine = new XamEngine();
        // Each row holds the dataset name, the expected class, the description and the first line
        // of the documentation.
        Object[][] lExpected = {
                {"Enum", JdbcDataset.class, "Enumeration values", "# Enum\n"},
                {"csv", CsvDataset.class, "CSV files", "# CSV dataset\n"},
                {"Transaction", TrxDataset.class, "Ease transaction", "# Transaction dataset\n"},
                {"xam", XamDataset.class, "Dataset from xam subject", "# Xam dataset\n"}};
        for (Object[] lType : lExpected) {
            Dataset lDataset = lEngine.getDataset((String) lType[0]);
            assertEquals(lType[1], lDataset.getClass());
            assertEquals(lType[2], lDataset.getDescription());
            // Only the start is compared, so the rest of the documentation can change freely.
            assertTrue(lDataset.getDocumentation().startsWith((String) lType[3]));
        }
    }

    @Test(expected = DatasetException.class)
    public void unknownDatasetIsRefused() throws Exception {
        // An unknown name throws DatasetException, whereas a configured name without a usable
        // class gives null (see NoClass below).
        new XamEngine().getDataset("NoSuchDataset");
    }

    /** Only the configBase file is read; its directory becomes baseDir. A type may be a class name. */
    @Test
    public void configBaseNamesOtherSettings() throws Exception {
        // An empty file array reads no settings file; only the property set next applies.
        ConfigurationProperties lConf = new ConfigurationProperties(new File[0]);
        lConf.getProperties().setProperty("dataset.configBase", "001_nl/src/test/resources/datasets.properties");
        // Set for this thread only and cleared in finally, so later tests in the same thread see
        // the default settings again.
        ConfigurationProperties.setThreadRelatedConfigurationProperties(lConf);
        try {
            XamEngine lEngine = new XamEngine();
            // Sets compare regardless of order, and exactly these three names must be listed.
            assertEquals(new TreeSet<>(Arrays.asList("ByClass", "NoClass", "Test")), new TreeSet<>(lEngine.listDatasetNames()));
            // baseDir is the absolute path of the directory that holds the configBase file.
            assertEquals(new File("001_nl/src/test/resources").getAbsolutePath(),
                    ((JdbcDataset) lEngine.getDataset("Test")).getProperties().getProperty("baseDir"));
            // The ByClass type names a class directly, which gives a CsvDataset.
            assertEquals(CsvDataset.class, lEngine.getDataset("ByClass").getClass());
            // A dataset whose type resolves to no class gives null instead of throwing.
            assertNull(lEngine.getDataset("NoClass"));
        } finally {
            ConfigurationProperties.setThreadRelatedConfigurationProperties(null);
        }
    }
}
