/*
 * A read-only pair of a permission's name and its description, both null until filled
 * reflectively.
 */
package com.meltara.speech.voicereadsdk.bean.resp;

/**
 * One permission the advertised app asks for, as listed to the user.
 */
public class AppPermission {
    private String name;
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
