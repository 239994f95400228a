/*
 * Shows the followed forums passed in as JSON as a list of names, opens a forum's page when one is
 * tapped and hands the list back when the screen closes. The subclass fills forumsJson, statusText
 * and forumList before it calls initViews, so initViews needs all three to be set. The forums list
 * is filled once in initViews and is read again by the click handler and by finish.
 */
package com.lorrenia.mgps.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BaseActivity;
import com.lorrenia.mgps.Util.ForumUtils;
import com.lorrenia.mgps.Util.IntentUtils;
import com.lorrenia.mgps.dto.ForumBean;
import com.papa91.fc.aso4.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The followed forums the forum tab handed over (JSON); a forum opens its page. On leaving, the
 * list goes back as result code 1 with the string extra "followedForums".
 */
public class MyForumActivity extends BaseActivity {

    public static final int RESULT_FOLLOWED = 1;

    String forumsJson;
    TextView statusText;
    ListView forumList;
    final List<ForumBean> forums = new ArrayList<ForumBean>();

    void initViews() {
        List<ForumBean> handed = null;
        try {
            // A parse failure is only logged; forums then stays empty and the empty-state text is
            // shown.
            handed = ForumUtils.parseForumList(forumsJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (handed != null) {
            forums.addAll(handed);
        }
        // The names are added in the same order as forums, so a tapped position indexes straight
        // back into forums.
        List<String> names = new ArrayList<String>();
        for (ForumBean forum : forums) {
            names.add(forum.getName());
        }
        forumList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        forumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentUtils.beforeForumJump(MyForumActivity.this);
                IntentUtils.goForum(MyForumActivity.this, forums.get(position));
            }
        });
        statusText.setText(R.string.screen_empty);
        statusText.setVisibility(forums.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void onBackClicked() {
        finish();
    }

    /**
     * Every way out, the back button included, passes through here, so the caller always gets
     * result code 1 with forums as it stands, empty if parsing failed.
     */
    @Override
    public void finish() {
        setResult(RESULT_FOLLOWED, new Intent().putExtra("followedForums", ForumUtils.toJson(forums)));
        super.finish();
    }
}
