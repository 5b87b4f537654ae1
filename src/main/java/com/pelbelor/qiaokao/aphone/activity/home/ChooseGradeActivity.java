/*
 * Lets the user pick a school grade from six rows and returns the choice over the event bus rather
 * than as an activity result. A caller opens it with start, passing an int grade code under
 * "selection", or -1 for none. onCreate injects the views, binds the row clicks and then runs
 * initData, which tags each check icon with its Grade and shows the icon for the passed code.
 * Tapping a row finishes the screen and posts a SelectEvent of type GRADE_SELECT carrying that
 * Grade, so whoever wants the answer must be registered on the default EventBus.
 */
package com.pelbelor.qiaokao.aphone.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.qiaokao.aphone.R;
import com.pelbelor.qiaokao.aphone.b.Grade;
import com.pelbelor.qiaokao.aphone.event.SelectEvent;
import com.pelbelor.qiaokao.aphone.event.SelectType;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import zhl.common.ui.RequestActivity;

public class ChooseGradeActivity extends RequestActivity
{
	@ViewInject(R.id.back_image)
	private ImageView backButton;
	
	@ViewInject(R.id.junior_one_layout)
	private RelativeLayout juniorOneLayout;
	
	@ViewInject(R.id.junior_one)
	private ImageView juniorOneIcon;
	
	@ViewInject(R.id.junior_two_layout)
	private RelativeLayout juniorTwoLayout;
	
	@ViewInject(R.id.junior_two)
	private ImageView juniorTwoIcon;
	
	
	@ViewInject(R.id.junior_three_layout)
	private RelativeLayout juniorThreeLayout;
	
	@ViewInject(R.id.junior_three)
	private ImageView juniorThreeIcon;
	
	
	@ViewInject(R.id.senior_one_layout)
	private RelativeLayout seniorOneLayout;
	
	@ViewInject(R.id.senior_one)
	private ImageView seniorOneIcon;
	
	
	@ViewInject(R.id.senior_two_layout)
	private RelativeLayout seniorTwoLayout;
	
	@ViewInject(R.id.senior_two)
	private ImageView seniorTwoIcon;
	
	
	@ViewInject(R.id.senior_three_layout)
	private RelativeLayout seniorThreeLayout;
	
	@ViewInject(R.id.senior_three)
	private ImageView seniorThreeIcon;
	
	/**
	 * Grade code received from the caller, compared against Grade.code; -1 means none was given.
	 */
	int selection;
	
	/**
	 * Check icons in grade order; built in initData and walked by highlightGrade.
	 */
	List<ImageView> gradeIcons = null;

	public static void start(Context context, int selection)
	{
		Intent intent = new Intent(context, ChooseGradeActivity.class);
		intent.putExtra("selection", selection);
		context.startActivity(intent);
	}
	
	
	@Override
	public void initData()
	{
		gradeIcons = new ArrayList<ImageView>();
		gradeIcons.add(juniorOneIcon);
		gradeIcons.add(juniorTwoIcon);
		gradeIcons.add(juniorThreeIcon);
		gradeIcons.add(seniorOneIcon);
		gradeIcons.add(seniorTwoIcon);
		gradeIcons.add(seniorThreeIcon);

		juniorOneIcon.setTag(Grade.junior_one);
		juniorTwoIcon.setTag(Grade.junior_two);
		juniorThreeIcon.setTag(Grade.junior_three);
		seniorOneIcon.setTag(Grade.senior_one);
		seniorTwoIcon.setTag(Grade.senior_two);
		seniorThreeIcon.setTag(Grade.senior_three);
		
		// With no extra, -1 skips highlighting and the icons keep the visibility the layout gives
		// them.
		selection = getIntent().getIntExtra("selection", -1);
		if(selection != -1)
		{
			highlightGrade(selection);
		}
		
	}
	
	private void highlightGrade(int selection)
	{
		// Stays null when no Grade has this code, e.g. 99; every icon's tag is non-null, so in
		// that case all icons end up hidden.
		Grade selected = null;
		for(Grade grade: Grade.values())
		{
			if(grade.code == selection){
				selected = grade;
				break;
			}
		}
		
		// Hides every icon first and reshows only the match, so at most one check is visible after
		// any call.
		for (ImageView imageView : gradeIcons)
		{
			imageView.setVisibility(View.INVISIBLE);
			Grade iconGrade = (Grade) imageView.getTag();
			if (iconGrade == selected)
			{
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_image:
			case R.id.button_cancel:
				finish();
				break;	
			case R.id.junior_one_layout:
			{
				// The event is posted after finish(); subscribers still get the choice, because
				// finish only schedules the close.
				finish();
				EventBus.getDefault().post(new SelectEvent(SelectType.GRADE_SELECT, Grade.junior_one));
			}				
				break;
			case R.id.junior_two_layout:
			{
				finish();
				EventBus.getDefault().post(new SelectEvent(SelectType.GRADE_SELECT, Grade.junior_two));
			}				
				break;
			case R.id.junior_three_layout:
			{
				finish();
				EventBus.getDefault().post(new SelectEvent(SelectType.GRADE_SELECT, Grade.junior_three));
			}
				break;
			case R.id.senior_one_layout:
			{
				finish();
				EventBus.getDefault().post(new SelectEvent(SelectType.GRADE_SELECT, Grade.senior_one));
			}
				break;
			case R.id.senior_two_layout:
			{
				finish();
				EventBus.getDefault().post(new SelectEvent(SelectType.GRADE_SELECT, Grade.senior_two));
			}
				break;
			case R.id.senior_three_layout:
			{
				finish();
				EventBus.getDefault().post(new SelectEvent(SelectType.GRADE_SELECT, Grade.senior_three));
			}
				break;
			default:
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_grade_layout);
		// Injection must come before bindListeners and initData, which dereference the injected
		// views.
		ViewUtils.inject(this);
		bindListeners();
		initData();
	}


	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
		
		juniorOneLayout.setOnClickListener(this);	
		juniorTwoLayout.setOnClickListener(this);	
		juniorThreeLayout.setOnClickListener(this);	
		seniorOneLayout.setOnClickListener(this);	
		seniorTwoLayout.setOnClickListener(this);	
		seniorThreeLayout.setOnClickListener(this);	
	}
	
}
