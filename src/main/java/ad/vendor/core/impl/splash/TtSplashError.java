package ad.vendor.core.impl.splash;

/** Why the FAD splash has no ad: the server's StatusCode and MsgInfo, or -1 and the failure. */
public class TtSplashError {
    private final int code;
    private final String message;

    public TtSplashError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
