/*
 * Builds a lazily created singleton that parses the config's "placements" JSON array into
 * AdPositon objects keyed by id, then routes show and hide requests by placement id. implFor looks
 * up the placement's ADType and takes the matching AdTypeImpl from the Xiaomi SKU's registry. show
 * goes ahead only when that implementation exists and reports ready, and unknown ids are logged
 * and ignored.
 */
package celb.work;

import celb.utils.MLog;
import celb.utils.StringUtils;
import celb.work.Adpos.AdTypeImpl;
import celb.work.xiaomi.SKUXiaoMiImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's entry to ads: holds the config's placements and shows or hides each through the
 * implementation that the Xiaomi SKU registers for its type.
 */
public class AdManager {
    private static AdManager sInstance;
    private final Map<String, AdPositon> positions = new HashMap<>();
    private final SKUImpl sku;

    public static synchronized AdManager instance() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    private AdManager() {
        try {
            // A missing key gives "" from getConfig, which fails to parse and ends in the catch
            // with no placements; a bad entry ends the loop, keeping the entries parsed before it.
            JSONArray list = new JSONArray(StringUtils.getConfig("placements"));
            for (int i = 0; i < list.length(); i++) {
                AdPositon pos = new AdPositon(list.getJSONObject(i));
                // A repeated id replaces the earlier placement.
                positions.put(pos.getId(), pos);
            }
        } catch (JSONException e) {
            MLog.error("AdManager", "placements: " + e.getMessage());
        }
        sku = new SKUXiaoMiImpl();
    }

    public AdPositon get(String placeId) {
        return positions.get(placeId);
    }

    /**
     * The unit id that the config's "unit_ids" gives for the type, "" when none.
     */
    public String getAdUnitIdByAdType(ADType type) {
        try {
            return new JSONObject(StringUtils.getConfig("unit_ids")).optString(type.name(), "");
        } catch (JSONException e) {
            return "";
        }
    }

    public void show(String placeId, String info) {
        AdTypeImpl impl = implFor(placeId);
        // A request to an implementation that is not ready is dropped without a log line.
        if (impl != null && impl.isReady()) {
            impl.show(get(placeId), placeId, info);
        }
    }

    public void hidden(String placeId) {
        AdTypeImpl impl = implFor(placeId);
        if (impl != null) {
            impl.hidden();
        }
    }

    private AdTypeImpl implFor(String placeId) {
        AdPositon pos = get(placeId);
        if (pos == null) {
            MLog.error("AdManager", "unknown placement " + placeId);
            return null;
        }
        // Null when the SKU registered nothing for this type.
        return sku.registeredAdImpl.get(pos.getAdType());
    }
}
