/*
 * Static helpers shared across the app: classifying the active network, reading the device IP,
 * version and first-launch checks, lenient number parsing, MD5 hex, clipboard access, process and
 * task queries, background file download, and starting an activity described by JSON.
 * getCurrentNetType feeds isWifiNet and isNet. isNull is the empty test used by those and by
 * isNullViews. Several methods get system services through MyApplication.getInstance() instead of
 * a passed context, so they need the application object to exist first. weakContext is overwritten
 * by each context-taking call and read back at once within that same call.
 */
package com.welnodex.passanger.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.common.helper.SharedPreferencesHelper;
import com.welnodex.passanger.entity.OtherParamsData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

public class MyUtils {

	public static final int REQUEST_CODE = 1000;
	private static WeakReference<Context> weakContext;

	/**
	 * 非Wifi情况下，是否边使用边缓存,是否选中Wifi那一项
	 */
	public static void putIsCheckedWifi(boolean isCheckedWifi) {
		// Stored under "is_check_wifi", the same key isCheckedWifi reads.
		SharedPreferencesHelper.getInstance().putBoolean(
				"is_check_wifi", isCheckedWifi);

	}

	/**
	 * 非Wifi情况下，是否边使用边缓存,是否选中Wifi那一项
	 */
	public static boolean isCheckedWifi() {

		// Returns false until a value has been stored.
		return SharedPreferencesHelper.getInstance().getBoolean(
				"is_check_wifi", false);

	}

	/**
	 * 判断是否是wifi连接
	 */
	public static boolean isWifiNet() {
		// True only for the "wifi" label. A null label (no active network) gives false.
		String netType = getCurrentNetType();
		if (isNull(netType)) {
			return false;
		}
		if ("wifi".equals(netType)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断网络
	 */
	public static boolean isNet() {
		String netType = getCurrentNetType();
		// Any labelled network counts as connected. An active network of a type getCurrentNetType
		// does not label also yields null and so false here.
		if (isNull(netType)) {
			return false;
		}
		return true;
	}

	/**
	 * Maps the active network to "wifi", "2g", "3g", "4g" or "ethernet". Returns null with no
	 * active network or for any other type. Mobile subtypes missing from both the 2G and 3G lists,
	 * unknown ones included, fall through to "4g": NETWORK_TYPE_EDGE gives "2g", NETWORK_TYPE_LTE
	 * gives "4g".
	 */
	public static String getCurrentNetType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
		String type = null;
		if (mNetworkInfo == null) {
			return type;
		} else {
			int nType = mNetworkInfo.getType();
			if (nType == ConnectivityManager.TYPE_WIFI) {
				type = "wifi";
			} else if (nType == ConnectivityManager.TYPE_MOBILE) {
				int nSubType = mNetworkInfo.getSubtype();
				if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
						|| nSubType == TelephonyManager.NETWORK_TYPE_1xRTT
						|| nSubType == TelephonyManager.NETWORK_TYPE_GPRS
						|| nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
					type = "2g";
				} else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
						|| nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
						|| nSubType == TelephonyManager.NETWORK_TYPE_HSPA
						|| nSubType == TelephonyManager.NETWORK_TYPE_HSPAP
						|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
						|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
						|| nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
					type = "3g";
				} else {
					type = "4g";
				}
			} else if (nType == ConnectivityManager.TYPE_ETHERNET) {
				type = "ethernet";
			}
		}
		return type;
	}

	/**
	 * 获取当前版本名称
	 */
	public static String getCurrVersion(Context context) {
		// Falls back to "1.0" when the package lookup throws.
		weakContext = new WeakReference<Context>(context);
		Context mContext = weakContext.get();
		String curVersion = "1.0";
		PackageManager packageManager = mContext.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(
					mContext.getPackageName(), 0);
			curVersion = packageInfo.versionName;
		} catch (Exception e) {
			
		}
		return curVersion;
	}

	/**
	 * 获取当前连接的ip地址
	 */
	public static String getIPAddress(Context context) {
		// On mobile, walks every interface and returns the first non-loopback IPv4 address. On
		// Wi-Fi, converts the integer from WifiInfo. Returns null when disconnected, for other
		// network types, or when no address matches.
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) { // 当前使用2G/3G/4G网络
				try {
					for (Enumeration<NetworkInterface> en = NetworkInterface
							.getNetworkInterfaces(); en.hasMoreElements();) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf
								.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress()
									&& inetAddress instanceof Inet4Address) {
								return inetAddress.getHostAddress();
							}
						}
					}
				} catch (SocketException e) {
					e.printStackTrace();
				}

			} else if (info.getType() == ConnectivityManager.TYPE_WIFI) { // 当前使用无线网络
				WifiManager wifiManager = (WifiManager) context
						.getApplicationContext().getSystemService(
								Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				String ipAddress = intIP2StringIP(wifiInfo.getIpAddress());// 得到IPV4地址
				return ipAddress;
			}
		} else {
			// 当前无网络连接
			return null;
		}
		return null;
	}

	public static String intIP2StringIP(int ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
				+ ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
	}

	/**
	 * 根据版本号是否比上次多，判断是不是第一次安装
	 */
	public static boolean isFirst(Context context) {
		// Compares the installed versionCode with the one stored under "isFirst" (default 0).
		// Returns true on the first call after an install or upgrade. Example: stored 5 and
		// installed 6 gives true and stores 6, and the next call gives false because 6 is not
		// greater than 6.
		weakContext = new WeakReference<Context>(context);
		Context mContext = weakContext.get();
		int thisVersionCode = 0;
		PackageInfo info;
		try {
			info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			thisVersionCode = info.versionCode;
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(mContext);
			int lastVersionCode = pref.getInt("isFirst", 0);
			if (thisVersionCode > lastVersionCode) {
				// 表示第一次安装
				pref.edit().putInt("isFirst", thisVersionCode).commit();
				return true;
			}
			pref.edit().putInt("isFirst", thisVersionCode).clear();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 直接list转int[]
	 */
	public static int[] lstTosz(List<?> lstData) {
		// Returns null rather than an empty array for a null or empty list. Each element must be
		// an Integer: other types throw ClassCastException and null elements fail on unboxing.
		int[] result = null;
		if (lstData != null && lstData.size() > 0) {
			result = new int[lstData.size()];
			for (int i = 0; i < lstData.size(); i++) {
				result[i] = (Integer) lstData.get(i);
			}
		}
		return result;
	}

	/**
	 * 判断空字符串
	 */
	public static boolean isNull(String str) {

		// The literal "null" counts as empty too, as produced by String.valueOf on a null object.
		// Whitespace-only strings do not.
		if (str == null || "".equals(str) || "null".equals(str)) {
			return true;
		}
		return false;
	}

	/**
	 * 检查输入框
	 */
	public static String checkEditText(EditText text) {

		// Returns the trimmed text, or "" for a null view or blank content.
		if (text != null && text.getText() != null
				&& !text.getText().toString().trim().equals("")) {
			return text.getText().toString().trim();
		} else {

			return "";
		}

	}

	/**
	 * MD5加密
	 */

	public static String md5Encode(String str) {
		// Each byte is shifted into 0..255 and padded to two hex digits (byte -1 gives "ff", byte
		// 10 gives "0a"), building the 32-character digest. The input is encoded with the platform
		// default charset.
		String encode = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(str.getBytes());
			byte[] byteArray = messageDigest.digest();
			StringBuilder md5Builder = new StringBuilder("");
			for (byte b : byteArray) {
				int value = b;
				if (value < 0) {
					value += 256;
				}
				if (value < 16) {
					md5Builder.append("0");
				}
				md5Builder.append(Integer.toHexString(value));
			}
			encode = md5Builder.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Keeps characters 8 to 23, the middle 16 hex digits of the digest.
		return encode.substring(8, 24);
	}

	/**
	 * MD5逆向加密
	 */

	public static String convertMD5(String data) {
		// XORs every char with 't' (0x74), so applying it twice restores the input: 'a' (0x61)
		// becomes 0x15, and 0x15 becomes 'a' again.
		char[] chars = data.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = (char) (chars[i] ^ 't');
		}
		String s = new String(chars);
		return s;
	}

	/**
	 * 获取IMSI
	 */
	@SuppressLint("MissingPermission")
	public static String getPhoneSimi() {
		// "photo_key" is returned when there is no telephony service or any call throws, for
		// example when the permission is not granted.
		String result = "photo_key";
		try {
			TelephonyManager tm = (TelephonyManager) MyApplication
					.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null && !"".equals(tm.getSubscriberId())) {
				result = tm.getSubscriberId();
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 为textView 设置值
	 */

	public static String setText(Object text) {
		// Null becomes "". Anything else goes through String.valueOf, so 12 becomes "12".
		if (text == null) {
			return "";
		}

		return String.valueOf(text);
	}

	/**
	 * 获取EditText的值
	 */
	public static String getEditTextValue(EditText editText) {
		return editText.getText().toString().trim();
	}

	/**
	 * 获取TextView的值
	 */
	public static String getTextViewVlaue(TextView textView) {
		return textView.getText().toString().trim();
	}

	//判断多个EditText是否为空
	public static boolean isNullViews(EditText... views) {
		// Stops at the first view whose trimmed text isNull treats as empty, so typing "null" also
		// counts as empty. Passing no views returns false.
		boolean isHaveNull = false;
		for (EditText editText : views) {
			if (MyUtils.isNull(editText.getText().toString().trim())) {
				isHaveNull = true;
				break;
			}
		}
		return isHaveNull;
	}

	/**
	 * 安全转换成int
	 */
	public static int safeTransInt(String str) {
		// Any failure, null included, yields 0, so an invalid input cannot be told apart from "0".
		// Integer.parseInt does not trim, so both " 5" and "12a" give 0.
		int value = 0;
		try {
			value = Integer.parseInt(str);
		} catch (Exception e) {
			value = 0;
		}
		return value;
	}

	/**
	 * 安全转换成long
	 */
	public static long safeTransLong(String str) {
		long value = 0l;
		try {
			value = Long.parseLong(str);
		} catch (Exception e) {
			value = 0l;
		}
		return value;
	}

	/**
	 * 安全转换成double
	 */
	public static double safeTransDouble(String str) {
		double value = 0.0;
		try {
			value = Double.parseDouble(str);
		} catch (Exception e) {
			value = 0.0;
		}
		return value;
	}

	/**
	 * 粘贴板
	 */
	@SuppressLint("NewApi")
	public static boolean copy(String content, Context context) {
		// 得到剪贴板管理器
		boolean isSuc = false;
		// content is trimmed before copying. The method returns false only when no clipboard
		// service is available.
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);

		ClipData clipData = ClipData.newPlainText("Label", content.trim());
		if (cmb != null) {
			cmb.setPrimaryClip(clipData);
			isSuc = true;
		} else {
			isSuc = false;
		}
		return isSuc;
	}

	/**
	 * 读取粘贴板的内容
	 *
	 */
	@SuppressLint("NewApi")
	public static String paste(Context context) {
		String content = "";
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cmb != null) {
			if (cmb.getPrimaryClip() != null
					&& cmb.getPrimaryClip().getItemCount() > 0) {
				// coerceToText turns URI or intent items into text, so only the first item's text
				// is returned.
				content = cmb.getPrimaryClip().getItemAt(0).coerceToText(context).toString();
			}
		} else {
			content = "";
		}

		return content;
	}

	/**
	 * @return boolean
	 * 判断应用程序是否在后台运行
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		// True when the top activity of the most recent running task belongs to another package.
		// An empty task list gives false.
		weakContext = new WeakReference<Context>(context);
		Context mContext = weakContext.get();
		boolean isBroughtToBackground = false;
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(mContext.getPackageName())) {
				isBroughtToBackground = true;
			}
		}
		return isBroughtToBackground;
	}

	/**
	 * @return boolean 判断应用程序是否在后台运行
	 */
	public static boolean isAppOnBackground() {
		// Finds the process named after the package and reports background only when its
		// importance is exactly IMPORTANCE_BACKGROUND. Every other importance level, or no
		// matching process, counts as foreground.
		boolean isAppOnBackground = false;
		ActivityManager activityManager = (ActivityManager) MyApplication
				.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(MyApplication.getInstance()
					.getPackageName())) {
				if (appProcess.importance ==
						ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					isAppOnBackground = true;
					LogUtil.d("后台：" + appProcess.processName);
				} else {
					LogUtil.d("前台：" + appProcess.processName);
				}
				break;
			}
		}
		return isAppOnBackground;
	}

	/**
	 * @return String
	 * 获取应用程序的进程名
	 */
	public static String getProcessName(int pid) {
		// Returns the name of the running process with this pid, or null when none matches or the
		// service is unavailable.
		ActivityManager am = (ActivityManager) MyApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
				try {
					if (appProcess.pid == pid) {
						return appProcess.processName;

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * @return String
	 * 获取栈顶的Activity名称
	 */
	public static String getTopActivityName(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
				.getRunningTasks(1);
		// Reads the class name of the top activity in the first task returned.
		return runningTasks.get(0).topActivity.getClassName();
	}

	/**
	 * 获取已安装应用的信息列表
	 */
	public static ArrayList<HashMap<String, Object>> getPackageItems(
			Context context) {
		// Builds one map per installed package with the keys appimage (icon), packageName,
		// versionCode, versionName and appName. Icons and labels are loaded for every package.
		PackageManager pm = context.getPackageManager();
		ArrayList<HashMap<String, Object>> packageItems = new ArrayList<HashMap<String, Object>>();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		for (PackageInfo packageInfo : packageInfos) {
			HashMap<String, Object> packageItem = new HashMap<String, Object>();
			packageItem.put("appimage",
					packageInfo.applicationInfo.loadIcon(pm));
			packageItem.put("packageName", packageInfo.packageName);
			packageItem.put("versionCode", packageInfo.versionCode);
			packageItem.put("versionName", packageInfo.versionName);
			packageItem.put("appName",
					packageInfo.applicationInfo.loadLabel(pm).toString());
			packageItems.add(packageItem);
			LogUtil.i("pInfo.packageName==================" + packageInfo.packageName);
		}
		return packageItems;
	}

	/**
	 * 文件下载
	 */
	public static void download(final String url, final String path) {
		// An existing file at path is left alone and nothing is fetched. Otherwise the parent
		// directories are created and the copy runs on a new thread in 1 KB chunks. The method
		// returns before the download finishes and reports neither success nor failure.
		final File file = new File(path);
		final WeakReference<File> weakFile = new WeakReference<File>(file);
		final File targetFile = weakFile.get();
		if (targetFile.exists()) {
			LogUtil.d("文件已存在，不执行文件下载............");
		} else {
			// 目标文件所在目录若不存在，则必须先创建它
			if (!targetFile.getParentFile().exists()) {
				LogUtil.d("11111111====================目标文件所在目录不存在，准备创建它！");
				if (!targetFile.getParentFile().mkdirs()) {
					LogUtil.d("2222222222====================创建目标文件所在目录失败！");
				}
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL downloadUrl = new URL(url);
						URLConnection connection = downloadUrl.openConnection();
						InputStream inputStream = connection.getInputStream();
						byte buffer[] = new byte[1024];
						OutputStream os = new FileOutputStream(path);
						int length = -1;
						while ((length = inputStream.read(buffer)) != -1) {
							os.write(buffer, 0, length);
						}
						os.close();
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.e("e====================" + e.toString());
						// Removing the partial file stops the next call with this path from
						// treating it as complete and skipping the download.
						file.delete();
					}
				}
			}).start();
		}
	}

	/**
	 * 反射类
	 */
	public static void reflexClass(Context context, String params, int code) {
		// Parses params into OtherParamsData and loads className. String extras A, B, C, D and G
		// are added only when both key and value are non-empty. The int E and boolean F extras are
		// added whenever their key is non-empty, even with default values. context must be an
		// Activity because of the cast at launch. An unknown class is logged and nothing starts.
		if (params != null) {
			OtherParamsData otherParamsDatas = JsonUtil.getObject(params, OtherParamsData.class);
			if (otherParamsDatas != null) {
				String className = otherParamsDatas.getClassName();
				if (!TextUtils.isEmpty(className)) {
					Class reflexClass;
					try {
						reflexClass = Class.forName(className);
						Intent intent = new Intent(context, reflexClass);
						OtherParamsData.Propertys propertys = otherParamsDatas.getPropertys();
						if (propertys != null) {
							String keyA = propertys.getKeyA();
							String valueA = propertys.getValueA();
							if (!TextUtils.isEmpty(keyA) && !TextUtils.isEmpty(valueA)) {
								// '$' is turned into '&', so "a=1$b=2" is passed as "a=1&b=2".
								intent.putExtra(keyA, valueA.replace("$", "&"));
							}
							String keyB = propertys.getKeyB();
							String valueB = propertys.getValueB();
							if (!TextUtils.isEmpty(keyB) && !TextUtils.isEmpty(valueB)) {
								intent.putExtra(keyB, valueB.replace("$", "&"));
							}
							String keyC = propertys.getKeyC();
							String valueC = propertys.getValueC();
							if (!TextUtils.isEmpty(keyC) && !TextUtils.isEmpty(valueC)) {
								intent.putExtra(keyC, valueC.replace("$", "&"));
							}
							String keyD = propertys.getKeyD();
							String valueD = propertys.getValueD();
							if (!TextUtils.isEmpty(keyD) && !TextUtils.isEmpty(valueD)) {
								intent.putExtra(keyD, valueD.replace("$", "&"));
							}
							String keyG = propertys.getKeyG();
							String valueG = propertys.getValueG();
							if (!TextUtils.isEmpty(keyG) && !TextUtils.isEmpty(valueG)) {
								intent.putExtra(keyG, valueG.replace("$", "&"));
							}
							String keyE = propertys.getKeyE();
							int valueE = propertys.getValueE();
							if (!TextUtils.isEmpty(keyE)) {
								intent.putExtra(keyE, valueE);
							}

							String keyF = propertys.getKeyF();
							boolean valueF = propertys.isValueF();
							if (!TextUtils.isEmpty(keyF)) {
								intent.putExtra(keyF, valueF);
							}
						}
						((Activity) context).startActivityForResult(intent, code);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
