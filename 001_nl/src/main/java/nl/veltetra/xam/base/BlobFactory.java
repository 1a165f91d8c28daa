/*
 * Stores and reads large texts through the storage provider. setText writes a string as a
 * plain-text file on the "Disk" store and returns a reference that joins the storage id and the
 * file name with "^^". getText reads a file's content back as a string by storage id, and
 * getFileBase64 returns that same content Base64-encoded. Writes go through one lazily created
 * provider that is shared across calls, while each read creates its own provider.
 */
package nl.veltetra.xam.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import nl.veltetra.cheyenne.ChyStorageProvider.FileContainer;
import nl.veltetra.cheyenne.ChyStorageProvider.StorageProvider;
import nl.veltetra.cheyenne.ChyStorageProvider.StorageProviderException;
import nl.veltetra.xam.base.model.ModelException;
import nl.evlavel.cheyenne.engine.CheyenneEngineException;
import nl.knowledgeplaza.util.Base64;
import nl.knowledgeplaza.util.Log4jUtil;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class BlobFactory {

    private static Logger       log4j = Log4jUtil.createLogger();

    public BlobFactory() {

    }

    /**
     * Returns null when the container gives no stream. Storage and I/O errors are wrapped in a
     * ModelException, and the stream is closed quietly in every case.
     */
    public static String getText(String storageId) throws ModelException {
        InputStream lContentStream = null;
        try {
            StorageProvider lStore = new StorageProvider();
            FileContainer lCont = lStore.getFileContainer(storageId);
            lContentStream = lCont.getInputStream();

            if (lContentStream == null) {
                return null;
            }

            StringWriter lContent = new StringWriter();
            // Converts the bytes to characters with the platform default charset.
            IOUtils.copy(lContentStream, lContent);

            return lContent.toString();

        }
        catch (StorageProviderException | IOException e) {
            throw new ModelException(e);
        }
        finally {
            // closeQuietly also accepts the null stream that is left when getFileContainer or
            // getInputStream fails.
            IOUtils.closeQuietly(lContentStream);
        }
    }

    /**
     * get a base64 representation of a large text
     * 
     * @throws ModelException
     */
    public static String getFileBase64(String storageId) throws ModelException {
        String content = getText(storageId);
        if (content == null) {
            return null;
        }
        return Base64.encodeString(content);
    }

    /**
     * Stores the content as text/plain under the given file name. The result, for example
     * 42^^notes.txt for storage id 42, is the value that saveAnswers keeps as the answer.
     */
    public static String setText(String content, String filename) throws ModelException {
        StorageProvider lSP = getStorageProvider();
        InputStream inputStream = IOUtils.toInputStream(content);
        try {
            FileContainer lFileWrite = lSP.store("Disk", inputStream, filename, "text/plain");
            return lFileWrite.getStorageId() + "^^" + lFileWrite.getName();
        }
        catch (StorageProviderException e) {
            log4j.error("Error storing large text to disk", e);
            throw new ModelException(e);
        }
        finally {
            IOUtils.closeQuietly(inputStream);
        }
    }
    
    /**
     * Shared provider used for writes; it is set on first use by getStorageProvider.
     */
    private static StorageProvider             iStorageProvider            = null;
    /**
     * Synchronized so that concurrent first calls create only one provider. A start failure is
     * logged and rethrown as an unchecked engine exception, which leaves the field null so the
     * next call tries again.
     */
    private static synchronized StorageProvider getStorageProvider() {
        // Lazily create the shared storage provider
        if (iStorageProvider == null) {
            try {
                iStorageProvider = new StorageProvider();

            }
            catch (StorageProviderException e) {
                log4j.error("Can not start Storage Provider", e);
                throw new CheyenneEngineException("Can not start Storage Provider", e);
            }
        }
        return iStorageProvider;
    }

}
