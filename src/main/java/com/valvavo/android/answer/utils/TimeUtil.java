package com.valvavo.android.answer.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtil {
    /** A day key such as 2026-12-18; a new instance each call, as SimpleDateFormat is not thread-safe. */
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }
}
