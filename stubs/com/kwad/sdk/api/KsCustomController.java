// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

/**
 * The app's privacy controller; the callers only keep and hand on an instance.
 */
public abstract class KsCustomController {
}
