// Stand-in for the outside library nl.knowledgeplaza.util: only the members this project calls.
package nl.knowledgeplaza.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Configuration read from property files. get() gives the configuration of this thread if one is
 * set, else the one given to set(..), else the one loaded from the file named by system property
 * "xam.config" (empty when that is unset).
 */
public class ConfigurationProperties {

	private static Logger log4j = Log4jUtil.createLogger();

	private static final ThreadLocal<ConfigurationProperties> cThreadRelated = new ThreadLocal<ConfigurationProperties>();
	private static volatile ConfigurationProperties cGlobal = null;
	private static ConfigurationProperties cDefault = null;

	private final Properties iProperties = new Properties();
	private final String iContextName;

	/**
	 * Loads the files in order; a later file overrides keys of an earlier one. Missing files are
	 * skipped with a warning.
	 */
	public ConfigurationProperties(File[] pFiles) {
		iContextName = null;
		for (File lFile : pFiles) {
			load(lFile);
		}
	}

	/**
	 * Configuration of the file "contextName.properties", looked up in the paths given to
	 * setAdditionalPaths(..).
	 */
	public ConfigurationProperties(String pContextName) {
		iContextName = pContextName;
	}

	/**
	 * Loads "contextName.properties" from the first of the paths that holds it; null means no
	 * paths.
	 */
	public void setAdditionalPaths(List<File> pPaths) {
		iProperties.clear();
		if (pPaths == null) {
			log4j.warn("No paths to look up " + iContextName + ".properties");
			return;
		}
		for (File lPath : pPaths) {
			File lFile = new File(lPath, iContextName + ".properties");
			if (lFile.isFile()) {
				load(lFile);
				return;
			}
		}
		log4j.warn(iContextName + ".properties not found in " + pPaths);
	}

	private void load(File pFile) {
		if (!pFile.isFile()) {
			log4j.warn("Configuration file not found: " + pFile.getAbsolutePath());
			return;
		}
		try (Reader lReader = new InputStreamReader(new FileInputStream(pFile), StandardCharsets.UTF_8)) {
			iProperties.load(lReader);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read configuration file " + pFile.getAbsolutePath(), e);
		}
	}

	public String get(String pKey) {
		return iProperties.getProperty(pKey);
	}

	/**
	 * @see Properties#getGroupedCollection(String)
	 */
	public Properties getGroupedCollection(String pPrefix) {
		return iProperties.getGroupedCollection(pPrefix);
	}

	public Properties getProperties() {
		return iProperties;
	}

	public static ConfigurationProperties get() {
		ConfigurationProperties lConf = cThreadRelated.get();
		if (lConf == null) {
			lConf = cGlobal;
		}
		if (lConf == null) {
			lConf = getDefault();
		}
		return lConf;
	}

	public static void set(ConfigurationProperties pConfigurationProperties) {
		cGlobal = pConfigurationProperties;
	}

	public static void setThreadRelatedConfigurationProperties(ConfigurationProperties pConfigurationProperties) {
		cThreadRelated.set(pConfigurationProperties);
	}

	private static synchronized ConfigurationProperties getDefault() {
		if (cDefault == null) {
			String lFileName = System.getProperty("xam.config");
			cDefault = new ConfigurationProperties(lFileName == null ? new File[0] : new File[] {new File(lFileName)});
		}
		return cDefault;
	}
}
