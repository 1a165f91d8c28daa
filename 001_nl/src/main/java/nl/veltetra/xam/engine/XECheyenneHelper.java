/*
 * Setter-configured helper for a Cheyenne dialog whose work happens in finish. It loads the named
 * dataset and, depending on which ids are set, runs an operation and registers its result (and
 * optionally its column names) as dialog datasets, assigns documentation text to a dialog
 * variable, or registers a sorted list of operations. Separately it can register a sorted list of
 * all datasets. start does nothing, so every setter must be called before finish.
 */
package nl.veltetra.xam.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.evlavel.cheyenne.engine.CheyenneEngineException;
import nl.evlavel.cheyenne.engine.Dialog;
import nl.evlavel.cheyenne.engine.components.Assign;
import nl.evlavel.cheyenne.engine.support.SQLDataSet;

/**
 * Runs XAM engine dataset operations and lists for a Cheyenne dialog
 *
 */
public class XECheyenneHelper{
	
	/**
	 * Configuration read only in finish; a null dataset name, operation, documentation id,
	 * operation list id or dataset list id turns off the matching step.
	 */
	private String iDatasetName     = null;
	private String iOperation       = null;
	private String iOperator        = null;
	private Dialog iDialog			= null;
	private String iId              = null;
	private String iDocumentationId = null;
	private String iDatasetListId   = null;
	private String iOperationListId = null;
	private String iHeaderId        = null;
	
	public Dialog getDialog() {
		return iDialog;
	}
	public void setDialog(Dialog pDialog) {
		iDialog = pDialog;
	}
	/**
	 * Operation parameters by name; each XamValue is read through get() only when the operation
	 * runs.
	 */
	private Map<String, XamValue> iParams = null;
	
	public XECheyenneHelper() {
		iParams = new HashMap<String,XamValue>();
	}
	
	public void start(){
	}
	/**
	 * Executes the configured operation, documentation and list lookups
	 */
	public void finish(){
		// A fresh engine is created for each call and serves both the dataset lookup and the
		// dataset list.
		XamEngine lXE = new XamEngine();
		if (this.iDatasetName != null){
			Dataset lDS;
			try{
				lDS = lXE.getDataset(this.iDatasetName);
			}catch( DatasetException e ){
				throw new CheyenneEngineException("Dataset "+iDatasetName+" not found");
			}
			// A DatasetException and a null result both give the same not-found error.
			if (lDS == null) {
				throw new CheyenneEngineException("Dataset "+iDatasetName+" not found");
			}else{
				// Operation, documentation and operation list run in this order against the same
				// dataset, and any combination may be set.
				if(this.iOperation != null){
					finishOperation(lDS);
				}
				if(this.iDocumentationId != null){
					finishDocumentation(lDS);
				}
				if(this.iOperationListId != null){
					finishOperationList(lDS);
				}
			}
		}
		
		if (this.iDatasetListId != null){
			finishDatasetList(lXE);
		}
	}
	/**
	 * Builds two parallel columns, name and description, in alphabetical order; an operation that
	 * cannot be loaded is left out of both columns, so rows stay aligned.
	 */
	private void finishOperationList(Dataset pDS) {
		Map<String, List<Object>> lOperList = new HashMap<String, List<Object>>();
		lOperList.put("name", new ArrayList<Object>());
		lOperList.put("description", new ArrayList<Object>());
		List<String> lOperations = new ArrayList<String>(pDS.listOperations());
		Collections.sort(lOperations);
		for(String lOperationName : lOperations) {
			try {
				Operation lOper = pDS.getOperation(lOperationName);
				lOperList.get("name").add(lOperationName);
				lOperList.get("description").add(lOper.getDescription());
			} catch (OperationException e) {
				e.printStackTrace();
			}
		}
		
		SQLDataSet lSDS = new SQLDataSet(lOperList);
		lSDS.setId(this.iOperationListId);
		this.getDialog().registerDataSet(lSDS);
	}
	private void finishDatasetList(XamEngine pXE) {
		Map<String, List<Object>> lDatasetList = new HashMap<String, List<Object>>();
		lDatasetList.put("name", new ArrayList<Object>());
		lDatasetList.put("description", new ArrayList<Object>());
		List<String> lDatasets = new ArrayList<String>(pXE.listDatasetNames());
		Collections.sort(lDatasets);
		// Here a dataset that fails to load aborts the whole list instead of being skipped.
		for(String lDatasetName : lDatasets){
			Dataset lDS;
			try{
				lDS = pXE.getDataset(lDatasetName);
			}catch( DatasetException e ){
				throw new CheyenneEngineException("Dataset "+lDatasetName+" not found");
			}
			lDatasetList.get("name").add(lDatasetName);
			lDatasetList.get("description").add(lDS.getDescription());
		}
		SQLDataSet lSDS = new SQLDataSet(lDatasetList);
		lSDS.setId(this.iDatasetListId);
		this.getDialog().registerDataSet(lSDS);
	}
	/**
	 * With an operation set, assigns that operation's description, or nothing when the lookup
	 * fails; without one, assigns the dataset's documentation.
	 */
	private void finishDocumentation(Dataset pDS) {
		Assign lDocAssign = this.getDialog().newAssign();
		// The Assign is started, bound to the dialog and finished around a single assign call.
		lDocAssign.start();
		lDocAssign.setDialog(this.getDialog());
		if( this.getOperation() != null ){
			try {
				Operation lOper = pDS.getOperation(this.getOperation());
				lDocAssign.assign(this.iDocumentationId, lOper.getDescription());
			}catch (OperationException e) {
				// no description to assign
			}
		}else{
			lDocAssign.assign(this.iDocumentationId, pDS.getDocumentation());
		}
		lDocAssign.finish();
	}
	private void finishOperation(Dataset pDS) {
			try {
				Operation lOper = pDS.getOperation(this.getOperation());
				// The operation runs only when no operator is set.
				if( this.iOperator == null ){
					SQLDataSet lSet = null;
					for( Map.Entry<String, XamValue> lParam : iParams.entrySet() ){
						lOper.setParameter(lParam.getKey(), lParam.getValue().get());
					}
					// Dialog-aware operations receive the dialog and the result id before they
					// execute.
					if( (lOper instanceof DialogOperation) && (this.getDialog() != null) ){
						DialogOperation diagOper = (DialogOperation)lOper; 
						diagOper.setDialog(this.getDialog());
						diagOper.setId(this.iId);
					}
					// Operations that support result sets are wrapped from the ResultSet, and all
					// others from their value map.
					if( lOper.supportsResultset() ){
						lSet = new SQLDataSet(lOper.executeAsResultset());
					}else{
						lSet = new SQLDataSet(lOper.executeAsValueMap());
					}
					if( this.iId != null ){
						lSet.setId(this.iId);
					}
					// Registers one headername column listing the result's column names; for
					// example, columns id and name give two rows, registered before the result
					// itself.
					if( this.getHeaderId() != null ){
						Map<String,List<Object>> lHeaderList = new HashMap<String,List<Object>>();
						List<String> lHeaderNames = lSet.getColumnNames();
						lHeaderList.put("headername", new ArrayList<Object>() );
						for(String lHeader : lHeaderNames ){
							lHeaderList.get("headername").add(lHeader);
						}
						SQLDataSet lHeaderSet = new SQLDataSet(lHeaderList);
						lHeaderSet.setId(this.iHeaderId);
						this.getDialog().registerDataSet(lHeaderSet);
					}
					if(this.getDialog()!=null){
						this.getDialog().registerDataSet(lSet);
					}
				}
			}catch( OperationException e ){
				throw new CheyenneEngineException(e);
			}
	}
	public String getId() {
		return iId;
	}
	public void setId(String pId) {
		iId = pId;
	}
	public String getDatasetName() {
		return iDatasetName;
	}
	public void setDatasetName(String pDatasetName) {
		iDatasetName = pDatasetName;
	}
	public String getOperation() {
		return iOperation;
	}
	public void setOperation(String pOperation) {
		iOperation = pOperation;
	}
	public String getOperator() {
		return iOperator;
	}
	public void setOperator(String pOperator) {
		iOperator = pOperator;
	}
	public void setParameter(String pName, XamValue pParameter) {
		iParams.put(pName, pParameter);
	}
	public String getDocumentationId() {
		return iDocumentationId;
	}
	public void setDocumentationId(String pDocumentationId) {
		iDocumentationId = pDocumentationId;
	}
	public String getDatasetListId() {
		return this.iDatasetListId;
	}
	public void setDatasetListId(String pDatasetListId) {
		this.iDatasetListId = pDatasetListId;
	}
	public String getOperationListId() {
		return iOperationListId;
	}
	public void setOperationListId(String pOperationListId) {
		iOperationListId = pOperationListId;
	}
	public String getHeaderId() {
		return iHeaderId;
	}
	public void setHeaderId(String pHeaderId) {
		iHeaderId = pHeaderId;
	}
}
