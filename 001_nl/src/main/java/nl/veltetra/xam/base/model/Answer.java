/*
 * Answer entity mapped to one row of the intake answer table. The stored value sits in the text,
 * number, date or question-answer column, depending on the question's base type. Besides the
 * persisted columns it keeps a pending new value and a dirty flag that setNewValue updates, plus
 * the owning Instance. getNewAnswerElse turns the pending value of selection questions into
 * display text: "sel" is looked up through ModelFactory and "ssel" through ModelDefFactory. Large
 * text is stored by reference and resolved through BlobFactory when read.
 */
package nl.veltetra.xam.base.model;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.util.List;
import java.util.Optional;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import nl.veltetra.xam.base.BlobFactory;
import nl.veltetra.xam.base.ModelDefFactory;
import nl.veltetra.xam.base.ModelFactory;
import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.log4j.Logger;

/**
 * De entiteit die een antwoord op een vraag representeert binnen de literal
 * instance.
 * 
 * Mogelijke base types: - date - num - txt - largetxt - ssel - sel
 * 
 */
@Entity
@Table(name = "xam_intake_answer_actual")
public class Answer {
	private static Logger log4j = Log4jUtil.createLogger();

	@Id
	@Column(name = "intake_answer_id")
	private int intakeAnswerId;

	@Column(name = "question_id")
	private int questionId;

	@Column(name = "answer_text")
	private String answerText;

	@Column(name = "answer_number")
	private BigDecimal answerNumber;

	@Column(name = "questionanswer_id")
	private Integer questionAnswerId;

	@Column(name = "answer_date")
	private java.sql.Date answerDate;

	@Column(name = "tag")
    private String tag;

	/**
	 * Base type code that getAnswerText and getNewAnswerElse branch on; when it is null,
	 * getAnswerText returns the raw text and getNewAnswerElse returns null.
	 */
	@Column(name = "questiontype_base")
	private String base;
	
	@Column(name = "set_context_id")
	private int setContextId;
	
	@Column(name = "default_value")
	private String defaultValue;
	

	//transient
	private boolean dirty = false;
	/**
	 * Pending value not yet stored; when newValueElse is set, it is returned as the display text
	 * without any lookup.
	 */
	private String newValue = null;
	private String newValueElse = null;
	private Instance iInstance = null;
	/**
	 * Each Answer creates its own factories, used only by the selection lookups.
	 */
	private ModelFactory iMF = new ModelFactory();
	private ModelDefFactory iMDF = new ModelDefFactory();

	public int getIntakeAnswerId() {
		return intakeAnswerId;
	}

	public void setIntakeAnswerId(int pIntakeAnswerId) {
		intakeAnswerId = pIntakeAnswerId;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int pQuestionId) {
		questionId = pQuestionId;
	}

	public String getAnswerText() throws ModelException {
		// For "largetxt" the column holds a reference, not the text. For "abc^^rest" the part
		// before the first "^^", "abc", is the storage id passed to BlobFactory. Text without "^^"
		// yields null.
		if (getBase()!=null && getBase().equals("largetxt")) {
			if (answerText!=null && answerText.contains("^^")) {
				String[] spl = answerText.split("\\^\\^");
				String storageId = spl[0];
				return BlobFactory.getText(storageId);
			} else {
				return null;
			}
		} else {
			return answerText;
		}
	}

	public void setAnswerText(String pAnswerText) {
		answerText = pAnswerText;
	}

	public BigDecimal getAnswerNumber() {
		return answerNumber;
	}

	public void setAnswerNumber(BigDecimal pAnswerNumber) {
		answerNumber = pAnswerNumber;
	}

	public java.sql.Date getAnswerDate() {
		return answerDate;
	}

	public void setAnswerDate(java.sql.Date pAnswerDate) {
		answerDate = pAnswerDate;
	}

	public String getTag() {
		// Throws NullPointerException when no tag is set; this lowercase form is also what
		// makeCopy stores.
		return tag.toLowerCase();
	}

	public void setTag(String pTag) {
		tag = pTag;
	}

	public String getBase() {
		return base;
	}

	public void setBase(String pBase) {
		base = pBase;
	}

	public int getSetContextId() {
		return setContextId;
	}

	public void setSetContextId(int pSetContextId) {
		setContextId = pSetContextId;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String pDefaultValue) {
		defaultValue = pDefaultValue;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean pDirty) {
		dirty = pDirty;
	}

	public String getNewValue() {
		return newValue;
	}

	public void setNewValue(String pNewValue) {
		
		// Marks the answer dirty whenever a stored value or the new value is present, even if the
		// new value equals the stored one. Only a null new value on an empty answer clears both
		// the flag and the pending value.
		if (answerText==null && answerDate==null && answerNumber==null && pNewValue==null) {
			//geen bestaand en geen nieuw antwoord: niet dirty markeren
			newValue = null;
			dirty = false;
		} else {
			dirty = true;
			newValue = pNewValue;
		}
	}

	public String getNewValueElse() {
		return newValueElse;
	}

	public void setNewValueElse(String pNewValueElse) {
		newValueElse = pNewValueElse;
	}

	public Instance getInstance() {
		return iInstance;
	}

	public void setInstance(Instance pInstance) {
		iInstance = pInstance;
	}

	/**
	 * Requires an instance to be set. With prefix "p" and question 12, instance id 0 gives "p-12"
	 * and instance id 5 gives "5-12".
	 */
	public String getFieldInfo() {
		// Formaat: <instanceId> (of prefix bij instanceId 0) - <questionid>
		if (getInstance().getInstanceId()==0) {
			return getInstance().getPrefix() + "-" + questionId;
		} else {
			return getInstance().getInstanceId() + "-" + questionId;
		}
	}

	public String getNewAnswerElse() throws ModelException {
		String retVal = null;
		
		if (this.base==null) {
			return null;
		}
		
		// Only "sel" and "ssel" resolve text; every other base, including txt, num and date,
		// yields null.
		switch(this.base) {
			case "sel":
				retVal = getSelAnswerElse();
				break;
			case "ssel":
				retVal = getQuestionAnswerElse();
				break;
			case "txt":
			case "num":
			case "date":
				retVal = null;
				break;
			default:
				retVal = null;
		}	
		return retVal;
	}
	
	// Haal tekst van antwoord op via modeldef
	private String getQuestionAnswerElse() throws ModelException {
		// A null or empty new value means nothing is selected, so no logging or lookup happens.
		if (getNewValue()==null || getNewValue().isEmpty()) {
			return null;
		}  
		
		log4j.info("getQuestionAnswerElse called: question_id=" + questionId + ", new value=" + getNewValue());
		
		if (getNewValueElse()!=null) {
			return getNewValueElse();
		} else {
			try {
				// Parsing comes before the lookup, so a non-integer value such as "a" raises
				// ModelException even when the question has no answer list.
				Integer lNewAnswerNum = Integer.parseInt(getNewValue());
				
				// We hebben een integer, kijk of deze gevonden kan worden...
				List<QuestionAnswer> lVals = iMDF.getQuestionAnswer(questionId);
				if (lVals!=null) {
					// The first answer whose id equals the parsed number wins; for new value "3"
					// and an answer with id 3, that answer's value text is returned.
					Optional<QuestionAnswer> lVal = lVals.stream().filter(val-> val.getId().equals(lNewAnswerNum)).findFirst();
					if (lVal.isPresent()) {
						return lVal.get().getValue();
					}	
				}
			} catch (NumberFormatException e) {
				throw new ModelException("New value not a integer");
			}
			// Reached when nothing matched; newValueElse is still null here, so the result is
			// null.
			return getNewValueElse();
		}
	}

	// Haal tekst van antwoord op via modelfactory
	private String getSelAnswerElse() throws ModelException {
		if (getNewValue()==null || getNewValue().isEmpty()) {
			return null;
		}  
		
		log4j.info("getSelAnswerElse called: question_id=" + questionId + ", new value=" + getNewValue());
		
		if (getNewValueElse()!=null) {
			return getNewValueElse();
		} else {
			try {
				BigDecimal lNewAnswerNum = new BigDecimal(getNewValue());
				
				//We hebben een integer, kijk of deze gevonden kan worden...
				Integer lSubjectId = null;
				// Without an instance, the subject id passed to the lookup stays null.
				if (iInstance!=null) {
					lSubjectId = iInstance.getSubjectId();
				}
				List<NamedSetValue> lVals = iMF.getNamedSetValues(questionId, lSubjectId, null);
				if (lVals!=null) {
					// BigDecimal.equals also compares scale, and each id is converted as a
					// scale-zero integer, so "3" matches id 3 while "3.0" does not.
					Optional<NamedSetValue> lVal = lVals.stream().filter(val-> lNewAnswerNum.equals(new BigDecimal(val.getId().intValue()))).findFirst();
					if (lVal.isPresent()) {
						return lVal.get().getValue();
					}	
				}
			} catch (NumberFormatException e) {
				throw new ModelException("New value not a integer");
			} catch (SQLException e) {
				throw new ModelException(e);
			}
			return getNewValueElse();
		}
	}

	@Override
	public String toString() {
		return "Answer [intakeAnswerId=" + intakeAnswerId + ", questionId=" + questionId
				+ ", answerText=" + answerText + ", answerNumber="
				+ answerNumber + ", answerDate=" + answerDate
				+ ", tag=" + tag + ", base=" + base
				+ ", setContextId=" + setContextId
				+ ", defaultValue=" + defaultValue
				+ ", dirty=" + dirty
				+ ", newValue=" + newValue + "]";
	}

	public Integer getQuestionAnswerId() {
		return questionAnswerId;
	}

	public void setQuestionAnswerId(Integer pQuestionAnswerId) {
		questionAnswerId = pQuestionAnswerId;
	}

	/**
	 * Make a new copy of this instance
	 * @return the copy
	 * @throws ModelException
	 */
	public Answer makeCopy() throws ModelException {
		// dirty, newValue and newValueElse are not copied, so the copy starts with no pending
		// change; the same Instance object is shared.
		Answer copy = new Answer();
		copy.setAnswerDate(getAnswerDate());
		copy.setAnswerNumber(getAnswerNumber());
		// Uses the field rather than getAnswerText, so a large-text copy keeps the stored
		// reference instead of reading the blob.
		copy.setAnswerText(answerText);
		copy.setBase(getBase());
		copy.setDefaultValue(getDefaultValue());
		copy.setInstance(getInstance());
		copy.setIntakeAnswerId(getIntakeAnswerId());
		copy.setQuestionAnswerId(getQuestionAnswerId());
		copy.setQuestionId(getQuestionId());
		copy.setSetContextId(getSetContextId());
		copy.setTag(getTag());
		return copy;
	}

}
