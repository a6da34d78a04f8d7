/*
 * Stand-in for Microsoft's SQL Server JDBC driver, which cannot run here: it takes jdbc:sqlserver: URLs
 * and hands each connection on to MariaDB through Connector/J, at the URL's host, its port (else
 * MariaDB's default) and the database that DatabaseName names, with the caller's user and password.
 * It is on the classpath of the tests and the example only; with a real SQL Server use Microsoft's driver.
 */
package com.microsoft.sqlserver.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLServerDriver implements Driver
{
	private static final String PREFIX = "jdbc:sqlserver:";
	// jdbc:sqlserver://host[:port][;property=value...]
	private static final Pattern URL = Pattern.compile("jdbc:sqlserver://([^:;/]+)(?::(\\d+))?(.*)");
	private static final Pattern DATABASE = Pattern.compile(";DatabaseName=([^;]*)", Pattern.CASE_INSENSITIVE);

	static
	{
		try { DriverManager.registerDriver(new SQLServerDriver()); }
		catch (SQLException e) { throw new ExceptionInInitializerError(e); }
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url)) return null;
		Matcher m = URL.matcher(url);
		if (!m.matches()) throw new SQLException("Bad SQL Server URL: " + url);
		Matcher db = DATABASE.matcher(m.group(3));
		String mysqlUrl = "jdbc:mysql://" + m.group(1) + ":" + (m.group(2) == null ? "3306" : m.group(2))
				+ "/" + (db.find() ? db.group(1) : "");
		return new com.mysql.cj.jdbc.Driver().connect(mysqlUrl, info);
	}

	public boolean acceptsURL(String url) { return url != null && url.startsWith(PREFIX); }

	/**
	 * Gives no properties here, unlike Microsoft's driver, which lists the connection properties
	 * it supports.
	 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }

	public int getMajorVersion() { return 1; }

	public int getMinorVersion() { return 0; }

	public boolean jdbcCompliant() { return false; }

	/**
	 * Throws here, whereas Microsoft's driver returns its own logger.
	 */
	public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
