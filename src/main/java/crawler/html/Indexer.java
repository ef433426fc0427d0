/*
 * Fetches one URL, parses the page, and collects its outgoing links as a set of absolute URL
 * strings. The constructor runs the steps in order: loadURL, then HTMLParser.parseHTML, then
 * addHrefsTodo. If the fetch fails, the link set stays empty.
 */
package crawler.html;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

public class Indexer {
    
	/**
	 * Joins lines with readLine, which drops line breaks from content; size is the character
	 * count. Any exception is printed and null is returned.
	 */
	static URLInfo loadURL(String _url) {

		URLInfo info = new URLInfo();
				
		URL url;
		try {
			url = new URL(_url);
			
			info.host = url.getProtocol() + "://" + url.getHost();
			info.file = url.getFile();
			
			URLConnection urlc = url.openConnection();
		    urlc.connect();
		    
		    info.lastModified = urlc.getLastModified();
		    
			BufferedReader in = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
			String line;
			info.content = "";
			while ((line = in.readLine()) != null) {
			    info.content += line;
		    }
		    in.close();
		    info.size = info.content.length();
		} catch (FileNotFoundException e) {
		    System.out.println(e);
	        return null;
		} catch (Exception e) {
		    System.out.println(e);
	        return null;
		}
	    return info;
	}

    /**
     * Skips empty, mailto, ftp, gopher and news links, strips fragments and resolves the rest
     * against the page's URL. The set drops duplicates.
     */
    private void addHrefsTodo(Vector links) {
        Enumeration e = links.elements();
        while (e.hasMoreElements()) {
            String s = (String)e.nextElement();
            
            // Ignore Email, FTP, GOPHER, NEWS
            if (s.length() >= 1 && 
                !s.startsWith("mailto:") &&
                !s.startsWith("ftp:") &&
                !s.startsWith("gopher:") &&
                !s.startsWith("news:")) {
                
                // A pure fragment such as "#top" becomes empty and then resolves to the page's own
                // URL.
                int hash = s.indexOf("#");
                if (hash >= 0) {
                    s = s.substring(0, hash);
                }
                
                if (!s.startsWith("http://")) {
                    try {
                        // If resolution throws, s is left unchanged and the raw link is still
                        // added.
                        s = new URL(new URL(url), s).toExternalForm();
                    } catch (Exception ex) {
                        // Probably malformed URL - ignore
                    }
                }
                
                thelinks.add(s);
		    }
		}
    }
    
    String url;
    /**
     * Null when the page could not be loaded.
     */
    URLInfo ui;
    HashSet thelinks = new HashSet();
    
    public Indexer(String url) throws Exception {
        this.url = url;

        ui = loadURL(url);
        if (ui == null) return;
        
        Vector links = HTMLParser.parseHTML(ui);
        addHrefsTodo(links);
    }
    
    public HashSet getLinks() {
         return thelinks;
    }

    public static void main(String args[]) throws Exception {
        Indexer ind = new Indexer(args[0]);
        System.out.println(ind.getLinks());
    }
}
