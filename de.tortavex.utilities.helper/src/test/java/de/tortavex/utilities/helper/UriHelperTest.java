/*
 * Checks two static helpers of UriHelper on the local file system: building a temp folder path
 * from the java.io.tmpdir property, and deleting a whole folder tree.
 */
package de.tortavex.utilities.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UriHelperTest {

	@Test
	void tempFolderPathNormalizesSeparatorsAndTrailingSlash() {
		String old = System.getProperty("java.io.tmpdir");
		try {
			// The property is JVM-wide, so it is restored in finally; the backslashes and trailing
			// separator here must come out as single forward slashes.
			System.setProperty("java.io.tmpdir", "C:\\Temp\\");
			assertEquals("C:/Temp/x", UriHelper.createTempFolderPath("x"));
			// A null name is not rejected; it is joined as the text null.
			assertEquals("C:/Temp/null", UriHelper.createTempFolderPath(null));
		} finally {
			System.setProperty("java.io.tmpdir", old);
		}
	}

	@Test
	void deletePathRemovesNestedFolders(@TempDir Path dir) throws Exception {
		Path root = dir.resolve("root");
		Files.createDirectories(root.resolve("a/b"));
		Files.writeString(root.resolve("a/b/file.txt"), "x");
		Files.writeString(root.resolve("top.txt"), "y");
		// The tree holds a file two folders deep and one at the top, so only a recursive delete
		// empties it.
		UriHelper.deletePath(root.toString());
		assertFalse(Files.exists(root));
		assertTrue(Files.exists(dir));
	}
}
