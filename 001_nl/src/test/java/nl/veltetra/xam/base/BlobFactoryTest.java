package nl.veltetra.xam.base;

import static org.junit.Assert.assertEquals;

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

    /** Storage errors come as ModelException. */
    @Test(expected = ModelException.class)
    public void unknownStorageIdFails() throws Exception {
        BlobFactory.getFileBase64("999999999");
    }
}
