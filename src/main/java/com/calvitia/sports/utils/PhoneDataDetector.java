/*
 * Maps the running device to a vendor family and builds, for each family, guide entries that pair
 * a permission kind with a drawable and a title. detecorPhone picks the family from DeviceUtils,
 * checking the manufacturer first and the brand only as a fallback. The index and name helpers
 * convert families to and from the numbers 0 to 8 and display strings. detectPhonePermission fills
 * a caller's list with every entry for a family, while the three single-kind detect methods return
 * one entry or null. Entries are built new on each call, and no state is kept between calls.
 */
package com.calvitia.sports.utils;

import com.calvitia.sports.App;
import com.calvitia.sports.R;

import java.io.Serializable;
import java.util.List;

public class PhoneDataDetector {
	/** 手机系统系列 */
	public static enum PhoneCode {
		/**
		 * For the first nine constants the declaration order matches the numbers used by
		 * changePhoneCode2Index, origin=0 through h2os=8; smartisan comes last and has no number
		 * of its own.
		 */
		origin, xiaomi, meizu,huawei,sumsung,coloros,funtouch,eui,h2os,smartisan
	}
	/** 权限种类 */
	public static enum PermissionCode {
		/**
		 * The first three kinds correspond to the three single-kind detect methods; other is set
		 * only on Xiaomi's background entry.
		 */
		noAutoStart,noWhiteList,noBackGround,other
	}
	/**
	 * Holds public mutable fields with no validation. A fixed serialVersionUID keeps serialized
	 * copies readable as long as the field layout stays compatible.
	 */
	public static class PhonePermissionData implements Serializable {
		private static final long serialVersionUID = 3389109248879239721L;
		/** 权限种类 */
		public PermissionCode permissionCode;
		/** 手机 */
		public PhoneCode phoneCode;
		/** 打开系统预览用的图片 */
		public int resId;
		/** 权限名称 */
		public String titleName;
	}
	
	/** 检测设置当前手机信息 属于什么系列
	 * COLOROS:OPPO
	 * FuntouchOS:VIVO
	 * EMUI:huawei
	 * Flyme：魅族
	 * MIUI:小米
	 * EUI:乐视
	 * H2OS:一加
	 * @return 当前手机所属系列 */
	public static PhoneCode detecorPhone(){
		// Every manufacturer test is case-insensitive, and the first match wins; the brand is used
		// only when no manufacturer test matches.
		String manufacturer = DeviceUtils.getManufacturer();
		String brand = DeviceUtils.getPhoneBrand();
		if(manufacturer.equalsIgnoreCase("Xiaomi")){
			return PhoneCode.xiaomi;
		}else if(manufacturer.equalsIgnoreCase("samsung")){
			return PhoneCode.sumsung;
		}else if(manufacturer.equalsIgnoreCase("HUAWEI")){
			return PhoneCode.huawei;
		}else if(manufacturer.equalsIgnoreCase("Meizu")){
			return PhoneCode.meizu;
		}else if(manufacturer.equalsIgnoreCase("OnePlus")){
			return PhoneCode.h2os;
		}else if(manufacturer.equalsIgnoreCase("BBK")){
			return PhoneCode.funtouch;
		}else if(manufacturer.equalsIgnoreCase("LGE") ||
				manufacturer.equalsIgnoreCase("motorola")){
			return PhoneCode.origin;
		}else if(manufacturer.equalsIgnoreCase("Letv")){
			return PhoneCode.eui;
		}else if(manufacturer.equalsIgnoreCase("OPPO")){
			return PhoneCode.coloros;
		}else if(manufacturer.equalsIgnoreCase("smartisan")){
			return PhoneCode.smartisan;
		}else if(brand.contains("google") || brand.equalsIgnoreCase("motorola")){
			return PhoneCode.origin;
		}else if (brand.equalsIgnoreCase("Huawei") || brand.equalsIgnoreCase("Honor")) {
			return PhoneCode.huawei;
		}else if (brand.contains("OPPO")) {
			return PhoneCode.coloros;
		}else if (brand.contains("vivo")) {
			return PhoneCode.funtouch;
		}else if (brand.contains("Meizu")) {
			return PhoneCode.meizu;
		}else if (brand.contains("Xiaomi")) {
			return PhoneCode.xiaomi;
		}else if (brand.contains("Letv")) {
			return PhoneCode.eui;
		}else if(brand.equalsIgnoreCase("ONEPLUS")){
			return PhoneCode.h2os;
		}
		// Any device that matches neither list ends up as origin. Smartisan is reachable only
		// through the manufacturer test.
		return PhoneCode.origin;
	}
	
	
	/**
	 * Reverses changePhoneCode2Index for 0 to 8. Any other value, including 9 and negative
	 * numbers, gives origin, so no index produces smartisan.
	 */
	public static PhoneCode changeIndex2PhoneCode(int index){
		switch (index) {
		case 0:
			return PhoneCode.origin;
			
		case 1:
			return PhoneCode.xiaomi;
		case 2:
			return PhoneCode.meizu;
		case 3:
			return PhoneCode.huawei;
		case 4:
			return PhoneCode.sumsung;
		case 5:
			return PhoneCode.coloros;
		case 6:
			return PhoneCode.funtouch;
		case 7:
			return PhoneCode.eui;
		case 8:
			return PhoneCode.h2os;
			
		default:
			return PhoneCode.origin;
		}
	}
	/**
	 * Smartisan has no case and falls to default, so it shares index 0 with origin. Converting
	 * smartisan to an index and back therefore gives origin.
	 */
	public static int changePhoneCode2Index(PhoneCode phoneCode){
		switch (phoneCode) {
		case origin:
			return 0;
			
		case xiaomi:
			return 1;
		case meizu:
			return 2;
		case huawei:
			return 3;
		case sumsung:
			return 4;
		case coloros:
			return 5;
		case funtouch:
			return 6;
		case eui:
			return 7;
		case h2os:
			return 8;
			
		default:
			return 0;
		}
	}
	/**
	 * Smartisan has no case here either, so it gets the same display name as origin.
	 */
	public static String changePhoneCode2PhoneName(PhoneCode phoneCode){
		switch (phoneCode) {
		case origin:
			return "原生系统";
			
		case xiaomi:
			return "小米";
		case meizu:
			return "魅族";
		case huawei:
			return "华为";
		case sumsung:
			return "三星";
		case coloros:
			return "OPPO";
		case funtouch:
			return "vivo";
		case eui:
			return "乐视";
		case h2os:
			return "一加手机";
			
		default:
			return "原生系统";
		}
	}
	/**
	 * Clears the list first, so earlier contents are replaced rather than added to; the caller
	 * must pass a mutable list. Entry counts by family: meizu 3; huawei, funtouch and h2os 2;
	 * xiaomi 1 or 2; the others 1. Smartisan has no case and leaves the list empty. A null code
	 * makes the switch throw NullPointerException.
	 */
	public static void detectPhonePermission(PhoneCode phoneCode,List<PhonePermissionData> datas ){
		datas.clear();
		switch (phoneCode) {
		case origin:
			addOriginPermissions(datas);
			break;
		case xiaomi:
			addXiaomiPermissions(datas);
			break;
		case meizu:
			addMeizuPermissions(datas);
			break;
		case huawei:
			addHuaweiPermissions(datas);
			break;
		case sumsung:
			addSamsungPermissions(datas);
			break;
		case coloros:
			addColorOsPermissions(datas);
			break;
		case funtouch:
			addFunTouchPermissions(datas);
			break;
		case eui :
			addEuiPermissions(datas);
			break;
		case h2os:
			addH2OsPermissions(datas);
			break;
		default:
			break;
		}
	}
	/**
	 * Returns a new auto-start entry, or null. The result is null for smartisan, and for xiaomi
	 * when the boot-completed check passes.
	 */
	public static PhonePermissionData detectPhoneAutoStartPermission(PhoneCode phoneCode){
		PhonePermissionData permission = null;
		switch (phoneCode) {
		case origin:
			permission = originAutoStartPermission();
			break;
		case xiaomi:
			permission = xiaomiAutoStartPermission();
			break;
		case meizu:
			permission = meizuAutoStartPermission();
			break;
		case huawei:
			permission = huaweiAutoStartPermission();
			break;
		case sumsung:
			permission = samsungAutoStartPermission();
			break;
		case coloros:
			permission = colorOsAutoStartPermission();
			break;
		case funtouch:
			permission = funTouchAutoStartPermission();
			break;
		case eui :
			permission = euiAutoStartPermission();
			break;
		case h2os:
			permission = h2OsAutoStartPermission();
			break;
		case smartisan:
			break;
		default:
			break;
		}
		return permission;
	}
	/**
	 * Only xiaomi, meizu, huawei and h2os produce an entry; the other families' builders return
	 * null, and smartisan falls to default. Xiaomi's entry has kind other, not noBackGround.
	 */
	public static PhonePermissionData detectPhoneBackGroundPermission(PhoneCode phoneCode){
		PhonePermissionData permission = null;
		switch (phoneCode) {
		case origin:
			permission = originBackGroundPermission();
			break;
		case xiaomi:
			permission = xiaomiBackGroundPermission();
			break;
		case meizu:
			permission = meizuBackGroundPermission();
			break;
		case huawei:
			permission = huaweiBackGroundPermission();
			break;
		case sumsung:
			permission = samsungBackGroundPermission();
			break;
		case coloros:
			permission = colorOsBackGroundPermission();
			break;
		case funtouch:
			permission = funTouchBackGroundPermission();
			break;
		case eui :
			permission = euiBackGroundPermission();
			break;
		case h2os:
			permission = h2OsBackGroundPermission();
			break;
		default:
			break;
		}
		return permission;
	}
	/**
	 * Only meizu and funtouch produce a white-list entry; every other family, smartisan included,
	 * gets null.
	 */
	public static PhonePermissionData detectPhoneWhiteListPermission(PhoneCode phoneCode){
		PhonePermissionData permission = null;
		switch (phoneCode) {
		case origin:
			permission = originWhiteListPermission();
			break;
		case xiaomi:
			permission = xiaomiWhiteListPermission();
			break;
		case meizu:
			permission = meizuWhiteListPermission();
			break;
		case huawei:
			permission = huaweiWhiteListPermission();
			break;
		case sumsung:
			permission = samsungWhiteListPermission();
			break;
		case coloros:
			permission = colorOsWhiteListPermission();
			break;
		case funtouch:
			permission = funTouchWhiteListPermission();
			break;
		case eui :
			permission = euiWhiteListPermission();
			break;
		case h2os:
			permission = h2OsWhiteListPermission();
			break;
		default:
			break;
		}
		return permission;
	}
	
	/*********************************原生系列****************************************/
	private static PhonePermissionData originAutoStartPermission(){
		// Built with no condition, so origin devices always get this auto-start entry.
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noAutoStart;
		permission.phoneCode = PhoneCode.origin;
		permission.resId = R.drawable.faq_origin_noautostart;
		permission.titleName = "原生系统自启动权限";
		return permission;
	}
	/**
	 * Origin has no background entry, so the lookup returns null.
	 */
	private static PhonePermissionData originBackGroundPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	/**
	 * Origin has no white-list entry, so the lookup returns null.
	 */
	private static PhonePermissionData originWhiteListPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	/**
	 * Origin lists only its auto-start entry, and only if that entry is non-null.
	 */
	private static void addOriginPermissions(List<PhonePermissionData> datas){
		PhonePermissionData autoStart = originAutoStartPermission();
		if(autoStart != null){
			datas.add(autoStart);
		}
	}
	/*********************************小米系列****************************************/
	private static PhonePermissionData xiaomiAutoStartPermission(){
		PhonePermissionData permission = null;
		// Unlike the other families, the Xiaomi auto-start entry depends on a runtime check. It is
		// built only when AppUtils reports the boot-completed permission missing, checked against
		// the application context from App.Instance(); otherwise this returns null.
		boolean result = AppUtils.checkBootCompletedPermission(App.Instance().getApplicationContext());
		if (!result) {
			permission = new PhonePermissionData();
			permission.permissionCode = PermissionCode.noAutoStart;
			permission.phoneCode = PhoneCode.xiaomi;
			permission.resId = R.drawable.faq_xiaomi_noautostart;
			permission.titleName = "小米自启动权限";
		}
		return permission;
	}
	private static PhonePermissionData xiaomiBackGroundPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		// This entry is kind other, so code that looks for noBackGround among the list entries
		// will not find it.
		permission.permissionCode = PermissionCode.other;
		permission.phoneCode = PhoneCode.xiaomi;
		permission.resId = R.drawable.faq_xiaomi_other;
		permission.titleName = "神隐模式";
		return permission;
	}
	private static PhonePermissionData xiaomiWhiteListPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	/**
	 * Produces one or two entries: the auto-start entry only when the permission is missing, then
	 * the background entry every time, in that order.
	 */
	private static void addXiaomiPermissions(List<PhonePermissionData> datas){
		PhonePermissionData autoStart = xiaomiAutoStartPermission();
		if(autoStart != null){
			datas.add(autoStart);
		}
		datas.add(xiaomiBackGroundPermission());
	}
	
	/*********************************魅族****************************************/
	private static PhonePermissionData meizuAutoStartPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noAutoStart;
		permission.phoneCode = PhoneCode.meizu;
		permission.resId = R.drawable.faq_meizu_noautostart;
		permission.titleName = "魅族自启动权限";
		return permission;
	}
	private static PhonePermissionData meizuBackGroundPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noBackGround;
		permission.phoneCode = PhoneCode.meizu;
		permission.resId = R.drawable.faq_meizu_nobackground;
		permission.titleName = "魅族后台运行";
		return permission;
		
	}
	private static PhonePermissionData meizuWhiteListPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noWhiteList;
		permission.phoneCode = PhoneCode.meizu;
		permission.resId = R.drawable.faq_meizu_nowhitelist;
		permission.titleName = "魅族白名单";
		return permission;
	}
	/**
	 * All three Meizu builders are unconditional, so the list always gets auto-start, background
	 * and white list, in that order.
	 */
	private static void addMeizuPermissions(List<PhonePermissionData> datas){
		PhonePermissionData autoStart = meizuAutoStartPermission();
		datas.add(autoStart);
		PhonePermissionData backGround =  meizuBackGroundPermission();
		datas.add(backGround);
		PhonePermissionData whiteList = meizuWhiteListPermission();
		datas.add(whiteList);
	}
	
	/*********************************华为****************************************/

	private static PhonePermissionData huaweiAutoStartPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noAutoStart;
		permission.phoneCode = PhoneCode.huawei;
		permission.resId = R.drawable.faq_huawei_noautostart;
		permission.titleName = "华为自启动权限";
		return permission;
	}
	private static PhonePermissionData huaweiBackGroundPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noBackGround;
		permission.phoneCode = PhoneCode.huawei;
		permission.resId = R.drawable.faq_huawei_nobackground;
		permission.titleName = "华为受保护的后台应用";
		return permission;
	}
	private static PhonePermissionData huaweiWhiteListPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	/**
	 * Auto-start comes before background; Huawei's white-list lookup is null and is not added.
	 */
	private static void addHuaweiPermissions(List<PhonePermissionData> datas){
		PhonePermissionData autoStart = huaweiAutoStartPermission();
		datas.add(autoStart);
		PhonePermissionData backGround = huaweiBackGroundPermission();
		datas.add(backGround);
	}
	
	/*********************************三星****************************************/
	private static PhonePermissionData samsungAutoStartPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noAutoStart;
		permission.phoneCode = PhoneCode.sumsung;
		permission.resId = R.drawable.faq_sumsung_noautostart;
		permission.titleName = "三星自启动权限";
		return permission;
	}
	private static PhonePermissionData samsungBackGroundPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	private static PhonePermissionData samsungWhiteListPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	/**
	 * Samsung lists only its auto-start entry.
	 */
	private static void addSamsungPermissions(List<PhonePermissionData> datas){
		PhonePermissionData autoStart = samsungAutoStartPermission();
		datas.add(autoStart);
	}
	
	/*********************************ColorOs****************************************/
	private static PhonePermissionData colorOsAutoStartPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noAutoStart;
		permission.phoneCode = PhoneCode.coloros;
		permission.resId = R.drawable.faq_coloros_noautostart;
		permission.titleName = "OPPO自启动权限";
		return permission;
	}
	private static PhonePermissionData colorOsBackGroundPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	private static PhonePermissionData colorOsWhiteListPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	/**
	 * OPPO lists only its auto-start entry.
	 */
	private static void addColorOsPermissions(List<PhonePermissionData> datas){
		PhonePermissionData autoStart = colorOsAutoStartPermission();
		datas.add(autoStart);
	}
	
	/*********************************FunTouch****************************************/
	private static PhonePermissionData funTouchAutoStartPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noAutoStart;
		permission.phoneCode = PhoneCode.funtouch;
		permission.resId = R.drawable.faq_funtouch_noautostart;
		permission.titleName = "vivo自启动权限";
		return permission;
	}
	private static PhonePermissionData funTouchBackGroundPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	private static PhonePermissionData funTouchWhiteListPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noWhiteList;
		permission.phoneCode = PhoneCode.funtouch;
		permission.resId = R.drawable.faq_funtouch_nowhitelist;
		permission.titleName = "vivo白名单";
		return permission;
	}
	/**
	 * vivo lists auto-start then white list; it has no background entry.
	 */
	private static void addFunTouchPermissions(List<PhonePermissionData> datas){
		PhonePermissionData autoStart = funTouchAutoStartPermission();
		datas.add(autoStart);
		PhonePermissionData whiteList = funTouchWhiteListPermission();
		datas.add(whiteList);
	}
	
	/*********************************EUI****************************************/
	private static PhonePermissionData euiAutoStartPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noAutoStart;
		permission.phoneCode = PhoneCode.eui;
		permission.resId = R.drawable.faq_eui_noautostart;
		permission.titleName = "乐视自启动权限";
		return permission;
	}
	private static PhonePermissionData euiBackGroundPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	private static PhonePermissionData euiWhiteListPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	/**
	 * EUI lists only its auto-start entry.
	 */
	private static void addEuiPermissions(List<PhonePermissionData> datas){
		PhonePermissionData autoStart = euiAutoStartPermission();
		datas.add(autoStart);
	}
	
	/*********************************一加****************************************/
	private static PhonePermissionData h2OsAutoStartPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noAutoStart;
		permission.phoneCode = PhoneCode.h2os;
		permission.resId = R.drawable.faq_h2os_noautostart;
		permission.titleName = "一加手机自启动权限";
		return permission;
	}
	private static PhonePermissionData h2OsBackGroundPermission(){
		PhonePermissionData permission = new PhonePermissionData();
		permission.permissionCode = PermissionCode.noBackGround;
		permission.phoneCode = PhoneCode.h2os;
		permission.resId = R.drawable.faq_h2os_nowhitelist;
		permission.titleName = "一加手机后台运行";
		return permission;
	}
	private static PhonePermissionData h2OsWhiteListPermission(){
		PhonePermissionData permission = null;
		return permission;
	}
	/**
	 * OnePlus lists auto-start then background; its white-list lookup is null and is not added.
	 */
	private static void addH2OsPermissions(List<PhonePermissionData> datas){
		PhonePermissionData autoStart = h2OsAutoStartPermission();
		datas.add(autoStart);
		PhonePermissionData backGround = h2OsBackGroundPermission();
		datas.add(backGround);
	}
	
	
	public static final String lbeSecurityPackage = "com.lbe.security";
	public static final String cleanMasterPackage = "com.cleanmaster.mguard_cn";
	public static final String qihooMobileSafePackage = "com.qihoo360.mobilesafe";
	public static final String opdaAlbumPackage = "cn.opda.a.phonoalbumshoushou";
	
}
