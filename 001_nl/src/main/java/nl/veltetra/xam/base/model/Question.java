package nl.veltetra.xam.base.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import nl.veltetra.xam.base.ModelDefFactory;
import nl.veltetra.xam.base.ModelFactory;

@Entity
@Table(name = "xam_context_question")
public class Question
{
	/*
	 * Members
	 */
	@Id
	@Column(name = "question_id")
	private int						questionId;
	
	@Column(name = "displaytype_id")
	private int						displayTypeId;
	
	@Column(name = "display_order")
	private int						displayOrder;
	
	@Column(name = "rights_view")
	private int						rightsView;
	
	@Column(name = "rights_edit")
	private int						rightsEdit;
	
	@Column(name = "rights_create")
	private int						rightsCreate;
	
	@Column(name = "tag_id")
	private int						tagId;
	
	@Column(name = "default_value")
	private String					defaultValue;
	
	@Column(name = "mandatory")
	private int						mandatory;
	
	@Column(name = "qunique")
	private int						unique;
	
	@Column(name = "questiontype_id")
	private int						questionTypeId;
	
	@Column(name = "question_name")
	private String					questionName;
	
	@Column(name = "question_text")
	private String					questionText;
	
	@Column(name = "nds_id")
	private int						ndsId;

	@Column(name = "set_context_id")
	private int						setContextId;

	@Column(name = "tag")
	private String					tag;

	@Column(name = "questiontype_base")
	private String					base;
	/**
	 * Cache for getAnswers. It starts as an empty list, and empty means "not loaded yet".
	 */
	private List<QuestionAnswer>	iQuestionAnswer	= new ArrayList<QuestionAnswer>();

	
	/**
	 * @return the questionId
	 */
	public int getQuestionId()
	{
		return questionId;
	}
	
	/**
	 * @param pQuestionId
	 *            the questionId to set
	 */
	public void setQuestionId(final int pQuestionId)
	{
		questionId = pQuestionId;
	}
	
	/**
	 * @return the displayTypeId
	 */
	public int getDisplayTypeId()
	{
		return displayTypeId;
	}
	
	/**
	 * @param pDisplayTypeId
	 *            the displayTypeId to set
	 */
	public void setDisplayTypeId(final int pDisplayTypeId)
	{
		displayTypeId = pDisplayTypeId;
	}
	
	/**
	 * @return the displayOrder
	 */
	public int getDisplayOrder()
	{
		return displayOrder;
	}
	
	/**
	 * @param pDisplayOrder
	 *            the displayOrder to set
	 */
	public void setDisplayOrder(final int pDisplayOrder)
	{
		displayOrder = pDisplayOrder;
	}
	
	/**
	 * @return the rightsView
	 */
	public int getRightsView()
	{
		return rightsView;
	}
	
	/**
	 * @param pRightsView
	 *            the rightsView to set
	 */
	public void setRightsView(final int pRightsView)
	{
		rightsView = pRightsView;
	}
	
	/**
	 * @return the rightsEdit
	 */
	public int getRightsEdit()
	{
		return rightsEdit;
	}
	
	/**
	 * @param pRightsEdit
	 *            the rightsEdit to set
	 */
	public void setRightsEdit(final int pRightsEdit)
	{
		rightsEdit = pRightsEdit;
	}
	
	/**
	 * @return the rightsCreate
	 */
	public int getRightsCreate()
	{
		return rightsCreate;
	}
	
	/**
	 * @param pRightsCreate
	 *            the rightsCreate to set
	 */
	public void setRightsCreate(final int pRightsCreate)
	{
		rightsCreate = pRightsCreate;
	}
	
	/**
	 * @return the tagId
	 */
	public int getTagId()
	{
		return tagId;
	}
	
	/**
	 * @param pTagId
	 *            the tagId to set
	 */
	public void setTagId(final int pTagId)
	{
		tagId = pTagId;
	}
	
	/**
	 * @return the defaultValue
	 */
	public String getDefaultValue()
	{
		return defaultValue;
	}
	
	/**
	 * @param pDefaultValue
	 *            the defaultValue to set
	 */
	public void setDefaultValue(final String pDefaultValue)
	{
		defaultValue = pDefaultValue;
	}
	
	/**
	 * @return the mandatory
	 */
	public int getMandatory()
	{
		return mandatory;
	}
	
	/**
	 * @param pMandatory
	 *            the mandatory to set
	 */
	public void setMandatory(final int pMandatory)
	{
		mandatory = pMandatory;
	}
	
	/**
	 * @return the unique
	 */
	public int getUnique()
	{
		return unique;
	}
	
	/**
	 * @param pUnique
	 *            the unique to set
	 */
	public void setUnique(final int pUnique)
	{
		unique = pUnique;
	}
	
	/**
	 * @return the questionTypeId
	 */
	public int getQuestionTypeId()
	{
		return questionTypeId;
	}
	
	/**
	 * @param pQuestionTypeId
	 *            the questionTypeId to set
	 */
	public void setQuestionTypeId(final int pQuestionTypeId)
	{
		questionTypeId = pQuestionTypeId;
	}
	
	/**
	 * @return the questionName
	 */
	public String getQuestionName()
	{
		return questionName;
	}
	
	/**
	 * @param pQuestionName
	 *            the questionName to set
	 */
	public void setQuestionName(final String pQuestionName)
	{
		questionName = pQuestionName;
	}
	
	/**
	 * @return the questionText
	 */
	public String getQuestionText()
	{
		return questionText;
	}
	
	/**
	 * @param pQuestionText
	 *            the questionText to set
	 */
	public void setQuestionText(final String pQuestionText)
	{
		questionText = pQuestionText;
	}
	
	/**
	 * @return the ndsId
	 */
	public int getNdsId()
	{
		return ndsId;
	}
	
	/**
	 * @param pNdsId
	 *            the ndsId to set
	 */
	public void setNdsId(final int pNdsId)
	{
		ndsId = pNdsId;
	}
	
	/**
	 * @return the setContextId
	 */
	public int getSetContextId()
	{
		return setContextId;
	}
	
	/**
	 * @param pSetContextId the setContextId to set
	 */
	public void setSetContextId(final int pSetContextId)
	{
		setContextId = pSetContextId;
	}
	/**
	 * gets the list of answers for this question
	 * @return List<QuestionAnswer>
	 * @throws ModelException
	 */
	public List<QuestionAnswer> getAnswers() throws ModelException
	{
		
		/*
		 * If answers already retrieved
		 */
		if (iQuestionAnswer != null && !iQuestionAnswer.isEmpty())
		{
			// Only a non-empty list counts as cached. A question with no answers goes back to the
			// factory on every call.
			return iQuestionAnswer;
		}
		/*
		 * getModelFactory
		 *
		 */
		ModelDefFactory lMDF = new ModelDefFactory();
		/*
		 * get the valid question answers for this question
		 */
		iQuestionAnswer = lMDF.getQuestionAnswer(getQuestionId());
		// Whatever the factory returns, including null, replaces the cache.
		return iQuestionAnswer;
	}
	
	/**
	 * gets a map containing the question properties
	 * 
	 * @return Map<String, Object>
	 * @throws ModelException
	 */
	public Map<String, Object> getMap() throws ModelException
	{
		/*
		 * getModelFactory
		 *
		 */
		ModelDefFactory lMDF = new ModelDefFactory();
		// Both factories are created per call, and every lookup below is a separate factory call.
		ModelFactory lMF = new ModelFactory();
		
		/*
		 * create a new map for the question
		 */
		Map<String, Object> lMap = new TreeMap<String, Object>();
		/*
		 * set the specifics
		 */
		lMap.put("id", getQuestionId());
		// TreeMap, so keys come out sorted by name, not in insertion order.
		lMap.put("text", getQuestionText());
		lMap.put("displayOrder",getDisplayOrder());
		// Only exactly 1 counts as required; 0, 2 or any other value gives false.
		if(getMandatory()==1){
			lMap.put("required", Boolean.TRUE);
		}else{
			lMap.put("required", Boolean.FALSE);
		}
		// Same rule as required: only 1 gives true.
		if(getUnique()==1){
			lMap.put("unique", Boolean.TRUE);
		}else{
			lMap.put("unique", Boolean.FALSE);
		}
		/* 
		 * Find tag
		 */
		Tag lTag = lMDF.getTag(getTagId());
		// With a tag, "field" is the tag in lower case. Without one, it falls back to "q_" plus
		// the id, e.g. question 42 gives "q_42".
		if (lTag!= null){
			lMap.put("field",lTag.getTag().toLowerCase());
			lMap.put("tag",lTag.getMap());
		} else{
			lMap.put("field","q_"+getQuestionId());
		}
		/*
		 *  question type / displaytype
		 */
		DisplayType dt = lMDF.getDisplayType(getDisplayTypeId());
		// displayType, namedSet and context are left out of the map when the lookup yields null,
		// not put with a null value.
		if (dt != null)
		{
			lMap.put("displayType", dt.getMap());
		}
		/*
		 * Named Set
		 */
		NamedSet nds = lMF.getNamedSet(getNdsId());
		// The named set is looked up even when ndsId is 0, unlike the set context below.
		if (nds != null)
		{
			lMap.put("namedSet", nds.getMap());
		}
		/*
		 * Set Context (of question)
		 */
		if (getSetContextId() != 0)
		{
			// A set context id of 0 means none, so no lookup is made.
			Context lSet = lMF.getContext(getSetContextId());
			if (lSet!=null){
				lMap.put("context", lSet.getMap());
			}
		}
		/*
		 * default value(s)
		 */
		lMap.put("default", getDefaultValue());
		/*
		 * answers
		 */
		if(getAnswers()!=null && !getAnswers().isEmpty()){
			// getAnswers is called up to three times here. Once a non-empty list is loaded, the
			// later calls return the cached list.
			List<Map<String, Object>> lAnswers = new ArrayList<Map<String,Object>>();
			getAnswers().stream().forEach(item->{
				Map<String, Object> value = new TreeMap<String,Object>();
				value.put("id", item.getId());
				value.put("text", item.getValue());
				value.put("manualText", item.isManualInput());
				lAnswers.add(value);
			} );
			// validValues is present only when the question has at least one answer. Each entry
			// holds id, text and manualText.
			lMap.put("validValues",lAnswers);
		}
		return lMap;
	}
	/**
	 * @return the tag, or "q_" followed by the question id when there is no tag
	 */
	public String getFieldName()
	{
		// Uses the tag column as stored, not lower-cased and not looked up in xam_tag, so it can
		// differ from "field" in getMap.
		if (tag == null)
		{
			return "q_" + getQuestionId();
		}
		return tag;
	}
	/**
	 * setContextId, tag and base are not included.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("Question [questionId=");
		builder.append(questionId);
		builder.append(", displayTypeId=");
		builder.append(displayTypeId);
		builder.append(", displayOrder=");
		builder.append(displayOrder);
		builder.append(", rightsView=");
		builder.append(rightsView);
		builder.append(", rightsEdit=");
		builder.append(rightsEdit);
		builder.append(", rightsCreate=");
		builder.append(rightsCreate);
		builder.append(", tagId=");
		builder.append(tagId);
		builder.append(", defaultValue=");
		builder.append(defaultValue);
		builder.append(", mandatory=");
		builder.append(mandatory);
		builder.append(", unique=");
		builder.append(unique);
		builder.append(", questionTypeId=");
		builder.append(questionTypeId);
		builder.append(", questionName=");
		builder.append(questionName);
		builder.append(", questionText=");
		builder.append(questionText);
		builder.append(", ndsId=");
		builder.append(ndsId);
		builder.append("]");
		return builder.toString();
	}
	/**
	 * @return the base
	 */
	public String getBase()
	{
		return base;
	}
	/**
	 * @param pBase the base to set
	 */
	public void setBase(final String pBase)
	{
		base = pBase;
	}
	/**
	 * @return the tag
	 */
	public String getTag()
	{
		return tag;
	}
	/**
	 * @param pTag the tag to set
	 */
	public void setTag(final String pTag)
	{
		tag = pTag;
	}
	/**
	 * @param pInstance
	 * @return the instance id (or prefix for a new instance) and question id, joined by "-"
	 */
	public String getFieldInfo(Instance pInstance)
	{
		// Instance id 0 marks an instance not yet stored, so its prefix stands in. E.g. instance
		// 17 with question 5 gives "17-5".
		if (pInstance.getInstanceId() == 0)
		{
			return pInstance.getPrefix()+"-" + questionId;			
		}
		return pInstance.getInstanceId()+"-" + questionId;
	}
}
