/*
 * Declares a question's name, text, help text and display type.
 */
package nl.veltetra.xam.api;

public interface Question {

	public String getQuestionName();

	public String getQuestionText();

	public String getHelpText();

	public DisplayType getDisplayType();

}
