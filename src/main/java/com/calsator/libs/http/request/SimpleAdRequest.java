/*
 * Gathers the same device, app, network and location details as FullAdRequest, signs them and
 * renders them as a query string, but with capitalised keys and an ad slot sized to the screen.
 * create builds and signs a new instance, reads each value from the helper classes, copies the
 * screen width and height into the ad slot fields, and remaps network type 1 to 100 after naming
 * it. toDeviceQuery builds one key=value text per field and joins them with & in a fixed order,
 * leaving the signature part to buildQueryString.
 */
package com.calsator.libs.http.request;

import android.content.Context;
import android.os.Build;

import com.calsator.libs.QYSdk;

import sdk.ads.core.util.DensityUtils;
import sdk.ads.core.util.DeviceHelper;
import sdk.ads.core.util.DeviceUtils;
import sdk.ads.core.util.NetworkUtil;
import sdk.ads.core.util.SpUtils;

/**
 * 设备信息请求参数，广告位尺寸取屏幕尺寸
 */
public class SimpleAdRequest extends SignedRequest {
    /**
     * These stay empty when create finds the matching cached or device value blank.
     */
    public String ip = "";                          // 外网IP
    public String mac = "";                         // MAC
    public String imei = "";                        // Imei
    public String imsi = "";                 // Imsi

    public String pkgName;
    public String appName;
    public String versionName;
    public int versionCode;

    public String model = Build.MODEL;               // 设备型号
    public String brand = Build.BRAND;                 // 设备品牌
    public String manufacturer = Build.MANUFACTURER; // 设备生产厂商
    public String androidId;                 // Android ID

    public String userAgent;                    // 设备的Web User-Agent
    /**
     * These are kept as text, unlike the int fields in FullAdRequest. Both forms print as 1 in the
     * query.
     */
    public String deviceType = "1";                     // 设备类型
    public String osType = "1";                         // 系统类型
    public String osVersionMajor = Build.VERSION.RELEASE;  // 系统版本
    public int apiLevel = Build.VERSION.SDK_INT;

    /**
     * These placeholder sizes are overwritten by create with the screen size from DensityUtils.
     */
    public int adslotHeight = 1920;                         // 广告位高度
    public int adslotWidth = 1080;                          // 广告位宽度
    public int screenHeight = 1920;                        // 屏幕高度
    public int screenWidth = 1080;                         // 屏幕宽度
    public int screenOrientation = 1;  // 屏幕方向
    public double pixelDensity;                         // 像素密度


    public int dpi;
    public int ppi;
    public float screenInch;


    // OperatorType 移动运营商类型
    public int operatorType = 3;
    public String operatorNo;            // OperatorNo 运营商内部代码
    public String operatorName;          // OperatorName URL Encoding移动运营商名称
    /**
     * After create, this holds the type from NetworkUtil, except that type 1 is stored as 100.
     */
    public int networkType = 0;              // 网络类型
    public String networkName;               //网络名称 URL Encoding

    public String country;               // 国家
    public String language;              // 语言

    // 当前纬度
    public String latitude;

    //当前经度
    public String longitude;

    //定位类型
    public int locationType;

    public String oaId;

    //Wifi 信息
    public String wifi;

    //rom 版本号
    public String romVersion;
    // 应用商店版本号
    public String storeVersion;

    public long geoTime;

    /**
     * There are no size parameters, so the ad slot always matches the screen. sign runs first, so
     * the signature fields are set before the device reads below.
     */
    public static SimpleAdRequest create(Context context, String id, String apiToken) {

        //本地缓存的外网IP
        String ipGlobal = SpUtils.getInstance().getString("s_ip_global");
        String mac = DeviceHelper.getMac(context);
        String imei = DeviceHelper.getImei(context);
        String imsi = DeviceHelper.getImsi(context);

        SimpleAdRequest request = new SimpleAdRequest();
        request.sign(id, apiToken);
        // A blank cached ip, including whitespace such as "  ", keeps the empty default.
        request.ip = isBlank(ipGlobal) ? request.ip : ipGlobal;
        request.mac = isBlank(mac) ? request.mac : mac;
        request.imei = isBlank(imei) ? request.imei : imei;
        request.imsi = isBlank(imsi) ? request.imsi : imsi;

        request.androidId = nullToEmpty(DeviceHelper.getAndroidId(context));

        request.pixelDensity = DensityUtils.getDensity();
        request.dpi = DensityUtils.getDpi();
        request.ppi = DensityUtils.getPpi();
        request.screenInch = DensityUtils.getScreenInch();

        request.screenWidth = DensityUtils.getScreenWidth();
        request.screenHeight = DensityUtils.getScreenHeight();

        request.userAgent = nullToEmpty(DeviceHelper.getUserAgent(context));

        // This must follow the screen reads above. If it ran earlier, the ad slot would stay at
        // 1080 by 1920.
        request.adslotWidth = request.screenWidth;
        request.adslotHeight = request.screenHeight;

        request.screenOrientation = DeviceHelper.getScreenOrientation(context);

        request.country = nullToEmpty(DeviceHelper.getCountry());
        request.language = nullToEmpty(DeviceHelper.getLanguage());

        request.networkType = NetworkUtil.getNetworkType(context);
        request.networkName = NetworkUtil.getNetworkName(request.networkType);
        // 网络类型为 1 时改报 100
        if (request.networkType == 1) {
            // This runs after getNetworkName, so networkName still comes from type 1 while
            // NetworkType is sent as 100. Moving the remap above that call would change the name
            // lookup.
            request.networkType = 100;
        }

        request.operatorName = nullToEmpty(NetworkUtil.getOperatorName(context));
        // This uses the null-guarded operatorName, so it must stay after that assignment.
        request.operatorType = NetworkUtil.getOperatorType(request.operatorName);

        request.operatorNo = nullToEmpty(NetworkUtil.getOperatorNo(context));

        // 经纬度、定位类型
        request.latitude = DeviceHelper.getLatitude(context);
        request.longitude = DeviceHelper.getLongitude();
        request.locationType = SpUtils.getInstance().getInt("i_location_type");

        request.versionCode = DeviceUtils.getVersionCode(context);

        request.versionName = DeviceUtils.getVersionName(context);

        request.appName = nullToEmpty(DeviceUtils.getAppName(context));
        request.pkgName = nullToEmpty(context.getPackageName());

        request.wifi = nullToEmpty(NetworkUtil.getWifi(context));

        request.oaId = nullToEmpty(QYSdk.getOaid());

        request.romVersion = DeviceUtils.getRomVersion();
        request.storeVersion = DeviceUtils.getStoreVersion();
        // The stored long under latitude_longitude is sent as geoTime. Latitude and longitude
        // above are not null-guarded and print as null if the helpers return null.
        request.geoTime = SpUtils.getInstance().getLong("latitude_longitude");


        return request;
    }

    /**
     * Keys are capitalised, unlike FullAdRequest, except screenInch, wifi, romVersion,
     * storeVersion, geoTime and osApiLevel. Only Ua, NetworkName, OperatorName and AppName are
     * URL-encoded.
     */
    public String toDeviceQuery() {
        // Each local holds one key=value text. The builder below appends them in the same order
        // they are declared, so a new key needs both a local and an append.
        String androidId = "AndroidId=" + this.androidId;
        String imei = "Imei=" + this.imei;
        String imsi = "Imsi=" + this.imsi;
        String mac = "Mac=" + this.mac;
        String ip = "IP=" + this.ip;
        String model = "Model=" + this.model;
        String brand = "Brand=" + this.brand;
        String manufacturer = "Manufacturer=" + this.manufacturer;
        // A blank agent becomes an empty value, and spaces encode as +. For example, "Linux;
        // Android" becomes Linux%3B+Android.
        String ua = "Ua=" + urlEncode(this.userAgent);
        String osVersionMajor = "OsVersionMajor=" + this.osVersionMajor;
        String deviceType = "DeviceType=" + this.deviceType;
        // After create, this prints 100 rather than 1 for the remapped type.
        String networkType = "NetworkType=" + this.networkType;
        String networkName = "NetworkName=" + urlEncode(this.networkName);
        String operatorType = "OperatorType=" + this.operatorType;
        String operatorNo = "OperatorNo=" + this.operatorNo;
        String operatorName = "OperatorName=" + urlEncode(this.operatorName);
        String osType = "OsType=" + this.osType;
        // After create, AdslotHeight and AdslotWidth always equal ScreenHeight and ScreenWidth.
        String adSlotHeight = "AdslotHeight=" + this.adslotHeight;
        String adSlotWidth = "AdslotWidth=" + this.adslotWidth;
        // versionName is sent twice, as AppVersionMajor and as AppVersionName.
        String appVersion = "AppVersionMajor=" + this.versionName;
        String screenHeight = "ScreenHeight=" + this.screenHeight;
        String screenWidth = "ScreenWidth=" + this.screenWidth;
        String screenOrientation = "ScreenOrientation=" + this.screenOrientation;
        // pixelDensity is a double, so a density of 3 prints as 3.0.
        String screenPixelDensity = "ScreenPixelDensity=" + this.pixelDensity;
        String dpi = "Dpi=" + this.dpi;
        String ppi = "Ppi=" + this.ppi;
        String screenInch = "screenInch=" + this.screenInch;
        String country = "Country=" + this.country;
        String language = "Language=" + this.language;
        String latitude = "Latitude=" + this.latitude;
        String longitude = "Longitude=" + this.longitude;
        String locationType = "LocationType=" + this.locationType;
        String oaid = "Oaid=" + this.oaId;
        String pkgName = "AppPkgName=" + this.pkgName;
        String versionName = "AppVersionName=" + this.versionName;
        String versionCode = "AppVersionCode=" + this.versionCode;
        String appName = "AppName=" + urlEncode(this.appName);
        String wifiText = "wifi=" + this.wifi;
        String romVersionText = "romVersion=" + this.romVersion;
        String storeVersionText = "storeVersion=" + this.storeVersion;
        String geoTimeText = "geoTime=" + this.geoTime;
        String apiLevel = "osApiLevel=" + this.apiLevel;

        // The builder starts with the AndroidId pair, so each later pair is prefixed with & and no
        // trailing separator appears.
        StringBuilder builder = new StringBuilder(androidId);
        builder.append("&").append(imei);
        builder.append("&").append(imsi);
        builder.append("&").append(mac);
        builder.append("&").append(ip);
        builder.append("&").append(model);
        builder.append("&").append(brand);
        builder.append("&").append(manufacturer);
        builder.append("&").append(ua);
        builder.append("&").append(osVersionMajor);
        builder.append("&").append(deviceType);
        builder.append("&").append(networkType);
        builder.append("&").append(networkName);
        builder.append("&").append(operatorType);
        builder.append("&").append(operatorNo);
        builder.append("&").append(operatorName);
        builder.append("&").append(osType);
        builder.append("&").append(adSlotHeight);
        builder.append("&").append(adSlotWidth);
        builder.append("&").append(appVersion);
        builder.append("&").append(screenHeight);
        builder.append("&").append(screenWidth);
        builder.append("&").append(screenOrientation);
        builder.append("&").append(screenPixelDensity);
        builder.append("&").append(dpi);
        builder.append("&").append(ppi);
        builder.append("&").append(screenInch);
        builder.append("&").append(country);
        builder.append("&").append(language);
        builder.append("&").append(latitude);
        builder.append("&").append(longitude);
        builder.append("&").append(locationType);
        builder.append("&").append(oaid);
        builder.append("&").append(pkgName);
        builder.append("&").append(versionName);
        builder.append("&").append(versionCode);
        builder.append("&").append(appName);
        builder.append("&").append(wifiText);
        builder.append("&").append(romVersionText);
        builder.append("&").append(storeVersionText);
        builder.append("&").append(geoTimeText);
        builder.append("&").append(apiLevel);
        return builder.toString();
    }
}
