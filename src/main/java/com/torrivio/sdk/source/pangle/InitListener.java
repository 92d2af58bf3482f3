/*
 * Two callbacks without arguments, so a listener learns only whether init worked, not why it
 * failed.
 */
package com.torrivio.sdk.source.pangle;

/**
 * Result of the Pangle SDK init started by CsjSdkManager.init.
 */
public interface InitListener {
    void success();

    void fail();
}
