package nl.veltetra.xam.base.model;

import java.util.Map;
import java.util.TreeMap;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on xam_questiontypet. Question reads the same questiontype_base value through its own
 * mapped column.
 */
@Entity
@Table(name = "xam_questiontypet")
public class QuestionType
{
	/*
	 * Members
	 */
	@Id
	@Column(name = "questiontype_id")
	Integer	id;
	@Column(name = "questiontype_description")
	String	desc;
	@Column(name = "questiontype_base")
	String	base;
	
	/*
	 * Getters/Setters
	 */
	public Integer getId()
	{
		return id;
	}
	
	/**
	 * @param pId
	 *            the id to set
	 */
	public void setId(Integer pId)
	{
		id = pId;
	}
	
	public String getDesc()
	{
		return desc;
	}
	
	/**
	 * @param pDesc
	 *            the desc to set
	 */
	public void setDesc(String pDesc)
	{
		desc = pDesc;
	}
	
	public String getBase()
	{
		return base;
	}
	
	/**
	 * @param pBase
	 *            the base to set
	 */
	public void setBase(String pBase)
	{
		base = pBase;
	}
	
	/**
	 * Lists every mapped field.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("QuestionType [id=");
		builder.append(id);
		builder.append(", desc=");
		builder.append(desc);
		builder.append(", base=");
		builder.append(base);
		builder.append("]");
		return builder.toString();
	}
	
	/**
	 * @return a Map with the properties of this QuestionType
	 */
	public Map<String, Object> getMap()
	{
		// The description is exposed under the key "name", not "desc". TreeMap keeps the keys
		// sorted.
		Map<String, Object> ret = new TreeMap<>();
		ret.put("id",getId());
		ret.put("name",getDesc());
		ret.put("base",getBase());
		return ret;
	}
	
}
