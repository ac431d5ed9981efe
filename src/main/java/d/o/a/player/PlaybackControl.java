/*
 * Declares three commands, play, pause and stop, each taking no argument and returning nothing.
 */
package d.o.a.player;

public interface PlaybackControl {

    void play();
    void pause();
    void stop();
}
