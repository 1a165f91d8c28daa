package nl.veltetra.xam.engine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

/**
 * Main entry class, used by external (java) classes to obtain XAM datasets
 * from the configured dataset settings.
 * 
 */
public class XamEngine
{
    /**
     * Generated serial version.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Source code version id.
     */
    public static final String SOURCECODE_VERSION = "$Revision: 1.3 $"; //$NON-NLS-1$

    /**
     * The one and only process logger, (re)used by all methods.
     */
    private static ProcessLogger PROCESS_LOGGER = ProcessLogManager.getLogger(XamEngine.class);

    /**
     * The one and only log4j object, (re)used by all methods.
     */
    private static Logger log4j = Log4jUtil.createLogger();

    /**
     * Keyed by each dataset's "name" property. A later dataset with the same name replaces the
     * earlier one, and one without a name is stored under the null key.
     */
    Map<String, Properties> iDatasets = new HashMap<>();
    /**
     * Stays null unless "dataset.configBase" is configured. It is then the directory of that
     * config file, passed to datasets as "baseDir".
     */
    File iBaseDir = null;

    /**
     * Simple constructor.
     */
    public XamEngine()
    {
        init();
    }

    /**
     * Returns a dataset by it's name. If no dataset with that name is
     * configured, a DatasetException is thrown.
     * 
     * @param pName - Dataset's name.
     * @return - Returns a XAM dataset.
     * @throws DatasetException 
     */
    public Dataset getDataset(final String pName) throws DatasetException
    {
        String lProcess = "Get dataset, name=" + pName; //$NON-NLS-1$
        PROCESS_LOGGER.start(lProcess);

        Properties lSettings = iDatasets.get(pName);
        if (lSettings == null)
        {
            throw new DatasetException("Dataset " + pName + " not found"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        String lType = lSettings.getProperty("type");
        // Writes into the stored settings object itself, so "baseDir" stays in the map for later
        // calls.
        if (iBaseDir != null)
        {
            lSettings.setProperty("baseDir", iBaseDir.getAbsolutePath());
        }

        // When no dataset comes back, no settings are applied and null is returned to the caller.
        Dataset lDataset = DatasetFactory.getDatasetInstance(lType);
        if (lDataset != null)
        {
            lDataset.setProperties(lSettings);
        }

        PROCESS_LOGGER.complete(lProcess);
        return lDataset;
    }

    /**
     * List datasets unique names.
     * 
     * @return - Returns a List of Strings containing dataset names.
     */
    public List<String> listDatasetNames()
    {
        List<String> lSets = new ArrayList<>();
        // Returns a copy, so changing the returned list never changes the configured datasets.
        lSets.addAll(iDatasets.keySet());
        return lSets;
    }

    private void init()
    {
        PROCESS_LOGGER.start("init"); //$NON-NLS-1$

        ConfigurationProperties lConf = null;

        // Check for nonstandard config
        if (ConfigurationProperties.get().get("dataset.configBase") != null)
        {
            // A nonstandard config file replaces the global configuration for dataset settings;
            // only that file is read.
            File lConfFile = new File(ConfigurationProperties.get().get("dataset.configBase")); //$NON-NLS-1$
            log4j.info("Using config file: " + lConfFile.getAbsolutePath()); //$NON-NLS-1$

            lConf = new ConfigurationProperties(new File[] {lConfFile});
            // getParentFile gives null for a bare file name, and then no "baseDir" is passed on.
            iBaseDir = lConfFile.getParentFile();
        }
        else
        {
            lConf = ConfigurationProperties.get();
        }

        // Collect all dataset "settings"
        Properties prop = lConf.getGroupedCollection("dataset"); //$NON-NLS-1$
        readProperties(prop);

        PROCESS_LOGGER.complete("init"); //$NON-NLS-1$
    }

    private void readProperties(Properties pProp)
    {
        // Walk all "dataset.*" groups, each nested set of properties is one dataset
        for (Object lPropObj : pProp.values())
        {
            // Plain values directly under "dataset" are skipped; only nested groups count as
            // datasets.
            if (lPropObj instanceof Properties)
            {
                Properties lProp = (Properties) lPropObj;
                String lName = lProp.getProperty("name");
                log4j.debug("Found dataset, name= " + lName + " ,settings: " + lProp);
                iDatasets.put(lName, lProp);
            }
        }

    }
}
