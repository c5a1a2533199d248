/*
 * Date and time checks against the device clock in the default time zone. The day checks format
 * today with a pattern and compare the text. The time-of-day checks use Joda LocalTime, and the
 * interval test parses HH:mm:ss strings. Each method reads the current time itself, so results
 * change over the day.
 */
package com.belnebex.time.Utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalTime;

public class Dates {

    public static boolean compareDateAgainsToday(String date) {

        // The comparison is exact text, so the caller must pass zero-padded yyyy-MM-dd. A day
        // written as "5" does not match "05".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String formattedDate = df.format(new Date());

        return formattedDate.equals(date);

    }


    public static boolean compareDateAgainsTodayMX(String date) {

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String formattedDate = df.format(new Date());

        return formattedDate.equals(date);

    }

    /**
     * Returns true from five minutes before dateTime until 55 minutes after it. now is shifted
     * forward five minutes, then must be after dateTime and not after dateTime plus one hour. With
     * dateTime 10:00, a clock of 9:56 gives true and 10:56 gives false.
     */
    public static Boolean isAlmostTime(String dateTime) {
        Boolean flag = false;
        LocalTime now = LocalTime.now().plusMinutes(5);
        LocalTime future = LocalTime.parse(dateTime);
        LocalTime past = future.plusHours(1);

        if (now.isAfter(future)) {
            flag = true;
        }

        if (now.isAfter(past)) {
            flag = false;
        }

        return flag;
    }

    public static String timeOfTheDay() {
        LocalTime now = LocalTime.now();
        LocalTime morningTime = LocalTime.parse("5:00");
        LocalTime afternoonTime = LocalTime.parse("13:00");
        LocalTime nightTime = LocalTime.parse("20:00");

        // Both bounds are strict, so exactly 5:00, 13:00 and 20:00 get the night greeting, as does
        // any time from 20:00 to 5:00.
        if (now.isAfter(morningTime) && now.isBefore(afternoonTime)) {
            return "¡Buenos días!";
        } else if (now.isAfter(afternoonTime) && now.isBefore(nightTime)) {
            return "¡Buenas tardes!";
        } else {
            return "¡Buenas noches!";
        }
    }

    public static Boolean isPastTime(String dateTime) {
        Boolean flag = false;
        LocalTime now = LocalTime.now();
        LocalTime future = LocalTime.parse(dateTime);

        // The check is strictly after, so at exactly dateTime this returns false.
        if (now.isAfter(future)) {
            flag = true;
        }

        return flag;
    }


    //String Input
    public static boolean isTimeWithinInterval(String start,String end,String time) {
        boolean flag = false;
        Date date1,date2,dateToBeChecked;


        // All three strings parse onto the same base day, so the test is start < time < end with
        // both bounds excluded. A range that crosses midnight, such as 22:00:00 to 02:00:00, never
        // matches, and any parse failure returns false.
        try {
            date1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(start);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);

            date2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(end);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);

            dateToBeChecked = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).parse(time);
            Calendar calendar3 = Calendar.getInstance();
            calendar3.setTime(dateToBeChecked);

            Date dateToBeCheckedCal= calendar3.getTime();
            if(dateToBeCheckedCal.after(calendar1.getTime())&&dateToBeCheckedCal.before(calendar2.getTime())) {
                flag = true;
                Log.d("Log", String.valueOf(flag));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static int currentYear(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy", Locale.getDefault());
        String year = df.format(new Date());

        return Integer.parseInt(year);
    }

}
