/*
 * Holds one placement read from one JSON object: missing fields default to "" or 0, and "type"
 * must match an ADType constant name exactly.
 */
package celb.work;

import org.json.JSONObject;

/**
 * One ad placement from the config's "placements" list.
 */
public class AdPositon {
    private final String id;
    private final ADType adType;
    private final int is_native;
    private final int mistake_area_size;

    public AdPositon(JSONObject json) {
        id = json.optString("id");
        // valueOf throws IllegalArgumentException on an empty or unmatched name, case included.
        adType = ADType.valueOf(json.optString("type"));
        is_native = json.optInt("is_native");
        mistake_area_size = json.optInt("mistake_area_size");
    }

    public String getId() {
        return id;
    }

    public ADType getAdType() {
        return adType;
    }

    public int getIs_native() {
        return is_native;
    }

    public int getMistake_area_size() {
        return mistake_area_size;
    }
}
