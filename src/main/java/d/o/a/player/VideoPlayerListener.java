/*
 * Callback set for a video player: source, cover and quality changes arrive as URLs, errors as
 * messages and state as a string map, while reset, pause, start and completion events carry no
 * arguments.
 */
package d.o.a.player;

import java.util.HashMap;

public interface VideoPlayerListener {

    void onSourceChanged(String url);

    void onError(String message);

    void onCoverChanged(String url);

    void onQualityChanged(String url);

    void onStateInfo(HashMap<String,String> stateInfo);

    void onVideoReset();

    void onVideoPlayComplete();

    void onVideoPaused();

    void onVideoPlayStart();

    void onProgress(long id);
}
