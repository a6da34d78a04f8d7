/*
 * Shared helpers for a crawler: reading XML template files, fetching web pages with jsoup, writing
 * a minimal template, opening MySQL or SQL Server connections and creating a Lucene index writer.
 * The two fetch methods log through p.prt. For I/O failures they do not retry, they return a
 * document whose content is the exception name instead of throwing, so callers should inspect the
 * content before parsing it. Connections and the index writer are handed to the caller, who must
 * close them.
 */
package com.evrevik.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;
import org.apache.lucene.util.Version;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.wltea.analyzer.lucene.IKAnalyzer;

public class MyIO {
//-------------读取Xml模板--------------
	public static Document getXmlStencil(String stencilFilePath,String xmlStencilName){
		
		// The path is joined by plain concatenation, so stencilFilePath must end with a separator:
		// "conf/" plus "a.xml" gives "conf/a.xml".
		FileInputStream in = null;
		//注意这里路径的转义符
		try {
			in = new FileInputStream(stencilFilePath+xmlStencilName);
		} catch (FileNotFoundException e) {
			// A missing file is reported only on stderr and as a null result, so callers must
			// check for null.
			e.printStackTrace();
			return null;
		}
		// Create a parser for xml
		Parser parser = Parser.xmlParser();
		Document xmlStencil=null;
		try {
			// Parsed as XML in UTF-8 with an empty base URI, so tag names keep their case and
			// relative links are not resolved.
			xmlStencil = Jsoup.parse(in,"UTF-8","",parser);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Null when the file is missing or parsing throws IOException.
		return xmlStencil;
		
	}
//---采集目标网页---------------------------------------------------------------	
	//采集网页，直到采集成功
	public static Document acquireHtmlPage_Repeat(String Url)throws Throwable{
		//Html网页的结构转换成的xml结构以便于分析处理
		Document htmlDoc=null;
		
		// Cleared only after a successful fetch. Timeouts, socket errors and unknown hosts keep it
		// true, so those failures are retried without limit.
		boolean socketException=true;
		//直到采集成功退出循环
		while(socketException)
		{
			// Each attempt waits at most 30000 ms for the server before a SocketTimeoutException
			// is thrown.
			try
			{							
				//采集网页！！！
				htmlDoc = Jsoup.connect(Url).header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.8; rv:14.0) Gecko/20100101 Firefox/14.0.1")
							.timeout(30000).get();

				//数据采集完成后退出
				socketException=false;
			}
			catch(SocketTimeoutException e)
			{
				p.prt("|TimeoutException:等待数秒... ..."+e);
				// Timeouts back off 10 s before retrying, while socket and DNS failures below wait
				// 30 s. An InterruptedException from sleep leaves through the throws Throwable
				// clause.
				Thread.sleep(10000);
				p.prt("|---重新请求|");
			}
			catch(SocketException e)
			{
				p.prt("|SocketException:等待数分钟... ..."+"|"+e); 
				Thread.sleep(30000);
				p.prt("|---重新请求|");
			}
			catch(UnknownHostException e)
			{
				p.prt("|UnknownHostException:等待数分钟... ..."+"|"+e);
				Thread.sleep(30000);
				p.prt("|---重新请求|");
			}
			catch (java.io.IOException e)
			{
				// This catch must follow the three more specific ones, which are all IOException
				// subclasses, or they would be unreachable. Any other I/O error ends the loop
				// without a retry.
				p.prt("|java.io.IOException异常:可能是服务器不响应,无法继续请求,中止当前前程:|"+e);
				// A failed get() leaves htmlDoc unassigned, so an empty document is created to
				// carry the marker.
				if(htmlDoc==null)
				{
					htmlDoc=new Document("");
				}
				// The document content becomes the text java.io.IOException, which marks the
				// failure in place of an exception.
				htmlDoc.html("java.io.IOException");
				return htmlDoc;
			}
		}
		return htmlDoc;
		
	}
	
	//采集网页，只采集一次<疑惑在于：如果很多次都无法完成采集任务？>
		public static Document acquireHtmlPage_Once(String Url,int Timeout)throws Throwable{
			//Html网页的结构转换成的xml结构以便于分析处理
			Document htmlDoc=new Document("");
			// Makes one attempt only, waiting up to Timeout milliseconds. The starting empty
			// document carries any failure marker, so the result is never null.
			try
			{
							
				htmlDoc = Jsoup.connect(Url).header("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.8; rv:14.0) Gecko/20100101 Firefox/14.0.1")
							.timeout(Timeout).get();

				//数据采集完成！！！
				
			}
			catch(SocketTimeoutException e)
			{
				p.prt("|TimeoutException:"+e);
				// The content is set to the exception's short name, so a caller can tell
				// TimeoutException, SocketException and UnknownHostException apart from a real
				// page.
				htmlDoc.html("TimeoutException");
			}
			catch(SocketException e)
			{
				p.prt("|SocketException:"+e); 
				htmlDoc.html("SocketException"); 
				
			}
			catch(UnknownHostException e)
			{
				p.prt("|UnknownHostException:"+e);
				htmlDoc.html("UnknownHostException");
			}
			catch (java.io.IOException e)
			{
				p.prt("|java.io.IOException异常:可能是服务器不响应,无法继续请求,中止当前前程:|"+e);
				htmlDoc.html("java.io.IOException");
				return htmlDoc;
			}
		
			return htmlDoc;
			
		}
//---------------------------------------------------------------
	public static void writeStencil(String stencilName,String entryUrl)
	{
		//最简单的模板：<stencil><entryUrl>入口Url</entryUrl></stencil>，UTF-8
		Document stencil=Jsoup.parse("","",Parser.xmlParser());
		// With pretty printing off, the file holds exactly one line such as
		// <stencil><entryUrl>...</entryUrl></stencil>.
		stencil.outputSettings().prettyPrint(false);
		// text() stores entryUrl as text, so characters such as & are escaped to &amp; on output.
		stencil.appendElement("stencil").appendElement("entryUrl").text(entryUrl);
		try {
			// stencilName is the whole file path. An existing file is overwritten, and write
			// errors are only printed.
			Files.write(new File(stencilName).toPath(), stencil.outerHtml().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
//----数据库操作---------------------------------------------------------------------------	
	
	public static Connection connectMysql(String dbUrl,String userName,String password) throws SQLException
	{
		
		// Driver loading errors are only printed. getConnection still runs and throws SQLException
		// if no registered driver accepts the URL.
		try { Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
		Connection con=DriverManager.getConnection(dbUrl, userName, password); 
		return con;
	}
	public static Connection connectMysql(String MySQL_DBUrl, String dbName, String userName,String password) throws SQLException
	{
		
		try {
			Class.forName("com.mysql.jdbc.Driver").newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		String dbUrl=MySQL_DBUrl+dbName;
		Connection con=DriverManager.getConnection(dbUrl, userName, password); 
		return con;
	}
//--------------------------------------------------------------------------------------	
	
	/**
	 * @param indexPath 索引所放的基路径
	 * @return
	 * @throws IOException
	 * @throws LockObtainFailedException 
	 */
	public static IndexWriter getIndexWriter(String indexPath) throws IOException, LockObtainFailedException{
		 //创建目录
		 Directory dir = FSDirectory.open(new File(indexPath));
		 
		 //用IK分析器
		 Analyzer analyzer = new IKAnalyzer();

		 //把分析器配置到IndexWriterConfig上
		 IndexWriterConfig iwc = new IndexWriterConfig(Version.LUCENE_43, analyzer);
		 //如果索引已经存在则追加，否则创建
		 iwc.setOpenMode(IndexWriterConfig.OpenMode.CREATE_OR_APPEND);
		 
		 //最后得到IndexWriter
		 IndexWriter writer= new IndexWriter(dir, iwc);
		
		// The caller owns the writer and must commit and close it. While it is open it holds the
		// directory's write lock, so another writer on the same indexPath fails with
		// LockObtainFailedException.
		return writer;
		 //这样返回后外面就可以直接通过原IndexWriter变量.set和.add达到添加索引的目的
		 //(到了这里完成吧，后面就只需要加出最后一步，commit()+close()就可以.
		 
	}
//-----	连接数据库	---------------------------------------------------------------------------------
	/**
	 * 连接SQL数据库，搜索工程，连接成功返回连接
	 * @return Connection
	 */
	Connection getMssql_connection() throws ClassNotFoundException, SQLException
	{
		// Package-private instance method. Calling DB.setting loads db.properties if DB is not yet
		// initialized. The URL gives no port, so the driver's default port is used.
		Connection connect_laptopxu=null;
			Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver");//加载驱动...
			String url_laptopxu="jdbc:sqlserver://localhost;DatabaseName=SQLDB_Laptop_Main";//需要根据具体的数据库，复写；
			connect_laptopxu=DriverManager.getConnection(url_laptopxu,DB.setting("mssql.user"),DB.setting("mssql.password"));
		
		return connect_laptopxu;
	}
}
