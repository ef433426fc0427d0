/*
 * Stand-in for the org.w3c.rdf RDF library, which no registry here serves: an RDF/XML parser,
 * handing the work to RDF4J's.
 */
package org.w3c.rdf.syntax;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.rdf4j.rio.RDFParseException;
import org.eclipse.rdf4j.rio.helpers.BasicParserSettings;
import org.eclipse.rdf4j.rio.helpers.StatementCollector;
import org.eclipse.rdf4j.rio.rdfxml.RDFXMLParser;
import org.w3c.rdf.model.Model;
import org.xml.sax.SAXException;

public class RDFParser {

    /**
     * Adds the statements of the RDF/XML document in to the model, resolving against base and
     * keeping its blank node ids. A document that is not RDF/XML throws SAXException.
     */
    public void parse(InputStream in, String base, Model model) throws IOException, SAXException {
	RDFXMLParser parser = new RDFXMLParser();
	parser.setRDFHandler(new StatementCollector(model));
	parser.getParserConfig().set(BasicParserSettings.PRESERVE_BNODE_IDS, true);
	try {
	    parser.parse(in, base);
	} catch (RDFParseException e) {
	    throw new SAXException(e.getMessage());
	}
    }
}
