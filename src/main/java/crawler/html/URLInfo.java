/*
 * Holds one page's location, fetched content and parsed fields.
 */
package crawler.html;

public class URLInfo {
    String host;
    String file;

    String title;
    String keywords;
    String content;
    String text;
    int size;
    byte compressedText[];
    long lastModified;
    
    int hierarchy;
}
