/*
 * Declares a context by id, code and type, with its questions.
 */
package nl.veltetra.xam.api;

import java.util.List;

public interface Context {

	public int getId();

	public String getCode();

	public String getType();

	public List<Question> getQuestions();

}
