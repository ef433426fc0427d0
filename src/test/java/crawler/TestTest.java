/*
 * Runs crawler.Test, which prints one line after reading crawler.prop and one after opening the
 * database.
 */
package crawler;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TestTest {

    @Test
    void readsTheSettingsAndOpensTheDatabase() throws Exception {
        String out = Jobs.run(Jobs.HOME, "crawler.Test");
        assertTrue(out.contains("Properties file read successfully\nDatabase opened successfully\n"), out);
    }

    @Test
    void withoutCrawlerPropSaysWhereToPutIt(@TempDir Path empty) throws Exception {
        // An empty temporary folder as home has no crawler.prop, so the program stops before
        // either step succeeds.
        String out = Jobs.run(empty.toString(), "crawler.Test");
        assertTrue(out.contains("Cannot locate properties file crawler.prop"), out);
        assertFalse(out.contains("successfully"), out);
    }
}
