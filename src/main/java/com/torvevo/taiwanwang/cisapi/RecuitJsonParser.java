/*
 * Turns JSON response bodies from the recruitment backend into Result status beans, Recruitment
 * beans or lists of them, and three Gson-mapped beans. Each static method stands alone: it creates
 * a fresh result object, parses the string with the project's JSONObject and JSONArray wrappers,
 * reads a fixed set of keys and copies them into setters. The hand-written parsers catch any
 * exception, print its stack trace and return whatever was filled before the failure. The Gson
 * methods instead map the whole body onto a bean class in one call. No state is shared between
 * calls, so they can be used in any order.
 */
package com.torvevo.taiwanwang.cisapi;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torvevo.taiwanwang.bean.Result;
import com.torvevo.taiwanwang.ui.recruitment.bean.CompanyResume;
import com.torvevo.taiwanwang.ui.recruitment.bean.JobDetail;
import com.torvevo.taiwanwang.ui.recruitment.bean.Recruitment;
import com.torvevo.taiwanwang.ui.recruitment.bean.RecruitmentResume;
import com.torvevo.taiwanwang.utils.JSONArray;
import com.torvevo.taiwanwang.utils.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static parse methods; it is never instantiated by the shown code and keeps
 * no fields.
 */
public class RecuitJsonParser {

	/**
	 * Reads the top-level "status" and "msg" keys. For example, {"status":"200","msg":"ok"} gives
	 * suc 1 and msg "ok", while "500" gives suc 0. For an empty or null body, nothing is set and a
	 * bare Result is returned.
	 */
	public static Result getResult(String json) {
		Result resultBean = new Result();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject result = new JSONObject(json);
				String suc = result.getString("status");
				String msg = result.getString("msg");
				// The comparison is on the string form, so only the exact text "200" counts as
				// success.
				resultBean.setSuc(suc.equals("200") ? 1 : 0);
				resultBean.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultBean;
	}
	
	
	/**
	 * Same as getResult, but for responses that carry the outcome under "code" instead of
	 * "status"; success is again only the string "200".
	 */
	public static Result getResultCode(String json) {
		Result resultBean = new Result();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject result = new JSONObject(json);
				String suc = result.getString("code");
				String msg = result.getString("msg");
				resultBean.setSuc(suc.equals("200") ? 1 : 0);
				resultBean.setMsg(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resultBean;
	}
	

	/**
	 * 招聘首页 主页
	 */
	public static List<Recruitment> getActlists(String json) {

		// Builds one Recruitment per activity in "list" and attaches that activity's jobs as a
		// nested list. Only a null body is skipped here. Any other unparsable input is caught, and
		// the list returned holds every activity completed before the error.
		List<Recruitment> list = new ArrayList<Recruitment>();
		if (json != null) {
			try {
				JSONObject jsonList = new JSONObject(json);
				JSONArray jsonArraylist = jsonList.getJSONArray("list");
				// An empty "list" array leaves the returned list empty rather than failing.
				if (jsonArraylist != null && jsonArraylist.length() > 0) {
					for (int i = 0; i < jsonArraylist.length(); i++) {
						Recruitment recruitment = new Recruitment();
						JSONObject root = jsonArraylist.getJSONObject(i);
						recruitment.setTitle(root
								.getString("activity_name"));
						recruitment.setActivity_id(root
								.getString("activity_id"));
						recruitment.setImage(root
								.getString("activity_pic"));
						recruitment.setActivity_intro(root
								.getString("activity_intro"));
						// Each activity object may carry its own "activity_jobs" array; those
						// entries are turned into child Recruitment beans of their own.
						JSONArray jsonArray = root
								.getJSONArray("activity_jobs");

						// 添加子模块
						if (jsonArray != null && jsonArray.length() > 0) {
							// A fresh child list is made per activity, so jobs never leak between
							// activities. Activities with no jobs never get setmLitsJobs called.
							List<Recruitment> listJobs = new ArrayList<Recruitment>();
							for (int j = 0; j < jsonArray.length(); j++) {
								JSONObject jsonObject = jsonArray
										.getJSONObject(j);
								Recruitment mRecruitment = new Recruitment();
								mRecruitment
										.setSalary(jsonObject
												.getString("salary"));
								mRecruitment
										.setJob_provice(jsonObject
												.getString("job_provice"));
								mRecruitment
										.setCom_name(jsonObject
												.getString("com_name"));
								mRecruitment
										.setName(jsonObject
												.getString("name"));
								mRecruitment
										.setLastupdate(jsonObject
												.getString("lastupdate"));
								mRecruitment
										.setId(jsonObject
												.getString("id"));
								listJobs.add(mRecruitment);
							}

							recruitment.setmLitsJobs(listJobs);
						}

						// The activity is added only after its jobs are parsed. If a job entry
						// fails, the exception skips this add, so that activity and every later
						// one are missing from the result.
						list.add(recruitment);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * 招聘首页详情页
	 */
	public static Recruitment getview(String json) {
		// Fills one Recruitment from the "detail" object of a job detail response. Fields are set
		// in order, so a failure part way leaves the earlier fields filled and the later ones
		// untouched.
		Recruitment mRecruitment = new Recruitment();
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				JSONObject detail = jsonObject
						.getJSONObject("detail");
				mRecruitment.setJobname(detail
						.getString("jobname"));
				mRecruitment.setJob_city_one(detail
						.getString("job_city_one"));
				mRecruitment.setJob_city_two(detail
						.getString("job_city_two"));
				mRecruitment.setJob_edu(detail
						.getString("job_edu"));
				mRecruitment.setJob_exp(detail
						.getString("job_exp"));
				mRecruitment.setNumber(detail
						.getString("number"));
				mRecruitment.setAvatar(detail
						.getString("avatar"));
				mRecruitment.setCom_name(detail
						.getString("com_name"));
				mRecruitment.setLinkman(detail
						.getString("linkman"));
				mRecruitment.setPosition(detail
						.getString("position"));
				mRecruitment.setAddress(detail
						.getString("address"));
				mRecruitment.setJob_mun(detail
						.getString("job_mun"));
				mRecruitment.setDepartment(detail
						.getString("department"));
				mRecruitment.setContent(detail
						.getString("content"));
				mRecruitment.setLogo(detail.getString("logo"));
				mRecruitment.setType_now(detail
						.getString("type_now"));
				mRecruitment.setJob_hy(detail.getString("job_hy"));
				mRecruitment.setCom_id(detail
						.getString("com_id"));
				// The job's identifier arrives as "job_id" but is stored through setId, which the
				// list parsers fill from "id".
				mRecruitment.setId(detail.getString("job_id"));
				mRecruitment.setIs_apply(detail
						.getString("is_apply"));
				mRecruitment.setIs_collect(detail
						.getString("is_collect"));
				mRecruitment.setMinsalary(detail.getString("minsalary"));
				mRecruitment.setMaxsalary(detail.getString("maxsalary"));
				JSONArray jsonArraywelfare = detail
						.getJSONArray("welfare");
				List<String> labelList = new ArrayList<String>();
				// The welfare labels are plain strings in the array. setWelfareList is called only
				// when there is at least one label.
				if (jsonArraywelfare != null && jsonArraywelfare.length() > 0) {
					for (int i = 0; i < jsonArraywelfare.length(); i++) {
						String label = jsonArraywelfare.getString(i);
						labelList.add(label);
					}
					mRecruitment.setWelfareList(labelList);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mRecruitment;
	}

	/**
	 * 招聘首相详情页相似职位
	 */
	public static List<Recruitment> getSimilarjobs(String json) {

		// Parses the "similar_jobs" array that comes with a job detail into light Recruitment
		// beans. Each one carries a name, location, requirements, company, salary range and id.
		List<Recruitment> list = new ArrayList<Recruitment>();
		if (json != null) {
			try {
				JSONObject jSONtext = new JSONObject(json);
				JSONArray jSONArraysimilarjobs = jSONtext
						.getJSONArray("similar_jobs");
				if (jSONArraysimilarjobs != null
						&& jSONArraysimilarjobs.length() > 0) {

					for (int i = 0; i < jSONArraysimilarjobs.length(); i++) {
						JSONObject jsonObject = jSONArraysimilarjobs
								.getJSONObject(i);
						Recruitment mRecruitment = new Recruitment();
						// Here the name key is "job_name", not the "jobname" used by getview,
						// though both go to setJobname.
						mRecruitment.setJobname(jsonObject
								.getString("job_name"));
						mRecruitment.setJob_city_two(jsonObject
								.getString("job_city_two"));
						mRecruitment.setJob_edu(jsonObject
								.getString("job_edu"));
						mRecruitment.setJob_exp(jsonObject
								.getString("job_exp"));
						mRecruitment.setCom_name(jsonObject
								.getString("com_name"));
						mRecruitment.setMaxsalary(jsonObject
								.getString("maxsalary"));
						mRecruitment.setMinsalary(jsonObject
								.getString("minsalary"));
						mRecruitment.setId(jsonObject
								.getString("job_id"));
						list.add(mRecruitment);

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	/**
	 * 搜索界面 首页
	 */
	public static List<String> getSearchlist(String json) {
		// Returns the "list" array as plain strings, in order. There is no null or length guard on
		// the array, so anything unexpected is left to the catch block, which returns the strings
		// collected so far.
		List<String> list = new ArrayList<String>();
		if (json != null) {
			try {
				JSONObject jsonobject = new JSONObject(json);

				JSONArray jsonArray = jsonobject
						.getJSONArray("list");

				for (int i = 0; i < jsonArray.length(); i++) {
					String search = jsonArray.getString(i);
					list.add(search);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static Recruitment dashboard(String json) {

		// Reuses the generic Recruitment fields for the HR dashboard header: the "welcome" text
		// goes into title, "hr_name" into name and "hr_img" into avatar.
		Recruitment mRecruitment = new Recruitment();
		if (json != null) {
			try {
				JSONObject jsonobject = new JSONObject(json);
				mRecruitment.setTitle(jsonobject.getString("welcome"));
				mRecruitment.setName(jsonobject.getString("hr_name"));
				mRecruitment.setAvatar(jsonobject.getString("hr_img"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return mRecruitment;

	}

	/**
	 * 收到简历
	 */

	public static List<Recruitment> getResume(String json) {

		// Maps each received resume in "list" to a Recruitment. Only a null body is skipped, and
		// the array is read without a length guard.
		List<Recruitment> lits = new ArrayList<Recruitment>();
		if (json != null) {
			try {
				JSONObject jSONObjectlist = new JSONObject(json);
				JSONArray jSONArraysList = jSONObjectlist
						.getJSONArray("list");

				for (int i = 0; i < jSONArraysList.length(); i++) {
					Recruitment mRecruitment = new Recruitment();
					JSONObject object = jSONArraysList.getJSONObject(i);
					mRecruitment.setId(object.getString("id"));
					mRecruitment.setUid(object.getString("uid"));
					// Resume keys are short ("edu", "exp", "qw_jobname") and are placed in the
					// job_* fields so that the same bean and views can show them.
					mRecruitment.setJob_edu(object.getString("edu"));
					mRecruitment.setJob_exp(object.getString("exp"));
					mRecruitment.setJobname(object.getString("qw_jobname"));
					mRecruitment.setUname(object.getString("uname"));
					mRecruitment.setPhoto(object.getString("photo"));
					mRecruitment.setSalary(object.getString("salary"));
					mRecruitment.setWork_name(object.getString("work_name"));
					mRecruitment.setAddress(object.getString("address"));
					mRecruitment.setWork_title(object.getString("work_title"));
					mRecruitment.setWork_content(object.getString("work_content"));
					lits.add(mRecruitment);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return lits;

	}

	// 招聘收藏
	public static List<Recruitment> collect(String json) {

		// Parses the collection list. Every key is read unguarded except "is_collect", which may
		// be absent.
		List<Recruitment> list = new ArrayList<Recruitment>();
		if (json != null) {
			try {
				JSONObject jsonList = new JSONObject(json);
				JSONArray jsonArraylist = jsonList.getJSONArray("list");
				if (jsonArraylist != null && jsonArraylist.length() > 0) {
					for (int i = 0; i < jsonArraylist.length(); i++) {
						Recruitment recruitment = new Recruitment();
						JSONObject root = jsonArraylist.getJSONObject(i);

						recruitment.setId(root.getString("id"));
						recruitment.setIs_browse(root.getString("is_browse"));
						recruitment.setJobname(root.getString("job_name"));
						recruitment.setJob_nature(root.getString("job_nature"));
						recruitment.setJob_exp(root.getString("job_exp"));
						recruitment.setJob_hy(root.getString("hy"));
						recruitment.setSalary(root.getString("salary"));
						recruitment
								.setJob_city_two(root.getString("job_city_two"));
						recruitment.setStatename(root.getString("statename"));
						recruitment.setLastupdate(root.getString("lastupdate"));
						recruitment.setCom_name(root.getString("com_name"));
						// When "is_collect" is absent, the bean gets an empty string, so later
						// code sees a value instead of whatever the bean holds by default.
						recruitment.setIs_collect(root.has("is_collect")?root.getString("is_collect") : "");

						list.add(recruitment);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	// 系统消息

	public static List<Recruitment> getMsglistusermsg(String json) {

		// Parses system messages nested as data.sysmsg. Entries without "title" or "type" get
		// empty strings in those fields.
		List<Recruitment> list = new ArrayList<Recruitment>();
		if (json != null) {
			try {
				JSONObject jSONObjectax = new JSONObject(json);
				// The messages sit under a "data" wrapper object, not at the top level like the
				// other list parsers.
				JSONObject jsonObjectData = jSONObjectax.getJSONObject("data");
				JSONArray jsonArraylist = jsonObjectData.getJSONArray("sysmsg");
				if (jsonArraylist != null && jsonArraylist.length() > 0) {
					for (int i = 0; i < jsonArraylist.length(); i++) {
						Recruitment recruitment = new Recruitment();
						JSONObject root = jsonArraylist.getJSONObject(i);
						recruitment.setTitle(root.has("title")?root.getString("title") : "");
						recruitment.setId(root.getString("id"));
						recruitment.setContent(root.getString("content"));
						recruitment.setTime(root.getString("time"));
						recruitment.setType(root.has("type")?root.getString("type") : "");
						// "state" is read from the data object, not from the message, so every
						// message in one response carries the same state value.
						recruitment.setState(jsonObjectData.getInt("state"));
						list.add(recruitment);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	// 收藏职位
	public static List<Recruitment> getJoblist(String json) {

		// Parses collected positions from "list". Each bean carries name, salary, requirements,
		// two location levels, last update and id.
		List<Recruitment> list = new ArrayList<Recruitment>();
		if (json != null) {
			try {
				JSONObject jsonList = new JSONObject(json);
				JSONArray jsonArraylist = jsonList.getJSONArray("list");
				if (jsonArraylist != null && jsonArraylist.length() > 0) {
					for (int i = 0; i < jsonArraylist.length(); i++) {
						Recruitment recruitment = new Recruitment();
						JSONObject root = jsonArraylist.getJSONObject(i);

						recruitment.setName(root.getString("name"));
						recruitment.setSalary(root.getString("salary"));
						recruitment.setJob_exp(root.getString("job_exp"));
						recruitment.setJob_edu(root.getString("job_edu"));
						recruitment
								.setJob_city_two(root.getString("job_city_two"));
						recruitment.setJob_city_three(root
								.getString("job_city_three"));
						recruitment.setLastupdate(root.getString("lastupdate"));
						recruitment.setId(root.getString("id"));

						list.add(recruitment);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	// 简历列表
	public static List<Recruitment> getResumesHrrows(String json) {

		// Parses HR-side resume rows from "rows". It uses the same field mapping as getResume, but
		// the person's name comes from "name" and the photo from "resume_photo".
		List<Recruitment> list = new ArrayList<Recruitment>();
		if (json != null) {
			try {
				JSONObject jresumes = new JSONObject(json);
				JSONArray jrows = jresumes.getJSONArray("rows");
				if (jrows != null && jrows.length() > 0) {
					for (int i = 0; i < jrows.length(); i++) {
						Recruitment mRecruitment = new Recruitment();
						JSONObject jsonObject = jrows.getJSONObject(i);
						mRecruitment.setId(jsonObject.getString("id"));
						mRecruitment.setUid(jsonObject.getString("uid"));
						mRecruitment.setJob_edu(jsonObject.getString("edu"));
						mRecruitment.setJob_exp(jsonObject.getString("exp"));
						mRecruitment.setJobname(jsonObject
								.getString("qw_jobname"));// mrecruitment里面的jobname字段
						mRecruitment.setUname(jsonObject.getString("name"));
						mRecruitment.setPhoto(jsonObject.getString("resume_photo"));
						mRecruitment.setSalary(jsonObject.getString("salary"));
						mRecruitment.setWork_name(jsonObject
								.getString("work_name"));
						mRecruitment.setAddress(jsonObject.getString("address"));
						mRecruitment.setWork_title(jsonObject
								.getString("work_title"));
						mRecruitment.setWork_content(jsonObject
								.getString("work_content"));
						// "eid" and "resume_photo" are checked with has and fall back to empty
						// strings when missing.
						String eid = jsonObject.has("eid")?jsonObject.getString("eid") : "";
						String photo = jsonObject.has("resume_photo")?jsonObject.getString("resume_photo") : "";
						mRecruitment.setEid(eid);
						// This second setPhoto overwrites the one made a few lines earlier, so the
						// final photo is always the has-guarded value.
						mRecruitment.setPhoto(photo);
						list.add(mRecruitment);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	// 企业管理中企业详情页
	public static Recruitment company_detail(String json) {

		// Builds a company profile in three parts, in order: the top-level type, size and
		// industry; the "shows" photo list; and the nested "company" object with its welfare
		// array.
		Recruitment mRecruitment = new Recruitment();
		if (json != null) {
			try {
				JSONObject jsonobject = new JSONObject(json);

				// "type_now" and "muns_now" are objects, and only their "name" is kept. The size
				// name is stored through setJob_mun.
				JSONObject typenow = jsonobject
						.getJSONObject("type_now");

				JSONObject munsnow = jsonobject
						.getJSONObject("muns_now");

				String type_nowName = typenow.getString("name");// 单位性质

				String muns_nowName = munsnow.getString("name");

				String hy_now = jsonobject.getString("hy_now"); // 行业

				mRecruitment.setCompanyType(type_nowName);
				mRecruitment.setJob_mun(muns_nowName);
				mRecruitment.setJob_hy(hy_now);

				// 公司风采
				JSONArray jSONArraysshows = jsonobject
						.getJSONArray("shows");
				List<String> showsList = new ArrayList<String>();
				if (jSONArraysshows != null && jSONArraysshows.length() > 0) {
					for (int i = 0; i < jSONArraysshows.length(); i++) {
						JSONObject objectshows = jSONArraysshows
								.getJSONObject(i);
						// Only the "show_pic" value of each show entry is kept. setShowImageList
						// is called only when there is at least one.
						String show_pic = objectshows.getString("show_pic");
						showsList.add(show_pic);
					}
					mRecruitment.setShowImageList(showsList);
				}
				// 企业详情
				JSONObject company = jsonobject.getJSONObject("company");
				// The company's display name is read from "name" inside "company" and stored as
				// com_name.
				mRecruitment.setAddress(company.getString("address"));
				mRecruitment.setCity(company.getString("city"));
				mRecruitment.setContent(company.getString("content"));
				mRecruitment.setLogo(company.getString("logo"));
				mRecruitment.setCom_name(company.getString("name"));
				JSONArray jsonArraywelfare = company
						.getJSONArray("arraywelfare");
				List<String> arraywelfareList = new ArrayList<String>();
				if (jsonArraywelfare != null && jsonArraywelfare.length() > 0) {
					for (int i = 0; i < jsonArraywelfare.length(); i++) {
						// get(i).toString() is used instead of getString, so non-string welfare
						// entries are also stored in their text form.
						String welfare = jsonArraywelfare.get(i).toString();
						arraywelfareList.add(welfare);
					}
					mRecruitment.setWelfareList(arraywelfareList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mRecruitment;

	}

	public static List<Recruitment> sq_job(String json) {

		// Parses the job list for the "list" key. The position name goes into setName, not
		// setJobname. "is_collect" is read unguarded here, unlike in collect.
		List<Recruitment> list = new ArrayList<Recruitment>();
		if (json != null) {
			try {
				JSONObject jsonobhect = new JSONObject(json);

				JSONArray jsonArraylist = jsonobhect.getJSONArray("list");

				if (jsonArraylist != null && jsonArraylist.length() > 0) {

					for (int i = 0; i < jsonArraylist.length(); i++) {

						Recruitment recruitment = new Recruitment();
						JSONObject root = jsonArraylist.getJSONObject(i);
						recruitment.setName(root.getString("job_name"));
						recruitment.setCom_name(root.getString("com_name"));
						recruitment
								.setJob_city_two(root.getString("job_city_two"));
						recruitment.setLastupdate(root.getString("lastupdate"));
						recruitment.setSalary(root.getString("salary"));
						recruitment.setJob_nature(root.getString("job_nature"));
						recruitment.setJob_edu(root.getString("job_edu"));
						recruitment.setJob_exp(root.getString("job_exp"));
						recruitment.setIs_collect(root.getString("is_collect"));
						recruitment.setId(root.getString("id"));
						list.add(recruitment);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	// 行业列表
	public static List<Recruitment> get_conditionhyinfo(String json) {

		// Turns the "hyinfo" array into Recruitment beans that carry only an industry id ("hy_id")
		// and name ("hy_name").
		List<Recruitment> list = new ArrayList<Recruitment>();
		if (json != null) {
			try {
				JSONObject jsonobhect = new JSONObject(json);

				JSONArray jsonArraylist = jsonobhect.getJSONArray("hyinfo");

				if (jsonArraylist != null && jsonArraylist.length() > 0) {

					for (int i = 0; i < jsonArraylist.length(); i++) {

						Recruitment recruitment = new Recruitment();
						JSONObject root = jsonArraylist.getJSONObject(i);
						recruitment.setName(root.getString("hy_name"));
						recruitment.setId(root.getString("hy_id"));
						list.add(recruitment);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	// 职位搜索界面
	public static List<Recruitment> getJoblists(String json) {
		// Parses the job search results in "list" with no length guard. Each bean gets id, name
		// (stored as jobname), salary, two location levels, last update and the apply and collect
		// flags.
		List<Recruitment> list = new ArrayList<Recruitment>();
		if (json != null) {
			try {
				JSONObject jsonobject = new JSONObject(json);
				JSONArray msonArrayList = jsonobject.getJSONArray("list");
				for (int i = 0; i < msonArrayList.length(); i++) {

					Recruitment mRecruitment = new Recruitment();
					JSONObject jObject = msonArrayList.getJSONObject(i);
					mRecruitment.setId(jObject.getString("id"));
					mRecruitment.setJobname(jObject.getString("name"));
					mRecruitment.setSalary(jObject.getString("salary"));
					mRecruitment
							.setJob_city_two(jObject.getString("job_city_two"));
					mRecruitment.setJob_city_three(jObject
							.getString("job_city_three"));
					mRecruitment.setLastupdate(jObject.getString("lastupdate"));
					mRecruitment.setIs_apply(jObject.getString("is_apply"));
					mRecruitment.setIs_collect(jObject.getString("is_collect"));
					list.add(mRecruitment);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;

	}

	public static Recruitment detailinfor(String json) {

		// Extracts only infor.status into the bean's status field. Any parse failure returns a
		// bean with nothing set.
		Recruitment mRecruitment = new Recruitment();
		if (json != null) {
			try {
				JSONObject jsonobject = new JSONObject(json);
				JSONObject jsonintor = jsonobject.getJSONObject("infor");
				String status = jsonintor.getString("status");
				// Writes the status to standard output on every successful parse.
				System.out.println("=====status===========" + status);
				mRecruitment.setStatus(status);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mRecruitment;

	}
	
    /**
     * Maps the whole body onto RecruitmentResume through Gson field reflection. An empty or null
     * body returns a freshly constructed bean instead.
     */
    public static RecruitmentResume parseResume(String json){
    	RecruitmentResume recruitmentResume = new RecruitmentResume();
    	if(!TextUtils.isEmpty(json)){
    		// Gson parse exceptions are not caught here, so they reach the caller.
    		recruitmentResume = new Gson().fromJson(json, RecruitmentResume.class);
    	}
    	return recruitmentResume;
    }
    
    /**
     * Same pattern as parseResume, for CompanyResume: Gson maps the whole body, and an empty or
     * null body gives a new empty instance.
     */
    public static CompanyResume parseCompanyResume(String json){
    	CompanyResume companyResume = new CompanyResume();
    	if(!TextUtils.isEmpty(json)){
    		companyResume = new Gson().fromJson(json, CompanyResume.class);
    	}
    	return companyResume;
    }
    
    /**
     * Same pattern for JobDetail. Any exception from fromJson propagates to the caller.
     */
    public static JobDetail parseJobDetail(String json){
    	JobDetail jobDetail = new JobDetail();
    	if(!TextUtils.isEmpty(json)){
    		jobDetail = new Gson().fromJson(json, JobDetail.class);
    	}
    	return jobDetail;
    }

}
