/*
 * Each call opens a new JDBC connection, first loading the driver class and then using the url,
 * user and password settings from Props.
 */
package crawler;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class DBAccess {

    public static  Connection getConnection () 
	throws ClassNotFoundException, SQLException {
	Class.forName(Props.getProperty("driver"));			
	return DriverManager.getConnection(Props.getProperty("url"),
					   Props.getProperty("user"),
					   Props.getProperty("password"));
    }
}
