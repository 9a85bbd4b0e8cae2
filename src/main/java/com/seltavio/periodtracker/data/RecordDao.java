/*
 * Reads and writes the period, note and user tables of the app's SQLite store, turning cursor rows
 * into PeriodCompat, Note and User objects and turning those objects back into ContentValues. Each
 * method that touches the database opens its own helper and handle, and closes the database and
 * helper in a finally block, so no connection outlives a call. Methods that take a path open that
 * file directly; if that fails and retry is set, they repeat the work once against the default
 * helper database by passing an empty path. Most successful writes set the auto-backup flag in
 * PeriodPrefs, and some also refresh NotificationHelper. Failures are printed and passed to
 * BaseActivity.handleException when the context is one, and most queries are limited to the user
 * id from PeriodPrefs.getUid.
 */
package com.seltavio.periodtracker.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seltavio.periodtracker.BaseActivity;
import com.seltavio.periodtracker.model.Note;
import com.seltavio.periodtracker.model.User;
import com.seltavio.periodtracker.model_compat.PeriodCompat;
import com.seltavio.periodtracker.model_compat.SympCompat;
import com.seltavio.periodtracker.notification.NotificationHelper;
import com.seltavio.periodtracker.util.BackupUtils;
import com.seltavio.periodtracker.util.CrashReporter2;
import com.seltavio.periodtracker.util.EventLogger;
import com.seltavio.periodtracker.summary.SymptomDayCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

import static com.seltavio.periodtracker.data.PeriodPrefs.DateUtils;

/**
 * Declares no fields, so all shared state lives in the database files, PeriodPrefs and its cached
 * notes list. The synchronized methods lock only the instance they are called on, so two instances
 * do not block each other.
 */
public class RecordDao {

	/**
	 * Restricts queryPeriods to the current user by building the clause from PeriodPrefs.getUid.
	 * Path and retry pass through unchanged.
	 */
	public synchronized ArrayList<PeriodCompat> queryUserPeriods(Context context, String path, boolean retry) {
		return queryPeriods(context, "uid = " + PeriodPrefs.getUid(context), path, retry);
	}

	/**
	 * Returns the periods that match the raw where clause, newest menses_start first, which is the
	 * order repairPeriods expects. When a read from a path fails and retry is set, the fallback
	 * goes through queryUserPeriods. It therefore returns the current user's periods from the
	 * default database, whatever where clause was given. Without retry, a failed read returns the
	 * rows collected before the exception, possibly none.
	 */
	public synchronized ArrayList<PeriodCompat> queryPeriods(Context context,
			String where, String dbPath, boolean retry) {
		ArrayList<PeriodCompat> periods = new ArrayList<PeriodCompat>();
		
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor periodsCursor = null;
		try{
			// An empty path uses DatabaseHelper. Any other path goes through openOrCreateDatabase,
			// so a file that does not exist is created empty and yields no rows rather than an
			// error. Only the helper branch sets mOpenHelper, and that is how the finally block
			// knows there is a helper to close.
			if (dbPath.equals("")) {
				mOpenHelper = new DatabaseHelper(context);
				db = mOpenHelper.getReadableDatabase();
			} else {
				db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			}
			// A null where clause selects every row of every user. The descending order puts the
			// latest period at index 0.
			periodsCursor = db.query("period", null, where, null, null, null,
					"menses_start desc");
			if (periodsCursor != null) {
				while(periodsCursor.moveToNext()){
					// Pregnancy is stored as an int and becomes true only when it equals 1, so any
					// other stored value reads back as not pregnant.
					PeriodCompat period = new PeriodCompat(
							periodsCursor.getLong(periodsCursor.getColumnIndex("menses_start")),
							periodsCursor.getInt(periodsCursor.getColumnIndex("menses_length")),
							periodsCursor.getInt(periodsCursor.getColumnIndex("period_length")),
							periodsCursor.getInt(periodsCursor.getColumnIndex("uid")),
							periodsCursor.getInt(periodsCursor.getColumnIndex("pregnancy"))==1,
							periodsCursor.getInt(periodsCursor.getColumnIndex("pregnancyDate")),
							periodsCursor.getLong(periodsCursor.getColumnIndex("editTime")));
					periods.add(period);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Errors on the default database are reported to the activity. Errors on a path are
			// reported nowhere and either fall back or are swallowed.
			if (dbPath.equals("")) {
				if (context instanceof BaseActivity) {
					((BaseActivity) context).handleException(e);
				}
			} else if (retry) {
				// Discards any rows read from the failing file before the fallback's rows replace
				// them. The fallback passes an empty path, so the recursion stops after one level.
				periods.clear();
				periods.addAll(queryUserPeriods(context, "", true));
			}
		} finally {
			// Cursor, database and helper are closed in that order. Each is null-checked because
			// the exception may have happened before it was created.
			if (periodsCursor != null) {
				periodsCursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return periods;
	}

	/**
	 * Inserts a period row for period.getUid(), which need not be the current user. The sign of
	 * editTime records whether the row was added (negative) or saved otherwise (positive), and
	 * updatePeriod keeps that sign on later edits.
	 */
	public boolean insertPeriod(Context context, PeriodCompat period, boolean add){
		long insertId = -1;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// menses_start is stored from getDBMenses_start, the same value that deletePeriod,
			// updatePeriod and periodExists later match rows by.
			values.put("menses_start", period.getDBMenses_start());
			values.put("menses_length", period.getMenses_length());
			values.put("period_length", period.getPeriod_length());
			values.put("uid", period.getUid());
			values.put("pregnancy", period.isPregnancy() ? 1 : 0);
			values.put("pregnancyDate", period.getPregnancyDate());
			// Example: with add true and a current time of 5000 ms, the column gets -5000; with
			// add false it gets 5000.
			values.put("editTime", System.currentTimeMillis() * (add ? -1 : 1));
			insertId = db.insert("period", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		// insertId stays -1 both when SQLite rejects the insert and when an exception skips it.
		// Either way the method returns false and the backup flag is left alone.
		if (insertId == -1) {
			return false;
		} else {
			PeriodPrefs.setNeedAutoBackup(context, true);
			return true;
		}
	}

	/**
	 * The id argument is compared against menses_start, not _id, so callers pass the stored start
	 * value. The match is limited to the current user. Every row with that start and uid is
	 * removed, and the result is true when the count is non-zero.
	 */
	public boolean deletePeriod(Context context, long id){
		int deletedId = 0;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			deletedId = db.delete("period", "menses_start = " + id + " and uid = " + PeriodPrefs.getUid(context), null);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		if (deletedId == 0) {
			return false;
		} else {
			PeriodPrefs.setNeedAutoBackup(context, true);
			return true;
		}
	}

	/**
	 * Deletes the rows of every user, because the where clause is null. An already empty table
	 * returns 0, so the method returns false with no notification refresh and no backup flag.
	 */
	public boolean deleteAllPeriods(Context context){
		int deletedId = 0;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			deletedId = db.delete("period", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		if (deletedId == 0) {
			return false;
		} else {
			// Notifications are refreshed before the backup flag is set, and only when at least
			// one row was removed.
			NotificationHelper.getInstance().refresh(context, true);
			PeriodPrefs.setNeedAutoBackup(context, true);
			return true;
		}
	}

	/**
	 * Finds the row by the start value being written and the current uid from PeriodPrefs, while
	 * the uid column is written from period.getUid(). Because the row is located by the new start,
	 * an edit that changes the start matches no row and returns false. Menses length is written
	 * from getMensesLength(true), whereas insertPeriod uses getMenses_length().
	 */
	public boolean updatePeriod(Context context, PeriodCompat period){
		int updateId = 0;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues(); 
			values.put("menses_start", period.getDBMenses_start());
			values.put("menses_length", period.getMensesLength(true));
			values.put("period_length", period.getPeriod_length());
			values.put("uid", period.getUid());
			values.put("pregnancy", period.isPregnancy() ? 1 : 0);
			values.put("pregnancyDate", period.getPregnancyDate());
			// The edit time is refreshed, but its sign follows the stored one. Example:
			// getEditTime() of -5000 and a current time of 9000 store -9000; a getEditTime() of 0
			// or 7000 stores 9000.
			values.put("editTime", System.currentTimeMillis() * (period.getEditTime() < 0 ? -1 : 1));
			updateId = db.update("period", values, "menses_start = " + period.getDBMenses_start() + " and uid = " + PeriodPrefs.getUid(context), null);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		// update returns the number of changed rows, so 0 covers both no matching row and an
		// exception before the update.
		if (updateId == 0) {
			return false;
		} else {
			PeriodPrefs.setNeedAutoBackup(context, true);
			return true;
		}
	}

	/**
	 * Expects the list in the newest-first order that queryPeriods returns. It mutates the
	 * PeriodCompat objects in place and saves each changed one with updatePeriod. A null list does
	 * nothing, and so does an empty one, because every loop is bounded by its size.
	 */
	public void repairPeriods(Context context, ArrayList<PeriodCompat> periods) {
		if (periods == null) {
			return;
		}

		// Periods with impossible starts are only collected during the scan and go to
		// DateUtils.fixPeriod after it. Fixing is deferred, not filtering: they stay in the list
		// and still pass through the length pass below.
		ArrayList<PeriodCompat> malPeriods = new ArrayList<PeriodCompat>();
		for (int i = 0; i < periods.size(); i++) {
			PeriodCompat period = periods.get(i);
			// start dates outside roughly 1980..2050 are treated as corrupt
			if (period.getMenses_start() < 315550800000L || period.getMenses_start() > 2524626000000L) {
				malPeriods.add(period);
				continue;
			}

			// A menses length whose absolute value exceeds the period length is replaced by the
			// stored default. Example: menses 9 with period 7 is reset; menses -5 with period 7 is
			// kept, since 5 ≤ 7.
			if (Math.abs(period.getMensesLength(true)) > period.getPeriod_length()) {
				period.setMenses_length(DateUtils.getStoredMensesLength(context));
				updatePeriod(context, period);
			}
		}

		for (PeriodCompat period : malPeriods) {
			// fixPeriod receives this dao, so whatever it writes goes through the same methods and
			// the same backup flag.
			DateUtils.fixPeriod(context, this, period);
		}

		// A period with a later one lasts to that period's start, and the latest then takes the
		// predicted length. A pregnancy keeps its own.
		for (int i = periods.size() - 1; i >= 0; i--) {
			PeriodCompat period = periods.get(i);
			// The loop runs from the oldest period to the newest. Example: index 1 starting on day
			// 32 and index 0 starting on day 60 give index 1 a cycle of daysBetween = 28, while
			// index 0 asks DateUtils.getCycleLength.
			int cycle = i == 0 ? DateUtils.getCycleLength(context, period)
					: DateUtils.daysBetween(period.getMenses_start(), periods.get(i - 1).getMenses_start());
			// Pregnancy rows keep their stored length. Other rows are written only when the length
			// differs, so an already consistent list causes no database writes.
			if (!period.isPregnancy() && cycle != period.getPeriod_length()) {
				period.setPeriod_length(cycle);
				updatePeriod(context, period);
			}
		}
	}

	/**
	 * Passes a null list, so the notes are always read from the database.
	 */
	public synchronized LinkedHashMap<String, Note> getNotesByDateRange(Context context, long start, long end) {
		return getNotesByDateRange(context, null, start, end);
	}

	/**
	 * Same as the synchronized overload above but without taking the lock for the call itself; the
	 * four-argument method still locks.
	 */
	public LinkedHashMap<String, Note> getNotesInRange(Context context, long start, long end) {
		return getNotesByDateRange(context, null, start, end);
	}

	/**
	 * Works on the caller's list when it holds notes, and falls back to the database when it is
	 * null or empty.
	 */
	public LinkedHashMap<String, Note> getNoteMap(Context context, ArrayList<Note> notes, long start, long end) {
		return getNotesByDateRange(context, notes, start, end);
	}

	/**
	 * Builds a map from a formatted day string to a single note for that day. With a null or empty
	 * list, it reads the current user's notes between the day values of start and end, inclusive,
	 * oldest first. With a non-empty list, it filters that list by the raw start and end instead.
	 * An empty list therefore means "read the database", not "no notes".
	 */
	public synchronized LinkedHashMap<String, Note> getNotesByDateRange(Context context, ArrayList<Note> notes, long start, long end) {
		LinkedHashMap<String, Note> notesByDay = new LinkedHashMap<String, Note>();
		if (notes == null || notes.size() == 0) {
			// Both bounds are reduced to day values before the query, so a start in the middle of
			// a day still includes that day's stored notes.
			long dayStart = DateUtils.toDayMillis(start);
			long dayEnd = DateUtils.toDayMillis(end);

			SQLiteDatabase db = null;
			DatabaseHelper mOpenHelper = null;
			Cursor notesCursor = null;
			try {
				mOpenHelper = new DatabaseHelper(context);
				db = mOpenHelper.getReadableDatabase();
				notesCursor = db.query("note", null, "uid=" + PeriodPrefs.getUid(context) + " and date between "
						+ dayStart + " and " + dayEnd, null, null, null, "date asc");
				if (notesCursor != null) {
					while (notesCursor.moveToNext()) {
						Note note = new Note(notesCursor.getInt(notesCursor.getColumnIndex("_id")),
								notesCursor.getInt(notesCursor.getColumnIndex("uid")),
								notesCursor.getLong(notesCursor.getColumnIndex("date")),
								notesCursor.getInt(notesCursor.getColumnIndex("intimate")) == 1,
								notesCursor.getString(notesCursor.getColumnIndex("note")),
								notesCursor.getString(notesCursor.getColumnIndex("pill")),
								notesCursor.getDouble(notesCursor.getColumnIndex("temperature")),
								notesCursor.getDouble(notesCursor.getColumnIndex("weight")),
								notesCursor.getString(notesCursor.getColumnIndex("symptoms")),
								notesCursor.getString(notesCursor.getColumnIndex("moods")),
								notesCursor.getInt(notesCursor.getColumnIndex("sextimes")),
								notesCursor.getInt(notesCursor.getColumnIndex("organsm")),
								notesCursor.getInt(notesCursor.getColumnIndex("condom")),
								notesCursor.getDouble(notesCursor.getColumnIndex("height")),
								notesCursor.getInt(notesCursor.getColumnIndex("ovulation_test")),
								notesCursor.getInt(notesCursor.getColumnIndex("fertilityTest")),
								notesCursor.getInt(notesCursor.getColumnIndex("pregnancyTest")),
								notesCursor.getString(notesCursor.getColumnIndex("cervicalFluid")),
								notesCursor.getString(notesCursor.getColumnIndex("lastTestInput")),
								notesCursor.getString(notesCursor.getColumnIndex("lastCMInput")),
								notesCursor.getString(notesCursor.getColumnIndex("lastCMSympInput")),
								notesCursor.getInt(notesCursor.getColumnIndex("cervicalPosition")),
								notesCursor.getInt(notesCursor.getColumnIndex("cervicalTexture")),
								notesCursor.getInt(notesCursor.getColumnIndex("cervix")),
								notesCursor.getString(notesCursor.getColumnIndex("frequencyTaken")),
								notesCursor.getString(notesCursor.getColumnIndex("temp1")),
								notesCursor.getLong(notesCursor.getColumnIndex("editTime")));
						// The day string is parsed back to that day's reference instant, and among
						// notes on the same day the one closest to it wins. Example: notes 3 h and
						// 1 h after that instant leave the 1 h note. On equal distance the note
						// seen first stays, because the comparison is strict.
						String dateString = DateUtils.formatDate(note.getDate());
						long dateMillis = DateUtils.parseDate(dateString);

						if (notesByDay.containsKey(dateString)) {
							if (Math.abs(note.getDate() - dateMillis) < Math.abs(notesByDay.get(dateString).getDate() - dateMillis)) {
								notesByDay.put(dateString, note);
							}
						} else {
							notesByDay.put(dateString, note);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (context instanceof BaseActivity) {
					((BaseActivity) context).handleException(e);
				}
			} finally {
				if (notesCursor != null) {
					notesCursor.close();
				}
				if (db != null) {
					db.close();
				}
				if (mOpenHelper != null) {
					mOpenHelper.close();
				}
			}
		} else {
			for (int i = 0, size = notes.size(); i < size; i++) {
				Note note = notes.get(i);
				// Unlike the database branch, the bounds here are not reduced to days. A note
				// earlier on the start day than start itself is skipped.
				if (note.getDate() < start || note.getDate() > end) {
					continue;
				}
				String dateString = DateUtils.formatDate(note.getDate());
				long dateMillis = DateUtils.parseDate(dateString);
				if (notesByDay.containsKey(dateString)) {
					if (Math.abs(note.getDate() - dateMillis) < Math.abs(notesByDay.get(dateString).getDate() - dateMillis)) {
						notesByDay.put(dateString, note);
					}
				} else {
					notesByDay.put(dateString, note);
				}
			}
		}

		return notesByDay;
	}

	/**
	 * Inserts every note column. editTime is the current time without the sign convention used for
	 * periods. On success, the new row id is written back into the note with setDb_id, which is
	 * the id deleteNote matches on. Notifications are refreshed only when ovulation_test is
	 * non-zero.
	 */
	public boolean insertNote(Context context, Note note) {
		long insertId = -1;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try {
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("uid", note.getUid());
			values.put("date", note.getDBDate());
			values.put("intimate", note.isIntimate() ? 1 : 0);
			values.put("note", note.getNote());
			values.put("pill", note.getPill());
			values.put("temperature", note.getTemperature());
			values.put("weight", note.getWeight());
			// The stored symptoms are read back by getSymptomValues, which splits them on '#' and
			// splits each token at its last ':'. Both joined parts must keep that shape or that
			// parse throws.
			values.put("symptoms", note.getSymptoms() + note.getPCSymptoms());
			values.put("moods", note.getMoods() + note.getPCMoods());
			values.put("sextimes", note.getSextimes());
			values.put("organsm", note.getOrgansm());
			values.put("condom", note.getCondom());
			values.put("height", note.getHeight());
			values.put("ovulation_test", note.getOvulation_test());
			values.put("fertilityTest", note.getFertility_test());
			values.put("pregnancyTest", note.getPregnancy_test());
			values.put("cervicalFluid", note.getCervicalFluid());
			values.put("lastTestInput", note.getLastTestInput());
			values.put("lastCMInput", note.getLastCMInput());
			values.put("lastCMSympInput", note.getLastCMSympInput());
			values.put("cervicalPosition", note.getCervicalPosition());
			values.put("cervicalTexture", note.getCervicalTexture());
			values.put("cervix", note.getCervix());
			values.put("frequencyTaken", note.getFrequencyTaken());
			values.put("temp1", note.getTemp1());
			values.put("editTime", System.currentTimeMillis());
			insertId = db.insert("note", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		if (insertId == -1) {
			return false;
		} else {
			note.setDb_id(insertId);
			if (note.getOvulation_test() != 0) {
				NotificationHelper.getInstance().refresh(context, true);
			}
			PeriodPrefs.setNeedAutoBackup(context, true);
			return true;
		}
	}

	/**
	 * Deletes by _id, unlike deletePeriod, and is not limited to the current user. After a
	 * successful delete, the first cached note in PeriodPrefs.getNotes() with the same db id is
	 * removed as well. This keeps the in-memory list consistent without reloading.
	 */
	public boolean deleteNote(Context context, long id){
		int deletedId = 0;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			deletedId = db.delete("note", "_id = " + id, null);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		if (deletedId == 0) {
			return false;
		} else {
			int position = -1;
			// The loop stops at the first match, so only one cached entry is removed even if the
			// list holds duplicates of that id.
			for(int i = 0; i < PeriodPrefs.getNotes().size(); i++){
				Note note = PeriodPrefs.getNotes().get(i);
				if(note.getDb_id() == id){
					position = i;
					break;
				}
			}
			if(position != -1){
				PeriodPrefs.getNotes().remove(position);
			}

			// Refreshes notifications on every successful delete, whatever the note contained,
			// unlike insertNote.
			NotificationHelper.getInstance().refresh(context, true);
			PeriodPrefs.setNeedAutoBackup(context, true);
			return true;
		}
	}

	/**
	 * Clears the notes of every user, with the same empty-table behaviour as deleteAllPeriods.
	 */
	public boolean deleteAllNotes(Context context){
		int deletedId = 0;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			deletedId = db.delete("note", null, null);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		if (deletedId == 0) {
			return false;
		} else {
			NotificationHelper.getInstance().refresh(context, true);
			PeriodPrefs.setNeedAutoBackup(context, true);
			return true;
		}
	}

	/**
	 * Writes the same column set as insertNote and refreshes editTime. The row's _id is not used,
	 * so every row sharing that stored date and uid gets these values, and the note's db id is not
	 * changed.
	 */
	public boolean updateNote(Context context, Note note){
		int updateId = 0;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues(); 
			values.put("uid", note.getUid());
			values.put("date", note.getDBDate());
			values.put("intimate", note.isIntimate() ? 1 : 0);
			values.put("note", note.getNote());
			values.put("pill", note.getPill());
			values.put("temperature", note.getTemperature());
			values.put("weight", note.getWeight());
			values.put("symptoms", note.getSymptoms() + note.getPCSymptoms());
			values.put("moods", note.getMoods() + note.getPCMoods());
			values.put("sextimes", note.getSextimes());
			values.put("organsm", note.getOrgansm());
			values.put("condom", note.getCondom());
			values.put("height", note.getHeight());
			values.put("ovulation_test", note.getOvulation_test());
			values.put("fertilityTest", note.getFertility_test());
			values.put("pregnancyTest", note.getPregnancy_test());
			values.put("cervicalFluid", note.getCervicalFluid());
			values.put("lastTestInput", note.getLastTestInput());
			values.put("lastCMInput", note.getLastCMInput());
			values.put("lastCMSympInput", note.getLastCMSympInput());
			values.put("cervicalPosition", note.getCervicalPosition());
			values.put("cervicalTexture", note.getCervicalTexture());
			values.put("cervix", note.getCervix());
			values.put("frequencyTaken", note.getFrequencyTaken());
			values.put("temp1", note.getTemp1());
			values.put("editTime", System.currentTimeMillis());
			// The row is matched by stored date and the note's uid. Whenever at least one row changes,
			// notifications are refreshed and a backup is flagged.
			updateId = db.update("note", values, "date = " + note.getDBDate() + " and uid = " + note.getUid(), null);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		if (updateId == 0) {
			return false;
		} else {
			NotificationHelper.getInstance().refresh(context, true);
			PeriodPrefs.setNeedAutoBackup(context, true);
			return true;
		}
	}

	/**
	 * Loads every note of every user, newest first. The note text column is not read; each Note
	 * gets an empty string in its place, so these objects must not be written back with updateNote
	 * if the text is to survive.
	 */
	public ArrayList<Note> getAllNotes(Context context) {
		ArrayList<Note> notes = new ArrayList<Note>();
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor notesCursor = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			notesCursor = db.query("note", null, null, null, null, null,
					"date desc");
			if (notesCursor != null) {
				while(notesCursor.moveToNext()){
					Note note = new Note(
							notesCursor.getInt(notesCursor.getColumnIndex("_id")),
							notesCursor.getInt(notesCursor.getColumnIndex("uid")),
							notesCursor.getLong(notesCursor.getColumnIndex("date")),
							notesCursor.getInt(notesCursor.getColumnIndex("intimate"))==1,
							"",
							notesCursor.getString(notesCursor.getColumnIndex("pill")),
							notesCursor.getDouble(notesCursor.getColumnIndex("temperature")),
							notesCursor.getDouble(notesCursor.getColumnIndex("weight")),
							notesCursor.getString(notesCursor.getColumnIndex("symptoms")),
							notesCursor.getString(notesCursor.getColumnIndex("moods")),
							notesCursor.getInt(notesCursor.getColumnIndex("sextimes")),
							notesCursor.getInt(notesCursor.getColumnIndex("organsm")),
							notesCursor.getInt(notesCursor.getColumnIndex("condom")),
							notesCursor.getDouble(notesCursor.getColumnIndex("height")),
							notesCursor.getInt(notesCursor.getColumnIndex("ovulation_test")),
							notesCursor.getInt(notesCursor.getColumnIndex("fertilityTest")),
							notesCursor.getInt(notesCursor.getColumnIndex("pregnancyTest")),
							notesCursor.getString(notesCursor.getColumnIndex("cervicalFluid")),
							notesCursor.getString(notesCursor.getColumnIndex("lastTestInput")),
							notesCursor.getString(notesCursor.getColumnIndex("lastCMInput")),
							notesCursor.getString(notesCursor.getColumnIndex("lastCMSympInput")),
							notesCursor.getInt(notesCursor.getColumnIndex("cervicalPosition")),
							notesCursor.getInt(notesCursor.getColumnIndex("cervicalTexture")),
							notesCursor.getInt(notesCursor.getColumnIndex("cervix")),
							notesCursor.getString(notesCursor.getColumnIndex("frequencyTaken")),
							notesCursor.getString(notesCursor.getColumnIndex("temp1")),
							notesCursor.getLong(notesCursor.getColumnIndex("editTime")));
					notes.add(note);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (notesCursor != null) {
				notesCursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return notes;
	}

	/**
	 * Counts note rows of all users by running a full query and taking the cursor's count. The
	 * order clause has no effect on the result. Any failure returns 0.
	 */
	public long getNoteCount(Context context) {
		long count = 0;

		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor notesCursor = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			notesCursor = db.query("note", null, null, null, null, null,
					"date desc");
			if (notesCursor != null) {
				count = notesCursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (notesCursor != null) {
				notesCursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return count;
	}

	/**
	 * Gives the same count as getNoteCount, but through rawQuery on a writable handle and under
	 * the instance lock.
	 */
	public synchronized int countAllNotes(Context context) {
		int count = 0;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();

			cursor = db.rawQuery("SELECT * FROM note", null);
			if (cursor != null) {
				count = cursor.getCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return count;
	}

	/**
	 * Returns the current user's notes with a non-zero ovulation test, oldest first. When the two
	 * day values are not both zero, the test and the inclusive date range are pushed into SQL.
	 * When both are zero, the clause is only the uid, so all of the user's notes are read and the
	 * check in the loop filters them.
	 */
	public synchronized ArrayList<Note> getOvulationTestNotes(Context context, long start, long end) {
		ArrayList<Note> notes = new ArrayList<Note>();
		long dayStart = DateUtils.toDayMillis(start);
		long dayEnd = DateUtils.toDayMillis(end);

		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor notesCursor = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			notesCursor = db.query("note", null, "uid=" + PeriodPrefs.getUid(context)
					+ ((dayStart != 0 || dayEnd != 0)
							? " and ovulation_test <> 0 and date between " + dayStart + " and " + dayEnd
							: ""),
					null, null, null, "date asc");
			if (notesCursor != null) {
				while(notesCursor.moveToNext()){
					Note note = new Note(
							notesCursor.getInt(notesCursor.getColumnIndex("_id")),
							notesCursor.getInt(notesCursor.getColumnIndex("uid")),
							notesCursor.getLong(notesCursor.getColumnIndex("date")),
							notesCursor.getInt(notesCursor.getColumnIndex("intimate"))==1,
							notesCursor.getString(notesCursor.getColumnIndex("note")),
							notesCursor.getString(notesCursor.getColumnIndex("pill")),
							notesCursor.getDouble(notesCursor.getColumnIndex("temperature")),
							notesCursor.getDouble(notesCursor.getColumnIndex("weight")),
							notesCursor.getString(notesCursor.getColumnIndex("symptoms")),
							notesCursor.getString(notesCursor.getColumnIndex("moods")),
							notesCursor.getInt(notesCursor.getColumnIndex("sextimes")),
							notesCursor.getInt(notesCursor.getColumnIndex("organsm")),
							notesCursor.getInt(notesCursor.getColumnIndex("condom")),
							notesCursor.getDouble(notesCursor.getColumnIndex("height")),
							notesCursor.getInt(notesCursor.getColumnIndex("ovulation_test")),
							notesCursor.getInt(notesCursor.getColumnIndex("fertilityTest")),
							notesCursor.getInt(notesCursor.getColumnIndex("pregnancyTest")),
							notesCursor.getString(notesCursor.getColumnIndex("cervicalFluid")),
							notesCursor.getString(notesCursor.getColumnIndex("lastTestInput")),
							notesCursor.getString(notesCursor.getColumnIndex("lastCMInput")),
							notesCursor.getString(notesCursor.getColumnIndex("lastCMSympInput")),
							notesCursor.getInt(notesCursor.getColumnIndex("cervicalPosition")),
							notesCursor.getInt(notesCursor.getColumnIndex("cervicalTexture")),
							notesCursor.getInt(notesCursor.getColumnIndex("cervix")),
							notesCursor.getString(notesCursor.getColumnIndex("frequencyTaken")),
							notesCursor.getString(notesCursor.getColumnIndex("temp1")),
							notesCursor.getLong(notesCursor.getColumnIndex("editTime")));
					// This check does the filtering in the no-range case and repeats the SQL
					// condition otherwise.
					if (note.getOvulation_test() != 0) {
						notes.add(note);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (notesCursor != null) {
				notesCursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return notes;
	}

	/**
	 * Pages through the current user's notes whose temp1 text contains the quoted word sleep,
	 * newest first. pageNumber is 1-based. Example: pageSize 20 and pageNumber 3 give "limit
	 * 40,21", which reads rows 41 to 61. One row beyond the page is fetched, so a result longer
	 * than pageSize shows that at least one more row follows.
	 */
	public synchronized ArrayList<Note> getNotesPage(Context context, int pageSize, int pageNumber, String dbPath, boolean retry) {
		ArrayList<Note> notes = new ArrayList<Note>();
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor notesCursor = null;
		try{
			if (!dbPath.equals("")) {
				db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			} else {
				mOpenHelper = new DatabaseHelper(context);
				db = mOpenHelper.getReadableDatabase();
			}

			// The limit clause rides in the orderBy argument and is placed after ORDER BY by
			// SQLiteDatabase.query, so the assembled SQL ends in "date desc limit offset,count".
			notesCursor = db.query("note", null, "uid=" + PeriodPrefs.getUid(context) + " and temp1 like '%\"sleep\"%'", null, null, null, "date desc limit "
					+ (pageNumber - 1) * pageSize + "," + (pageSize + 1));
			if (notesCursor != null) {
				while(notesCursor.moveToNext()){
					Note note = new Note(
							notesCursor.getInt(notesCursor.getColumnIndex("_id")),
							notesCursor.getInt(notesCursor.getColumnIndex("uid")),
							notesCursor.getLong(notesCursor.getColumnIndex("date")),
							notesCursor.getInt(notesCursor.getColumnIndex("intimate"))==1,
							notesCursor.getString(notesCursor.getColumnIndex("note")),
							notesCursor.getString(notesCursor.getColumnIndex("pill")),
							notesCursor.getDouble(notesCursor.getColumnIndex("temperature")),
							notesCursor.getDouble(notesCursor.getColumnIndex("weight")),
							notesCursor.getString(notesCursor.getColumnIndex("symptoms")),
							notesCursor.getString(notesCursor.getColumnIndex("moods")),
							notesCursor.getInt(notesCursor.getColumnIndex("sextimes")),
							notesCursor.getInt(notesCursor.getColumnIndex("organsm")),
							notesCursor.getInt(notesCursor.getColumnIndex("condom")),
							notesCursor.getDouble(notesCursor.getColumnIndex("height")),
							notesCursor.getInt(notesCursor.getColumnIndex("ovulation_test")),
							notesCursor.getInt(notesCursor.getColumnIndex("fertilityTest")),
							notesCursor.getInt(notesCursor.getColumnIndex("pregnancyTest")),
							notesCursor.getString(notesCursor.getColumnIndex("cervicalFluid")),
							notesCursor.getString(notesCursor.getColumnIndex("lastTestInput")),
							notesCursor.getString(notesCursor.getColumnIndex("lastCMInput")),
							notesCursor.getString(notesCursor.getColumnIndex("lastCMSympInput")),
							notesCursor.getInt(notesCursor.getColumnIndex("cervicalPosition")),
							notesCursor.getInt(notesCursor.getColumnIndex("cervicalTexture")),
							notesCursor.getInt(notesCursor.getColumnIndex("cervix")),
							notesCursor.getString(notesCursor.getColumnIndex("frequencyTaken")),
							notesCursor.getString(notesCursor.getColumnIndex("temp1")),
							notesCursor.getLong(notesCursor.getColumnIndex("editTime")));
					notes.add(note);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (dbPath.equals("")) {
				if (context instanceof BaseActivity) {
					((BaseActivity) context).handleException(e);
				}
			} else if (retry) {
				notes.clear();
				// The fallback repeats the same page against the default database with an empty
				// path, so it cannot retry again.
				notes.addAll(getNotesPage(context, pageSize, pageNumber, "", true));
			}
		} finally {
			if (notesCursor != null) {
				notesCursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return notes;
	}

	/**
	 * Runs a hand-built SELECT over all notes, with an optional raw where clause and a fixed
	 * "ORDER BY date desc". orderBy is appended verbatim after that text, so it must be something
	 * that can follow it, such as further sort keys starting with a comma or a LIMIT clause.
	 * Unlike queryPeriods, the retry keeps the caller's where and orderBy.
	 */
	public synchronized ArrayList<Note> queryNotes(Context context, String where, String orderBy, String dbPath, boolean retry) {
		ArrayList<Note> notes = new ArrayList<Note>();
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try{
			if (!dbPath.equals("")) {
				db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			} else {
				mOpenHelper = new DatabaseHelper(context);
				db = mOpenHelper.getWritableDatabase();
			}

			String sql = "SELECT * FROM note";
			// A null or empty where clause omits WHERE entirely, returning the rows of every user.
			if (where != null && !where.equals("")) {
				sql += " WHERE " + where;
			}
			sql += " ORDER BY date desc ";
			if (!("" + orderBy).equals("")) {
				sql += orderBy;
			}
			cursor = db.rawQuery(sql, null);
			if (cursor != null) {
				while(cursor.moveToNext()){
					Note note = new Note(
							cursor.getInt(cursor.getColumnIndex("_id")),
							cursor.getInt(cursor.getColumnIndex("uid")),
							cursor.getLong(cursor.getColumnIndex("date")),
							cursor.getInt(cursor.getColumnIndex("intimate"))==1,
							cursor.getString(cursor.getColumnIndex("note")),
							cursor.getString(cursor.getColumnIndex("pill")),
							cursor.getDouble(cursor.getColumnIndex("temperature")),
							cursor.getDouble(cursor.getColumnIndex("weight")),
							cursor.getString(cursor.getColumnIndex("symptoms")),
							cursor.getString(cursor.getColumnIndex("moods")),
							cursor.getInt(cursor.getColumnIndex("sextimes")),
							cursor.getInt(cursor.getColumnIndex("organsm")),
							cursor.getInt(cursor.getColumnIndex("condom")),
							cursor.getDouble(cursor.getColumnIndex("height")),
							cursor.getInt(cursor.getColumnIndex("ovulation_test")),
							cursor.getInt(cursor.getColumnIndex("fertilityTest")),
							cursor.getInt(cursor.getColumnIndex("pregnancyTest")),
							cursor.getString(cursor.getColumnIndex("cervicalFluid")),
							cursor.getString(cursor.getColumnIndex("lastTestInput")),
							cursor.getString(cursor.getColumnIndex("lastCMInput")),
							cursor.getString(cursor.getColumnIndex("lastCMSympInput")),
							cursor.getInt(cursor.getColumnIndex("cervicalPosition")),
							cursor.getInt(cursor.getColumnIndex("cervicalTexture")),
							cursor.getInt(cursor.getColumnIndex("cervix")),
							cursor.getString(cursor.getColumnIndex("frequencyTaken")),
							cursor.getString(cursor.getColumnIndex("temp1")),
							cursor.getLong(cursor.getColumnIndex("editTime")));
					notes.add(note);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (dbPath.equals("")) {
				if (context instanceof BaseActivity) {
					((BaseActivity) context).handleException(e);
				}
			} else if (retry) {
				notes.clear();
				notes.addAll(queryNotes(context, where, orderBy, "", true));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return notes;
	}

	/**
	 * Looks up the current user's note for the day containing date, or returns null when there is
	 * none or the read fails. With useDbPath, BackupUtils.findDbPath chooses the file and an empty
	 * answer means the default helper database. There is no retry here.
	 */
	public synchronized Note getNoteByDate(Context context, long date, boolean useDbPath) {
		long dateMillis = DateUtils.toDayMillis(date);
		Note dbNote = null;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try{
			if (useDbPath) {
				String dbPath = BackupUtils.findDbPath(context);
				if (dbPath.equals("")) {
					mOpenHelper = new DatabaseHelper(context);
					db = mOpenHelper.getReadableDatabase();
				} else {
					db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
				}
			} else {
				mOpenHelper = new DatabaseHelper(context);
				db = mOpenHelper.getReadableDatabase();
			}

			// Matches the stored date exactly against the day value, so notes stored under any
			// other value for that day are not found.
			cursor = db.query("note", null, "date = " + dateMillis + "  and uid = " + PeriodPrefs.getUid(context), null, null, null,
					"date asc");

			if (cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()){
					Note note = new Note(
							cursor.getInt(cursor.getColumnIndex("_id")),
							cursor.getInt(cursor.getColumnIndex("uid")),
							cursor.getLong(cursor.getColumnIndex("date")),
							cursor.getInt(cursor.getColumnIndex("intimate"))==1,
							cursor.getString(cursor.getColumnIndex("note")),
							cursor.getString(cursor.getColumnIndex("pill")),
							cursor.getDouble(cursor.getColumnIndex("temperature")),
							cursor.getDouble(cursor.getColumnIndex("weight")),
							cursor.getString(cursor.getColumnIndex("symptoms")),
							cursor.getString(cursor.getColumnIndex("moods")),
							cursor.getInt(cursor.getColumnIndex("sextimes")),
							cursor.getInt(cursor.getColumnIndex("organsm")),
							cursor.getInt(cursor.getColumnIndex("condom")),
							cursor.getDouble(cursor.getColumnIndex("height")),
							cursor.getInt(cursor.getColumnIndex("ovulation_test")),
							cursor.getInt(cursor.getColumnIndex("fertilityTest")),
							cursor.getInt(cursor.getColumnIndex("pregnancyTest")),
							cursor.getString(cursor.getColumnIndex("cervicalFluid")),
							cursor.getString(cursor.getColumnIndex("lastTestInput")),
							cursor.getString(cursor.getColumnIndex("lastCMInput")),
							cursor.getString(cursor.getColumnIndex("lastCMSympInput")),
							cursor.getInt(cursor.getColumnIndex("cervicalPosition")),
							cursor.getInt(cursor.getColumnIndex("cervicalTexture")),
							cursor.getInt(cursor.getColumnIndex("cervix")),
							cursor.getString(cursor.getColumnIndex("frequencyTaken")),
							cursor.getString(cursor.getColumnIndex("temp1")),
							cursor.getLong(cursor.getColumnIndex("editTime")));
					// The first row in date order whose getDBDate equals the queried day value is
					// returned, and the remaining rows are not read.
					if (dateMillis == note.getDBDate()) {
						dbNote = note;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return dbNote;
	}

	/**
	 * Produces one SympCompat per configured symptom type except type 24. setIntensity gets the
	 * type id and setNotes the string for the "name" resource id. setCycleDay gets the "img"
	 * value, setDayCount the "weight" value, and setMood the number of day offsets on which
	 * getSymptomValues found that type. The list is then sorted by those fields.
	 */
	public synchronized ArrayList<SympCompat> getSymptomStats(Context context, HashMap<String, Note> notes, long start){
		ArrayList<SympCompat> stats = new ArrayList<SympCompat>();
		LinkedHashMap<Integer, HashMap<String, Integer>> symptomList = SymptomDayCalculator.getSymptomConfig();
		for(Integer key : symptomList.keySet()){
			if(key == 24){
				continue;
			}
			HashMap<String, Integer> sympt = symptomList.get(key);

			int sympt_type_id = key;

			SympCompat symptom = new SympCompat();
			symptom.setIntensity(sympt_type_id);
			// sympt.get returns an Integer that is unboxed here, so every config entry needs
			// "name", "img" and "weight" keys or this throws.
			symptom.setNotes(context.getString(sympt.get("name")));
			symptom.setCycleDay(sympt.get("img"));
			symptom.setDayCount(sympt.get("weight"));
			LinkedHashMap<Integer, Integer> dayValues = getSymptomValues(notes, sympt_type_id, start);
			symptom.setMood(dayValues.size());
			stats.add(symptom);
		}
		// Sorts by weight from high to low, then by day count from low to high. Example: weights 5
		// and 3 put the weight-5 entry first; equal weights with 2 and 4 days put the 2-day entry
		// first.
		Collections.sort(stats, new Comparator<SympCompat>() {

			@Override
			public int compare(SympCompat lhs, SympCompat rhs) {
				int leftWeight = lhs.getDayCount();
				int rightWeight = rhs.getDayCount();
				int leftDays = lhs.getMood();
				int rightDays = rhs.getMood();
				if(leftWeight < rightWeight){
					return 1;
				} else if(leftWeight > rightWeight){
					return -1;
				} else {
					if(leftDays < rightDays){
						return -1;
					} else if(leftDays > rightDays){
						return 1;
					} else {
						return 0;
					}
				}
			}
		});
		return stats;
	}

	/**
	 * Unsynchronized entry point to getSymptomValues, which still takes the lock itself.
	 */
	public LinkedHashMap<Integer, Integer> collectSymptom(HashMap<String, Note> notes, int sympType, long start) {
		return getSymptomValues(notes, sympType, start);
	}

	/**
	 * Maps each day offset to the value of one symptom type. The offset is daysBetween(start, note
	 * date) + 1, so the start day is 1. Example: token "7:2" in a note three days after start,
	 * with sympType 7, adds 4 -> 2. Tokens must be "type:value" with integers on both sides;
	 * otherwise the parse throws out of this method. The map's insertion order follows the
	 * HashMap's key order, not dates.
	 */
	public synchronized LinkedHashMap<Integer, Integer> getSymptomValues(HashMap<String, Note> notes, int sympType, long start){
		LinkedHashMap<Integer, Integer> values = new LinkedHashMap<Integer, Integer>();
		for(String key : notes.keySet()){
			Note note = notes.get(key);
			String noteSymptoms = note.getSymptoms();
			if(!noteSymptoms.equals("")){
				HashMap<Integer, Integer> symptoms = new HashMap<Integer, Integer>();

				StringTokenizer tokenizer = new StringTokenizer(noteSymptoms, "#");
				while(tokenizer.hasMoreElements()){
					String aSymptom = tokenizer.nextElement() + "";
					int symptType = Integer.valueOf(aSymptom.substring(0, aSymptom.lastIndexOf(":")));
					// Types rejected by isTrackedSymptom are skipped before their value is parsed,
					// so a malformed value on such a token is never read.
					if (!SymptomDayCalculator.isTrackedSymptom(symptType)) {
						continue;
					}

					int symptValue = Integer.valueOf(aSymptom.substring(aSymptom.lastIndexOf(":")+1));

					// A repeated type within one note keeps its last value.
					symptoms.put(symptType, symptValue);
				}

				if(symptoms.containsKey(sympType)){
					// Two notes that fall on the same offset overwrite each other, so the later
					// one in iteration order wins.
					values.put(DateUtils.daysBetween(start, note.getDate()) + 1, symptoms.get(sympType));
				}
			}
		}
		return values;
	}

	/**
	 * Returns a two-element list: ovuTotal first, then count. freqType 0 removes the lower date
	 * bound. Types 1 to 4 look back 30, 90, 180 or 360 days, and any other value keeps 30 days
	 * with the bounded query. The upper bound is today's day value in every case.
	 */
	public synchronized ArrayList<Integer> getCycleStats(BaseActivity context) {
		ArrayList<Integer> days = new ArrayList<Integer>();
		int freqType = PeriodPrefs.getFreqType(context);
		int freqDay = 30;
		switch (freqType) {
		case 0:
			freqDay = 30;
			break;
		case 1:
			freqDay = 30;
			break;
		case 2:
			freqDay = 90;
			break;
		case 3:
			freqDay = 180;
			break;
		case 4:
			freqDay = 360;
			break;
		}

		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor notesCursor = null;
		int count = 0, ovuTotal = 0;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			if (freqType != 0) {
				notesCursor = db.query("note", new String[]{"date", "intimate", "organsm"},
						"uid = " + PeriodPrefs.getUid(context) + " and date <= " + DateUtils.toDayMillis(System.currentTimeMillis())
								+ " and date >= " + DateUtils.toDayMillis(DateUtils.addDays(System.currentTimeMillis(), 0 - freqDay)), null, null,
						null, "date asc");
			} else {
				notesCursor = db.query("note", new String[]{"date", "intimate", "organsm"},
						"uid = " + PeriodPrefs.getUid(context) + " and date <= " + DateUtils.toDayMillis(System.currentTimeMillis()), null,
						null, null, "date asc");
			}
			// Rows are skipped until the first one with organsm 1 or 2; that row counts once, and
			// once more in ovuTotal if it is 2. Example: rows (0, intimate), (1), (2, intimate),
			// (0, intimate) skip the first, then reach count 1, then count 2 with ovu 1, then
			// count 3, giving [1, 3]. An intimate-only row before the first organsm row is not
			// counted.
			boolean fetchDays = true;
			if (notesCursor != null) {
				while(notesCursor.moveToNext()) {
					boolean intimate = notesCursor.getInt(notesCursor.getColumnIndex("intimate")) == 1;
					int organsm = notesCursor.getInt(notesCursor.getColumnIndex("organsm"));
					if (fetchDays) {
						if (organsm == 2) {
							ovuTotal++;
							count++;
							fetchDays = false;
						} else if (organsm == 1) {
							count++;
							fetchDays = false;
						}
					} else {
						if (intimate) {
							count++;
						}
						if (organsm == 2) {
							ovuTotal++;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure reports zero for both figures rather than partial counts.
			count = 0;
			ovuTotal = 0;
			e.printStackTrace();
			context.handleException(e);
		} finally {
			if (notesCursor != null) {
				notesCursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		days.add(ovuTotal);
		days.add(count);

		return days;
	}

	/**
	 * Uses the same date window as getCycleStats and returns two values. The first is
	 * days-to-conception divided by intimate times; the second is days-to-conception divided by
	 * ovu times. Each is -1 when its divisor is 1 or less.
	 */
	public synchronized ArrayList<Integer> computeCycleStats(BaseActivity context) {
		ArrayList<Integer> stats = new ArrayList<Integer>();
		int freqType = PeriodPrefs.getFreqType(context);
		int freqDay = 30;
		switch (freqType) {
			case 0:
				freqDay = 30;
				break;
			case 1:
				freqDay = 30;
				break;
			case 2:
				freqDay = 90;
				break;
			case 3:
				freqDay = 180;
				break;
			case 4:
				freqDay = 360;
				break;
		}

		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor notesCursor = null;
		int datesToConception = 0;
		int intimateTimes = 0;
		int ovuTimes = 0;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			if (freqType != 0) {
				notesCursor = db.query("note", new String[]{"date", "intimate", "organsm"},
						"uid = " + PeriodPrefs.getUid(context) + " and date <= " + DateUtils.toDayMillis(System.currentTimeMillis())
								+ " and date >= " + DateUtils.toDayMillis(DateUtils.addDays(System.currentTimeMillis(), 0 - freqDay)), null, null,
						null, "date asc");
			} else {
				notesCursor = db.query("note", new String[]{"date", "intimate", "organsm"},
						"uid = " + PeriodPrefs.getUid(context) + " and date <= " + DateUtils.toDayMillis(System.currentTimeMillis()), null,
						null, null, "date asc");
			}
			// The first row in date order with organsm 2, organsm 1 or intimate set marks the
			// start. Its distance from now, in days plus one, becomes datesToConception, and it
			// counts once in intimateTimes, and in ovuTimes if organsm is 2. Later rows add to
			// intimateTimes when intimate and to ovuTimes when organsm is 2. Rows before the start
			// are skipped by continue.
			boolean fetchDate = false;
			if (notesCursor != null) {
				while(notesCursor.moveToNext()) {
					long date = notesCursor.getLong(notesCursor.getColumnIndex("date"));
					boolean intimate = notesCursor.getInt(notesCursor.getColumnIndex("intimate")) == 1;
					int organsm = notesCursor.getInt(notesCursor.getColumnIndex("organsm"));
					if (fetchDate) {
						if (intimate) {
							intimateTimes++;
						}
						if (organsm == 2) {
							ovuTimes++;
						}
					} else {
						if (organsm == 2) {
							ovuTimes++;
							intimateTimes++;
							datesToConception = DateUtils.daysBetween(DateUtils.fromDbDate(date), System.currentTimeMillis());
						} else if (organsm == 1 || intimate) {
							intimateTimes++;
							datesToConception = DateUtils.daysBetween(DateUtils.fromDbDate(date), System.currentTimeMillis());
						} else {
							continue;
						}
						datesToConception++;
						fetchDate = true;
					}
				}
			}
		} catch (Exception e) {
			// datesToConception is not reset here, but with both counters at zero both results
			// below become -1.
			intimateTimes = 0;
			ovuTimes = 0;
			e.printStackTrace();
			context.handleException(e);
		} finally {
			if (notesCursor != null) {
				notesCursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		if (intimateTimes > 1) {
			// Example: 30 days and 4 intimate times divide as integers to 7, which the BigDecimal
			// step keeps as 7.
			stats.add(new BigDecimal(datesToConception / intimateTimes).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
		} else {
			stats.add(-1);
		}

		if (ovuTimes > 1) {
			stats.add(new BigDecimal(datesToConception / ovuTimes).setScale(0, BigDecimal.ROUND_HALF_UP).intValue());
		} else {
			stats.add(-1);
		}

		return stats;
	}

	/**
	 * Returns all users in uid order, with the first row for the current uid moved to the front.
	 * Any further rows with that uid stay in place. getColumnIndexOrThrow makes a missing column
	 * an exception, which leads to the same report or fallback as any other read failure.
	 */
	public synchronized ArrayList<User> getUsers(Context context, String dbPath, boolean retry) {
		ArrayList<User> users = new ArrayList<User>();
		User currentUser = null;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try {
			if (!dbPath.equals("")) {
				db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			} else {
				mOpenHelper = new DatabaseHelper(context);
				db = mOpenHelper.getWritableDatabase();
			}
			cursor = db.query("user", null, null, null, null,
					null, "uid asc");
			if (cursor != null) {
				while(cursor.moveToNext()){
					User user = new User(
							cursor.getInt(cursor.getColumnIndexOrThrow("uid")),
							cursor.getString(cursor.getColumnIndexOrThrow("username")),
							cursor.getString(cursor.getColumnIndexOrThrow("password")),
							cursor.getString(cursor.getColumnIndexOrThrow("email")),
							cursor.getString(cursor.getColumnIndexOrThrow("question")),
							cursor.getString(cursor.getColumnIndexOrThrow("answer")),
							cursor.getString(cursor.getColumnIndexOrThrow("setting")),
							cursor.getInt(cursor.getColumnIndexOrThrow("pwdType")),
							cursor.getString(cursor.getColumnIndexOrThrow("avatar")),
							cursor.getLong(cursor.getColumnIndexOrThrow("editTime")));

					if (user.getUid() == PeriodPrefs.getUid(context) && currentUser == null) {
						currentUser = user;
					} else {
						users.add(user);
					}
				}
			}

			// When no row matches the current uid, the list stays in plain uid order.
			if (currentUser != null) {
				users.add(0, currentUser);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (dbPath.equals("")) {
				if (context instanceof BaseActivity) {
					((BaseActivity) context).handleException(e);
				}
			} else if (retry) {
				users.clear();
				users.addAll(getUsers(context, "", true));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return users;
	}


	/**
	 * Keeps one row among those with uid 0 and deletes the rest by _id. The read runs first and
	 * the deletes run afterwards in one transaction on a fresh writable handle. Nothing is deleted
	 * unless more than one row has uid 0. Example: three such rows delete the first two in cursor
	 * order and keep the last. The query has no order clause, so which row survives depends on the
	 * order SQLite returns them in.
	 */
	public void deleteOtherUsers(Context context) {
		ArrayList<Integer> userIds = new ArrayList<Integer>();

		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try {
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.query("user", null, "uid=0", null, null,
					null, null);
			if (cursor != null && cursor.getCount() > 1) {
				while(cursor.moveToNext()){
					// isLast skips the final row of the cursor, and that row is the one kept.
					if (!cursor.isLast()) {
						userIds.add(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		// Clearing the references means the finally block of the second phase closes only the
		// handles it opened itself.
		db = null;
		mOpenHelper = null;
		try {
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			db.beginTransaction();
			for (int id : userIds) {
				db.delete("user", "_id=" + id, null);
			}
			// The deletes commit together after setTransactionSuccessful. An empty id list commits
			// an empty transaction.
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}
	}

	/**
	 * Delegates to getUser with no changes.
	 */
	public User loadUser(Context context, int uid) {
		return getUser(context, uid);
	}

	/**
	 * Returns the user with that uid, or null when there is none or the read fails. If several
	 * rows share the uid, the loop keeps the last one in cursor order.
	 */
	public User getUser(Context context, int uid) {
		User currentUser = null;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try {
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.query("user", null, "uid=" + uid, null, null,
					null, null);
			if (cursor != null) {
				while(cursor.moveToNext()){
					User user = new User(
							cursor.getInt(cursor.getColumnIndexOrThrow("uid")),
							cursor.getString(cursor.getColumnIndexOrThrow("username")),
							cursor.getString(cursor.getColumnIndexOrThrow("password")),
							cursor.getString(cursor.getColumnIndexOrThrow("email")),
							cursor.getString(cursor.getColumnIndexOrThrow("question")),
							cursor.getString(cursor.getColumnIndexOrThrow("answer")),
							cursor.getString(cursor.getColumnIndexOrThrow("setting")),
							cursor.getInt(cursor.getColumnIndexOrThrow("pwdType")),
							cursor.getString(cursor.getColumnIndexOrThrow("avatar")),
							cursor.getLong(cursor.getColumnIndexOrThrow("editTime")));

					currentUser = user;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return currentUser;
	}

	/**
	 * Stores the username from getDBUsername and stamps the current time as editTime. The row's
	 * uid comes from the User object, not from PeriodPrefs.
	 */
	public boolean insertUser(Context context, User user){
		long insertId = -1;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("answer", user.getAnswer());
			values.put("email", user.getEmail());
			values.put("password", user.getPassword());
			values.put("question", user.getQuestion());
			values.put("username", user.getDBUsername());
			values.put("uid", user.getUid());
			values.put("setting", user.getSetting());
			values.put("pwdType", user.getPwdType());
			values.put("avatar", user.getAvatar());
			values.put("editTime", System.currentTimeMillis());
			insertId = db.insert("user", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		if (insertId == -1) {
			return false;
		} else {
			PeriodPrefs.setNeedAutoBackup(context, true);
			return true;
		}
	}

	/**
	 * Adds editTime to the caller's own ContentValues before updating, so that object is changed
	 * by the call. Every row with that uid is updated, and true means at least one row changed.
	 */
	public boolean updateUser(Context context, ContentValues values, int uid){
		int updateId = 0;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getWritableDatabase();
			values.put("editTime", System.currentTimeMillis());
			updateId = db.update("user", values, "uid=" + uid, null);
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		if (updateId == 0) {
			return false;
		} else {
			PeriodPrefs.setNeedAutoBackup(context, true);
			return true;
		}

	}

	/**
	 * Writes the setting string and a fresh editTime to the current user's rows in the default
	 * database or the given file. It returns nothing and does not set the backup flag. On a path
	 * failure with retry set, it calls itself once with an empty path.
	 */
	public synchronized void updateUserSetting(Context context, String setting,
			String path, boolean retry) {
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		try{
			if (!path.equals("")) {
				db = SQLiteDatabase.openOrCreateDatabase(path, null);
			} else {
				mOpenHelper = new DatabaseHelper(context);
				db = mOpenHelper.getWritableDatabase();
			}
			ContentValues values = new ContentValues();
			values.put("setting", setting);
			values.put("editTime", System.currentTimeMillis());
			db.update("user", values, "uid=" + PeriodPrefs.getUid(context), null);
		} catch (Exception e) {
			e.printStackTrace();
			if (path.equals("")) {
				if (context instanceof BaseActivity) {
					((BaseActivity) context).handleException(e);
				}
			} else if (retry) {
				updateUserSetting(context, setting, "", true);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}
	}

	/**
	 * Answers whether the period or note table has any row, across all users. The flag starts
	 * true, so a failure or a null cursor reports data as present. The note table is queried only
	 * when the period table is empty.
	 */
	public boolean hasData(Context context) {
		SQLiteDatabase db = null;
		SQLiteOpenHelper mOpenHelper = null;
		boolean hasData = true;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			Cursor cursor = db.query("period", new String[]{"_id"}, null, null, null, null, null, null);
			if(cursor != null && cursor.getCount() == 0){
				// Each cursor is closed inside the try, because the finally block only holds the
				// database and the helper.
				cursor.close();
				Cursor noteCursor = db.query("note", new String[]{"_id"}, null, null, null, null, null, null);
				if(noteCursor != null && noteCursor.getCount() == 0){
					hasData = false;
				}
				if(noteCursor != null){
					noteCursor.close();
				}
			} else{
				if(cursor != null){
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (db != null) {
				db.close();
			}
			if(mOpenHelper != null){
				mOpenHelper.close();
			}
		}

		return hasData;
	}

	/**
	 * Removes the database file named PC.db through Context.deleteDatabase, returning its result.
	 */
	public boolean deleteNotesDatabase(Context context) {
		return context.deleteDatabase("PC.db");
	}

	/**
	 * Same for the file named PC_PILL.db.
	 */
	public boolean deletePillDatabase(Context context) {
		return context.deleteDatabase("PC_PILL.db");
	}

	/**
	 * Reports whether the helper can open a readable handle and then a writable one, closing each
	 * straight away. An error whose message contains the lock text still counts as healthy. Any
	 * other error is sent to CrashReporter2 and logged as two EventLogger events, the second
	 * carrying the message.
	 */
	public boolean checkDatabaseHealth(Context context) {
		SQLiteDatabase db_read = null;
		SQLiteDatabase db_write = null;
		SQLiteOpenHelper mOpenHelper = null;
		boolean isDbHealth = false;
		try {
			mOpenHelper = new DatabaseHelper(context);
			db_read = mOpenHelper.getReadableDatabase();

			if (db_read != null) {
				// Clearing the reference after closing stops the finally block from closing the
				// same handle a second time.
				db_read.close();
				db_read = null;
			}

			// Set after the readable open succeeds, but the catch resets it to false, so a failing
			// writable open still reports unhealthy unless the database is locked.
			isDbHealth = true;
			db_write = mOpenHelper.getWritableDatabase();
			if (db_write != null) {
				db_write.close();
				db_write = null;
			}
		} catch (Exception e) {
			isDbHealth = false;
			e.printStackTrace();
			// Appending "" turns a null message into the text "null", so the contains check below
			// cannot throw.
			String errorMessage = e.getMessage() + "";
			// a locked database still counts as healthy
			if (errorMessage.contains("database is locked")) {
				isDbHealth = true;
			} else {
				CrashReporter2.getInstance().logException(context, e);
				EventLogger.logEvent(context, "数据库异常", "首页检测-总计");
				EventLogger.logEvent(context, "数据库异常", "首页检测-" + errorMessage);
			}
		} finally {
			if (db_read != null) {
				db_read.close();
			}
			if (db_write != null) {
				db_write.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}
		return isDbHealth;
	}

	/**
	 * Answers from the given list when it has entries, without touching the database. In that case
	 * notes of any uid count, and an entry counts only if isIntimate() is true. A null or empty
	 * list instead queries the current user's rows with a non-zero intimate column.
	 */
	public boolean hasIntimateNotes(Context context, ArrayList<Note> allNotes) {
		if (allNotes != null && allNotes.size() != 0) {
			for (int i = 0, size = allNotes.size(); i < size; i++) {
				if (allNotes.get(i).isIntimate()) {
					return true;
				}
			}
			return false;
		}

		boolean intimate = false;
		String queryCondition = "uid = " + PeriodPrefs.getUid(context) + " and intimate != 0";
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try {
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.query("note", null, queryCondition, null, null, null, "date desc");
			if (cursor != null && cursor.getCount() > 0) {
				intimate = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return intimate;
	}

	/**
	 * Same pattern as hasIntimateNotes, testing for a non-zero temperature.
	 */
	public boolean hasTemperatureNotes(Context context, ArrayList<Note> allNotes) {
		if (allNotes != null && allNotes.size() != 0) {
			for(int i = 0, size = allNotes.size(); i < size; i++){
				if(allNotes.get(i).getTemperature() != 0){
					return true;
				}
			}
			return false;
		}

		boolean temperature = false;
		String queryCondition = "uid = " + PeriodPrefs.getUid(context) + " and temperature != 0";
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try {
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.query("note", null, queryCondition, null, null, null, "date desc");
			if (cursor != null && cursor.getCount() > 0) {
				temperature = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return temperature;
	}

	/**
	 * Same pattern, testing for a non-zero weight.
	 */
	public boolean hasWeightNotes(Context context, ArrayList<Note> allNotes) {
		if (allNotes != null && allNotes.size() != 0) {
			for(int i = 0, size = allNotes.size(); i < size; i++){
				if(allNotes.get(i).getWeight() != 0){
					return true;
				}
			}
			return false;
		}

		boolean hasWeight = false;
		String queryCondition = "uid = " + PeriodPrefs.getUid(context) + " and weight != 0";
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try {
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.query("note", null, queryCondition, null, null, null, "date desc");
			if (cursor != null && cursor.getCount() > 0) {
				hasWeight = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return hasWeight;
	}

	/**
	 * With a non-empty list, it asks each note for getTotalWater. Otherwise it reads the current
	 * user's rows whose temp1 is not empty text and stops at the first one with a non-zero total.
	 * In SQL a NULL temp1 does not satisfy != '', so such rows are not read.
	 */
	public boolean hasWaterNotes(Context context, ArrayList<Note> allNotes) {
		if (allNotes != null && allNotes.size() != 0) {
			for(int i = 0, size = allNotes.size(); i < size; i++){
				if(allNotes.get(i).getTotalWater(context) != 0){
					return true;
				}
			}
			return false;
		}

		boolean hasWater = false;
		String queryCondition = "uid = " + PeriodPrefs.getUid(context) + " and temp1 != ''";
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try {
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.query("note", null, queryCondition, null, null, null, "date desc");
			if (cursor != null) {
				while(cursor.moveToNext()){
					Note note = new Note(
							cursor.getInt(cursor.getColumnIndex("_id")),
							cursor.getInt(cursor.getColumnIndex("uid")),
							cursor.getLong(cursor.getColumnIndex("date")),
							cursor.getInt(cursor.getColumnIndex("intimate"))==1,
							cursor.getString(cursor.getColumnIndex("note")),
							cursor.getString(cursor.getColumnIndex("pill")),
							cursor.getDouble(cursor.getColumnIndex("temperature")),
							cursor.getDouble(cursor.getColumnIndex("weight")),
							cursor.getString(cursor.getColumnIndex("symptoms")),
							cursor.getString(cursor.getColumnIndex("moods")),
							cursor.getInt(cursor.getColumnIndex("sextimes")),
							cursor.getInt(cursor.getColumnIndex("organsm")),
							cursor.getInt(cursor.getColumnIndex("condom")),
							cursor.getDouble(cursor.getColumnIndex("height")),
							cursor.getInt(cursor.getColumnIndex("ovulation_test")),
							cursor.getInt(cursor.getColumnIndex("fertilityTest")),
							cursor.getInt(cursor.getColumnIndex("pregnancyTest")),
							cursor.getString(cursor.getColumnIndex("cervicalFluid")),
							cursor.getString(cursor.getColumnIndex("lastTestInput")),
							cursor.getString(cursor.getColumnIndex("lastCMInput")),
							cursor.getString(cursor.getColumnIndex("lastCMSympInput")),
							cursor.getInt(cursor.getColumnIndex("cervicalPosition")),
							cursor.getInt(cursor.getColumnIndex("cervicalTexture")),
							cursor.getInt(cursor.getColumnIndex("cervix")),
							cursor.getString(cursor.getColumnIndex("frequencyTaken")),
							cursor.getString(cursor.getColumnIndex("temp1")),
							cursor.getLong(cursor.getColumnIndex("editTime")));
					if (note.getTotalWater(context) != 0) {
						hasWater = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return hasWater;
	}

	/**
	 * Mirrors hasWaterNotes, using the size of getSleepItems as the test instead of the water
	 * total.
	 */
	public boolean hasSleepNotes(Context context, ArrayList<Note> allNotes) {
		if (allNotes != null && allNotes.size() != 0) {
			for(int i = 0, size = allNotes.size(); i < size; i++){
				if(allNotes.get(i).getSleepItems().size() != 0){
					return true;
				}
			}
			return false;
		}

		boolean hasSleep = false;
		String queryCondition = "uid = " + PeriodPrefs.getUid(context) + " and temp1 != ''";
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try {
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.query("note", null, queryCondition, null, null, null, "date desc");
			if (cursor != null) {
				while(cursor.moveToNext()){
					Note note = new Note(
							cursor.getInt(cursor.getColumnIndex("_id")),
							cursor.getInt(cursor.getColumnIndex("uid")),
							cursor.getLong(cursor.getColumnIndex("date")),
							cursor.getInt(cursor.getColumnIndex("intimate"))==1,
							cursor.getString(cursor.getColumnIndex("note")),
							cursor.getString(cursor.getColumnIndex("pill")),
							cursor.getDouble(cursor.getColumnIndex("temperature")),
							cursor.getDouble(cursor.getColumnIndex("weight")),
							cursor.getString(cursor.getColumnIndex("symptoms")),
							cursor.getString(cursor.getColumnIndex("moods")),
							cursor.getInt(cursor.getColumnIndex("sextimes")),
							cursor.getInt(cursor.getColumnIndex("organsm")),
							cursor.getInt(cursor.getColumnIndex("condom")),
							cursor.getDouble(cursor.getColumnIndex("height")),
							cursor.getInt(cursor.getColumnIndex("ovulation_test")),
							cursor.getInt(cursor.getColumnIndex("fertilityTest")),
							cursor.getInt(cursor.getColumnIndex("pregnancyTest")),
							cursor.getString(cursor.getColumnIndex("cervicalFluid")),
							cursor.getString(cursor.getColumnIndex("lastTestInput")),
							cursor.getString(cursor.getColumnIndex("lastCMInput")),
							cursor.getString(cursor.getColumnIndex("lastCMSympInput")),
							cursor.getInt(cursor.getColumnIndex("cervicalPosition")),
							cursor.getInt(cursor.getColumnIndex("cervicalTexture")),
							cursor.getInt(cursor.getColumnIndex("cervix")),
							cursor.getString(cursor.getColumnIndex("frequencyTaken")),
							cursor.getString(cursor.getColumnIndex("temp1")),
							cursor.getLong(cursor.getColumnIndex("editTime")));
					if (note.getSleepItems().size() != 0) {
						hasSleep = true;
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return hasSleep;
	}

	/**
	 * Finds rows with the same stored start for the current user, then confirms the match by
	 * comparing the formatted day of the stored value, converted with fromDbDate, with the
	 * formatted day of the period's start. It returns true at the first row that agrees on both.
	 */
	public boolean periodExists(Context context, PeriodCompat period) {
		boolean periodExists = false;
		SQLiteDatabase db = null;
		DatabaseHelper mOpenHelper = null;
		Cursor cursor = null;
		try{
			mOpenHelper = new DatabaseHelper(context);
			db = mOpenHelper.getReadableDatabase();
			cursor = db.query("period", null, "menses_start = " + period.getDBMenses_start()
					+ " and uid=" + PeriodPrefs.getUid(context), null, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				while(cursor.moveToNext()){
					if (!DateUtils.formatDate(DateUtils.fromDbDate(cursor.getLong(cursor.getColumnIndex("menses_start"))))
							.equals(DateUtils.formatDate(period.getMenses_start()))) {
						continue;
					}
					periodExists = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (context instanceof BaseActivity) {
				((BaseActivity) context).handleException(e);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (mOpenHelper != null) {
				mOpenHelper.close();
			}
		}

		return periodExists;
	}
}
