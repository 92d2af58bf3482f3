package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: the user segment an app hands to the mediation init. The stand-in
 * runs no segmented waterfall, so it asks nothing of it.
 */
public class GMConfigUserInfoForSegment {
}
