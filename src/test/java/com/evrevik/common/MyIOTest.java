/*
 * Exercises MyIO against a local HTTP server started once for the class and against a fresh
 * temporary folder per test: stencils are written and read back, pages are fetched once or
 * repeatedly, and an index writer is opened, locked and searched.
 */
package com.evrevik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.store.LockObtainFailedException;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class MyIOTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static HttpServer server;
	private static String site;

	// Serves one page at /post and 404 elsewhere, on 127.0.0.1.
	@BeforeClass
	public static void serve() throws IOException {
		// Port 0 lets the system choose a free port, and site is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "<html><head><title>帖子</title></head><body>你好</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			// Every path gets the same HTML body, so the 404 response still carries a page.
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/post") ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		site = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void writtenStencilsReadBackTheirEntryUrl() throws IOException {
		// getXmlStencil takes the folder and the file name separately, so the folder path ends
		// with a separator.
		String dir = tmp.getRoot().getPath() + File.separator;
		MyIO.writeStencil(dir + "forum.xml", "http://127.0.0.1/forum");
		MyIO.writeStencil(dir + "list.xml", "http://127.0.0.1/list?page=2&sort=new");
		assertEquals("<stencil><entryUrl>http://127.0.0.1/forum</entryUrl></stencil>",
				new String(java.nio.file.Files.readAllBytes(new File(dir + "forum.xml").toPath()), StandardCharsets.UTF_8));
		assertEquals("http://127.0.0.1/forum", MyIO.getXmlStencil(dir, "forum.xml").select("entryUrl").text());
		// The query's & must come back unchanged; only the forum file's raw content is compared.
		assertEquals("http://127.0.0.1/list?page=2&sort=new", MyIO.getXmlStencil(dir, "list.xml").select("entryUrl").text());
	}

	@Test
	public void fetchOnceGivesThePageOrTheErrorName() throws Throwable {
		assertEquals("帖子", MyIO.acquireHtmlPage_Once(site + "/post", 5000).title());
		// A 404 gives the fully qualified name java.io.IOException as text, whereas the refused
		// connection below gives the short name SocketException.
		assertEquals("java.io.IOException", MyIO.acquireHtmlPage_Once(site + "/missing", 5000).text());
		int closedPort;
		// The socket is closed before the fetch, so its port was free a moment ago and now nothing
		// listens on it.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closedPort = socket.getLocalPort();
		}
		assertEquals("SocketException", MyIO.acquireHtmlPage_Once("http://127.0.0.1:" + closedPort + "/", 5000).text());
	}

	@Test
	public void fetchRepeatGivesThePageOrStopsOnOtherErrors() throws Throwable {
		assertEquals("你好", MyIO.acquireHtmlPage_Repeat(site + "/post").body().text());
		assertEquals("java.io.IOException", MyIO.acquireHtmlPage_Repeat(site + "/missing").text());
	}

	@Test
	public void indexWriterSegmentsChineseAndHoldsTheLock() throws IOException {
		String path = tmp.newFolder("index").getPath();
		IndexWriter writer = MyIO.getIndexWriter(path);
		Document doc = new Document();
		doc.add(new TextField("content", "中华人民共和国成立了", Field.Store.YES));
		writer.addDocument(doc);
		writer.commit();
		try {
			MyIO.getIndexWriter(path);
			// fail throws an AssertionError, which the catch below does not take, so the test
			// fails if a second writer gets the lock.
			fail("a second writer got the lock");
		} catch (LockObtainFailedException expected) {
		}
		writer.close();
		try (DirectoryReader reader = DirectoryReader.open(FSDirectory.open(new File(path)))) {
			// A hit on the three-character term 共和国 shows that the analyzer split the sentence
			// into words rather than single characters; the reader opens after close, so the
			// committed document is visible.
			assertEquals(1, new IndexSearcher(reader).search(new TermQuery(new Term("content", "共和国")), 1).totalHits);
		}
	}
}
