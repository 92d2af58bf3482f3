/*
 * Acts as the process-wide Application: it stores itself in a static field, then pre-initializes
 * the Theone SDK, initializes the TorriVio SDK and requests pre-config data. Both callbacks are
 * empty, so startup neither waits for nor reacts to that request. getInstance returns null until
 * onCreate has run.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.interfaces.common.factory.FactoryCallBack;
import com.common.theone.interfaces.common.factory.PreConfigFactory;
import com.torrivio.sdk.TorriVioSDK;

public class CocosApplication extends Application {


    private static CocosApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so that code reached from init can already call getInstance.
        sInstance = this;

        init();
    }


    public void init() {

        TheoneSDKApplication.preInitSdk(this);
        TorriVioSDK.init(this);
        PreConfigFactory.getInstance().requestData(new FactoryCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
            }
        });
    }


    public static CocosApplication getInstance(){
        return sInstance;
    }

}
