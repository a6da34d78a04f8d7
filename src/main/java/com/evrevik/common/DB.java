/*
 * Stores crawled posts and title hashes, and checks whether a hash is already stored. Credentials
 * come from /db.properties, which is loaded once when the class is first used and read through
 * setting(); MyIO uses the same lookup. Each public method loads a JDBC driver, opens its own
 * connection, runs one prepared statement and closes the connection in finally, so no connection
 * outlives a call. Posts go to a SQL Server table, while hashes are written to and searched in a
 * MySQL table.
 */
package com.evrevik.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

public class DB
{
      /**
       * Holds the connection of the current inputDatabaes call. Each call replaces it and closes
       * it in finally, so concurrent calls on one instance would overwrite each other's
       * connection.
       */
      private Connection con;
      
      //帐号和密码在db.properties里，不写在代码中；类加载时读一次
      private static final Properties SETTINGS=new Properties();
      /**
       * Runs once at class load. An IOException is rethrown unchecked, which fails class
       * initialization. A missing resource makes getResourceAsStream return null, so load fails as
       * well.
       */
      static
      {
           try(InputStream in=DB.class.getResourceAsStream("/db.properties")) { SETTINGS.load(in); }
           catch(IOException e) { throw new UncheckedIOException(e); }
      }
      /**
       * Returns null for a key absent from db.properties. It is package-private so MyIO can reuse
       * the same credentials.
       */
      static String setting(String key)
      {
           return SETTINGS.getProperty(key);
      }
      
      //发帖数据
      public void inputDatabaes(String bigPlate,String smallPlate,String articleTitle,String nextPageUrl,String articleauthor,String articleTime,String articlelevel,String articleContent,String articleMD5) throws Exception
      {
         // A failure in driver loading, connecting or inserting propagates to the caller after the
         // finally block has run.
         try 
         { 
              //定义驱动程序 
        	  Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver"); 
                //连接字符串 
              String url= "jdbc:sqlserver://localhost:3306;DatabaseName=SQLDB_Laptop_Main";
                //连接数据库
              con=DriverManager.getConnection(url,setting("mssql.user"),setting("mssql.password"));
                //创建一个stmt对象，以向数据库发送SQL语句
              PreparedStatement pr_st=con.prepareStatement("insert into deyisupport values(?,?,?,?,?,?,?,?,?)"); 
              // The insert names no columns, so these nine bindings must follow the column order
              // of the deyisupport table exactly.
              pr_st.setString(1, bigPlate);
              pr_st.setString(2, smallPlate);
              pr_st.setString(3, articleTitle);//帖子title
              pr_st.setString(4, nextPageUrl);//帖子url
              pr_st.setString(5, articleauthor);
              pr_st.setString(6, articleTime);
              pr_st.setString(7, articlelevel);
              pr_st.setString(8, articleContent);
              pr_st.setString(9, articleMD5);
              pr_st.execute(); 
         } 
        finally 
        {                  
            // Runs even when the insert or the connection fails; errors from close are ignored.
            try { if(con!=null) con.close(); } catch(SQLException e) { } 
        } 
      }
      //标题MD5数据
      public void inputDatabaes(String articleTitleMD5) throws Exception
      {
           // Writes one hash into the md5 table, which find() later searches, using the same
           // connect, insert and close pattern as the post overload.
           try 
           { 
                //定义驱动程序 
        	  Class.forName( "com.mysql.jdbc.Driver").newInstance();
                //连接字符串
        	  String url="jdbc:mysql://localhost:3306/spider_db";
                //连接数据库
              con=DriverManager.getConnection(url,setting("mysql.user"),setting("mysql.password"));
                //创建一个stmt对象，以向数据库发送SQL语句
              //PreparedStatement是更安全的，可以使用占位符来防止sql注入得
              PreparedStatement pr_st=con.prepareStatement("insert into md5 values(?)"); 
              pr_st.setString(1, articleTitleMD5);
              pr_st.execute(); 
       } 
       finally 
       {                  
           // Close failures are swallowed so they cannot replace an exception thrown by the
           // insert.
           try { if(con!=null) con.close(); } catch(SQLException e) { } 
       } 
      }
      
      //查询数据
      public boolean find(String data) throws Exception 
      { 
         boolean flag = false;
         // LIKE with the value wrapped in % matches any stored hash containing data as a
         // substring: find("ab12") also matches a row holding "ffab12ee".
         String sql="select * from md5 where articleTitleMD5 like ?";
         //定义驱动程序 
         Class.forName( "com.mysql.jdbc.Driver").newInstance();
            //连接字符串
         String url="jdbc:mysql://localhost:3306/spider_db" ;
         // The connection is opened outside try, so a failed connect throws before finally and
         // leaves nothing to close.
         Connection conn= null;
            //连接数据库
          conn=DriverManager.getConnection(url,setting("mysql.user"),setting("mysql.password"));
         try
         {
             //创建一个stmt对象，以向数据库发送SQL语句
             PreparedStatement ps=conn.prepareStatement(sql);
             ps.setString(1, "%"+data+"%");
             ResultSet rs=ps.executeQuery();
             
             // One matching row is enough to return true; any remaining rows are not read.
             if(rs.next()){
                 flag = true;
             }
         }
         finally
         {
             //关闭连接，也就关闭了语句和结果集
             conn.close();
         }
          return flag;
      }
      
}
