/*
 * Holds a urls row's id and url as handed to ReadURLs workers.
 */
package crawler;

class Pair {
    public int id;
    public String url;

    public Pair (int id, String url) {
	this.id=id;
	this.url=url;
    }
}
