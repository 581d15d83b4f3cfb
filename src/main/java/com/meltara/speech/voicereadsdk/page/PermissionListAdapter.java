/*
 * Binds a list of app permissions to rows of the layout id given to the constructor. Each row's
 * name and description text views are filled from one AppPermission.
 */
package com.meltara.speech.voicereadsdk.page;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.bean.resp.AppPermission;
import com.meltara.speech.voicereadsdk.base.BaseRecyclerAdapter;
import com.meltara.speech.voicereadsdk.ui.activity.SpeechVoiceAppPermissionActivity;

public class PermissionListAdapter extends BaseRecyclerAdapter<AppPermission> {

    public PermissionListAdapter(SpeechVoiceAppPermissionActivity activity, int id) {
        super(id);
    }

    @Override
    public void convert(CommonViewHolder holder, AppPermission appPermission) {
        // setText returns the holder, which lets the name and description calls chain.
        holder.setText(R.id.xlx_voice_tv_permission_name, appPermission.getName())
                .setText(R.id.xlx_voice_tv_permission_introduce, appPermission.getDesc());
    }

}
