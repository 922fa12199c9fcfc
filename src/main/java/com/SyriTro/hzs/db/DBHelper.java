/*
 * Stores pushed messages in one SQLite table, push_message, and reads them back as summaries and
 * lists for the UI. The constructor fills the table map with the table's column definition, and
 * onCreate and onUpgrade build or rebuild every table from that map. Public write methods get the
 * writable database and either join work the calling thread already holds a lock for or open their
 * own transaction, then hand off to private helpers; exceptions are printed and swallowed. All
 * reads go through query, which returns one type's rows newest first, and each reader parses the
 * stored json column with Gson.
 */
package com.SyriTro.hzs.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.SyriTro.hzs.ui.activity.lives.bean.LiveDetailMessage;
import com.SyriTro.hzs.ui.activity.lives.bean.MessageType;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库构造
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = "EaseReader";
    private static final String DB_NAME = "EaseReader.db";
    /**
     * Raising this version makes onUpgrade drop and recreate push_message, discarding every stored
     * message.
     */
    private static final int DB_VERSION = 2;

    /**
     * Single shared helper created lazily by with; the Context of the first caller is the one
     * handed to the SQLiteOpenHelper constructor.
     */
    private static DBHelper instance;

    public static DBHelper with(Context context) {
        // Double-checked lookup: the outer test skips locking once the helper exists, and the test
        // inside the lock keeps two threads that both saw null from building two helpers.
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(context);
                }
            }
        }
        return instance;
    }

    public static final String PUSH_MESSAGE = "push_message";
    /**
     * Maps each table name to the column list appended after it in the CREATE statement; the
     * constructor fills it, so it is ready before SQLiteOpenHelper calls onCreate on first
     * database open.
     */
    private Map<String, String> table = new HashMap<>(1);

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        table.put(PUSH_MESSAGE, "(id integer primary key AUTOINCREMENT," +
                "type integer, json text, is_read integer, date_time long)");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String s : table.keySet()) {
            // Name and definition are joined directly, e.g. "create table if not exists
            // push_message(id integer primary key AUTOINCREMENT,...)"; "if not exists" makes a
            // rerun harmless.
            db.execSQL("create table if not exists " + s + table.get(s));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String s : table.keySet()) {
            db.execSQL("DROP TABLE IF EXISTS " + s);
        }
        // Recreates the dropped tables empty; no rows are carried over.
        onCreate(db);
    }

    /**
     * ----------------------------交易模式 基本操作----------------------------
     */
    public long insert(int type, String json) {
        // Stays -1 when an exception is caught, the same value SQLiteDatabase.insert returns on
        // failure, so callers test for one value.
        long status = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // When this thread already holds the database lock, for example inside a caller's open
            // transaction, the insert runs directly as part of that work instead of opening a
            // nested transaction.
            if (db.isDbLockedByCurrentThread()) {
                status = insert(db, type, json);
            } else {
                db.beginTransaction();
                try {
                    status = insert(db, type, json);
                    // Without this mark, endTransaction rolls the insert back.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    private long insert(SQLiteDatabase db, int type, String json) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("json", json);
        // New rows start unread (0) and are stamped with the current epoch milliseconds, which
        // query later sorts by.
        values.put("is_read", 0);
        values.put("date_time", System.currentTimeMillis());
        return db.insert(PUSH_MESSAGE, null, values);
    }

    /**
     * Marks every row of the given type as read in one UPDATE, using the same join-or-open
     * transaction pattern as insert.
     */
    public void update(int type) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db.isDbLockedByCurrentThread()) {
                update(db, type);
            } else {
                db.beginTransaction();
                try {
                    update(db, type);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks only the row whose id the summary carries; of the readers here, only news sets id.
     */
    public void update(MessageType message) {
        read(message.id);
    }

    public void read(long id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db.isDbLockedByCurrentThread()) {
                read(db, id);
            } else {
                db.beginTransaction();
                try {
                    read(db, id);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void update(SQLiteDatabase db, int type) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        db.update(PUSH_MESSAGE, values, "type=?", new String[]{String.valueOf(type)});
    }

    private void read(SQLiteDatabase db, long id) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        db.update(PUSH_MESSAGE, values, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Builds one summary per type in the fixed order 5, 6, 2; a type with no rows still yields a
     * placeholder, so the list always has three entries.
     */
    public List<MessageType> conversation() {
        List<MessageType> temp = new ArrayList<>(3);
        temp.add(conversation(5));
        temp.add(conversation(6));
        temp.add(conversation(2));
        return temp;
    }

    private MessageType conversation(int type) {
        Cursor cursor = query(type);
        if (cursor == null) {
            return empty(type);
        }
        if (cursor.getCount() == 0) {
            cursor.close();
            return empty(type);
        }
        MessageType temp = new MessageType();
        int unRead = 0;
        // Counts unread rows across all rows of the type; e.g. rows with is_read 0, 1, 0 give num
        // 2.
        while (cursor.moveToNext()) {
            if (cursor.getInt(cursor.getColumnIndex("is_read")) == 0) {
                ++unRead;
            }
        }
        // Because query sorts by date_time descending, the first row is the newest message, and
        // its json supplies the summary text.
        cursor.moveToFirst();
        String json = cursor.getString(cursor.getColumnIndex("json"));
        cursor.close();
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = parser.parse(json).getAsJsonObject();
        // content is required in the stored json: without it get returns null and getAsString
        // throws; title is optional.
        String content = jsonObject.get("content").getAsString();

        temp.type = type;
        temp.content = content;
        temp.num = unRead;

        if (jsonObject.has("title")) {
            temp.title = jsonObject.get("title").getAsString();
        }
        return temp;
    }

    /**
     * Placeholder for a type with no stored rows: num is 0, the fixed notice text fills content,
     * and fills title as well for type 5 only.
     */
    private MessageType empty(int type) {
        MessageType temp = new MessageType();
        temp.type = type;
        temp.content = "还没有收到通知";

        if (type == 5) {
            temp.title = "还没有收到通知";
        }
        temp.num = 0;
        return temp;
    }

    /**
     * Bound on type and sorted newest first; the caller owns the returned cursor and must close
     * it.
     */
    private Cursor query(int type) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("select * from ").append(PUSH_MESSAGE);
        stringBuilder.append(" where type = ?");
        stringBuilder.append(" order by date_time desc");

        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(stringBuilder.toString(), new String[]{String.valueOf(type)});
    }

    /**
     * Returns null, not an empty list, when the type has no rows, so callers must check for null.
     */
    public List<LiveDetailMessage> messages(int type) {
        Cursor cursor = query(type);
        if (cursor == null) {
            return null;
        }
        int count = cursor.getCount();
        if (count == 0) {
            cursor.close();
            return null;
        }

        JsonParser parser = new JsonParser();
        List<LiveDetailMessage> list = new ArrayList<>(count);
        while (cursor.moveToNext()) {
            JsonObject jsonObject = parser.parse(cursor.getString(cursor.getColumnIndex("json"))).getAsJsonObject();
            String content = jsonObject.get("content").getAsString();
            // Optional keys fall back to an empty string, and msgType to 1, when absent from the
            // json.
            String avatar = jsonObject.get("avatar") == null ? "" : jsonObject.get("avatar").getAsString();
            String nickname = jsonObject.get("nickname") == null ? "" : jsonObject.get("nickname").getAsString();
            String live_id = jsonObject.get("live_id") == null ? "" : jsonObject.get("live_id").getAsString();
            int msgType = jsonObject.get("msgType") == null ? 1 : jsonObject.get("msgType").getAsInt();
            LiveDetailMessage temp = new LiveDetailMessage();

            temp.type = type;
            temp.content = content;
            temp.avatar = avatar;
            temp.nickname = nickname;
            temp.live_id = live_id;
            temp.msgType = msgType;
            // The stored epoch milliseconds are kept as a decimal string, e.g. 1500 becomes
            // "1500".
            temp.time = "" + cursor.getLong(cursor.getColumnIndex("date_time"));
            list.add(temp);
        }
        cursor.close();
        return list;
    }

    /**
     * Lists every type-5 row newest first with its id and read flag, so an entry can later be
     * marked read through update(MessageType); returns null when there are none.
     */
    public List<MessageType> news() {
        Cursor cursor = query(5);
        if (cursor == null) {
            return null;
        }
        int count = cursor.getCount();
        if (count == 0) {
            cursor.close();
            return null;
        }

        JsonParser parser = new JsonParser();
        List<MessageType> list = new ArrayList<>(count);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            String json = cursor.getString(cursor.getColumnIndex("json"));
            int is_read = cursor.getInt(cursor.getColumnIndex("is_read"));

            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
            String content = jsonObject.get("content").getAsString();
            // Unlike messages, content, url and create_at are all required here; a row missing any
            // of them throws while parsing.
            String url = jsonObject.get("url").getAsString();
            String create_at = jsonObject.get("create_at").getAsString();

            MessageType temp = new MessageType();
            temp.id = id;
            temp.type = 5;
            temp.url = url;
            temp.time = create_at;
            temp.content = content;
            temp.is_read = is_read;

            if (jsonObject.has("title")) {
                temp.title = jsonObject.get("title").getAsString();
            }
            list.add(temp);
        }
        cursor.close();
        return list;
    }
}
