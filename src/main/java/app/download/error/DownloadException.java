package app.download.error;

/**
 * A failed download; code 11 is a network or file I/O failure.
 */
public class DownloadException extends Exception {
    public final int code;

    public DownloadException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
