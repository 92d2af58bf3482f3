package org.cocos2dx.javascript;

import android.app.Activity;

/**
 * 游戏画面。游戏本身不在这份代码里，开屏结束后打开的就是这个 Activity。
 */
public class AppActivity extends Activity {
}
