/*
 * Turns a dataset type name into a new Dataset. Four names map to the built-in jdbc, csv, xam and
 * trx implementations; any other name is taken as a class name, loaded with this class's loader
 * and built through its no-argument constructor.
 */
package nl.veltetra.xam.engine;

import nl.veltetra.xam.engine.dataset.csv.CsvDataset;
import nl.veltetra.xam.engine.dataset.jdbc.JdbcDataset;
import nl.veltetra.xam.engine.dataset.trx.TrxDataset;
import nl.veltetra.xam.engine.dataset.xam.XamDataset;
import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.log4j.Logger;

public class DatasetFactory {

    private static Logger log4j = Log4jUtil.createLogger();

	/**
	 * Only static methods are offered, so instances are never needed.
	 */
	private DatasetFactory() {
		super();
	}
	
	public static Dataset getDatasetInstance(String pName) {

		// pName must not be null: a switch on a null String throws NullPointerException.
		switch (pName) {
	    case "jdbc":
	    	return new JdbcDataset();
	    case "csv":
	    	return new CsvDataset();
	    case "xam":
	    	return new XamDataset();
	    case "trx":
	    	return new TrxDataset();
	    default:
	    	return loadClass(pName);
		}
	}
	
	private static Dataset loadClass(String pName) {
		log4j.debug("Loading class: " + pName);
	    Dataset lDataset = null;
	    try {
	      lDataset =
	              (Dataset)
	              DatasetFactory
	              .class
	              .getClassLoader()
	              .loadClass(pName)
	              .newInstance();
	    }
	    catch (InstantiationException | IllegalAccessException |
	           ClassNotFoundException ex) {
	      // Load and construction failures are only logged, and null is returned, so callers must
	      // check the result.
	      log4j.warn("Class "+pName+" could not be loaded", ex);
	    }

	    return lDataset;
	 }
}
