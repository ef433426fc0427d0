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

            // At depth 1 the start page itself is not stored, and three.html, linked from
            // two.html, is inserted without being read.
            assertEquals(List.of(b + "/paper.pdf", b + "/three.html", b + "/two.html"), Jobs.rows("select url from urls order by url"));
            // Only two requests are made: paper.pdf and three.html are never fetched, so four.html
            // is never found.
            assertEquals(List.of("/index.html", "/two.html"), site.requested);
        }
    }

    @Test
    void parallelCrawlsLoseNoLink() throws Exception {
        Jobs.clear();
        try (Jobs.Site site = new Jobs.Site()) {
            String b = site.base;
            String links = "";
            for (int i = 0; i < 40; i++)
                links += "<a href=\"" + b + "/" + i + ".html\">" + i + "</a>";
            for (int p = 0; p < 4; p++)
                site.pages.put("/p" + p + ".html", links.replace(".html", "p" + p + ".html"));

            // At depth 0 the four start pages are read and their links stored.
            Jobs.run(Jobs.HOME, "crawler.Crawl", "0", b + "/p0.html", b + "/p1.html", b + "/p2.html", b + "/p3.html");

            // 4 pages times 40 links gives 160, so any insert lost among the crawls shows as a
            // smaller count.
            assertEquals(List.of("160"), Jobs.rows("select count(*) from urls"));
        }
    }

    @Test
    void withoutAUrlPrintsTheUsage() throws Exception {
        // With a depth but no URL, the program prints its usage instead of crawling.
        assertTrue(Jobs.run(Jobs.HOME, "crawler.Crawl", "1").startsWith("usage: java crawler.Crawl depth url1"));
    }
}
