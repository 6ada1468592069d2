/*
 * Counts pages from 1 instead of 0, with a default size of 30, and offers the same forward, back
 * and reset moves as Page.
 */
package com.torvevo.taiwanwang.bean;

public class PageOne {
    public static final int DEFAULT_PAGE_SIZE = 30;
    public static final int DEFAULT_FIRST_PAGE = 1;
    private Integer currentPage = DEFAULT_FIRST_PAGE;
    private int pageSize = DEFAULT_PAGE_SIZE;    
    private int perPage = 10;

    
        
    public PageOne() {
        
    }

    /**
     * No zero check here, unlike Page: new PageOne(0) stores a size of 0.
     */
    public PageOne(int pageSize) {
        this.pageSize = pageSize;
          }


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public void setFirstPage(){
        currentPage = DEFAULT_FIRST_PAGE;
    }
    
    public int getCurrentPage(){
        synchronized(currentPage){
          return currentPage;
        }
    }
    
    public void setCurrentPage(int currentPage) {
        synchronized (this.currentPage) {
            this.currentPage = currentPage;
        }
    } 

    public void nextPage(){
        synchronized(currentPage){
            currentPage++;            
        }
    }
    
    public void rollBackPage(){
        synchronized(currentPage){
            // Uses the literal 1, equal to DEFAULT_FIRST_PAGE. At page 1 nothing changes, and from
            // page 4 one call gives 3.
            if(currentPage > 1){
                currentPage--;
            }
        }
    }
    
    public boolean isFirstPage(){
        
        return currentPage == DEFAULT_FIRST_PAGE;
    }
}
