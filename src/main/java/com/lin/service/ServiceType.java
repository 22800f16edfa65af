/*
 * Selects which dispatcher ServiceManager.getService builds or returns.
 */
package com.lin.service;

public enum ServiceType {

	API_SERVICE,

	IMAGE_SERVICE,

	DOWNLOAD_SERVICE
}
