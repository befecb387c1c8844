/*
 * Builds the Gson that ApiClient parses response bodies with, registering one ISO-8601 adapter for
 * each date type. Each adapter extends IsoAdapter, which handles JSON null and turns parse errors
 * into JsonParseException. handleResponse then reports that exception as an ApiException.
 * Subclasses supply only the text conversion in each direction.
 */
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
import org.joda.time.format.ISODateTimeFormat;

/**
 * The Gson used for API bodies, with dates as ISO-8601 text.
 */
public class JSON {
  /**
   * Replaceable through setGson; ApiClient reads it on every parse.
   */
  private Gson gson;

  public JSON(ApiClient apiClient) {
    // registerTypeAdapter binds each adapter to its exact type only, so subclasses of Date are not
    // covered.
    gson = new GsonBuilder()
        .registerTypeAdapter(Date.class, new IsoAdapter<Date>() {
          @Override
          String format(Date date) {
            return ISO8601Utils.format(date, true);
          }

          @Override
          Date parse(String text) throws ParseException {
            // Parsing starts at index 0, and malformed text raises ParseException, which read
            // catches.
            return ISO8601Utils.parse(text, new ParsePosition(0));
          }
        })
        .registerTypeAdapter(DateTime.class, new IsoAdapter<DateTime>() {
          @Override
          String format(DateTime date) {
            return ISODateTimeFormat.dateTime().print(date);
          }

          @Override
          DateTime parse(String text) {
            // This parser accepts a date with or without a time part, so a date-only string also
            // parses.
            return ISODateTimeFormat.dateOptionalTimeParser().parseDateTime(text);
          }
        })
        .registerTypeAdapter(LocalDate.class, new IsoAdapter<LocalDate>() {
          @Override
          String format(LocalDate date) {
            return ISODateTimeFormat.date().print(date);
          }

          @Override
          LocalDate parse(String text) {
            // The strict date parser rejects text that carries a time part, and read reports that
            // as JsonParseException.
            return ISODateTimeFormat.date().parseLocalDate(text);
          }
        })
        .create();
  }

  public Gson getGson() {
    return gson;
  }

  public void setGson(Gson gson) {
    this.gson = gson;
  }

  /**
   * A date as its ISO-8601 text; null stays null. A Date is written in UTC with milliseconds, a
   * DateTime with its own offset, a LocalDate as yyyy-MM-dd.
   */
  private abstract static class IsoAdapter<T> extends TypeAdapter<T> {
    abstract String format(T date);

    abstract T parse(String text) throws ParseException;

    @Override
    public void write(JsonWriter out, T date) throws IOException {
      if (date == null) {
        out.nullValue();
      } else {
        out.value(format(date));
      }
    }

    @Override
    public T read(JsonReader in) throws IOException {
      // The null token is consumed so the reader is positioned at the next value.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      try {
        return parse(in.nextString());
      } catch (ParseException | IllegalArgumentException e) {
        throw new JsonParseException(e);
      }
    }
  }
}
