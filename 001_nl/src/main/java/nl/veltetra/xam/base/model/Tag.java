package nl.veltetra.xam.base.model;

import java.util.Map;
import java.util.TreeMap;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity on xam_tag. Question.getMap lower-cases the tag for "field" and nests this object's map
 * under "tag".
 */
@Entity
@Table(name = "xam_tag")
public class Tag
{
	
	/*
	 * Members
	 */
	@Id
	@Column(name = "tag_id")
	private int		id;
	
	@Column(name = "tag")
	private String	tag;
	
	/*
	 * Getters/Setters
	 */
	public int getId()
	{
		return id;
	}
	
	/**
	 * @param pId
	 *            the id to set
	 */
	public void setId(final int pId)
	{
		id = pId;
	}
	
	public String getTag()
	{
		return tag;
	}
	
	/**
	 * @param pTag
	 *            the tag to set
	 */
	public void setTag(final String pTag)
	{
		tag = pTag;
	}

	/**
	 * @return a Map with the properties of this Tag
	 */
	public Map<String, Object> getMap()
	{
		// TreeMap, so the keys iterate as id then tag.
		Map<String, Object> lMap = new TreeMap<String, Object>();
		lMap.put("id", getId());
		lMap.put("tag",getTag());
		return lMap;
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Lists both mapped fields.
		return "Tag [id=" + id + ", tag=" + tag + "]";
	}
	
}
