/*
 * Maps a named list of selectable values stored in table xam_named_set and turns it into plain
 * maps for callers. The stored type number stays raw in ndsType and becomes the Type enum only on
 * read, through fromInteger. When that type is SQL, getValues asks a fresh ModelFactory for the
 * set's NamedSetValue rows by id and converts each row into an id/label/disabled map, while every
 * other type yields null. getMap gives a short id/name/type summary.
 */
package nl.veltetra.xam.base.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import nl.veltetra.xam.base.ModelFactory;

@Entity
@Table(name = "xam_named_set")
public class NamedSet
{
	public static enum Type
	{
		SQL(1), XAMGRID(2), JSON(3), DATASET(4);
		private final int	value;
		
		/**
		 * @param pValue
		 */
		private Type(int pValue)
		{
			value = pValue;
		}
		
		/**
		 * @return the value
		 */
		public int getValue()
		{
			return value;
		}
		
		/**
		 * Null and 0 both map to SQL, so an unset column reads as SQL; 1 to 4 map to their
		 * constants, and any other number, e.g. 7, falls through the switch and returns null.
		 */
		public static Type fromInteger(Integer x)
		{
			if (x == null || x == 0)
			{
				return SQL;
			}
			switch (x)
			{
			case 1:
				return SQL;
			case 2:
				return XAMGRID;
			case 3:
				return JSON;
			case 4:
				return DATASET;
			}
			return null;
		}
	}
	
	/*
	 * Members
	 */
	@Id
	@Column(name = "nds_id")
	private int		id;
	
	@Column(name = "nds_name")
	private String	name;
	
	@Column(name = "nds_text")
	private String	text;
	
	/**
	 * Nullable raw type number; getType converts it on each call rather than keeping the enum.
	 */
	@Column(name = "nds_type")
	private Integer	ndsType;
	
	@Column(name = "nds_view_context_code")
	private String	viewContextCode;
	
	@Column(name = "nds_edit_context_code")
	private String	editContextCode;
	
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
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * @param pName
	 *            the name to set
	 */
	public void setName(final String pName)
	{
		name = pName;
	}
	
	public String getText()
	{
		return text;
	}
	
	/**
	 * @param pText
	 *            the text to set
	 */
	public void setText(final String pText)
	{
		text = pText;
	}
	
	public Type getType()
	{
		return Type.fromInteger(ndsType);
	}
	
	public void setNdsType(final Integer pType)
	{
		ndsType = pType;
	}
	
	/**
	 * @return the viewContextCode
	 */
	public String getViewContextCode()
	{
		return viewContextCode;
	}
	
	/**
	 * @param pViewContextCode the viewContextCode to set
	 */
	public void setViewContextCode(final String pViewContextCode)
	{
		viewContextCode = pViewContextCode;
	}
	
	/**
	 * @return the editContextCode
	 */
	public String getEditContextCode()
	{
		return editContextCode;
	}
	
	/**
	 * @param pEditContextCode the editContextCode to set
	 */
	public void setEditContextCode(final String pEditContextCode)
	{
		editContextCode = pEditContextCode;
	}

	/**
	 * @return a list of maps containing the values for this NamedSet
	 * @throws ModelException
	 */
	public List<Map<String, Object>> getValues() throws ModelException
	{
		// A null type (an unknown number) fails this test too, so it returns null just like
		// XAMGRID, JSON and DATASET.
		if (getType() == Type.SQL)
		{
			return getSQLValues();
		}
		else
		{
			return null;
		}
	}
	
	private List<Map<String, Object>> getSQLValues() throws ModelException
	{
		ModelFactory lMF = new ModelFactory();
		// Only the set id is passed; the other three arguments are left null.
		List<NamedSetValue> lValues = lMF.getNamedSetSQLValues(id, null,null,null);
		List<Map<String, Object>> lRet = new ArrayList<Map<String, Object>>();
		for (NamedSetValue v : lValues)
		{
			Map<String, Object> lMap = new HashMap<String, Object>();
			lMap.put("id", v.getId());
			// The stored value text is exposed under the key label, not value.
			lMap.put("label", v.getValue());
			lMap.put("disabled", v.getDisabled());
			lRet.add(lMap);
		}
		return lRet;
	}
	
	Map<String, Object> getMap()
	{
		// TreeMap keeps the keys in sorted order; type holds the enum, or null for an unknown
		// number.
		Map<String, Object> lMap = new TreeMap<String, Object>();
		lMap.put("id", getId());
		lMap.put("name",getName());
		lMap.put("type", getType());
		return lMap;
	}
	
	@Override
	public String toString()
	{
		return "NamedSet [id=" + id + ", name=" + name + ", text=" + text + ", type="
				+ getType() + ", viewContextCode=" + viewContextCode + ", editContextCode=" + editContextCode
				+ "]";
	}
	
}
