/*
 * Orders Float values from largest to smallest; equal values give 1 and never 0, so no two values
 * ever compare as equal.
 */
package com.evrevik.common;

import java.util.Comparator;

public class Comparator_Float_Xu implements Comparator<Float>
{
    @Override
    public int compare(Float Float_1,Float Float_2)
    {
    	if(Float_1>Float_2)
    	{
    		return -1;
    	}
    	else
    	{
    		return 1;
    	}
     }
}
