/*
 * Extracts a page's links, title, visible text and meta keywords from raw HTML with hand-written
 * character state machines. parseHTML reads the page content character by character, switching
 * between plain text, tag and character-reference states. It hands each tag's attribute text to
 * getTagAttributes and each reference to convertCharacter. Its results go back into the passed
 * URLInfo as title, text and keywords, and the collected link targets are returned.
 */
package crawler.html;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Vector;

public class HTMLParser {
    public HTMLParser() {
    }

    /**
     * Decodes a reference name without its '&' and ';': "#65" parses in base 10 to 'A', and "#x41"
     * drops the 'x' and parses "41" in base 16 to 'A'. A number that fails to parse yields '_'. A
     * symbolic name is looked up in the even slots of Global.HTMLcharList; its paired entry, with
     * first and last characters stripped, is decoded again by recursion. A name that matches no
     * entry yields char 0.
     */
    public static char convertCharacter(String ch) {
		if (ch.startsWith("#")) {
			// Numeric character reference
			int radix = 10;
			if (ch.length() > 1 && Character.toLowerCase(ch.charAt(1)) == 'x') {
				radix = 16;
				ch = ch.substring(1);
			}
			try {
				return (char)Integer.parseInt(ch.substring(1), radix);
			} catch (Exception e) {
				return '_';
			}
		} else {
		    // Symbolic character reference
		    for (int i = 0; i < Global.HTMLcharList.length; i += 2) {
		        if (ch.equals(Global.HTMLcharList[i])) {
		            ch = Global.HTMLcharList[i + 1];
		            ch = ch.substring(1, ch.length() - 1);
		            return convertCharacter(ch);
		        }
		    }
		}
		return 0;
    }

    /**
     * Splits attribute text into a map of lower-cased names to values, which keep their case. For
     * example ` href="a.html" target=x` gives href=a.html and target=x. State 0 skips whitespace,
     * 1 reads a name, 2 skips '=' and spaces, 3 reads a quoted value and 4 an unquoted one. A
     * repeated name keeps its last value, and any exception returns what was collected so far.
     */
    public static HashMap getTagAttributes(String tag) {
        HashMap attr = new HashMap();
        
        try {
        
            StringReader in = new StringReader(tag);

            int state = 0;
            int i_ch;
            StringBuffer b = null;
            StringBuffer b2 = null;

            while ((i_ch = in.read()) != -1) {
                char ch = (char)i_ch;

                switch (state) {
                    case 0: // Nothing
                        if (!Character.isWhitespace(ch)) {
                            b = new StringBuffer();
                            b.append(ch);
                            state = 1;
                        }
                        break;

                    case 1: // Attribute name
                        if (ch == '=' || Character.isWhitespace(ch)) {
                            state = 2;
                            b2 = new StringBuffer();
                        } else {
                            b.append(ch);
                        }
                        break;

                    case 2: // After '=' sign or before, eating up white space 
                        if (ch == '=' || Character.isWhitespace(ch)) {
                        } else {
                            if (ch == '\"') {
                                state = 3;
                            } else {
                                b2.append(ch);
                                state = 4;
                            }
                        }
                        break;

                    case 3: // Attribute value with double quotes
                        if (ch == '\"') {
                            state = 0;
                            attr.put(b.toString().toLowerCase(), b2.toString());
                            b2 = null;
                            b = null;
                        } else {
                            b2.append(ch);
                        }
                        break;

                    case 4: // Unquoted attribute value
                        if (!Character.isWhitespace(ch)) {
                            b2.append(ch);
                        } else {
                            state = 0;
                            attr.put(b.toString().toLowerCase(), b2.toString());
                            b2 = null;
                            b = null;
                        }
                        break;
                }
            }
            // An unquoted value that runs to the end of the input has no closing whitespace, so it
            // is stored here; quoted values already reset b to null.
            if (b != null && b.length() > 0) {
                attr.put(b.toString().toLowerCase(), b2.toString());
            }
        } catch (Exception e) {
            // ignore
        }
        return attr;
    }

    /**
     * States are 0 for text, 1 for inside a tag and 2 for inside a character reference. Tag text
     * is gathered until '>' and then acted on. Script and style bodies are dropped through the
     * suppress flag. Line breaks are not removed: a whitespace character is skipped only when the
     * text already ends in a space.
     */
    public static Vector parseHTML(URLInfo ui) throws Exception {
		StringReader in = new StringReader(ui.content);
		int state = 0;
		String tag = null;
		StringBuffer text = new StringBuffer();
		String keywords = "";
		int titleStart = 0;
		int titleEnd = 0;

		boolean intitle = false;
		boolean suppress = false;
		
		Vector href = new Vector();
		int i_ch;
		while ((i_ch = in.read()) != -1) {
			char ch = (char)i_ch;

			switch (state) {
				case 0: // Nothing
					if (ch == '<') {
						tag = "";
						state = 1;
					} else if (ch == '&' && !suppress) {
						tag = "";
						state = 2;
					} else if (!suppress && (!Character.isWhitespace(ch) || text.length() <= 0 || text.charAt(text.length() - 1) != ' ')) {
					    text.append(ch);
					}
					break;

				case 1: // Tag
					if (ch == '>') {
						state = 0;

					    // Each tag acts as a word break, so adjacent words on either side of
					    // markup do not run together.
					    if (text.length() > 0 && text.charAt(text.length() - 1) != ' ') {
						    text.append(' ');
					    }
					    
						String ltag = tag.toLowerCase();

						if (ltag.startsWith("a ") || ltag.startsWith("area ")) {
						    // Passes the text after the tag name, so "a href=x" gives " href=x" to
						    // the attribute parser.
						    HashMap attr = getTagAttributes(tag.substring(ltag.indexOf(' ')));
						    String s = (String)attr.get("href");
						    if (s != null) {
						        href.addElement(s);
						    }
						} else if (ltag.startsWith("frame ")) {
						    HashMap attr = getTagAttributes(tag.substring(6));
						    String s = (String)attr.get("src");
						    if (s != null) {
						        href.addElement(s);
						    }
						} else if (ltag.startsWith("title")) {
						    if (!intitle) {
						        // Title bounds are offsets into text. For "<title>Hi</title>",
						        // titleStart is 0 and the closing tag's space is appended before
						        // titleEnd is read, so the title is "Hi " with titleEnd 3.
						        titleStart = text.length();
						        intitle = true;
						    }
						} else if (ltag.startsWith("/title")) {
						    if (intitle) {
						        titleEnd = text.length();
						        intitle = false;
						    }
						} else if (ltag.startsWith("script")) {
						    suppress = true;
						} else if (ltag.startsWith("/script")) {
						    suppress = false;
						} else if (ltag.startsWith("style")) {
						    suppress = true;
						} else if (ltag.startsWith("/style")) {
						    suppress = false;
						} else if (ltag.startsWith("meta ")) {
						    HashMap attr = getTagAttributes(tag.substring(5));

						    String s = (String)attr.get("http-equiv");
						    if (s != null && s.equalsIgnoreCase("refresh")) {
						        s = (String)attr.get("content");
						        if (s != null) {
						            // <meta http-equiv="refresh" content="0;url=...">
						            int i = s.indexOf(';');
						            if (i > 0) {
						                attr = getTagAttributes(s.substring(i+1));
						                s = (String)attr.get("url");
						                System.out.println("REFRESH = "+s);
						                if (s != null) {
						                    href.addElement(s);
						                }
						            }
						        }
						    }
						    
						    s = (String)attr.get("name");
						    if (s != null && s.equalsIgnoreCase("keywords")) {
						        s = (String)attr.get("content");
						        if (s != null) {
						            keywords = s;
						        }
						    }
						}
					} else {
						tag += ch;
					}
					break;

				case 2: // Character reference
					// A whitespace terminator is consumed by the reference and not copied into the
					// text.
					if (ch == ';' || Character.isWhitespace(ch)) {
						state = 0;
						text.append(convertCharacter(tag));
					} else {
						tag += ch;
					}
					break;
			}
		}
		

		// A title that is never closed runs to the end of the text.
		if (intitle) {
		    titleEnd = text.length();
		}

		String textWithoutTitle = text.toString();
		// Cuts the title span out of the body text so it is stored only in ui.title.
		String ti = text.substring(titleStart, titleEnd);
		textWithoutTitle = textWithoutTitle.substring(0, titleStart) + textWithoutTitle.substring(titleEnd);

		ui.title = ti;
		ui.text = textWithoutTitle;
		ui.keywords = keywords;
		
		return href;
	}
}
