/*
 * Carries a user's profile, device details, settings switches and location as public fields, most
 * of them strings, with a few accessors and a toString for logging. A shared object can be kept in
 * the static instance field, which initInstance replaces with a fresh, default-filled one. Since
 * the fields are public, the setters add no checks, and nothing here synchronizes access.
 */
package d.o.a.model;

import java.util.List;

public class UserBean {

    /**
     * Starts null; within this class only initInstance assigns it.
     */
    public static UserBean instance;

    public String follow;
    public String fans;
    public String nearByFriends = "";

    public String bigIcon;
    public String smallIcon;

    public String birthDay;

    /**
     * Fields given "" start empty rather than null, so string joins with them never show the text
     * "null"; fields without an initializer start null.
     */
    public String uuId = "";
    public String userId = "";
    public String userEmail = "";
    public String nickName = "";
    public String userSign = "";
    public String pwd = "";
    public String hashKey = "";
    public String iconName = "";
    public String avator;
    public String mobile;
    public String bindWx;
    /**
     * Both tag lists start null, and toString prints them as null until they are assigned.
     */
    public List<String> tagsId;
    public List<String> tagsName;
    public String userTags="";
    public String userTagsId="";

    public boolean gender;
    public int sexId;
    public int age;

    public String address;

    public String os;
    public String osVersion;
    public String deviceName;
    public String screenW;
    public String screenH;

    public String myAddr;
    public String userNowAddr;
    /**
     * linkId starts as the fixed text "1234" rather than empty.
     */
    public String linkId = "1234";
    public String huhuNo;
    /**
     * These switches are ints starting at 0, not booleans, and toString prints their raw number.
     */
    public int isPush = 0;
    public int is4g = 0;
    public int isJumpAd = 0;

    public String startAdUrl;

    public String startAdUrlGo;

    public int pageIndex = 0;

    public String idNumber;

    /**
     * score is an int, yet toString wraps it in quotes like the string fields.
     */
    public int score=0;

    public float hbMoney = 0;

    public String ssoId = "";

    /** When this run of the app started, as MM-dd HH:mm. */
    public String startTime;

    public boolean cDetailSwitch = false;

    /**
     * Coordinates are kept as decimal text, starting at "0" rather than null.
     */
    public String lat = "0";
    public String lng = "0";

    public void setBindWx(String bindWx) {
        this.bindWx = bindWx;
    }

    public String getBindWx() {
        return bindWx;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public float getHbMoney() {
        return hbMoney;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getScreenH() {
        return screenH;
    }

    public String getScreenW() {
        return screenW;
    }

    public String getSsoId() {
        return ssoId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuId() {
        return uuId;
    }

    /**
     * Instance method that overwrites the static field, so it needs an existing UserBean to be
     * called and drops whatever the previous shared object held; the caller's own object is not
     * changed.
     */
    public void initInstance() {
        instance = new UserBean();
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    // Accepts a value but stores nothing.
    public void ignoreValue(String value) {
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setHbMoney(float hbMoney) {
        this.hbMoney = hbMoney;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setScreenH(String screenH) {
        this.screenH = screenH;
    }

    public void setScreenW(String screenW) {
        this.screenW = screenW;
    }

    public void setSexId(int sexId) {
        this.sexId = sexId;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        // Builds a one-line dump for logs with pwd and hashKey masked as ***. Several labels
        // differ from the field names (sex_id, os_version, Lat), ssoId is printed without quotes,
        // and pageIndex, hbMoney and startTime are left out.
        return "UserBean{" +
                "follow='" + follow + '\'' +
                ", fans='" + fans + '\'' +
                ", NearByFriends='" + nearByFriends + '\'' +
                ", bigIcon='" + bigIcon + '\'' +
                ", smallIcon='" + smallIcon + '\'' +
                ", birthDay='" + birthDay + '\'' +
                ", uuId='" + uuId + '\'' +
                ", userId='" + userId + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userSign='" + userSign + '\'' +
                ", pwd='***'" +
                ", hashKey='***'" +
                ", iconName='" + iconName + '\'' +
                ", avator='" + avator + '\'' +
                ", mobile='" + mobile + '\'' +
                ", bindwx='" + bindWx + '\'' +
                ", TagsId=" + tagsId +
                ", TagsName=" + tagsName +
                ", userTags='" + userTags + '\'' +
                ", userTagsId='" + userTagsId + '\'' +
                ", gender=" + gender +
                ", sex_id=" + sexId +
                ", age=" + age +
                ", address='" + address + '\'' +
                ", os='" + os + '\'' +
                ", os_version='" + osVersion + '\'' +
                ", device_name='" + deviceName + '\'' +
                ", screen_w='" + screenW + '\'' +
                ", screen_h='" + screenH + '\'' +
                ", myaddr='" + myAddr + '\'' +
                ", userNowAddr='" + userNowAddr + '\'' +
                ", linkid='" + linkId + '\'' +
                ", score='" + score + '\'' +
                ", huhuno='" + huhuNo + '\'' +
                ", is_push=" + isPush +
                ", is_4g=" + is4g +
                ", is_jumpad=" + isJumpAd +
                ", start_ad_url='" + startAdUrl + '\'' +
                ", start_ad_urlgo='" + startAdUrlGo + '\'' +
                ", idnumber='" + idNumber + '\'' +
                ", sso_id=" + ssoId +
                ", cDetailSwitch=" + cDetailSwitch +
                ", Lat='" + lat + '\'' +
                ", Lng='" + lng + '\'' +
                '}';
    }

}
