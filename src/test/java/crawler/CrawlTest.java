package crawler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class CrawlTest {

    @Test
    void insertsEveryLinkToTheDepthAndReadsNoPdf() throws Exception {
        Jobs.clear();
        try (Jobs.Site site = new Jobs.Site()) {
            String b = site.base;
            site.pages.put("/index.html", "<p><a href=\"" + b + "/two.html\">two</a> <a href=\"" + b + "/paper.pdf\">paper</a></p>");
            site.pages.put("/two.html", "<a href=\"" + b + "/three.html\">three</a>");
            site.pages.put("/three.html", "<a href=\"" + b + "/four.html\">four</a>");

            Jobs.run(Jobs.HOME, "crawler.Crawl", "1", b + "/index.html");

            assertEquals(List.of(b + "/paper.pdf", b + "/three.html", b + "/two.html"), Jobs.rows("select url from urls order by url"));
            assertEquals(List.of("/index.html", "/two.html"), site.requested);
        }
    }

    @Test
    void withoutAUrlPrintsTheUsage() throws Exception {
        assertTrue(Jobs.run(Jobs.HOME, "crawler.Crawl", "1").startsWith("usage: java crawler.Crawl depth url1"));
    }
}
