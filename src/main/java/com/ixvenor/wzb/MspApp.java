/*
 * Application subclass whose onCreate stores itself in the static instance and creates the WXAPI
 * client. That client is registered at startup and again whenever the refresh broadcast arrives.
 * onCreate then initialises the ad SDKs (TTAdSdk and GDTADManager), further libraries, YmConfig,
 * and finally the X5 web core through QbSdk. getInstance and getWxApi return values set in
 * onCreate, so they return null before it has run.
 */
package com.ixvenor.wzb;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.iBookStar.views.YmConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

import d.k.a.g.b;
import d.o.a.config.FeatureFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MspApp extends Application {
	public MspApp() {
		new ArrayList<String>();
		new Activity();
	}

	/**
	 * Set at the very start of onCreate, even before super.onCreate, so code run from the
	 * initialisers below can already reach it.
	 */
	public static MspApp instance;

	public IWXAPI wxApi;

	public static MspApp getInstance(){
		return instance;
	}

	public IWXAPI getWxApi() {
		return wxApi;
	}


	public void checkAgreementFlag(){
		boolean enabled = FeatureFlags.enabled;
	}

	/**
	 * The TBS settings map is passed before initX5Environment so it applies to that
	 * initialisation. setDownloadWithoutWifi(true) lets the core be downloaded over mobile data,
	 * and both callbacks only log progress.
	 */
	public final void initX5(){
		Map<String, Object> map = new HashMap<>();
		// x5内核加速优化
		map.put("use_speedy_classloader", true);
		map.put("use_dexloader_service", true);
		QbSdk.initTbsSettings(map);
		QbSdk.setDownloadWithoutWifi(true);
		QbSdk.setTbsListener(new TbsListener() {
			@Override
			public void onDownloadFinish(int i) {
				Log.i("MyApplication", "initX5Environment onDownloadFinish="+i);
			}

			@Override
			public void onInstallFinish(int i) {
				Log.i("MyApplication", "initX5Environment onInstallFinish="+i);
			}

			@Override
			public void onDownloadProgress(int i) {
				Log.i("MyApplication", "initX5Environment onDownloadProgress="+i);
			}
		});
		QbSdk.initX5Environment(this,  new QbSdk.PreInitCallback() {
			@Override
			public void onCoreInitFinished() {
				Log.i("MyApplication", "initX5Environment onCoreInitFinished");
			}

			@Override
			public void onViewInitFinished(boolean b) {
				Log.i("MyApplication", "initX5Environment onViewInitFinished="+b);
			}
		});
	}

	/**
	 * Both SDKs are given the application context rather than this object; the TTAdSdk options are
	 * fixed in the builder chain here.
	 */
	public final void initAds(){
		TTAdSdk.init(
				getApplicationContext(),
				new TTAdConfig.Builder()
						.appId("YOUR_PANGLE_APP_ID")
						.useTextureView(true)
						.appName("晴川应用")
						.titleBarTheme(1)
						.allowShowNotify(true)
						.debug(true)
						.directDownloadNetworkType(4)
						.supportMultiProcess(true)
						.asyncInit(true)
						.build());
		// 广点通 SDK 初始化
		GDTADManager.getInstance().initWith(getApplicationContext(), "YOUR_GDT_APP_ID");
	}
	@Override
	public void onCreate() {
		Log.v("MspApp", "onCreate");
		instance = this;
		super.onCreate();
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// Registered on the application, so the same app id is re-registered each time the refresh
		// action is broadcast while the process lives.
		registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// 将该app注册到微信
				wxApi.registerApp("YOUR_WECHAT_APP_ID");
			}
		}, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

		d.s.a.a.a_2.c().i(10,TimeUnit.SECONDS);
		initAds();

		d.k.a.h.a_2.a().b(this, "DEBUG", new b() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void a(d.k.a.d.a_2 error) {
			}
		});
		YmConfig.initNovel(this, "YOUR_NOVEL_APP_ID");
		// Runs last, after the messaging, ad and other SDK setup above.
		initX5();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}
