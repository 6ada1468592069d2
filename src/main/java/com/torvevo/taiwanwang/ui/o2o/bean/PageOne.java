/*
 * Holds paging state for list requests: a 1-based page number and a page size that defaults to 10.
 * Callers move the page with nextPage on load-more, with setFirstPage on refresh, and with
 * rollBackPage when a load fails, so a failed page is asked for again on the next load.
 */
package com.torvevo.taiwanwang.ui.o2o.bean;

public class PageOne {
	
	/**
	 * 默认页号
	 */
	public static final int DEFAULT_FIRST_PAGE = 1; 
	
	/**
	 * 默认展示记录的条数
	 */
	public static final int DEFAULT_PAGE_SIZE = 10;
	
	/**
	 * 当前页码
	 */
	private Integer pageNo = 1;
	/**
	 * 每页记录数，默认每页10条记录
	 */
	private int pageSize = DEFAULT_PAGE_SIZE;
	
	public PageOne() {}
	
	/**
	 * A size of 0 keeps the default of 10; any other value, including a negative one, is used as
	 * given.
	 */
	public PageOne(int mpagesize) {
		super();
		if(mpagesize != 0) {
			this.pageSize = mpagesize;
		}
		
	}
	
	
	public Integer getPageNo() {
		return pageNo;
	}
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * 设置分页对象为从第一页开始
	 */
	public void setFirstPage() {
		pageNo = DEFAULT_FIRST_PAGE;
	}
	
	/**
	 * 得到当前的页码
	 */
	public int getCurrentPage() {
		synchronized (pageNo) {
			return pageNo;
		}
	}

	/**
	 * 设置当前的页码
	 */
	public void setCurrentPage(int current_page) {
		synchronized (pageNo) {
			pageNo = current_page ;
		}
		
	}

	/**
	 * 加一页
	 */
	public void nextPage() {
		synchronized (pageNo) {
			pageNo = pageNo + 1;
		}
	}

	/**
	 * 回滚一页，主要使用在加载失败时
	 */
	public void rollBackPage() {
		synchronized (pageNo) {
			// The page never drops below 1: at page 1 a failed load leaves the number unchanged.
			if (pageNo > DEFAULT_FIRST_PAGE) {
				pageNo = pageNo - 1;
			}
		}
		
	}

	/**
	 * 是否是第一页
	 */
	public boolean isFirstPage() {
		return pageNo == DEFAULT_FIRST_PAGE;
	}

}
