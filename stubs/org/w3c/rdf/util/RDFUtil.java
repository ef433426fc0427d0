/*
 * Stand-in for the org.w3c.rdf RDF library, which no registry here serves: reading and writing
 * a model, with only what the crawler calls.
 */
package org.w3c.rdf.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;

import org.w3c.rdf.model.Model;
import org.w3c.rdf.syntax.RDFParser;
import org.w3c.rdf.syntax.RDFSerializer;
import org.xml.sax.SAXException;

public class RDFUtil {

    /**
     * Reads the RDF/XML document at url (http: or file:), with url as its base URI, and adds its
     * statements to the model. A document that cannot be read throws IOException.
     */
    public static void parse(String url, RDFParser parser, Model model) throws IOException, SAXException {
	InputStream in = new URL(url).openStream();
	try {
	    parser.parse(in, url, model);
	} finally {
	    in.close();
	}
    }

    /**
     * Writes the model as RDF/XML to out and flushes it; out stays open.
     */
    public static void dumpModel(Model model, PrintStream out, RDFSerializer serializer) {
	serializer.serialize(model, out);
	out.flush();
    }
}
