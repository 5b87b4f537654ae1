/*
 * Skin picker screen: shows a grid backed by SkinGridAdapter and a delete button that opens
 * MeSkinDeleteActivity. onCreate injects views before initListeners attaches the adapter and click
 * handlers.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

import java.util.ArrayList;
import java.util.List;

import zhl.common.ui.RequestActivity;

/**皮肤选择页面
 */
public class MeSkinChooseActivity extends RequestActivity {
	
	@ViewInject(R.id.back_button)
	private ImageView backButton; //返回按钮
	@ViewInject(R.id.skin_choose_delete_button)
	private TextView deleteButton; //删除按钮
	@ViewInject(R.id.skin_choose)
	private GridView skinGrid;
	
	private List<String> skinNames = new ArrayList<String>();
	/**
	 * Built with this activity at field initialization, before onCreate runs; it is attached to
	 * the grid only in initListeners.
	 */
	private SkinGridAdapter skinAdapter = new SkinGridAdapter(this);
	
	@Override
	public void initData() {
	}
	
	@Override
	public void initListeners() {
		skinGrid.setAdapter(skinAdapter);
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				finish();
				break;
			// Opens the delete screen on top of this one without finishing, so back from there
			// returns here.
			case R.id.skin_choose_delete_button: // 皮肤删除
				startActivity(new Intent(this, MeSkinDeleteActivity.class));
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_skin_choose);
		ViewUtils.inject(this);
		initData();
		initListeners();
	}
}
