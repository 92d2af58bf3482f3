/*
 * Posts the app's product, vest, version and channel identifiers to the preconfig endpoint. On a
 * usable reply it stores the returned map in AdConfigs and then notifies the caller. The request
 * runs on an io thread and the result is observed on the main thread, so FactoryCallBack methods
 * run on the UI thread. Each call issues a new request, and AdConfigs is left untouched on any
 * failure.
 */
package com.common.theone.interfaces.common.factory;

import com.common.theone.https.TheoneApiFactory;
import com.common.theone.interfaces.common.admodel.AdConfigs;
import com.common.theone.utils.ConfigUtils;
import com.common.theone.utils.log.LogUtils;
import com.ixmebex.analytics.network.entity.ResultBean;
import com.ixmebex.libs.netlib.observer.ResponseObserver;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求应用的预配置，把其中的广告开关填入 AdConfigs
 */
public class PreConfigFactory {

    private static final PreConfigFactory INSTANCE = new PreConfigFactory();

    public static PreConfigFactory getInstance() {
        return INSTANCE;
    }

    public void requestData(final FactoryCallBack callBack) {
        // Identifiers missing from the manifest are sent as empty strings, since ConfigUtils
        // returns "" when a lookup fails.
        Map<String, String> params = new HashMap<>();
        params.put("productId", ConfigUtils.getProductId());
        params.put("vestId", ConfigUtils.getVestId());
        params.put("version", ConfigUtils.getVersionName());
        params.put("channel", ConfigUtils.getChannel());
        TheoneApiFactory.createApi()
                .fetchPreConfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResultBean<Map<String, String>>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        LogUtils.e("PreConfigFactory", "requestData onError---> " + errorMsg);
                        callBack.onError();
                    }

                    @Override
                    protected void onSuccess(ResultBean<Map<String, String>> resultBean) {
                        // A non-zero code or null data counts as failure. For example, code 1001
                        // with msg "x" logs "code: 1001 msg: x" and calls callBack.onError.
                        if (resultBean.getCode() != 0 || resultBean.getData() == null) {
                            onError("code: " + resultBean.getCode() + " msg: " + resultBean.getMsg());
                            return;
                        }
                        AdConfigs.getInstance().setAdConfigs(resultBean.getData());
                        LogUtils.d("PreConfigFactory", "requestData onSuccess---> " + resultBean.getData());
                        callBack.onSuccess();
                    }
                });
    }
}
