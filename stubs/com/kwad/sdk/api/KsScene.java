// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

/**
 * A request for one position id, which is a number.
 */
public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
