/*
 * Context entity, one row of the context table, that loads its questions on demand rather than
 * holding them. Each lookup goes through a new ModelDefFactory. getMap builds a nested map of the
 * context's id, name, code and parent, with one map per question. getQuestionByTag returns the
 * first question found for a tag.
 */
package nl.veltetra.xam.base.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import nl.veltetra.xam.base.ModelDefFactory;
import nl.veltetra.xam.engine.sql.JdbcBase;

/**
 * De entiteit die een context representeert.
 *
 * Contexten bevatten 0..n vragen.
 *
 */
@Entity
@Table(name = "xam_context")
public class Context extends JdbcBase {

	@Id
	@Column(name = "context_id")
	private int contextId;

	@Column(name = "parent_id")
	private int parentId;

	@Column(name = "context_code")
	private String contextCode;

	@Column(name = "contexttype_id")
	private int contextTypeId;

	@Column(name = "context_name")
	private String contextName;

	@Column(name = "data_context_id")
	private int dataContextId;
	
	@Column(name = "mv_name")
	private String mvName;

	/**
	 * Only the id, code, type id and name are printed; parentId, dataContextId and mvName are left
	 * out.
	 */
	@Override
	public String toString() {
		StringBuilder lBuilder = new StringBuilder();

		lBuilder.append("Context [contextId=");
		lBuilder.append(contextId);
		lBuilder.append(", contextCode=");
		lBuilder.append(contextCode);
		lBuilder.append(", contextTypeId=");
		lBuilder.append(contextTypeId);
		lBuilder.append(", contextName=");
		lBuilder.append(contextName);

		lBuilder.append("]");

		return lBuilder.toString();
	}

	/**
	 * Get all questions of this context
	 *
	 * @return List of all questions
	 * @throws ModelException
	 */
	public List<Question> getQuestions() throws ModelException {
		// Nothing is cached, so every call to getQuestions, getMap or getQuestionByTag queries
		// through the factory again.
		ModelDefFactory lMF = new ModelDefFactory();
		return lMF.qetQuestions(getContextId());
	}
	
	public Map<String, Object> getMap() throws ModelException {
		// The order of the "questions" list follows the list returned by getQuestions.
		List<Question> qst = getQuestions();
		List<Map<String,Object>> qmap = new ArrayList<Map<String,Object>>();
		for (Question q:qst) {
			qmap.add(q.getMap());
		}
		
		// A TreeMap keeps keys sorted, so code, id, name, parent and questions always come out in
		// that order.
		Map<String, Object> lMap = new TreeMap<String, Object>();
		lMap.put("id", getContextId());
		lMap.put("name", getContextName());
		lMap.put("code", getContextCode());
		lMap.put("parent", getParentId());
		lMap.put("questions", qmap);

		return lMap;
	}

	public int getContextId() {
		return contextId;
	}

	public void setContextId(int pContextId) {
		contextId = pContextId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int pParenttId) {
		parentId = pParenttId;
	}

	public String getContextCode() {
		return contextCode;
	}

	public void setContextCode(String pContextCode) {
		contextCode = pContextCode;
	}

	public int getContextTypeId() {
		return contextTypeId;
	}

	public void setContextTypeId(int pContextTypeId) {
		contextTypeId = pContextTypeId;
	}

	public String getContextName() {
		return contextName;
	}

	public void setContextName(String pContextName) {
		contextName = pContextName;
	}

	public int getDataContextId() {
		return dataContextId;
	}

	public void setDataContextId(int pDataContextId) {
		dataContextId = pDataContextId;
	}

	public Optional<Question> getQuestionByTag(String tag) throws ModelException {
		ModelDefFactory lMF = new ModelDefFactory();
		List<Question> lq = lMF.qetQuestions(getContextId(), tag);
		// A null or empty result gives an empty Optional; when several questions share the tag,
		// only the first one returned is used.
		if (lq!=null && !lq.isEmpty()){
			return Optional.of(lq.get(0));
		}
		return Optional.empty();
	}

	public String getMvName() {
		return mvName;
	}

	public void setMvName(String pMvName) {
		mvName = pMvName;
	}

}
