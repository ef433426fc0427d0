/*
 * Loads RDF files from the data directory into the facts table, with one row per statement. main
 * parses each file into a model and passes it to load, along with an id taken from the file name.
 * ReadURLs also calls load directly with a freshly fetched model. Parse and read failures are
 * reported for that file, and the loop moves on to the next one.
 */
package crawler;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

import org.w3c.rdf.model.Model;
import org.w3c.rdf.model.ModelException;
import org.w3c.rdf.model.Statement;
import org.w3c.rdf.syntax.RDFParser;
import org.w3c.rdf.util.RDFFactory;
import org.w3c.rdf.util.RDFFactoryImpl;
import org.w3c.rdf.util.RDFUtil;
import org.xml.sax.SAXException;

public class LoadFacts {

    public static void main(String[] args) throws ClassNotFoundException, SQLException {
	Connection con = DBAccess.getConnection();

	PreparedStatement pstmt = con.prepareStatement("insert into facts values(?,?,?,?)");

	File dir = new File(Props.getProperty("data"));

	File[] files = dir.listFiles();

	for (int i=0 ; i<files.length ; i++) {
	    String name = files[i].getName();

	    System.out.println ("Scanning " + name);

	    // scan file i and store facts in DB

	    try {
		RDFFactory factory = new RDFFactoryImpl();
		Model model = factory.createModel();
		RDFParser parser = factory.createParser();
		
		RDFUtil.parse("file:" + files[i].toString(), parser,  model);

		// The id is the name without its last four characters, so 42.rdf gives 42; a stem that is
		// not an integer throws NumberFormatException, which is not caught here.
		load(model, pstmt, Integer.parseInt(name.substring(0,name.length()-4)));

	    } catch (ModelException e) {
		System.out.println ("File " + name + e);
	    } catch (SAXException e) {
		System.out.println ("File " + name + e);
	    } catch (IOException e) {
		System.out.println ("File " + name + e);
	    }
	}
    }

    public static void load (Model m, PreparedStatement pstmt, int id) throws ModelException {
        Enumeration s = m.elements();

        Statement t;
        String subject;
        String predicate;
        String object;

        while (s.hasMoreElements()) {
	    t = (Statement) s.nextElement();

	    try {
		// extract subject, predicate and object of this statement
		subject = t.subject().toString();
		predicate = t.predicate().toString();
		object = t.object().toString();

		// Each part is cut to its first 255 characters, so a 300-character object is stored as its
		// first 255.
		if (subject.length()>255) subject=subject.substring(0,255);
		if (predicate.length()>255) predicate=predicate.substring(0,255);
		if (object.length()>255) object=object.substring(0,255);

		pstmt.setString(1,subject);
		pstmt.setString(2,predicate);
		pstmt.setString(3,object);
		pstmt.setInt(4,id);
		pstmt.executeUpdate();
	    } catch (SQLException e) {
		// Insert errors with code 2627 are passed over quietly; any other SQL error is printed,
		// and the next statement is still tried.
		if (e.getErrorCode() != 2627)
		    System.out.println (id + "SQL Error during insert: " + e);
	    }
	}
    }
}
