/*
 * Singleton that keeps the app's skin state: flags for gray mode, skin changed, king-area changed
 * and dark status-bar font, plus the current SkinBean and KingSkinBean as JSON, all persisted
 * through SPUtil. initAppSkinManager sets up SkinCompatManager and loads the saved state via init,
 * and initAppSkin registers the zip loader strategy. setSkinBean and setKingSkinBean compare
 * incoming beans with the ones restored at init and decide whether to reset, go gray, or download
 * and unzip a skin package. The set* helpers change both the static fields and the preferences.
 * The save* helpers write only the preferences, so those changes show up after the next init.
 */
package cn.britenor.library.skin;

import android.app.Application;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import cn.britenor.downlibrary.DownLoadCallback;
import cn.britenor.downlibrary.DownLoadCenter;
import cn.britenor.downlibrary.bean.FileInfo;
import cn.britenor.downlibrary.execute.OkHttpEngine;
import cn.britenor.library.core.BaseApplication;
import cn.britenor.library.core.utils.AppLog;
import cn.britenor.library.core.utils.FileUtil;
import cn.britenor.library.core.utils.SPUtil;
import cn.britenor.library.skin.bean.KingSkinBean;
import cn.britenor.library.skin.bean.SkinBean;
import cn.britenor.library.skin.loader.CustomSDCardLoader;
import cn.britenor.library.skin.loader.ZipSDCardLoader;

import com.google.gson.Gson;

import java.io.File;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.content.res.ColorState;
import skin.support.content.res.SkinCompatUserThemeManager;
import skin.support.utils.SkinFileUtils;
import skin.support.utils.Slog;

public class SkinHelper {
	/**
	 * The instance is created lazily under the class lock, with a second null check inside it.
	 */
	public static SkinHelper getInstance() {
		if (instance == null) {
			synchronized (SkinHelper.class) {
				if (instance == null) {
					instance = new SkinHelper();
				}
			}
		}
		return instance;
	}

	private static SkinHelper instance;
	/**
	 * These static flags mirror preference values. init fills them, and the set* helpers change
	 * them.
	 */
	private static boolean nightWhite;
	private static boolean skinChanged;
	private static boolean kingSkinChanged;
	private static boolean statusBarDarkFont = true;
	/**
	 * The same file name is used by the zip loader strategy, by every download and by the check
	 * for an existing cached zip.
	 */
	String skinName = "skin.zip";
	SkinBean skinBean;
	KingSkinBean kingSkinBean;

	private String IS_NIGHT_WHITE_MODE = "isNightWhite";
	private String IS_SKIN_CHANGE = "isSkinChange";
	private String IS_KING_SKIN_CHANGE = "isKingSkinChange";
	private String IS_DARK_FONT = "isStatusBarDarkFont";
	public String JSON_SKIN_BEAN = "jsonSkinBean";
	private String JSON_KING_SKIN_BEAN = "jsonKingSkinBean";

	private SkinHelper() {
	}

	// 1、加载非zip文件皮肤  2、使用到zip,必须initAppSkin
	public SkinHelper initAppSkinManager(Application application) {
		// Must run once the preferences are usable, because its last step reads them back through
		// reset.
		Slog.DEBUG = false;
		// Status-bar and window-background skinning are turned off here, and the previously chosen
		// skin is loaded right away.
		SkinCompatManager.withoutActivity(application)
				.addInflater(new SkinAppCompatViewInflater())
				.setSkinStatusBarColorEnable(false)
				.setSkinWindowBackgroundEnable(false)
				.loadSkin();
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		SkinHelper.getInstance().reset();
		return this;
	}

	/**
	 * Registers the zip strategy with rule file "zipSkin.json" and the package name skinName, with
	 * no password; loadZipSkin depends on it being registered.
	 */
	public SkinHelper initAppSkin(Application application) {
		// 2、使用到自定义资源包
		SkinCompatManager.withoutActivity(application)
				.addStrategy(new ZipSDCardLoader("zipSkin.json", skinName, null));  // 自定义加载文件资源策略，第一个参数为规则文件名，第二个参数为资源包名, 第三个参数为资源包密码 (可选)
		return this;
	}

	public void reset() {
		init();
	}

	/**
	 * Rebuilds all state from the preferences; a missing key gives false, or true for the
	 * dark-font flag.
	 */
	private void init() {
		nightWhite = (boolean) SPUtil.get(IS_NIGHT_WHITE_MODE, false);
		skinChanged = (boolean) SPUtil.get(IS_SKIN_CHANGE, false);
		kingSkinChanged = (boolean) SPUtil.get(IS_KING_SKIN_CHANGE, false);
		statusBarDarkFont = (boolean) SPUtil.get(IS_DARK_FONT, true);
		skinBean = new Gson().fromJson((String) SPUtil.get(JSON_SKIN_BEAN, ""), SkinBean.class);
		kingSkinBean = new Gson().fromJson((String) SPUtil.get(JSON_KING_SKIN_BEAN, ""), KingSkinBean.class);
		AppLog.d(CustomSDCardLoader.TAG, nightWhite, skinChanged, kingSkinChanged, skinBean, kingSkinBean);
	}

	public void loadZipSkin() {
		// The empty name and the constant last argument are passed to SkinCompatManager, which
		// uses the argument to pick the loader strategy for this request.
		SkinCompatManager.getInstance().loadSkin("", new SkinCompatManager.SkinLoaderListener() {
			@Override
			public void onStart() {
				if (skinBean != null) {
					// A stateColour of 0 selects dark status-bar text; any other value, such as 1,
					// selects light text.
					setDarkFont(skinBean.getStateColour() == 0);
				}
			}
			@Override
			public void onSuccess() {
			}
			@Override
			public void onFailed(String errMsg) {
				AppLog.d(CustomSDCardLoader.TAG, errMsg);
			}
		}, 0x7ffffffd);
	}

	/**
	 * Restores the default theme, deletes the extracted skin files and clears user colours; it
	 * leaves the stored flags and JSON alone.
	 */
	public void restoreSkin() {
		SkinCompatManager.getInstance().restoreDefaultTheme();
		FileUtil.deleteAllInDir(SkinFileUtils.getSkinDir(BaseApplication.getContext()));
		resetColors();
	}

	public boolean isGray() {
		return nightWhite;
	}

	public boolean isSkinChanged() {
		return skinChanged;
	}

	public boolean isStatusBarDarkFont() {
		return statusBarDarkFont;
	}

	public boolean isKingSkinChanged() {
		return kingSkinChanged;
	}

	/**
	 * Only the preferences are changed here, except for clearing the in-memory flag. So a newly
	 * valid king area becomes active only after the next init.
	 */
	public void setKingSkinBean(KingSkinBean skinBean) {
		// 2.1当前无金刚区
		if (skinBean == null) {
			saveKingChange(false);
			SPUtil.remove(JSON_KING_SKIN_BEAN);
			AppLog.d(CustomSDCardLoader.TAG, "金刚区失效");
			// The in-memory flag is cleared right away only when no king-area bean was restored at
			// init.
			if (this.kingSkinBean == null) {
				setKingSkinChange(false);
			}
		}
		// 2.2当前有金刚区，更换类型
		else if (!skinBean.equals(this.kingSkinBean)) {
			AppLog.d(CustomSDCardLoader.TAG, "新金刚区与当前不一致," + "当前为" + this.kingSkinBean, "新金刚区为" + skinBean);
			// Valid means the start time is at or before now, the end time is at or after now, and
			// state is exactly 1; any other state is treated like an expired one.
			if (isValidate(skinBean.getStartDt(), skinBean.getEndDt()) && skinBean.getState() == 1) {
				//有效
				saveKingChange(true);
				AppLog.d(CustomSDCardLoader.TAG, "新金刚区有效，写入缓存");
				SPUtil.put(JSON_KING_SKIN_BEAN, new Gson().toJson(skinBean));
			} else {
				// 无效
				saveKingChange(false);
				AppLog.d(CustomSDCardLoader.TAG, "新金刚区过期，移除缓存");
				SPUtil.remove(JSON_KING_SKIN_BEAN);
			}
		}
		// 2.3类型一致
		else {
			// With no bean restored at init this is false, so a matching null case cannot reach
			// it.
			boolean oldInvalidate = this.kingSkinBean != null && !isValidate(this.kingSkinBean.getStartDt(), this.kingSkinBean.getEndDt());
			// 2.3.1 原数据已过期
			if (oldInvalidate) {
				setKingSkinChange(false);
				saveKingChange(false);
				AppLog.d(CustomSDCardLoader.TAG, "原数据过期，还原为默认状态");
				SPUtil.remove(JSON_KING_SKIN_BEAN);
				this.kingSkinBean = null;
			} else {
				// 2.3.2 类型相同。无差别
				AppLog.d(CustomSDCardLoader.TAG, "新金刚区有效");
			}
		}
	}

	/**
	 * A null bean clears the stored skin. A different bean is handled by newSkin, and a bean equal
	 * to the restored one goes to oldSkin.
	 */
	public void setSkinBean(SkinBean skinBean) {
		// 1.1更新 置为无
		if (skinBean == null) {
			// saveReset(false) writes skin-changed as true, so the saveSkinChange(false) below
			// must come after it to leave the flag false.
			saveReset(false);
			SPUtil.remove(JSON_SKIN_BEAN);
			AppLog.d(CustomSDCardLoader.TAG, "新皮肤失效，还原为默认状态");
			saveSkinChange(false);
			// Dark font and gray mode are reset in memory only when no skin was restored at init
			// either.
			if (this.skinBean == null) {
				setDarkFont(true);
				setGray(false);
			}
		} else if (newSkin(skinBean))
			return;
		else oldSkin();
	}

	/**
	 * Returns false only when the bean equals the restored one, which tells the caller to reuse it
	 * through oldSkin.
	 */
	private boolean newSkin(SkinBean skinBean) {
		// 1.1不等换新皮肤
		if (!skinBean.equals(this.skinBean)) {
			AppLog.d(CustomSDCardLoader.TAG, "新皮肤与当前不一致,需要更新；" + "当前为" + this.skinBean, "新皮肤为" + skinBean);
			// 1.2当前时间在时间段内
			AppLog.d(CustomSDCardLoader.TAG, isValidate(skinBean.getStartDt(), skinBean.getEndDt()), skinBean.getType());
			if (isValidate(skinBean.getStartDt(), skinBean.getEndDt())) {
				AppLog.d(CustomSDCardLoader.TAG, "新皮肤有效，新皮肤为" + skinBean);
				useSkin(skinBean, false);
			} else {
				// 1.4不在有效期内 还原为默认状态
				AppLog.d(CustomSDCardLoader.TAG, "新皮肤失效，还原为默认状态");
				// An expired new skin is not stored, and the default state is persisted for the
				// next init.
				saveReset(false);
				SPUtil.remove(JSON_SKIN_BEAN);
			}
		} else {
			// 与当前皮肤一致，交由 oldSkin 处理
			return false;
		}
		return true;
	}

	/**
	 * Type 2 is a downloadable zip skin, type 1 is gray mode and type 0 is the default look; any
	 * other type does nothing. oldSkin is true when the bean is the one restored at init.
	 */
	private void useSkin(SkinBean skinBean, boolean oldSkin) {
		if (skinBean.getType() == 2) {
			AppLog.d(CustomSDCardLoader.TAG, oldSkin ? "原皮肤其他类型" : "新皮肤其他类型");
			if (oldSkin) {
				//	还原状态
				setGray(false);
				//	重新从缓存加载
				AppLog.d(CustomSDCardLoader.TAG, "原皮肤缓存、文件有效,使用缓存的皮肤文件" + this.skinBean);
				// This is the directory the downloader is told to use plus the fixed file name, so
				// a restored zip skin is downloaded again only when its zip is missing.
				if (!FileUtil.isFileExists(FileUtil.getCacheDir() + File.separator + "skins" + File.separator + skinName))
					downloadSkin(skinBean, true);
			} else {
				// 移除原有的皮肤文件 重新下载,加载			
				FileUtil.deleteAllInDir(FileUtil.getCacheDir() + File.separator + "skins");
				downloadSkin(skinBean, false);
			}
		} else if (skinBean.getType() == 1) {
			AppLog.d(CustomSDCardLoader.TAG, oldSkin ? "原皮肤黑白类型" : "新皮肤黑白类型");
			if (oldSkin) {
				// 黑白
				reset(true);
			} else {
				//   新物料  黑白
				saveReset(true);
				SPUtil.put(JSON_SKIN_BEAN, new Gson().toJson(skinBean));
			}
		} else if (skinBean.getType() == 0) {
			AppLog.d(CustomSDCardLoader.TAG, oldSkin ? "原皮肤默认类型" : "新皮肤默认类型");
			if (oldSkin) {
				//	还原状态
				reset(false);
			} else {
				saveReset(false);
			}
			// 移除缓存的皮肤数据
			SPUtil.remove(JSON_SKIN_BEAN);
		}
	}

	private void downloadSkin(SkinBean skinBean, boolean oldSkin) {
		FileInfo fileInfo = new FileInfo();
		// Every download uses the same file name, so it replaces the earlier package in the cache
		// directory.
		fileInfo.setFileName(skinName);
		fileInfo.setDownloadUrl(skinBean.getUrl());
		fileInfo.setSource("skin");
		fileInfo.setTimeStamp(0);
		fileInfo.setForceDownload(1);
		downloadZipFile(skinBean, fileInfo, oldSkin);
	}

	private void oldSkin() {
		// When the restored skin's window has passed, everything is undone: the flags, the theme
		// and files, the stored JSON and the in-memory bean.
		boolean invalidate = skinBean != null && !isValidate(skinBean.getStartDt(), skinBean.getEndDt());
		// 原皮肤已过期
		if (invalidate) {
			reset(false);
			AppLog.d(CustomSDCardLoader.TAG, "原皮肤过期，还原为默认状态");
			restoreSkin();
			SPUtil.remove(JSON_SKIN_BEAN);
			skinBean = null;
			return;
		}
		useSkin(skinBean, true);
	}

	public KingSkinBean getKingSkinBean() {
		return kingSkinBean;
	}

	/**
	 * Returns null when no skin is restored; getUnSelectColour below works the same way.
	 */
	public String getSelectColour() {
		if (skinBean != null) {
			return skinBean.getSelectColour();
		}
		return null;
	}

	public String getUnSelectColour() {
		if (skinBean != null) {
			return skinBean.getUncheckedColour();
		}
		return null;
	}

	/**
	 * An empty colour falls back to its default; for example, an empty selectColour uses
	 * defaultSelected. When no skin is active, all user colours are cleared, not only this key.
	 */
	public void addColor(int key, String selectColour, String unSelectColour, String defaultSelected, String defaultUnSelected) {
		if (isSkinChanged()) {
			SkinCompatUserThemeManager.get().addColorState(key,
					new ColorState.ColorBuilder().setColorDefault(TextUtils.isEmpty(unSelectColour) ? defaultUnSelected : unSelectColour)
							.setColorSelected(TextUtils.isEmpty(selectColour) ? defaultSelected : selectColour).build());
			applySkin();
		} else {
			resetColors();
		}
	}

	public void addDrawable(int key, String drawablePath) {
		// The path is resolved against the directory the zip is extracted into, and it is passed
		// on as an absolute path.
		File skinFile = new File(SkinFileUtils.getSkinDir(BaseApplication.getContext()), drawablePath);
		//此处采用绝对路径
		SkinCompatUserThemeManager.get().addDrawablePath(key, skinFile.getAbsolutePath());
	}

	public void applySkin() {
		SkinCompatUserThemeManager.get().apply();
	}

	public void resetColors() {
		SkinCompatUserThemeManager.get().clearColors();
	}

	public void resetDrawables() {
		SkinCompatUserThemeManager.get().clearDrawables();
	}

	/**
	 * Both bounds are inclusive millisecond timestamps. For example, start 1000 and end 2000 give
	 * true at now 2000 and false at now 2001.
	 */
	public boolean isValidate(long start, long end) {
		long now = System.currentTimeMillis();
		return start <= now && end >= now;
	}

	public void setGray(boolean grey) {
		nightWhite = grey;
		saveGray(grey);
	}

	private void saveGray(boolean grey) {
		SPUtil.put(IS_NIGHT_WHITE_MODE, grey);
		AppLog.d(CustomSDCardLoader.TAG, grey);
	}

	private void setDarkFont(boolean statusBarDarkFont) {
		SkinHelper.statusBarDarkFont = statusBarDarkFont;
		saveDarkFont(statusBarDarkFont);
	}

	private void saveDarkFont(boolean statusBarDarkFont) {
		SPUtil.put(IS_DARK_FONT, statusBarDarkFont);
		AppLog.d(CustomSDCardLoader.TAG, statusBarDarkFont);
	}

	private void setSkinChange(boolean skinChange) {
		SkinHelper.skinChanged = skinChange;
		saveSkinChange(skinChange);
	}

	private void saveSkinChange(boolean skinChange) {
		SPUtil.put(IS_SKIN_CHANGE, skinChange);
		AppLog.d(CustomSDCardLoader.TAG, skinChange);
	}

	/**
	 * Only the in-memory flag changes; nothing is written to the preferences.
	 */
	private void setKingSkinChange(boolean kingChange) {
		SkinHelper.kingSkinChanged = kingChange;
	}

	private void saveKingChange(boolean kingChange) {
		SPUtil.put(IS_KING_SKIN_CHANGE, kingChange);
		AppLog.d(CustomSDCardLoader.TAG, kingChange);
	}

	/**
	 * reset(true) sets gray on and skin-changed off, and reset(false) does the opposite; dark font
	 * is set to true either way.
	 */
	private void reset(boolean night) {
		setGray(night);
		setSkinChange(!night);
		setDarkFont(true);
		saveReset(night);
	}

	/**
	 * Writes the same values as reset, but to the preferences only.
	 */
	private void saveReset(boolean night) {
		saveGray(night);
		saveSkinChange(!night);
		saveDarkFont(true);
	}

	private void downloadZipFile(SkinBean skinBean, FileInfo fileInfo, boolean forceLoad) {
		// Downloads go to the "skins" folder under the cache directory; pause, progress and
		// failure are ignored, so a failed download leaves the stored state unchanged.
		DownLoadCenter.getInstance().with(BaseApplication.getContext())
				.setExternalCachePath(FileUtil.getCacheDir() + File.separator + "skins")
				.setHttpEngine(new OkHttpEngine())
				.setDownloadStatus(new DownLoadCallback.DownLoadStatus() {
					@Override
					public void onDownFinish(FileInfo downLoadFileInfo) {
						AppLog.d(CustomSDCardLoader.TAG, "皮肤zip 文件下载完成，解压文件，仅存储皮肤数据，下次启动生效");
						String skinDir = SkinFileUtils.getSkinDir(BaseApplication.getContext());
						// The finished file is looked up by name in the skin directory and
						// extracted there; success runs only if extraction does not throw.
						File file = new File(skinDir, downLoadFileInfo.getFileName());
						try {
							ZipFile zip = new ZipFile(file);
							zip.extractAll(skinDir);
							success(skinBean, forceLoad);
						} catch (ZipException tX) {
							tX.printStackTrace();
						}
					}

					@Override
					public void onDownPause(FileInfo downLoadFileInfo) {
					}

					@Override
					public void onDownLoading(FileInfo downLoadFileInfo) {
					}

					@Override
					public void onDownFailed(FileInfo downLoadFileInfo) {
					}
				})
				.startSingle(fileInfo);
	}

	/**
	 * Stores the skin as active. The skin is loaded right away only for a restored skin whose zip
	 * was missing and only while the in-memory flag is set; a new skin waits for the next init.
	 */
	private void success(SkinBean skinBean, boolean forceLoad) {
		saveSkinChange(true);
		SPUtil.put(JSON_SKIN_BEAN, new Gson().toJson(skinBean));
		if (forceLoad) {
			if (isSkinChanged()) {
				loadZipSkin();
			}
		}
	}
}
