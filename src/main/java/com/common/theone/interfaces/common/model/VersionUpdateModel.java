/*
 * Plain serializable bean with an update message, a forced-update flag and a download URL; unset
 * fields stay null or false. No serialVersionUID is declared, so changing the fields changes the
 * serialized form.
 */
package com.common.theone.interfaces.common.model;

import java.io.Serializable;

/**
 * 版本更新信息（UpdateDialogActivity 的 "update_data"）
 */
public class VersionUpdateModel implements Serializable {

    private String message;
    private boolean forcedUpdate;
    private String updateUrl;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }
}
