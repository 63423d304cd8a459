/*
 * Checks that an object graph with a nested object, a list of objects and a map of numbers
 * survives JsonUtils.toJson followed by JsonUtils.fromJson, and that a lone string or number
 * round-trips as a bare JSON value. It runs under Robolectric so the org.json classes used in the
 * checks work.
 */
package app.support2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {
    public static class Item {
        public String name;
        public int count;
    }

    public static class Order {
        public String id;
        public Item main;
        /**
         * extras starts as an empty list so the test can add onto it.
         */
        public List<Item> extras = new ArrayList<>();
        public Map<String, Double> prices;
    }

    @Test
    public void nestedObjectRoundTripsThroughJson() throws Exception {
        Order order = new Order();
        order.id = "o-1";
        order.main = item("tea", 2);
        order.extras.addAll(Arrays.asList(item("cup", 1), item("lid", 3)));
        order.prices = new java.util.LinkedHashMap<>();
        order.prices.put("tea", 1.5);

        String json = JsonUtils.toJson(order);
        // The spaces around the text check that fromJson accepts surrounding whitespace.
        Order back = (Order) JsonUtils.fromJson(" " + json + " ", Order.class);

        // Reads the written text with org.json directly, so the nested object's layout is checked
        // separately from fromJson.
        assertEquals("tea", new JSONObject(json).getJSONObject("main").getString("name"));
        assertEquals("o-1", back.id);
        assertEquals("tea", back.main.name);
        assertEquals(2, back.main.count);
        assertEquals(2, back.extras.size());
        assertEquals("lid", back.extras.get(1).name);
        assertEquals(3, back.extras.get(1).count);
        // 1.5 is exact in binary, so a zero tolerance is enough.
        assertEquals(1.5, back.prices.get("tea"), 0.0);
        // A single value is written quoted and read back as that value.
        assertEquals("\"a b\"", JsonUtils.toJson("a b"));
        assertEquals(7, JsonUtils.fromJson("7", Integer.class));
    }

    private static Item item(String name, int count) {
        Item item = new Item();
        item.name = name;
        item.count = count;
        return item;
    }
}
