package io.swagger.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * The Gson used for API bodies: dates are ISO-8601 text, e.g. "2017-05-04T10:20:30.000Z" for a
 * Date, "2017-05-04T12:20:30.000+02:00" for a DateTime and "2017-05-04" for a LocalDate.
 */
public class JSON {
  private Gson gson;

  public JSON(ApiClient apiClient) {
    gson = new GsonBuilder()
        .registerTypeAdapter(Date.class, new DateAdapter())
        .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
        .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
        .create();
  }

  public Gson getGson() {
    return gson;
  }

  public void setGson(Gson gson) {
    this.gson = gson;
  }

  /**
   * java.util.Date as ISO-8601 in UTC with milliseconds; reads any ISO-8601 date or date-time.
   */
  public static class DateAdapter extends TypeAdapter<Date> {
    @Override
    public void write(JsonWriter out, Date date) throws IOException {
      if (date == null) {
        out.nullValue();
      } else {
        out.value(ISO8601Utils.format(date, true));
      }
    }

    @Override
    public Date read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      String date = in.nextString();
      try {
        return ISO8601Utils.parse(date, new ParsePosition(0));
      } catch (ParseException e) {
        throw new JsonParseException(e);
      }
    }
  }

  /**
   * Joda DateTime, written with its own offset; read in the default time zone.
   */
  public static class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
    private final DateTimeFormatter formatter = ISODateTimeFormat.dateTime();
    private final DateTimeFormatter parser = ISODateTimeFormat.dateOptionalTimeParser();

    @Override
    public void write(JsonWriter out, DateTime date) throws IOException {
      if (date == null) {
        out.nullValue();
      } else {
        out.value(formatter.print(date));
      }
    }

    @Override
    public DateTime read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      String date = in.nextString();
      try {
        return parser.parseDateTime(date);
      } catch (IllegalArgumentException e) {
        throw new JsonParseException(e);
      }
    }
  }

  /**
   * Joda LocalDate as yyyy-MM-dd.
   */
  public static class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {
    private final DateTimeFormatter formatter = ISODateTimeFormat.date();

    @Override
    public void write(JsonWriter out, LocalDate date) throws IOException {
      if (date == null) {
        out.nullValue();
      } else {
        out.value(formatter.print(date));
      }
    }

    @Override
    public LocalDate read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      String date = in.nextString();
      try {
        return formatter.parseLocalDate(date);
      } catch (IllegalArgumentException e) {
        throw new JsonParseException(e);
      }
    }
  }
}
