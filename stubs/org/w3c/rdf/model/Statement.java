/*
 * Stand-in for the org.w3c.rdf RDF library, which no registry here serves: one statement of a
 * Model, with only what the crawler calls.
 */
package org.w3c.rdf.model;

public class Statement {

    private org.eclipse.rdf4j.model.Statement statement;

    Statement (org.eclipse.rdf4j.model.Statement statement) {
	this.statement = statement;
    }

    // Each part as plain text: a resource's URI, a literal's text, a blank node's id.

    public String subject() {
	return statement.getSubject().stringValue();
    }

    public String predicate() {
	return statement.getPredicate().stringValue();
    }

    public String object() {
	return statement.getObject().stringValue();
    }
}
