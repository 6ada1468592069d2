package com.torvevo.update;

/**
 * 更新信息回调
 * 
 */
public interface TorvevoUpdateListener {
	
	/**
	 * 自动更新检测回调接口
	 * @param updateStatus  @see UpdateStatus
	 * @param updateInfo	@see UpdateResponse
	 */
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
