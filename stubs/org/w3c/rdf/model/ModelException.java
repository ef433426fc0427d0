/*
 * Stand-in for the org.w3c.rdf RDF library, which no registry here serves: its checked exception.
 */
package org.w3c.rdf.model;

public class ModelException extends Exception {
}
