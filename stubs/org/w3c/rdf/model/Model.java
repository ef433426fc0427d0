/*
 * Stand-in for the org.w3c.rdf RDF library, which no registry here serves: a set of statements,
 * kept by RDF4J, with only what the crawler calls.
 */
package org.w3c.rdf.model;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.rdf4j.model.impl.LinkedHashModel;

public class Model extends LinkedHashModel {

    /**
     * The statements, in the order they were added, each as a Statement.
     */
    public Enumeration elements() {
	Vector statements = new Vector();
	for (org.eclipse.rdf4j.model.Statement statement : this)
	    statements.addElement(new Statement(statement));
	return statements.elements();
    }
}
