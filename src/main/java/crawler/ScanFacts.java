/*
 * Collects strings mentioning .rdf from stored facts and queues them in urls for later reading.
 * main queries distinct objects, predicates and subjects containing .rdf on one connection and
 * inserts through a second. The three queries share one cache, so each URL is tried at most once
 * per run.
 */
package crawler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;

/**
 * Scan facts of form (* predicate *) and store found URLs of form  *.rdf(#*)?
 * in urls.
 **/


public class ScanFacts {

    // URLs already inserted

    private static HashSet cache = new HashSet();
    
    public static void main(String[] args) throws Exception {

	Connection read = DBAccess.getConnection();
	Connection write = DBAccess.getConnection();

	PreparedStatement pstmt = write.prepareStatement("insert into urls select (select max(id)+1 from urls), ?, null");

	Statement stmt = read.createStatement();

	ResultSet res = stmt.executeQuery("select distinct object from facts where object like \'%.rdf%\'");
	insert (pstmt, res);

	res = stmt.executeQuery("select distinct predicate from facts where predicate like \'%.rdf%\'");
	insert (pstmt, res);

	res = stmt.executeQuery("select distinct subject from facts where subject like \'%.rdf%\'");
	insert (pstmt, res);

    }

    private static void insert(PreparedStatement pstmt, ResultSet res) throws SQLException {
	while (res.next()) {
	    String url = res.getString(1);
	    // The fragment is dropped at the last '#', so a.rdf#b becomes a.rdf before the check and
	    // the cache lookup.
	    int pos=url.lastIndexOf('#');
	    if (pos!=-1)
		url=url.substring(0,pos);
	    if (url.indexOf("rdf")!=-1 && cache.add(url)) {
		System.out.println ("inserting " + url);

		try {
		    pstmt.setString(1,url);
		    // The new row's id is one more than the current maximum id in urls.
		    pstmt.executeUpdate();
		} catch (SQLException e) {
		    System.out.println ("already present");
		}

	    }
	}
    }
}
