package nl.veltetra.xam.base.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Represents the answers for a question
 *
 */
@Entity
@Table(name = "xam_questionanswer")
public class QuestionAnswer
{

	/**
	 * One row of xam_questionanswer is one selectable answer of the question given by questionId.
	 */
	@Override
	public String toString()
	{
		StringBuilder builder = new StringBuilder();
		builder.append("QuestionAnswer [id=");
		builder.append(id);
		builder.append(", questionId=");
		builder.append(questionId);
		builder.append(", value=");
		builder.append(value);
		builder.append(", order=");
		builder.append(order);
		builder.append(", manualInput=");
		builder.append(manualInput);
		builder.append("]");
		return builder.toString();
	}
	/**
	 * Fields are package-private, so code in this package can read and set them without the
	 * setters.
	 */
	@Id
	@Column(name = "questionanswer_id")
	Integer								id;
	/**
	 * the question Id
	 */
	@Column(name = "question_id")
	Integer								questionId;
	/**
	 * the value
	 */
	@Column(name = "questionanswer_value")
	String								value;
	/**
	 * the order in the set
	 */
	@Column(name = "questionanswer_order")
	Integer								order;
	/**
	 * does the question have manual input
	 */
	@Column(name = "questionanswer_hasmanualinput")
	boolean								manualInput	= false;
	
	/**
	 * @return the id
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
	
	/**
	 * @return the questionId
	 */
	public Integer getQuestionId()
	{
		return questionId;
	}
	
	/**
	 * @param pQuestionId
	 *            the questionId to set
	 */
	public void setQuestionId(Integer pQuestionId)
	{
		questionId = pQuestionId;
	}
	
	/**
	 * @return the value
	 */
	public String getValue()
	{
		return value;
	}
	
	/**
	 * @param pValue
	 *            the value to set
	 */
	public void setValue(String pValue)
	{
		value = pValue;
	}
	
	/**
	 * @return the order
	 */
	public Integer getOrder()
	{
		// Question.getMap does not sort by this value. Answers appear in the order the factory
		// returns them.
		return order;
	}
	
	/**
	 * @param pOrder
	 *            the order to set
	 */
	public void setOrder(Integer pOrder)
	{
		order = pOrder;
	}
	
	/**
	 * @return the manualInput
	 */
	public boolean isManualInput()
	{
		// Primitive boolean defaulting to false. Question.getMap exposes it under the key
		// manualText.
		return manualInput;
	}
	
	/**
	 * @param pManualInput
	 *            the manualInput to set
	 */
	public void setManualInput(boolean pManualInput)
	{
		manualInput = pManualInput;
	}
	
}
