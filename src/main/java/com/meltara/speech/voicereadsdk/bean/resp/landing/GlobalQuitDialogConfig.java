/*
 * Holds one dialog's switch and texts, read-only; AdvertTypeConfig uses it for three different
 * dialogs.
 */
package com.meltara.speech.voicereadsdk.bean.resp.landing;

/**
 * Texts of a dialog (the quit dialogs, the read tips dialog): its HTML title, content and two
 * buttons; show switches it on.
 */
public class GlobalQuitDialogConfig {
    /**
     * A new object starts with this false, so the dialog stays off unless the reply sets it.
     */
    private boolean show;
    private String title;
    private String content;
    private String button;
    private String exitButton;

    public boolean isShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getButton() {
        return button;
    }

    public String getExitButton() {
        return exitButton;
    }
}
