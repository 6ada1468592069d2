/*
 * Sign-in calendar screen that shows one month per page in a ViewPager with 1000 pages, starting
 * at page 500 as the current month. initData2 reads the current date, sets the title, then
 * setContentData attaches the adapter. Paging by one page steps month_change and year_change by
 * one month. The static day is shared with UserBookInFragment: the fragment reads it when building
 * a month and writes it when a day is tapped. The title uses it whenever the month changes. The
 * arrow buttons just move the pager one page.
 */
package com.torvevo.taiwanwang.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_userbookin)
public class UserBookInActivity extends BaseActivity {
	@ViewInject(R.id.user_bookin_data_cur_title)
	private TextView data_cur_title;
	private int year;
	private int year_change;
	private int month;
	private int month_change;
	/**
	 * Static, so every page fragment and this activity share one selected day across months.
	 */
	public static int day;
	private String date_today_chinese;
	@ViewInject(R.id.userHeaderText)
	private TextView userHeaderText;
	@ViewInject(R.id.userHeaderBackIcon)
	private ImageView userHeaderBackIcon;
	@ViewInject(R.id.userbookin_data_mviewpager)
	private ViewPager mViewPager;
	private MyPageAdapter myPageAdapter;
	/**
	 * Both start at the middle page so the user can page about 500 months either way.
	 */
	private int viewPagerCurPosition = 500;
	private int viewPagerCurPositionPre = 500;
	
	private UserBookInFragment fragment;
	
	private int sysCurDay;
	private int sysCurMonth;
	private int sysCurYear;
	private boolean isTodaySigned;
	
	@ViewInject(R.id.userBookin_no)
	private TextView userBookin_no;
	@ViewInject(R.id.userBookin_ok)
	private TextView userBookin_ok;
	@ViewInject(R.id.userAddressAdd)
	private TextView userAddressAdd;
	@ViewInject(R.id.userbookinback)
	private ImageView userbookinback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData2();
	}
	private void initView(){
		userHeaderText.setText("签到日历");
		userHeaderBackIcon.setVisibility(View.GONE);
		
		// Only toggles which of the two signed/not-signed labels is visible.
		isTodaySigned = getIntent().getBooleanExtra("isTodaySigned",false );
		if(isTodaySigned){
			userBookin_no.setVisibility(View.GONE);
			userBookin_ok.setVisibility(View.VISIBLE);
		}else{
			userBookin_no.setVisibility(View.VISIBLE);
			userBookin_ok.setVisibility(View.GONE);
		}
		
		userAddressAdd.setVisibility(View.GONE);
		userbookinback.setVisibility(View.VISIBLE);
		
	}
	@Event(R.id.userbookinback)
	private void onBackClicked(View v){
		finish();
	}
	private void setContentData(){
		myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(myPageAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Each page is one month; paging forward or back shifts the shown month
				viewPagerCurPositionPre = viewPagerCurPosition;
				viewPagerCurPosition = position;
				if(viewPagerCurPositionPre<viewPagerCurPosition){
					month_change =  month_change +1;
					// Wraps the year: month 12 stepping forward becomes month 1 of the next year,
					// and month 1 stepping back becomes month 12 of the year before.
					if(month_change>12){
						month_change = 1;
						year_change = year_change+1;
					}
				}
				else if(viewPagerCurPosition<viewPagerCurPositionPre){
					month_change =  month_change -1;
					if(month_change<1){
						month_change = 12;
						year_change = year_change-1;
					}
				}
				String date_change = year_change+"-"+month_change;
				int monthDayNum = Utils.getMonthDayNum(date_change);
				// Clamps the shared day to the new month's length: day 31 paged onto a 30-day
				// month shows 30 in the title, though day itself is left unchanged.
				if(monthDayNum<day){
					date_today_chinese = year_change+"年"+month_change+"月"+monthDayNum+"日";
				}else{
					date_today_chinese = year_change+"年"+month_change+"月"+day+"日";
				}
				
				changeTitle(date_today_chinese);
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// viewPagerCurPosition already starts at 500, so a selection of page 500 triggers neither
		// branch and the month stays current.
		mViewPager.setCurrentItem(500);
	}
	class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
			
		}

		@Override
		public int getCount() {
			return 1000;
		}
		Bundle bundle;
		@Override
		public Fragment getItem(int position) {
			// Builds a new fragment on every call; the field keeps only the most recently built
			// one.
			fragment = new UserBookInFragment();
			bundle = new Bundle();
			
			// The current date goes to every page so that each one can mark today only in its own
			// month.
			bundle.putInt("sysCurDay", sysCurDay);
			bundle.putInt("sysCurMonth", sysCurMonth);
			bundle.putInt("sysCurYear", sysCurYear);
			bundle.putInt("position", position);
			
			fragment.setArguments(bundle);
			return fragment;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}
		
	}
	@Event({R.id.user_bookin_data_leftarrow,R.id.user_bookin_data_rightarrow})
	private void monthChange(View v){
		if(v.getId()==R.id.user_bookin_data_leftarrow){
			initLeftMonthData();
		}else if(v.getId()==R.id.user_bookin_data_rightarrow){
			initRightMonthData();
		}
		
	}
	private void initLeftMonthData(){		
			mViewPager.setCurrentItem(viewPagerCurPosition-1);
		
	}
	private void initRightMonthData(){
		
			mViewPager.setCurrentItem(viewPagerCurPosition+1);
		
	}
	private void initData2(){		
		Date now_Data = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		// With the "yyyy-MM" pattern, the year sits at characters 0–3 and the month from character
		// 5. parseInt drops a leading zero, so "07" becomes 7.
		String date1 = sdf.format(now_Data);
		year = Integer.parseInt(date1.substring(0, 4));
		year_change = year;
		sysCurYear = year;
		System.out.print(".........."+"year:"+year);
		month = Integer.parseInt(date1.substring(5));
		month_change = month;
		sysCurMonth = month;
		System.out.print(".........."+"month:"+month);
		
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		String date_today = sdf2.format(now_Data);
		// The value from Utils.getTodayPosition is used as both the selected day and today's day.
		int todayPosition = Utils.getTodayPosition(date_today);
		day = todayPosition;
		sysCurDay = todayPosition;
		
		date_today_chinese = year+"年"+month+"月"+day+"日";

		changeTitle(date_today_chinese);
		// Runs after the sysCur values are set, because the adapter's getItem copies them into
		// each fragment's arguments.
		setContentData();
	}
	
	public void changeTitle(String bookInTitle){
		data_cur_title.setText(bookInTitle);
	}
	
	/**
	 * Writes the shared static day, the same field the fragments update directly.
	 */
	public void setDay(int day){
		UserBookInActivity.day = day;
	}

}
