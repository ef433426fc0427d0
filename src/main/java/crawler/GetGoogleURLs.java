package crawler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class GetGoogleURLs {

    /**
     * These are the result pages to scan. The defaults page through one search 100 hits at a time,
     * with start from 000 to 400. Any command-line arguments replace them all.
     */
    private static String query[];

    static {
	// default if nothing specified
	query = new String[] {
	    "http://www.google.com/search?q=allinurl:+rdf&num=100&hl=de&safe=off&as_qdr=m1&start=000&sa=N",
	    "http://www.google.com/search?q=allinurl:+rdf&num=100&hl=de&safe=off&as_qdr=m1&start=100&sa=N",
	    "http://www.google.com/search?q=allinurl:+rdf&num=100&hl=de&safe=off&as_qdr=m1&start=200&sa=N",
	    "http://www.google.com/search?q=allinurl:+rdf&num=100&hl=de&safe=off&as_qdr=m1&start=300&sa=N",
	    "http://www.google.com/search?q=allinurl:+rdf&num=100&hl=de&safe=off&as_qdr=m1&start=400&sa=N"};	
    }

    public static void main (String args[]) throws Exception {

	if (args.length > 0)
	    query = args;

	// connect to db
	Connection con = DBAccess.getConnection();

	// prepare the table insertion
	PreparedStatement pstmt = con.prepareStatement("insert into urls select (select max(id)+1 from urls), ?, null");

	String line;

	for (int i=0;i<query.length;i++) {
	    // open page read from URL
	    URL url = new URL (query[i]);
	    
	    System.out.println ("Scanning: " + query[i]);
	    
	    // store results here
	    BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));

	    // search for string consisting of <a href="..."> and store ...
	    // in table urls
	    
	    while ((line = in.readLine()) != null) {

		System.out.println (line);

		int pos=-1;
		// Finds every anchor on the line. The value runs from just after the 8-character "<a
		// href=" up to the next ">", or the end of the line, so quotes and any further attributes
		// are included.
		while ((pos=line.indexOf("<a href=",pos+1))!=-1) {
		    int end=line.indexOf(">",pos);
		    if (end==-1) end=line.length();
		    String res = line.substring(pos+8,end);
		    // Only links starting with "http" are kept, except the engine's own translate and
		    // directory links.
		    if (res.startsWith("http")&&
			!res.startsWith("http://translate.google.com")&&
			!res.startsWith("http://directory.google.com")) {
			pstmt.setString(1,res);
			try {
			    pstmt.executeUpdate();
			} catch (SQLException e) {
			    // a link already in urls is reported, and the scan goes on
			    System.out.println (e);
			}
		    }
		}
	    }
	    in.close();
	}

	// close connection
	pstmt.close();
	con.close();
    }
}
