package d.o.a.model;

/**
 * Shares an error code, an error flag and a result string across the process through static fields
 * with plain getters and setters. The values start null or false and persist until overwritten,
 * with no synchronization.
 */
public class AppConfig {
    public static String errorCode;

    public static String getErrorCode() {
        return errorCode;
    }

    public static void setErrorCode(String errorCode) {
        AppConfig.errorCode = errorCode;
    }

    public static boolean error;

    public static boolean isError() {
        return error;
    }

    public static void setError(boolean error) {
        AppConfig.error = error;
    }

    public static String result;

    public static String getResult() {
        return result;
    }

    public static void setResult(String result) {
        AppConfig.result = result;
    }

}
