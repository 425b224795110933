/*
 * Date and time formatting and parsing helpers built on SimpleDateFormat and Calendar in the
 * default time zone. The formatting methods take epoch milliseconds or use the current time. The
 * parsing methods return epoch milliseconds, or 0 when the text can't be parsed. Each call creates
 * its own formatter.
 */
package com.solvifen.tax.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

	 public static String getNowDateTime(){ 
	 	 return formatNow("yyyy-MM-dd HH:mm:ss");
	 }
	 
	 /**
	  * Picks a pattern by comparing the calendar fields of now and the target. The same day prints
	  * HH:mm, such as 09:30. Any other date in the current year prints yyyy-MM-dd. A different
	  * year prints only the year with the 年 suffix.
	  */
	 public static String formatRelativeTime(long millis) {
		Calendar nowDate = null, targetDate = null;
		SimpleDateFormat sdf = null;
		nowDate = Calendar.getInstance();

		int nowYear = nowDate.get(Calendar.YEAR);
		int nowMonth = nowDate.get(Calendar.MONTH);
		int nowDay = nowDate.get(Calendar.DAY_OF_MONTH);

		long nowMil = nowDate.getTimeInMillis();

		targetDate = Calendar.getInstance();
		targetDate.setTime(new Date(millis));

		int targetYear = targetDate.get(Calendar.YEAR);
		int targetMonth = targetDate.get(Calendar.MONTH);
		int targetDay = targetDate.get(Calendar.DAY_OF_MONTH);

		if (targetYear == nowYear) {
			if (targetMonth == nowMonth) {

				if (targetDay == nowDay) {
					sdf = new SimpleDateFormat("HH:mm");
				} else {
					if ((nowDay - targetDay) == 1) {
						sdf = new SimpleDateFormat("yyyy-MM-dd");
					} else {
						sdf = new SimpleDateFormat("yyyy-MM-dd");
					}
				}
			} else {
				if (Math.abs(nowMil - millis) < 86400L) {
					sdf = new SimpleDateFormat("yyyy-MM-dd");
				} else {
					sdf = new SimpleDateFormat("yyyy-MM-dd");
				}
			}
		} else {
			sdf = new SimpleDateFormat("yyyy年");
		}

		return sdf.format(targetDate.getTime());
	}

	 public static String formatNow(String format){ 
	    Date now = new Date();  
	    SimpleDateFormat dateFormat = new SimpleDateFormat(format,Locale.getDefault());
	    return dateFormat.format(now);
	 }
	 
	 @SuppressLint("SimpleDateFormat") public static long parseDateToMillis(String time){
		 // Only the date part is read, so the result is local midnight of that day; any text after
		 // the date is ignored by parse.
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		 long timeMil = 0;
		 try {
			timeMil = sdf.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		 
		 return timeMil;
	 }
	 
	 @SuppressLint("SimpleDateFormat") public static String getTomorrowDate(){
		 
		 	Date d = new Date();
	        Calendar gc = new GregorianCalendar();
	        gc.setTime(d);
	        // Calendar.add rolls over month and year ends, so the last day of a month gives the
	        // first day of the next.
	        gc.add(Calendar.DATE,+1);
	        Date d1 = gc.getTime();
	        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	        String tomorrowday = format.format(d1);
	        return tomorrowday;
		 	
	 }
	 
	 @SuppressLint("SimpleDateFormat") public static String formatDateMinute(long millis){
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		 return sdf.format(new Date(millis));
	 }
	 
	 public static long parseDateTime(String time){
		 // There is no separator between day and hour, so the input must join them directly in the
		 // form yyyy-MM-ddHH:mm.
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-ddHH:mm");
		 long timeMil = 0;
		 try {
			timeMil = sdf.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		 
		 return timeMil;
	 }
	 
	 @SuppressLint("SimpleDateFormat") public static String formatHourMinute(long millis){
		 SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		 return sdf.format(new Date(millis));
	 }
	 
}
