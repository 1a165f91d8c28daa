/*
 * Declares a question type with its id, its name and the storage type its values use.
 */
package nl.veltetra.xam.api;

public interface QuestionType {

	public static enum StorageType {
		STRING, INT, DATE
	};

	public StorageType getStorageType();

	public int getName();

	public int getId();

}
