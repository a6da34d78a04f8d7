/*
 * Reads an entry URL from args[0] back through a stencil file, fetches that page once, skips it if
 * the MD5 of its title is already known to DB, and otherwise stores it and adds it to the Lucene
 * index in directory args[1].
 */
package com.evrevik.example;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.apache.lucene.document.Field;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.jsoup.nodes.Document;

import com.evrevik.common.DB;
import com.evrevik.common.MyIO;
import com.evrevik.common.MyTimeClass;
import com.evrevik.common.p;

//例子：模板 -> 采集入口页 -> 按标题MD5去重入库 -> 建索引
//用法：SpiderExample 入口Url 索引目录
public class SpiderExample {
	public static void main(String[] args) throws Throwable {
		//step1 写模板，再从模板读回入口Url
		String stencilPath=System.getProperty("java.io.tmpdir")+File.separator;
		MyIO.writeStencil(stencilPath+"example-stencil.xml", args[0]);
		String entryUrl=MyIO.getXmlStencil(stencilPath, "example-stencil.xml").select("entryUrl").text();

		//step2 采集一次
		Document page=MyIO.acquireHtmlPage_Once(entryUrl, 10000);
		String title=page.title();
		String text=page.text();
		// %032x keeps the leading zeros that BigInteger drops; for example, a digest starting with
		// byte 0x0f would otherwise print only 31 digits.
		String md5=String.format("%032x", new BigInteger(1,
				MessageDigest.getInstance("MD5").digest(title.getBytes(StandardCharsets.UTF_8))));

		//step3 标题MD5已有则跳过，否则入库并建索引
		DB db=new DB();
		if(db.find(md5)){
			p.prt("already known: "+title+" ("+md5+")");
			return;
		}
		db.inputDatabaes(md5);
		db.inputDatabaes("", "", title, entryUrl, "", MyTimeClass.getCurrentTime(), "", text, md5);

		IndexWriter writer=MyIO.getIndexWriter(args[1]);
		org.apache.lucene.document.Document doc=new org.apache.lucene.document.Document();
		doc.add(new TextField("title", title, Field.Store.YES));
		doc.add(new TextField("content", text, Field.Store.NO));
		writer.addDocument(doc);
		writer.commit();
		writer.close();

		//step4
		p.prt("fetched, stored and indexed: "+title+" ("+md5+")");
	}
}
