/*
 * Runs one configured SQL operation over a pooled JDBC connection. The constructor reads parameter
 * definitions from the operation properties, loads the SQL file, opens the named pool and splices
 * in included SQL fragments together with their parameters. Callers then call setParameter for
 * each value and one of the execute methods. executeAsResultset binds the values, checks required
 * parameters, binds null for the rest, runs the query, copies the rows and commits, and
 * executeAsValueMap and executeAsValueList reshape those rows. Values set stay in iQparams and
 * iSetParams across executions, and non-bound values are written into iSQL itself.
 */
package nl.veltetra.xam.engine.dataset.jdbc;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import nl.veltetra.xam.engine.Dataset;
import nl.veltetra.xam.engine.Operation;
import nl.veltetra.xam.engine.OperationException;
import nl.veltetra.xam.engine.Operator;
import nl.veltetra.xam.engine.XamEngine;
import nl.veltetra.xam.engine.logging.ProcessLogManager;
import nl.veltetra.xam.engine.logging.ProcessLogger;
import nl.veltetra.xam.engine.sql.JdbcBase;
import nl.veltetra.xam.engine.sql.NamedParameterStatement;
import nl.knowledgeplaza.util.ConfigurationProperties;
import nl.knowledgeplaza.util.IOUtil;
import nl.knowledgeplaza.util.Log4jUtil;
import nl.knowledgeplaza.util.Properties;
import nl.knowledgeplaza.util.StringUtil;

import org.apache.log4j.Logger;

public class OperationBase extends JdbcBase implements Operation {
	private static final long serialVersionUID = 1L;
	public static final String SOURCECODE_VERSION = "$Revision: 1.10 $";

	private static ProcessLogger PROCESS_LOGGER = ProcessLogManager.getLogger(XamEngine.class);	
	
	private static Logger log4j = Log4jUtil.createLogger();	
	
	private static final String cINCLUDE_PREFIX = "include";	

	/** A _sort value: column names, each optionally followed by asc or desc, separated by commas. */
	private static final String cSORT = "[\\w.]+(\\s+(?i:asc|desc))?(\\s*,\\s*[\\w.]+(\\s+(?i:asc|desc))?)*";

	protected Properties iProperties = null;
	protected Properties iDSProperties = null;

	/**
	 * SQL text with includes already spliced in; setParameter may rewrite it further for non-bound
	 * parameters.
	 */
	protected String iSQL = null;
	/**
	 * Definitions from the operation config first, then from each include, in that order.
	 */
	protected List<QueryParameter> iParams = null;	
	/**
	 * Names passed to setParameter; canExecute and fillNotSetParams compare the definitions
	 * against this set.
	 */
	protected Set<String> iSetParams; 
	protected Map<String, Object> iQparams = new HashMap<String, Object>();
	/**
	 * Directory of the SQL file: include files are looked up there, and its name appears in the
	 * missing-parameter error.
	 */
	File iOperationDir = null;
	File iSQLFile = null;
	File iDocFile = null;

	/**
	 * Order matters: iProperties must be set before setParametersFromConfig reads it, and
	 * iOperationDir before resolveIncludes looks for files beside the SQL file. An unreadable SQL
	 * file becomes an OperationException.
	 */
	public OperationBase(Properties pDSProperties, File pSqlFile, Properties pProperties) throws OperationException {
		iParams = new ArrayList<QueryParameter>();
		iSetParams = new HashSet<String>();
		iOperationDir = pSqlFile.getParentFile();

		iProperties = pProperties;
		setParametersFromConfig();

		log4j.debug("Parameters from config: "+iParams);

		try {
			iSQL = IOUtil.toString(new FileInputStream(pSqlFile));			
		} catch (IOException e) {
			log4j.error("File "+pSqlFile+" error",e);
			throw new OperationException("File "+pSqlFile+" error",e);
		}
		
		log4j.info("SQL: "+iSQL);
		
		iDSProperties = pDSProperties;
		initPool(iDSProperties.getProperty("jdbcPoolName"));
		
		iSQLFile = pSqlFile;
		resolveIncludes();
		
		log4j.info("SQL after includes: "+iSQL);

	}

	/**
	 * Example: include.filter=common loads common.param and common.sql from the operation
	 * directory, appends the parameters of common.param to iParams and replaces the first #filter
	 * in iSQL with the text of common.sql. quoteReplacement keeps $ and backslashes in that text
	 * literal.
	 */
	private void resolveIncludes() throws OperationException {
		Properties lInclude = iProperties.getCollection(cINCLUDE_PREFIX);
		Enumeration<?> lInclEnum = lInclude.propertyNames();
		while (lInclEnum.hasMoreElements()) {
			String key = (String) lInclEnum.nextElement();
			String value = lInclude.getProperty(key);
			log4j.info("Processing include: "+value);
			File lParamFile = findFile(value, "param");
			File lSQLFile = findFile(value, "sql");
			ConfigurationProperties lConfigProperties = new ConfigurationProperties(new File[]{lParamFile});
			Properties lProps = lConfigProperties.getProperties();
			String lSQL = null;
			try {
				lSQL = IOUtil.toString(new FileInputStream(lSQLFile));
			} catch (IOException e) {
				log4j.error("File "+lSQLFile+" error",e);
				throw new OperationException("File "+lSQLFile+" error",e);
			}
			log4j.info("SQL: "+iSQL);
			
			setParametersFromConfig(lProps);
			
			// the part of the key after "include." names the #placeholder in the query
			String lIncludeKey = key.substring(cINCLUDE_PREFIX.length()+1);
			iSQL = iSQL.replaceFirst("\\#"+lIncludeKey, Matcher.quoteReplacement(lSQL));
		}
	}

	protected void setParametersFromConfig() {
		setParametersFromConfig(iProperties);
	}

	/**
	 * Each value of the param group that is a Properties defines one parameter, and a missing
	 * group leaves iParams unchanged. type is upper-cased and must name a Type constant, e.g.
	 * "date" gives DATE, or valueOf throws IllegalArgumentException. Only required=true, in any
	 * case, makes it required. bind defaults to true; a bind value that equalsTrueInSomeForm
	 * rejects turns binding off.
	 */
	protected void setParametersFromConfig(Properties pParam) {
		Map lParams = pParam.getGroupedCollection("param");
	  	if (lParams==null) {
			log4j.debug("No params from config");
	  		return;
	  	}
	  	
	  		
		log4j.info("params: "+lParams);
		
		Iterator<Object> lIter = lParams.values().iterator();
		while (lIter.hasNext()) {
			Object lParamObj = lIter.next();
			if (lParamObj instanceof Properties) {
				Properties lParam = (Properties) lParamObj;  
				String lName = lParam.getProperty("name");
				QueryParameter.Type lType = QueryParameter.Type.valueOf(lParam.getProperty("type").toUpperCase());
				String lReq  = lParam.getProperty("required");
				QueryParameter lQP = new QueryParameter(lName,(lReq!=null && lReq.equalsIgnoreCase("true")), lType);
				String lBind = lParam.getProperty("bind");
				if (lBind!=null && !StringUtil.equalsTrueInSomeForm(lBind)) {
					lQP.setBind(false);
			}
			iParams.add(lQP);
	  		}
			}
	}
	
	public Operator getOperator(String pName) {
		return null;
	}

	/**
	 * For a parameter with bind off, the value must be a String and every :name in iSQL is
	 * replaced by it for good, so a later call for that name finds nothing left to replace. A
	 * _sort such as "name desc, id" passes the check, "name;x" throws.
	 */
	public void setParameter(String pName, Object pValue) throws OperationException {
		log4j.info("setParameter | "+pName+" = "+pValue);
		
		// _sort is put into the query text, so it may only name columns
		if (pName.equals("_sort") && !((String) pValue).matches(cSORT)) {
			throw new OperationException("Not a sort order: "+pValue);
		}
		QueryParameter lQParam = getParameterFromConfig(pName);
		if (lQParam!=null && !lQParam.isBind()) {
			log4j.info("Parameter "+pName+" will be replace in query");
			iSQL = iSQL.replaceAll("\\:"+pName, Matcher.quoteReplacement((String) pValue));
		} 
		iQparams.put(pName, pValue);
		iSetParams.add(pName);
	}

	/**
	 * Linear search; if two definitions share a name the first one wins, null if none does.
	 */
	private QueryParameter getParameterFromConfig(String pName) {
		Iterator<QueryParameter> lIter = iParams.iterator();
		while (lIter.hasNext()) {
			QueryParameter lParam = lIter.next();
			if (lParam.getName().equals(pName)) {
				return lParam;
			}
		}
		return null;
	}

	public void setParameter(String pName, List<Object> pValue) {

	}

	/**
	 * True when every parameter that is both required and bound has been set; with no such
	 * parameters it is true. The first pass only logs each one's state.
	 */
	public boolean canExecute() {
		iParams
			.stream()
			.filter(p->p.isRequired() && p.isBind())
			.map(p->p.getName())
			.forEach(n->log4j.debug("param "+n+" in query "+iSetParams.contains(n)));
		
		return iParams
			.stream()
			.filter(p->p.isRequired() && p.isBind())
			.map(p->p.getName())
			.allMatch(n->iSetParams.contains(n));
	}

	/**
	 * Binds SQL null for every configured parameter not passed to setParameter, whether required
	 * or bound or not.
	 */
	protected void fillNotSetParams(NamedParameterStatement pStmt) throws OperationException {
		List<QueryParameter> lNotSetParams = iParams.stream().filter(p ->
			!iSetParams.contains(p.getName())
			
		).collect(Collectors.toList());
		
		try {
			for (QueryParameter lNotSetParam : lNotSetParams) {
					pStmt.setObject(lNotSetParam.getName(), null);
			}
		} catch (SQLException e) {
			throw new OperationException(e);
		}
	}

	public ResultSet executeAsResultset() throws OperationException {
		PROCESS_LOGGER.start("execute");
		NamedParameterStatement lStmt = null;
		Connection lConn = getConnection();
		
		String lSql = null; 
		
		// _sort goes into a local copy, so iSQL keeps :_sort and a new sort order applies on the
		// next execution.
		if (iQparams.containsKey("_sort")) {
			lSql = iSQL.replaceAll("\\:_sort", (String) iQparams.get("_sort"));
		} else {
			lSql = iSQL;
		}
			
		if (log4j.isDebugEnabled()) {
			log4j.debug("Query to be executed: "+lSql);
		}
		
		try {
			lStmt = new NamedParameterStatement(lConn, lSql);
			// Set values whose name hasParameter does not report for this statement are left
			// unbound.
			for (Map.Entry<String,Object> lQParam : iQparams.entrySet()) {
				if (lStmt.hasParameter(lQParam.getKey())) {
					lStmt.setObject(lQParam.getKey(), lQParam.getValue());
				}
			}
		} catch (SQLException e) {
			returnConnection(lStmt, lConn);
			throw new OperationException(e);
		}
		
		// On this and the bind failure the connection is returned before throwing; the finally
		// below covers every exit from the last try.
		if (!canExecute()) {
			returnConnection(lStmt, lConn);
			throw new OperationException("Not all required parameters are set. "+
					"Dataset:"+this.iOperationDir.getName()+" "+
					"Operation:"+this.iSQLFile.getName());
		}

		try {
			fillNotSetParams(lStmt);
			
			ResultSet lRes = lStmt.executeQuery();
			// The rows are copied, so the statement and the connection are released before the
			// caller reads them.
			CachedRowSet lRows = RowSetProvider.newFactory().createCachedRowSet();
			lRows.populate(lRes);
				
			lConn.commit();
			log4j.debug("Commit called");
					
			PROCESS_LOGGER.complete("execute");
			
			
		
			return lRows;
		} catch (SQLException e) {
			// If rollback itself fails, the original SQLException is thrown without the file and
			// statement details.
			try {
				lConn.rollback();
				log4j.debug("Rollback called");
				
			} catch (Exception lE) {
				throw new OperationException(e);	
				
			}
			
			StringBuilder msg = new StringBuilder();
			msg.append("Exception while executing query, file: "+iSQLFile.getAbsolutePath()).append("\n");
			msg.append("Error message: "+e.getMessage()).append("\n");
			msg.append(lStmt.getLogInfo());
			throw new OperationException(msg.toString(),e);
		} finally {
			returnConnection(lStmt, lConn);
		}
	}

	/**
	 * Returns the shared iData map itself, so the next call clears and refills a map the caller
	 * already holds.
	 */
	public Map<String, List<Object>> executeAsValueMap() throws OperationException {
		ResultSet lRes = executeAsResultset();
		resultSetToMap(lRes);
		return iData;
	}

	/**
	 * One LinkedHashMap per row in column order, e.g. [{id=1, name=a}, ...]. Values are read by
	 * name, so a repeated column name leaves one key per row.
	 */
	public List<Map<String, Object>> executeAsValueList() throws OperationException {
		List<Map<String, Object>> lResultList = new ArrayList<Map<String, Object>>();
		List<String> lColumnNames = new ArrayList<String>();
		
		try {
			ResultSet lResult = executeAsResultset();
			
			ResultSetMetaData lMetaData = lResult.getMetaData();
			
			int lColumnCount = lMetaData.getColumnCount();
			
			for (int i = 1; i <= lColumnCount; i++) {
				lColumnNames.add(lMetaData.getColumnName(i));
			}
			
			while (lResult.next()) {
				Map<String, Object> lResultRow = new LinkedHashMap<String,Object>();
				for (String lColumnName : lColumnNames) {
					lResultRow.put(lColumnName, lResult.getObject(lColumnName));
				}
				
				lResultList.add(lResultRow);
			}
		} catch (SQLException e) {
			throw new OperationException(e);
		}
		
		
		return lResultList;
	}

	public void close() {

	}

	public void setProperties(Properties pProperties) {

	}

	public void setDataset(Dataset pDataset) {

	}

	public String getDescription() {
		return iProperties.getProperty("description");
	}

	/**
	 * The type property in the param file picks the subclass case-insensitively, e.g. "read" gives
	 * ReadOperation; any other type throws UnsupportedOperationException.
	 */
	public static Operation getInstance(Properties pDSProperties, File pSqlFile, File pParamFile) throws OperationException {
		ConfigurationProperties lConfigProperties = new ConfigurationProperties(new File[]{pParamFile});
		Properties lProps = lConfigProperties.getProperties();
		log4j.info("Properties: "+lConfigProperties.getProperties());
		String lType = lProps.getProperty("type");
		switch (lType.toUpperCase()) {
		case "LIST":
			return new ListOperation(pDSProperties,pSqlFile, lProps);
		case "READ":
			return new ReadOperation(pDSProperties,pSqlFile, lProps);
		case "CREATE":
			return new CreateOperation(pDSProperties,pSqlFile, lProps);
		case "UPDATE":
			return new UpdateOperation(pDSProperties,pSqlFile, lProps);			
		case "DELETE":
			return new DeleteOperation(pDSProperties,pSqlFile, lProps);
		}
		throw new UnsupportedOperationException("Not implemented yet");
	}
	
	public boolean supportsResultset() {
		return false;
	}
	
	private Map<String, List<Object>> iData = new HashMap<String, List<Object>>();
	
	/**
	 * Read-only view of the columns from the last executeAsValueMap, empty before it.
	 */
	public List<String> getColumnNames() {
		return Collections.unmodifiableList(iColumnNames);
	}

	private List<String> iColumnNames = new ArrayList<String>();
	private long iRowCnt = -1;
	
	/**
	 * Sets the internal data with columnName << rows
	 * @param pResult
	 * @throws OperationException
	 */
	private void resultSetToMap(ResultSet pResult) throws OperationException {
		// Example: columns id and name with rows (1,a) and (2,b) give {id=[1,2], name=[a,b]} and
		// iRowCnt 2. Values are read by index so the lists line up row by row. A repeated column
		// name throws before any row is read, after both fields were cleared.
		try {
			iColumnNames.clear();
			iData.clear();
			ResultSetMetaData lResultSetMetaData = pResult.getMetaData();
			for (int i = 1; i <= lResultSetMetaData.getColumnCount(); i++) {
				String lColumnName = lResultSetMetaData.getColumnName(i);
				if (iData.containsKey(lColumnName)) {
					throw new OperationException("Duplicate column name in ResultSet: "+lColumnName);
				}
				iColumnNames.add(lColumnName);
				iData.put(lColumnName, new ArrayList<Object>());
			}
			if (log4j.isDebugEnabled()) 
				log4j.debug("resultSet contains "+iColumnNames.size()+" columns: "+iColumnNames);

			iRowCnt = 0;
			while (pResult.next()) {
				for (int i = 0; i < iColumnNames.size(); i++) {
					iData.get(iColumnNames.get(i)).add(pResult.getObject(i+1));
				}
				iRowCnt++;
			}
			if (log4j.isDebugEnabled()) 
				log4j.debug("resultSet contained "+iRowCnt+" records");
		} catch (SQLException e) {
			throw new OperationException(e);
		}
	}

	/**
	 * Path is the operation directory, a separator, then name.extension; with no directory it
	 * starts at the separator. Existence is not checked.
	 */
	private File findFile(String pFileName, String pExtension) {
		
		String lOperantionsDir = "";
		if (iOperationDir!=null) {
			lOperantionsDir = iOperationDir.getAbsolutePath()+
					File.separator +lOperantionsDir;
		}
		String lFilename = lOperantionsDir+File.separator+pFileName+"."+pExtension;
		return new File(lFilename);
	}

	public File getDocFile() {
		return iDocFile;
	}

	public void setDocFile(File pDocFile) {
		this.iDocFile = pDocFile;
	}
}
