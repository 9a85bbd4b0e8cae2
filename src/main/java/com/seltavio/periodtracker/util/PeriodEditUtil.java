/*
 * Keeps the period days a user marks on a calendar in a map from day keys to DisplayFlags, and
 * writes that map back as stored periods. buildDayMap turns each stored period into a locked start
 * day, unmarked middle days and a visible end day. toggleCheck adds or removes one tapped day,
 * which can extend, shorten, split, merge or start periods, and then renumbers the days.
 * syncPeriods reads the map back in key order into periods, deletes stored periods that no longer
 * match and saves the new ones. The caller owns the map, and the edits change it in place. A
 * negative stored menses length appears as the expanded flag on the end day, so the two
 * conversions mirror each other.
 */
package com.seltavio.periodtracker.util;

import android.content.Context;

import com.seltavio.periodtracker.analytics.TrackLogger;
import com.seltavio.periodtracker.data.PeriodPrefs;
import com.seltavio.periodtracker.model.Period;
import com.seltavio.periodtracker.model_compat.DisplayFlags;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.notification.PeriodCacheManager;
import com.seltavio.periodtracker.period.PeriodStartCalendarActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class PeriodEditUtil {
	/**
	 * Tag passed to EventLogger when a scan in addCheckedDay or removeCheckedDay cannot find the
	 * days it needs.
	 */
	private static String TAG = "PeriodEditUtil";
	
	/**
	 * Receives the outcome of a toggle; both toggle methods only ever report true, and they return
	 * without calling it when the event is ignored.
	 */
	public interface ResultCallback{
		void onResult(boolean success);
	}

	/**
	 * Build a map from day keys to the display flags of all stored period days.
	 */
	public static HashMap<Long, DisplayFlags> buildDayMap(Context context) {
		HashMap<Long, DisplayFlags> dayMap = new HashMap<Long, DisplayFlags>();
		// The store is read again on every pass, so the loop assumes the stored period list does
		// not change while the map is built.
		for (int i = 0; i < PeriodPrefs.getPeriods(context).size(); i++) {
			PeriodCompat period = (PeriodCompat) PeriodPrefs.getPeriods(context).get(i);
			int menses_length = period.getMensesLength(true);
			// The loop covers menses length plus one days, so a length of 4 starting on day D
			// yields keys D to D+4; the sign of the length only affects the expanded flag.
			for (int j = 0; j <= Math.abs(menses_length); j++) {
				DisplayFlags flags = new DisplayFlags();
				// The start day is locked, and it is also visible only for a zero-length period,
				// which marks it as a single-day period.
				if (j == 0) {
					flags.setLocked(true);
					if (menses_length == 0)
						flags.setVisible(true);
					else
						flags.setVisible(false);
				} else if (j == Math.abs(menses_length)) {
					// The end day is visible, and it is expanded when the stored length is
					// negative; for example, -4 yields D locked, D+1..D+3 plain and D+4 visible
					// and expanded.
					flags.setLocked(false);
					flags.setVisible(true);
					flags.setExpanded(menses_length < 0);
				} else {
					flags.setLocked(false);
					flags.setVisible(false);
				}

				// Dates are converted back to day keys, so the map is indexed by key and not by
				// raw date.
				long menstruDay = PeriodPrefs.noteStore.addDays(period.getMenses_start(), j);
				dayMap.put(PeriodPrefs.noteStore.toDayKey(menstruDay), flags);
			}
		}

		// Sets the day-within-period counts once every period is in the map.
		renumberDays(dayMap);

		return dayMap;
	}

	/**
	 * Adds one day key that is not yet in the map. It finds the lowest and highest keys, then
	 * either attaches the day to the nearest period, merges two periods through it, or starts a
	 * new period via fillFollowingDays. The limit max(maxMenstrualLength + 1, 6) decides when a
	 * span has become too long.
	 */
	private static void addCheckedDay(Context context, HashMap<Long, DisplayFlags> dayMap, long day, int maxMenstrualLength) {
		long dayDate = PeriodPrefs.noteStore.fromDayKey(day);
		long firstActive = 0;
		long lastActive = 0;
		// The first key seeds both bounds, and each later key widens them.
		for (long ddd : dayMap.keySet()) {
			if (firstActive == 0 || lastActive == 0) {
				firstActive = ddd;
				lastActive = ddd;
				continue;
			}

			firstActive = Math.min(firstActive, ddd);
			lastActive = Math.max(lastActive, ddd);
		}

		// An empty map leaves both bounds at 0, so the day starts the first period.
		if (firstActive == 0 || lastActive == 0) {
			fillFollowingDays(context, dayMap, day);
			return;
		}

		// Tapped after every marked day: walk back from the last key until a locked day is reached
		// or the walk passes the first key, to find where the latest period starts.
		if (day > lastActive) {
			long nearPeriodLast = PeriodPrefs.noteStore.fromDayKey(lastActive);
			int checkCount = 0;
			boolean foundL = true;
			long nearPeriodLockDay = 0;
			do {
				nearPeriodLockDay = PeriodPrefs.noteStore.addDays(nearPeriodLast, -checkCount);
				long tmpDDD = PeriodPrefs.noteStore.toDayKey(nearPeriodLockDay);
				DisplayFlags flag = dayMap.get(tmpDDD);
				if (flag != null && flag.isLocked()) {
					foundL = false;
				}

				foundL = foundL && firstActive < tmpDDD;
				checkCount += 1;
			} while (foundL);
			// menses_length counts the days strictly between that start and the tapped day, and
			// nearPeriod_length counts the gap after the last marked day. For example, with the
			// last day D, the lock at D-4 and a tap at D+5, these are 8 and 4.
			int menses_length = PeriodPrefs.noteStore.daysBetween(nearPeriodLockDay, dayDate) - 1;
			int nearPeriod_length = PeriodPrefs.noteStore.daysBetween(nearPeriodLast, dayDate) - 1;
			// With a limit of 6, the example above (4 > 2 and 8 > 6) starts a new period. A tap at
			// D+2 has a gap of 1, so it extends the period instead.
			if (nearPeriod_length > 2 && menses_length > Math.max(maxMenstrualLength + 1, 6))
				// Add a new period
				fillFollowingDays(context, dayMap, day);
			else {
				// To extend, the old end loses its visible mark, the tapped day becomes the
				// visible end, and each gap day is stored as an inactive filler.
				DisplayFlags lastPeriodFlag = dayMap.get(lastActive);
				if (lastPeriodFlag != null) {
					lastPeriodFlag.setVisible(false);
					dayMap.put(lastActive, lastPeriodFlag);
					DisplayFlags flag = new DisplayFlags();
					flag.setLocked(false);
					flag.setVisible(true);
					flag.setExpanded(false);
					flag.setActive(true);
					dayMap.put(day, flag);
					// add short period days
					for (int i = 0; i < nearPeriod_length; i++) {
						long menstruDay = PeriodPrefs.noteStore.addDays(dayDate, -(i + 1));
						long currentDDD = PeriodPrefs.noteStore.toDayKey(menstruDay);
						DisplayFlags f = new DisplayFlags();
						f.setLocked(false);
						f.setVisible(false);
						f.setActive(false);
						dayMap.put(currentDDD, f);
					}
				}
			}
		} else if (day < firstActive) {
			// Tapped before every marked day: menses_length is the gap up to the first key, so a
			// tap 3 days earlier gives 2.
			long nearPeriod = PeriodPrefs.noteStore.fromDayKey(firstActive);
			int menses_length = PeriodPrefs.noteStore.daysBetween(dayDate, nearPeriod) - 1;

			// The same limit applies as after the last day, but here one gap count is used for
			// both tests.
			if (menses_length > 2 && menses_length > Math.max(maxMenstrualLength + 1, 6)) {
				// Add a new period
				fillFollowingDays(context, dayMap, day);
			} else {
				// To extend backwards, the old start is unlocked, the tapped day becomes the
				// locked start, and the days up to the old start become inactive fillers.
				DisplayFlags nearPeriodFlag = dayMap.get(firstActive);
				if (nearPeriodFlag != null) {
					nearPeriodFlag.setLocked(false);
					dayMap.put(firstActive, nearPeriodFlag);
					DisplayFlags flag = new DisplayFlags();
					flag.setLocked(true);
					flag.setVisible(false);
					flag.setActive(true);
					dayMap.put(day, flag);
					// add short period days
					for (int i = 0; i < menses_length; i++) {
						long menstruDay = PeriodPrefs.noteStore.addDays(dayDate, i + 1);
						long currentDDD = PeriodPrefs.noteStore.toDayKey(menstruDay);
						DisplayFlags f = new DisplayFlags();
						f.setLocked(false);
						f.setVisible(false);
						f.setActive(false);
						dayMap.put(currentDDD, f);
					}
				}
			}
		} else { // day in between existing menstruations, fill period into the
					// gap
			boolean foundBL = true;
			boolean foundAL = true;
			int preDay = 0, preActiveDay = 0, preLockedDay = 0;
			long preDayDDD=0, preActiveDayDDD=0;
			int nextDay = 0, nextActiveDay = 0, nextVisibleDay = 0;
			long nextActiveDayDDD = 0;

			// Walk backwards for the nearest locked day and the nearest visible day, recording
			// their distances and keys and stopping at the first key; each DDD stays 0 if nothing
			// was found.
			do {
				preDay += 1;
				long menstruDay = PeriodPrefs.noteStore.addDays(dayDate, -preDay);
				long currentDDD = PeriodPrefs.noteStore.toDayKey(menstruDay);
				DisplayFlags flag = dayMap.get(currentDDD);
				if (foundBL && flag != null && flag.isLocked()) {
					preDayDDD = currentDDD;
					preLockedDay = preDay;
					foundBL = false;
				}
				if (foundAL && flag != null && flag.isVisible()) {
					preActiveDay = preDay;
					preActiveDayDDD = currentDDD;
					foundAL = false;
				}
				foundBL = foundBL && firstActive < currentDDD;
				foundAL = foundAL && firstActive < currentDDD;
			} while (foundBL || foundAL);

			foundAL = true;
			foundBL = true;

			// Walk forwards for the nearest active day and the nearest visible day, stopping at
			// the last key.
			do {
				nextDay += 1;
				long menstruDay = PeriodPrefs.noteStore.addDays(dayDate, nextDay);
				long currentDDD = PeriodPrefs.noteStore.toDayKey(menstruDay);
				DisplayFlags flag = dayMap.get(currentDDD);
				if (foundAL && flag != null && flag.isActive()) {
					nextActiveDay = nextDay;
					nextActiveDayDDD = currentDDD;
					foundAL = false;
				}
				if (foundBL && flag != null && flag.isVisible()) {
					nextVisibleDay = nextDay;
					foundBL = false;
				}
				foundBL = foundBL && lastActive > currentDDD;
				foundAL = foundAL && lastActive > currentDDD;
			} while (foundBL || foundAL);

			// Both scans must have recorded days present in the map; otherwise the state is only
			// logged and the map is left unchanged.
			if (dayMap.containsKey(preDayDDD) && dayMap.containsKey(preActiveDayDDD) && dayMap.containsKey(nextActiveDayDDD)) {
				// preLength and nextLenght count the unmarked days between the tapped day and the
				// neighbouring period on each side.
				int preLength = preActiveDay - 1;
				int nextLenght = nextActiveDay - 1;
				// A side is valid when its gap is at most 2, or when the span it would create
				// stays within the limit (for the previous side, measured from its locked start).
				boolean validMenstrualLength1 = preLength <= 2 || preLockedDay - 1 <= Math.max(maxMenstrualLength + 1, 6);
				boolean validMenstrualLength2 = nextLenght <= 2 || nextLenght <= Math.max(maxMenstrualLength + 1, 6);
				int targetLevel = -1;
				// Levels: -1 attaches to the previous period, 1 attaches to the next, 2 merges
				// both, and 0 starts a new period. When both sides are valid, the nearer side
				// wins; a tie goes to the next period only if the previous lock is farther away
				// than the next visible day.
				if (validMenstrualLength1 && validMenstrualLength2) {
					if (preActiveDay > nextActiveDay || (preActiveDay >= nextActiveDay && preLockedDay > nextVisibleDay))
						targetLevel = 1;
					else
						targetLevel = -1;
				} else if (!validMenstrualLength1) {
					if (validMenstrualLength2)
						targetLevel = 1;
					else
						targetLevel = 0;
				} else if (!validMenstrualLength2) {
					targetLevel = -1;
				}

				// merge both periods when the joined period stays short enough
				if (targetLevel == 1) {
					// Upgrades to a merge when lock-to-visible-end across both periods fits within
					// the default period length; for example, 3 + 4 + 1 = 8 must not exceed that
					// length.
					if (nextVisibleDay + preLockedDay + 1 <= PeriodPrefs.noteStore.getPeriodLength(context, new PeriodCompat())
							&& (preLength <= 2 || preLockedDay - 1 <= Math.max(maxMenstrualLength + 1, 6)))
						targetLevel = 2;
				} else if (targetLevel == -1) {
					if (nextVisibleDay + preLockedDay + 1 <= PeriodPrefs.noteStore.getPeriodLength(context, new PeriodCompat())
							&& (nextLenght <= 2 || preLockedDay + nextActiveDay - 1 <= Math.max(maxMenstrualLength + 1, 6)))
						targetLevel = 2;
				}

				// Attach to the previous period: its visible end moves to the tapped day, and the
				// gap behind becomes inactive fillers.
				if (targetLevel == -1) {
					// belong to pre-period
					DisplayFlags flag = dayMap.get(preActiveDayDDD);
					if (flag != null) {
						flag.setVisible(false);
						dayMap.put(preActiveDayDDD, flag);
						DisplayFlags newFlag = new DisplayFlags();
						newFlag.setLocked(false);
						newFlag.setVisible(true);
						newFlag.setExpanded(false);
						newFlag.setActive(true);
						dayMap.put(day, newFlag);
						// add short period days
						for (int i = 0; i < preLength; i++) {
							long menstruDay = PeriodPrefs.noteStore.addDays(dayDate, -(i + 1));
							long currentDDD = PeriodPrefs.noteStore.toDayKey(menstruDay);
							DisplayFlags f = new DisplayFlags();
							f.setLocked(false);
							f.setVisible(false);
							f.setActive(false);
							dayMap.put(currentDDD, f);
						}
					}
				} else if (targetLevel == 1) {
					// belong to next period
					DisplayFlags flag = dayMap.get(nextActiveDayDDD);
					// Attach to the next period: its start is unlocked, the tapped day becomes the
					// locked start, and the gap ahead is filled.
					if (flag != null) {
						flag.setLocked(false);
						dayMap.put(nextActiveDayDDD, flag);
						DisplayFlags newFlag = new DisplayFlags();
						newFlag.setLocked(true);
						newFlag.setVisible(false);
						newFlag.setActive(true);
						dayMap.put(day, newFlag);
						// add short period days
						for (int i = 0; i < nextLenght; i++) {
							long menstruDay = PeriodPrefs.noteStore.addDays(dayDate, i + 1);
							long currentDDD = PeriodPrefs.noteStore.toDayKey(menstruDay);
							DisplayFlags f = new DisplayFlags();
							f.setLocked(false);
							f.setVisible(false);
							f.setActive(false);
							dayMap.put(currentDDD, f);
						}
					}
				} else if (targetLevel == 2) {
					// merge the previous and next periods through this day
					DisplayFlags preFlag = dayMap.get(nextActiveDayDDD);
					// Merge: the next start is unlocked, the previous end is hidden, and the
					// tapped day plus both gaps become middle days of one period.
					if (preFlag != null) {
						preFlag.setLocked(false);
						dayMap.put(nextActiveDayDDD, preFlag);
					}
					DisplayFlags nextFlag = dayMap.get(preActiveDayDDD);
					if (nextFlag != null) {
						nextFlag.setVisible(false);
						dayMap.put(preActiveDayDDD, nextFlag);
					}
					DisplayFlags newFlag = new DisplayFlags();
					newFlag.setLocked(false);
					newFlag.setVisible(false);
					newFlag.setActive(true);
					dayMap.put(day, newFlag);
					// add short period days
					for (int i = 0; i < preLength; i++) {
						long menstruDay = PeriodPrefs.noteStore.addDays(dayDate, -(i + 1));
						long currentDDD = PeriodPrefs.noteStore.toDayKey(menstruDay);
						DisplayFlags f = new DisplayFlags();
						f.setLocked(false);
						f.setVisible(false);
						f.setActive(false);
						dayMap.put(currentDDD, f);
					}
					for (int i = 0; i < nextLenght; i++) {
						long menstruDay = PeriodPrefs.noteStore.addDays(dayDate, i + 1);
						long currentDDD = PeriodPrefs.noteStore.toDayKey(menstruDay);
						DisplayFlags f = new DisplayFlags();
						f.setLocked(false);
						f.setVisible(false);
						f.setActive(false);
						dayMap.put(currentDDD, f);
					}
				} else {
					// Add a new period
					fillFollowingDays(context, dayMap, day);
				}
			} else {
				// Records the keys that the scans found, for diagnosis; nothing is added.
				EventLogger.logEvent(context, TAG, "check-error-" + preDayDDD + "-" + day + "-" + nextActiveDayDDD + "-" + firstActive + "-" + lastActive);
			}
		}
	}

	/**
	 * Rebuilds periods from the map in ascending key order, reconciles them with the stored list,
	 * reloads the store and refreshes the period cache. The map is only read here.
	 */
	public static void syncPeriods(Context context, HashMap<Long, DisplayFlags> dayMap) {

		List<Period> originPeriods = new ArrayList<Period>();
		originPeriods.addAll(PeriodPrefs.getPeriods(context));
		List<Period> tempPeriods = new ArrayList<Period>();
		// calc periods through dayMap
		Object[] keySet = dayMap.keySet().toArray();
		// The keys are Long, so the natural sort applies; each period's start must come before its
		// end in this order.
		Arrays.sort(keySet);

		Period p = new PeriodCompat();
		long start = 0;
		// p and start carry a period from its locked day to its visible day; the unmarked days
		// between them are skipped.
		for (int i = 0; i < keySet.length; i++) {
			long key = (Long) keySet[i];
			long date = PeriodPrefs.noteStore.fromDayKey(key);
			DisplayFlags flag = dayMap.get(key);
			if (flag != null) {
				// A locked and visible day is a one-day period. Its cycle length runs to the next
				// key, or uses the default period length when it is the last key.
				if (flag.isLocked() && flag.isVisible()) {
					p = new PeriodCompat();
					p.setUid(PeriodPrefs.getUid(context));
					p.setMenses_start(date);
					p.setMenses_length(0);
					if (i == keySet.length - 1) {
						p.setPeriod_length(PeriodPrefs.noteStore.getPeriodLength(context, new PeriodCompat()));
					} else {
						p.setPeriod_length(PeriodPrefs.noteStore.daysBetween(date, PeriodPrefs.noteStore.fromDayKey((long) keySet[i + 1])));
					}
					tempPeriods.add(p);
				} else if (flag.isLocked()) {
					// A locked-only day opens a period whose length is set when its visible end is
					// reached.
					start = date;
					p = new PeriodCompat();
					p.setUid(PeriodPrefs.getUid(context));
					p.setMenses_start(date);
				} else if (flag.isVisible()) {
					// A length from D to D+4 gives 4, or -4 when the end is expanded, which
					// matches how buildDayMap reads the sign back.
					int length = PeriodPrefs.noteStore.daysBetween(start, date) * (flag.isExpanded() ? -1 : 1);
					p.setMenses_length(length);
					if (i == keySet.length - 1) {
						p.setPeriod_length(PeriodPrefs.noteStore.getPeriodLength(context, new PeriodCompat()));
					} else {
						p.setPeriod_length(PeriodPrefs.noteStore.daysBetween(p.getMenses_start(), PeriodPrefs.noteStore.fromDayKey((long) keySet[i + 1])));
					}
					tempPeriods.add(p);
				}
			}
		}

		// find out old data
		List<Period> needToDeletePeriods = new ArrayList<Period>();
		// A stored period survives only if some rebuilt period has the same start and the same
		// signed menses length.
		for (int i = 0; i < originPeriods.size(); i++) {
			boolean isContain = false;
			PeriodCompat period = (PeriodCompat) originPeriods.get(i);
			for (int j = 0; j < tempPeriods.size(); j++) {
				PeriodCompat newPeriod = (PeriodCompat) tempPeriods.get(j);
				// A stored period is kept when its start and menses length both match. Its cycle
				// length is set again when the periods are reloaded (RecordDao.repairPeriods).
				if (newPeriod.getMenses_start() == period.getMenses_start() && newPeriod.getMenses_length() == period.getMenses_length()) {
					isContain = true;
					break;
				}
			}
			if (!isContain)
				needToDeletePeriods.add(period);
		}

		// Removing deleted entries from originPeriods keeps them from blocking the save check
		// below.
		for (int i = 0; i < needToDeletePeriods.size(); i++) {
			PeriodCompat period = (PeriodCompat) needToDeletePeriods.get(i);
			PeriodPrefs.noteStore.deletePeriod(context, PeriodPrefs.periodStore, period);
			originPeriods.remove(period);
		}

		// Only periods whose start is absent from the surviving stored list are saved, so a kept
		// period is never written twice.
		for (int i = 0; i < tempPeriods.size(); i++) {
			PeriodCompat newPeriod = (PeriodCompat) tempPeriods.get(i);
			boolean isContain = false;
			for (int j = 0; j < originPeriods.size(); j++) {
				PeriodCompat oldPeriod = (PeriodCompat) originPeriods.get(j);
				if (newPeriod.getMenses_start() == oldPeriod.getMenses_start()) {
					isContain = true;
					break;
				}
			}

			if (!isContain) {
				PeriodPrefs.noteStore.savePeriod(context, PeriodPrefs.periodStore, newPeriod, false, false);
			}
		}

		// Reload before refreshing the cache so that the cache is built from the periods just
		// written.
		PeriodPrefs.reloadPeriods(context);
		PeriodPrefs.ensurePeriodsLoaded(context);

		PeriodCacheManager.getInstance().refreshCacheIfNeeded(context, true);
	}

	/**
	 * Toggle a check to a dayMap
	 */
	public static void toggleCheck(Context context, HashMap<Long, DisplayFlags> dayMap, long day, boolean evnentFired, ResultCallback callback) {
		// Taps are ignored while a save is running or when the event flag is false; in that case
		// the callback is not invoked.
		if (PeriodStartCalendarActivity.isSaving || !evnentFired)
			return;

		// The stored menses length sets the limit max(length + 1, 6) used by both edit paths.
		int maxMenstrualLength = PeriodPrefs.noteStore.getStoredMensesLength(context);

		if (dayMap.containsKey(day)) {
			// Already have a period, uncheck it
			removeCheckedDay(context, dayMap, day, maxMenstrualLength);
			TrackLogger.getInstance().writeLog(context, "cancel check " + day);
		} else {
			addCheckedDay(context, dayMap, day, maxMenstrualLength);
			TrackLogger.getInstance().writeLog(context, "Do check " + day);
		}
		
		// Every toggle renumbers afterwards, because either edit path may move a period's locked
		// start.
		renumberDays(dayMap);
		callback.onResult(true);
	}
	
	/**
	 * Numbers the days of each period in ascending key order. The count restarts at 1 on every
	 * locked day, so D, D+1, D+2 get 1, 2, 3, and the next locked day gets 1 again.
	 */
	private static void renumberDays(HashMap<Long, DisplayFlags> dayMap) {
		List<Long> keys = new ArrayList<Long>();
		for(long k: dayMap.keySet()) {
			keys.add(k);
		}
		
		Collections.sort(keys, new Comparator<Long>() {

			@Override
			public int compare(Long lhs, Long rhs) {
				return lhs.compareTo(rhs);
			}
		});
		
		int indx = 1;
		for(int i=0; i<keys.size(); i++) {
			DisplayFlags flags = dayMap.get(keys.get(i));
			if (flags==null) continue;
			
			if (flags.isLocked()) {
				indx = 1;
			}
			flags.setCount(indx);
			indx++;
		}
	}

	/**
	 * Unmarks one key that is already in the map. Start and end days move inward to the nearest
	 * active day, and a middle day either becomes an inactive filler or splits its period in two.
	 * An inactive filler is reactivated instead of removed.
	 */
	private static void removeCheckedDay(Context context, HashMap<Long, DisplayFlags> dayMap, long day, int maxMenstrualLength) {
		long dayDate = PeriodPrefs.noteStore.fromDayKey(day);
		DisplayFlags flag = dayMap.get(day);
		if (flag != null) {
			// need to adjust dayMap

			if (flag.isActive()) {
				// Active days are handled by their role: single-day, start, end or middle.
				if (flag.isLocked() && flag.isVisible()) {
					// single-day period, just delete it from the dayMap
					dayMap.remove(day);
				} else if (flag.isLocked()) {
					// Removing a start day: walk forward, dropping inactive fillers, until the
					// first active day, which becomes the new locked start; the walk stops at the
					// highest key.
					dayMap.remove(day);

					long lastDay = 0;
					for (long x : dayMap.keySet()) {
						lastDay = Math.max(lastDay, x);
					}

					int delta = 0;
					boolean next = true;
					do {
						delta += 1;
						long calendar = PeriodPrefs.noteStore.addDays(dayDate, delta);
						long ddd = PeriodPrefs.noteStore.toDayKey(calendar);
						if (dayMap.containsKey(ddd)) {
							DisplayFlags f = dayMap.get(ddd);
							if (f != null && f.isActive()) {
								f.setLocked(true);
								dayMap.put(ddd, f);
								next = false;
							} else {
								dayMap.remove(ddd);
							}
						}
						next = next && lastDay > ddd;
					} while (next);
				} else if (flag.isVisible()) {
					dayMap.remove(day);
					// Despite its name, this loop keeps the smallest key in the map, which bounds
					// the backward walk.
					long closestLockedDay = 0;
					for (long t : dayMap.keySet()) {
						if (closestLockedDay < t && closestLockedDay != 0)
							continue;
						closestLockedDay = t;
					}

					int delta = 0;
					boolean next = true;
					// Removing an end day: walk back, dropping fillers, until an active day, which
					// becomes the visible, non-expanded end.
					do {
						delta += 1;
						long calendar = PeriodPrefs.noteStore.addDays(dayDate, -delta);
						long ddd = PeriodPrefs.noteStore.toDayKey(calendar);
						if (dayMap.containsKey(ddd)) {
							DisplayFlags f = dayMap.get(ddd);
							if (f != null && f.isActive()) {
								f.setVisible(true);
								f.setExpanded(false);
								dayMap.put(ddd, f);
								next = false;
							} else {
								dayMap.remove(ddd);
							}
						}
						next = next && closestLockedDay < ddd;
					} while (next);
				} else {
					// Middle day: the smallest and largest keys bound the scans for the nearest
					// locked and active days behind and the next active day ahead.
					long closestNearLockedDay = 0;
					long lastDay = 0;

					for (long t : dayMap.keySet()) {
						if (closestNearLockedDay < t && closestNearLockedDay != 0)
							continue;
						closestNearLockedDay = t;
					}

					for (long t : dayMap.keySet()) {
						lastDay = Math.max(lastDay, t);
					}

					boolean foundL = true;
					boolean foundA = true;
					int delta = 0;
					int currentLockedDelta = 0;
					int currentActiveDelta = 0;
					// A zero distance below means that scan found nothing; that case is logged,
					// but the split test still runs.
					do {
						delta += 1;
						long calendar = PeriodPrefs.noteStore.addDays(dayDate, -delta);
						long ddd = PeriodPrefs.noteStore.toDayKey(calendar);
						DisplayFlags f = dayMap.get(ddd);
						if (foundL && f != null && f.isLocked()) {
							currentLockedDelta = delta;
							foundL = false;
						}
						if (foundA && f != null && f.isActive()) {
							currentActiveDelta = delta;
							foundA = false;
						}
						foundL = foundL && closestNearLockedDay < ddd;
						foundA = foundA && closestNearLockedDay < ddd;
					} while (foundL || foundA);

					foundL = true;
					int nextActiveDelta = 0;
					do {
						nextActiveDelta += 1;
						long calendar = PeriodPrefs.noteStore.addDays(dayDate, nextActiveDelta);
						long ddd = PeriodPrefs.noteStore.toDayKey(calendar);
						DisplayFlags f = dayMap.get(ddd);
						if (foundL && f != null && f.isActive()) {
							foundL = false;
						}

						foundL = foundL && lastDay > ddd;
					} while (foundL);

					if (currentLockedDelta == 0 || currentActiveDelta == 0 || nextActiveDelta == 0)
						EventLogger.logEvent(context, TAG, "discheck-error-" + currentLockedDelta + "-" + currentActiveDelta + "-" + day + "-" + nextActiveDelta + "-" + closestNearLockedDay + "-" + lastDay);

					// limit the gap of previous period and next period
					if (currentActiveDelta + nextActiveDelta - 1 > 2 && currentLockedDelta + nextActiveDelta - 1 > Math.max(maxMenstrualLength + 1, 6)) {
						// The split happens when the hole is over 2 days and lock-to-next-active
						// exceeds the limit. With a limit of 6, an active day 2 back, a lock 4
						// back and an active day 3 ahead give 4 and 6, so no split happens; a lock
						// 5 back gives 7, so the period splits.
						for (int i = 1; i <= currentActiveDelta; i++) {
							long calendar = PeriodPrefs.noteStore.addDays(dayDate, -i);
							long ddd = PeriodPrefs.noteStore.toDayKey(calendar);
							DisplayFlags f = dayMap.get(ddd);
							if (f == null) {
								f = new DisplayFlags();
							}
							if (i == currentActiveDelta) {
								f.setVisible(true);
								flag.setExpanded(false);
								dayMap.put(ddd, f);
							} else {
								dayMap.remove(ddd);
							}
						}
						for (int j = 1; j <= nextActiveDelta; j++) {
							long calendar = PeriodPrefs.noteStore.addDays(dayDate, j);
							long ddd = PeriodPrefs.noteStore.toDayKey(calendar);
							DisplayFlags f = dayMap.get(ddd);
							if (f == null) {
								f = new DisplayFlags();
							}
							if (j == nextActiveDelta) {
								f.setLocked(true);
								dayMap.put(ddd, f);
							} else {
								dayMap.remove(ddd);
							}
						}
						dayMap.remove(day);
					} else {
						// Without a split, the day stays in the map as an inactive filler, so the
						// period keeps its shape.
						flag.setActive(false);
						dayMap.put(day, flag);
					}
				}
			} else {
				// A filler that is tapped again becomes active.
				flag.setActive(true);
				dayMap.put(day, flag);
			}
		}
	}

	/**
	 * Starts a period at the given key with following days. The length is the smallest of 14, the
	 * stored menses length, and the days left until a week after today.
	 */
	private static void fillFollowingDays(Context context, HashMap<Long, DisplayFlags> dayMap, long day) {
		long dayDate = PeriodPrefs.noteStore.fromDayKey(day);
		int menstruLength = PeriodPrefs.noteStore.getStoredMensesLength(context);

		long today = PeriodPrefs.noteStore.today();

		long upperDay = PeriodPrefs.noteStore.addDays(today, 7);
		// For example, a stored length of 5 with the day being today gives min(14, 5, 7) = 5, so
		// the period runs to day+5.
		int realMenstruLength = Math.min(14, Math.min(menstruLength, PeriodPrefs.noteStore.daysBetween(dayDate, upperDay)));
		// The key may already be a filler, in which case its flags are reused and made the active
		// locked start.
		if (!dayMap.containsKey(day)) {
			DisplayFlags flags = new DisplayFlags();
			flags.setCount(1);
			flags.setLocked(true);
			if (realMenstruLength == 0) {
				flags.setVisible(true);
				flags.setExpanded(true);
			}
			flags.setActive(true);
			dayMap.put(day, flags);
		} else {
			DisplayFlags flags = dayMap.get(day);
			if (flags != null) {
				flags.setCount(1);
				flags.setLocked(true);
				if (realMenstruLength == 0) {
					flags.setVisible(true);
					flags.setExpanded(true);
				}
				flags.setActive(true);
				dayMap.put(day, flags);
			}
		}
		// Each following day is active with a running count, and the last one is the visible,
		// expanded end; a zero length makes the start day itself that end.
		for (int i = 1; i <= realMenstruLength; i++) {
			long calendar = PeriodPrefs.noteStore.addDays(dayDate, i);
			long ddd = PeriodPrefs.noteStore.toDayKey(calendar);
			DisplayFlags flags = new DisplayFlags();
			flags.setCount(i + 1);
			flags.setActive(true);

			if (i == realMenstruLength) {
				flags.setVisible(true);
				flags.setExpanded(true);
			}
			dayMap.put(ddd, flags);
		}
	}

	/**
	 * Keeps at most one selected day, using default flags: tapping the selected day clears it, and
	 * tapping any other day replaces it.
	 */
	public static void toggleCheckInMap(HashMap<Long, DisplayFlags> map, long day, boolean evnentFired, ResultCallback callback) {
		if (!evnentFired)
			return;

		if (map.containsKey(day)) {
			map.remove(day);
		} else {
			// Clearing first is what keeps the map at a single entry.
			map.clear();
			DisplayFlags flag = new DisplayFlags();
			map.put(day, flag);
		}
		callback.onResult(true);
	}
}
