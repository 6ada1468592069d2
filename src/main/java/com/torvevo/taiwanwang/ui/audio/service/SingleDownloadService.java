/*
 * Lazily created, process-wide holder for one DownloadService reference, so separate screens can
 * share it. getDownloadService returns null until some caller has passed a service to
 * setDownloadService.
 */
package com.torvevo.taiwanwang.ui.audio.service;

import com.torvevo.taiwanwang.ui.download.DownloadService;

public class SingleDownloadService {
	private static SingleDownloadService instance = null;
	private DownloadService downloadService;

	private SingleDownloadService() {

	}

	/**
	 * Synchronized so two threads making the first call cannot each create an instance.
	 */
	public synchronized static SingleDownloadService getInstance() {
		if (instance == null) {
			instance = new SingleDownloadService();

		}
		return instance;
	}

	public DownloadService getDownloadService() {
		return downloadService;
	}

	public void setDownloadService(DownloadService downloadService) {
		this.downloadService = downloadService;
	}
}
