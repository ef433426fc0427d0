/*
 * Runs crawler.GetGoogleURLs on a search page served locally and checks which hrefs end up in
 * urls, and in what order.
 */
package crawler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class GetGoogleURLsTest {

    @Test
    void insertsTheResultLinksButNotTheEnginesOwn() throws Exception {
        Jobs.clear();
        try (Jobs.Site site = new Jobs.Site()) {
            String b = site.base;
            // Result hrefs are unquoted; the translate and directory links are the engine's own,
            // and quoted.rdf is quoted.
            site.pages.put("/search", "<p><a href=" + b + "/a.rdf>a</a> <a href=http://translate.google.com/translate?u=a>t</a></p>\n"
                + "<a href=http://directory.google.com/Top/>d</a><a href=\"" + b + "/quoted.rdf\">q</a><a href=" + b + "/b.rdf>b</a>\n");

            Jobs.run(Jobs.HOME, "crawler.GetGoogleURLs", b + "/search");

            // Only the unquoted result links are kept, in page order, so both google.com links and
            // the quoted one are left out.
            assertEquals(List.of(b + "/a.rdf", b + "/b.rdf"), Jobs.rows("select url from urls order by id"));
        }
    }

    @Test
    void takesAnAnchorCutByALineBreakUpToTheLineEndAndScansPastARepeatedLink() throws Exception {
        Jobs.clear();
        try (Jobs.Site site = new Jobs.Site()) {
            String b = site.base;
            // The first href is cut by a newline, so its URL runs to the line end; the same a.rdf
            // then follows on that line.
            site.pages.put("/search", "<a href=" + b + "/a.rdf\nclass=r>a</a><a href=" + b + "/a.rdf>a</a>\n<a href=" + b + "/b.rdf>b</a>\n");

            Jobs.run(Jobs.HOME, "crawler.GetGoogleURLs", b + "/search");

            // a.rdf is stored once, and b.rdf on the next line is still found after the repeat.
            assertEquals(List.of(b + "/a.rdf", b + "/b.rdf"), Jobs.rows("select url from urls order by id"));
        }
    }
}
