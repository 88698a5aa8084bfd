/*
 * Holds sign-in progress with its day counts stored as Strings, and converts them to ints on
 * request, treating null or empty as 0.
 */
package com.telsario.literature.model.bean;

import android.text.TextUtils;

import java.util.Calendar;

public class SignedInfo
{
    public String id;

    // 已签到的天数
    public String signedDays;

    // 签到连续天数
    public String signatureDays;

    // 本次签到开始天数
    public int startDay;

    // 本次签到结束天数
    public int endDay;
    public String signInStatus;

    public int getSignatureDays()
    {
        if (TextUtils.isEmpty(signatureDays))
        {
            return 0;
        }
        return Integer.parseInt(signatureDays);
    }

    public int getSignedDays()
    {
        if (TextUtils.isEmpty(signedDays))
        {
            return 0;
        }
        return Integer.parseInt(signedDays);
    }

    public int getMissSignDays()
    {
        Calendar    calendar    = Calendar.getInstance();
        // Subtracts the signed days from today's day of the month in the default time zone. For
        // example, on the 20th with signedDays "12" the result is 8. Nothing clamps the value, so
        // more signed days than the date gives a negative number.
        int         missDays    = calendar.get(Calendar.DAY_OF_MONTH) - getSignedDays();
        return missDays;
    }
}
