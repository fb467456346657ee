/*
 * Formats dates and times as text. A date picker writes the chosen day into a TextView as
 * yyyy-MM-dd and can refuse future days. Plain helpers return today's date, the current time, and
 * a seconds count as minutes and seconds.
 */
package com.pd.metronome.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pd.metronome.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimerUtil {

    /**
     * The picker opens on the calendar's date. After a day is set, the callback runs only when the
     * TextView was updated, so a rejected future date skips it.
     */
    public static void showDatePickerDialog(Activity activity, int theme, final TextView tv,
                                            Calendar calendar, final boolean judgeDateOutOfNowDate, final PickDateComplete pickDateComplete) {
        // Calendar.MONTH is zero-based like the picker, so the initial date needs no shift.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity, theme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                        // month is zero-based. The initial monStr is overwritten in both branches.
                        String monStr = month + "";
                        String dayStr = dayOfMonth + "";
                        // Pads month and day to two digits, e.g. month 0 and day 5 become "01" and
                        // "05".
                        if (month + 1 < 10) {
                            monStr = "0" + (month + 1);
                        } else {
                            monStr = (month + 1) + "";
                        }

                        if (dayOfMonth < 10) {
                            dayStr = "0" + dayOfMonth;
                        }

                        // The parsed date is local midnight of the chosen day, so today is
                        // accepted and only later days exceed the current time.
                        if (judgeDateOutOfNowDate) {
                            SimpleDateFormat simpleFormater = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = simpleFormater.parse(year + "-" + monStr + "-" + dayStr);
                                if (date != null && date.getTime() > System.currentTimeMillis()) {
                                    ToastUtil.showToast(MyApplication.getContext(), "选择日期不能大于当前日期");
                                    return;
                                }
                                tv.setText(year + "-" + monStr + "-" + dayStr);
                            } catch (ParseException e) {
                                // If parsing fails, the date is still written and the callback
                                // still runs.
                                e.printStackTrace();
                                tv.setText(year + "-" + monStr + "-" + dayStr);
                            }
                        } else {
                            tv.setText(year + "-" + monStr + "-" + dayStr);
                        }
                        if (pickDateComplete != null) {
                            pickDateComplete.complete();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Callback run after a picked date has been written to the TextView.
     */
    public interface PickDateComplete {
        void complete();
    }

    /**
     * Uses the same padding as the picker, e.g. month index 2 and day 7 give "-03-07" after the
     * year.
     */
    public static String getNowDate() {
        Calendar calendar = Calendar.getInstance();
        String monStr = calendar.get(Calendar.MONTH) + "";
        String dayStr = calendar.get(Calendar.DAY_OF_MONTH) + "";
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            monStr = "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            monStr = (calendar.get(Calendar.MONTH) + 1) + "";
        }

        if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
            dayStr = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        }

        return calendar.get(Calendar.YEAR) + "-" + monStr + "-" + dayStr;
    }

    public static String getNowTime() {
        // HH gives a 24-hour clock, e.g. 14:05:09.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 将秒转为 00:00格式
     * @param totalSec
     * @return
     */
    public static String changeSec2HHss(int totalSec) {
        // Splits seconds into minutes and seconds, each padded to two digits: 125 gives "02:05".
        // Minutes above 99 keep all their digits, so 6000 gives "100:00".
        long min = totalSec / 60;
        long sec = totalSec % 60;
        return (min < 10 ? "0" + min : min) + ":" + (sec < 10 ? "0" + sec : sec);

    }
}
