/*
 * Builds on first use, then hands out, one API, one image and one download dispatcher, each tied
 * to the application instance. The singleton and each service use double-checked locking on one
 * shared lock object with volatile fields, so several threads making their first call at once
 * still create a single instance. getService returns null for any type it does not match,
 * including null.
 */
package com.lin.service;

import com.lin.app.MApplication;
import com.lin.http.base.RequestDispatch;
import com.lin.http.cache.request.CachedHttpManager;
import com.lin.http.download.request.DownloadManager;
import com.lin.http.image.service.DefaultImageService;
import com.lin.http.util.ConnectivityUtil;

public final class ServiceManager {

	private static volatile ServiceManager instance;
	// 初始化
	private static Object lock = new Object();

	private ParamList paramsProvider;

	private volatile CachedHttpManager apiService;

	private volatile DefaultImageService imageService;

	private volatile DownloadManager downloadService;

	/**
	 * The outer check skips locking once the instance is set. The inner check stops two threads
	 * that both saw null from creating two instances.
	 */
	public static ServiceManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ServiceManager();
				}
			}
		}
		return instance;
	}

	public final RequestDispatch getService(ServiceType serviceType) {

		RequestDispatch service = null;
		if (serviceType == ServiceType.API_SERVICE) {
			if (this.apiService == null) {
				synchronized (lock) {
					if (this.apiService == null) {
						// The provider is created only once and is kept for any services built
						// later.
						if (this.paramsProvider == null) {
							this.paramsProvider = new ParamList(this);
						}
						this.apiService = new CachedHttpManager(
								MApplication.getInstance(),
								ConnectivityUtil.getUserAgent(
										MApplication.getInstance()),
								this.paramsProvider);

					}
				}
			}
			service = this.apiService;
		} else if (serviceType == ServiceType.IMAGE_SERVICE) {
			if (this.imageService == null) {
				synchronized (lock) {
					if (this.imageService == null) {
						this.imageService = new DefaultImageService(
								MApplication.getInstance());
					}
				}
			}
			service = this.imageService;
		} else if (serviceType == ServiceType.DOWNLOAD_SERVICE) {
			if (this.downloadService == null) {
				synchronized (lock) {
					if (this.downloadService == null) {
						this.downloadService = new DownloadManager(
								MApplication.getInstance(),
								ConnectivityUtil.getUserAgent(
										MApplication.getInstance()),
								this.paramsProvider);
					}
				}
			}
			service = this.downloadService;
		}
		return service;
	}

}
