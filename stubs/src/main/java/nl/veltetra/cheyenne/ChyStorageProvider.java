// Stand-in for the outside library nl.veltetra.cheyenne (storage of another product line): only the
// members this project calls.
package nl.veltetra.cheyenne;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;

import nl.knowledgeplaza.util.ConfigurationProperties;

/**
 * File storage: each stored file gets a numeric storage id and is kept as
 * &lt;storage.dir&gt;/&lt;id&gt;/&lt;name&gt;. The directory is configuration key "storage.dir",
 * by default "xam-storage" in the temp directory.
 */
public class ChyStorageProvider {

	private ChyStorageProvider() {
	}

	/**
	 * Stores and finds files by storage id.
	 */
	public static class StorageProvider {

		private final File iDir;

		public StorageProvider() throws StorageProviderException {
			String lDir = ConfigurationProperties.get().get("storage.dir");
			iDir = lDir != null ? new File(lDir) : new File(System.getProperty("java.io.tmpdir"), "xam-storage");
			if (!iDir.isDirectory() && !iDir.mkdirs()) {
				throw new StorageProviderException("Cannot create storage directory " + iDir.getAbsolutePath());
			}
		}

		/**
		 * Stores the content under the next free storage id. This stand-in has one store, so
		 * pStoreName and pMimeType are not used.
		 */
		public FileContainer store(String pStoreName, InputStream pContent, String pName, String pMimeType) throws StorageProviderException {
			try {
				long lId = nextId();
				File lFile = new File(new File(iDir, String.valueOf(lId)), pName);
				Files.copy(pContent, lFile.toPath());
				return new FileContainer(lId, lFile);
			} catch (IOException e) {
				throw new StorageProviderException("Cannot store " + pName, e);
			}
		}

		/**
		 * @throws StorageProviderException when nothing is stored under the id
		 */
		public FileContainer getFileContainer(String pStorageId) throws StorageProviderException {
			File[] lFiles = null;
			try {
				lFiles = new File(iDir, String.valueOf(Long.parseLong(pStorageId))).listFiles();
			} catch (NumberFormatException e) {
				throw new StorageProviderException("Invalid storage id " + pStorageId, e);
			}
			if (lFiles == null || lFiles.length != 1) {
				throw new StorageProviderException("Nothing stored under storage id " + pStorageId);
			}
			return new FileContainer(Long.parseLong(pStorageId), lFiles[0]);
		}

		/**
		 * Claims the directory of the lowest id above those present.
		 */
		private long nextId() throws IOException {
			long lId = 1;
			String[] lNames = iDir.list();
			if (lNames != null) {
				for (String lName : lNames) {
					try {
						lId = Math.max(lId, Long.parseLong(lName) + 1);
					} catch (NumberFormatException e) {
						// not a storage directory
					}
				}
			}
			while (true) {
				try {
					Files.createDirectory(new File(iDir, String.valueOf(lId)).toPath());
					return lId;
				} catch (FileAlreadyExistsException e) {
					// claimed meanwhile by another provider
					lId++;
				}
			}
		}
	}

	/**
	 * One stored file.
	 */
	public static class FileContainer {

		private final long iStorageId;
		private final File iFile;

		FileContainer(long pStorageId, File pFile) {
			iStorageId = pStorageId;
			iFile = pFile;
		}

		public long getStorageId() {
			return iStorageId;
		}

		public String getName() {
			return iFile.getName();
		}

		public InputStream getInputStream() throws StorageProviderException {
			try {
				return new FileInputStream(iFile);
			} catch (IOException e) {
				throw new StorageProviderException("Cannot read storage id " + iStorageId, e);
			}
		}
	}

	/**
	 * Failure of the storage.
	 */
	public static class StorageProviderException extends Exception {

		private static final long serialVersionUID = 1L;

		public StorageProviderException(String pMessage) {
			super(pMessage);
		}

		public StorageProviderException(String pMessage, Throwable pCause) {
			super(pMessage, pCause);
		}
	}
}
