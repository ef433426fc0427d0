/*
 * Runs crawler.LoadFacts over a data folder holding one RDF file and one HTML file, then checks
 * the facts table.
 */
package crawler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LoadFactsTest {

    @Test
    void loadsEachFileUnderItsIdAndSkipsOneThatIsNotRdf() throws Exception {
        Jobs.clear();
        File data = Jobs.emptyData();
        Files.writeString(new File(data, "5.rdf").toPath(), Jobs.DOC);
        Files.writeString(new File(data, "6.rdf").toPath(), "<html>not rdf</html>");

        String out = Jobs.run(Jobs.HOME, "crawler.LoadFacts");

        // The bad file's name and the exception are printed with nothing between them, and 5.rdf's
        // facts still load under id 5.
        assertTrue(out.contains("File 6.rdforg.xml.sax.SAXException"), out);
        assertEquals(Jobs.docFacts(5), Jobs.rows("select subject, predicate, object, id from facts order by predicate"));
    }
}
