package com.torvaro.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Element;

public class StringUtility {
	@SuppressLint("SimpleDateFormat")
	public static String MonthAdd(Date dSource,int months)
	{
		// The "00:00" in the pattern is literal text, so the time part is always printed as 00:00.
		// Calendar.add clamps the day, e.g. Jan 31 plus one month gives the last day of February.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd 00:00");
        Calendar cal = Calendar.getInstance();   
        cal.setTime(dSource);   
        cal.add(Calendar.MONTH, months);   
        return sdf.format(cal.getTime());
	}
	
	/*
	 * 将微博的时间转成显示的时间
	 */
	@SuppressLint("SimpleDateFormat")
	public static String ConvertWeiboDate(String sSource)
	{
		String s = "";
		try
		{
			// The input is parsed as GMT but printed in the formatter's default time zone. A null
			// or unparsable input makes parseDate return null, format then throws, and the catch
			// leaves s as "".
			SimpleDateFormat sdf = new SimpleDateFormat(("yyyy-MM-dd HH:mm"));
			Date d = parseDate(sSource,"EEE MMM dd HH:mm:ss z yyyy");
			s = sdf.format(d);
		}
		catch(Exception ex)
		{
			Log.e("ConvertWeiboDate",sSource + " " + ex.getMessage());
		}
		return s;
	}
	
	private static Date parseDate(String str, String format) {
        Date date = null;
        // Null or empty input returns null without parsing; a parse failure is logged and also
        // returns null.
        if (str != null && !"".equals(str)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
            	synchronized(sdf){
                    date = sdf.parse(str);
            	}
            } catch (ParseException pe) {
                Log.e("parseDate", "Unexpected format(" + str + ") returned from sina.com.cn");
            }
        }
        return date;
    }
	/*
	 * 将文章中的http://换成链接的格式
	 * 传进来的字符串如：dsadas    http://hahaha  ad bvxc
	 * 返回：dasdsas  <p><a href="http://hahaha">http://hahaha</a> ad bvxc
	 */
	public static String http2URL(String strSource)
	{
		String[] strArray = strSource.split("http://");
		String strHTML = strArray[0];
		for (int i = 1;i < strArray.length; i++)
		{
			int iEnd = strArray[i].indexOf(" ");
			// A segment with no space, or one that starts with a space, is wrapped whole as the
			// link text.
			if (iEnd > 0)
			{
				String sHttp = strArray[i].substring(0, iEnd);
				String sOther = strArray[i].substring(iEnd);
				strHTML += "<p><a href=\"http://" + sHttp + "\">http://" + sHttp + "</a>" + sOther;
			}
			else
			{
				strHTML += "<p><a href=\"http://" + strArray[i] + "\">http://" + strArray[i] + "</a>";
			}
		}			

		return strHTML;
	}
	/*
	 * 如果XML中元素（Element）不存在，将返回一个空的字符串，防止出错
	 */
	public static String nullElement2Empty(Element emSource)
	{		
		// A missing element yields "" instead of a null dereference.
		if (emSource == null)
		{
			return "";
		}
		else
		{
			return emSource.getStringValue();
		}
	}
	
	/*
	 * 将密码字符串进行简单编码
	 */
	public static String Encrypt(String strPass)
	{
		// Uses the platform default charset. Each byte b becomes b*2+3, joined by "e", e.g. "ab"
		// (97, 98) gives "197e199"; an empty string gives "".
		byte[] bPass = strPass.getBytes();
		int iCount = bPass.length;
		String sReturn = "";
		for (int i = 0;i < iCount; i++)
		{
			sReturn += String.valueOf(((int)bPass[i])*2+3);
			if (i < iCount -1)
			{
				sReturn += "e";
			}
		}
		return sReturn;
	}
	
	/*
	 * 用HTML+CSS对页面就行排版
	 */
	public static String AddCSS(String html)
	{
		return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><style type=\"text/css\">body {overflow:hidden;text-align:justify;color:#000000;text-justify :distribute;} p {overflow:hidden;text-align:justify;text-justify :distribute;}</style></head><body>" + html + "</body></html>";
	}
	
	/**  
	 * 获得当前版本 
	 */  
	public static String getCurrentVersion(Context context) {  
	     String versionName="";  
	     try {  
	          PackageManager packageManager = context.getPackageManager();  
	          // Returns "" if the package lookup fails.
	          PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);  
	         versionName=packageInfo.versionName;  
	  
	     } catch (PackageManager.NameNotFoundException e) {  
	       e.printStackTrace();  
	     }  
	     return versionName;  
	}
    /**
     * 手机号信息验证
     */
    public static boolean CheckMobile(String mobile) {   
        boolean flag = false;   
        try{   
                // Accepts exactly 11 digits starting with 1 and then 3 to 8, e.g. "13812345678". A
                // null input throws inside the try and yields false.
                Pattern p = Pattern.compile("^[1][3-8]\\d{9}$");   
                Matcher m = p.matcher(mobile);   
                flag = m.matches();   
            }catch(Exception e){   
                    flag = false;   
            }   
        return flag;   
       } 
    
    /**
	 * build a transaction id from the type and the current time
	 * 
	 * @return transaction
	 */
	public static String buildTransaction(final String type) {
		// Appends the current milliseconds to type, or returns the milliseconds alone when type is
		// null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
