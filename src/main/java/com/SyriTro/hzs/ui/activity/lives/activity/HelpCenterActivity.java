/*
 * Shows the help centre's question-and-answer entries from the help_center string array, one row
 * each using the item_help_center layout, under the screen title.
 */
package com.SyriTro.hzs.ui.activity.lives.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.SyriTro.hzs.R;
import com.SyriTro.hzs.ui.activity.base.BaseActivity;

/**
 * 帮助中心: the common questions with their answers.
 */
public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView list;

    @Override
    protected int layout() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("帮助中心");
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_help_center,
                getResources().getStringArray(R.array.help_center)));
    }
}
