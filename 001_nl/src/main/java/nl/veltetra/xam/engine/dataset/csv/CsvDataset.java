/*
 * Holds the properties given to a CSV-backed dataset and serves its description and documentation.
 * setProperties stores and logs the properties, getDescription reads their "description" entry,
 * and getDocumentation loads Markdown text bundled on the classpath.
 */
package nl.veltetra.xam.engine.dataset.csv;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.XamEngine;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.IOUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

/**
 * Dataset implementation that uses CSV files as a data-source
 * 
 * Example properties to define a CsvDataset:
 * 
 * <Api name="..."
 *      type="CSV"
 *      modelsUrl="..." baseDir="...">
 * 	<Dataset name="Persons bsnr" path="person" filename="person_bsnr.xml" />
 * 		...
 * </Api>
 */
public class CsvDataset implements Dataset {

	/** Static process logger */
	private static ProcessLogger PROCESS_LOGGER = ProcessLogManager
			.getLogger(XamEngine.class);
	
	/** Static log4j logger */
	private static Logger log4j = Log4jUtil.createLogger();

	/** Properties for this dataset itself */
	private Properties iProperties = null;

	@Override
	public Operation getCreate() {
		return null;
	}

	@Override
	public Operation getRead() {
		return null;
	}

	@Override
	public Operation getUpdate() {
		return null;
	}

	@Override
	public Operation getDelete() {
		return null;
	}

	@Override
	public Operation getList() {
		return null;
	}

	@Override
	public Operation getOperation(String pOperation) {
		return null;
	}

	@Override
	public void setProperties(Properties pProperties) {
		iProperties=pProperties;
		// The whole property set is logged at info level on each call, so every entry placed in it
		// appears in the log.
		log4j.info("Properties: " + iProperties);
	}

	@Override
	public List<String> listOperations() {
		return null;
	}

	@Override
	public String getDocumentation() {
		ClassLoader classLoader = getClass().getClassLoader();
		// The class loader resolves this path from the classpath root, so the file must ship in
		// the jar or classes directory under csv/.
		InputStream lDocStream=classLoader.getResourceAsStream("csv/documentation.md");
		try {
			return IOUtil.toString(lDocStream);
		} catch (IOException e) {
			log4j.error("Could not get documentation",e);
			// A read failure is logged and turned into a null result instead of an exception, so
			// callers must allow for null.
			return null;
		}
	}

	@Override
	public String getDescription() {
		// Requires setProperties to have run first; before that iProperties is null and this call
		// throws a NullPointerException.
		return (String)iProperties.get("description");
	}

}
