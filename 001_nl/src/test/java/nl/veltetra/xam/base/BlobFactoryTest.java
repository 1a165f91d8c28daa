package nl.veltetra.xam.base;

import static org.junit.Assert.assertEquals;

import nl.veltetra.xam.base.model.Answer;
import nl.veltetra.xam.base.model.ModelException;

import org.junit.Test;

/**
 * Large texts stored and read back by storage id.
 */
public class BlobFactoryTest {

    @Test
    public void readsStoredText() throws Exception {
        String lStorageId = BlobFactory.setText("line 1\nline 2", "blob-test").split("\\^\\^")[0];
        assertEquals("line 1\nline 2", BlobFactory.getText(lStorageId));
        assertEquals("bGluZSAxCmxpbmUgMg==", BlobFactory.getFileBase64(lStorageId));
    }

    /** A copy of a largetxt answer keeps its reference, so it reads the same text. */
    @Test
    public void copiedAnswerReadsStoredText() throws Exception {
        Answer lAnswer = new Answer();
        lAnswer.setTag("notes");
        lAnswer.setBase("largetxt");
        lAnswer.setAnswerText(BlobFactory.setText("Long notes", "copy-test"));
        Answer lCopy = lAnswer.makeCopy();
        assertEquals("largetxt", lCopy.getBase());
        assertEquals("Long notes", lCopy.getAnswerText());
    }

    /** Storage errors come as ModelException. */
    @Test(expected = ModelException.class)
    public void unknownStorageIdFails() throws Exception {
        BlobFactory.getFileBase64("999999999");
    }
}
