/*
 * Callback that receives the OAID string once retrieval completes.
 */
package com.common.theone.utils.device.identifier;

import android.support.annotation.NonNull;

public interface AppIdsUpdater {

    /*
     * 执行完回调后获取的OAID
     */
    void OnIdsAvalid(@NonNull String oaid);
}
