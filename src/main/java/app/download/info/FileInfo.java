/*
 * Holds the mutable record of one download: source URL, target name and folder, size, bytes done
 * and timestamps. The state is volatile, so a change made on one thread is seen by others. A new
 * instance starts in NEW, with both its created and updated times set to the moment of
 * construction.
 */
package app.download.info;

import app.download.state.DownloadState;

public final class FileInfo {
    public volatile DownloadState state;
    public long finishedTimeMillis;
    public long finishedBytes;
    public long createdTimeMillis;
    public long updatedTimeMillis;
    public String fileUrl;
    public String fileName;
    public long fileSize;
    public String savePath;
    public String tempFileName;

    public FileInfo() {
        this.state = DownloadState.NEW;
        this.createdTimeMillis = System.currentTimeMillis();
        this.updatedTimeMillis = System.currentTimeMillis();
    }

    /**
     * Derives the temp name by appending ".t", so "app.apk" gives "app.apk.t". A null name gives
     * "null.t".
     */
    public final void setFileName(String fileName) {
        this.fileName = fileName;
        this.tempFileName = this.fileName + ".t";
    }

    public final String toString() {
        return "FileInfo{state=" + this.state + ", finishedTimeMillis=" + this.finishedTimeMillis + ", finishedBytes=" + this.finishedBytes + ", createdTimeMillis=" + this.createdTimeMillis + ", updatedTimeMillis=" + this.updatedTimeMillis + ", fileUrl='" + this.fileUrl + '\'' + ", fileName='" + this.fileName + '\'' + ", fileSize=" + this.fileSize + ", savePath='" + this.savePath + '\'' + '}';
    }
}
