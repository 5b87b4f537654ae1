/*
 * Skin deletion screen: shows the same grid id as the picker, but backed by SkinDeleteAdapter,
 * with only a back button. Views are injected in onCreate before initListeners sets the adapter
 * and listener.
 */
package com.pelbelor.qiaokao.aphone.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;

import java.util.ArrayList;
import java.util.List;

import zhl.common.ui.RequestActivity;

/**皮肤删除页面
 */
public class MeSkinDeleteActivity extends RequestActivity {
	
	@ViewInject(R.id.back_button)
	private ImageView backButton; //返回按钮
	@ViewInject(R.id.skin_choose)
	private GridView skinGrid;
	
	private List<String> skinNames = new ArrayList<String>();
	/**
	 * Created with this activity when the object is built, and bound to the grid in initListeners.
	 */
	private SkinDeleteAdapter skinAdapter = new SkinDeleteAdapter(this);
	
	@Override
	public void initData() {
	}
	
	@Override
	public void initListeners() {
		backButton.setOnClickListener(this);
		skinGrid.setAdapter(skinAdapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_skin_delete);
		ViewUtils.inject(this);
		initData();
		initListeners();
	}
}
