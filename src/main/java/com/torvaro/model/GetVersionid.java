/*
 * Holds the latest version number and the update-required flag, both as strings.
 */
package com.torvaro.model;

/**
 * 版本文件apk_verson.xml的内容
 * 
 *
 */
public class GetVersionid {
	// 最新版本号
	public String versionid;
	// 是否强制更新 0可选 1强制
	public String isneed;

	public String getVersionid() {
		return versionid;
	}

	public String getIsneed() {
		return isneed;
	}

}
