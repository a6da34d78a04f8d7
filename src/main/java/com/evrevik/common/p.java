/*
 * Prints any object on its own line to standard output; the other helpers log through it.
 */
package com.evrevik.common;

//System.out.println()的简写
public class p {
	public static void prt(Object o){
		System.out.println(o);
	}
}
