/*
 * Runs crawler.ScanFacts over hand-made facts and checks which URLs it adds to urls and how often
 * it reports one as already stored.
 */
package crawler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ScanFactsTest {

    @Test
    void insertsEachNewRdfUrlOnceWithoutItsFragment() throws Exception {
        Jobs.clear();
        Jobs.update("insert into urls values (?, ?, ?)", 1, "http://example.org/c.rdf", null);
        String facts = "insert into facts values (?, ?, ?, ?)";
        Jobs.update(facts, "http://example.org/a.rdf#me", "http://example.org/knows", "http://example.org/a.rdf", 1);
        // a.rdf shows up as a subject and again as an object, b.rdf only in a predicate, and
        // c.rdf#x drops its fragment to match row 1.
        Jobs.update(facts, "http://example.org/p", "http://example.org/b.rdf#seeAlso", "http://example.org/c.rdf#x", 1);
        // The literal contains rdf but is not a URL ending in .rdf, so it adds nothing.
        Jobs.update(facts, "http://example.org/p", "http://example.org/name", "About rdf", 1);

        String out = Jobs.run(Jobs.HOME, "crawler.ScanFacts");

        assertEquals(List.of("http://example.org/a.rdf", "http://example.org/b.rdf", "http://example.org/c.rdf"),
                     Jobs.rows("select url from urls order by url"));
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
        // occurrences, which must be exactly one.
        assertEquals(1, out.split("already present", -1).length - 1, out);
    }
}
