package crawler;

import crawler.html.Indexer;

import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Iterator;
import java.util.Vector;

/**
 * Crawl starting at some url, recurively down to a given depth.
 * URLs matching this will be inserted into the table of URLs
 **/


public class Crawl implements Runnable {

    // accessing the DB

    private Connection con = null;
    private PreparedStatement pstmt;

    private int  depth;
    private String url;

    public Crawl (String url, int depth) {
	this.url=url;
	this.depth=depth;
    }

    /**
     * Argument 0 is the depth used for every start URL. Each further argument gets its own crawl
     * thread, so at least one URL is required.
     */
    public static void main(String[] args) throws Exception {

	if (args.length<2) {
	    System.out.println ("usage: java crawler.Crawl depth url1 [url2] [url3] ...");
	    System.exit(0);
	}

	Vector crawls = new Vector();

	// process URLs in parallel

	for (int i=1;i<args.length;i++) {
	    Crawl crawl = new Crawl (args[i], Integer.parseInt(args[0]));
	    crawls.add(crawl);
	    Thread thread = new Thread(crawl);
	    thread.start();
	}
    }

    public void run () {
	try {

	    con = DBAccess.getConnection();

	    // crawling threads only insert URLs into the URL table

	    pstmt = con.prepareStatement("insert into urls select (select max(id)+1 from urls), ?, null");

	    // Depth 0 still reads the start page and inserts its links, but follows none of them.
	    read (url, depth);

	    // close the db connection

	    pstmt.close();
	    con.close();

	} catch (Exception e) {
	    System.out.println(e);
	}
    }

    /**
     * Pages with these extensions are not read, but the caller still inserts their link. The check
     * is case-sensitive and looks only at the end of the string.
     */
    private void read (String url, int depth) {
	if (url.endsWith(".jar")||url.endsWith(".zip")||
	    url.endsWith(".ps")||url.endsWith(".pdf")||
	    url.endsWith(".doc")||url.endsWith(".ppt")) {
	    System.out.println ("omitting " + url);
	    return;
	}
	System.out.println ("reading " + url);
	try {
	    // get list of links in this page
	    Iterator links = new Indexer(url).getLinks().iterator();

	    // process links
	    while (links.hasNext()) {
		String res = (String)links.next();
		// check whether string is an url
		try {
		    // Only used to reject strings that are not URLs. A malformed link throws, and it is
		    // skipped without an insert.
		    new URL (res);
		    // recurse while depth remains
		    if (depth>0) {
			// The linked page is read before the link itself is inserted, so links found deeper
			// reach the table first.
			read (res, depth-1);
		    }
		    pstmt.setString(1, res);
		    // One insert at a time across the crawl threads, as each takes max(id)+1.
		    synchronized (Crawl.class) {
			pstmt.executeUpdate();
		    }
		} catch (Exception e) {
		}
	    }
	} catch (Exception e) {
	    System.out.println (url + ":" + e);
	}
    }
}
