/*
 * Resolves pet and theme images, their display order and lock state from a JSON pets config kept
 * in GlobalPrefs, mixing bundled drawables with files downloaded into the app's pets folder. The
 * image getters return either a drawable resource id (Integer) or an absolute file path (String),
 * so callers must branch on the type. Maps and orders are cached in static fields built lazily on
 * first use. downloadPetResources fetches a newer zip on a background thread, and afterDownload
 * unpacks it, swaps the pets folder, stores a reshuffled config and clears all five caches so the
 * next getter rebuilds from disk.
 */
package com.seltavio.periodtracker.theme;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.newsdk.android.gms.tasks.Task;
import com.google.firebase.storage.StorageTask;
import com.seltavio.periodtracker.data.AdConfig;
import com.seltavio.periodtracker.data.AppSettings;
import com.seltavio.periodtracker.data.GlobalPrefs;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.util.ZipHelper;

import meldero.period.tracker.cycle.ovulationcalendar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PetThemeUtils
{
	/**
	 * Lazy caches filled by the getters below; afterDownload sets all five back to null, so until
	 * then they keep whatever was built first, whichever Context later calls pass.
	 */
	private static Map<Integer, Object> petImages;
	private static Map<Integer, Integer> petOrder;
	private static Map<String, Object> themeImages;
	private static Map<String, Object> themeBlurImages;
	private static Map<Integer, String> themeOrder;
	// Both the success and the complete listener may fire; only the first one handles the file
	private static boolean hasDownloaded = false;

	/**
	 * Bundled themes rank at unlock level 0 or 1 and are returned as configured. Any other name is
	 * returned only when both its _theme.jpg and _themeblur.jpg exist and are non-empty. A missing
	 * config or key, a parse error or a missing file falls back to skin.light2. Example: target
	 * "x" with promote version 3 gets level 3, so the files are checked; with version 1 it would
	 * be returned without the check.
	 */
	public static String getTargetTheme(Context context) {
		String s = GlobalPrefs.getPetsConfig(context);
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject obj = new JSONObject(s);
				String targetTheme = obj.getString("target_theme");
				if (getThemeUnlockLevel(context, targetTheme) <= 1) {
					return targetTheme;
				} else {
					File f1 = new File(getPetsDir(context).getAbsolutePath()
							+ File.separator + targetTheme + "_theme.jpg");
					File f2 = new File(getPetsDir(context).getAbsolutePath()
							+ File.separator + targetTheme + "_themeblur.jpg");
					if (f1.exists()
							&& f1.length() > 0
							&& f2.exists()
							&& f2.length() > 0) {
						return targetTheme;
					} else {
						EventLogger.logEvent(context, "Pets", "Load Promote-failed");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return "skin.light2";
	}

	/**
	 * The app setting forces 1; otherwise target_type is read, and a missing key makes getInt
	 * throw so the method returns 0. shouldShowPromote treats 0 as a pet target and any other
	 * value as a theme target.
	 */
	public static int getTargetType(Context context) {
		if (AppSettings.getInstance().forceThemeTarget) {
			return 1;
		}
		String s = GlobalPrefs.getPetsConfig(context);
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject obj = new JSONObject(s);
				return obj.getInt("target_type");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 0;
	}

	/**
	 * Returns the absolute path as a String when the pets folder holds bg_theme_cover.png, else
	 * the bundled drawable id as an Integer. If listFiles returns null, the for-each throws and
	 * the catch returns the drawable.
	 */
	public static Object getThemeCoverImage(Context context) {
		try {
			File[] files = getPetsDir(context).listFiles();
			for (File f : files) {
				String name = f.getName();
				if (name.equals("bg_theme_cover.png")) {
					return f.getAbsolutePath();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return R.drawable.bg_theme_cover;
		}
		return R.drawable.bg_theme_cover;
	}

	/**
	 * Same lookup as getThemeCoverImage, for ic_main_promote.png.
	 */
	public static Object getPromoteImage(Context context) {
		try {
			File[] files = getPetsDir(context).listFiles();
			for (File f : files) {
				String name = f.getName();
				if (name.equals("ic_main_promote.png")) {
					return f.getAbsolutePath();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return R.drawable.ic_main_promote;
		}
		return R.drawable.ic_main_promote;
	}

	/**
	 * Same lookup as getThemeCoverImage, for img_pet_egg.png.
	 */
	public static Object getEggImage(Context context) {
		try {
			File[] files = getPetsDir(context).listFiles();
			for (File f : files) {
				String name = f.getName();
				if (name.equals("img_pet_egg.png")) {
					return f.getAbsolutePath();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return R.drawable.img_pet_egg;
		}
		return R.drawable.img_pet_egg;
	}

	/**
	 * Same lookup as getThemeCoverImage, for img_pet_egg_broken.png.
	 */
	public static Object getBrokenEggImage(Context context) {
		try {
			File[] files = getPetsDir(context).listFiles();
			for (File f : files) {
				String name = f.getName();
				if (name.equals("img_pet_egg_broken.png")) {
					return f.getAbsolutePath();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return R.drawable.img_pet_egg_broken;
		}
		return R.drawable.img_pet_egg_broken;
	}

	/**
	 * Ids up to 13 count as bundled and are returned directly. A higher id is returned only when
	 * <id>_pet.png exists and is non-empty; otherwise the failure is logged and pet 13 is
	 * returned, as it is for a missing config or key.
	 */
	public static int getTargetPet(Context context) {
		String s = GlobalPrefs.getPetsConfig(context);
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject obj = new JSONObject(s);
				int targetPet = obj.getInt("target_pet");
				if (targetPet <= 13) {
					return targetPet;
				} else {
					File f = new File(getPetsDir(context).getAbsolutePath()
							+ File.separator + targetPet + "_pet.png");
					if (f.exists() && f.length() > 0) {
						return targetPet;
					} else {
						EventLogger.logEvent(context, "Pets", "Load Promote-failed");
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 13;
	}

	/**
	 * Reads version from the config and uses 2 when the config is empty, cannot be parsed or lacks
	 * the key. The value doubles as the unlock level of downloaded pets and themes and as the
	 * threshold in shouldShowPromote.
	 */
	public static int getPromoteVersion(Context context) {
		String s = GlobalPrefs.getPetsConfig(context);
		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject obj = new JSONObject(s);
				return obj.optInt("version", 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return 2;
	}

	/**
	 * Built once: bundled ids 0–14 and 17 (id 3 maps to img_pet_no), then each file named
	 * <id>_pet.png keyed by the integer before its first underscore. A file can add a new id or
	 * replace a bundled drawable with its path. The scan shares one try, so an exception stops it
	 * but keeps the entries already added.
	 */
	public static Map<Integer, Object> getPetImages(Context context) {
		if (petImages == null) {
			petImages = new HashMap<>();
			petImages.put(0, R.drawable.img_pet_0);
			petImages.put(1, R.drawable.img_pet_1);
			petImages.put(2, R.drawable.img_pet_2);
			petImages.put(3, R.drawable.img_pet_no);
			petImages.put(4, R.drawable.img_pet_4);
			petImages.put(5, R.drawable.img_pet_5);
			petImages.put(6, R.drawable.img_pet_6);
			petImages.put(7, R.drawable.img_pet_7);
			petImages.put(8, R.drawable.img_pet_8);
			petImages.put(9, R.drawable.img_pet_9);
			petImages.put(10, R.drawable.img_pet_10);
			petImages.put(11, R.drawable.img_pet_11);
			petImages.put(12, R.drawable.img_pet_12);
			petImages.put(13, R.drawable.img_pet_13);
			petImages.put(14, R.drawable.img_pet_14);
			petImages.put(17, R.drawable.img_pet_17);
			try {
				File[] files = getPetsDir(context).listFiles();
				for (File f : files) {
					String name = f.getName();
					if (name.endsWith("_pet.png")) {
						String id = name.substring(0, name.indexOf("_"));
						petImages.put(Integer.parseInt(id), f.getAbsolutePath());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return petImages;
	}

	/**
	 * Same scheme as getPetImages with theme names as keys: a file abc_theme.jpg is stored under
	 * "abc".
	 */
	public static Map<String, Object> getThemeImages(Context context) {
		if (themeImages == null) {
			themeImages = new HashMap<>();
			themeImages.put("skin.white.purple",
					R.drawable.bg_main_white_purple);
			themeImages.put("skin.white.pink", R.drawable.bg_main_white_pink);
			themeImages.put("skin.white.yellow",
					R.drawable.bg_main_white_yellow);
			themeImages.put("skin.light1", R.drawable.bg_main_light1);
			themeImages.put("skin.light2", R.drawable.bg_main_light2);
			try {
				File[] files = getPetsDir(context).listFiles();
				for (File f : files) {
					String name = f.getName();
					if (name.endsWith("_theme.jpg")) {
						String id = name.substring(0, name.indexOf("_"));
						themeImages.put(id, f.getAbsolutePath());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return themeImages;
	}

	/**
	 * Mirror of getThemeImages for _themeblur.jpg files; getThemeList uses this map only for its
	 * size.
	 */
	public static Map<String, Object> getThemeBlurImages(Context context) {
		if (themeBlurImages == null) {
			themeBlurImages = new HashMap<>();
			themeBlurImages.put("skin.white.purple",
					R.drawable.bg_blur_white_purple);
			themeBlurImages
					.put("skin.white.pink", R.drawable.bg_blur_white_pink);
			themeBlurImages.put("skin.white.yellow",
					R.drawable.bg_blur_white_yellow);
			themeBlurImages.put("skin.light1", R.drawable.bg_blur_light1);
			themeBlurImages.put("skin.light2", R.drawable.bg_blur_light2);
			try {
				File[] files = getPetsDir(context).listFiles();
				for (File f : files) {
					String name = f.getName();
					if (name.endsWith("_themeblur.jpg")) {
						String id = name.substring(0, name.indexOf("_"));
						themeBlurImages.put(id, f.getAbsolutePath());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return themeBlurImages;
	}

	/**
	 * Maps display position to pet id. The order comes from order_pet or the default list, and ids
	 * with no entry in getPetImages are dropped, so positions stay contiguous from 0, which
	 * getPetList relies on when it calls get(i). Example: with every default image present,
	 * position 0 holds 0 and position 15 holds 3. A config that cannot be parsed leaves the map
	 * empty until the caches are cleared.
	 */
	private static Map<Integer, Integer> getPetOrder(Context context) {
		if (petOrder == null) {
			List<Integer> orderList = new ArrayList<>();
			try {
				String s = GlobalPrefs.getPetsConfig(context);
				String orderStr = "[0,1,2,4,11,9,6,5,10,12,7,8,13,14,17,3]";
				if (!TextUtils.isEmpty(s)) {
					JSONObject config = new JSONObject(s);
					orderStr =
							config
							.optString(
									"order_pet",
									"[0,1,2,4,11,9,6,5,10,12,7,8,13,14,17,3]");
				}
				JSONArray orderArray = new JSONArray(orderStr);
				for (int i = 0; i < orderArray.length(); i++) {
					int id = orderArray.getInt(i);
					if (getPetImages(context).containsKey(id)) {
						orderList.add(id);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			petOrder = new HashMap<>();
			for (int i = 0; i < orderList.size(); i++) {
				petOrder.put(i, orderList.get(i));
			}
		}

		return petOrder;
	}

	/**
	 * Same as getPetOrder for theme names from order_theme, filtered by getThemeImages.
	 */
	private static Map<Integer, String> getThemeOrder(Context context) {
		if (themeOrder == null) {
			List<String> orderList = new ArrayList<>();
			try {
				String s = GlobalPrefs.getPetsConfig(context);
				String orderStr =
						"[\"skin.white.purple\",\"skin.white.pink\",\"skin.white.yellow\","
								+ "\"skin.light1\",\"skin.light2\"]";
				if (!TextUtils.isEmpty(s)) {
					JSONObject config = new JSONObject(s);
					orderStr =
							config
							.optString(
									"order_theme",
									"[\"skin.white.purple\",\"skin.white.pink\","
											+ "\"skin.white.yellow\",\"skin.light1\",\"skin.light2\"]");
				}
				JSONArray orderArray = new JSONArray(orderStr);
				for (int i = 0; i < orderArray.length(); i++) {
					String theme = orderArray.getString(i);
					if (getThemeImages(context).containsKey(theme)) {
						orderList.add(theme);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			themeOrder = new HashMap<>();
			for (int i = 0; i < orderList.size(); i++) {
				themeOrder.put(i, orderList.get(i));
			}
		}

		return themeOrder;
	}

	/**
	 * Builds pet items in display order, capping the count at the image map's size. Pets at unlock
	 * level 0 are never locked; the others need unlocking and stay locked until their id is in
	 * PeriodPrefs' unlocked list. Example: pet 10 has level 1, so it is locked unless 10 has been
	 * unlocked.
	 */
	public static ArrayList<PetItem> getPetList(Context context) {
		Map<Integer, Integer> orderMap = getPetOrder(context);
		Map<Integer, Object> imageMap = getPetImages(context);
		ArrayList<Integer> unlockedList = PeriodPrefs.getUnlockedPetIds(context);
		int rightCount = orderMap.size();
		if (orderMap.size() > imageMap.size()) {
			rightCount = imageMap.size();
		}

		ArrayList<PetItem> petList = new ArrayList<>();
		for (int i = 0; i < rightCount; i++) {
			PetItem item = new PetItem();
			int petId = orderMap.get(i);
			item.setIndex(petId);
			item.setImage(imageMap.get(petId));
			if (getPetUnlockLevel(context, petId) != 0) {
				item.setNeedUnlock(true);
				item.setLocked(!unlockedList.contains(petId));
			} else {
				item.setNeedUnlock(false);
				item.setLocked(false);
			}
			petList.add(item);
		}

		return petList;
	}

	/**
	 * Builds theme items in display order with the full, not blurred, image and the same lock rule
	 * as getPetList: skin.light2 needs unlocking, and so does a downloaded theme whenever the
	 * promote version is non-zero.
	 */
	public static ArrayList<Theme> getThemeList(Context context) {
		Map<Integer, String> orderMap = getThemeOrder(context);
		Map<String, Object> imageMap1 = getThemeImages(context);
		Map<String, Object> imageMap2 = getThemeBlurImages(context);
		ArrayList<String> unlockedList = PeriodPrefs.getUnlockedThemeIds(context);
		int rightCount = orderMap.size();
		if (orderMap.size() > imageMap1.size()) {
			rightCount = imageMap1.size();
		}
		// Both checks compare against the order size, so when both image maps are smaller the blur
		// map's size, checked last, is used.
		if (orderMap.size() > imageMap2.size()) {
			rightCount = imageMap2.size();
		}

		ArrayList<Theme> themeList = new ArrayList<>();
		for (int i = 0; i < rightCount; i++) {
			Theme theme = new Theme();
			String name = orderMap.get(i);
			theme.setPkgName(name);
			theme.setImage(imageMap1.get(name));
			if (getThemeUnlockLevel(context, name) != 0) {
				theme.setNeedUnlock(true);
				theme.setLocked(!unlockedList.contains(name));
			} else {
				theme.setNeedUnlock(false);
				theme.setLocked(false);
			}
			themeList.add(theme);
		}

		return themeList;
	}

	/**
	 * The force flag wins; new users and ad-free users never see the promotion, and a free or
	 * already unlocked target hides it. Otherwise it shows while the stored click patch is below
	 * the promote version: patch 2 against version 3 shows it, and once the stored value reaches 3
	 * it stays hidden until a higher version arrives.
	 */
	public static boolean shouldShowPromote(Context context) {
		if (AppSettings.getInstance().forceShowPromote) {
			return true;
		}
		if (GlobalPrefs.isNewUser(context) || GlobalPrefs.isAdsRemoved(context)) {
			return false;
		}
		if (getTargetType(context) == 0) {
			int petId = getTargetPet(context);
			if (getPetUnlockLevel(context, petId) <= 0) {
				return false;
			}
			ArrayList<Integer> unlockedList = PeriodPrefs.getUnlockedPetIds(context);
			if (unlockedList.contains(petId)) {
				return false;
			}
		} else {
			String theme = getTargetTheme(context);
			if (getThemeUnlockLevel(context, theme) <= 0) {
				return false;
			}
			ArrayList<String> unlockedList = PeriodPrefs.getUnlockedThemeIds(context);
			if (unlockedList.contains(theme)) {
				return false;
			}
		}

		return GlobalPrefs.getClickPromotePetPatch(context) < getPromoteVersion(context);
	}

	/**
	 * On a new thread, compares the local and server config versions (0 when absent) and downloads
	 * only when there is no local version or the server's is higher. Server versions of 2 or less
	 * are skipped unless allowPetUpdate is set. Example: local 3 and server 4 downloads; local 0
	 * and server 2 without the flag returns early. The local config is left untouched here.
	 */
	public static void downloadPetResources(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String currentConfig = GlobalPrefs.getPetsConfig(context);
					int currentVersion = 0;
					if (!TextUtils.isEmpty(currentConfig)) {
						JSONObject config = new JSONObject(currentConfig);
						currentVersion = config.optInt("version", 0);
					}

					String serverConfig = AdConfig.getPetsConfig(context);
					int serverVersion = 0;
					if (!TextUtils.isEmpty(serverConfig)) {
						JSONObject config = new JSONObject(serverConfig);
						serverVersion = config.optInt("version", 0);
					}
					Log.e("PetsUtils", "currentVersion: " + currentVersion
							+ ", serverVersion: " + serverVersion);
					if (currentVersion == 0 || serverVersion > currentVersion) {
						if (serverVersion <= 2 && !AppSettings.getInstance().allowPetUpdate) {
							return;
						}
						// Reset before each download so that whichever of the two listeners runs
						// first calls afterDownload and the other returns.
						hasDownloaded = false;
						com.google.firebase.storage.FirebaseStorage storage =
								com.google.firebase.storage.FirebaseStorage.getInstance();
						storage.setMaxDownloadRetryTimeMillis(60000);
						storage.setMaxOperationRetryTimeMillis(60000);
						storage.setMaxUploadRetryTimeMillis(60000);
						com.google.firebase.storage.StorageReference petStorageRef =
								storage
								.getReference()
								.child(
										"0000000000_pubic_data_fpc/" + serverVersion
												+ ".zip");
						String zipFileName =
								getPetsCacheDir(context).getAbsolutePath()
										+ File.separator + "pet.zip";
						// The zip lives in pets_cache, so afterDownload unpacks beside it and can
						// then rename that whole folder to pets.
						final File zipFile = new File(zipFileName);
						if (!zipFile.exists()) {
							zipFile.createNewFile();
						}
						StorageTask downloadTask =
								petStorageRef.getFile(zipFile);
						Log.e("PetsUtils", "pet downloadTask start");
						downloadTask.addOnSuccessListener(
										new com.google.newsdk.android.gms.tasks.OnSuccessListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot>() {
											@Override
											public void onSuccess(com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot) {
												Log.e("PetsUtils",
														"onSuccess-hasDownload-"
																+ hasDownloaded);
												if (hasDownloaded) {
													return;
												}
												hasDownloaded = true;
												afterDownload(context, zipFile, serverConfig);
											}
										});
						downloadTask
								.addOnCompleteListener(
										new com.google.newsdk.android.gms.tasks.OnCompleteListener<com.google.firebase.storage.FileDownloadTask.TaskSnapshot>() {
											@Override
											public void onComplete(
													Task<com.google.firebase.storage.FileDownloadTask.TaskSnapshot> task) {
												Log.e(
														"PetsUtils",
														"pet downloadTask onComplete-isSuccessful-"
																+ task.isSuccessful()
																+ "-hasDownload-" + hasDownloaded);
												// Only a successful task reaches afterDownload;
												// after a failure the local version is unchanged, so
												// the next call downloads again.
												if (task.isSuccessful()) {
													if (hasDownloaded) {
														return;
													}
													hasDownloaded = true;
													afterDownload(context, zipFile, serverConfig);
												}
											}
										});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Returns files/pets, creating it on first use; the image getters scan this folder.
	 */
	private static File getPetsDir(Context context) {
		File dir = new File(context.getFilesDir() + "/pets/");
		if (!dir.exists()) {
			dir.mkdirs();
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
		}

		return dir;
	}

	/**
	 * Staging folder for the zip and its unpacked files; afterDownload renames it to pets, and the
	 * next call here recreates it.
	 */
	private static File getPetsCacheDir(Context context) {
		File dir = new File(context.getFilesDir() + "/pets_cache/");
		if (!dir.exists()) {
			dir.mkdirs();
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
		}

		return dir;
	}

	/**
	 * Runs on its own thread. After a successful unzip it deletes the zip, empties and removes the
	 * pets folder, then renames pets_cache to pets.
	 */
	private static void afterDownload(final Context context, final File zipFile,
			final String config) {
		new Thread() {
			public void run() {
				try {
					ZipHelper zipHelper = new ZipHelper();
					boolean unzipResult =
							zipHelper.unzipFiles(zipFile.getAbsolutePath(),
									zipFile.getParentFile().getAbsolutePath());
					Log.e("PetsUtils", "doAfterDownload-decompress-" + unzipResult);
					if (unzipResult) {
						zipFile.delete();
						File filesDir = getPetsDir(context);
						if (filesDir.exists()) {
							File[] files = filesDir.listFiles();
							if (files != null) {
								for (File f : files) {
									f.delete();
								}
							}

							filesDir.delete();
						}
						boolean result =
								getPetsCacheDir(context).renameTo(getPetsDir(context));
						Log.e("PetsUtils", "doAfterDownload-renameTo-" + result);
						// The config is saved only after a successful rename, so a failed swap
						// keeps the old config and version and the next download check tries
						// again.
						if (result && !TextUtils.isEmpty(config)) {
							JSONObject obj = new JSONObject(config);
							String orderPet =
									obj.optString(
											"order_pet",
											"[0,1,2,4,11,9,6,5,10,12,7,8,13,14,17,3]");
							String orderTheme =
									obj.optString(
											"order_theme",
											"[\"skin.white.purple\",\"skin.white.pink\",\"skin.white.yellow\","
													+ "\"skin.light1\",\"skin.light2\"]");

							// Shuffle the pets but keep pet 3 at the end
							List<Integer> petOrder = new ArrayList<>();
							// Example: [0,3,5,7] becomes 0, 5 and 7 in random order followed by 3,
							// such as [7,0,5,3]; every 3 in the input is dropped and a single 3
							// appended.
							JSONArray petArray = new JSONArray(orderPet);
							for (int i = 0; i < petArray.length(); i++) {
								int petId = petArray.getInt(i);
								if (petId != 3) {
									petOrder.add(petId);
								}
							}
							Collections.shuffle(petOrder);
							petOrder.add(3);
							JSONArray orderPetArray = new JSONArray();
							for (int i = 0; i < petOrder.size(); i++) {
								orderPetArray.put(petOrder.get(i));
							}
							obj.put("order_pet", orderPetArray);

							List<String> themeOrder = new ArrayList<>();
							JSONArray themeArray = new JSONArray(orderTheme);
							for (int i = 0; i < themeArray.length(); i++) {
								String theme = themeArray.getString(i);
								themeOrder.add(theme);
							}
							// Themes are shuffled with no fixed entry.
							Collections.shuffle(themeOrder);
							JSONArray orderThemeArray = new JSONArray();
							for (int i = 0; i < themeOrder.size(); i++) {
								orderThemeArray.put(themeOrder.get(i));
							}
							obj.put("order_theme", orderThemeArray);
							// The saved config is the server's, version included, so the next
							// downloadPetResources call finds equal versions and skips.
							GlobalPrefs.setPetsConfig(context, obj.toString());
							Log.e("PetsUtils", "doAfterDownload-success");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Runs whether or not the unzip and rename succeeded, so the next getter call
				// rebuilds maps and orders from the current folder and config.
				petImages = null;
				petOrder = null;
				themeImages = null;
				themeBlurImages = null;
				themeOrder = null;
				Log.e("PetsUtils", "doAfterDownload-finish");
			};
		}.start();
	}

	/**
	 * Bundled pets 0–9 are free (0), 10 and 11 need level 1, and 12–14 and 17 need level 2. Any
	 * other id, such as a downloaded pet, takes the promote version, e.g. 3 for id 21 when the
	 * config version is 3.
	 */
	private static int getPetUnlockLevel(Context context, int petId) {
		int level;
		switch (petId) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			level = 0;
			break;
		case 10:
		case 11:
			level = 1;
			break;
		case 12:
		case 13:
		case 14:
			level = 2;
			break;
		case 17:
			level = 2;
			break;
		default:
			level = getPromoteVersion(context);
		}

		return level;
	}

	/**
	 * Maps a name to a rank, then collapses it: the first four bundled themes are free,
	 * skin.light2 needs level 1, and an unknown name (rank -1) takes the promote version. So
	 * getTargetTheme's <= 1 check passes every bundled theme.
	 */
	private static int getThemeUnlockLevel(Context context, String id) {
		int level;
		switch (id) {
		case "skin.white.purple":
			level = 0;
			break;
		case "skin.white.pink":
			level = 1;
			break;
		case "skin.white.yellow":
			level = 2;
			break;
		case "skin.light1":
			level = 3;
			break;
		case "skin.light2":
			level = 4;
			break;
		default:
			level = -1;
		}

		switch (level) {
		case 0:
		case 1:
		case 2:
		case 3:
			level = 0;
			break;
		case 4:
			level = 1;
			break;
		default:
			level = getPromoteVersion(context);
		}

		return level;
	}
}
