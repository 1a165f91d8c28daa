/*
 * Declares one filled-in instance of a context for a subject. Its answers are set and read as
 * attributes by question id or question name, and then stored with save.
 */
package nl.veltetra.xam.api;

import java.util.List;

public interface Instance {

	public int getId();

	public Subject getSubject();

	public Context getContext();

	public Attribute setAttribute(int pQuestionId, String pAnswer, String pAnswerElse);

	public Attribute setAttribute(String pQuestionName, String pAnswer, String pAnswerElse);

	/**
	 * Get field value by question id
	 */
	public Attribute getAttribute(int pQuestionId);

	public Attribute getAttribute(String pQuestionCode);

	public List<Attribute> getAttributes();

	public void save();

}
