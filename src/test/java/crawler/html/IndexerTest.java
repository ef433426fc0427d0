/*
 * Tests Indexer, which fetches a page and gathers its links, title and text. Also tests
 * HTMLParser's decoding of single character references.
 */
package crawler.html;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;

import crawler.Jobs;
import org.junit.jupiter.api.Test;

class IndexerTest {

    @Test
    void findsTheLinksTitleAndText() throws Exception {
        try (Jobs.Site site = new Jobs.Site()) {
            String b = site.base;
            site.pages.put("/index.html", "<html><head><title>Caf&eacute; &amp; Co</title>"
                + "<meta http-equiv=\"refresh\" content=\"5;url=" + b + "/refresh.html\"></head>\n"
                + "<body>Under &lt;5&#8364;&nbsp;&#x41;<a href=\"" + b + "/two.html#top\">two</a>"
                + "<map><area href=\"" + b + "/area.html\" shape=\"rect\"></map><frame src=\"" + b + "/frame.html\">"
                + "<a href=\"mailto:me@example.org\">mail</a><a href=\"\">none</a></body></html>");

            Indexer indexer = new Indexer(b + "/index.html");

            // Links come from a, area, frame and meta refresh; the #top fragment is dropped, and
            // the mailto and empty hrefs are left out.
            assertEquals(Set.of(b + "/two.html", b + "/area.html", b + "/frame.html", b + "/refresh.html"), indexer.getLinks());
            // Entities are decoded, and each text run is followed by a space, which gives the
            // trailing one.
            assertEquals("Café & Co ", indexer.ui.title);
            // &nbsp; becomes U+00A0 rather than a plain space, &#8364; the euro sign and &#x41; an
            // A, and anchor text joins the body text.
            assertEquals("Under <5€\u00a0A two mail none ", indexer.ui.text);
        }
    }

    @Test
    void resolvesRelativeLinksAgainstThePage() throws Exception {
        try (Jobs.Site site = new Jobs.Site()) {
            String b = site.base;
            site.pages.put("/dir/page.html", "<a href=\"other.html\">o</a><a href=\"/root.html\">r</a>");

            // other.html resolves inside /dir/, while /root.html resolves from the host root.
            assertEquals(Set.of(b + "/dir/other.html", b + "/root.html"), new Indexer(b + "/dir/page.html").getLinks());
        }
    }

    @Test
    void aMissingPageHasNoLinksAndAnUnclosedTitleRunsToTheEnd() throws Exception {
        try (Jobs.Site site = new Jobs.Site()) {
            String b = site.base;
            site.pages.put("/open.html", "<html> <title>Open <a href=\"" + b + "/two.html\">two</a>");

            // A page that answers 404 yields an empty set rather than an error.
            assertEquals(Set.of(), new Indexer(b + "/missing.html").getLinks());
            Indexer indexer = new Indexer(b + "/open.html");
            assertEquals(Set.of(b + "/two.html"), indexer.getLinks());
            // With no closing title tag, the anchor text is collected into the title too.
            assertEquals("Open two ", indexer.ui.title);
        }
    }

    @Test
    void decodesCharacterReferences() {
        assertEquals('\u2014', HTMLParser.convertCharacter("mdash"));
        assertEquals('\u03a9', HTMLParser.convertCharacter("Omega"));
        assertEquals('A', HTMLParser.convertCharacter("#x41"));
        // A numeric reference that cannot be read gives an underscore.
        assertEquals('_', HTMLParser.convertCharacter("#zz"));
        // An unknown name gives the character 0.
        assertEquals(0, HTMLParser.convertCharacter("nosuch"));
    }
}
