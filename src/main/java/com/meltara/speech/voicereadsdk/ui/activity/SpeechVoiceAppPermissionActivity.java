/*
 * Shows the advertised app's permissions, taken from the landing details, in a vertical list.
 */
package com.meltara.speech.voicereadsdk.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.meltara.speech.voicereadsdk.R;
import com.meltara.speech.voicereadsdk.base.BaseActivity;
import com.meltara.speech.voicereadsdk.bean.resp.landing.LandingPageDetails;
import com.meltara.speech.voicereadsdk.page.PermissionListAdapter;
import com.meltara.speech.voicereadsdk.softinput.RecyclerViewUtils;

/**
 * The permissions the advertised app asks for, each with what it is for; the back button leaves.
 */
public class SpeechVoiceAppPermissionActivity extends BaseActivity {

    public PermissionListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xlx_voice_activity_app_permission);
        // The intent must carry the landing details with their advert details, since both are read
        // without a check.
        LandingPageDetails details = getIntent().getParcelableExtra("extra_landing_page_details");
        findViewById(R.id.xlx_voice_iv_back).setOnClickListener(v -> finish());
        adapter = new PermissionListAdapter(this, R.layout.xlx_voice_item_app_permission);
        adapter.setData(details.getAdvertDetails().getAppPermissions());
        RecyclerView list = findViewById(R.id.xlx_voice_rv_permission);
        // Passes true for a vertical list. The adapter already holds its data when the list gets
        // it, so the first layout shows every permission.
        RecyclerViewUtils.setup(this, list, adapter, true);
    }
}
