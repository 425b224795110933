/*
 * Builds the URL and request body for each server endpoint, then hands them to a background thread
 * and returns at once without a result. Each public method copies its arguments into a JSONObject
 * (a JSONArray for image uploads), turns it into a string and calls post with a numeric type code.
 * RequestThread maps that code to an HTTP verb: 1 is GET and 3 is POST, the only two used here.
 * startRequest starts a new RequestThread for every call, so the callback runs on that worker
 * thread and not on the caller's. Calls share no mutable state; the only shared values are the two
 * base addresses.
 */
package com.solvifen.tax.net;

import com.solvifen.tax.callback.ResponseCallback;
import com.solvifen.tax.util.Md5Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Read once when the class loads, from the system property tax.server.api, falling back to the
     * default when the property is unset. Because the field is static final, setting the property
     * after the class has loaded changes nothing.
     */
    private static final String SERVER_ADDRESS = System.getProperty("tax.server.api", "http://tax.example:8192");
    /**
     * Second base address, read the same way from tax.server.files. Only getContacts and
     * checkUpdate use it; every other endpoint uses SERVER_ADDRESS.
     */
    private static final String SERVER_ADDRESS_CONTACT = System.getProperty("tax.server.files", "http://tax.example:8191");
    /**
     * Charset name passed to Md5Utils.md5 for every password field sent by login, register,
     * resetPassword and updatePassword.
     */
    private static final String DEFAULT_URL_Encoding = "UTF-8";

    /**
     * 【运营列表查询】发出
     */
    public static final void getOperations(int pageSize, int pageNo, String type, int userId, ResponseCallback callback) {
        // Forwards its arguments unchanged, so both method names reach the same /operation/list
        // endpoint.
        getOperationListByType(pageSize, pageNo, type, userId, callback);
    }

    /**
     * 【运营列表查询】发出
     */
    public static final void getOperationListByType(int pageSize, int pageNo, String type, int userId, ResponseCallback callback) {
        // A JSON failure here is caught and printed rather than thrown, so the request is still
        // sent with whatever keys were set before the failure.
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", type);
            jo.put("pageNo", pageNo);
            jo.put("pageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 3 makes RequestThread call HttpConnect.post, which sends the JSON string as the
        // request body.
        post(3, SERVER_ADDRESS + "/operation/list", jo.toString(), callback);
    }

    /**
     * 【运营回复查询】发出
     *
     * @param operationId 主贴的Id
     * @param pageNo      页数
     * @param pageSize    条数
     * @param callback    响应回调
     */
    public static final void getOperationReplies(long operationId, int pageNo, int pageSize, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("operationId", operationId);
            jo.put("pageNo", pageNo);
            jo.put("pageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paging matches the operation list: pageNo and pageSize go in the body next to the id of
        // the parent post.
        post(3, SERVER_ADDRESS + "/operation/reply/list", jo.toString(), callback);
    }


    /**
     * 【运营回复】发出
     *
     * @param userId      回复者的用户id
     * @param content     回复的大内容
     * @param operationId 需要回复的帖子的id
     * @param callback    响应回调
     */
    public static final void replyOperation(int userId, String content, long operationId, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("context", content);
            jo.put("operationId", operationId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply text goes under the key context, not content. The replying user's id goes in
        // the path, not the body.
        post(3, SERVER_ADDRESS + "/operation/reply/" + userId, jo.toString(), callback);
    }

    /**
     * 【上传图像】 数组
     *
     * @param lists  图像的base64数据
     * @param suffix 图像后缀
     */
    public static final void uploadImages(ArrayList lists, String suffix, ResponseCallback callback) {
        // Builds one object per list entry, and every entry gets the same suffix. For example, two
        // entries a and b with suffix png post
        // [{"base64":a,"suffix":"png"},{"base64":b,"suffix":"png"}]. An empty list posts []. If an
        // exception is thrown mid-loop, only the entries added before it are sent.
        JSONArray ja = new JSONArray();
        try {
            for (int i = 0; i < lists.size(); i++) {
                JSONObject jo = new JSONObject();
                jo.put("base64", lists.get(i));
                System.out.println("base36333333:" + lists);
                jo.put("suffix", suffix);
                ja.put(jo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/common/upload/base64", ja.toString(), callback);
    }

    /**
     * 【单个上传图像】
     */
    public static final void uploadImage(String base64, String suffix, ResponseCallback callback) {
        // Wraps the single image in a one-element array, so it posts the same shape as
        // uploadImages to the same endpoint.
        JSONObject jo = new JSONObject();
        JSONArray ja = new JSONArray();
        try {
            jo.put("base64", base64);
            jo.put("suffix", suffix);
            ja.put(jo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/common/upload/base64", ja.toString(), callback);
    }

    /**
     * 【发表咨询】发出
     *
     * @param callback 响应回调
     */
    public static final void saveConsult(int userId, String content, String file, String title, String type, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            // The file argument goes under the key image, and the content under context.
            jo.put("image", file);
            jo.put("context", content);
            jo.put("title", title);
            jo.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/consult/save/" + userId, jo.toString(), callback);
    }

    /**
     * 【咨询列表查询】发出
     *
     * @param callback 响应回调
     */
    public static final void getConsultList(String item, String kind, String type, int pageSize, String title, int pageNo, long userId, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("item", item);
            jo.put("kind", kind);
            jo.put("pageNo", pageNo);
            jo.put("pageSize", pageSize);
            jo.put("title", title);
            jo.put("type", type);
            // The key here is lowercase userid, and the id is a long, while most other methods
            // take an int user id.
            jo.put("userid", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/consult/list", jo.toString(), callback);
    }

    /**
     * 【咨询回复查询】发出
     *
     * @param consultId 主贴的Id
     * @param pageNo    页数
     * @param pageSize  条数
     * @param callback  响应回调
     */
    public static final void getConsultReplies(long consultId, int pageNo, int pageSize, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("consultId", consultId);
            jo.put("pageNo", pageNo);
            jo.put("pageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/consult/reply/list", jo.toString(), callback);
    }

    /**
     * 【咨询回复】发出
     *
     * @param userId    回复者的用户id
     * @param callback  响应回调
     */
    public static final void replyConsult(int userId, long consultId, String content, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("consultId", consultId);
            jo.put("context", content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/consult/reply/" + userId, jo.toString(), callback);
    }

    /**
     * 【咨询、运营点赞】发出
     *
     * @param type     回复帖子的类型
     * @param callback 响应回调
     */
    public static final void praiseConsult(int userId, String state, String type, long typeId, ResponseCallback callback) {
        // One endpoint serves praise for both consults and operations: type selects which kind of
        // post, typeId is that post's id, and state is sent as given.
        JSONObject jo = new JSONObject();
        try {
            jo.put("state", state);
            jo.put("type", type);
            jo.put("typeId", typeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/consult/praise/" + userId, jo.toString(), callback);
    }

    /**
     * 【获取公司信息】
     */
    public static final void getCompany(int userId, ResponseCallback callback) {
        // Type 1 with a null body becomes a GET, so the user id in the path is the only argument.
        post(1, SERVER_ADDRESS + "/user/company/" + userId, null, callback);
    }

    /**
     * 【完善公司信息】
     */
    public static final void updateCompany(int userId, String companyAddress, String companyImg,
                                           String companyNO, String companyName, String
                                                   job, String name, String tel, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("companyAddress", companyAddress);
            jo.put("companyImg", companyImg);
            jo.put("companyNO", companyNO);
            jo.put("companyName", companyName);
            jo.put("job", job);
            jo.put("name", name);
            jo.put("tel", tel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All seven company fields are always sent, including any that are null. The user id goes
        // in the path.
        post(3, SERVER_ADDRESS + "/user/update/company/" + userId, jo.toString(), callback);
    }

    /**
     * 【获取提醒列表】
     */
    public static final void getMessageList(int userId, int pageNo, int pageSize, ResponseCallback callback) {
        // Only the paging values go in the body; the user whose reminders are listed is named in
        // the path.
        JSONObject jo = new JSONObject();
        try {
            jo.put("pageNo", pageNo);
            jo.put("pageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/user/message/list/" + userId, jo.toString(), callback);
    }

    /**
     * 【获取预约进度列表】
     */
    public static final void getBespeakList(int userId, int pageNo, int pageSize, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("pageNo", pageNo);
            jo.put("pageSize", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/user/bespeak/list/" + userId, jo.toString(), callback);
    }

    /**
     * 【修改预约】
     */
    public static final void updateBespeak(int bespeakId, String bespeakRemark,
                                           String deptName, long end, long start, String type, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            // The remark is sent under the key bespeakRemnark, spelled exactly as written. start
            // and end are put as longs, and the booking id goes in the path.
            jo.put("bespeakRemnark", bespeakRemark);
            jo.put("deptName", deptName);
            jo.put("end", end);
            jo.put("start", start);
            jo.put("type", type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/user/bespeak/" + bespeakId, jo.toString(), callback);
    }

    /**
     * 【修改用户信息】
     */
    public static final void updateUser(int userId, String icon, String nickname, ResponseCallback callback) {
        // The catch below is empty, so unlike the other methods a JSON failure here is silently
        // dropped and the partly built body is still sent.
        JSONObject jo = new JSONObject();
        try {
            jo.put("icon", icon);
            jo.put("nickname", nickname);

        } catch (Exception e) {
        }
        post(3, SERVER_ADDRESS + "/user/update/" + userId, jo.toString(), callback);
    }

    /**
     * 【修改密码】
     */
    public static final void updatePassword(int userId, String oldPass, String newPass, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            // Both the old and the new password go through Md5Utils.md5 with the same charset, so
            // the server receives only that output for each and never the raw strings.
            jo.put("oldPass", Md5Utils.md5(oldPass, DEFAULT_URL_Encoding));
            jo.put("newPass", Md5Utils.md5(newPass, DEFAULT_URL_Encoding));
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/user/update/password/" + userId, jo.toString(), callback);
    }

    /**
     * 【获取运营新闻】
     */
    public static final void getNewsList(int pageNo, int pageSize, String type, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("pageNo", pageNo);
            jo.put("pageSize", pageSize);
            jo.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/news/list", jo.toString(), callback);
    }

    /**
     * 【修改推送设备id】
     */
    public static final void updatePushChannel(int userId, String channelid, String osType, ResponseCallback callback) {
        // Every value travels in the query string of a GET with no body. The string is built by
        // plain concatenation, so callers must pass values that are already safe to put in a URL.
        post(1, SERVER_ADDRESS + "/user/update/push?channelId=" + channelid + "&osType=1&userId=" + userId, null, callback);
    }

    /**
     * 【确认提醒】
     */
    public static final void confirmMessage(int userId, long messageId, ResponseCallback callback) {
        // The message id goes in the query parameter id, and the user id goes in the path.
        post(1, SERVER_ADDRESS + "/user/message/confirm/" + userId + "?id=" + messageId, null, callback);
    }

    /**
     * 【获取人力关系贡献】
     */
    public static final void getRelationRevenue(int userId, long time, ResponseCallback callback) {
        // time is appended exactly as the long it was given, with no formatting.
        post(1, SERVER_ADDRESS + "/user/relation/revenue/" + userId + "?time=" + time, null, callback);
    }

    /**
     * 【获取营收比率】
     */
    public static final void getRevenueList(ResponseCallback callback) {
        post(1, SERVER_ADDRESS + "/revenue/list", null, callback);
    }

    /**
     * 【获取常用电话]
     */
    public static final void getContacts(ResponseCallback callback) {
        // Fetches a static text file from the second base address by GET. The response body is
        // whatever that file holds.
        post(1, SERVER_ADDRESS_CONTACT + "/html/contacts.txt", null, callback);
    }

    /**
     * 【获取app版本信息】
     */
    public static final void checkUpdate(ResponseCallback callback) {
        post(1, SERVER_ADDRESS_CONTACT + "/html/update.txt", null, callback);
    }

    /**
     * 【登录】
     *
     * @param phone    手机号
     * @param password 登录密码
     */
    public static final void login(String phone, String password, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("phone", phone);
            // Only the Md5Utils.md5 output of the password is put in the body; the phone number is
            // sent as given.
            jo.put("password", Md5Utils.md5(password, DEFAULT_URL_Encoding));
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/user/login", jo.toString(), callback);
    }

    /**
     * 【注册】
     *
     * @param phone    手机号
     * @param password 密码
     * @param code     验证码
     */
    public static final void register(String phone, String password, String code, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("phone", phone);
            // Hashed the same way as in login, so one password gives the same value on both calls.
            jo.put("password", Md5Utils.md5(password, DEFAULT_URL_Encoding));
            jo.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/user/register", jo.toString(), callback);
    }

    /**
     * 【检验验证码】
     */
    public static final void validateCode(String phone, String code, ResponseCallback callback) {
        // The query parameter name is spelled moblie, as it is in sendCode and validateMobile.
        post(1, SERVER_ADDRESS + "/user/valid/code?moblie=" + phone + "&code=" + code, null, callback);
    }

    /**
     * 【重置密码】
     */
    public static final void resetPassword(String phone, String password, String code, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("phone", phone);
            jo.put("password", Md5Utils.md5(password, DEFAULT_URL_Encoding));
            jo.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(3, SERVER_ADDRESS + "/user/reset", jo.toString(), callback);
    }

    /**
     * 【获取验证码】
     */
    public static final void sendCode(String phone, ResponseCallback callback) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("moblie", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A body is built, but type 1 sends a GET, and RequestThread's GET branch calls
        // HttpConnect.get(url) without it. Only the moblie query parameter reaches the server.
        post(1, SERVER_ADDRESS + "/user/code?moblie=" + phone, jo.toString(), callback);
    }

    /**
     * 【校验手机号】
     */
    public static final void validateMobile(String phone, ResponseCallback callback) {
        post(1, SERVER_ADDRESS + "/user/valid/moblie?moblie=" + phone, null, callback);
    }


    /**
     * Shared exit point for every public method. Despite its name, it forwards whatever type code
     * it is given, and it always passes true for handleErrorcode.
     */
    private static final void post(int type, String path, String json,
                                   ResponseCallback callback) {
        startRequest(type, path, json, true, callback);
    }

    /**
     * Starts a new thread for each call, with no pooling or queue. The method returns as soon as
     * the thread starts, so the result reaches the caller only through the callback.
     */
    private static final void startRequest(int type, String path, String json,
                                           final boolean handleErrorcode, final ResponseCallback callback) {
        RequestThread thread = new RequestThread(type, path, json,
                handleErrorcode, callback);
        thread.start();
    }
}
