/*
 * Checks setup by reading crawler.prop through Props, then opening and closing one database
 * connection.
 */
package crawler;

import java.sql.Connection;

public class Test {

    public static void main (String args[]) throws Exception {
	Connection con = DBAccess.getConnection();
	con.close();
	System.out.println ("Properties file read successfully");
	System.out.println ("Database opened successfully");
    }
}
