/*
 * Reads and writes account rows in the tab_user table through DbHelper's shared helper. Each
 * method opens the writable database itself. saveUser chooses between insert and update by first
 * calling existsUser, and getCurrentUser relies on queryAllUsers returning rows newest first. The
 * table has no key or unique constraint, so only that check in saveUser keeps one row per account.
 */
package com.solvifen.tax.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvifen.tax.model.Account;

import java.util.ArrayList;
import java.util.Date;

public class UserDao {

    /**
     * Returns the row with the latest addTime, since queryAllUsers sorts by addTime descending.
     * Returns null when the table is empty, because queryAllUsers then gives null rather than an
     * empty list.
     */
    public static Account getCurrentUser() {
        ArrayList<Account> list = queryAllUsers();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
    
    public static void updateType(String account, String type) {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type", type);
        // Updates every row whose account matches; an unknown account changes nothing and raises
        // no error.
        db.update("tab_user", values, "account = ?", new String[] {account});
        db.close();
    }

    public static void updatePassword(String account, String password, int userId) {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("pwd", password);
        // The user id is stored in the flag column, which queryAllUsers reads back into
        // Account.id.
        values.put("flag", userId);
        db.update("tab_user", values, "account = ?", new String[] {account});
        db.close();
    }

    public static void updateIconAndNickname(String account, String icon, String nickname) {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("icon", icon);
        values.put("nickname", nickname);
        db.update("tab_user", values, "account = ?", new String[] {account});
        db.close();
    }

    /**
     * For an existing account only pwd and flag change, through updatePassword. Icon, nickname and
     * type are written only on the first insert, and addTime keeps the first save time, so saving
     * again does not change which user getCurrentUser returns.
     */
    public static void saveUser(String account, String password, String icon, String nickname, int userId, String type) {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        // new user
        if (!existsUser(account)) {
            ContentValues values = new ContentValues();
            values.put("account", account);
            values.put("pwd", password);
            values.put("flag", userId);
            values.put("addTime", new Date().getTime());
            values.put("icon", icon);
            values.put("nickname", nickname);
            values.put("type", type);
            db.insert("tab_user", null, values);
        }
        // update the existed user's password and id
        else {
            updatePassword(account, password, userId);
        }
    }

    public static boolean deleteUser(String account) {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        int num = db.delete("tab_user", "account = ?", new String[] {account});
        db.close();
        // num counts the removed rows, so several rows for one account are all deleted and the
        // result is still true.
        return num > 0;
    }

    public static ArrayList<Account> queryAllUsers() {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        Cursor cursor = db.query("tab_user", null, null, null, null, null, "addTime DESC", null);
        ArrayList<Account> list = null;
        // With no rows the list stays null, so callers must check for null and not just for
        // emptiness.
        if (cursor.moveToFirst()) {
            list = new ArrayList<Account>();
            do {
                Account user = new Account();
                // The account column fills Account.phone; the phone and sex columns of the table
                // are never read here.
                user.phone = cursor.getString(cursor.getColumnIndex("account"));
                user.password = cursor.getString(cursor.getColumnIndex("pwd"));
                user.id = cursor.getInt(cursor.getColumnIndex("flag"));
                user.icon = cursor.getString(cursor.getColumnIndex("icon"));
                user.nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                user.type = cursor.getString(cursor.getColumnIndex("type"));
                list.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    public static boolean existsUser(String account) {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        Cursor cursor = db.query("tab_user", null, "account = ?", new String[] {account}, null, null,
                null);
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        return exists;
    }

    /**
     * Drops and recreates the table, discarding all saved accounts.
     */
    public static void resetTable() {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        db.execSQL(getDropTableSql());
        db.execSQL(getCreateTableSql());
    }

    public static final String getCreateTableSql() {
        StringBuffer buf = new StringBuffer();
        buf.append("CREATE TABLE tab_user ( ");
        buf.append("account TEXT, ");// 帐号
        buf.append("pwd TEXT, ");// 密码
        buf.append("flag INTEGER, ");
        buf.append("phone TEXT, ");// 手机号码
        buf.append("icon TEXT, ");// 头像
        buf.append("sex TEXT, ");// 性别
        buf.append("nickname TEXT, ");// 昵称
        buf.append("type TEXT, "); //用户类型
        buf.append("addTime BIGINT);");
        return buf.toString();
    }

    public static final String getDropTableSql() {
        return "DROP TABLE IF EXISTS tab_user";
    }
}
