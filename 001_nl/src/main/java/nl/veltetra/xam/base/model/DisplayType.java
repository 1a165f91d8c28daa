/*
 * Display type entity describing how a question is rendered, with a name, code, maximum length,
 * format and a link to a question type by id. getMap flattens these fields for output and nests
 * the linked question type's own map. It loads that question type through a fresh ModelDefFactory
 * on every call.
 */
package nl.veltetra.xam.base.model;

import java.util.Map;
import java.util.TreeMap;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import nl.veltetra.xam.base.ModelDefFactory;

/**
 * Represents the type how a Question can be rendered
 */
@Entity
@Table(name = "xam_displaytype")
public class DisplayType {

	@Id
	@Column(name = "displaytype_id")
	private int id;

	@Column(name = "displaytype_name")
	private String name;

	@Column(name = "displaytype_description")
	private String description;

	@Column(name = "displaytype_code")
	private String code;

	@Column(name = "displaytype_maxlength")
	private int maxLength;

	@Column(name = "displaytype_format")
	private String format;

	/**
	 * Nullable link to the question type; getQuestionType passes it unchanged to the factory
	 * lookup.
	 */
	@Column(name = "questiontype_id")
	private Integer questionTypeId;

	public int getId() {
		return id;
	}

	public void setId(int pId) {
		id = pId;
	}

	public String getName() {
		return name;
	}

	public void setName(String pName) {
		name = pName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String pDescription) {
		description = pDescription;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String pCode) {
		code = pCode;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int pMaxLength) {
		maxLength = pMaxLength;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String pFormat) {
		format = pFormat;
	}

	/**
	 * Prints questionTypeId as the raw id without loading the question type.
	 */
	@Override
	public String toString() {
		return "DisplayType [id=" + id + ", name=" + name + ", description=" + description
				+ ", code=" + code + ", maxLength=" + maxLength + ", format=" + format + ", questionTypeId=" + questionTypeId + "]";
	}

	public QuestionType getQuestionType() throws ModelException {
		ModelDefFactory mdf = new ModelDefFactory();
		return mdf.getQuestionType(questionTypeId);
	}

	public Map<String, Object> getMap() throws ModelException {
		// Keys come out sorted because of the TreeMap. maxLength is not put in the map, and the
		// question type appears only as the nested "questiontype" map.
		Map<String, Object> lMap = new TreeMap<String, Object>();

		lMap.put("id", getId());
		lMap.put("name", getName());
		lMap.put("desc", getDescription());
		lMap.put("format", getFormat());
		lMap.put("code", getCode());
		// Each call triggers a lookup, and any ModelException from it or from the nested getMap
		// passes to the caller.
		lMap.put("questiontype", getQuestionType().getMap());

		return lMap;
	}

	public Integer getQuestionTypeId() {
		return questionTypeId;
	}

	public void setQuestionTypeId(Integer pQuestionTypeId) {
		questionTypeId = pQuestionTypeId;
	}
}
