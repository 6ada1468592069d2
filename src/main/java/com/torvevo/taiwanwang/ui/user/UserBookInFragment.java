/*
 * Fragment for one month page of the sign-in calendar. onCreate reads the page position and
 * today's date from its arguments and gets a Calendar for that page from CalendarUtil.
 * onCreateView takes the year, month and shared selected day from it and starts the month request
 * in initData. onActivityCreated sets up the seven-column grid adapter. When the response arrives,
 * initData2 builds the cells with signed, today and selected flags. setUserVisibleHint and
 * onItemClick keep the selected day in step with the activity's static day.
 */
package com.torvevo.taiwanwang.ui.user;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.api.Api;
import com.torvevo.taiwanwang.api.JsonParser;
import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.bean.UserBookInData;
import com.torvevo.taiwanwang.ui.base.BaseFragment;
import com.torvevo.taiwanwang.ui.user.adapter.UserCalenderAdapter;
import com.torvevo.taiwanwang.ui.user.listeners.MyOnItemClickListener;
import com.torvevo.taiwanwang.utils.CalendarUtil;
import com.torvevo.taiwanwang.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_userbookin)
public class UserBookInFragment extends BaseFragment implements MyOnItemClickListener{
	@ViewInject(R.id.work_list)
	private RecyclerView userBookinList;
	private int mPageNumber;
	private int sysCurDay;
	private int sysCurMonth;
	private int sysCurYear;
	private Calendar mCalendar;
	private UserCalenderAdapter calenderAdapter;
	private Bundle bundle;
	private int year;
	private int month;
	private int day;
	private List<UserBookInData> bookInData;
	private List<UserBookInData> bookInDataFromServer;
	private User user;
	private String date_today_chinese;
	@ViewInject(R.id.loading_layout)
	private RelativeLayout loading_layout;
	/**
	 * isPrepared is set once the views are injected. It guards setUserVisibleHint, which can be
	 * called before the view exists.
	 */
	private boolean isPrepared = false;
	private boolean isVisible = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bundle = getArguments();
		sysCurDay = bundle.getInt("sysCurDay");
		sysCurMonth = bundle.getInt("sysCurMonth");
		sysCurYear = bundle.getInt("sysCurYear");

		
		mPageNumber = bundle.getInt("position");
		mCalendar = CalendarUtil.getSelectCalendar(mPageNumber);
	
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_userbookin, null);
		x.view().inject(this, v);
		isPrepared = true;
		
		year = mCalendar.get(Calendar.YEAR);
		// Calendar months count from 0, so one is added to get 1 to 12.
		month = mCalendar.get(Calendar.MONTH)+1;
		// Copies the shared selected day at the time the view is built; later changes come in
		// through setUserVisibleHint.
		day = UserBookInActivity.day;
		
		
		
		initData();
		return v;
	}
	

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(context!=null){
			calenderAdapter = new UserCalenderAdapter(context);
			calenderAdapter.setListener(this);
			userBookinList.setLayoutManager(new GridLayoutManager(context, 7));
			userBookinList.setAdapter(calenderAdapter);
		}
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs only after the views exist and the month data has loaded, since bookInData stays
		// null until the response arrives.
		if (this.getUserVisibleHint()) {
			isVisible = true;
			if(isPrepared){
				if(bookInData!=null){
					if(bookInData.size()>0){
						// Re-apply the day selected on another page to this month
						for(int i=0;i<bookInData.size();i++){
							// Blank leading cells have a null signtime and are skipped.
							if(bookInData.get(i).getSigntime()!=null){
								if(UserBookInActivity.day==Integer.parseInt(bookInData.get(i).getSigntime())){
									// The selected day counts as today only on the current month's
									// page; on any other month it is marked as the selected day
									// instead.
									if(year==sysCurYear&&month==sysCurMonth&&UserBookInActivity.day==sysCurDay){
										bookInData.get(i).setIsToday(true);
									}else{
										bookInData.get(i).setIsToday(false);
										bookInData.get(i).setIsTodayInOtherMonth(true);
									}
								}else{
									// Unmatched cells lose the selection mark, so only one day per
									// page stays highlighted.
									bookInData.get(i).setIsTodayInOtherMonth(false);
								}
								
							}
						}
						
						calenderAdapter.notifyDataSetChanged();
					}
				}
				
			
			}
			
		}else{
			isVisible = false;
		}
	}
	private void initData2(){
		String date1 = year+"-"+month;
		String date = date1+"-01";

		// Utils.getWeek for the 1st decides the padding: a value of 3 adds two blank cells before
		// day 1.
		int emptyWeekNum = Utils.getWeek(date);
		date_today_chinese = year+"年"+month+"月"+day+"日";
		bookInData = new ArrayList<UserBookInData>();
		// Blank cells before the first day of the month
		for(int i = 0;i<emptyWeekNum-1;i++){
			UserBookInData userBookInData = new UserBookInData();
			userBookInData.setSigntime(null);
			userBookInData.setIsToday(false);
			bookInData.add(userBookInData);
		}
		
		int monthDayNum = Utils.getMonthDayNum(date1);
		for(int i = 0;i<monthDayNum;i++){
			String dataNum = (i+1)+"";
			UserBookInData userBookInData = new UserBookInData();
			userBookInData.setSigntime(dataNum);
			
			// A server signtime is matched on the number after its last "-": one ending "-05"
			// marks day 5 as signed.
			for(int j=0;j<bookInDataFromServer.size();j++){
				String strServer = bookInDataFromServer.get(j).getSigntime();
				int signedDateNum = Integer.parseInt(strServer.substring(strServer.lastIndexOf("-")+1));
				if(i+1==signedDateNum){
					userBookInData.setIsBookined(true);
				}
			}
			
			
			// Both strings are built unpadded as year-month, so today is flagged only on the page
			// for the current month.
			if(i==sysCurDay-1&&date1.equals(sysCurYear+"-"+sysCurMonth)){
				userBookInData.setIsToday(true);
			}else{
				if(i==day-1){
					userBookInData.setIsTodayInOtherMonth(true);
				}

			}
			bookInData.add(userBookInData);
		}
		// Relies on calenderAdapter, which onActivityCreated creates.
		calenderAdapter.setUserBookInDataList(bookInData);
		calenderAdapter.notifyDataSetChanged();	
	}

	private void initData(){
		user = User.getInstance();
		p(".........."+"year:"+year+".........month:"+month);
		
		String date = null;
		String monthStr = String.valueOf(month);
		
		// Single-digit months get a leading zero for the request, so month 7 is sent as year-07.
		if(monthStr.length()==2){
			date = year+"-"+month;
		}else{
			if(!monthStr.startsWith("0")){
				date = year+"-"+"0"+month;
			}else{
				date = year + "-" + month;
			}
			
		}
		loading_layout.setVisibility(View.VISIBLE);
		try {
			// The request is asynchronous; the loading layout is hidden on success, error, cancel
			// and finish alike.
			Api.getUserBookinData(user.getUserId(), date,new Callback.CommonCallback<String>() {
				@Override
				public void onCancelled(Callback.CancelledException cex) {
					loading_layout.setVisibility(View.GONE);
				}
				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					loading_layout.setVisibility(View.GONE);
				}
				@Override
				public void onFinished() {
					loading_layout.setVisibility(View.GONE);
				}
				@Override
				public void onSuccess(String result) {
					loading_layout.setVisibility(View.GONE);
					// Saved before initData2, which matches each day of the month against this
					// list.
					bookInDataFromServer = JsonParser.getUserBookInData(result);				
					initData2();
				}				
			});
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onItemClick(View view, int position) {
		// Writes the tapped day back to the activity's static day, so the title and other pages
		// follow it.
		day = Integer.parseInt(bookInData.get(position).getSigntime());
		UserBookInActivity.day = day;
		date_today_chinese = year+"年"+month+"月"+day+"日";
		((UserBookInActivity)getActivity()).changeTitle(date_today_chinese);
		
		// Marks only the tapped cell as selected and clears every other cell.
		for(int i = 0;i<bookInData.size();i++){
			if(i==position){
				bookInData.get(i).setIsTodayInOtherMonth(true);
			}else{
				bookInData.get(i).setIsTodayInOtherMonth(false);
			}
		}
		
		calenderAdapter.setUserBookInDataList(bookInData);
		calenderAdapter.notifyDataSetChanged();
		
	}
	
}
