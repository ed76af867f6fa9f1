package com.gardetix.jellyfish.fields;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A field holding a date; its value is the date in the given format, or in UTC ISO 8601 when no
 * format is given.
 */
public class DateField extends AbstractField {

    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private final Date date;
    private final String format;

    public DateField(String name, Date date) {
        this(name, date, null);
    }

    public DateField(String name, Date date, String format) {
        super(name);
        this.date = date;
        this.format = format;
    }

    @Override
    public String getValue() {
        SimpleDateFormat fmt = new SimpleDateFormat(format == null ? ISO_FORMAT : format);
        if (format == null) {
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return fmt.format(date);
    }

    public Date getDate() {
        return date;
    }
}
