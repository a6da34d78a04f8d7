/*
 * Converts between clock times written as six-digit HHmmss strings, dates written as yyyyMMdd or
 * yyyy-MM-dd strings, their int forms, Date objects and epoch milliseconds. Clock-time arithmetic
 * places each HHmmss string on the same local day near the epoch with stringtime2Date, combines
 * the millisecond values and formats the result back as HHmmss, so results wrap modulo 24 hours.
 * All parsing and formatting use the default time zone. The regex parsers throw
 * IllegalStateException when the input holds no match.
 */
package com.evrevik.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTimeClass {
	public static void main(String[] args){
		// Prints 133840, because 24:00:00 minus 10:21:20 is 13:38:40.
		p.prt(stringtimeDeduce("240000", "102120"));
	}
	/**
	 * 时间减法
	 * @param t1
	 * @param t2
	 * @return
	 */
	public static String stringtimeDeduce(String t1,String t2){
		// Both strings become times on the same local day. Their difference plus d_base, which is
		// midnight of the following day, formats as HHmmss modulo 24 hours.
		Date d1=stringtime2Date(t1);
		Date d2=stringtime2Date(t2);
		//把时间混到1970小时上，多了8小时要减去
		Date d_base=stringtime2Date("240000");
		//分配单位时间
		d1.setTime(d1.getTime()-d2.getTime()+d_base.getTime());

		// Negative differences wrap: 010000 minus 020000 gives 230000.
		SimpleDateFormat format = new SimpleDateFormat("HHmmss");
		return format.format(d1);
		
	}
	/**
	 * 时间按比例平分
	 * @param t1
	 * @param time_proportion
	 * @return
	 */
	public static String stringtimeDivide(String t1,int time_proportion){
		// Example: 120000 divided by 4 leaves a 3-hour span and returns 030000. Division is on
		// milliseconds, so 000010 divided by 3 gives 000003, and a proportion of 0 throws
		// ArithmeticException.
		Date d1=stringtime2Date(t1);
		Date d1_base=stringtime2Date("000000");
		//减去当天零点（含时区差），只留下时长
		d1.setTime(d1.getTime()-d1_base.getTime());
		//平分时长之后再加回零点
		d1.setTime(d1.getTime()/time_proportion+d1_base.getTime());
		
		SimpleDateFormat format = new SimpleDateFormat("HHmmss");
		return format.format(d1);		
	}
	/**
	 * 时间增量,实现与stringtimeDeduce()相对
	 * @param t1
	 * @param time_increment
	 * @return
	 */
	public static String stringtimeAdd(String t1,String time_increment){
		//把2个时间整理转换成date类型
		Date d1=stringtime2Date(t1);
		// The increment uses the same HHmmss form as a clock time, so 013000 means 90 minutes.
		Date d2=stringtime2Date(time_increment);
		//d_delta，即当天零点：两个时间各带一个零点（含时区差），减掉一个
		Date d_delta=stringtime2Date("000000");
		// 100000 plus 013000 gives 113000 in every zone, and sums past midnight wrap.
		d2.setTime(d2.getTime()+d1.getTime()-d_delta.getTime());

		SimpleDateFormat format = new SimpleDateFormat("HHmmss");
		return format.format(d2);
		
	}
	/**
	 * 把字符串时间转换成时间类型
	 * @param t
	 * @return
	 */
	public static Date stringtime2Date(String t){
		//格式HHmmss：小时-分钟-秒钟
		Pattern ptn=Pattern.compile("(\\d\\d)(\\d\\d)(\\d\\d)");
		// find() takes the first six consecutive digits anywhere in t. If there are none, group()
		// below throws IllegalStateException.
		Matcher mtr=ptn.matcher(t);
		mtr.find();
		//传进去的long是epoch Time时间，从1970-1-1开始
		Date d=new Date(0);
		// The deprecated setters are lenient: 24 hours rolls to midnight of the next day, which
		// stringtimeDeduce relies on, and 60 minutes rolls into the next hour.
		d.setHours(Integer.parseInt(mtr.group(1)));
		d.setMinutes(Integer.parseInt(mtr.group(2)));
		d.setSeconds(Integer.parseInt(mtr.group(3)));
		return d;
	}
/*
 * 功能：取得当前时间，方便插入
 */
public static String getCurrentTime(){
	//GregorianCalendar类可以获得当前系统时间
	Calendar calendar = GregorianCalendar.getInstance();
	// Gives the same output as stringCurrentDateTime.
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	return format.format(calendar.getTime());
}

//------------------------------------------------------------

/*
 * 功能：取得当前时间，以"yyyy-MM-dd HH:mm:ss"格式输出
 * 返回：取得当前时间
 */
public static String stringCurrentDateTime(){
	Calendar calendar = Calendar.getInstance();
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	return format.format(calendar.getTime());
}

/*
 * 功能：Date日期型转换成string日期
 * 输入：java.util.Date对象
 * 返回：String对象
 */
public static String stringDate(Date date){
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	return format.format(date);
}
/*
 * 功能：Date时间型转换成string时间
 * 输入：java.util.Date对象
 * 返回：String对象
 */
public static String stringTime(Date date){
	// Keeps only the time of day in the HHmmss form that stringtime2Date reads, so the date part
	// is dropped.
	SimpleDateFormat format = new SimpleDateFormat("HHmmss");
	return format.format(date);
}

//------------------------------------------------------------

/*
 * 功能：Date日期型转换成int日期
 * 输入：java.util.Date对象
 * 返回：int对象
 */
public static int intDate(Date date){
	SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	// The yyyyMMdd digits are read as an int, so a later date always gives a larger number.
	return Integer.parseInt( format.format(date));
}

/*
 * 功能：取得当前时间的intDate
 * 返回：取得当前时间((yyyyMMdd)格式)
 */
public static int intCurrentDate(){
	Date date = datetype_CurrentDateTime();
	SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	return Integer.parseInt( format.format(date));
}

/*
 * 功能：把字符串日期转换成INT
 * TO DO：应该和Date类型的整合？否则反复就回到起点？.....
 */
public static int intDate(String date){
	Pattern ptn = Pattern.compile("(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d)");
	Matcher mtr = ptn.matcher(date);
	String s = "";
	
	// Takes the first yyyy-MM-dd match anywhere in date, so a full date-time string also works. No
	// match makes group() throw IllegalStateException.
	mtr.find();
	//日期格式=yyyyMMdd
	s=mtr.group(1)+mtr.group(2)+mtr.group(3);
	return Integer.parseInt( s);
}

/*
 * 功能：Date时间型转换成int时间
 * 输入：java.util.Date对象
 * 返回：int对象
 */
public static int intTime(Date date){
	SimpleDateFormat format = new SimpleDateFormat("HHmmss");//取时间，最大格式是"HHmmss","HH:mm:ss"
	// Leading zeros vanish in the int: 00:05:00 gives 500, and midnight gives 0.
	return Integer.parseInt( format.format(date));
}

/*
 * 功能：取得当前时间的intTime
 * 返回：int对象
 */
public static int intCurrentTime(){
	Date date = datetype_CurrentDateTime();
	SimpleDateFormat format = new SimpleDateFormat("HHmmss");//取时间，最大格式是"HHmmss","HH:mm:ss"
	return Integer.parseInt( format.format(date));
}

//------------------------------------------------------------

/*
 * 功能：取得当前时间，方便插入
 */
public static Date datetype_CurrentDateTime(){
	Calendar calendar = Calendar.getInstance();
	return calendar.getTime();
}



/*
 * 功能：String时间-> Date日期型
 */
public static Date stringdate2Date(String t){
	Pattern ptn=Pattern.compile("(\\d\\d\\d\\d)(\\d\\d)(\\d\\d)");
	Matcher mtr=ptn.matcher(t);
	mtr.find();
	// The deprecated constructor takes years since 1900 and a zero-based month, hence the -1900
	// and -1. The resulting time is local midnight.
	Date d=new Date(Integer.parseInt(mtr.group(1))-1900,Integer.parseInt(mtr.group(2))-1,Integer.parseInt(mtr.group(3)));
	
	return d;
}
/*
 * 功能：String时间-> Date日期+时间型
 */
public static Date stringdatetime2Date(String t){
	Pattern ptn=Pattern.compile("(\\d\\d\\d\\d)-(\\d\\d)-(\\d\\d) (\\d\\d):(\\d\\d):(\\d\\d)");
	Matcher mtr=ptn.matcher(t);
	mtr.find();
	// Uses the same year and month offsets as stringdate2Date, and the date-time is read in the
	// default time zone.
	Date d=new Date(Integer.parseInt(mtr.group(1))-1900,Integer.parseInt(mtr.group(2))-1,Integer.parseInt(mtr.group(3)),
			Integer.parseInt(mtr.group(4)),Integer.parseInt(mtr.group(5)),Integer.parseInt(mtr.group(6)));
	
	return d;
}
/*
 * 功能： 把时间戳timestamp转换成Date类
 */
public static Date timestamp2Date(long timestamp){
	
	return new Date(timestamp);
	
}
/*
 * 功能： 把时间戳timestamp转换成String的日期
 */
public static String timestamp2StringDate(long timestamp){
	// The day comes first here, unlike the yyyy-MM-dd formats used elsewhere in this class.
	SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	return sdf.format(new Date(timestamp));
}
/*
 * 功能： 把Date日期转换成StringTimeStamp
 */
public static String date2StringTimeStamp(Date date){
	// Returns epoch milliseconds as a decimal string, the same number timestamp2Date accepts.
	return date.getTime()+"";
}
/*
 * 功能： 把Date日期转换成LongTimeStamp
 */
public static long date2LongTimeStamp(Date date){
	return date.getTime();
}
}
