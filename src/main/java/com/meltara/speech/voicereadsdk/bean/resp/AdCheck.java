package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * Reply of the ad check that comes before the landing page details; callers only need
 * it to arrive.
 */
public class AdCheck {
}
