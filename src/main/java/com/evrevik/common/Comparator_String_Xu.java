/*
 * Orders strings in natural String order, except that equal strings give 1 instead of 0, so no
 * pair of strings ever compares as equal.
 */
package com.evrevik.common;

import java.util.Comparator;

public class Comparator_String_Xu implements Comparator<String>
{
	public int compare(String Str1,String Str2)
	{
		if(Str1.compareTo(Str2)==0)
		{
			return +1;
		}
		else
		{
			return Str1.compareTo(Str2);
		}
	}
}
