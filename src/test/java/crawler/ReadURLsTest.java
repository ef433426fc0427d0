/*
 * Runs crawler.ReadURLs against url rows that are pending or already done. It then checks the msg
 * column, the facts table and the RDF copy written to the data folder. The second test checks the
 * usage text when the thread count is missing.
 */
package crawler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.w3c.rdf.model.Model;
import org.w3c.rdf.model.Statement;
import org.w3c.rdf.util.RDFFactory;
import org.w3c.rdf.util.RDFFactoryImpl;
import org.w3c.rdf.util.RDFUtil;

class ReadURLsTest {

    @Test
    void storesTheFactsAndACopyOfEachPendingDocument() throws Exception {
        Jobs.clear();
        File data = Jobs.emptyData();
        try (Jobs.Site site = new Jobs.Site()) {
            String b = site.base;
            site.pages.put("/doc.rdf", Jobs.DOC);
            site.pages.put("/old.rdf", Jobs.DOC);
            // A null msg marks a row as pending; row 3 already says done and must be left alone.
            Jobs.update("insert into urls values (?, ?, ?)", 1, b + "/doc.rdf", null);
            Jobs.update("insert into urls values (?, ?, ?)", 2, b + "/missing.rdf", null);
            Jobs.update("insert into urls values (?, ?, ?)", 3, b + "/old.rdf", "done");

            // The argument is the number of threads.
            Jobs.run(Jobs.HOME, "crawler.ReadURLs", "2");

            // A failed fetch stores the exception text as msg, and a success stores done.
            assertEquals(List.of("1 | done", "2 | java.io.FileNotFoundException: " + b + "/missing.rdf", "3 | done"),
                         Jobs.rows("select id, msg from urls order by id"));
            List<String> facts = Jobs.rows("select subject, predicate, object, id from facts order by predicate");
            assertEquals(Jobs.docFacts(1), facts);
            // Row 3's page is never requested, because its msg was already set.
            assertFalse(site.requested.contains("/old.rdf"));

            // the copy holds the same statements
            RDFFactory factory = new RDFFactoryImpl();
            Model copy = factory.createModel();
            // Parses data/1.rdf, the copy kept for id 1, back through the same RDF classes.
            RDFUtil.parse(new File(data, "1.rdf").toURI().toString(), factory.createParser(), copy);
            List<String> statements = new ArrayList<>();
            for (Enumeration e = copy.elements(); e.hasMoreElements(); ) {
                Statement t = (Statement) e.nextElement();
                statements.add(t.subject() + " | " + t.predicate() + " | " + t.object() + " | 1");
            }
            // Sorting puts the statements in the order knows, name, seeAlso, the same order the
            // query's order by predicate gives.
            statements.sort(null);
            assertEquals(facts, statements);
        }
    }

    @Test
    void withoutTheThreadCountPrintsTheUsage() throws Exception {
        assertTrue(Jobs.run(Jobs.HOME, "crawler.ReadURLs").startsWith("usage: java ReadURLs NUM_OF_THREADS"));
    }
}
