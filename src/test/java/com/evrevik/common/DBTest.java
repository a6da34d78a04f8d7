/*
 * Checks DB and MyIO.connectMysql against a running MySQL-protocol server, with credentials from
 * DB.setting: both connect overloads, MD5 lookup, connection release in find, and storage of a
 * full post row.
 */
package com.evrevik.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.Test;

// Needs the MariaDB that scripts/setup-db.sh starts; the SQL Server calls go through the stand-in in stubs/.
public class DBTest {
	private static final String MYSQL = "jdbc:mysql://localhost:3306/";

	@Test
	public void connectMysqlOpensBothOverloads() throws Exception {
		// One overload takes a URL that already ends in the database, the other takes the base URL
		// plus a database name; getCatalog shows which database each one opened.
		try (Connection whole = MyIO.connectMysql(MYSQL + "spider_db", DB.setting("mysql.user"), DB.setting("mysql.password"));
				Connection parts = MyIO.connectMysql(MYSQL, "SQLDB_Laptop_Main", DB.setting("mssql.user"), DB.setting("mssql.password"))) {
			assertEquals("spider_db", whole.getCatalog());
			assertEquals("SQLDB_Laptop_Main", parts.getCatalog());
		}
	}

	@Test
	public void storedMd5IsFoundAndOthersAreNot() throws Exception {
		// A random UUID is used as the MD5 key so it is new on every run; find and inputDatabaes
		// accept any string.
		String md5 = UUID.randomUUID().toString();
		DB db = new DB();
		assertFalse(db.find(md5));
		db.inputDatabaes(md5);
		assertTrue(db.find(md5));
	}

	@Test
	public void findClosesItsConnection() throws Exception {
		try (Connection con = MyIO.connectMysql(MYSQL + "spider_db", DB.setting("mysql.user"), DB.setting("mysql.password"))) {
			int before = connected(con);
			for (int i = 0; i < 20; i++) {
				new DB().find("none");
			}
			// Threads_connected counts connections across the whole server, so twenty leaked
			// connections would raise it by about 20; the margin of 10 allows for other clients.
			assertTrue(connected(con) < before + 10);
		}
	}

	private static int connected(Connection con) throws Exception {
		ResultSet rs = con.createStatement().executeQuery("show status like 'Threads_connected'");
		rs.next();
		return rs.getInt(2);
	}

	@Test
	public void postIsStoredInItsColumnsAndReadThroughBothConnections() throws Exception {
		String md5 = UUID.randomUUID().toString();
		// The order matches the nine columns read in row(), and every column comes back as a
		// string, so articleTime and articlelevel must match these texts exactly.
		String[] post = {"大版块", "小版块", "标题", "http://127.0.0.1/p?id=1&x=2", "作者", "2013-05-07 10:20:30", "3", "正文", md5};
		new DB().inputDatabaes(post[0], post[1], post[2], post[3], post[4], post[5], post[6], post[7], post[8]);
		try (Connection mysql = MyIO.connectMysql(MYSQL, "SQLDB_Laptop_Main", DB.setting("mssql.user"), DB.setting("mssql.password"));
				Connection mssql = new MyIO().getMssql_connection()) {
			// The same row must come back both through the MySQL connection and through MyIO's SQL
			// Server connection.
			assertArrayEquals(post, row(mysql, md5));
			assertArrayEquals(post, row(mssql, md5));
		}
	}

	private static String[] row(Connection con, String md5) throws Exception {
		PreparedStatement ps = con.prepareStatement("select bigPlate, smallPlate, articleTitle, nextPageUrl, articleauthor,"
				+ " articleTime, articlelevel, articleContent, articleMD5 from deyisupport where articleMD5=?");
		ps.setString(1, md5);
		ResultSet rs = ps.executeQuery();
		assertTrue(rs.next());
		String[] row = new String[9];
		for (int i = 0; i < 9; i++) {
			row[i] = rs.getString(i + 1);
		}
		return row;
	}
}
