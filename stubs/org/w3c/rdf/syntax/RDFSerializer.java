/*
 * Stand-in for the org.w3c.rdf RDF library, which no registry here serves: an RDF/XML writer,
 * handing the work to RDF4J's.
 */
package org.w3c.rdf.syntax;

import java.io.OutputStream;

import org.eclipse.rdf4j.rio.Rio;
import org.eclipse.rdf4j.rio.rdfxml.RDFXMLWriter;
import org.w3c.rdf.model.Model;

public class RDFSerializer {

    public void serialize(Model model, OutputStream out) {
	Rio.write(model, new RDFXMLWriter(out));
    }
}
