/*
 * Adds and removes events in the device calendar through the calendar content provider.
 * getOrCreateCalendarId finds the first calendar row. When there is none, it inserts a calendar as
 * a sync adapter and queries again. insertEvent writes an event into that calendar, then writes
 * one alert reminder tied to the new event's id. deleteEventsByTitle scans the event rows and
 * deletes those whose title equals the given one. All methods are static and share only the URIs
 * and account settings held in static fields.
 */
package com.ralveza.caiwoapp.utils.rili;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CalendarHelper {

  /**
   * Provider URIs for the calendar, event and reminder tables; insertCalendar adds sync-adapter
   * query parameters to the calendar URI before inserting.
   */
  public static String calendarUri = "content://com.android.calendar/calendars";
  public static String eventUri = "content://com.android.calendar/events";
  //事件提醒
  public static String reminderUri = "content://com.android.calendar/reminders";

  //日历帐户设置
  private static String calendarName = "schedule";
  /**
   * Account name and type are written into the new calendar row and passed again as query
   * parameters on its insert URI, as sync-adapter writes require.
   */
  private static String accountName = "test@gmail.com";
  private static String accountType = "com.android.exchange";
  private static String calendarDisplayName = "日程助手";
  private static long oneMinuteMillis = 60 * 1000;

  /** 查找日历 */
  public static int queryFirstCalendarId(Context mContext) {
    // Stays -1, the "no calendar" result, unless a row is found; on every path past the null
    // check, the finally block closes the cursor.
    int id = -1;
    Cursor cursor = mContext.getContentResolver().query(Uri.parse(calendarUri), null, null, null, null);
    if(cursor == null){
      if (cursor != null) {
        cursor.close();
      }
      return -1;
    }
    try {
      int count = cursor.getCount();
      if (count > 0) {
        cursor.moveToFirst();
        // Takes the _ID of whichever row the provider lists first, with no selection or sort
        // order.
        id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
      }else {
        // 没有日历
        return -1;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return id;
  }

  /** 新增日历 */
  public static long insertCalendar(Context mContext) {
    // Builds a visible, event-syncing calendar owned by the fixed account, using the device's
    // default time zone.
    Uri uri = Uri.parse(calendarUri);
    TimeZone timeZone = TimeZone.getDefault();
    ContentValues value = new ContentValues();
    value.put(CalendarContract.Calendars.NAME, calendarName);
    value.put("account_name", accountName);
    value.put("account_type", accountType);
    value.put("calendar_displayName", calendarDisplayName);
    value.put("visible", 1);
    value.put("calendar_color", -16776961);
    value.put("calendar_access_level", 700);
    value.put("sync_events", 1);
    value.put("calendar_timezone", timeZone.getID());
    value.put("ownerAccount", accountName);
    value.put("canOrganizerRespond", 0);

    // CALLER_IS_SYNCADAPTER lets this insert set the account columns, which ordinary callers
    // cannot write.
    Uri calendarUri = uri.buildUpon()
        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
        .build();
    Uri result = mContext.getContentResolver().insert(calendarUri, value);
    // Returns the new row id parsed from the result URI, or -1 when the insert returns null.
    long calenderId = result == null ? -1 : ContentUris.parseId(result);
    return calenderId;
  }

  /** 以各种方式请求日历ID */
  public static int getOrCreateCalendarId(Context mContext) {
    // Existing calendars are tried first; only when none is found is one inserted, and the id
    // comes from a second query rather than from the insert result.
    int calendarId = queryFirstCalendarId(mContext);
    if (calendarId >= 0) {
      return calendarId;
    } else {
      if (insertCalendar(mContext) >= 0) {
        return queryFirstCalendarId(mContext);
      } else {
        return -1;
      }
    }
  }

  public static void insertEvent(Context mContext, String title, String description, long startTime, long endTime, int reminderTime) {
    // Returns silently, reporting nothing to the caller, when no calendar id can be had or when
    // the event insert returns null.
    int calendarId = getOrCreateCalendarId(mContext);
    if (calendarId < 0) {
      return;
    }
    ContentValues eventValues = new ContentValues();
    eventValues.put(CalendarContract.Events.TITLE, title);
    eventValues.put(CalendarContract.Events.DESCRIPTION, description);
    eventValues.put(CalendarContract.Events.CALENDAR_ID, calendarId);
    eventValues.put(CalendarContract.Events.EVENT_LOCATION, "日程助手");

    // endTime 为相对开始时间的时长
    Calendar mCalendar = Calendar.getInstance();    mCalendar.setTimeInMillis(startTime);//设置开始时间
    Date startDate = mCalendar.getTime();
    startTime = startDate.getTime();
    // endTime arrives as a duration, so a start of 1,000,000 ms with endTime 3,600,000 gives DTEND
    // 4,600,000 ms; the Calendar and Date round trip leaves both values unchanged.
    mCalendar.setTimeInMillis(startTime + endTime);
    Date endDate = mCalendar.getTime();
    endTime = endDate.getTime();

    //时间
    long start = startTime;
    long end = endTime;

    eventValues.put(CalendarContract.Events.DTSTART, start);
    eventValues.put(CalendarContract.Events.DTEND, end);
    //提醒
    eventValues.put(CalendarContract.Events.HAS_ALARM, 1);

    // An event stored with DTSTART and DTEND also needs EVENT_TIMEZONE; the device default zone is
    // used.
    eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
    Uri newEvent = mContext.getContentResolver().insert(Uri.parse(eventUri), eventValues);
    if (newEvent == null) {
      return;
    }
    ContentValues reminderValues = new ContentValues();
    // The reminder links to the event through the id parsed from the returned event URI;
    // reminderTime is minutes before the start, delivered as an alert.
    reminderValues.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
    reminderValues.put(CalendarContract.Reminders.MINUTES, reminderTime);
    reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
    Uri newReminder = mContext.getContentResolver().insert(Uri.parse(reminderUri), reminderValues);
    if (newReminder == null) {
      return;
    }
  }
  /** 删除日历事件 */
  public static void deleteEventsByTitle(Context mContext, String title) {
    // Queries every event in all calendars with no selection and matches titles in Java; an empty
    // or null title matches nothing.
    Cursor eventCursor = mContext.getContentResolver().query(Uri.parse(eventUri), null, null, null, null);
    if(eventCursor == null){
      if (eventCursor != null) {
        eventCursor.close();
      }
      return;
    }
    String eventTitle = "";
    try {
      if (eventCursor.getCount() > 0) {
        eventCursor.moveToFirst();
        for (int i = 0; i < eventCursor.getCount(); i++) {
          eventTitle = eventCursor.getString(eventCursor.getColumnIndex(CalendarContract.Events.TITLE));
          if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
            int id = eventCursor.getInt(eventCursor.getColumnIndex(CalendarContract.Events._ID));//取得id
            // Each match is deleted by appending its _ID to the events URI, and the walk continues
            // with the next row.
            Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventUri), id);
            int rows = mContext.getContentResolver().delete(deleteUri, null, null);
            if (rows == -1) {
              //事件删除失败
              return;
            }
          }
          eventCursor.moveToNext();
        }
      }
    } finally {
      if (eventCursor != null) {
        eventCursor.close();
      }
    }
  }
}
