/*
 * Stand-in for the org.w3c.rdf RDF library, which no registry here serves: creates its parts.
 */
package org.w3c.rdf.util;

import org.w3c.rdf.model.Model;
import org.w3c.rdf.syntax.RDFParser;
import org.w3c.rdf.syntax.RDFSerializer;

public interface RDFFactory {

    Model createModel();

    RDFParser createParser();

    RDFSerializer createSerializer();
}
