/*
 * Tests that SwaggerApi.toJSON and fromJSON round-trip the generated API models. A "type" field in
 * the JSON picks the subclass to build, both at the top level and inside another model, and an
 * unknown type falls back to the requested base class. Joda dates travel as ISO-8601 text in UTC
 * and are read back from any offset, and each model equals itself after a write and a read. The
 * exact expected strings pin the wire names and the field order.
 */
package me.dratavel.snapme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.swagger.client.model.Dimension;
import io.swagger.client.model.Image;
import io.swagger.client.model.InstagramPost;
import io.swagger.client.model.Media;
import io.swagger.client.model.MediaSource;
import io.swagger.client.model.Product;
import io.swagger.client.model.ResolvableError;
import io.swagger.client.model.SnapMap;
import io.swagger.client.model.SnapMapConflict;
import io.swagger.client.model.SnapRecord;
import io.swagger.client.model.SnapResult;
import io.swagger.client.model.Store;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

/**
 * The "type" field picks the model class; ISO dates; the API models read and write their JSON.
 */
public class SwaggerApiTest {

    // Gson writes the subclass's fields first.
    private static final String PRODUCT = "{\"mediaList\":[{\"type\":\"Image\",\"source\":"
            + "[{\"url\":\"http://127.0.0.1/a.png\",\"dimension\":{\"width\":2,\"height\":3}}]}],"
            + "\"id\":1,\"name\":\"Shoe\",\"type\":\"Product\"}";

    @Test
    public void typeFieldPicksTheModelClass() {
        // Asked for a SnapResult, fromJSON builds a Product because of "type":"Product", and the
        // media item's "type":"Image" makes it an Image.
        SnapResult result = SwaggerApi.fromJSON(PRODUCT, SnapResult.class);
        Media media = ((Product) result).getMediaList().get(0);
        assertSame(Image.class, media.getClass());
        assertEquals(Integer.valueOf(3), media.getSource().get(0).getDimension().getHeight());
        // Writing the Product back yields the very same string, so type is written again and no
        // field is added, dropped or reordered.
        assertEquals(PRODUCT, SwaggerApi.toJSON(result));

        // Nested in another model, the subclass is read too.
        SnapRecord record = SwaggerApi.fromJSON("{\"snapResult\":" + PRODUCT + "}", SnapRecord.class);
        // Relies on the models' equals: the Product read through SnapRecord's snapResult field
        // matches the one read directly.
        assertEquals(result, record.getSnapResult());

        // An unknown type gives the base class.
        assertSame(SnapResult.class, SwaggerApi.fromJSON("{\"id\":2,\"type\":\"Gadget\"}", SnapResult.class).getClass());
    }

    @Test
    public void datesAreIsoText() {
        DateTime utc = new DateTime(2017, 5, 4, 10, 20, 30, 0, DateTimeZone.UTC);
        String record = SwaggerApi.toJSON(new SnapRecord().createdAt(utc));
        // Written in UTC, with milliseconds and a Z suffix.
        assertEquals("{\"createdAt\":\"2017-05-04T10:20:30.000Z\"}", record);
        // isEqual compares instants only; the date is read back in the default zone, so equals
        // would fail wherever that zone is not UTC.
        assertTrue(utc.isEqual(SwaggerApi.fromJSON(record, SnapRecord.class).getCreatedAt()));

        String post = SwaggerApi.toJSON(new InstagramPost().takenAt(utc));
        assertTrue(post, post.endsWith("\"takenAt\":\"2017-05-04T10:20:30.000Z\"}"));
        // 12:20:30 at +02:00 is 10:20:30 UTC, so the offset in the text is honoured when reading.
        DateTime read = SwaggerApi.fromJSON("{\"takenAt\":\"2017-05-04T12:20:30.000+02:00\"}", InstagramPost.class)
                .getTakenAt();
        assertTrue(utc.isEqual(read));
    }

    @Test
    public void firstCommitModelsReadAndWriteTheirJson() {
        // In the default zone, as dates are read back.
        DateTime taken = new DateTime(2017, 5, 4, 10, 20, 30, 0);
        SnapResult result = new SnapResult().id(1).name("Shoe");
        Media media = new Media().addSourceItem(new MediaSource().url("http://127.0.0.1/a.png")
                .dimension(new Dimension().width(2).height(3)));
        SnapMap map = new SnapMap().id(3).media(media).snapResult(result);
        SnapMapConflict conflict = new SnapMapConflict().id(4).store(new Store().id(5).name("Shop"))
                .snapMap(map).media(media).snapResult(result)
                .resolvedAction(SnapMapConflict.ResolvedActionEnum.ASSIGN);
        InstagramPost post = new InstagramPost().id(6).imageUrl("http://127.0.0.1/p.jpg").caption("New shoes")
                .instagramUsername("ana").numLikes(7).snapMap(new SnapMap().id(3))
                .addCaptionKeywordsItem("shoes").captionProductMatch(true);
        ResolvableError error = new ResolvableError().resolveUrl("http://127.0.0.1/r/4").snapMapConflictId(4);

        Object[] models = {post.takenAt(taken), error, map, conflict,
                new SnapRecord().snapResult(result).createdAt(taken)};
        for (Object model : models) {
            // Each model is read back as its own class and must match the original under its
            // equals method.
            assertEquals(model, SwaggerApi.fromJSON(SwaggerApi.toJSON(model), model.getClass()));
        }

        // The wire names, and the enum's wire value.
        String mediaJson = "{\"source\":[{\"url\":\"http://127.0.0.1/a.png\",\"dimension\":{\"width\":2,\"height\":3}}]}";
        String resultJson = "{\"id\":1,\"name\":\"Shoe\"}";
        // The SnapResult and Media built here have no type set, so no type key is written for
        // them, and ASSIGN goes out as "assign".
        assertEquals("{\"id\":4,\"store\":{\"id\":5,\"name\":\"Shop\"},\"snapMap\":{\"id\":3,\"media\":" + mediaJson
                + ",\"snapResult\":" + resultJson + "},\"media\":" + mediaJson + ",\"snapResult\":" + resultJson
                + ",\"resolvedAction\":\"assign\"}", SwaggerApi.toJSON(conflict));
        assertEquals("{\"id\":6,\"imageUrl\":\"http://127.0.0.1/p.jpg\",\"caption\":\"New shoes\","
                + "\"instagramUsername\":\"ana\",\"numLikes\":7,\"snapMap\":{\"id\":3},\"captionKeywords\":[\"shoes\"],"
                + "\"captionProductMatch\":true}", SwaggerApi.toJSON(post.takenAt(null)));
        assertEquals("{\"resolveUrl\":\"http://127.0.0.1/r/4\",\"snapMapConflictId\":4}", SwaggerApi.toJSON(error));
    }
}
