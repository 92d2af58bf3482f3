/*
 * Mutable holder for the content of one natively rendered ad: icon url, title, description, two
 * int type codes, an image list, and the ad logo as either a Bitmap or a View. Setters store what
 * they are given with no checks or copies. The list and the Android objects are therefore shared
 * with the caller, and each stays null until it is set.
 */
package com.torrivio.sdk.data.entity;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

public class NativeCustomAdInfo {

    /**
     * 图标地址
     */
    private String iconUrl;

    /**
     * 标题
     */
    private String title;

    /**
     * 描述
     */
    private String descriptionText;

    /**
     * An int code with no named constants here, as with materialType below; it is 0 until set, so
     * an unset value cannot be told apart from a real 0.
     */
    private int interactionType;

    /**
     * 素材类型
     */
    private int materialType;

    /**
     * 广告图片
     */
    private List<AdImage> adImageList;

    /**
     * Two alternative forms of the logo. Either, both or neither may be set, and the getters
     * return each one independently.
     */
    private Bitmap mAdLogo;
    private View mAdLogoView;

    public List<AdImage> getAdImageList() {
        return adImageList;
    }

    public Bitmap getAdLogo() {
        return mAdLogo;
    }

    public View getAdLogoView() {
        return mAdLogoView;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getTitle() {
        return title;
    }

    public void setAdImageList(List<AdImage> adImageList) {
        this.adImageList = adImageList;
    }

    public void setAdLogo(Bitmap adLogo) {
        this.mAdLogo = adLogo;
    }

    public void setAdLogoView(View adLogoView) {
        this.mAdLogoView = adLogoView;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The logo Bitmap and View are appended through their own toString, and the image list through
     * the list's toString of each AdImage.
     */
    @Override
    public String toString() {
        return "NativeCustomAdInfo{" +
                "iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", descriptionText='" + descriptionText + '\'' +
                ", interactionType=" + interactionType +
                ", materialType=" + materialType +
                ", adImageList=" + adImageList +
                ", mAdLogo=" + mAdLogo +
                ", mAdLogoView=" + mAdLogoView +
                '}';
    }
}
