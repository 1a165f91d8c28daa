/*
 * Holds one selectable value of a named set as read from table xam_intake_answer_actual: its id,
 * its display text and a disabled flag. NamedSet.getSQLValues turns each instance into a map with
 * the keys id, label and disabled.
 */
package nl.veltetra.xam.base.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "xam_intake_answer_actual")
public class NamedSetValue
{
	
	/*
	 * Members
	 */
	@Id
	@Column(name = "res_id")
	private Integer	id;
	
	@Column(name = "res_value")
	private String	value;
	
	/**
	 * Kept as a nullable Integer and passed on unchanged, so callers see the raw column number
	 * rather than a boolean.
	 */
	@Column(name = "disabled")
	private	Integer disabled;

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
	public void setId(final Integer pId)
	{
		id = pId;
	}
	
	public String getValue()
	{
		return value;
	}
	
	/**
	 * @param pValue
	 *            the value to set
	 */
	public void setValue(final String pValue)
	{
		value = pValue;
	}
	/**
	 * @return the disabled
	 */
	public Integer getDisabled()
	{
		return disabled;
	}

	/**
	 * @param pDisabled the disabled to set
	 */
	public void setDisabled(final Integer pDisabled)
	{
		disabled = pDisabled;
	}


	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("NamedSetValue [id=");
		builder.append(id);
		builder.append(", value=");
		builder.append(value);
		builder.append(", disabled=");
		builder.append(disabled);
		builder.append("]");
		return builder.toString();
	}
	
}
