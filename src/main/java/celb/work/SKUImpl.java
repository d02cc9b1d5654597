package celb.work;

import celb.work.Adpos.AdTypeImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * A channel's set of ad implementations, one per ad type.
 */
public class SKUImpl {
    protected String name;
    protected Map<ADType, AdTypeImpl> registeredAdImpl = new HashMap<>();
}
