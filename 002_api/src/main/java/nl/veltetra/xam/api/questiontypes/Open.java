package nl.veltetra.xam.api.questiontypes;

import nl.veltetra.xam.api.Question;

/**
 * Extends Questions for the Open type
 *
 */
public class Open extends Question {
    /**
     * Constructor
     *
     * @param pQuestionId
     * @param pQuestionName
     * @param pQuestionType
     * @param pDisplayOrder
     */
    public Open(int pQuestionId, String pQuestionName, String pQuestionType, int pDisplayOrder) {
        // Open questions add no behaviour of their own; everything comes from Question.
        super(pQuestionId, pQuestionName, pQuestionType, pDisplayOrder);
    }

}
