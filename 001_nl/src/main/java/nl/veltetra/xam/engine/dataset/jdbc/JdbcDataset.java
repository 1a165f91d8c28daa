/*
 * Exposes a directory of SQL operations as a dataset. Each operation is a set of files named after
 * it: <Name>.sql and <Name>.param, plus an optional <Name>.md, under the operation directory given
 * in the properties. getOperation resolves these files, stores a JdbcOperation for them in
 * iOperations and asks it for an executable Operation. listOperations rescans the directory and
 * rebuilds the map. setProperties must run first, because these methods read iProperties.
 */
package nl.veltetra.xam.engine.dataset.jdbc;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.XamEngine;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.knowledgeplaza.util.FileUtil;
import nl.knowledgeplaza.util.IOUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;

import org.apache.log4j.Logger;

/**
 * Dataset implementation that uses JDBC as a data-source
 * 
 * Example properties to define a JdbcDataset:
 * 
 * <Api name="..."
 *      type="JDBC"
 *      modelsUrl="..." baseDir="...">
 * 	<Dataset name="Persons bsnr" path="person" filename="person_bsnr.xml" />
 * 		...
 * </Api>
 */
public class JdbcDataset implements Dataset {

	private static final long serialVersionUID = 1L;

	/** Source code control version revision: $Revision: 1.5 $ */
    public static final String SOURCECODE_VERSION = "$Revision: 1.5 $" ; 
     

	/** Static process logger */
	private static ProcessLogger PROCESS_LOGGER = ProcessLogManager
			.getLogger(XamEngine.class);

	/** Static log4j logger */
	private static Logger log4j = Log4jUtil.createLogger();

	/** Properties for this dataset itself */
	private Properties iProperties = null;

	/** Operations by name */
	private Map<String, JdbcOperation> iOperations = new TreeMap<String, JdbcOperation>();

	@Override
	public Operation getCreate() throws OperationException {
		// The lookup uses the name as a file name, so this looks for Create.sql and Create.param
		// in the operation directory.
		return getOperation("Create");
	}

	@Override
	public Operation getRead() throws OperationException {
		return getOperation("Read");
	}

	@Override
	public Operation getUpdate() throws OperationException {
		return getOperation("Update");
	}

	@Override
	public Operation getDelete() throws OperationException {
		return getOperation("Delete");
	}

	@Override
	public Operation getList() throws OperationException {
		return getOperation("List");
	}

	@Override
	public List<String> listOperations() {
		fillOperation();
		List<String> lOperationNames=new ArrayList<String>();
		lOperationNames.addAll(iOperations.keySet());
		return lOperationNames;
	}

	@Override
	public Operation getOperation(String pOperation) throws OperationException {
		PROCESS_LOGGER.start("Get operation: " + pOperation);

		File lSqlFile = findSqlFile(pOperation);
		log4j.debug("List sql file: " + lSqlFile.getAbsolutePath()
				+ " exists?: " + lSqlFile.exists());

		File lParamFile = findParamFile(pOperation);
		log4j.debug("List sql file: " + lParamFile.getAbsolutePath()
				+ " exists?: " + lParamFile.exists());

		File lDocFile = findFile(pOperation, "md");
		log4j.debug("List md file: " + lDocFile.getAbsolutePath()
				+ " exists?: " + lDocFile.exists());

		// Both the SQL file and the param file are required; the documentation file may be absent,
		// and only its path is passed on.
		if (lSqlFile.exists() && lParamFile.exists()) {

			// A fresh JdbcOperation replaces any earlier map entry on each call, so its cached
			// Operation starts empty and get builds a new one from the files.
			JdbcOperation lJdbcOper = new JdbcOperation(lSqlFile, lParamFile,
					lDocFile);

			iOperations.put(pOperation, lJdbcOper);

			PROCESS_LOGGER.complete("Get operation, files: " + lSqlFile + ", "
					+ lParamFile);

			return lJdbcOper.get(iProperties);
		} else {
			// A missing file is reported as UnsupportedOperationException carrying both resolved
			// paths, which shows where the lookup went.
			throw new UnsupportedOperationException("Not implemented yet "
					+ pOperation + " | " + lSqlFile.getAbsolutePath() + " | "
					+ lParamFile.getAbsolutePath());
		}

	}

	@Override
	public void setProperties(Properties pProperties) {
		iProperties = pProperties;
		log4j.info("Properties: " + iProperties);
	}

	public Properties getProperties() {
		return iProperties;
	}

	/**
	 * Finds the sql file of an operation
	 */
	private File findSqlFile(String pOperationName) {
		return findFile(pOperationName, "sql");
	}

	private File findParamFile(String pOperationName) {
		return findFile(pOperationName, "param");
	}

	private File findFile(String pOperationName, String pExtension) {
		// The path is [baseDir/]operationDir/<name>.<ext>. With baseDir "/srv" and operationDir
		// "ops", the name Read with "sql" gives /srv/ops/Read.sql on a Unix separator. Without
		// baseDir, operationDir is used as it stands.
		String lOperantionsDir = (String) iProperties.get("operationDir");

		if (iProperties.get("baseDir") != null) {
			lOperantionsDir = iProperties.get("baseDir") + File.separator
					+ lOperantionsDir;
		}

		String lFilename = lOperantionsDir + File.separator + pOperationName
				+ "." + pExtension;

		return new File(lFilename);
	}

	@Override
	public String getDocumentation() {
		// Dataset-level text comes from Dataset.md in the operation directory; try-with-resources
		// closes the reader.
		try (FileReader lDocFile = new FileReader(findFile("Dataset", "md"))) {
			return IOUtil.toString(lDocFile);
		} catch (IOException e) {
			// A missing file raises FileNotFoundException, which is an IOException, so it also
			// ends here and gives null.
			log4j.error("Error getting documentation", e);
			return null;
		}
	}

	@Override
	public String getDescription() {
		return (String) iProperties.get("description");
	}

	private void fillOperation() {
		PROCESS_LOGGER.start("Finding operations");
		
		// The map is replaced rather than added to, so operations whose files were removed drop
		// out of the list.
		iOperations = new TreeMap<String, JdbcOperation>();
		
		String lOperantionsDir = (String) iProperties.get("operationDir");
		if (iProperties.get("baseDir") != null) {
			lOperantionsDir = iProperties.get("baseDir") + File.separator
					+ lOperantionsDir;
		}

		File lDir = new File(lOperantionsDir);
		File[] lFiles = lDir.listFiles();
		log4j.info("Files: " + lDir);
		for (File lOper : lFiles) {
			// Only .sql files mark an operation, so List.sql becomes "List". Its param path is
			// derived even if that file does not exist, and the TreeMap keeps the names sorted.
			if (lOper.getAbsolutePath().endsWith(".sql")) {
				String lOperName = FileUtil.removeExtension(lOper.getName());
				log4j.info("Found operation: " + lOperName);
				File lParam = findFile(lOperName, "param");
				// These entries get no documentation file; listOperations reads only their names.
				JdbcOperation lJdbcOper = new JdbcOperation(lOper, lParam, null);
				iOperations.put(lOperName, lJdbcOper);
			}
		}
		
		
		PROCESS_LOGGER.complete("Finding operations");
	}

}
