/*
 * Holds the common app, device and user values (product, vest, app version, OS type, user token,
 * udid, channel, SDK version) and two int user flags. The constructor fills them all by calling
 * init(). init reads the strings from ConfigUtils and derives the two flags from AdConfigs, each
 * group in its own try block, so a failed lookup leaves some fields unset instead of throwing out
 * of the constructor.
 */
package com.torrivio.sdk.net.entity;

import com.common.theone.interfaces.common.admodel.AdConfigs;
import com.common.theone.utils.ConfigUtils;

public class BaseRequestParams {

    private String  productId;
    private String  vestId;
    private String  version;
    private String  osType;
    private String  token;
    private String  udid;
    private String  sdkVersion;
    /**
     * Both start at 1. init replaces them with 2 or 3 only if the AdConfigs lookups finish, so a 1
     * marks a value that was never derived.
     */
    private int     effUserGroup  =1 ;
    private int     effLaunchUser =1 ;

    public BaseRequestParams() {
        init();
    }

    public String getChannel() {
        return channel;
    }

    public int getEffLaunchUser() {
        return effLaunchUser;
    }

    public int getEffUserGroup() {
        return effUserGroup;
    }

    public String getOsType() {
        return osType;
    }

    public String getProductId() {
        return productId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getToken() {
        return token;
    }

    public String getUdid() {
        return udid;
    }

    public String getVersion() {
        return version;
    }

    public String getVestId() {
        return vestId;
    }

    /**
     * Filled in init with the other strings.
     */
    private String  channel;


    /**
     * Public, so it can be called again to re-read every value; each call overwrites all the
     * fields it reaches.
     */
    public void init() {
        try {
            // The setters run in this order under one try. If, say, getUserToken throws,
            // productId, vestId, version and osType are set, but token, udid, channel and
            // sdkVersion stay null and both flags stay 1.
            setProductId(ConfigUtils.getProductId());
            setVestId(ConfigUtils.getVestId());
            setVersion(ConfigUtils.getVersionName());
            setOsType(ConfigUtils.getPhoneType());
            setToken(ConfigUtils.getUserToken());
            setUdid(ConfigUtils.getExistUdid());
            setChannel(ConfigUtils.getChannel());
            // The SDK version is a fixed literal and is not read from configuration.
            setSdkVersion("2.3.9-beta");
            try {
                // A true newUserFlag gives 2 and a false one gives 3. If the second lookup then
                // throws, effUserGroup keeps its new value while effLaunchUser keeps its previous
                // one.
                setEffUserGroup(AdConfigs.getInstance().isAdConfigsDisplay("newUserFlag",false) ? 2 : 3);
                setEffLaunchUser(AdConfigs.getInstance().isAdConfigsDisplay("marketingUserFlag",false) ? 2 : 3);
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Exceptions from any lookup are printed and swallowed, so a failed lookup never makes
            // construction throw.
            e.printStackTrace();
        }
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEffLaunchUser(int effLaunchUser) {
        this.effLaunchUser = effLaunchUser;
    }

    public void setEffUserGroup(int effUserGroup) {
        this.effUserGroup = effUserGroup;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVestId(String vestId) {
        this.vestId = vestId;
    }

    @Override
    public String toString() {
        // Omits channel, and quotes the two int flags as if they were strings.
        return "BaseRequestParams{" +
                "productId='" + productId + '\'' +
                ", vestId='" + vestId + '\'' +
                ", version='" + version + '\'' +
                ", osType='" + osType + '\'' +
                ", token='" + token + '\'' +
                ", udid='" + udid + '\'' +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", effUserGroup='" + effUserGroup + '\'' +
                ", effLaunchUser='" + effLaunchUser + '\'' +
                '}';
    }

}
