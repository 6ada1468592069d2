/*
 * Tracks a zero-based page number and a page size for paged requests, with moves forward, back and
 * reset to page 0.
 */
package com.torvevo.taiwanwang.bean;

public class Page {
    public static final int DEFAULT_PAGE_SIZE = 20;
    public static final int DEFAULT_FIRST_PAGE = 0;
    private Integer pageNo = DEFAULT_FIRST_PAGE;
    private int pageSize = DEFAULT_PAGE_SIZE;
    
    public Page(){
        
    }
    /**
     * A size of 0 keeps the default of 20, and any other value, negative included, is taken as
     * given. For example, new Page(0) gives 20 and new Page(50) gives 50.
     */
    public Page(int mpagesize){
        if(mpagesize!=0){
            this.pageSize =mpagesize;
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
    public void setFirstPage(){
        pageNo = DEFAULT_FIRST_PAGE;
    }
    
    /**
     * Gives the same value as getPageNo, unboxed to an int.
     */
    public int getCurrentPage(){
        synchronized(pageNo){
          return pageNo;
        }
    }
    
    public void setCurrentPage(int currentPage) {
        synchronized (pageNo) {
            pageNo = currentPage;
        }
    } 

    public void nextPage(){
        synchronized(pageNo){
            pageNo++;            
        }
    }
    
    /**
     * Stops at the first page, 0.
     */
    public void rollBackPage(){
        synchronized(pageNo){
            // At page 0 nothing changes, so repeated calls stop there; from page 3 one call gives
            // 2.
            if(pageNo > DEFAULT_FIRST_PAGE){
                pageNo--;
            }
        }
    }
    
    public boolean isFirstPage(){
        
        // Unboxes pageNo, so a null passed to setPageNo makes this throw NullPointerException.
        return pageNo == DEFAULT_FIRST_PAGE;
    }
}
