/*
 * Mutable bean holding the two play URLs of an auth answer, each null until set.
 * ServiceAuthHandler.onResult receives it, or null.
 */
package cn.valrerex.sdk.service.auth.bean;

/**
 * 播放地址: playUrl only when entitled, playUrl4Trial for the trial.
 */
public class PlayExtResponse {

    private String playUrl;
    private String playUrl4Trial;

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrl4Trial() {
        return playUrl4Trial;
    }

    public void setPlayUrl4Trial(String playUrl4Trial) {
        this.playUrl4Trial = playUrl4Trial;
    }
}
