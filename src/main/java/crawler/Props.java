/*
 * Reads settings from crawler.prop on the first lookup and then serves them by name. The file is
 * looked for in the directory given by the CRAWLER_HOME system property, or else in the working
 * directory.
 */
package crawler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class Props {

    // where to read from

    private static Properties props = null;

    public static String getProperty(String name) {

	init();

	String res = props.getProperty(name);
	// A missing key throws instead of returning null, so callers never receive null.
	if (res==null) {
	    throw new RuntimeException ("Property " + name + " not found.");
	} else return res;
    }

    private static synchronized void init() {
	// Later calls return here; because the method is synchronized, concurrent first calls still
	// load the file only once.
	if (props!=null) return;

	Properties systemProps = System.getProperties();

	String home = systemProps.getProperty("CRAWLER_HOME");

	if (home==null)
	    home = systemProps.getProperty("user.dir");

	props = new Properties ();

	try {
	    System.out.println ("Loading properties from " + home + "/crawler.prop");
	    FileInputStream in = new FileInputStream(new File (home + "/crawler.prop"));
	    props.load(in);
	    in.close();
	} catch (IOException e) {
	    throw new RuntimeException ("Cannot locate properties file crawler.prop in " + 
					"home dir. Alternatively, set the environment variable " +
					"CRAWLER_HOME to the directory, where crawler.prop is located.");
	}
    }
}
