package celb.work;

/**
 * The kinds of ad a placement can show; an SKU registers one implementation for each.
 */
public enum ADType {
    Banner,
    NativeBanner,
    Inline,
    RewardVideo,
    FullScreenVideo,
    Native,
    NativeUnified,
    NativeSplash
}
