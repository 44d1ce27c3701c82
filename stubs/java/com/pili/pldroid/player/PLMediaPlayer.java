// Stand-in for the PLDroid video renderer's PLMediaPlayer: hands every call to android.media.MediaPlayer.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(PLMediaPlayer mp, int percent);
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    private final MediaPlayer mp = new MediaPlayer();

    public void setDisplay(SurfaceHolder holder) {
        mp.setDisplay(holder);
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mp.setOnPreparedListener(m -> l.onPrepared(this));
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mp.setOnCompletionListener(m -> l.onCompletion(this));
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        mp.setOnBufferingUpdateListener((m, percent) -> l.onBufferingUpdate(this, percent));
    }

    public void setOnInfoListener(OnInfoListener l) {
        mp.setOnInfoListener((m, what, extra) -> l.onInfo(this, what, extra));
    }

    public void setOnErrorListener(OnErrorListener l) {
        mp.setOnErrorListener((m, what, extra) -> l.onError(this, what));
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        mp.setDataSource(context, uri);
    }

    public void setDataSource(String path) throws IOException {
        mp.setDataSource(path);
    }

    public void prepareAsync() {
        mp.prepareAsync();
    }

    public void start() {
        mp.start();
    }

    public void pause() {
        mp.pause();
    }

    public void stop() {
        mp.stop();
    }

    public void reset() {
        mp.reset();
    }

    public void release() {
        mp.release();
    }

    public boolean isPlaying() {
        return mp.isPlaying();
    }

    public void seekTo(long msec) {
        mp.seekTo((int) msec);
    }

    public long getDuration() {
        return mp.getDuration();
    }

    public long getCurrentPosition() {
        return mp.getCurrentPosition();
    }
}
