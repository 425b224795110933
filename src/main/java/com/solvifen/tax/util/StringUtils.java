/*
 * String checks for blank values, regex search, 11-digit phone numbers and password format.
 */
package com.solvifen.tax.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	public static boolean isEmpty(String str) {
		// The literal text "null" also counts as empty, as does text made only of whitespace.
		return str == null || str.trim().length() == 0 || str.equals("null");
	}
	
	public static boolean matchPattern(String str,String pattern){
		 if(str == null || pattern == null)
		 {
			 return false;
		 }
		 Pattern p = Pattern.compile(pattern);  
		 Matcher m = p.matcher(str.toString());  
		 // find() searches anywhere in the string, so the pattern must carry ^ and $ to match the
		 // whole text.
		 return m.find();	
	}
	
	public static boolean isPhoneNumber(String str){
		return !isEmpty(str) && str.length() == 11 && matchPattern(str,"^[0-9]+$");
	}

	public static boolean isValidPassword(String str){
		Pattern pattern = Pattern.compile("^\\S{6,16}$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
}
