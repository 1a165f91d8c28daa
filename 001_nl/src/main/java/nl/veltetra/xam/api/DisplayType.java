/*
 * Declares how a question is shown: its question type, name, code and validation format.
 */
package nl.veltetra.xam.api;

public interface DisplayType {

	public QuestionType getQuestionType();

	public int getId();

	public String getName();

	public String getValidationFormat();

	public String getCode();

}
