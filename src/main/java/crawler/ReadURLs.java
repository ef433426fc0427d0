/*
 * Fetches and parses each URL in the urls table whose msg is still null, using a given number of
 * worker threads. main loads all pending rows into the shared vector before any thread starts.
 * Each worker then takes rows one at a time through getWork and stores the parsed statements as
 * facts via LoadFacts.load. It also writes the model to the data directory as id.rdf and records
 * "done" or the error text in the row's msg. A worker closes its own connection once the list runs
 * out.
 */
package crawler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.w3c.rdf.model.Model;
import org.w3c.rdf.model.ModelException;
import org.w3c.rdf.syntax.RDFParser;
import org.w3c.rdf.syntax.RDFSerializer;
import org.w3c.rdf.util.RDFFactory;
import org.w3c.rdf.util.RDFFactoryImpl;
import org.w3c.rdf.util.RDFUtil;

public class ReadURLs implements Runnable {

    // accessing the DB

    static Vector urls = new Vector();
    static int counter = 0;
    static int pagesRead = 0;
    int me;
    Connection con = null;
    PreparedStatement updateMsg = null, insertFact=null;


    public ReadURLs(int me) throws ClassNotFoundException, SQLException {
	this.me=me;
	con = DBAccess.getConnection();
	updateMsg = con.prepareStatement("update urls set msg=? where id=?");
	insertFact = con.prepareStatement("insert into facts values(?,?,?,?)");
    }

    /**
     * Hands out each row once, in order; with three rows, calls return rows 0, 1 and 2, then null
     * for every later call.
     */
    public static synchronized Pair getWork(){
	if (counter==urls.size()) return null;
	counter++;
	return (Pair)urls.elementAt(counter-1);	
    }

    public static void main(String[] args) throws ClassNotFoundException, SQLException {

	if (args.length!=1) {
	    System.out.println ("usage: java ReadURLs NUM_OF_THREADS");
	    System.exit(0);
	}

	Connection con = DBAccess.getConnection();

	Statement stmt = con.createStatement();

	ResultSet res = stmt.executeQuery("select id, url from urls where msg is null");

	while (res.next()) {
	    urls.addElement(new Pair(res.getInt("id"),res.getString("url")));
	}

	Vector workers = new Vector();

	// process URLs in parallel

	for (int i=0;i<Integer.parseInt(args[0]);i++) {
	    ReadURLs worker= new ReadURLs(i);
	    Thread thread = new Thread(worker);
	    thread.start();
	    workers.addElement(thread);
	}
    }

    public void run () {
	for (;;) {

	    Pair p = getWork();

	    if (p==null) {
		System.out.println ("" + pagesRead + " thread" + me + ": return");
		try {
		    updateMsg.close();
		    insertFact.close();
		    con.close();
		} catch (SQLException e) {
		    System.out.println (e);
		}
		return;
	    }

	    RDFFactory factory = new RDFFactoryImpl();
	    Model model = factory.createModel();
	    RDFParser parser = factory.createParser();
	    RDFSerializer serializer = factory.createSerializer();

	    String msg = null;

	    try {

		RDFUtil.parse(p.url, parser,  model);
		
		// A model error while storing facts is only printed; the file is still written and msg
		// becomes "done".
		try {
		    LoadFacts.load(model, insertFact, p.id);
		} catch (ModelException e) {
		    System.out.println (e);
		}

		// write out results

		PrintStream out = new PrintStream(new FileOutputStream(new File (Props.getProperty("data")+'/'+p.id+".rdf")));
		RDFUtil.dumpModel(model, out, serializer);
		out.close();

		msg="done";
	    } catch (Throwable e) { 
		msg=e.toString();
		if (msg.length()>255) {
		    msg=msg.substring(0,255);
		}
	    } finally {

		// Writing msg even after a failure marks the row, so the next run's "msg is null" query
		// skips it.
		try {			
		    updateMsg.setString(1,msg);
		    updateMsg.setInt(2,p.id);
		    updateMsg.executeUpdate();
		} catch (SQLException e) {
		    System.out.println (e);
		}

	    }

	    synchronized (ReadURLs.class) {
		pagesRead++;
	    }
	    System.out.println ("" + pagesRead + " thread" + me + ": done " + p.url);
	}
    }
}
