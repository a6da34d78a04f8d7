/*
 * Splits a comma-separated list of URLs into an array; an empty string gives null rather than an
 * empty array.
 */
package com.evrevik.common;

/**
 * 
 * 此程序用来处理SocketException出现的Url，由于默认Url是一个串逗号分隔的，所以处理前要拆分开
 *
 */
public class handleSocketExceptionUrl {
	/**
	 * 形参：串逗号分隔的域名；
	 * 返回值：域名数组
	 * @param urls
	 * @return
	 */
	public static String[]  handlExceptionUrl(String urls){
		String[] arrIp=null;
		if(urls.length()>0){
			arrIp=urls.split(",");
		}
		return arrIp;
	}
}
