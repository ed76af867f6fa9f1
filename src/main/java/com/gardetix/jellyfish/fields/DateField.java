package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * A field holding a date; its value is the date in the given format, or in UTC ISO 8601 when no
 * format is given.
 */
public class DateField implements Field {

    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private String name;
    private final Date date;
    private final String format;

    public DateField(String name, Date date) {
        this(name, date, null);
    }

    public DateField(String name, Date date, String format) {
        this.name = name;
        this.date = date;
        this.format = format;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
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

    @Override
    public String toString() {
        return getValue();
    }
}
